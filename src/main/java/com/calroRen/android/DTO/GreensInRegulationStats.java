/*
 * Carries greens-in-regulation hit and miss counts and two round counts as ints. toJson writes all
 * four under HIT, MISS, ROUNDS and TOTALROUNDS. Unset counts are 0.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GreensInRegulationStats implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private int gir_hits;
	private int gir_miss;
	private int total_num_rounds;
	private int num_rounds;
	public int getGir_hits() {
		return gir_hits;
	}
	public void setGir_hits(int gir_hits) {
		this.gir_hits = gir_hits;
	}
	public int getGir_miss() {
		return gir_miss;
	}
	public void setGir_miss(int gir_miss) {
		this.gir_miss = gir_miss;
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
	 * Every key is always present because ints cannot be null; for example hits 9 and misses 9
	 * give {"HIT":9,"MISS":9,...}.
	 */
	public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        
        json.put("HIT", gir_hits);
        json.put("MISS", gir_miss);
        json.put("ROUNDS", num_rounds);
        json.put("TOTALROUNDS", total_num_rounds);
        return json;
    }
	
	
}
