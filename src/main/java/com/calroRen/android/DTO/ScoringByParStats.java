/*
 * Bundles three per-par scoring figures held as floats with two round counts, and maps them to a
 * JSON object.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoringByParStats implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private float PAR3;
	private float PAR4;
	private float PAR5;
	private int total_num_rounds;
	private int num_rounds;

	public float getPAR3() {
		return PAR3;
	}
	public void setPAR3(float pAR3) {
		PAR3 = pAR3;
	}
	public float getPAR4() {
		return PAR4;
	}
	public void setPAR4(float pAR4) {
		PAR4 = pAR4;
	}
	public float getPAR5() {
		return PAR5;
	}
	public void setPAR5(float pAR5) {
		PAR5 = pAR5;
	}
	
	public int getTotal_num_rounds(){
		return total_num_rounds;
	}
	
	public void setTotal_num_rounds(int total_num_rounds){
		this.total_num_rounds = total_num_rounds;
	}
	
	public int getNum_rounds(){
		return num_rounds;
	}
	
	public void setNum_rounds(int num_rounds){
		this.num_rounds = num_rounds;
	}
	

	public JSONObject toJson() 
    		throws JSONException {

    	JSONObject json = new JSONObject();	
    	// Each float is widened to double by put, so a stored 4.1f appears in the JSON as
    	// 4.099999904632568. A NaN or infinite value makes put throw JSONException.
    	json.put("PAR3", PAR3);	
    	json.put("PAR4", PAR4);
    	json.put("PAR5", PAR5);
    	// num_rounds goes out as "ROUNDS" and total_num_rounds as "TOTALROUNDS", the same key
    	// names ScoringStats uses.
    	json.put("ROUNDS", num_rounds);
    	json.put("TOTALROUNDS", total_num_rounds);
    	
    	return json;  
    
	}
	
	
}
