/*
 * Holds one player's result on one hole of a score card as plain settable fields, and turns it
 * into a flat JSON object whose keys repeat the field names exactly. The setters do no checks, so
 * any int is kept as given.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCardPlayer implements Serializable {
	private int SCORECARD_ID;
	private int PLAYER_ID;
	private int HOLE_NUM;
	private int SCORE;
	private int PUTTS;
	private String FAIRWAYS;
	private int GIR;
	private int SAND_SHOTS;
	private int PENALTY_STROKES;
	private int PAR;
	private int CLUB;
	
	public int getSCORECARD_ID() {
		return SCORECARD_ID;
	}
	public void setSCORECARD_ID(int sCORECARD_ID) {
		SCORECARD_ID = sCORECARD_ID;
	}
	public int getPLAYER_ID() {
		return PLAYER_ID;
	}
	public void setPLAYER_ID(int pLAYER_ID) {
		PLAYER_ID = pLAYER_ID;
	}
	public int getHOLE_NUM() {
		return HOLE_NUM;
	}
	public void setHOLE_NUM(int hOLE_NUM) {
		HOLE_NUM = hOLE_NUM;
	}
	public int getSCORE() {
		return SCORE;
	}
	public void setSCORE(int sCORE) {
		SCORE = sCORE;
	}
	public int getPUTTS() {
		return PUTTS;
	}
	public void setPUTTS(int pUTTS) {
		PUTTS = pUTTS;
	}
	public String getFAIRWAYS() {
		return FAIRWAYS;
	}
	public void setFAIRWAYS(String fAIRWAYS) {
		FAIRWAYS = fAIRWAYS;
	}
	public int getGIR() {
		return GIR;
	}
	public void setGIR(int gIR) {
		GIR = gIR;
	}
	public int getSAND_SHOTS() {
		return SAND_SHOTS;
	}
	public void setSAND_SHOTS(int sAND_SHOTS) {
		SAND_SHOTS = sAND_SHOTS;
	}
	public int getPENALTY_STROKES() {
		return PENALTY_STROKES;
	}
	public void setPENALTY_STROKES(int pENALTY_STROKES) {
		PENALTY_STROKES = pENALTY_STROKES;
	}
	public int getPAR() {
		return PAR;
	}
	public void setPAR(int pAR) {
		PAR = pAR;
	}
	public int getCLUB() {
		return CLUB;
	}
	public void setCLUB(int cLUB) {
		CLUB = cLUB;
	}
	/**
	 * Builds a new JSONObject on each call, so edits made to the returned object do not reach this
	 * instance.
	 */
	public JSONObject toJson() 
    		throws JSONException {

    	JSONObject json = new JSONObject();	
    	// These key strings are what readers of the JSON match on, and renaming a field does not
    	// change them.
    	json.put("SCORECARD_ID", SCORECARD_ID);	
    	json.put("PLAYER_ID", PLAYER_ID);
    	json.put("HOLE_NUM", HOLE_NUM);	
    	json.put("SCORE", SCORE);
    	json.put("PUTTS", PUTTS);
    	// FAIRWAYS is the only reference-typed field. With Android's org.json, putting a null
    	// value removes the key, so an unset FAIRWAYS leaves no "FAIRWAYS" entry rather than a
    	// JSON null.
    	json.put("FAIRWAYS", FAIRWAYS);
    	json.put("GIR", GIR);
    	json.put("SAND_SHOTS", SAND_SHOTS);
    	json.put("PENALTY_STROKES", PENALTY_STROKES);
    	json.put("PAR", PAR);
    	json.put("CLUB", CLUB);
    	
    	return json;  
    
	}
	
}
