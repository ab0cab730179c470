/*
 * Describes one score card together with its course name, course id, play date and a single SCORE
 * value, and serializes it to JSON with the same optional-date rule as ScoreCards.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCardsWithDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int SCORECARD_ID;
	private String COURSENAME;
	private String COURSEID;
	private String DATE_PLAYED;
	private int SCORE;
		
	public int getSCORECARD_ID() {
		return SCORECARD_ID;
	}
	public void setSCORECARD_ID(int sCORECARD_ID) {
		SCORECARD_ID = sCORECARD_ID;
	}
	public String getCOURSENAME() {
		return COURSENAME;
	}
	public void setCOURSENAME(String cOURSENAME) {
		COURSENAME = cOURSENAME;
	}
	public String getCOURSEID() {
		return COURSEID;
	}
	public void setCOURSEID(String cOURSEID) {
		COURSEID = cOURSEID;
	}
	public String getDATE_PLAYED() {
		return DATE_PLAYED;
	}
	public void setDATE_PLAYED(String dATE_PLAYED) {
		DATE_PLAYED = dATE_PLAYED;
	}
	public int getSCORE() {
		return SCORE;
	}
	public void setSCORE(int sCORE) {
		SCORE = sCORE;
	}
	public JSONObject toJson() 
    		throws JSONException {

    	JSONObject json = new JSONObject();	
    	json.put("SCORECARD_ID", SCORECARD_ID);	
    	// Keys here are all upper-case, so "COURSEID" differs from ScoreCards' "CourseID". SCORE
    	// goes out as an int, and a null course id or name drops that key from the output.
    	json.put("COURSEID", COURSEID);
    	json.put("SCORE", SCORE);
    	json.put("COURSENAME", COURSENAME);
    	if (DATE_PLAYED != null){
    		json.put("DATE_PLAYED", DATE_PLAYED);	
    	}
    	
    	return json;  
    
	}
	
	
}
