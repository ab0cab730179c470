/*
 * Holds one player's profile as strings and turns it into a JSONObject whose keys match the field
 * names in upper case. Callers fill it through the setters, or through setPlayerID for the
 * identifier, then call toJson. Serializable lets the whole object be written out and read back as
 * one unit.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Account implements Serializable
{
    /**
     * Fixed version stamp for Java serialization; a serialized Account is read back only against a
     * class with the same value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The only field with a lower-case name; its getter and setter sit after toJson, and it is
     * written under the key "playerID".
     */
    private String playerID;
    private String NAME;
    private String EMAIL;
    private String STATE;
    private String ZIP_CODE;
    private String AGE;
    private String GENDER;
    private String INCOME_LEVEL;
    private String MAILING_ADDRESS;
    private String EST_ROUNDS_PER_YEAR;
    private String CLUBS_USED;
    private String BALLS_USED;
    private String USE_TEE_TIME_SERVICE;

    /**
     * All profile values, numbers such as AGE or ZIP_CODE included, are kept as strings, so
     * nothing here checks their format or range.
     */
    public String getNAME() {
        return NAME;
    }
    public void setNAME(String nAME) {
        NAME = nAME;
    }
    public String getEMAIL() {
        return EMAIL;
    }
    public void setEMAIL(String eMAIL) {
        EMAIL = eMAIL;
    }
    public String getSTATE() {
        return STATE;
    }
    public void setSTATE(String sTATE) {
        STATE = sTATE;
    }
    public String getZIP_CODE() {
        return ZIP_CODE;
    }
    public void setZIP_CODE(String zIP_CODE) {
        ZIP_CODE = zIP_CODE;
    }
    public String getAGE() {
        return AGE;
    }
    public void setAGE(String aGE) {
        AGE = aGE;
    }
    public String getGENDER() {
        return GENDER;
    }
    public void setGENDER(String gENDER) {
        GENDER = gENDER;
    }
    public String getINCOME_LEVEL() {
        return INCOME_LEVEL;
    }
    public void setINCOME_LEVEL(String iNCOME_LEVEL) {
        INCOME_LEVEL = iNCOME_LEVEL;
    }
    public String getMAILING_ADDRESS() {
        return MAILING_ADDRESS;
    }
    public void setMAILING_ADDRESS(String mAILING_ADDRESS) {
        MAILING_ADDRESS = mAILING_ADDRESS;
    }
    public String getEST_ROUNDS_PER_YEAR() {
        return EST_ROUNDS_PER_YEAR;
    }
    public void setEST_ROUNDS_PER_YEAR(String eST_ROUNDS_PER_YEAR) {
        EST_ROUNDS_PER_YEAR = eST_ROUNDS_PER_YEAR;
    }
    public String getCLUBS_USED() {
        return CLUBS_USED;
    }
    public void setCLUBS_USED(String cLUBS_USED) {
        CLUBS_USED = cLUBS_USED;
    }
    public String getBALLS_USED() {
        return BALLS_USED;
    }
    public void setBALLS_USED(String bALLS_USED) {
        BALLS_USED = bALLS_USED;
    }
    public String getUSE_TEE_TIME_SERVICE() {
        return USE_TEE_TIME_SERVICE;
    }
    public void setUSE_TEE_TIME_SERVICE(String uSE_TEE_TIME_SERVICE) {
        USE_TEE_TIME_SERVICE = uSE_TEE_TIME_SERVICE;
    }
    /**
     * Builds a new JSONObject on each call, so changes made to it later do not reach this Account.
     * Keys are the exact field names, which the reader on the other side must match.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
       
        // These seven are put without a null check; org.json's put removes the key when the value
        // is null, so a null field is left out rather than written as JSON null.
        json.put("playerID", playerID);
        json.put("NAME", NAME);
        json.put("EMAIL", EMAIL);
        json.put("STATE", STATE);
        json.put("ZIP_CODE", ZIP_CODE);
        json.put("AGE", AGE);
        json.put("GENDER", GENDER);
        // The remaining six are added only when non-null; an empty string is not null and is still
        // written.
        if(INCOME_LEVEL != null)
        {
        	json.put("INCOME_LEVEL", INCOME_LEVEL);
        }
        if(MAILING_ADDRESS != null)
        {
        	json.put("MAILING_ADDRESS", MAILING_ADDRESS);
        }
        if(EST_ROUNDS_PER_YEAR != null)
        {
        	json.put("EST_ROUNDS_PER_YEAR", EST_ROUNDS_PER_YEAR);
        }
        if(CLUBS_USED != null)
        {
        	json.put("CLUBS_USED", CLUBS_USED);
        }
        if(BALLS_USED != null)
        {
        	json.put("BALLS_USED", BALLS_USED);
        }
        if(USE_TEE_TIME_SERVICE != null)
        {
        	json.put("USE_TEE_TIME_SERVICE", USE_TEE_TIME_SERVICE);
        }
        return json;
    }
    public String getPlayerID() {
        return playerID;
    }
    public void setPlayerID(String playerID) {
        this.playerID = playerID;
    }



}
