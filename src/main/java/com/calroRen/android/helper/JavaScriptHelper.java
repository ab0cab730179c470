/*
 * Bridges a Cordova web page and native Android: the page calls these public methods to read and
 * write course, scorecard, ad, gimme, notification, account and subscription data through a
 * DatabaseHelper, and most results come back as org.json objects or arrays. Calls in the other
 * direction go through WebView.loadUrl with "javascript:" URLs, which hand GPS fixes and
 * nearby-course prompts to scripts in the page. Location scanning is shared with GeoLocator
 * through its static listener, which is removed before each new scan and again once a fix is
 * delivered. Most bridge methods catch exceptions, log them and return an empty JSON value, false
 * or -1, so the page gets a default instead of an error. Toasts, dialogs and the progress bar are
 * posted to the UI thread of the DroidGap activity.
 */
package com.calroRen.android.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.calroRen.android.DTO.Account;
import com.calroRen.android.DTO.DrivingAccuracyStats;
import com.calroRen.android.DTO.Facility;
import com.calroRen.android.DTO.FavoriteAds;
import com.calroRen.android.DTO.Gimmes;
import com.calroRen.android.DTO.GreensInRegulationStats;
import com.calroRen.android.DTO.HoleGPS;
import com.calroRen.android.DTO.Notifications;
import com.calroRen.android.DTO.PreviousRoundStats;
import com.calroRen.android.DTO.PuttingAveragesStats;
import com.calroRen.android.DTO.ScoreCardPlayer;
import com.calroRen.android.DTO.ScoreCards;
import com.calroRen.android.DTO.ScoreCardsWithDetail;
import com.calroRen.android.DTO.ScoringByParStats;
import com.calroRen.android.DTO.ScoringStats;
import com.calroRen.android.DTO.Subscription;
import com.calroRen.android.GCMIntentService;
import com.calroRen.android.geolocation.GeoLocator;
import com.calroRen.android.utils.CourseDistanceComparator;
import com.calroRen.android.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.DroidGap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds one WebView, DroidGap and DatabaseHelper for its lifetime, while the static fields below
 * are shared by every instance.
 */
public class JavaScriptHelper {
	private DatabaseHelper mDBHelper;
	private DroidGap mGap;
	private WebView mAppView;
	/**
	 * Set through setMessageId and put back to 0 by setNotificationAsRead.
	 */
	private int mMessageId;
	private LocationManager mLocationManager;
	NotificationManager mNotificationManager;
	/**
	 * Created lazily on the UI thread by showProgressBar and set back to null by stopProgressBar,
	 * so at most one dialog is tracked at a time.
	 */
	private ProgressDialog progressDialog = null;
	private JSONArray cachedAllStates = null;
	/**
	 * Filled by the first getAllCountries call; nothing in this class resets it, so later calls
	 * return that same array.
	 */
	private JSONArray cachedAllCountries = null;
	/**
	 * Only stored and reported here; setAppOnBackground is the only writer.
	 */
	private boolean isAppOnBackground = false;
	
	/**
	 * Overwritten on every shareApp call, so it holds the text of the most recent share.
	 */
	public static String shareMessage;
	/**
	 * Read by shareApp to pick the share text; being static, whatever value was last assigned
	 * applies to every instance.
	 */
	public static int appID;
	/**
	 * Stays false until other code assigns it; getInternetConnection only reports it.
	 */
	public static boolean internetConnection = false;
        
        /**
         * Builds a plain-text ACTION_SEND intent and lets the user pick the target app from a
         * chooser; the activity passed in, not mGap, launches it.
         */
        public void shareApp(Activity activity)
        {
    	// Only appID 1 selects the first text; any other value, including the default 0, selects
    	// the second.
    	if(appID == 1)
    		shareMessage= "I thought you would really like this golfing app I have been using.  Download for FREE! Available for iphone http://tinyurl.com/WYCAPPand Android http://tinyurl.com/78zs2no";
    	else
    		shareMessage= "Download San Diego Golf GPS App for Free! Available for iPhone https://itunes.apple.com/us/app/san-diego-golf-powered-by-wyc/id582498557?mt=8"+
    				"and Android https://play.google.com/store/apps/details?id=com.sandiegocaddy.android";
    	
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The subject is left empty, so only EXTRA_TEXT carries the message.
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
		sharingIntent.setType("text/plain");
		activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }

	
        public int getAppID()
        {
        	return appID;
        }
        
        
	public boolean isAppOnBackground() {
		return isAppOnBackground;
	}
        
        /**
        * @return Internet connectivity status
        **/
        public boolean getInternetConnection(){
        	return internetConnection;
        }
	
	public void setAppOnBackground(boolean isAppOnBackground) {
		this.isAppOnBackground = isAppOnBackground;
	}

