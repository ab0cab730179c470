/*
 * Brings the local course table in line with a server in two POST rounds on a background thread.
 * First it sends the last update date and writes each returned course through
 * DatabaseHelper.updateCourse. Then it sends the last delete date and passes each returned course
 * ID to deleteCourse. Both dates are read from the "sydevikPrefs" preferences when the task is
 * built, and each is replaced by today's date after its round gets a non-empty reply. The work
 * waits until the database exists, so the task can start before the database has been set up.
 */
package com.calroRen.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.calroRen.android.DTO.Facility;
import com.calroRen.android.SydevikActivity;
import com.calroRen.android.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchCourseTask extends AsyncTask<String, Void, Boolean> 
{
	/**
	 * Name of the POST parameter that carries the date of the last sync, in both rounds.
	 */
	public static final String LastSync = "LastSync";
	DatabaseHelper myDbHelper = null;
	SharedPreferences myPrefs = null;
	/**
	 * Dates as yyyy-MM-dd text, fixed at construction, so a date saved by one run only reaches a
	 * later task instance.
	 */
	String lastUpdateSyncStr = null;
	String lastDeleteSyncStr = null;
	SimpleDateFormat dateFormat = null;
	
	public  FetchCourseTask(SydevikActivity activity, DatabaseHelper dbHelper){
		this.myDbHelper = dbHelper;
		this.myPrefs = activity.getSharedPreferences("sydevikPrefs", Context.MODE_PRIVATE);
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Used when no sync has been saved yet; both rounds fall back to the same default.
		try {
			Date date = dateFormat.parse("2013-02-13");
			String initialDateStr = dateFormat.format(date);
			this.lastUpdateSyncStr = myPrefs.getString("lastUpdateSyncStr", initialDateStr);
			this.lastDeleteSyncStr = myPrefs.getString("lastDeleteSyncStr", initialDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
    protected Boolean doInBackground(String... uri) {
    	
    	try {
    		
    		// Checks every 10 seconds with no upper limit; an interrupt lands in the outer catch
    		// and ends the task without syncing.
    		while(!myDbHelper.isDbExist()){
    			Thread.sleep(10000);
    		}
    		
    		//update
        	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    		nvps.add(new BasicNameValuePair(LastSync,lastUpdateSyncStr));
    		// uri[0] is the update endpoint and uri[1] the delete endpoint, so execute needs two
    		// strings; with only one, the index error is caught below after the update round has
    		// already run.
    		String UpdatePhp = uri[0];
    		
	        // A null or empty reply skips this round and keeps the old date, so the same date is
	        // sent again next time.
	        String resultJSONStr = Utils.executePost(UpdatePhp, nvps);
	        if(resultJSONStr!=null && resultJSONStr.length() >0){
	        	JSONArray coursesArray = null;
	        	// The reply is read as an object whose "results" array holds one object per
	        	// course; malformed JSON throws to the outer catch, which also skips the delete
	        	// round.
	        	JSONObject jObject = new JSONObject(resultJSONStr);
	        	if(jObject!=null && jObject.length()>0 
	        			&& jObject.has("results")){
	        		coursesArray = jObject.getJSONArray("results");
	        		for(int i=0; i< coursesArray.length(); i++){
	        			JSONObject courseObj = coursesArray.getJSONObject(i);
	        			if(courseObj !=null){
	        				// A missing or mistyped field drops only this course, and the loop
	        				// goes on with the next one.
	        				try {
		        				Facility newFacility = new Facility(courseObj.getString("CourseID"), 
		   		        				courseObj.getString("CourseName"), 
		   		        				courseObj.getDouble("MarkerLatitude"), 
		   		        				courseObj.getDouble("MarkerLongitude"), 
		   		        				courseObj.getString("Phone"), 
		   		        				courseObj.getString("CourseType"),
		   		        				courseObj.getString("Address"), 
		   		        				courseObj.getString("City"), 
		   		        				courseObj.getString("State"), 
		   		        				courseObj.getString("Postcode"), 
		   		        				courseObj.getInt("Holes"), 
		   		        				Utils.parseBoolean(courseObj.getString("ClubRental")), 
		   		        				Utils.parseBoolean(courseObj.getString("PullCartRental")), 
		   		        				Utils.parseBoolean(courseObj.getString("Restaurant")), 
		   		        				Utils.parseBoolean(courseObj.getString("SnackBar")),
		   		        				0,
		   		        				courseObj.getString("StateID"));
			        			myDbHelper.updateCourse(newFacility);
	        				} catch (JSONException e) {
	        					e.printStackTrace();
	        				}
	        			}
	        		}
		        }
	        	// The date is saved for any non-empty reply, even one without "results" or with
	        	// courses dropped above; as only the day is kept, a later run on the same day
	        	// sends the same date again.
	        	Date date = new Date();
				String dateStr = dateFormat.format(date);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("lastUpdateSyncStr", dateStr);
				prefsEditor.commit();
	        }
	        
	        //delete
        	nvps.clear();
    		// The list is reused, and clearing it first leaves only the delete date in this
    		// request.
    		nvps.add(new BasicNameValuePair(LastSync,lastDeleteSyncStr));
    		String DeletePhp = uri[1];
    		
	        String resultDeleteJSONStr = Utils.executePost(DeletePhp, nvps);
	        if(resultDeleteJSONStr!=null && resultDeleteJSONStr.length() >0){
	        	JSONArray coursesArray = null;
	        	JSONObject jObject = new JSONObject(resultDeleteJSONStr);
	        	if(jObject!=null && jObject.length()>0 
	        			&& jObject.has("results")){
	        		
	        		coursesArray = jObject.getJSONArray("results");
	        		for(int i=0; i< coursesArray.length(); i++){
	        			JSONObject courseObj = coursesArray.getJSONObject(i);
	        			if(courseObj !=null){
		        			// Only the ID is filled in, so deleteCourse gets a Facility whose
		        			// other fields keep their defaults.
		        			Facility newFacility = new Facility();
		        			newFacility.setFacilityID(courseObj.getString("CourseID"));
		        			myDbHelper.deleteCourse(newFacility);
	        			}
	        		}
		        }
	        	// Saved under its own key, so the two rounds advance independently; a failed
	        	// delete round leaves its date unchanged even when the update round succeeded.
	        	Date date = new Date();
				String dateStr = dateFormat.format(date);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("lastDeleteSyncStr", dateStr);
				prefsEditor.commit();
	        }
	        
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	
        
        // Returns true even when a round failed; failures show only as printed stack traces.
        return true;
    }

	
}
