/*
 * Hosts a Cordova web view that opens the local splash page and exposes a JavaScriptHelper and the
 * activity itself to page script, giving the page database, location, notification, video and
 * sharing calls. onCreate builds the shared static DatabaseHelper, starts its initializer task and
 * starts the push manager, and finishDBInitializing launches the course and notification fetches
 * against that same helper. Push and registration events arrive through two receivers and through
 * launch or new intents. All of them funnel into checkMessage, which shows a long-lived toast and
 * strips the handled extra. Receivers stay registered only while the activity is resumed.
 */
package com.calroRen.android;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.flurry.android.FlurryAgent;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.calroRen.android.helper.DBInitilizerTask;
import com.calroRen.android.helper.DatabaseHelper;
import com.calroRen.android.helper.FetchCourseTask;
import com.calroRen.android.helper.FetchNotificationsTask;
import com.calroRen.android.helper.JavaScriptHelper;

import org.apache.cordova.DroidGap;
import org.json.JSONException;
import org.json.JSONObject;

public class SydevikActivity extends DroidGap {	
	public LocationManager mLocationManager = null;
	public NotificationManager mNotificationManager = null;
	public String fetchNewCourseURL = "https://www.fairway-app.example/api/getCourseUpdates.php";
	public String fetchDeleteCourseURL = "https://www.fairway-app.example/api/getCourseDeletes.php";
	public String fetchNotificationsURL = "https://www.fairway-app.example/api/getPushNotifications.php";
	public static String pushSubscriptionURL = "https://www.fairway-app.example/api/registerPushSubscription.php";
	public static DatabaseHelper myDbHelper = null;
	AlertDialog noConnectionAlert;
	AlertDialog.Builder noConnectionAlertBuilder;
	public JavaScriptHelper jsh = null;
	ConnectivityManager connectivityManager;
	NetworkInfo activeNetworkInfo;	 
	static String youtubeVidID;
	YouTubePlayerFragment vidPlayer;
	/**
	 * Read when onCreate builds the PushManager, so a subclass must set it before calling
	 * super.onCreate, as MainActivity does.
	 */
	public static String APP_ID ; 
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static String getAPP_ID() {
		return APP_ID;
	}
	public static void setAPP_ID(String aPP_ID) {
		APP_ID = aPP_ID;
	}
	
