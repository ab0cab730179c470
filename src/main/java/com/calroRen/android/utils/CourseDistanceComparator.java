/*
 * Orders JSON objects ascending by their numeric distanceMile field, so a sort puts the nearest
 * first.
 */
package com.calroRen.android.utils;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDistanceComparator implements Comparator<JSONObject> {
	@Override
	public int compare(JSONObject object1, JSONObject object2) {

		int retVal = 0;
		
		// If either object lacks a numeric distanceMile, the exception is swallowed and the pair
		// compares as equal (0).
		try {
			if (object2.getDouble("distanceMile") > object1.getDouble("distanceMile")) {
				retVal = -1;
			}
			else if (object1.getDouble("distanceMile") != object2.getDouble("distanceMile")) {
				retVal = 1;
			}
		} catch (JSONException ex) {
			
		}

		return retVal;
	}

}
