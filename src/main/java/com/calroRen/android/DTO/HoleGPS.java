/*
 * Describes one hole of a course: hole number, yardage, par, handicap and measurement unit, plus
 * green, tee and hole coordinates and a green depth. The constructor sets everything except
 * dateModified, which only setDateModified fills. toJson writes each non-null value under its
 * field name. The boxed Integer and Double types let any value stay null, and a null value is left
 * out of the JSON.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HoleGPS implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * courseID is a string key tying this hole to a course; it is the only field toJson puts
     * without a null check.
     */
    private String courseID;
    private Integer holeNumber;
    private Integer yardage;
    private Integer par;
    private Integer handicap;
    private String measurementUnit;
    private Double greenLatitude;
    private Double greenLongitude;
    private Double greenDepth;
    private Double teeLatitude;
    private Double teeLongitude;
    private Double holeLatitude;
    private Double holeLongitude;
    /**
     * Not a constructor argument, so it stays null until setDateModified is called.
     */
    private Date dateModified;

    /**
     * Parameters run in the field order, with greenDepth between greenLongitude and teeLatitude.
     * Swapping two Double arguments compiles without error, so callers must keep this order.
     */
    public HoleGPS(String courseID, Integer holeNumber, Integer yardage, Integer par, Integer handicap,
    			   String measurementUnit, Double greenLatitude, Double greenLongitude, Double greenDepth, Double teeLatitude,
    			   Double teeLongitude, Double holeLatitude, Double holeLongitude)
    {
        // Explicit call to Object's constructor; it has no effect beyond the implicit one.
        super();
        this.courseID = courseID;
        this.holeNumber = holeNumber;
        this.yardage = yardage;
        this.par = par;
        this.handicap = handicap;
        this.measurementUnit = measurementUnit;
        this.greenLatitude = greenLatitude;
        this.greenLongitude = greenLongitude;
        this.greenDepth = greenDepth;
        this.teeLatitude = teeLatitude;
        this.teeLongitude = teeLongitude;
        this.holeLatitude = holeLatitude;
        this.holeLongitude = holeLongitude;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public Integer getHoleNumber() {
        return holeNumber;
    }

    public void setHoleNumber(Integer holeNumber) {
        this.holeNumber = holeNumber;
    }

    public Integer getYardage() {
        return yardage;
    }

    public void setYardage(Integer yardage) {
        this.yardage = yardage;
    }

    public Integer getPar() {
        return par;
    }

    public void setPar(Integer par) {
        this.par = par;
    }

    public Integer getHandicap() {
        return handicap;
    }

    public void setHandicap(Integer handicap) {
        this.handicap = handicap;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }
    
    public Double getGreenLatitude() {
        return greenLatitude;
    }

    public void setGreenLatitude(Double greenLatitude) {
        this.greenLatitude = greenLatitude;
    }

    public Double getGreenLongitude() {
        return greenLongitude;
    }

    public void setGreenLongitude(Double greenLongitude) {
        this.greenLongitude = greenLongitude;
    }

    public Double getTeeLatitude() {
        return teeLatitude;
    }

    public void setTeeLatitude(Double teeLatitude) {
        this.teeLatitude = teeLatitude;
    }

    public Double getTeeLongitude() {
        return teeLongitude;
    }

    public void setTeeLongitude(Double teeLongitude) {
        this.teeLongitude = teeLongitude;
    }

    public Double getHoleLatitude() {
        return holeLatitude;
    }

    public void setHoleLatitude(Double holeLatitude) {
        this.holeLatitude = holeLatitude;
    }

    public Double getHoleLongitude() {
        return holeLongitude;
    }

    public void setHoleLongitude(Double holeLongitude) {
        this.holeLongitude = holeLongitude;
    }
    
    public Date getDateModified() {
        return dateModified;
    }
    
    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }
    
    /**
     * Builds a new JSONObject and adds each field under its own name. Every field except courseID
     * is checked for null first; for courseID, org.json's put removes the key when the value is
     * null. A NaN or infinite Double makes put throw JSONException, so bad coordinates fail the
     * whole call.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        
        // For example, a hole built with holeNumber 3, par 4 and the other numbers null yields
        // only courseID, holeNumber and par.
        json.put("courseID", courseID);
        if ( holeNumber != null )
            json.put("holeNumber", holeNumber);
        if ( yardage != null )
            json.put("yardage", yardage);
        if ( par != null )
            json.put("par", par);
        if ( handicap != null )
            json.put("handicap", handicap);
        if ( measurementUnit != null )
            json.put("measurementUnit", measurementUnit);
        if ( greenLatitude != null )
            json.put("greenLatitude", greenLatitude);
        if ( greenLongitude != null )
            json.put("greenLongitude", greenLongitude);
        if ( greenDepth != null )
        	json.put("greenDepth", greenDepth);
        if ( teeLatitude != null )
            json.put("teeLatitude", teeLatitude);
        if ( teeLongitude != null )
            json.put("teeLongitude", teeLongitude);
        if ( holeLatitude != null )
            json.put("holeLatitude", holeLatitude);
        if ( holeLongitude != null )
            json.put("holeLongitude", holeLongitude);
        // The Date object is handed to put as is; how it appears in the JSON text depends on
        // org.json's handling of non-JSON types.
        if ( dateModified != null )
            json.put("dateModified", dateModified);
        
        return json;
    }

	/**
	 * greenDepth's getter and setter sit after toJson but behave like the others; toJson writes
	 * the value under "greenDepth".
	 */
	public Double getGreenDepth() {
		return greenDepth;
	}

	public void setGreenDepth(Double greenDepth) {
		this.greenDepth = greenDepth;
	}
}
