/*
 * Draws a background region and, over it, a progress region cropped from its left edge to
 * value/totalvalue of its width. Once setTimer_Total gives a positive total, act fills value from
 * 0 to the total over starttime seconds and calls PreStart at the start and Start when full. It
 * then drains value by one unit per second of delta and calls Finish once at zero. act stores the
 * cropped region in tr_draw for draw to render. timerPause and timerResume gate all of this.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyProgressBar extends Actor{

	public interface MyProgressBarListener {
		public void Finish();
		public void PreStart();
		public void Start();
	}
	
	/**
	 * totalvalue is the full scale, value the current level, and starttime the fill time in
	 * seconds.
	 */
	float totalvalue = 0,value=0,starttime = 2.0f;
	/**
	 * Makes Finish fire at most once until setProgressBarListener is called again.
	 */
	Boolean mpbl_isRun = false;
	MyProgressBarListener mpbl;
	
	TextureRegion tr_background,tr_progress,tr_draw;
	
	/**
	 * Starts paused, so act does nothing until setTimer_Total or timerResume is called.
	 */
	Boolean Timer_Pause = true;
	
	public Boolean isStart = true;
	public Boolean startGame = false;
	
	public MyProgressBar(TextureRegion tr_background,TextureRegion tr_progress,float centerX,float centerY){
		this.tr_background = tr_background;
		this.tr_progress = tr_progress;
		
		// Centres the actor on (centerX, centerY) using the background's size.
		setBounds(centerX-(tr_background.getRegionWidth()/2f),centerY-tr_background.getRegionHeight()/2f,tr_background.getRegionWidth(),tr_background.getRegionHeight());
		setOrigin(0, getHeight()/2);
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
	
	public float getTotalValue() {
		return this.totalvalue;
	}
	
	public void setTimePreStart(float t){
		this.starttime = t;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(!Timer_Pause&&(totalvalue>0)){
			if(isStart){
				// value is 0 only on the first fill frame, so PreStart fires there.
				if(value == 0){
					if(mpbl!=null)mpbl.PreStart();
				}
					
				// Fill up over starttime seconds, then count down in real time
				setValue(value + totalvalue*delta/starttime);
				if(value<=totalvalue){
					// Crop width is regionWidth/totalvalue*value, e.g. 200 px, total 10, value 5
					// gives 100 px. It is only cropped once at least 1 px wide.
					if(tr_progress.getRegionWidth()/totalvalue*value>=1){
						tr_draw = tr_progress.split((int)(tr_progress.getRegionWidth()/totalvalue*value), tr_progress.getRegionHeight())[0][0];
					}
				}
				else
				{
					// Clamps the last step's overshoot before switching to the countdown.
					value = totalvalue;
					isStart = false;
					startGame = false;
					tr_draw = tr_progress.split((int)(tr_progress.getRegionWidth()/totalvalue*value), tr_progress.getRegionHeight())[0][0];
					if(mpbl!=null)mpbl.Start();
					Gdx.app.log("Loading", "Finish");
				}
			} else {
				if(value>0){
					// Subtracts real seconds, so a total of 30 drains in 30 s.
					value -= delta;
					// Below one pixel the bar snaps to empty, and the next frame takes the Finish
					// branch.
					if(tr_progress.getRegionWidth()/totalvalue*value<1){
						value = 0;
						tr_draw = null;
					} else
						tr_draw = tr_progress.split((int)(tr_progress.getRegionWidth()/totalvalue*value), tr_progress.getRegionHeight())[0][0];
				} else {
					Timer_Pause = true;
					
					setValue(0);
					this.tr_draw = null;
					
					
					if(!mpbl_isRun && mpbl!=null){
						mpbl_isRun = true;
						mpbl.Finish();
					}
				}
			}
		}
	}
	
	public void setTimer_Total(float timecount){
		isStart = true;
		value = 0;
		this.totalvalue = timecount;
		Timer_Pause = false;
	}
	
	/**
	 * Clamps at totalvalue; tr_draw catches up on the next act.
	 */
	public void addTime(float time){
		if(value + time>totalvalue){
			value = totalvalue;
		} else
			value += time;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		if(tr_background!=null)
			batch.draw(tr_background, getCenterX()-tr_background.getRegionWidth()/2f, getCenterY()-tr_background.getRegionHeight()/2f, getOriginX(), getOriginY(), tr_background.getRegionWidth(), tr_background.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		// Offsets by the full progress width, so the crop grows from the background's left edge.
		if(tr_draw!=null)
			batch.draw(tr_draw, getCenterX()-tr_progress.getRegionWidth()/2f, getCenterY()-tr_progress.getRegionHeight()/2f, getOriginX(), getOriginY(), tr_draw.getRegionWidth(), tr_draw.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
	
	}
	
	public float getCenterX() {
		return getX()+getWidth()/2;
	}
	
	public float getCenterY() {
		return getY()+getHeight()/2;
	}
	
	public void timerPause(){
		this.Timer_Pause = true;
	}
	
	public void timerResume(){
		this.Timer_Pause = false;
	}
	
	public void setProgressBarListener(MyProgressBarListener mpbl){
		this.mpbl = mpbl;
		// Re-arms Finish for the new listener.
		mpbl_isRun = false;
	}
}
