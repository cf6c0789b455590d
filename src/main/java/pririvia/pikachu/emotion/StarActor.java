/*
 * Draws five copies of a texture region chasing each other along a fixed path of points, looping
 * every totalTime seconds. act advances a clock, turns it into a distance along the MyPath, and
 * places each copy behind the one ahead of it by half the region width times that copy's scale.
 * draw then renders the region centred on each position, shrinking from scale 1 at the head to 0.6
 * at the tail, combined with the actor's own scale and rotation. The positions are null until the
 * first act call, and draw skips any null one.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class StarActor extends Actor {
    /**
     * trailPoint1 is the head of the trail; each later point follows behind the one before it.
     */
    Vector2 trailPoint1,trailPoint2,trailPoint3,trailPoint4,trailPoint5;
    float totalTime=3;
    float currentTime=0;
    /**
     * Per-copy size factors, from the head (1.0) down to the tail (0.6).
     */
    float scale1=1f,scale2=0.9f,scale3=0.8f,scale4=0.7f,scale5=0.6f;
    MyPath path ;
    TextureRegion tr;
    public StarActor(TextureRegion tr)
    {
        path=new MyPath();
        path.addPoints("495,615;519,614;534,612;554,608;577,603;598,597;616,591;629,585;653,573;675,561;706,545;735,524;762,501;772,488;789,467;806,442;818,421;825,400;832,381;835,364;836,348;832,327;824,305;815,281;805,265;787,248;766,231;739,217;719,205;692,196;669,185;652,180;615,172;591,167;567,160;543,155;520,152;491,153;463,153;435,154;415,157;383,164;347,172;316,181;289,191;257,205;236,218;214,234;197,249;181,269;174,287;166,308;164,338;161,364;169,396;180,423;192,445;208,469;227,495;243,513;258,531;278,546;293,556;317,571;352,588;391,602;422,607;455,611;474,614");
        this.tr=tr;
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(tr!=null) {
            if (trailPoint1 != null) {
                // The path coordinates are used as they are, without adding getX()/getY(), and the
                // origin at half the region size makes scale and rotation pivot on the path point.
                batch.draw(tr, trailPoint1.x -tr.getRegionWidth()/2f, trailPoint1.y -tr.getRegionHeight()/2f, tr.getRegionWidth()/2f, tr.getRegionHeight()/2f, tr.getRegionWidth(), tr.getRegionHeight(), getScaleX()*scale1, getScaleY()*scale1, getRotation());
            }
            if (trailPoint2 != null) {
                batch.draw(tr, trailPoint2.x -tr.getRegionWidth()/2f, trailPoint2.y -tr.getRegionHeight()/2f, tr.getRegionWidth()/2f, tr.getRegionHeight()/2f, tr.getRegionWidth(), tr.getRegionHeight(), getScaleX()*scale2, getScaleY()*scale2, getRotation());
            }
            if (trailPoint3 != null) {
                batch.draw(tr, trailPoint3.x -tr.getRegionWidth()/2f, trailPoint3.y -tr.getRegionHeight()/2f, tr.getRegionWidth()/2f, tr.getRegionHeight()/2f, tr.getRegionWidth(), tr.getRegionHeight(), getScaleX()*scale3, getScaleY()*scale3, getRotation());
            }
            if (trailPoint4 != null) {
                batch.draw(tr, trailPoint4.x -tr.getRegionWidth()/2f, trailPoint4.y -tr.getRegionHeight()/2f, tr.getRegionWidth()/2f, tr.getRegionHeight()/2f, tr.getRegionWidth(), tr.getRegionHeight(), getScaleX()*scale4, getScaleY()*scale4, getRotation());
            }
            if (trailPoint5 != null) {
                batch.draw(tr, trailPoint5.x -tr.getRegionWidth()/2f, trailPoint5.y -tr.getRegionHeight()/2f, tr.getRegionWidth()/2f, tr.getRegionHeight()/2f, tr.getRegionWidth(), tr.getRegionHeight(), getScaleX()*scale5, getScaleY()*scale5, getRotation());
            }
        }
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // The wrap happens before adding delta, so for one frame currentTime may pass totalTime
        // and the percentage goes a little over 100.
        if(currentTime>totalTime)
        {
            currentTime=0;
        }
        currentTime+=delta;
        if(tr!=null&&path!=null) {
            // Fraction of the loop as a percentage, e.g. currentTime 1.5 with totalTime 3 gives
            // 1.5/0.03 = 50, so the head sits halfway along the path.
            float percent = currentTime / (totalTime / 100f);
            float dis1 = path.getPathDistance() / 100f * percent;
            // Each follower trails the one ahead by half the region width scaled by its own
            // factor, e.g. a 40-wide region gives gaps of 18, 16, 14 and 12.
            float dis2 = dis1 - (tr.getRegionWidth() / 2f) * scale2;
            float dis3 = dis2 - (tr.getRegionWidth() / 2f) * scale3;
            float dis4 = dis3 - (tr.getRegionWidth() / 2f) * scale4;
            float dis5 = dis4 - (tr.getRegionWidth() / 2f) * scale5;
            trailPoint1 = path.getPositionWithDistance(dis1);
            trailPoint2 = path.getPositionWithDistance(dis2);
            trailPoint3 = path.getPositionWithDistance(dis3);
            trailPoint4 = path.getPositionWithDistance(dis4);
            trailPoint5 = path.getPositionWithDistance(dis5);
        }
    }
}
