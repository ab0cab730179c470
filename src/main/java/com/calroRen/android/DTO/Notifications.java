/*
 * Holds one push message: the course, advertiser and sales area it belongs to, and whether the
 * user has read it. It turns the message into the JSON object handed to the page. Every field but
 * read is a string set through its own setter, including date and numberSent, and the class parses
 * none of them.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable record of one push notification as the notifications table holds it.
 */
public class Notifications implements Serializable {

    /**
     * Same serialization rule as the other records in this package.
     */
    private static final long serialVersionUID = 1L;
    private String advertiserId;
    private String courseId;
    private String date;
    /**
     * Primitive, so a new instance counts as unread until setRead(true) is called.
     */
    private boolean read;
    private String message;
    private String messageId;
    private String numberSent;
    private String salesAreaId;
    private String state;
    private String title;
    private String type;
    private String userId;

    public String getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getNumberSent() {
        return numberSent;
    }

    public void setNumberSent(String numberSent) {
        this.numberSent = numberSent;
    }

    public String getSalesAreaId() {
        return salesAreaId;
    }

    public void setSalesAreaId(String salesAreaId) {
        this.salesAreaId = salesAreaId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns a new object on each call; numberSent and date go in as strings, not as a number or
     * a date.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // With org.json a null value removes the key, so fields that were never set are left out.
        json.put("advertiserId", advertiserId);
        json.put("courseId", courseId);
        json.put("date", date);
        // Unlike the string fields, read is always written, because a primitive boolean is boxed
        // to a non-null Boolean.
        json.put("read", read);
        json.put("message", message);
        json.put("messageId", messageId);
        json.put("numberSent", numberSent);
        json.put("salesAreaId", salesAreaId);
        json.put("state", state);
        json.put("title", title);
        json.put("type", type);
        json.put("userId", userId);

        return json;
    }
}
