/*
 * Holds five scoring counts, from eagles to double bogeys, plus two round counts, and renders them
 * as a JSON object with upper-case keys. All counts are ints with no bounds check, so negative
 * values pass through unchanged.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoringStats implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int eagles;
	private int birdies;
	private int pars;
	private int bogies;
	private int doublebogies;
	/**
	 * The two round counts are stored independently, and nothing here keeps num_rounds at or below
	 * total_num_rounds.
	 */
	private int total_num_rounds;
	private int num_rounds;
	
	public int getEagles(){
		return eagles;
	}
	
	public void setEagles(int eagles){
		this.eagles = eagles;
	}
	
	public int getBirdies(){
		return birdies;
	}
	
	public void setBirdies(int birdies){
		this.birdies = birdies;
	}
	
	public int getPars(){
		return pars;
	}
	
	public void setPars(int pars){
		this.pars = pars;
	}
	
	public int getBogies(){
		return bogies;
	}
	
	public void setBogies(int bogies){
		this.bogies = bogies;
	}
	
	public int getDoublebogies(){
		return doublebogies;
	}
	
	public void setDoublebogies(int doublebogies){
		this.doublebogies = doublebogies;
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
    	json.put("EAGLES", eagles);	
    	json.put("BIRDIES", birdies);
    	json.put("PARS", pars);
    	json.put("BOGIES", bogies);
    	json.put("DOUBLEBOGIES", doublebogies);
    	// Field names and keys differ only for the round counts, which map to ROUNDS and
    	// TOTALROUNDS exactly as in ScoringByParStats.
    	json.put("ROUNDS", num_rounds);
    	json.put("TOTALROUNDS", total_num_rounds);
    	
    	return json;  
    
	}
	
	
}
