/*
 * Holds one gimme entry with its place data and use status. Whether the address is shown comes
 * from the string ShowAddressNum, which showTheAddress turns into the Boolean ShowAddress. toJson
 * writes only the non-null values, except GimmeID, which is always put.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Gimmes implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private String GimmeID;
	private String GimmeName;
	private String Details;
	private Boolean ShowAddress;
	private String ShowAddressNum;
	private String Address;
	private String City;
	private String State;
	private String Zipcode;
	private String DateUsed;
	private Boolean Used;
	
	/**
	 * Maps ShowAddressNum to ShowAddress: exactly "0" gives false, and any other value, null
	 * included, gives true. Calling equals on the literal keeps a null field from throwing.
	 */
	public void showTheAddress()
	{
		if("0".equals(ShowAddressNum))
		{
			ShowAddress = false;
		}
		else
		{
			ShowAddress = true;
		}
	}

	public String getGimmeID() {
		return GimmeID;
	}

	public void setGimmeID(String gimmeID) {
		GimmeID = gimmeID;
	}

	public String getGimmeName() {
		return GimmeName;
	}

	public void setGimmeName(String gimmeName) {
		GimmeName = gimmeName;
	}

	public String getDetails() {
		return Details;
	}

	public void setDetails(String details) {
		Details = details;
	}

	/**
	 * Recomputes from ShowAddressNum on every call, so a value passed to setShowAddress is
	 * overwritten here.
	 */
	public Boolean getShowAddress() {
		
		showTheAddress();
		
		return ShowAddress;
		
	}

	public void setShowAddress(Boolean showAddress) {
		ShowAddress = showAddress;
	}

	public String getAddress() {
		return Address;
	}
	public void setShowAddressNum(String showAddressNum)
	{
		ShowAddressNum = showAddressNum;
	}
	public void setAddress(String address) {
		Address = address;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	

	public String getZipcode() {
		return Zipcode;
	}

	public void setZipcode(String zipcode) {
		Zipcode = zipcode;
	}

	public String getDateUsed() {
		return DateUsed;
	}

	public void setDateUsed(String dateUsed) {
		DateUsed = dateUsed;
	}

	public Boolean getUsed() {
		return Used;
	}

	public void setUsed(Boolean used) {
		Used = used;
	}
	
	/**
	 * Reads the ShowAddress field directly, not through getShowAddress. It holds the last value
	 * set, or the value derived by the last getter call, and stays null, so the key is left out,
	 * if neither has happened.
	 */
	public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
       
        // Put without a check; when GimmeID is null, org.json drops the key.
        json.put("GimmeID", GimmeID);
        if(GimmeName != null)
            json.put("GimmeName", GimmeName);
        if(Details != null)
            json.put("Details", Details);
        if(ShowAddress != null)
            json.put("ShowAddress", ShowAddress);
        if(Address != null)
            json.put("Address", Address);
        if(City != null)
            json.put("City", City);
        if(getState() != null)
        	json.put("State", getState());
        if(Zipcode != null)
            json.put("Zipcode", Zipcode);
        if(DateUsed != null)
            json.put("DateUsed", DateUsed);
        if(Used != null)
            json.put("Used", Used);
        return json;
    }

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}
	
}
