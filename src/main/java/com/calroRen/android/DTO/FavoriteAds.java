/*
 * Describes one ad entry: an id, a name, a campaign, a course id, two image paths and a URL.
 * Setters fill it, and toJson puts only the id, the name and the two image paths into JSON. The
 * campaign, the course id and the URL reach other code only through their getters.
 */
package com.calroRen.android.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteAds implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * All seven fields are strings; none is parsed or checked here.
	 */
	private String adID;
    private String adName;
	private String compaignName;
	private String courseID;
	private String bannerImagePath;
	private String fullScreenImagePath;
	private String URL;
	
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public String getAdID() {
		return adID;
	}
	public void setAdID(String adID) {
		this.adID = adID;
	}
	public String getAdName() {
		return adName;
	}
	public void setAdName(String adName) {
		this.adName = adName;
	}
	public String getCompaignName() {
		return compaignName;
	}
	public void setCompaignName(String compaignName) {
		this.compaignName = compaignName;
	}
	public String getCourseID() {
		return courseID;
	}
	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}
	public String getBannerImagePath() {
		return bannerImagePath;
	}
	public void setBannerImagePath(String bannerImagePath) {
		this.bannerImagePath = bannerImagePath;
	}
	public String getFullScreenImagePath() {
		return fullScreenImagePath;
	}
	public void setFullScreenImagePath(String fullScreenImagePath) {
		this.fullScreenImagePath = fullScreenImagePath;
	}
	/**
	 * Only four keys are written: adID, adName, bannerImagePath and fullScreenImagePath.
	 * compaignName, courseID and URL are not part of the JSON.
	 */
	public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
       
        // A null value makes org.json's put drop that key, so an entry with no banner path has no
        // "bannerImagePath" key at all.
        json.put("adID", adID);
        json.put("adName", adName);
        json.put("bannerImagePath", bannerImagePath);
        json.put("fullScreenImagePath", fullScreenImagePath);
        
        return json;
    }
	
	
}
