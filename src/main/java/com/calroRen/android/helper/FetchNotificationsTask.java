/*
 * Downloads notifications posted since the last sync and stores those the user follows. On a
 * background thread it waits for the database, then posts the platform, app version and last sync
 * date to the URL in uri[0]. It walks the "results" array of the JSON reply and builds one
 * Notifications object per entry, marked unread. Only entries whose advertiser or course the
 * JavaScriptHelper reports as subscribed are passed to updateNotification, and today's date then
 * replaces the stored "lastNotificationsSyncStr" value.
 */
package com.calroRen.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.calroRen.android.DTO.Notifications;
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

public class FetchNotificationsTask extends AsyncTask<String, Void, Boolean> 
{
	DatabaseHelper myDbHelper = null;
	JavaScriptHelper myJsHelper = null;
	SharedPreferences myPrefs = null;
	String lastUpdateSyncStr = null;
	SimpleDateFormat dateFormat = null;
	
	public  FetchNotificationsTask(SydevikActivity activity, DatabaseHelper dbHelper, JavaScriptHelper jsHelper){
		this.myDbHelper = dbHelper;
		this.myJsHelper = jsHelper;
		this.myPrefs = activity.getSharedPreferences("sydevikPrefs", Context.MODE_PRIVATE);
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = dateFormat.parse("1972-09-02");
			String initialDateStr = dateFormat.format(date);
			// Read once, at construction, so the value saved at the end of a run only reaches a
			// later instance.
			this.lastUpdateSyncStr = myPrefs.getString("lastNotificationsSyncStr", initialDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
    protected Boolean doInBackground(String... uri) {
    	
    	try {
    		
    		// Checks every 10 seconds with no limit; an interrupt ends the task through the outer
    		// catch.
    		while(!myDbHelper.isDbExist()){
    			Log.d(this.getClass().getSimpleName(), "sleeping 10000");
    			Thread.sleep(10000);
    		}
    		
    		//update
        	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        	
        	nvps.add(new BasicNameValuePair("platform", "Android"));
    		// The same helper answers the subscription checks below; a null helper throws here and
    		// ends the task in the outer catch.
    		nvps.add(new BasicNameValuePair("version",myJsHelper.getAppVersion()));
    		nvps.add(new BasicNameValuePair("LastSync",lastUpdateSyncStr));
    		String NotificationsPhp = uri[0];
    		
	        String resultJSONStr = Utils.executePost(NotificationsPhp, nvps);
	        // A null or empty reply keeps the old date, so the next run asks from the same date.
	        if(resultJSONStr!=null && resultJSONStr.length() >0){
	        	JSONArray notifArray = null;
	        	JSONObject jObject = new JSONObject(resultJSONStr);
	        	if(jObject!=null && jObject.length()>0 
	        			&& jObject.has("results")){
	        		notifArray = jObject.getJSONArray("results");
	        		for(int i=0; i< notifArray.length(); i++){
	        			JSONObject notifObj = notifArray.getJSONObject(i);
	        			if(notifObj !=null){
	        				// A missing field drops just this notification, and the rest of the
	        				// array is still processed.
	        				try {
	        					Notifications notification = new Notifications();
	        					notification.setAdvertiserId(notifObj.getString("AdvertiserID"));
	        					notification.setCourseId(notifObj.getString("CourseID"));
	        					notification.setDate(notifObj.getString("Date"));
	        					notification.setRead(false);
	        					notification.setMessage(notifObj.getString("Message"));
	        					notification.setMessageId(notifObj.getString("MessageID"));
	        					notification.setNumberSent(notifObj.getString("NumberSent"));
	        					notification.setSalesAreaId(notifObj.getString("SalesAreaID"));
	        					notification.setState(notifObj.getString("State"));
	        					notification.setTitle(notifObj.getString("Title"));
	        					notification.setType(notifObj.getString("Type"));
	        					notification.setUserId(notifObj.getString("UserID"));
	        					
	        					Log.i("notifications", "Notification with advertiserId: "+notification.getAdvertiserId() + " and courseID: "+ notification.getCourseId());
	        					// Entries matching neither a subscribed advertiser nor a
	        					// subscribed course are dropped and not kept, because the sync
	        					// date still moves forward below.
	        					if(myJsHelper.isSubscribedToAdvertiser(notification.getAdvertiserId()) || myJsHelper.isSubscribedToCourse(notification.getCourseId()))
	        						myDbHelper.updateNotification(notification);
	        					
		        			} catch (JSONException e) {
	        					e.printStackTrace();
	        				}
	        			}
	        		}
		        }
	        	// Saved for any non-empty reply, with or without "results", as today's yyyy-MM-dd.
	        	Date date = new Date();
				String dateStr = dateFormat.format(date);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("lastNotificationsSyncStr", dateStr);
				prefsEditor.commit();
	        }
	    
	        
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	
        
        // Always true; errors are only printed.
        return true;
    }

	
}
