/*
 * Summarizes one previous round: scorecard id, fairways as a string, putts, greens in regulation,
 * score, and four float averages. toJson writes every field under its upper-case name.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviousRoundStats implements Serializable 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Int fields default to 0, so a new object already has SCORECARD_ID, PUTTS, GIR and SCORE set
	 * to 0.
	 */
	private int SCORECARD_ID;
	/**
	 * FAIRWAYS is the only reference field; it is a String, not a count, and nothing here parses
	 * it.
	 */
	private String FAIRWAYS;
	private int PUTTS;
	private int GIR;
	private int SCORE;
	/**
	 * The four averages are floats set by callers; nothing in this class computes them from the
	 * counts.
	 */
	private float AVERAGE_SCORE;
	private float AVERAGE_GIR;
	private float AVERAGE_PUTTS;
	private float AVERAGE_HIT;
	public int getSCORECARD_ID() {
		return SCORECARD_ID;
	}
	public void setSCORECARD_ID(int sCORECARD_ID) {
		SCORECARD_ID = sCORECARD_ID;
	}
	public String getFAIRWAYS() {
		return FAIRWAYS;
	}
	public void setFAIRWAYS(String fAIRWAYS) {
		FAIRWAYS = fAIRWAYS;
	}
	public int getPUTTS() {
		return PUTTS;
	}
	public void setPUTTS(int pUTTS) {
		PUTTS = pUTTS;
	}
	public int getGIR() {
		return GIR;
	}
	public void setGIR(int gIR) {
		GIR = gIR;
	}
	public int getSCORE() {
		return SCORE;
	}
	public void setSCORE(int sCORE) {
		SCORE = sCORE;
	}
	public float getAVERAGE_SCORE() {
		return AVERAGE_SCORE;
	}
	public void setAVERAGE_SCORE(float aVERAGE_SCORE) {
		AVERAGE_SCORE = aVERAGE_SCORE;
	}
	public float getAVERAGE_GIR() {
		return AVERAGE_GIR;
	}
	public void setAVERAGE_GIR(float aVERAGE_GIR) {
		AVERAGE_GIR = aVERAGE_GIR;
	}
	public float getAVERAGE_PUTTS() {
		return AVERAGE_PUTTS;
	}
	public void setAVERAGE_PUTTS(float aVERAGE_PUTTS) {
		AVERAGE_PUTTS = aVERAGE_PUTTS;
	}
	public float getAVERAGE_HIT() {
		return AVERAGE_HIT;
	}
	public void setAVERAGE_HIT(float aVERAGE_HIT) {
		AVERAGE_HIT = aVERAGE_HIT;
	}
	/**
	 * The floats widen to double when put. A NaN average, such as one worked out as 0f/0f over
	 * zero rounds, makes put throw JSONException and aborts the whole object.
	 */
	public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("SCORECARD_ID", SCORECARD_ID);
        // A null FAIRWAYS makes org.json drop the key, so it is the only key that can be missing.
        json.put("FAIRWAYS", FAIRWAYS);
        json.put("PUTTS", PUTTS);
        json.put("GIR", GIR);
        json.put("SCORE", SCORE);
        json.put("AVERAGE_SCORE", AVERAGE_SCORE);
        json.put("AVERAGE_GIR", AVERAGE_GIR);
        json.put("AVERAGE_PUTTS", AVERAGE_PUTTS);
        json.put("AVERAGE_HIT", AVERAGE_HIT);
        return json;
    }
	
}
