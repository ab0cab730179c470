/*
 * Carries the header of one score card (its id, course, tee box and play date) and writes it out
 * as JSON, leaving the date out when it is unset.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCards implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int SCORECARD_ID;
	private String CourseID;
	private int TEE_BOX_ID;
	private String DATE_PLAYED;
		
	public int getSCORECARD_ID() {
		return SCORECARD_ID;
	}
	public void setSCORECARD_ID(int sCORECARD_ID) {
		SCORECARD_ID = sCORECARD_ID;
	}
	public String getCourseID() {
		return CourseID;
	}
	public void setCourseID(String courseID) {
		CourseID = courseID;
	}
	public int getTEE_BOX_ID() {
		return TEE_BOX_ID;
	}
	public void setTEE_BOX_ID(int tEE_BOX_ID) {
		TEE_BOX_ID = tEE_BOX_ID;
	}
	public String getDATE_PLAYED() {
		return DATE_PLAYED;
	}
	public void setDATE_PLAYED(String dATE_PLAYED) {
		DATE_PLAYED = dATE_PLAYED;
	}
	
	public JSONObject toJson() 
    		throws JSONException {

    	JSONObject json = new JSONObject();	
    	json.put("SCORECARD_ID", SCORECARD_ID);	
    	// The key is "CourseID" in mixed case, unlike the upper-case "COURSEID" written by
    	// ScoreCardsWithDetail, so readers must match each shape separately.
    	json.put("CourseID", CourseID);
    	json.put("TEE_BOX_ID", TEE_BOX_ID);
    	// An unset date yields no DATE_PLAYED key at all, not an empty string or a JSON null.
    	if (DATE_PLAYED != null){
    		json.put("DATE_PLAYED", DATE_PLAYED);	
    	}
    	
    	return json;  
    
	}
	
		
}
