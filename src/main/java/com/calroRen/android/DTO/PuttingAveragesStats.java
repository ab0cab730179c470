/*
 * Carries how many holes were played at one, two, three, four and five-or-more putts, an average,
 * and two round counts. toJson writes all of them under upper-case keys. Only the average is a
 * float; the rest are ints that default to 0.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PuttingAveragesStats implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private int ONEPUTT;
	private int TWOPUTT;
	private int THREEPUTT;
	private int FOURPUTT;
	private int FIVEPLUSPUTT;
	/**
	 * Stored as given; this class does not derive it from the putt counts.
	 */
	private float average;
	private int num_rounds;
	private int total_num_rounds;
	public int getONEPUTT() {
		return ONEPUTT;
	}
	public void setONEPUTT(int oNEPUTT) {
		ONEPUTT = oNEPUTT;
	}
	public int getTWOPUTT() {
		return TWOPUTT;
	}
	public void setTWOPUTT(int tWOPUTT) {
		TWOPUTT = tWOPUTT;
	}
	public int getTHREEPUTT() {
		return THREEPUTT;
	}
	public void setTHREEPUTT(int tHREEPUTT) {
		THREEPUTT = tHREEPUTT;
	}
	public int getFOURPUTT() {
		return FOURPUTT;
	}
	public void setFOURPUTT(int fOURPUTT) {
		FOURPUTT = fOURPUTT;
	}
	public int getFIVEPLUSPUTT() {
		return FIVEPLUSPUTT;
	}
	public void setFIVEPLUSPUTT(int fIVEPLUSPUTT) {
		FIVEPLUSPUTT = fIVEPLUSPUTT;
	}
	/**
	 * Getters and setters use the lower-case name average, while the JSON key is "AVERAGE".
	 */
	public float getAverage() {
		return average;
	}
	public void setAverage(float average) {
		this.average = average;
	}
	public int getTotal_num_rounds() {
		return total_num_rounds;
	}
	public void setTotal_num_rounds(int total_num_rounds) {
		this.total_num_rounds = total_num_rounds;
	}
	public int getNum_rounds() {
		return num_rounds;
	}
	public void setNum_rounds(int num_rounds) {
		this.num_rounds = num_rounds;
	}
	/**
	 * Every key is always present because no field can be null. For example, counts 5, 10, 3, 0
	 * and 0 with average 1.9 give ONEPUTT 5, TWOPUTT 10, THREEPUTT 3, FOURPUTT 0, FIVEPLUSPUTT 0
	 * and AVERAGE about 1.9; float-to-double widening can add extra decimal digits.
	 */
	public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        
        json.put("ONEPUTT", ONEPUTT);
        json.put("TWOPUTT", TWOPUTT);
        json.put("THREEPUTT", THREEPUTT);
        json.put("FOURPUTT", FOURPUTT);
        json.put("FIVEPLUSPUTT", FIVEPLUSPUTT);
        // A NaN or infinite average makes put throw JSONException, so the caller gets no JSON at
        // all.
        json.put("AVERAGE", average);
        json.put("ROUNDS", num_rounds);
        json.put("TOTALROUNDS", total_num_rounds);
        return json;
    }
	
	
	 
}
