/*
 * Polyline of Vector2 points with a cached total length. Every method that changes the list
 * refreshes that length. Lookups find a point either by distance along the path or by elapsed
 * time.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class MyPath {
	float pathDistance = 0f;
	ArrayList<Vector2> aList = new ArrayList<Vector2>();

	public void addPoint( Vector2 v ) {
		aList.add( v );
		pathDistance = resetPathDistance();
	}
	
	/**
	 * Parses "x,y;x,y" pairs; for example "0,0;3,4" adds two points and gives a length of 5. A
	 * pair without a comma or with a non-number throws.
	 */
	public void addPoints(String strPoints){
		if (strPoints != null && !strPoints.isEmpty()){
			if (strPoints.length() > 0){
				String[] str = strPoints.split(";");
				if (str != null && str.length > 0){
					for (int i = 0; i < str.length;i++){
						String[] p = str[i].split(",");
						aList.add(new Vector2(Float.valueOf(p[0]), Float.valueOf(p[1])));
						
					}
				}
			}
		}
		
		pathDistance = resetPathDistance();
	}
	
	public void clearnItems(){
		aList.clear();
		pathDistance = resetPathDistance();
	}
	
	public void removePointAt(int index){
		aList.remove(index);
		pathDistance = resetPathDistance();
	}
	
	public void removePoint(Vector2 v){
		aList.remove(v);
		pathDistance = resetPathDistance();
	}

	private float resetPathDistance() {
		float f = 0f;
		if (aList.size() > 1) {
			Vector2 tam = aList.get(0);
			for (int i = 1; i < aList.size(); i++) {
				f += tam.dst(aList.get(i));
				tam = aList.get(i);
			}
		}
		return f;
	}

	public float getPathDistance() {
		return pathDistance;
	}
	
	/**
	 * Length along the path up to point index: 0 for index 0 or less, and the full length from the
	 * last index on; for (0,0),(3,4),(6,8), index 1 gives 5.
	 */
	public float getDistanceToPoint(int index){
		float s = 0;
		if (aList != null && aList.size() > 0){
			if (index > 0){
				if (index >= aList.size()-1){
					s = pathDistance;
				}else{
					Vector2 tam = aList.get(0);
					for (int i = 1; i <= index;i++){
						s += tam.dst(aList.get(i));
						tam = aList.get(i);
					}
				}
			}
		}
		return s;
	}

	public Vector2 getPositionWithDistance( float dis ) {
		if (aList == null || aList.size() <= 0){
			return null;
		}
		
		// also catches NaN distances
		if (!(dis > 0) || aList.size() <= 1) {
			// Returns a stored point itself, not a copy, so changing it changes the path.
			return aList.get(0);
		}
		
		if (dis > getPathDistance()) {
			return aList.get(aList.size() - 1);
		}
		
		float s = 0f;
		Vector2 tam = aList.get(0);
		for (int i = 1; i < aList.size();i++) {
			float stam = s + tam.dst(aList.get(i));
			if (stam >= dis) {
				float dx = aList.get(i).x - tam.x;
				float dy = aList.get(i).y - tam.y;
				float d = stam - s;
				float dTamToA = dis - s;
				// percent is the share of this segment covered, in hundredths; on
				// (0,0),(3,4),(6,8) with dis 7 the second segment gives (7-5)/5 = 40, so the
				// result is (4.2, 5.6).
				float percent = dTamToA / (d / 100f);
				
				return new Vector2(tam.x + dx / 100f * percent, tam.y + dy / 100f * percent);
			}
			
			s = stam;
			tam = aList.get(i);
		}
		
		return aList.get(aList.size()-1);
		
	}
	
	public Vector2 getPositionWithTime(float totalTime, float currentTime){
		// Maps elapsed time to distance linearly: currentTime 0.5 of a totalTime of 2 gives a
		// quarter of the length.
		float percent = currentTime/(totalTime/100f);
		float dis = pathDistance /100f*percent;
		return getPositionWithDistance(dis);
	}
}
