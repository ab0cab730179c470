/*
 * Carries driving-accuracy counts: fairways hit, misses to the left and to the right, plus two
 * round counts. toJson writes all five under short upper-case keys. Fields are plain ints, so an
 * unset count is 0, never absent.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivingAccuracyStats implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private int fairwarys_hits;
	private int missed_left;
	private int missed_right;
	private int num_rounds;
	private int total_num_rounds;
	public int getFairwarys_hits() {
		return fairwarys_hits;
	}
	public void setFairwarys_hits(int fairwarys_hits) {
		this.fairwarys_hits = fairwarys_hits;
	}
	public int getMissed_left() {
		return missed_left;
	}
	public void setMissed_left(int missed_left) {
		this.missed_left = missed_left;
	}
	public int getMissed_right() {
		return missed_right;
	}
	public void setMissed_right(int missed_right) {
		this.missed_right = missed_right;
	}
	/**
	 * All five ints always appear, 0 when never set; for example hits 7, left 3, right 4 gives
	 * {"HIT":7,"LEFT":3,"RIGHT":4,...}.
	 */
	public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        
        // The key names differ from the field names, so readers must use HIT, LEFT, RIGHT, ROUNDS
        // and TOTALROUNDS.
        json.put("HIT", fairwarys_hits);
        json.put("LEFT", missed_left);
        json.put("RIGHT", missed_right);
        json.put("ROUNDS", num_rounds);
        json.put("TOTALROUNDS", total_num_rounds);
        return json;
    }
	public int getNum_rounds() {
		return num_rounds;
	}
	public void setNum_rounds(int num) {
		this.num_rounds = num;
	}
	public int getTotal_num_rounds() {
		return total_num_rounds;
	}
	public void setTotal_num_rounds(int total_num_rounds) {
		this.total_num_rounds = total_num_rounds;
	}
	
}