	public void setDB(){
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// appView is handed to both helpers and to addJavascriptInterface below, so these Cordova
		// calls come first.
		super.onCreate(savedInstanceState);
		super.init();
		// The timeout is in milliseconds, so 60000 gives the splash page one minute to load.
		super.setIntegerProperty("loadUrlTimeoutValue", 60000);
		super.loadUrl("file:///android_asset/www/splash.html");
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		myDbHelper = new DatabaseHelper(this, appView);
		setDB();
		// Static flag read by JavaScriptHelper; it is set from the connection state seen once
		// here, before the helper is built.
		if (activeNetworkInfo == null) {
			JavaScriptHelper.internetConnection = false;			
		} else {			
			JavaScriptHelper.internetConnection = true;
		}
		Log.d("", "doe connection"+JavaScriptHelper.internetConnection);		
		jsh = new JavaScriptHelper(this, appView, myDbHelper,
				mLocationManager, mNotificationManager);
		// Page script reaches the helper as MyJavaScriptHelper and this activity as Activity, so
		// public methods such as playTips, shareApp, getName and getAppId are reachable from the
		// page.
		appView.addJavascriptInterface(jsh, "MyJavaScriptHelper");
		appView.addJavascriptInterface(this, "Activity");
		
		// Database setup runs as a background task that also receives this activity; the fetch
		// tasks in finishDBInitializing work on the same myDbHelper.
		DBInitilizerTask dbInit = new DBInitilizerTask(SydevikActivity.this);
		dbInit.execute(myDbHelper);
		
		// Registering here and again in onResume does no harm, because registerReceivers
		// unregisters first.
		registerReceivers();
		PushManager pushManager = new PushManager(this, APP_ID, SENDER_ID);
		pushManager.onStartup(this);
		// A launch intent can already carry a push or registration event; checkMessage shows it
		// and removes that extra from the activity's intent.
		checkMessage(getIntent());
		
		Intent intent = getIntent();
		// A missing extra yields 0, so only positive ids are forwarded to jsh.
		final int messageId = intent.getIntExtra("messageID", 0);
		Log.d(this.getClass().getSimpleName(), "messageId: " + messageId);
		if (messageId > 0) {			
			Log.d(this.getClass().getSimpleName(), "messageId: " + intent.getExtras().toString());
			jsh.setMessageId(messageId);
		}

		/////////////// check internet connection ///////////////
		noConnectionAlertBuilder = new AlertDialog.Builder(this);
		noConnectionAlertBuilder.setMessage("There appears to be no data connection. You must have internet connection for this application to run properly");
		noConnectionAlertBuilder.setCancelable(true);
		// The handler is empty, so pressing the button only dismisses the dialog and the app
		// carries on without a connection.
		noConnectionAlertBuilder.setPositiveButton("continue",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});
		noConnectionAlert = noConnectionAlertBuilder.create();
		// Queries the live state rather than activeNetworkInfo; onResume repeats the test, so the
		// warning returns each time the activity comes back while offline.
		if(connectivityManager.getActiveNetworkInfo() == null){			
			noConnectionAlert.show();			
		}

	}
	
	/**
	 * Returns 1 when the YouTube service is available and the player activity started, and 0 if
	 * the service is missing or startActivity throws.
	 */
	public int playTips(String videoID){

		int result = 0;
		Intent myIntent = new Intent(this, youtubePlayer.class);
		// The intent carries no extra, so the video id reaches the player only through this static
		// field, which is set before the launch.
		youtubeVidID = videoID;
   		if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this).equals(YouTubeInitializationResult.SUCCESS)) {
   			result = 1;
   			 try{
     	      startActivity(myIntent);
     		 }catch(Exception e){
     			 e.printStackTrace();
     			 result =0;
     		 }
   		}
     
		return result;
		}
	
	public void shareApp(){
		jsh.shareApp(this);
	}
	public String getName(){
		return this.getString(R.string.app_name);
	}
	
	public String getAppId(){
		return this.getString(R.string.app_id);
	}
	
	/**
	 * Starts the course fetch with the new-course and delete-course URLs as its two parameters,
	 * then the notification fetch, which also gets jsh; both use the shared myDbHelper.
	 */
	public void finishDBInitializing() {
		FetchCourseTask fct = new FetchCourseTask(this, myDbHelper);
		fct.execute(fetchNewCourseURL, fetchDeleteCourseURL);
		FetchNotificationsTask fnt = new FetchNotificationsTask(this, myDbHelper, jsh);
		fnt.execute(fetchNotificationsURL);
	}
		
	@Override
	public void onStart() {
		super.onStart();	
		FlurryAgent.onStartSession(this, getString(R.string.flurryKey));
		FlurryAgent.setReportLocation(true);
		// Refreshes the cached network info on every start; the dialog checks query
		// connectivityManager directly instead.
		activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	}
	@Override
	public void onStop() {
		super.onStop();		
		FlurryAgent.onEndSession(this);
	}
		
	@Override
	public void onPause() {
		super.onPause();
		// Push broadcasts are received only between onResume and onPause; jsh stays flagged as
		// backgrounded until onResume clears the flag.
		unregisterReceivers();
		if (this.jsh != null) {
			this.jsh.setAppOnBackground(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		registerReceivers();
		if (this.jsh != null) {
			this.jsh.setAppOnBackground(false);
		}
		if(connectivityManager.getActiveNetworkInfo() == null){			
			noConnectionAlert.show();			
		}
	}
	
	/**
	 * Empty override with no super call, so the default finish-on-back handling of onBackPressed
	 * is skipped.
	 */
	@Override
	public void onBackPressed() {
		// do nothing.
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the helper's connection and then the helper itself; the static reference stays
		// set afterwards.
		if (myDbHelper != null) {
			myDbHelper.closeDBConnection();
			myDbHelper.close();
		}
	}
	
	// ////////////////////////////////////////////////////
	// PushWoosh methods and variables
	// ////////////////////////////////////////////////////
	
	private void checkMessage(Intent intent)
	{
		// Only the first matching event extra is handled, in the order checked, and a successful
		// registration shows nothing. For a push, the JSON "header" becomes the large bold line
		// and "title" the body; optString gives "" for a missing key, so {"header":"Sale"} shows
		// only a bold "Sale".
		if (null != intent)
		{
			if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
				try {
					String pushMessage = intent.getExtras().getString("PUSH_RECEIVE_EVENT");
					JSONObject pushMessageJSON = new JSONObject(pushMessage);
					String title = pushMessageJSON.optString("header");
					String message = pushMessageJSON.optString("title");
					
					this.showMessage(Html.fromHtml("<big><b>" + title + "</b></big><br>" + message));
				} catch (JSONException e) {
					// A payload that is not valid JSON is only logged, and resetIntentValues still
					// runs below.
					e.printStackTrace();
				}
				
			} else if (intent.hasExtra("REGISTER_EVENT")) {
				// successful registration shows no message
			} else if (intent.hasExtra("UNREGISTER_EVENT")) {
				this.showMessage("unregister");
			} else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
				this.showMessage("register error");
			} else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
				this.showMessage("unregister error");
			}
			
			// resetIntentValues acts on getIntent(), not on the intent passed in; this is why
			// onNewIntent sets the new intent before calling here.
			resetIntentValues();
		}
	}
	
	private void resetIntentValues()
	{
		// Removes only the first event extra found, in the same order checkMessage uses, and
		// stores the intent back so a later getIntent no longer sees the handled event.
		Intent mainAppIntent = getIntent();
		
		if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
			mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
		}
		
		setIntent(mainAppIntent);		
	}
	
	private void showMessage(Spanned message) {
		final Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		// Casts the toast view to LinearLayout and centres its first child so the two-line HTML
		// message sits centred; if getView returns null, the text keeps its default gravity.
		LinearLayout viewGroup = (LinearLayout) toast.getView();
		if (viewGroup != null && viewGroup.getChildCount() > 0) {
	          TextView textView = (TextView) viewGroup.getChildAt(0);
	          textView.setGravity(Gravity.CENTER);
		  }
		
		toast.show();
		
		// re-show the toast every second to keep it on screen longer
		new CountDownTimer(9000, 1000) {
	        // CountDownTimer(9000, 1000) calls show roughly once a second and once more at the
	        // end. The timer posts to the looper of the creating thread, so this must be called
	        // from a thread that has one, such as the UI thread.
	        public void onTick(long millisUntilFinished) {
	        	toast.show();     
	        }

	        public void onFinish() {
	        	toast.show();
	        }
	    }.start();
	}
	
	/**
	 * Same centring and nine-second re-show as the Spanned overload, used for the plain unregister
	 * and error notices.
	 */
	private void showMessage(String message) {
		final Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		LinearLayout viewGroup = (LinearLayout) toast.getView();
		if (viewGroup != null && viewGroup.getChildCount() > 0) {
	          TextView textView = (TextView) viewGroup.getChildAt(0);
	          textView.setGravity(Gravity.CENTER);
		  }
		
		toast.show();
		
		new CountDownTimer(9000, 1000) {
	        public void onTick(long millisUntilFinished) {
	        	toast.show();     
	        }

	        public void onFinish() {
	        	toast.show();
	        }
	    }.start();
	}
	
	/**
	 * Registration results from the push library arrive here and take the same checkMessage path
	 * as launch intents.
	 */
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
		@Override
		public void onRegisterActionReceive(Context context, Intent intent) {
			checkMessage(intent);
		}
	};
	
	private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
		@Override
		protected void onMessageReceive(Intent intent) {
			// "pw_data_json_string" contains the JSON payload of the push notification.
			try {
				// The payload is parsed like PUSH_RECEIVE_EVENT in checkMessage, with header as
				// the bold heading and title as the body, but no intent extra is cleared.
				String pushMessage = intent.getExtras().getString("pw_data_json_string");
				JSONObject pushMessageJSON = new JSONObject(pushMessage);
				String title = pushMessageJSON.optString("header");
				String message = pushMessageJSON.optString("title");
				showMessage(Html.fromHtml("<big><b>" + title + "</b></big><br>" + message));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};

	public void registerReceivers() {
		// onCreate and then onResume both register: drop an earlier registration first, so each
		// push is handled once.
		unregisterReceivers();
		// Both actions are prefixed with the package name, so only broadcasts built for this app
		// match.
		IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
		registerReceiver(mReceiver, intentFilter);

		registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + "." + "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));

	}

	public void unregisterReceivers() {
		// Unregister receivers on pause
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			// pass
		}

		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			// pass through
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// Setting the new intent first lets resetIntentValues inside checkMessage strip the
		// handled extra. The empty Intent set afterwards leaves nothing for a later getIntent to
		// replay.
		super.onNewIntent(intent);
		
		setIntent(intent);
		checkMessage(intent);
		
		setIntent(new Intent());
	}
}