	/**
	 * Only stores the collaborators; no query, scan or script call happens until a bridge method
	 * runs.
	 */
	public JavaScriptHelper(DroidGap gap, WebView view, DatabaseHelper helper, LocationManager lm, NotificationManager nm) {
		mAppView = view;
		mGap = gap;
		mDBHelper = helper;
		mLocationManager = lm;
		mNotificationManager = nm;

	}

	public void notifyNearbyCourses() {
		// Runs script in the page. mAppView must already have loaded the page that defines
		// SydeVik.
		mAppView.loadUrl("javascript:SydeVik.notifyNearByCourses()");
	}

	public void requestForNearbyCourses() {
		// Passes this helper to the database helper as the callback target of the facilities
		// request.
		this.mDBHelper.requestFaclitiesCallBack(this);
	}

	public void getGPSLocation() {
		Log.d("JavaScriptHelper", "getGPSLocation");
		// Stops any scan still running on the shared listener before GeoLocator starts a new one
		// with this helper.
		if (GeoLocator.locationListener != null) {
			this.mLocationManager.removeUpdates(GeoLocator.locationListener);
		}
		GeoLocator.getGPSLocation(this.mLocationManager, this);
	}

	public void getCachedGPSLocation() {
		Log.d("JavaScriptHelper", "getCachedGPSLocation");
		if (GeoLocator.locationListener != null) {
			this.mLocationManager.removeUpdates(GeoLocator.locationListener);
		}
		// May be null when no last fix is available, in which case notifyAccurateGPSLoc does
		// nothing and the page gets no callback.
		Location location = GeoLocator
				.getCachedGPSLocation(this.mLocationManager);
		notifyAccurateGPSLoc(location);
	}

	public void stopGPSScanning() {
		// Does nothing when no listener has been created yet.
		if (GeoLocator.locationListener != null) {
			Log.d("JavaScriptHelper", "stop gps scanning");
			this.mLocationManager.removeUpdates(GeoLocator.locationListener);
		}
	}

