/*
 * Carries one course between the database queries and the page. The seventeen-argument constructor
 * fills the stored columns. The lookups then set distanceMile, totalPar and totalYardage, and
 * toJson turns the whole record into the object the page receives. Most stored columns have only
 * getters, so after construction they change only through a new instance. The derived fields have
 * setters because they are worked out after the row is read, and being instance fields they are
 * serialized along with the columns.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable record of one course as the Courses table holds it, with the distance and the hole
 * totals that the lookups work out. Numeric fields are boxed so that null can mean "not
 * supplied", and toJson then leaves that key out.
 */
public class Facility implements Serializable {

    /**
     * Fixed at 1, so a serialized instance still reads back after compatible field changes; a
     * change that is not compatible needs a new value.
     */
    private static final long serialVersionUID = 1L;
    private String facilityID;
    private String courseName;
    /**
     * Degrees, like markerLongitude below; null means the row gave no position, and toJson then
     * writes neither key.
     */
    private Double markerLatitude;
    private Double markerLongitude;
    private String phone;
    private String courseType;
    private String address;
    private String city;
    private String state;
    private String postcode;
    /**
     * Boxed so a missing count stays null and is left out of the JSON rather than written as 0.
     */
    private Integer holes;
    private Boolean clubRental;
    private Boolean pullCartRental;
    private Boolean restaurant;
    private Boolean snackbar;
    private Integer rating;
    private String stateID;
    /**
     * Set through setDistanceMile once a lookup has measured from the caller's position, in miles
     * as the tests read it; with no getter, toJson is the only way the value leaves the object.
     */
    private Double distanceMile;
    /**
     * Like totalYardage, null until the lookup that reads the course's holes sums them.
     */
    private Integer totalPar;
    private Integer totalYardage;

    /**
     * Leaves every field null, so toJson on a fresh instance returns an empty object.
     */
    public Facility() {
        super();
    }

    /**
     * Sets every column of a Courses row, in the order the queries select them.
     */
    public Facility(String facilityID, String courseName, Double markerLatitude, Double markerLongitude,
                    String phone, String courseType, String address, String city, String state, String postcode,
                    Integer holes, Boolean clubRental, Boolean pullCartRental, Boolean restaurant, Boolean snackbar,
                    Integer rating, String stateID)
    {
        super();
        // The derived fields distanceMile, totalPar and totalYardage are not arguments and stay
        // null here.
        this.facilityID = facilityID;
        this.courseName = courseName;
        this.markerLatitude = markerLatitude;
        this.markerLongitude = markerLongitude;
        this.phone = phone;
        this.courseType = courseType;
        this.address = address;
        this.city = city;
        this.state = state;
        this.postcode = postcode;
        this.holes = holes;
        this.clubRental = clubRental;
        this.pullCartRental = pullCartRental;
        this.restaurant = restaurant;
        this.snackbar = snackbar;
        this.rating = rating;
        this.stateID = stateID;
    }

    public String getFacilityID() {
        return facilityID;
    }

    public void setFacilityID(String facilityID) {
        this.facilityID = facilityID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Double getMarkerLatitude() {
        return markerLatitude;
    }

    public Double getMarkerLongitude() {
        return markerLongitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostcode() {
        return postcode;
    }

    public Integer getHoles() {
        return holes;
    }

    public Boolean getClubRental() {
        return clubRental;
    }

    public Boolean getPullCartRental() {
        return pullCartRental;
    }

    public Boolean getRestaurant() {
        return restaurant;
    }

    public Boolean getSnackbar() {
        return snackbar;
    }

    public Integer getRating() {
        return rating;
    }

    public String getStateID() {
        return stateID;
    }

    public void setDistanceMile(Double distanceMile) {
        this.distanceMile = distanceMile;
    }

    public Integer getTotalPar() {
        return totalPar;
    }

    public void setTotalPar(Integer totalPar) {
        this.totalPar = totalPar;
    }

    public Integer getTotalYardage() {
        return totalYardage;
    }

    public void setTotalYardage(Integer totalYardage) {
        this.totalYardage = totalYardage;
    }

    /**
     * Builds a new object on each call, so later setter calls do not change one already returned.
     * The tests read facilityID, courseName, distanceMile, totalPar and totalYardage by these key
     * names. org.json throws JSONException when a Double field holds NaN or infinity.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // With org.json a null value removes the key, so fields that were never set are left out.
        json.put("facilityID", facilityID);
        json.put("courseName", courseName);
        json.put("markerLatitude", markerLatitude);
        json.put("markerLongitude", markerLongitude);
        json.put("phone", phone);
        json.put("courseType", courseType);
        json.put("address", address);
        json.put("city", city);
        json.put("state", state);
        json.put("postcode", postcode);
        json.put("holes", holes);
        json.put("clubRental", clubRental);
        json.put("pullCartRental", pullCartRental);
        json.put("restaurant", restaurant);
        json.put("snackbar", snackbar);
        json.put("rating", rating);
        json.put("stateID", stateID);
        json.put("distanceMile", distanceMile);
        json.put("totalPar", totalPar);
        json.put("totalYardage", totalYardage);

        return json;
    }
}