	/**
	 * Ignores a null location. A non-null fix ends the scan and is pushed to the page latitude
	 * first, even though other methods here take longitude first.
	 */
	public void notifyAccurateGPSLoc(Location location) {
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			Log.d("JavaScriptHelper", "notify location from device GPS "
					+ latitude + "/" + longitude);
			if (GeoLocator.locationListener != null) {
				this.mLocationManager.removeUpdates(GeoLocator.locationListener);
			}

			// Double concatenation always writes a '.' decimal point, so a fix of 32.7 and -117.1
			// becomes "javascript:GeoLocator.notifyLocation(32.7,-117.1)".
			mAppView.loadUrl("javascript:GeoLocator.notifyLocation(" + latitude
					+ "," + longitude + ")");

		}
	}
	
	
	/**
	 * Takes the searcher's longitude before latitude. Fetches up to maxCount facilities, attaches
	 * each one's distance from the searcher, converts them to JSON and sorts them with
	 * CourseDistanceComparator; a null or empty result gives an empty array.
	 */
	public JSONArray getNearbyCourses(double slong, double slat, int maxCount){
		// The capacity of 100 is only a starting size; the list grows past it if more facilities
		// come back.
		ArrayList<JSONObject> ret = new ArrayList<JSONObject>(100);

		ArrayList<Facility> facilities = mDBHelper.retrieveCourses(slong, slat,maxCount);
		
	
		if (facilities != null && facilities.size() > 0) {
			JSONObject json;
			Double distanceMile=0.0;
			for (Facility facility : facilities) {
				// Argument order is facility longitude, facility latitude, then searcher longitude
				// and latitude, matching the other distance calls in this class.
				distanceMile = Utils.getDistantFromGPS(facility.getMarkerLongitude(), facility.getMarkerLatitude(), slong, slat);
				facility.setDistanceMile(distanceMile);
								
				// A facility whose toJson throws is logged and left out, so the array can be
				// shorter than the facility list.
				try {
					json = facility.toJson();
					ret.add(json);
				} catch (JSONException e) {
					Log.d("JavaScriptHelper", e.getMessage());
				}
			}
		}
		// The sort runs on the JSON objects, after the distance has been written into each, so the
		// comparator sees the distance field.
		Collections.sort(ret, new CourseDistanceComparator());
		return new JSONArray(ret);
	}
	
	public JSONArray getAllCountries() {
		// Cached even when empty: if the first query returns no countries, every later call keeps
		// returning that empty array.
		if (this.cachedAllCountries != null) {
			return this.cachedAllCountries;
		}
		JSONArray ret = new JSONArray();
		ArrayList<String> Countries = mDBHelper.retrieveAllCountries();
		if (Countries != null && Countries.size() > 0) {
			for (String country : Countries) {
				ret.put(country);
			}
		}
		//cache the result for the next use
		this.cachedAllCountries = ret;
		return ret;
	}

	/**
	 * Not cached, unlike countries; every call queries the database and keeps the helper's order.
	 */
	public JSONArray getAllStates(String country) {
		JSONArray ret = new JSONArray();
		ArrayList<String> states = mDBHelper.retieveAllState(country);
		if (states != null && states.size() > 0) {
			for (String state : states) {
				ret.put(state);
			}
		}
		return ret;
	}
 /**
  * Same conversion as the other list lookups, one array entry per name the helper returns for the
  * course, each logged as it is added.
  */
 public JSONArray getCountryName(String courseID) {
	  JSONArray ret = new JSONArray();
     ArrayList<String> countryname= mDBHelper.retrieveCountryName(courseID);
     if (countryname != null && countryname.size() > 0) {
             for ( String Country : countryname) {
        	   ret.put(Country);
        	   Log.d("", "jdoe"+Country);
             }
     }
     return ret;
 }

	/**
	 * A null or empty city list gives an empty array.
	 */
	public JSONArray getAllCitiesByStateFromDB(String state) {
		JSONArray ret = new JSONArray();
		ArrayList<String> cities = mDBHelper.retieveCitiesByState(state);
		if (cities != null && cities.size() > 0) {
			for (String city : cities) {
				ret.put(city);
			}
		}
		return ret;
	}

	/**
	 * Attaches distances like getNearbyCourses but does not sort, so courses keep the order the
	 * database returns.
	 */
	public JSONArray getCoursesByCityState(String city, String state,
			double slong, double slat) {
		ArrayList<JSONObject> ret = new ArrayList<JSONObject>(100);
		ArrayList<Facility> facilities = mDBHelper.retieveCoursesByCityState(
				city, state);
		if (facilities != null && facilities.size() > 0) {
			JSONObject json;
			Double distanceMile=0.0;
			for (Facility facility : facilities) {
				try {
					distanceMile = Utils.getDistantFromGPS(facility.getMarkerLongitude(), facility.getMarkerLatitude(), slong, slat);
					facility.setDistanceMile(distanceMile);
					json = facility.toJson();
					ret.add(json);
				} catch (JSONException e) {
					Log.d("JavaScriptHelper", e.getMessage());
				}
			}
		}
		return new JSONArray(ret);
	}
	
	/**
	 * Distances are attached but the list is not sorted; a facility whose toJson throws is dropped
	 * without a log entry.
	 */
	public JSONArray getSearchedCourses(String searchedCourse, double slong,	double slat ) {
		Log.d("JavaScriptHelper jdoe", "jdoe from jSH" + searchedCourse);
		
		ArrayList<JSONObject> ret = new ArrayList<JSONObject>();
		ArrayList<Facility> facilities = mDBHelper.retrieveSearchedCourses(searchedCourse);
		if (facilities != null && facilities.size() > 0) {
			JSONObject json;
			Double distanceMile=0.0;
			for (Facility facility : facilities) {
				try {
					distanceMile = Utils.getDistantFromGPS(facility.getMarkerLongitude(), facility.getMarkerLatitude(), slong, slat);
					facility.setDistanceMile(distanceMile);
					json = facility.toJson();
					ret.add(json);
				} catch (JSONException e) {
				}
			}
		}
		return new JSONArray(ret);
		
		
	}

	public JSONObject getCourseInfoYardagePar(String facilityID) {
		// Stays an empty object when the facility is missing or its conversion fails.
		JSONObject ret = new JSONObject();
		Facility facility = mDBHelper.retieveCourseInfoYardageParFromDB(facilityID);
		if (facility != null) {
			try {
				ret = facility.toJson();
			} catch (JSONException e) {
				Log.d("JavaScriptHelper", e.getMessage());
			}
		}

		return ret;

	}
	public void setCourseRating(String courseID, String rating) {
		try {
			// Rating must be an integer string: "4" updates the course, while "4.5" or null
			// throws, is logged, and nothing is written.
			mDBHelper.updateCourseRating(courseID, Integer.parseInt(rating));
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());

		}
	}

	/**
	 * Expects a JSON object string carrying a "results" array, such as {"results":[...]}. A null
	 * or empty string, a missing key or bad JSON all lead to an empty object.
	 */
	public JSONObject putCourseInfoAndRetrieveYardagePar(
			String holeGPSArrayStr) {
		try {						
			if(holeGPSArrayStr!=null && holeGPSArrayStr.length()>0) {
				JSONObject json = new JSONObject(holeGPSArrayStr);	
				JSONArray holeGPSArray = json.getJSONArray("results");
				if (holeGPSArray != null){
					Facility facility = mDBHelper.insertCourseInfoAndRetrieveYardageParFromDB(holeGPSArray);	
					if (facility != null) {
						// Returns as soon as the stored facility converts; every other path falls
						// through to the empty object below.
						return facility.toJson();
					}	
				}
	    	}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
			
		return new JSONObject();
	}
	
	
	public JSONObject getCourse(String courseId) {
		JSONObject ret = new JSONObject();
		try {
			// Each map key becomes a key of the result with its hole converted to JSON; if one
			// conversion throws, the loop stops and the object keeps only the keys already added.
			Map<String, HoleGPS> courseInfo = mDBHelper.retrieveCourse(courseId);
			if (courseInfo != null && courseInfo.size() > 0) {
				Set<String> keys = courseInfo.keySet();
				for (String key : keys) {
					ret.put(key, courseInfo.get(key).toJson());
				}
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return ret;
	}

	
	public JSONArray getDetailScoreForRound(String scorecardid) {
		JSONArray rets = new JSONArray();
		try {
			// A non-numeric id throws, is logged and yields an empty array; a conversion failure
			// midway leaves the players already added.
			ArrayList<ScoreCardPlayer> scps = mDBHelper.retrieveDetailScoreForRound(Integer.parseInt(scorecardid));	
				if (scps != null) {
					for (ScoreCardPlayer scp : scps) {
						rets.put(scp.toJson());
					}
				}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return rets;
	}

	public JSONObject getScoreCard(String scorecardid) {
		JSONObject ret = new JSONObject();
		try {
			// A non-numeric id or missing scorecard yields an empty object.
			ScoreCards scorecards = mDBHelper.retieveScoreCard(Integer.parseInt(scorecardid));	
			if (scorecards != null) {
				ret = scorecards.toJson();
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return ret;
	}

	public int createScoreCard(String courseID, String dateValue) {
		// -1 is returned only when the helper throws; otherwise the value is whatever
		// createScoreCard returns.
		int scorecardid = -1;
		try {
			scorecardid = mDBHelper.createScoreCard(courseID, dateValue);
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return scorecardid;
	}

	/**
	 * scoreStr must be a JSON object with all ten keys read below; a missing key, a non-object top
	 * value (ClassCastException) or bad JSON makes the call return false and save nothing.
	 */
	public boolean addScoreForHole(String scoreStr) {
		boolean result = false;
		try {
			if(scoreStr!=null && scoreStr.length()>0) {
				JSONObject score = (JSONObject) new JSONTokener(scoreStr).nextValue();
				int scoreCardID = score.getInt("SCORECARD_ID");
				ScoreCardPlayer scp = new ScoreCardPlayer();
				// getInt also accepts numeric strings such as "4", while FAIRWAYS is kept as a
				// string.
				scp.setCLUB(score.getInt("CLUB"));
				scp.setFAIRWAYS(score.getString("FAIRWAYS"));
				scp.setGIR(score.getInt("GIR"));
				scp.setHOLE_NUM(score.getInt("HOLE_NUM"));
				scp.setPAR(score.getInt("PAR"));
				scp.setPENALTY_STROKES(score.getInt("PENALTY_STROKES"));
				scp.setPUTTS(score.getInt("PUTTS"));
				scp.setSAND_SHOTS(score.getInt("SAND_SHOTS"));
				scp.setSCORE(score.getInt("SCORE"));
				// The scorecard id goes both into the player record and as the first argument of
				// the update.
				scp.setSCORECARD_ID(scoreCardID);
				result = mDBHelper.updateScoreForHole(scoreCardID,scp);
	    	}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return result;
	}

	/**
	 * Takes the hole number first and the scorecard id second, and requires both to be non-empty;
	 * an empty object means no match or unparseable input.
	 */
	public JSONObject getScoreForHole(String holeNum,String scorecardid ) {
		JSONObject result = new JSONObject();	
		try {
			if(scorecardid!=null && scorecardid.length()>0 && holeNum!=null && holeNum.length()>0) {
				ScoreCardPlayer scp = mDBHelper.retrieveScoreForHole(Integer.parseInt(holeNum),Integer.parseInt(scorecardid));
				if (scp != null) {
					result = scp.toJson();
				}
	    	}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return result;
	}
	
	/**
	 * Returns true once the helper call returns without throwing; courseID is not checked and is
	 * passed through as given.
	 */
	public boolean updateScoreCardDate(String scorecardid, String courseID, String updateDate) {
		boolean result = false;	
		try {
			if(scorecardid!=null && scorecardid.length()>0 && updateDate!=null && updateDate.length()>0) {
				mDBHelper.updateScoreCardDate(scorecardid, courseID, updateDate);
				result = true;
	    	}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return result;
	}
	
	/**
	 * Every one of the seven keys must be present; note that the JSON key "campaignName" feeds
	 * setCompaignName.
	 */
	public boolean saveAds(String adsStr) {
		boolean result = false;
		try {
			if(adsStr!=null && adsStr.length()>0) {
				JSONObject adsJson = (JSONObject) new JSONTokener(adsStr).nextValue();
				FavoriteAds ads = new FavoriteAds();
				ads.setAdID(adsJson.getString("adID"));
				ads.setAdName(adsJson.getString("adName"));
				ads.setCompaignName(adsJson.getString("campaignName"));
				ads.setCourseID(adsJson.getString("courseID"));
				ads.setURL(adsJson.getString("URL"));
				ads.setBannerImagePath(adsJson.getString("bannerImagePath"));
				ads.setFullScreenImagePath(adsJson.getString("fullScreenImagePath"));				
				result = mDBHelper.saveAds(ads);
	    	}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return result;
	}
	
	/**
	 * Ads that fail conversion end the loop, leaving the ones already added in the array.
	 */
	public JSONArray getAllAds() {
		JSONArray rets = new JSONArray();
		try {
			ArrayList<FavoriteAds> adslists = mDBHelper.retrieveAllFavoriteAds();	
				if (adslists != null) {
					for (FavoriteAds ads : adslists) {
						rets.put(ads.toJson());
					}
				}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return rets;
	}
	
	/**
	 * Same pattern as getAllAds, over every stored notification.
	 */
	public JSONArray getAllNotifications() {
		JSONArray rets = new JSONArray();
		try {
			ArrayList<Notifications> notificationslists = mDBHelper.retrieveAllNotifications();	
				if (notificationslists != null) {
					for (Notifications notification : notificationslists) {
						rets.put(notification.toJson());
					}
				}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return rets;
	}
	
	/**
	 * Loads every notification and returns the first whose id matches messageid ignoring case; no
	 * match gives an empty object.
	 */
	public JSONObject getNotification(String messageid) {
		JSONObject ret = new JSONObject();
		
		try {
			ArrayList<Notifications> notificationslists = mDBHelper.retrieveAllNotifications();
			if (notificationslists != null) {
				for (Notifications notification : notificationslists) {
					if (notification.getMessageId().equalsIgnoreCase(messageid)){
						ret = notification.toJson();
						break;
					}
				}
					
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return ret;
	}
	
	/**
	 * The database row is marked read before the id is parsed for the status-bar cancel, and there
	 * is no try block here, so a non-numeric id leaves the row read and the exception reaches the
	 * caller.
	 */
	public void setNotificationAsRead(String messageid) {
		mDBHelper.setNotificationAsRead(messageid);
		mNotificationManager.cancel(Integer.parseInt(messageid));
		// Clears the pending message id once its notification has been handled.
		setMessageId(0);
	}
		
	/**
	 * Counts notifications whose isRead is false; a null list gives 0.
	 */
	public int getUnreadNotificationCount() {
		int unreadNotificationCount = 0;
		ArrayList<Notifications> notificationslists = mDBHelper.retrieveAllNotifications();
		if (notificationslists != null) {
			for(Notifications notification : notificationslists) {
					if(!notification.isRead())
						unreadNotificationCount++;
			}
		}
		return unreadNotificationCount;
	}

	public void deleteRoundScore(String scorecardid){
		try {
			// A non-numeric id throws NumberFormatException, which is logged, and nothing is
			// deleted.
			mDBHelper.deleteScoreCard(Integer.parseInt(scorecardid));
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
	}

	public void endRoundScore(String scorecardid){
		try {
			// Same parsing rule as deleteRoundScore; a bad id is logged and no scorecard is ended.
			mDBHelper.endScoreCard(Integer.parseInt(scorecardid));
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
	}

	
	public void deleteAllRoundScore(){
		try {
			// Failures are only logged; the caller gets no signal either way.
			mDBHelper.deleteAllScoreCard();
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
	}
	
	public JSONObject getPrevRoundHoleStats(String courseID, String holeNum, String curScoreCardID) {	
		JSONObject ret = new JSONObject();
		try {
			// Both holeNum and curScoreCardID must parse as integers; otherwise the error is
			// logged and an empty object returned.
			PreviousRoundStats stats = mDBHelper.retrievPrevRoundHoleStats(courseID, Integer.parseInt(holeNum),Integer.parseInt(curScoreCardID));

			if (stats != null) {
				ret = stats.toJson();
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Converts every scorecard with detail; a conversion failure keeps the entries already added.
	 */
	public JSONArray getAllScoreCards() {
		JSONArray rets = new JSONArray();
		try {
			ArrayList<ScoreCardsWithDetail> scs = mDBHelper
					.retieveAllScoreCards();
			if (scs != null) {
				for (ScoreCardsWithDetail sc : scs) {
					rets.put(sc.toJson());
				}
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return rets;

	}
	public JSONObject getAds(String adID) {
		Log.d("gettingAdfromDB", "ad:"+adID);
		JSONObject json = new JSONObject();
		try{
			// A null or empty id returns the empty object without touching the database.
			if(adID!=null && adID.length()>0) {
				FavoriteAds ads = mDBHelper.retrieveAds(adID);	
				// If no ad is stored under adID, the empty object is returned.
				if (ads != null) {
					json = ads.toJson();
				}
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return json;
	}
	
	/**
	 * noOfRounds must parse as an integer, for example "5" passes 5 to the helper. Empty input, a
	 * parse error or a null stats object (whose toJson then throws) all end in an empty object.
	 */
	public JSONObject getDriveAccuracyStats(String noOfRounds) {
		JSONObject json = new JSONObject();
		try{
			if(noOfRounds!=null && noOfRounds.length()>0) {
				DrivingAccuracyStats das = mDBHelper.retrieveDrivingAccuracyStats(Integer.parseInt(noOfRounds));	
				json = das.toJson();
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return json;
	}

	/**
	 * Same parsing and fallback rules as getDriveAccuracyStats.
	 */
	public JSONObject getGreensInRegulationStats(String noOfRounds) {
		JSONObject json = new JSONObject();
		try{
			if(noOfRounds!=null && noOfRounds.length()>0) {
				GreensInRegulationStats girs = mDBHelper.retrieveGreensInRegulationStats(Integer.parseInt(noOfRounds));	
				json = girs.toJson();
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return json;
	}

	/**
	 * Same parsing and fallback rules as getDriveAccuracyStats.
	 */
	public JSONObject getScoringStats(String noOfRounds) {
		JSONObject json = new JSONObject();
		try{
			if(noOfRounds!=null && noOfRounds.length()>0) {
				ScoringStats ss = mDBHelper.retrieveScoringStats(Integer.parseInt(noOfRounds));	
				json = ss.toJson();
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return json;
	}
	
	/**
	 * Same parsing and fallback rules as getDriveAccuracyStats.
	 */
	public JSONObject getPuttingAveragesStats(String noOfRounds) {
		JSONObject json = new JSONObject();
		try{
			if(noOfRounds!=null && noOfRounds.length()>0) {
				PuttingAveragesStats pas = mDBHelper.retrievePuttingAveragesStats(Integer.parseInt(noOfRounds));	
				json = pas.toJson();
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return json;
	}

	/**
	 * Same parsing and fallback rules as getDriveAccuracyStats.
	 */
	public JSONObject getScoringByParStats(String noOfRounds) {
		JSONObject json = new JSONObject();
		try{
			if(noOfRounds!=null && noOfRounds.length()>0) {
				ScoringByParStats sbps = mDBHelper.retrieveScoringByParStats(Integer.parseInt(noOfRounds));	
				json = sbps.toJson();
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return json;
	}
	
	/**
	 * Converts every stored gimme, keeping the entries added before any conversion failure.
	 */
	public JSONArray getAllGimmes() {
		JSONArray rets = new JSONArray();
		try {
			ArrayList<Gimmes> gimmeslist = mDBHelper
					.retrieveAllGimmes();
			if (gimmeslist != null) {
				for (Gimmes gimme : gimmeslist) {
					rets.put(gimme.toJson());
				}
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return rets;

	}
	
	public JSONObject getGimmes(String gimmesID) {
		JSONObject ret = new JSONObject();
		try{
			// Null or empty ids skip the query and return an empty object.
			if(gimmesID!=null && gimmesID.length()>0) {
				Gimmes gimmes = mDBHelper.retrieveGimmes(gimmesID);
				if (gimmes != null) {
					ret = gimmes.toJson();
				}
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return ret;
	}
	
	/**
	 * All eight keys must be present; the key "ShowAddress" feeds setShowAddressNum, and each
	 * field is logged as it is set.
	 */
	public boolean saveGimmes(String gimmesStr) {
		boolean result = false;
		try {
			if(gimmesStr!=null && gimmesStr.length()>0) {
		
				JSONObject gimmeJson = (JSONObject) new JSONTokener(gimmesStr).nextValue();
				Log.d("JDOEhelper", "jdoegimme: "+ gimmesStr);
				Gimmes gimmes = new Gimmes();
				gimmes.setGimmeID(gimmeJson.getString("GimmeID"));
				
				gimmes.setGimmeName(gimmeJson.getString("GimmeName"));
				Log.d("JDOEhelper", "jdoegimme: "+ gimmes.getGimmeID());
				gimmes.setDetails(gimmeJson.getString("Details"));
				Log.d("JDOEhelper", "jdoegimme: "+ gimmes.getDetails());
				gimmes.setShowAddressNum(gimmeJson.getString("ShowAddress"));
				Log.d("JDOEhelper", "jdoegimme: "+ gimmes.getShowAddress());
				gimmes.setAddress(gimmeJson.getString("Address"));
				Log.d("JDOEhelper", "jdoegimme: "+ gimmes.getAddress());
				gimmes.setCity(gimmeJson.getString("City"));
				Log.d("JDOEhelper", "jdoegimme: "+ gimmes.getCity());
				gimmes.setState(gimmeJson.getString("State"));
				Log.d("JDOEhelper", "jdoegimme: "+ gimmes.getState());
				gimmes.setZipcode(gimmeJson.getString("Zipcode"));
				Log.d("JDOEhelper", "jdoegimme: "+ gimmes.getZipcode());	
				result = mDBHelper.saveGimmes(gimmes);

	    	}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return result;
	}
	
	public boolean useGimmes(String gimmeID) {
		boolean result = false;
		try {
			if(gimmeID!=null && gimmeID.length()>0) {
				// The result is whatever useGimme reports; empty ids return false without a query.
				result = mDBHelper.useGimme(gimmeID);
	    	}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return result;
	}
	
	/**
	 * All thirteen keys must be present or nothing is stored and false is returned; errors are
	 * logged under the tag "rroe" rather than JavaScriptHelper.
	 */
	public boolean registerUser(String accountStr) {
		boolean result = false;
		try {
			if(accountStr!=null && accountStr.length()>0) {
				JSONObject accountJson = (JSONObject) new JSONTokener(accountStr).nextValue();
				Account account = new Account();
				
				account.setPlayerID(accountJson.getString("playerID"));
				account.setNAME(accountJson.getString("NAME"));
				account.setEMAIL(accountJson.getString("EMAIL"));
				account.setSTATE(accountJson.getString("STATE"));
				account.setZIP_CODE(accountJson.getString("ZIP_CODE"));
				account.setAGE(accountJson.getString("AGE"));
				account.setGENDER(accountJson.getString("GENDER"));
				account.setINCOME_LEVEL(accountJson.getString("INCOME_LEVEL"));
				account.setMAILING_ADDRESS(accountJson.getString("MAILING_ADDRESS"));
				account.setEST_ROUNDS_PER_YEAR(accountJson.getString("EST_ROUNDS_PER_YEAR"));
				account.setCLUBS_USED(accountJson.getString("CLUBS_USED"));
				account.setBALLS_USED(accountJson.getString("BALLS_USED"));
				account.setUSE_TEE_TIME_SERVICE(accountJson.getString("USE_TEE_TIME_SERVICE"));			
				result = mDBHelper.registerUser(account);
				// Runs after every registration attempt that reached it, whether registerUser
				// returned true or false.
				mDBHelper.displayUser();
	    	}
		} catch (Exception e) {
			Log.d("rroe", e.getMessage());
		}
		return result;
	}
	public JSONObject getUser() {
		JSONObject ret = new JSONObject();		
		try {
			// A missing account gives an empty object.
			Account account = mDBHelper.retrieveAccount();
			if (account != null) {
				ret = account.toJson();
			}
		} catch (Exception e) {
			Log.d("JavaScriptHelper", e.getMessage());
		}
		return ret;
	}
	
	public void logFlurryAnalyticsEvent(String strEventName)
	{
		try
		{
			// Null or empty event names are skipped without logging.
			if (strEventName != null && strEventName.length() > 0) {
				Log.d("JavaScriptHelper-logFlurryAnalyticsEvent:",strEventName);
				FlurryAgent.logEvent(strEventName);
			}
		}
		catch (Exception e)
		{
			Log.d("JavaScriptHelper", e.getMessage());
		}
	}
	
	//for passing parameters
	public void logFlurryAnalyticsEvent(String strEventName, String Parameters)
	{
		// Parameters, when given, must be a JSON object string; each value is read with getString,
		// so {"hole":3} becomes the map entry "hole" to "3". Empty or null Parameters log the
		// event with a null map.
		try
		{
			if (strEventName != null && strEventName.length() > 0) 
			{
				Map<String, String> EventParams = null;
				if(Parameters != null && Parameters.length() > 0) 
				{
					JSONObject jsonParameters = (JSONObject) new JSONTokener(Parameters).nextValue();				
					EventParams = new HashMap<String,String>();
					
					Iterator<String> keys = jsonParameters.keys();
					  while( keys.hasNext() ){
					        String key = keys.next();				       
					        EventParams.put(key, jsonParameters.getString(key));
					   }
				}
				FlurryAgent.logEvent(strEventName, EventParams);
			}
		}
		catch (Exception e)
		{
			Log.d("JavaScriptHelper", e.getMessage());
		}
	}
	
	//for showing the direction in android device using maps application
	public void showAndroidDirection(double startLong, double startLati,double endLong, double endLati)
	{
			// The parameters arrive longitude first, but maps URLs want latitude first, so the
			// arguments are reordered here. %1.6f keeps six decimals with a '.' in every locale,
			// so startLati 40.5 and startLong -74.25 become "saddr=40.500000,-74.250000".
			String strURI = String.format(Locale.US, "http://maps.google.com/?saddr=%1.6f,%1.6f&daddr=%1.6f,%1.6f",
					startLati, startLong, endLati, endLong);
			// NEW_TASK is added so the maps activity starts in its own task.
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strURI)); 
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			mGap.startActivity(i);
	}
	
	public void showAndroidYoutubIntent(String strLink)
	{
		// The link is parsed as given, so any URI the page supplies is handed to the system VIEW
		// handler.
		mGap.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(strLink)));
	}
	
	
	public String getTelephoneNumber() {
		return "123344";
	}

	
	public boolean isDBReady() {
		// Reports whether the database helper finds its database; the query methods above rely on
		// it.
		return mDBHelper.isDbExist();
	}
	
	/**
	 * synchronized only covers posting the runnable; the toast itself is shown later on the UI
	 * thread.
	 */
	public synchronized void showToast(final String message) {
		final DroidGap ctx = mGap;
		Runnable runnable = new Runnable() {
			public void run() {
				Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
			}
		};
		ctx.runOnUiThread(runnable);
	}

	public synchronized void showDialogBox(final String title, final String message) {
		final DroidGap ctx = mGap;
		Runnable runnable = new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mGap);
				// A null listener leaves the OK button with the dialog's default behaviour of
				// dismissing.
				builder.setPositiveButton("OK", null);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.show();
			}
		};
		ctx.runOnUiThread(runnable);
	}

	
	
	
	/**
	 * Reuses an open dialog instead of stacking a new one: showProgressBar("Loading") then
	 * showProgressBar("Saving") leaves one dialog reading "Saving".
	 */
	public synchronized void showProgressBar(final String message) {
		final DroidGap ctx = mGap;
		Runnable runnable = new Runnable() {
			public void run() {
				if(progressDialog==null){
					progressDialog = new ProgressDialog(mGap);
				}			        
				progressDialog.setMessage(message);
				progressDialog.show();
			}
		};
		ctx.runOnUiThread(runnable);
	}
	
	
	public synchronized void stopProgressBar() {
		// Dismisses on the UI thread, after any showProgressBar posted before it, and clears the
		// field, so the next showProgressBar starts a fresh dialog.
		final DroidGap ctx = mGap;
		Runnable runnable = new Runnable() {
			public void run() {
				if(progressDialog!=null){
					progressDialog.dismiss();
					progressDialog=null;
				}			        
			}
		};
		ctx.runOnUiThread(runnable);
	}

	

			
	public String getAppVersion() {
		// Returned unchanged when the package lookup throws.
		String versionName="<unknown>";
		try {
			versionName = this.mGap.getPackageManager().getPackageInfo(this.mGap.getPackageName(), 0).versionName;
		} catch(Exception exception) {
			Log.d("JavaScriptHelper", exception.getMessage());
		}
		return versionName;
	}
	
	
	/**
	 * A subscription exists exactly when the helper finds a row for this type and id; "Course" and
	 * "Advertiser" are the two types used here.
	 */
	private boolean isSubscribedTo(String source, String refId) {
		Subscription subscription = this.mDBHelper.fetchSubscriptionWithTypeAndValue(source, refId);
		return (subscription != null);
	}
	
	public boolean isSubscribedToCourse(String courseId) {
		return this.isSubscribedTo("Course", courseId);
	}
	
	public boolean isSubscribedToAdvertiser(String advertiserId) {
		return this.isSubscribedTo("Advertiser", advertiserId);
	}
	
	private boolean subscribeTo(String source, String refId) {
		Subscription subscription = new Subscription(source, refId);
		// Push registration with "YES" is requested before the local row is written; the return
		// value reflects only the database write.
		GCMIntentService.registerPushSubscriptionThread(source, refId, "YES");
		return this.mDBHelper.createSubscription(subscription);
	}
	
	public boolean subscribeToCourse(String courseId) {
		return this.subscribeTo("Course", courseId);
	}
	
	public boolean subscribeToAdvertiser(String advertiserId) {
		return this.subscribeTo("Advertiser", advertiserId);
	}
	
	private boolean unsubscribeFrom(String source, String refId) {
		Subscription subscription = new Subscription(source, refId);
		// Mirrors subscribeTo with "NO", and again the result comes only from the database delete.
		GCMIntentService.registerPushSubscriptionThread(source, refId, "NO");
		return this.mDBHelper.deleteSubscription(subscription);
	}
	
	public boolean unsubscribeFromCourse(String courseId) {
		return this.unsubscribeFrom("Course", courseId);
	}
	
	public boolean unsubscribeFromAdvertiser(String advertiserId) {
		return this.unsubscribeFrom("Advertiser", advertiserId);
	}
	
	/**
	 * Parses dealStr, which needs Longitude and Latitude, and adds a "distance" string.
	 * DecimalFormat("#") rounds half-even to a whole number, so 3.6 becomes "4" and 2.5 becomes
	 * "2".
	 */
	public JSONObject addDistanceToDeal(double slong, double slat, String dealStr) {
		
		JSONObject deal = new JSONObject();
		
		try {
			// If parsing fails the empty object is returned; if it succeeds but a coordinate key
			// is missing, the parsed deal comes back without a distance.
			deal = (JSONObject) new JSONTokener(dealStr).nextValue();
			Double distanceMile = Utils.getDistantFromGPS(deal.getDouble("Longitude"), deal.getDouble("Latitude"), slong, slat);
			String distanceStr = new DecimalFormat("#").format(distanceMile);
			deal.put("distance", distanceStr);
		} catch(Exception exception) {
			Log.d("JavaScriptHelper", exception.getMessage());
		}
		
		return deal;
		
	}
	
	public void setMessageId(int mMessageId) {
		this.mMessageId = mMessageId;
	}


	public int getMessageId() {
		// Every read is logged with the current value.
		Log.d("JavaScriptHelper", "getMessageID(): " + this.mMessageId);
		return this.mMessageId;
	}

}
