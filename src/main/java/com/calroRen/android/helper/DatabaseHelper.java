/*
 * Keeps one on-device SQLite database. It is built by copying a packaged file into place and then
 * running an SQL script from the app assets. It offers query and upsert methods for courses, hole
 * GPS rows, scorecards with per-hole scores, notifications, gimmes, favorite ads, the account and
 * subscriptions. initializeDataBase must run first: it copies the file when it is absent, applies
 * the script when needed, then marks courses as readable and notifies any JavaScriptHelper left
 * waiting by requestFaclitiesCallBack. The data methods share one cached read-write handle from
 * getDBConnection, which stays open between calls because closeCursor releases only cursors. Most
 * methods log SQLiteException and return null, an empty or partial result, false or -1 instead of
 * throwing.
 */
package com.calroRen.android.helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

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
import com.calroRen.android.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses SQLiteOpenHelper for getWritableDatabase and its onCreate/onUpgrade hooks during setup,
 * while the query methods use a second handle opened directly on the file by getDBConnection.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Only used to build the starting value of DB_PATH, which the constructor replaces with the
	 * context's own database path.
	 */
	private static String DB_DIR = "/data/data/com.sydevik.android/databases/";
	private static String DB_NAME = "sydevik5.db";
	/**
	 * Static, so it is shared by every instance; each constructor call overwrites it, and
	 * checkDataBase, copyDataBase and getDBConnection all read whatever value was set last.
	 */
	private static String DB_PATH = DB_DIR + DB_NAME;
	/**
	 * The one helper waiting to hear that courses can be read; set only when
	 * requestFaclitiesCallBack arrives before initializeDataBase has finished.
	 */
	private JavaScriptHelper mJshCallBack = null;
	/**
	 * Set after a fresh copy or by onUpgrade, and read by initializeDataBase to decide whether the
	 * assets SQL script must run.
	 */
	private boolean            upgradeDatabase     = false;
	/**
	 * Becomes true at the end of initializeDataBase; requestFaclitiesCallBack uses it to choose
	 * between notifying at once and storing the callback.
	 */
	private boolean readCoursesComplete = false;
	private boolean dbExist = false;
	/**
	 * Passed to the helper as the schema version; SQLiteOpenHelper calls onUpgrade when the file's
	 * stored version is lower than this.
	 */
	private static final int    DB_SCHEMA           = 2;
	private final Context myContext;
	/**
	 * Lazily opened by getDBConnection and reused by every data method until closeDBConnection
	 * sets it back to null.
	 */
	private SQLiteDatabase _myDB = null; 
	/**
	 * One list object that retrieveCourses clears and refills, so a list returned by an earlier
	 * call changes when the method runs again.
	 */
	private ArrayList<Facility> facilities = new ArrayList<Facility>(100);


	
	/***
	 *  Resolves the database path and enables JavaScript and the database in the WebView settings.
	 * @param context
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public DatabaseHelper(Context context, WebView appView)
	{
		// The helper locates DB_NAME in the app's default database directory, which is the same
		// file DB_PATH points at after the next assignment.
		super(context, DB_NAME, null, DB_SCHEMA);
		this.myContext = context;
		
		// Replaces the static default path with the real per-app location, so the existence check,
		// the copy and the direct open all target the file the helper manages.
		DB_PATH = this.myContext.getDatabasePath(DB_NAME).getAbsolutePath();

		// Enable JavaScript and SetupDatabase in WebSettings
	    WebSettings settings = appView.getSettings();
	    settings.setJavaScriptEnabled(true);
	    settings.setDatabaseEnabled(true);
	    // Points the WebView's database storage at the same path as the native code.
	    settings.setDatabasePath(DB_PATH);
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 */
	public void initializeDataBase()
	{
		// Tests only that the file is present, not that its contents or schema are complete.
		setDbExist(checkDataBase());

		if (!isDbExist())
		{
			// By calling this method and empty database will be created
			// into the default system path of your application
			// so we are going to be able to overwrite that database with our database.
			try
			{
				// copyDataBase either returns true or throws, so dbExist becomes true whenever
				// this line completes.
				setDbExist(copyDataBase());
				// A freshly copied file still has to go through the schema script.
				upgradeDatabase = true;
			}
			catch (IOException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
				// Error is not an Exception, so callers catching Exception do not stop it, and
				// initialization stops before readCoursesComplete is set.
				throw new Error("Error creating database: ");
			}
		}
		
	    // Opening through the helper may call onCreate or onUpgrade, and onUpgrade can set
	    // upgradeDatabase, so the flag is tested only after this call.
	    SQLiteDatabase db = this.getWritableDatabase();
	    db.setLockingEnabled(true);
	    
	    if(upgradeDatabase)
	    {
	      // Runs the assets script on the helper's handle before any callback is told that courses
	      // are ready.
	      upgradeDataBase( db );
	    	
	    }	    
	    // The courses can be read now: a page that asked for them before this point is told.
	    readCoursesComplete = true;
	    if (mJshCallBack != null)
	    	mJshCallBack.notifyNearbyCourses();
	}
	/**
	 * Reads the stored user version and, when it is at most DB_SCHEMA, runs every statement parsed
	 * from db/schema_2.sql in file order. The statements run one at a time with no transaction, so
	 * if one throws, the earlier ones stay applied and the exception is only printed.
	 */
	private void upgradeDataBase(SQLiteDatabase db)
	{
		
		int version = db.getVersion();
	
		InputStream is;
	
			try
			{
				if (version <= DB_SCHEMA)
				{
					is = myContext.getResources().getAssets().open("db/schema_2.sql");
					// FileHelper.parseSqlFile turns the asset stream into separate statements,
					// because execSQL runs one statement per call.
					String[] statements = FileHelper.parseSqlFile(is);
					for(String statement : statements)
					{
						Log.d("Database", "upgradeDataBase: " + statement);
						// Each statement is logged before it runs, so the log shows which
						// statement was last attempted when a failure is printed.
						db.execSQL(statement);
					}	
				}		
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}		
	}		
	
	/**
	 * Copies the packaged database to DB_PATH through FileHelper.
	 * */
	private boolean copyDataBase() throws IOException
	{
		// Closes the helper's open database first so the file can be overwritten.
		close();
		File outputFile = new File(DB_PATH);
		// FileHelper writes the packaged database to outputFile at DB_PATH.
		FileHelper.copyDatabase(myContext, outputFile);
		// Opening the new file through the helper lets it apply its version check and hooks to the
		// copy; the handle is then closed again.
		this.getWritableDatabase().close();
		return true;
		
	}

	/**
	 * Only logs; the database file is copied rather than created here.
	 */	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{ 		
	  Log.d("Database", "onCreate(db)");
	}
	
	/**
	 * Does not change the schema itself; it only flags that initializeDataBase must run the assets
	 * script once getWritableDatabase returns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	  Log.d("Database", "onUpgrade(db, oldVersion:" + oldVersion + ", newVersion:" + newVersion + ")");	
	  upgradeDatabase = true;
	}
	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
	}

   /**
    * Check data base existence. 
    * @return true or false
    */
	private boolean checkDataBase()
	{
		File dbFile = new File(DB_PATH);
		return dbFile.exists();
	}
	
	/**
	 * Reads every notification, newest date first, by column position: column 0 is skipped and
	 * columns 1 to 12 must stay in the table's declared order. An empty table gives an empty list.
	 * If the query fails, the list built so far is returned, because it is created before the
	 * query runs.
	 */
	public ArrayList<Notifications> retrieveAllNotifications() {
		
		SQLiteDatabase myDB = null;
		Cursor cur = null;
		ArrayList<Notifications> notifications = null;
		
		String sql = "SELECT * FROM notifications ORDER BY date DESC";
		
		try {
			notifications = new ArrayList<Notifications>();
			myDB = getDBConnection();
			cur = myDB.rawQuery(sql, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs; the same pattern is used throughout this class.
			cur.moveToFirst();
			while(!cur.isAfterLast()) {
				Notifications notification = new Notifications();
				notification.setAdvertiserId(cur.getString(1));
				notification.setCourseId(cur.getString(2));
				notification.setDate(cur.getString(3));
				// is_read holds 1 for read; any other value, including a null read as 0, maps to
				// unread.
				notification.setRead(cur.getInt(4) == 1);
				notification.setMessage(cur.getString(5));
				notification.setMessageId(cur.getString(6));
				notification.setNumberSent(cur.getString(7));
				notification.setSalesAreaId(cur.getString(8));
				notification.setState(cur.getString(9));
				notification.setTitle(cur.getString(10));
				notification.setType(cur.getString(11));
				notification.setUserId(cur.getString(12));
				
				notifications.add(notification);
				
				cur.moveToNext();
			}
		}
		catch(SQLiteException e)
		{
			Log.d("DataBaseHelper", e.getMessage());
		}
		finally
		{
			// Only the cursor is closed; the shared connection stays open for later calls.
			closeCursor(myDB, cur);
		}

		return notifications;
	}

	//This method returns the list of countries available in the DB
		public ArrayList<String> retrieveAllCountries()
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			ArrayList<String> countries = null;


			// DISTINCT returns each country once, in whatever order SQLite produces, since no
			// ORDER BY is given.
			String sql = "select DISTINCT Country from Courses";
			try
			{
				countries = new ArrayList<String>();
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, null);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					countries.add(cur.getString(0));
					cur.moveToNext();
				}

			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}

			return countries;

		}
		public ArrayList<String> retieveAllState(String country)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			ArrayList<String> states = null;

			
			// LIKE without wildcards works as an equality test that ignores ASCII case, so "usa"
			// matches "USA"; a null country binds the text "null" through String.valueOf.
			String sql = "select DISTINCT state from Courses where Country like ?";
			try
			{
				states = new ArrayList<String>();
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, new String[] { String.valueOf(country) });
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					states.add(cur.getString(0));
					cur.moveToNext();
				}
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return states;
		}

		public ArrayList<String> retieveCitiesByState(String state)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			ArrayList<String> cities = null;

			
			// Sorting by lower(ltrim(city)) ignores leading spaces and letter case, so " boston"
			// and "Boston" sort together; the filter is on state alone, not on country.
			String sql = "select DISTINCT city from Courses where state = ? order by lower(ltrim(city)) asc";
			try
			{
				
				cities = new ArrayList<String>();
				myDB = getDBConnection();
				cur  = myDB.rawQuery(sql, new String[] { String.valueOf(state) });
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					cities.add(cur.getString(0));
					cur.moveToNext();
				}
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return cities;
		}

		public ArrayList<String> retrieveCountryName(String courseID)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			ArrayList<String> country = null;

			
			// Returns one entry per matching course row, usually zero or one, and matching ignores
			// ASCII case just as retieveAllState does.
			String sql = "select Country from Courses where courseID like ?";
			try
			{
				country = new ArrayList<String>();
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, new String[] { String.valueOf(courseID) });
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					country.add(cur.getString(0));
					cur.moveToNext();					
				}
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return country;
		}

		public ArrayList<Facility> retieveCoursesByCityState(String city, String state) {
			
			
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			ArrayList<Facility> facilities = null;
			
			// The 17 selected columns feed the Facility constructor by position, so the SELECT
			// list and the constructor arguments must change together.
			String sql = "select CourseID, CourseName, MarkerLatitude, MarkerLongitude, Phone, CourseType, Address, City, State, Postcode, Holes, ClubRental, PullCartRental, Restaurant, SnackBar, Rating, StateID from Courses where city = ? and state = ? order by CourseName ASC";
			
			try {
				
				facilities = new ArrayList<Facility>();	
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, new String[] { String.valueOf(city), String.valueOf(state) });			
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					
					
					// Columns 11 to 14 are stored as text and turned into flags by
					// Utils.parseBoolean; Rating and Holes are read as ints.
					Facility facility = new Facility(cur.getString(0),
							cur.getString(1), cur.getDouble(2), cur
									.getDouble(3), cur.getString(4), cur
									.getString(5), cur.getString(6), cur
									.getString(7), cur.getString(8), cur
									.getString(9), cur.getInt(10), Utils
									.parseBoolean(cur.getString(11)), Utils
									.parseBoolean(cur.getString(12)), Utils
									.parseBoolean(cur.getString(13)), Utils
									.parseBoolean(cur.getString(14)), cur.getInt(15), cur.getString(16));
					
					facilities.add(facility);
					
					cur.moveToNext();
				}
			} catch (SQLiteException e) {
					Log.d("DataBaseHelper", e.getMessage());
				} finally {					
					closeCursor(myDB, cur);
				}
			
			
			return facilities;
		}

public ArrayList<Facility> retrieveSearchedCourses(String courseName) {
			
			
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			ArrayList<Facility> facilities = null;
			
			
			try {
				
				facilities = new ArrayList<Facility>();	

				myDB = getDBConnection();
				// Wraps the lower-cased name in wildcards, so "Pine" becomes "%pine%" and matches
				// any course name containing it; a null courseName throws NullPointerException
				// here, outside the SQLiteException handler.
				String likeFilter = '%' + courseName.toLowerCase() + '%' ;
				
				// LIMIT 75 caps the matches, and with no ORDER BY which 75 come back is up to
				// SQLite.
				cur = myDB.rawQuery("select CourseID, CourseName, MarkerLatitude, MarkerLongitude, Phone, CourseType, Address, City, State, Postcode, Holes, ClubRental, PullCartRental, Restaurant, SnackBar, Rating, StateID from Courses where CourseName like ?LIMIT 75", new String[] { likeFilter });
				Log.d("DBHelper QUILL", "QUILL from11"+ courseName);			
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					
					
					Facility facility = new Facility(cur.getString(0),
							cur.getString(1), cur.getDouble(2), cur
									.getDouble(3), cur.getString(4), cur
									.getString(5), cur.getString(6), cur
									.getString(7), cur.getString(8), cur
									.getString(9), cur.getInt(10), Utils
									.parseBoolean(cur.getString(11)), Utils
									.parseBoolean(cur.getString(12)), Utils
									.parseBoolean(cur.getString(13)), Utils
									.parseBoolean(cur.getString(14)), cur.getInt(15), cur.getString(16));
					facilities.add(facility);
					
					cur.moveToNext();
				}
			} catch (SQLiteException e) {
					Log.d(" quill DataBaseHelper#^#$^#$^#^#%!#$%@#$%@#$%#@$%@#$%", "quill %@%#$#$#$#%##" + e.getMessage());
				} finally {					
					closeCursor(myDB, cur);
				}

			return facilities;
		}

		/**
		 * Returns at most maxCount courses ordered by squared difference in degrees, which is a
		 * flat approximation rather than a true distance. Example: from 40.00, -75.00, a course at
		 * 40.01, -75.02 scores 0.01² + 0.02² = 0.0005. Note that longitude comes before latitude
		 * in the parameter list.
		 */
		public ArrayList<Facility> retrieveCourses(double current_longitude, double current_latitude, int maxCount) {
			
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			// Locale.US keeps a '.' decimal separator in the SQL numbers
			String sql = String.format(Locale.US, "select CourseID, CourseName, MarkerLatitude, MarkerLongitude, Phone, CourseType, Address, City, State, Postcode, Holes, ClubRental, PullCartRental, Restaurant, SnackBar, Rating, StateID from Courses  ORDER BY ((MarkerLatitude - %f)*(MarkerLatitude - %f) + (MarkerLongitude - %f)*(MarkerLongitude - %f)) ASC LIMIT %d", current_latitude, current_latitude, current_longitude, current_longitude, maxCount);
			
			try {
					
				// Empties the shared list before filling it, so callers get the same object back
				// on every call.
				getFacilities().clear();
				myDB = this.getDBConnection();
				cur = myDB.rawQuery(sql, null);			
				
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					Facility facility = new Facility(cur.getString(0),
							cur.getString(1), cur.getDouble(2), cur
									.getDouble(3), cur.getString(4), cur
									.getString(5), cur.getString(6), cur
									.getString(7), cur.getString(8), cur
									.getString(9), cur.getInt(10), Utils
									.parseBoolean(cur.getString(11)), Utils
									.parseBoolean(cur.getString(12)), Utils
									.parseBoolean(cur.getString(13)), Utils
									.parseBoolean(cur.getString(14)), cur
									.getInt(15),
									cur.getString(16));

					getFacilities().add(facility);
					
					
					cur.moveToNext();
				}
			} catch (SQLiteException e) {
					Log.d("DataBaseHelper", e.getMessage());
				} finally {					
					closeCursor(myDB, cur);
				}

			// Returns the shared field rather than a copy.
			return getFacilities();
		}

		public boolean deleteCourse(Facility facility) {

			SQLiteDatabase myDB = null;
			Cursor cur = null;

			try {
				myDB = getDBConnection();
				// Removes only the Courses row; HoleGPS rows for the course are left in place. The
				// method returns true even when no row matched.
				myDB.delete("Courses", "CourseID=?",
						new String[] { facility.getFacilityID() });
				
			} catch (SQLiteException e) {
				Log.d("DataBaseHelper", e.getMessage());
				return false;
			} finally {				
				closeCursor(myDB, cur);
			}

			return true;
		}
		
		/**
		 * Inserts the course when no row has its CourseID, otherwise updates it in place. Rating
		 * is written only on insert, so an update keeps the stored rating, which
		 * updateCourseRating changes separately.
		 */
		public void updateCourse(Facility facility)
		{

			SQLiteDatabase myDB = null;
			Cursor cur = null;
			String sql = "Select count(*) from Courses where CourseID = ?";
			String[] sqlParams = {facility.getFacilityID()};
			
			try
			{
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, sqlParams);
				
				int count = 0;
				
				cur.moveToFirst();
				// The break means only the first row is read; count(*) gives exactly one row
				// anyway.
				while (!cur.isAfterLast()) {
					count = cur.getInt(0);
					break;
				}
								
				ContentValues values = new ContentValues();
				values.put("CourseID", facility.getFacilityID());
				values.put("CourseName", facility.getCourseName());
				values.put("MarkerLatitude", facility.getMarkerLatitude());
				values.put("MarkerLongitude", facility.getMarkerLongitude());
				values.put("Phone", facility.getPhone());
				values.put("CourseType", facility.getCourseType());
				values.put("Address", facility.getAddress());
				values.put("City", facility.getCity());
				values.put("State", facility.getState());
				values.put("Postcode", facility.getPostcode());
				values.put("Holes", facility.getHoles());
				// The rental and food flags are stored as their toString text, which
				// Utils.parseBoolean reads back in the course queries.
				values.put("ClubRental", facility.getClubRental().toString());
				values.put("PullCartRental", facility.getPullCartRental().toString());
				values.put("Restaurant", facility.getRestaurant().toString());
				values.put("SnackBar", facility.getSnackbar().toString());
				values.put("StateID", facility.getStateID());
				
				if (count == 0)
				{
					values.put("Rating", facility.getRating());					
					long insert = myDB.insert("Courses", null, values);
					Log.d("DataBaseHelper insert new Courses ", String.valueOf(insert));
				}
				else
				{				
					String whereClause = "CourseID = ?";				
					myDB.update("Courses", values, whereClause, new String[] {facility.getFacilityID()});
				}
			}
			catch (SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
		}

		/**
		 * Marks a notification read by message_id; an unknown id updates zero rows and is only
		 * logged.
		 */
		public void setNotificationAsRead(String messageId) {
			ContentValues values = new ContentValues();
			values.put("is_read", 1); //TRUE
			
			try
			{
				SQLiteDatabase myDB = getDBConnection();
				String whereClause = "message_id = ?";
				myDB.update("notifications", values, whereClause, new String[] {messageId});
				Log.d("Database notifications", "UPDATE is_read = TRUE WHERE message_id = " + messageId);
			}
			catch (SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			
		}
		
		/**
		 * Inserts the notification when its message_id is not stored yet and otherwise overwrites
		 * every column of the matching rows, including is_read, so it can also reset a read flag.
		 */
		public void updateNotification(Notifications notification) {
			
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			String sql = "SELECT COUNT(*) FROM notifications WHERE message_id = ?";
			String[] sqlParams = {notification.getMessageId()};
			
			try
			{
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, sqlParams);
				
				int count = 0;
				
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					count = cur.getInt(0);
					break;
				}
								
				ContentValues values = new ContentValues();
				values.put("advertiser_id", notification.getAdvertiserId());
				values.put("course_id", notification.getCourseId());
				values.put("date", notification.getDate());
				// A Boolean in ContentValues is bound as 1 or 0, which matches the getInt(4) == 1
				// test in retrieveAllNotifications.
				values.put("is_read", notification.isRead());
				values.put("message", notification.getMessage());
				values.put("message_id", notification.getMessageId());
				values.put("number_sent", notification.getNumberSent());
				values.put("sales_area_id", notification.getSalesAreaId());
				values.put("state", notification.getState());
				values.put("title", notification.getTitle());
				values.put("type", notification.getType());
				values.put("user_id", notification.getUserId());
				
				
				if (count == 0)
				{
					long _id = myDB.insert("notifications", null, values);
					Log.d("Database notifications", "INSERT row with _id == " + _id + ": " + values.toString());
				}
				else
				{				
					String whereClause = "message_id = ?";
					int numrow = myDB.update("notifications", values, whereClause, new String[] {notification.getMessageId()});
					Log.d("Database notifications", "UPDATE " + numrow + " row(s): " + values.toString());
				}
			}
			catch (SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}			
			
		}
		/**
		 * Synchronized with getDBConnection; the database argument is not used, so the shared
		 * handle stays open.
		 */
		public synchronized void closeCursor (SQLiteDatabase myDB, Cursor cur)
		{
			if (cur != null)
			{
				cur.close();
			}
			
		}
		/**
		 * Opens the shared handle on first use and caches it. Because the method is synchronized,
		 * concurrent first callers cannot open two handles. While the file is missing it polls
		 * once per second, holding the lock, so callers that arrive during the copy in
		 * initializeDataBase wait instead of creating an empty file. An interrupt ends the wait
		 * and returns null without caching anything.
		 */
		public synchronized SQLiteDatabase getDBConnection ()
		{
			if (this._myDB == null)
			{
				Log.d("DataBaseHelper", "getDBConnection createDBConnection <-------");
				File file = new File(DB_PATH);
				// wait until the database file has been copied into place
				while (!file.exists()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return null;
					}
				}
			  _myDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
			}

			return this._myDB;
		}		
		
		/**
		 * Drops the cached handle; the next getDBConnection opens a new one.
		 */
		public void closeDBConnection ()
		{
			if (this._myDB != null)
			{
				Log.d("DataBaseHelper", "getDBConnection closeDBConnection <-------");
				this._myDB.close();		  
			  this._myDB = null;
			}
		}	
		
		/**
		 * Builds a map of one course's holes keyed as "courseID_holeNumber", for example "123_7"
		 * for hole 7 of course 123. Being a HashMap, it does not keep the ORDER BY sequence, and a
		 * repeated hole number keeps the later row.
		 */
		public Map<String, HoleGPS> retrieveCourse(String courseID)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;			
			Map<String, HoleGPS> courseInfo = new HashMap<String, HoleGPS>(18);

			
			String sql = " select CourseID, HoleNumber, Yardage, Par, Handicap, MeasurementUnit, GreenLatitude, GreenLongitude,GreenDepth,TeeLatitude,TeeLongitude, HoleLatitude, HoleLongitude from HoleGPS where CourseID = ? ORDER BY HoleNumber ASC;";

			try
			{				
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, new String[] { String.valueOf(courseID) });
				cur.moveToFirst();
				while (!cur.isAfterLast())
				{
					HoleGPS hole = new HoleGPS(cur.getString(0), cur.getInt(1),cur.getInt(2),cur.getInt(3),cur.getInt(4),cur.getString(5),cur.getDouble(6),cur.getDouble(7),cur.getDouble(8),cur.getDouble(9),cur.getDouble(10),cur.getDouble(11),cur.getDouble(12));
					courseInfo.put(hole.getCourseID() + "_" + hole.getHoleNumber(), hole);
					cur.moveToNext();
				}
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return courseInfo;
		}
		
		/**
		 * Sums Par and Yardage over the course's HoleGPS rows: holes with par 4, 3, 5 and yardage
		 * 400, 180, 520 give total par 12 and yardage 1100. The result is null when there are no
		 * hole rows, even if the course exists, because the name is attached only to an existing
		 * Facility.
		 */
		public Facility retieveCourseInfoYardageParFromDB(String facilityID)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			String sql = "SELECT Par, Yardage FROM HoleGPS WHERE CourseID = ?";

			Facility facility = null;

			try
			{				
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, new String[] { String.valueOf(facilityID) });
				cur.moveToFirst();
				while (!cur.isAfterLast())
				{
					if(facility == null)
					{
						facility = new Facility();
						facility.setFacilityID(facilityID);
					}
					
					int par = cur.getInt(0);
					// The totals start as null objects, so the first row adds onto 0.
					facility.setTotalPar((facility.getTotalPar() == null ? 0 : facility.getTotalPar()) +par);
					int yardage = cur.getInt(1);
					facility.setTotalYardage((facility.getTotalYardage() == null ? 0:facility.getTotalYardage()) + yardage);
					cur.moveToNext();
				}
				
				// The first cursor is closed before the variable is reused; finally then closes
				// only the second.
				cur.close();
			    sql = "select CourseName from Courses where CourseID = ?";
			    
			    cur = myDB.rawQuery(sql, new String[] { String.valueOf(facilityID) });
				cur.moveToFirst();
				while (!cur.isAfterLast())
				{
					if(facility != null)
					    facility.setCourseName(cur.getString(0));
					
					break;
				}				
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
						
			return facility;
		}
		
	//insert json object into db 
		public Facility insertCourseInfoAndRetrieveYardageParFromDB(JSONArray holeGPSArray)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			String sql = "";
			Facility facility = null;
			if(holeGPSArray != null)
			{
				try
				{
					myDB = getDBConnection();
					String courseID = null;

					JSONObject holeGPS;
					try
					{
						 // An empty array makes getJSONObject(0) throw JSONException, so nothing
						 // is deleted and null is returned.
						 holeGPS = holeGPSArray.getJSONObject(0);
						 courseID = holeGPS.getString("CourseID");

						//delete row if existing
							int affectedRows = myDB.delete("HoleGPS", "CourseID=?",
								new String[] {courseID});
						 
					    Log.d("dbhelper", "affectedRows after delete: " + affectedRows);
					}
					catch(JSONException e)
					{
					 	 Log.e("dbhelper DELETE", e.toString());
					 	 closeCursor(myDB, cur);
					 	 return facility;

					}
					for(int i = 0; i < holeGPSArray.length(); i++)
					{
						try
						{
							holeGPS = holeGPSArray.getJSONObject(i);
						    courseID = holeGPS.getString("CourseID");
							ContentValues values = new ContentValues();
							values.put("CourseID",courseID );
							values.put("HoleNumber",holeGPS.getInt("HoleNumber"));
							// A missing, JSON-null or empty-string value is stored as 0, so "" and
							// a key set to null both give a yardage of 0.
							values.put("Yardage", holeGPS.isNull("Yardage") || holeGPS.getString("Yardage").equalsIgnoreCase("")?0:holeGPS.getInt("Yardage"));
							values.put("Par", holeGPS.isNull("Par") || holeGPS.getString("Par").equalsIgnoreCase("")?0:holeGPS.getInt("Par"));
							values.put("Handicap", holeGPS.isNull("Handicap") || holeGPS.getString("Handicap").equalsIgnoreCase("")?0:holeGPS.getInt("Handicap"));
							// A null unit becomes an empty string, and a missing key throws
							// JSONException, which ends the import.
							values.put("MeasurementUnit", holeGPS.isNull("MeasurementUnit")?"":holeGPS.getString("MeasurementUnit"));
							values.put("GreenLatitude", holeGPS.isNull("GreenLatitude") || holeGPS.getString("GreenLatitude").equalsIgnoreCase("") ? 0 : holeGPS.getDouble("GreenLatitude"));
							values.put("GreenLongitude", holeGPS.isNull("GreenLongitude") || holeGPS.getString("GreenLongitude").equalsIgnoreCase("")?0:holeGPS.getDouble("GreenLongitude"));
							values.put("GreenDepth", holeGPS.isNull("GreenDepth") || holeGPS.getString("GreenDepth").equalsIgnoreCase("")?0:holeGPS.getDouble("GreenDepth"));
							values.put("TeeLatitude", holeGPS.isNull("TeeLatitude") || holeGPS.getString("TeeLatitude").equalsIgnoreCase("")?0:holeGPS.getDouble("TeeLatitude"));
							values.put("TeeLongitude", holeGPS.isNull("TeeLongitude") || holeGPS.getString("TeeLongitude").equalsIgnoreCase("")?0:holeGPS.getDouble("TeeLongitude"));
							// HoleLatitude and HoleLongitude are filled from the same JSON green
							// coordinates as GreenLatitude and GreenLongitude.
							values.put("HoleLatitude", holeGPS.isNull("GreenLatitude") || holeGPS.getString("GreenLatitude").equalsIgnoreCase("")?0:holeGPS.getDouble("GreenLatitude"));
							values.put("HoleLongitude", holeGPS.isNull("GreenLongitude") || holeGPS.getString("GreenLongitude").equalsIgnoreCase("")?0:holeGPS.getDouble("GreenLongitude"));

							long insertId = myDB.insert("HoleGPS", null, values);
							Log.d("dbhelper", "insert insertId:" + insertId);

						}
						catch(JSONException e)
						{
						 	 e.printStackTrace();
						 	 closeCursor(myDB, cur);
						 	 return facility;
						}

					}
					//re-query to get Par and Yardage
					if (courseID != null)
					{
						sql = "SELECT Par, Yardage FROM HoleGPS WHERE CourseID = ?";
						cur = myDB.rawQuery(sql, new String[] { courseID });
						cur.moveToFirst();
						while (!cur.isAfterLast())
						{

							if(facility == null)
							{
								facility = new Facility();
								facility.setFacilityID(courseID);
							}
							int par = cur.getInt(0);
							facility.setTotalPar((facility.getTotalPar() == null? 0 : facility.getTotalPar())+par);
							int yardage = cur.getInt(1);
							facility.setTotalYardage((facility.getTotalYardage() == null? 0 : facility.getTotalYardage()) + yardage);
							cur.moveToNext();
						}
						if(facility != null)
						    Log.d("dbhelper", "query after insert " + facility.getTotalPar() + " " + facility.getTotalYardage());
						else
							Log.d("dbhelper", "insert failed, facility is null");
					}

			    
				}
				catch(SQLiteException e)
				{
					Log.d("DataBaseHelper", e.getMessage());
				}
				finally
				{
					closeCursor(myDB, cur);
				}
			}
						
			return facility;
		}
		/**
		 * Rewrites CourseID, TEE_BOX_ID "1" and DATE_PLAYED for one scorecard, taking the date
		 * string as given; an unknown id updates zero rows and is only logged.
		 */
		public void updateScoreCardDate(String scoreCardID, String courseID, String dateStr)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			
			try
			{
				myDB = getDBConnection();
				ContentValues values = new ContentValues();
				values.put("SCORECARD_ID", scoreCardID);
				values.put("CourseID", courseID);
				values.put("TEE_BOX_ID", "1");
				values.put("DATE_PLAYED", dateStr);
				String whereClause = "SCORECARD_ID = ?";

								
				int numrow = myDB.update("scorecards", values, whereClause, new String[] {String.valueOf(scoreCardID)});
				Log.d("DataBaseHelper update scorecards ", String.valueOf(numrow));

			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
		}
		/**
		 * Builds the new id as MAX(SCORECARD_ID) + 1. An empty table gives MAX as NULL, which
		 * getInt reads as 0, so the first card is 1, and a maximum of 41 gives 42. The date
		 * defaults to today as yyyy-MM-dd. Returns -1 only on SQLiteException.
		 */
		public int createScoreCard(String courseID,String scoreDate)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			int scorecard_id = 0;
			
			try
			{
				myDB = getDBConnection();
				String sql = "select MAX(SCORECARD_ID) from scorecards";
				cur = myDB.rawQuery(sql, null);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					scorecard_id = cur.getInt(0);
					break;
				}
				// Ids come from the current maximum, so deleting the newest card lets its id be
				// handed out again.
				scorecard_id++;
				
				ContentValues values = new ContentValues();
				values.put("SCORECARD_ID", scorecard_id);
				values.put("CourseID", courseID);
				values.put("TEE_BOX_ID", "1");
				SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
				Date date = new Date();
				if(scoreDate == null)
				   values.put("DATE_PLAYED", dateFormat.format(date));
				else
					values.put("DATE_PLAYED", scoreDate);
				
				myDB.insert("scorecards", null, values);
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
				return -1;
			}
			finally
			{
				closeCursor(myDB, cur);
			}

			return scorecard_id;
		}	
		
		/**
		 * Removes the scorecard and all of its per-hole rows; it returns true even when the id
		 * matched nothing.
		 */
		public boolean deleteScoreCard(int scoreCardID)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			int rows = 0;
			
			try
			{
				myDB = getDBConnection();
				rows = myDB.delete("scorecards", "SCORECARD_ID=?",
						new String[] { String.valueOf(scoreCardID) });
				Log.d("dbhelper", "deleted " + rows + " from scorecards");

				rows = myDB.delete("scorecard_player", "SCORECARD_ID=?",
						new String[] { String.valueOf(scoreCardID) });
				Log.d("dbhelper", "deleted " + rows + " from scorecard_player");
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
				return false;
			}
			finally
			{
				closeCursor(myDB, cur);
			}

			return true;
		}
		/**
		 * Ends a round by deleting the scorecard only when it has no per-hole rows, so an empty
		 * round leaves nothing behind while a played one is kept unchanged.
		 */
		public boolean endScoreCard(int scoreCardID)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			int rows = 0;

			try {
				myDB = getDBConnection();
				String sql = String
						.format("select count(*) from scorecard_player where SCORECARD_ID='%s'",
								String.valueOf(scoreCardID));
				cur = myDB.rawQuery(sql, null);
				cur.moveToFirst();
				int count = 0;
				while (!cur.isAfterLast()) {
					count = cur.getInt(0);
					break;
				}
				//if not played any hole, delete
				if(count == 0){
					rows = myDB.delete("scorecards", "SCORECARD_ID=?",
							new String[] { String.valueOf(scoreCardID) });
					Log.d("dbhelper", "deleted " + rows + " from scorecards");
				}
			} catch (SQLiteException e) {
				Log.d("DataBaseHelper", e.getMessage());
				return false;
			} finally {
				closeCursor(myDB, cur);
			}

			return true;
		}
		/**
		 * Empties both scorecard tables; returns false only if a delete throws.
		 */
		public boolean deleteAllScoreCard()
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			int rows = 0;
			try
			{
				myDB = getDBConnection();
			
								
				rows =  myDB.delete("scorecards", null, null);
				Log.d("dbhelper", "deleted " + rows + " from scorecards");
				
				rows =  myDB.delete("scorecard_player", null, null);
				Log.d("dbhelper", "deleted " + rows + " from scorecard_player");
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
				return false;
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return true;
		}
		
    /**
     * Upserts one hole of one scorecard for player 0. The lookup leaves hole_number at -1 when no
     * row exists, which selects the insert branch. Only the insert writes the key columns; the
     * update changes the score fields of the row matched by card, player 0 and hole.
     */
    public boolean updateScoreForHole(int scoreCardID, ScoreCardPlayer holesScore)
    {
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			int hole_number = -1;
			
			try
			{
				myDB = getDBConnection();		
				// The integer ids are formatted into the SQL text; the quotes around them let
				// SQLite compare them with the stored values through column affinity.
				String sql = String.format("select HOLE_NUM from scorecard_player where SCORECARD_ID = '%d' and PLAYER_ID = 0 AND HOLE_NUM = '%d'", scoreCardID, holesScore.getHOLE_NUM());
				cur = myDB.rawQuery(sql, null);
				cur.moveToFirst();
				while (!cur.isAfterLast())
				{
					hole_number = cur.getInt(0);

					break;
				}
				
				if (hole_number == -1)
				{
					//create row
					ContentValues values = new ContentValues();
					values.put("SCORECARD_ID", scoreCardID);
					values.put("PLAYER_ID", 0);
					values.put("HOLE_NUM", holesScore.getHOLE_NUM());
					values.put("SCORE", holesScore.getSCORE());
					values.put("PUTTS", holesScore.getPUTTS());
					values.put("FAIRWAYS", holesScore.getFAIRWAYS());
					values.put("GIR", holesScore.getGIR());
					values.put("SAND_SHOTS", holesScore.getSAND_SHOTS());
					values.put("PENALTY_STROKES", holesScore.getPENALTY_STROKES());
					values.put("PAR", holesScore.getPAR());
					values.put("CLUB", holesScore.getCLUB());
					long res = myDB.insert("scorecard_player", null, values);
					Log.d("dbhelper", "insert: " + res);

				}
				else
				{
					//update row
					ContentValues values = new ContentValues();
					values.put("SCORE", holesScore.getSCORE());
					values.put("PUTTS", holesScore.getPUTTS());
					values.put("FAIRWAYS", holesScore.getFAIRWAYS());
					values.put("GIR", holesScore.getGIR());
					values.put("SAND_SHOTS", holesScore.getSAND_SHOTS());
					values.put("PENALTY_STROKES", holesScore.getPENALTY_STROKES());
					values.put("PAR", holesScore.getPAR());
					values.put("CLUB", holesScore.getCLUB());
					String whereClause = "SCORECARD_ID = ? and PLAYER_ID = 0 and HOLE_NUM = ?";
					int numrow = myDB.update("scorecard_player", values, whereClause, new String[]{String.valueOf(scoreCardID),String.valueOf(holesScore.getHOLE_NUM())});						
					Log.d("dbhelper", "update: " + numrow);
				}
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
				return false;
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return true;
		}
    /**
     * Sets the rating of every row with this CourseID. The result is false only when update
     * throws, so a course id that matches nothing still returns true with zero rows changed.
     * SQLite table and column names ignore case, so "courses" and "RATING" reach Courses and
     * Rating.
     */
    public boolean updateCourseRating(String courseID, int rating) {
		SQLiteDatabase myDB = null;
		Cursor cur = null;
		int numrow = -1;
		
		try
		{
			myDB = getDBConnection();
			
			//update row
			ContentValues values = new ContentValues();
			values.put("RATING", rating);
			
			String whereClause = "CourseID = ?";
			numrow = myDB.update("courses", values, whereClause, new String[]{courseID});						
			Log.d("dbhelper", "update: " + numrow);

		}
		catch(SQLiteException e)
		{
			Log.d("DataBaseHelper", e.getMessage());
			numrow  = -1;
		}
		finally
		{
			closeCursor(myDB, cur);
		}
		
		if (numrow == -1)
		  return false;
		else
		  return true;
	}
		

		/**
		 * Lists player 0's hole rows for one card in whatever order SQLite returns them, since
		 * there is no ORDER BY; callers needing hole order can sort on HOLE_NUM.
		 */
		public ArrayList<ScoreCardPlayer> retrieveDetailScoreForRound(int scoreCardId)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			ArrayList<ScoreCardPlayer> scps = new ArrayList<ScoreCardPlayer>();
			
			String sql = String.format("select SCORE, PUTTS, FAIRWAYS, GIR, SAND_SHOTS, PENALTY_STROKES, PAR, CLUB, HOLE_NUM from scorecard_player where SCORECARD_ID = '%d' and PLAYER_ID = 0", scoreCardId);
			try
			{
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, null);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					ScoreCardPlayer scp = new ScoreCardPlayer();
					scp.setSCORE(cur.getInt(0));
					scp.setPUTTS(cur.getInt(1));
					scp.setFAIRWAYS(cur.getString(2));
					scp.setGIR(cur.getInt(3));
					scp.setSAND_SHOTS(cur.getInt(4));
					scp.setPENALTY_STROKES(cur.getInt(5));
					scp.setPAR(cur.getInt(6));
					scp.setCLUB(cur.getInt(7));
					scp.setHOLE_NUM(cur.getInt(8));
					scps.add(scp);
					
					cur.moveToNext();
				}
				
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return scps;			
		}
		
		/**
		 * Returns player 0's row for one hole with the hole and card ids filled from the
		 * arguments, or null when that hole has no row yet.
		 */
		public ScoreCardPlayer retrieveScoreForHole(int holeNum, int scoreCardId)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			ScoreCardPlayer scp = null; 
			
			String sql = String.format("select SCORE, PUTTS, FAIRWAYS, GIR, SAND_SHOTS, PENALTY_STROKES, PAR, CLUB from scorecard_player where SCORECARD_ID = '%d' and PLAYER_ID = 0 AND HOLE_NUM = '%d'", scoreCardId, holeNum);
			try
			{
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, null);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					scp = new ScoreCardPlayer();
					scp.setSCORE(cur.getInt(0));
					scp.setPUTTS(cur.getInt(1));
					scp.setFAIRWAYS(cur.getString(2));
					scp.setGIR(cur.getInt(3));
					scp.setSAND_SHOTS(cur.getInt(4));
					scp.setPENALTY_STROKES(cur.getInt(5));
					scp.setPAR(cur.getInt(6));
					scp.setCLUB(cur.getInt(7));
					scp.setHOLE_NUM(holeNum);
					scp.setSCORECARD_ID(scoreCardId);
					break;
				}
				
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return scp;			
		}
		
		/**
		 * Finds par by joining the scorecard's course to its HoleGPS row for the hole. Only 3, 4
		 * and 5 are accepted; anything else, such as the 0 stored for a blank JSON par, gives 0,
		 * as does a missing row.
		 */
		public int retieveParForHole(int holeNum, int scoreCardId)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			int par = 0;
			String sql = String.format("select h.par from HoleGPS h, scorecards s  where h.CourseID = s.CourseID and SCORECARD_ID = '%d' and h.HoleNumber = '%d'", scoreCardId, holeNum);
			try
			{
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, null);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					int storedPar = cur.getInt(0);
					if (storedPar > 2 && storedPar < 6)
					  par = storedPar;
					
					break;
				}				
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return par;
		}
		

		/**
		 * Sums SCORE over every row of the card, across all player ids; a card with no rows gives
		 * SUM as NULL, which getInt reads as 0.
		 */
		public int retieveScoreForRound(int scoreCardId)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			int score = 0;
			String sql = String.format("select sum(SCORE) from scorecard_player where SCORECARD_ID = '%d'", scoreCardId);
			try
			{
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, null);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					score = cur.getInt(0);
				
					break;
				}				
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return score;
		}
		
		/**
		 * Returns the card header with its id set from the argument, or null when no card has that
		 * id.
		 */
		public ScoreCards retieveScoreCard(int scoreCardId)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			ScoreCards scorecard = null;
			String sql = String.format("select CourseID, TEE_BOX_ID, DATE_PLAYED from scorecards where SCORECARD_ID = '%d'", scoreCardId);
			try
			{
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, null);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					scorecard = new ScoreCards();
					scorecard.setCourseID(cur.getString(0));
					scorecard.setTEE_BOX_ID(cur.getInt(1));
					scorecard.setDATE_PLAYED(cur.getString(2));
					scorecard.setSCORECARD_ID(scoreCardId);	
					break;
				}				
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return scorecard;
		}
		
		/**
		 * Gathers history for one hole at one course. The first query takes the hole's row from
		 * the highest-numbered other scorecard at this course that recorded the hole. The later
		 * queries average score, GIR and putts over every card at the course, the current one
		 * included. The last part computes the share of recorded fairway results that were HIT.
		 */
		public PreviousRoundStats retrievPrevRoundHoleStats(String courseID, int holeNum, int curScoreCardID)
		{
			PreviousRoundStats	prs = null;
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			String[] courseArgs = { String.valueOf(courseID) };
			// The hole and card numbers are formatted into the text while the course id is bound
			// through courseArgs, which every later query reuses.
			String sql = String.format("select p.scorecard_id, p.fairways, p.putts, p.gir, p.score from scorecard_player p, scorecards s where p.hole_num = %d and p.scorecard_id = s.scorecard_id and s.scorecard_id = (select max(s2.scorecard_id) from scorecards s2, scorecard_player p2 where s2.CourseID = ? and s2.scorecard_id != %d and s2.scorecard_id = p2.scorecard_id and p2.hole_num = %d)", holeNum, curScoreCardID, holeNum);
			try
			{
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, courseArgs);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					prs = new  PreviousRoundStats();
					prs.setSCORECARD_ID(cur.getInt(0));
					prs.setFAIRWAYS(cur.getString(1));
					prs.setPUTTS(cur.getInt(2));
					prs.setGIR(cur.getInt(3));
					prs.setSCORE(cur.getInt(4));
					break;
				}
				
				cur.close();
				sql = String.format("select avg(p.score) from scorecard_player p, scorecards s where p.hole_num = %d and p.scorecard_id = s.scorecard_id and s.CourseID = ?", holeNum);
				cur = myDB.rawQuery(sql, courseArgs);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					// An aggregate without GROUP BY returns one row even when nothing matches, so
					// once this query runs prs exists, and an empty average reads as 0.
					if (prs == null)
					  prs = new  PreviousRoundStats();
			
					prs.setAVERAGE_SCORE(cur.getFloat(0));
					
					break;
				}
				
				cur.close();
				sql = String.format("select avg(p.gir) from scorecard_player p, scorecards s where p.hole_num = %d and p.scorecard_id = s.scorecard_id and s.CourseID = ?", holeNum);
				cur = myDB.rawQuery(sql, courseArgs);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					if (prs == null)
					  prs = new  PreviousRoundStats();
			
					prs.setAVERAGE_GIR(cur.getFloat(0));
					
					break;
				}
				
				cur.close();
				sql = String.format("select avg(p.putts) from scorecard_player p, scorecards s where p.hole_num = %d and p.scorecard_id = s.scorecard_id and s.CourseID = ?", holeNum);
				cur = myDB.rawQuery(sql, courseArgs);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					if (prs == null)
					  prs = new  PreviousRoundStats();
			
					prs.setAVERAGE_PUTTS(cur.getFloat(0));
					
					break;
				}
				
				cur.close();
				//fairway hits/misses
				int numRound = 0;
				// count(p.fairways) counts non-null fairway values of any kind, HIT, LEFT and
				// RIGHT alike, to form the denominator.
				sql = String.format("select count(p.fairways) from scorecard_player p, scorecards s where p.hole_num = %d and p.scorecard_id = s.scorecard_id and s.CourseID = ?", holeNum);
				cur = myDB.rawQuery(sql, courseArgs);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					numRound = cur.getInt(0);
					break;
				}
				
				cur.close();
				// With no recorded fairways the method returns before the hit share is set, so
				// AVERAGE_HIT keeps its default.
				if (numRound <= 0)
				  return prs;
				if (prs == null)
				  prs = new  PreviousRoundStats();
			
				sql = String.format("select count(p.fairways) from scorecard_player p, scorecards s where p.hole_num = %d and p.scorecard_id = s.scorecard_id and s.CourseID = ? and p.fairways = 'HIT'", holeNum);
				cur = myDB.rawQuery(sql, courseArgs);
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					int numHit = cur.getInt(0);
					// Hits divided by all recorded results: 3 HIT out of 4 recorded gives 0.75.
					float percentage = (float)numHit / (float)numRound;
					prs.setAVERAGE_HIT(percentage);
					
					break;
				}
				
				cur.close();				 
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return prs;
		}
		
		/**
		 * Lists every scorecard, newest DATE_PLAYED first with ties broken by higher id, then runs
		 * two more queries per card for its total score and course name. Dates compare as text,
		 * which is chronological for the yyyy-MM-dd form createScoreCard writes. The result is
		 * null rather than empty when there are no cards.
		 */
		public ArrayList<ScoreCardsWithDetail> retieveAllScoreCards()
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			ArrayList<ScoreCardsWithDetail> scorecards = null;
			String sql = "select s.scorecard_id, s.courseid, s.date_played from scorecards s order by s.date_played DESC, s.scorecard_id DESC";
			try
			{
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, null);
				
				ScoreCardsWithDetail scorecard = null;
			
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					if(scorecards == null)
					  scorecards = new ArrayList<ScoreCardsWithDetail>();
					
					scorecard = new ScoreCardsWithDetail();
					scorecard.setSCORECARD_ID(cur.getInt(0));
					scorecard.setCOURSEID(cur.getString(1));
					// Keeps the text before the first whitespace, so a date stored with a time
					// part is shown as the date alone.
					scorecard.setDATE_PLAYED(cur.getString(2).split("\\s+")[0]);					
					scorecards.add(scorecard);
					cur.moveToNext();
				}
				
				cur.close();
				
				if (scorecards != null)
				{
					for(ScoreCardsWithDetail sc: scorecards)
					{
						sql = String.format("select sum(p.score) from scorecard_player p where p.scorecard_id = %d", sc.getSCORECARD_ID());
						cur = myDB.rawQuery(sql, null);
						cur.moveToFirst();
						while(!cur.isAfterLast())
						{
							sc.setSCORE(cur.getInt(0));
							break;
						}
						
						cur.close();
						sql = "select coursename from courses c where c.courseid = ?";
						cur = myDB.rawQuery(sql, new String[] { String.valueOf(sc.getCOURSEID()) });
						cur.moveToFirst();
						while(!cur.isAfterLast())
						{
							// A card whose course row is missing keeps a null course name.
							sc.setCOURSENAME(cur.getString(0));
							break;
						}
						
						cur.close();
					}					 
				}
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return scorecards;
		}

/**
 * Inserts or updates a gimme by GimmeID. Both branches reset DateUsed to "" and Used to 0, so
 * saving a gimme that was already used marks it unused again.
 */
public boolean saveGimmes(Gimmes gimmes) {		
		SQLiteDatabase myDB = null;
		Cursor cur = null;
		
		try
		{
			Log.d("QUILLhelper", "quillgimme2: ");
			myDB = getDBConnection();
			String sql = "select count(*) from gimmes where GimmeID = ?";
			
			cur = myDB.rawQuery(sql, new String[] { String.valueOf(gimmes.getGimmeID()) });
			boolean exist = false;
			cur.moveToFirst();
			while (!cur.isAfterLast())
			{
		        if( cur.getInt(0) > 0)
		          exist = true;
		        break;
			}
			
			cur.close();
			
			if (!exist)
			{
				//create
				ContentValues values = new ContentValues();
				values.put("GimmeID", gimmes.getGimmeID());
				values.put("GimmeName", gimmes.getGimmeName());
				values.put("Details", gimmes.getDetails());
				values.put("ShowAddress", gimmes.getShowAddress());
				values.put("Address", gimmes.getAddress());
				values.put("City", gimmes.getCity());
				values.put("State", gimmes.getState());
				values.put("Zipcode", gimmes.getZipcode());
				values.put("DateUsed", "");
				values.put("Used", 0);
				
				long  res = myDB.insert("gimmes", null, values);
			    Log.d("dbhelper", "insert: " + res);
			}
			else
			{
				//update
	            ContentValues values = new ContentValues();
	            values.put("GimmeID", gimmes.getGimmeID());
	    		values.put("GimmeName", gimmes.getGimmeName());
	    		values.put("Details", gimmes.getDetails());
	    		values.put("ShowAddress", gimmes.getShowAddress());
	    		values.put("Address", gimmes.getAddress());
	    		values.put("City", gimmes.getCity());
	    		values.put("State", gimmes.getState());
	    		values.put("Zipcode", gimmes.getZipcode());
	    		values.put("DateUsed", "");
	    		values.put("Used", 0);
	            
	            String whereClause = "GimmeID = ?";
	            int numrow = myDB.update("gimmes", values, whereClause, new String[]{gimmes.getGimmeID()});						
	            Log.d("dbhelper", "update: " + numrow);
			}			
		}
		catch(SQLiteException e)
		{
			Log.d("DataBaseHelper", e.getMessage());
			return false;
		}
		finally
		{
			closeCursor(myDB, cur);
		}	    
		
		return true;
	}

/**
 * Marks a gimme used, stamping today's date as MM/dd/yyyy, a different form from the yyyy-MM-dd
 * used on scorecards; an unknown id updates zero rows and still returns true.
 */
public boolean useGimme(String gimmeID) {
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	
	try
	{
		myDB = getDBConnection();
		//update
		ContentValues values = new ContentValues();
		SimpleDateFormat dateFormat = new SimpleDateFormat( "MM/dd/yyyy" );
		Date date = new Date();
		
		values.put("DateUsed", dateFormat.format(date));
		values.put("Used", 1);
		
		String whereClause = "GimmeID = ?";
		int numrow = myDB.update("gimmes", values, whereClause, new String[]{gimmeID});						
		Log.d("dbhelper", "update: " + numrow);
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
		return false;
	}
	finally
	{
		closeCursor(myDB, cur);
	}		
	
	return true;
}

/**
 * Reads every gimme; the ShowAddress and Used integers become true only when they equal 1. Returns
 * an empty list when there are none or the query fails before any row is read.
 */
public ArrayList<Gimmes> retrieveAllGimmes() {
    SQLiteDatabase myDB = null;
    Cursor cur = null;
    ArrayList<Gimmes> gimmeslist = new ArrayList<Gimmes>();
        
    String sql = "select GimmeID, GimmeName, Details, ShowAddress, Address, City, State, Zipcode, DateUsed, Used from gimmes";
    try
    {        
        myDB = getDBConnection();
        cur = myDB.rawQuery(sql, null);
        cur.moveToFirst();
        while(!cur.isAfterLast())
        {
            Gimmes gimmes = new Gimmes();
            gimmes.setGimmeID(cur.getString(0));
            gimmes.setGimmeName(cur.getString(1));
            gimmes.setDetails(cur.getString(2));
            gimmes.setShowAddress(cur.getInt(3) == 1);
            gimmes.setAddress(cur.getString(4));
            gimmes.setCity(cur.getString(5));
            gimmes.setState(cur.getString(6));
            gimmes.setZipcode(cur.getString(7));
            gimmes.setDateUsed(cur.getString(8));
            gimmes.setUsed(cur.getInt(9) == 1);
            gimmeslist.add(gimmes);
            
            cur.moveToNext();
        }
    }
    catch(SQLiteException e)
    {
        Log.d("DataBaseHelper", e.getMessage());
    }
    finally
    {
        closeCursor(myDB, cur);
    }
    return gimmeslist;
}

/**
 * Returns the matching gimme, or null when none is stored.
 */
public Gimmes retrieveGimmes(String gimmesID) {
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	Gimmes gimmes = null; 
	
	String sql = "select GimmeID, GimmeName, Details, ShowAddress, Address, City, State, Zipcode, DateUsed, Used from gimmes where GimmeID = ?";
	try
	{
		myDB = getDBConnection();
		cur = myDB.rawQuery(sql, new String[] { String.valueOf(gimmesID) });
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			gimmes = new Gimmes();
			gimmes.setGimmeID(cur.getString(0));
			gimmes.setGimmeName(cur.getString(1));
			gimmes.setDetails(cur.getString(2));
			gimmes.setShowAddress(cur.getInt(3) == 1);
			gimmes.setAddress(cur.getString(4));
			gimmes.setCity(cur.getString(5));
			gimmes.setState(cur.getString(6));
			gimmes.setZipcode(cur.getString(7));
			gimmes.setDateUsed(cur.getString(8));
			gimmes.setUsed(cur.getInt(9) == 1);
			break;
		}
		
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
	}
	finally
	{
		closeCursor(myDB, cur);
	}
	
	return gimmes;			
}

/**
 * Unlike saveGimmes, this is a plain insert with no existence check; whether a repeated AD_ID adds
 * a second row depends on the table's constraints. insert's result is only logged, so the method
 * returns true unless insert throws.
 */
public boolean saveAds(FavoriteAds ads) {	
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	
	try
	{
		myDB = getDBConnection();
		ContentValues values = new ContentValues();
		values.put("AD_ID", ads.getAdID());
		values.put("AD_NAME", ads.getAdName());
		values.put("URL", ads.getURL());
		values.put("BANNER_IMAGE_NAME", ads.getBannerImagePath());
		values.put("FULLSCREEN_IMAGE_NAME", ads.getFullScreenImagePath());
		
		long  res = myDB.insert("favorite_ads", null, values);
	    Log.d("dbhelper", "insert: " + res);			
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
		return false;
	}
	finally
	{
		closeCursor(myDB, cur);
	}	    
	
	return true;
}

/**
 * Reads all saved ads in table order; empty when none.
 */
public ArrayList<FavoriteAds> retrieveAllFavoriteAds() {
    SQLiteDatabase myDB = null;
    Cursor cur = null;
    ArrayList<FavoriteAds> adslist = new ArrayList<FavoriteAds>();
        
    String sql = "select AD_ID, AD_NAME, URL, BANNER_IMAGE_NAME, FULLSCREEN_IMAGE_NAME from favorite_ads";
    try
    {
        
        myDB = getDBConnection();
        cur = myDB.rawQuery(sql, null);
        cur.moveToFirst();
        while(!cur.isAfterLast())
        {
            FavoriteAds ads = new FavoriteAds();
            ads.setAdID(cur.getString(0));
            ads.setAdName(cur.getString(1));
            ads.setURL(cur.getString(2));
            ads.setBannerImagePath(cur.getString(3));
            ads.setFullScreenImagePath(cur.getString(4));
            adslist.add(ads);
            
            cur.moveToNext();
        }
    }
    catch(SQLiteException e)
    {
        Log.d("DataBaseHelper", e.getMessage());
    }
    finally
    {
        closeCursor(myDB, cur);
    }
    return adslist;
}

/**
 * Returns the ad with this id, or null when none is stored.
 */
public FavoriteAds retrieveAds(String id) {
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	FavoriteAds ads = null; 
	
	String sql = "select AD_ID, AD_NAME, URL, BANNER_IMAGE_NAME, FULLSCREEN_IMAGE_NAME from favorite_ads where AD_ID = ?";
	try
	{
		myDB = getDBConnection();
		cur = myDB.rawQuery(sql, new String[] { String.valueOf(id) });
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			ads = new FavoriteAds();
			ads.setAdID(cur.getString(0));
			ads.setAdName(cur.getString(1));
			ads.setURL(cur.getString(2));
			ads.setBannerImagePath(cur.getString(3));
			ads.setFullScreenImagePath(cur.getString(4));
			break;
		}		
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
	}
	finally
	{
		closeCursor(myDB, cur);
	}
	
	return ads;			
}


/**
 * Counts fairway results over recent scorecards. numRounds > 0 sets the cutoff to the highest
 * scorecard id minus numRounds, and rows with a larger id are counted: a maximum id of 20 and
 * numRounds 5 cover cards 16 to 20. This assumes consecutive ids, so deleted cards shrink the
 * window. numRounds <= 0 sets the cutoff to 0, which covers every card numbered from 1.
 */
public DrivingAccuracyStats retrieveDrivingAccuracyStats(int numRounds) {
	
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	DrivingAccuracyStats das = null;
	
	try
	{
	    myDB = getDBConnection();	
		// count(*) here counts hole rows, not rounds, and it yields a non-negative value, so the
		// negative check below only stops the method when no row comes back.
		String sql = "SELECT count(*) from scorecard_player";
		cur = myDB.rawQuery(sql, null);
		int total_round = -1;
		cur.moveToFirst();
		
		while(!cur.isAfterLast())
		{
			total_round = cur.getInt(0);
			break;
		}
		
		cur.close();
		
		if (total_round < 0)
		  return das;
		
		das = new DrivingAccuracyStats();
		das.setTotal_num_rounds(total_round);
		int scorecardID = -1;
		
		if (numRounds > 0)
		{
			// With no hole rows, max() is NULL and reads as 0, so the cutoff becomes negative and
			// every row counts, which here means none.
			sql = "SELECT max(scorecard_id) from scorecard_player";
			cur = myDB.rawQuery(sql, null);
			cur.moveToFirst();
			while(!cur.isAfterLast())
			{
				scorecardID = cur.getInt(0);
				break;
			}
			
			cur.close();
			
			if (scorecardID < 0)
			  return das;
			
			scorecardID = scorecardID - numRounds;
		}
		else
		  scorecardID = 0;
		
		das.setNum_rounds(numRounds);
				
		// Each fairway value is counted by a separate query; values other than HIT, LEFT and RIGHT
		// fall into none of the three totals.
		sql = String.format("SELECT count(*) from scorecard_player where fairways = 'HIT' and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			das.setFairwarys_hits(cur.getInt(0));
			break;
		}
		
		cur.close();
		
		sql = String.format("SELECT count(*) from scorecard_player where fairways = 'LEFT' and scorecard_id > %d", scorecardID);
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			das.setMissed_left(cur.getInt(0));
			break;
		}
		
		cur.close();
		
		sql = String.format("SELECT count(*) from scorecard_player where fairways = 'RIGHT' and scorecard_id > %d", scorecardID);
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			das.setMissed_right(cur.getInt(0));
			break;
		}
		
		cur.close();
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
	}
	finally
	{
		closeCursor(myDB, cur);
	}
	
	return das;
}

	
/**
 * Uses the same row-count total and id cutoff as retrieveDrivingAccuracyStats, then counts hole
 * rows whose GIR is 1 as hits and 0 as misses; other GIR values are left out of both counts.
 */
public GreensInRegulationStats retrieveGreensInRegulationStats(int numRounds) {
	
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	GreensInRegulationStats girs = null;
	
	try
	{
	    myDB = getDBConnection();	
		String sql = "SELECT count(*) from scorecard_player";
		cur = myDB.rawQuery(sql, null);
		int total_round = -1;
		cur.moveToFirst();
		
		while(!cur.isAfterLast())
		{
			total_round = cur.getInt(0);
			break;
		}
		
		cur.close();
		
		if (total_round < 0)
		  return girs;
		
		girs = new GreensInRegulationStats();
		girs.setTotal_num_rounds(total_round);
		int scorecardID = -1;
		
		if (numRounds > 0)
		{
			sql = "SELECT max(scorecard_id) from scorecard_player";
			cur = myDB.rawQuery(sql, null);
			cur.moveToFirst();
			while(!cur.isAfterLast())
			{
				scorecardID = cur.getInt(0);
				break;
			}
			
			cur.close();
			
			if (scorecardID < 0)
			  return girs;
			
			scorecardID = scorecardID - numRounds;
		}
		else
		  scorecardID = 0;
		
		girs.setNum_rounds(numRounds);				
		sql = String.format("SELECT count(*) from scorecard_player where GIR = 1 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			girs.setGir_hits(cur.getInt(0));
			break;
		}
		
		cur.close();
		
		sql = String.format("SELECT count(*) from scorecard_player where GIR = 0 and scorecard_id > %d", scorecardID);
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			girs.setGir_miss(cur.getInt(0));
			break;
		}
		
		cur.close();		
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
	}
	finally
	{
		closeCursor(myDB, cur);
	}
	
	return girs;
}

/**
 * Uses the same id cutoff, then sorts hole rows by score relative to par: par - 2 or lower counts
 * as eagles, -1 as birdies, equal as pars, +1 as bogeys, and +2 or more as double bogeys. For a
 * par 4, a 2 is an eagle and a 7 a double bogey. Each bucket is a separate count query.
 */
public ScoringStats retrieveScoringStats(int numRounds) {
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	ScoringStats ss = null;
	
	try
	{
	    myDB = getDBConnection();	
		String sql = "SELECT count(*) from scorecard_player";
		cur = myDB.rawQuery(sql, null);
		int total_round = -1;
		cur.moveToFirst();
		
		while(!cur.isAfterLast())
		{
			total_round = cur.getInt(0);
			break;
		}
		
		cur.close();
		
		if (total_round < 0)
		  return ss;
		
		ss = new ScoringStats();
		ss.setTotal_num_rounds(total_round);
		int scorecardID = -1;
		
		if (numRounds > 0)
		{
			sql = "SELECT max(scorecard_id) from scorecard_player";
			cur = myDB.rawQuery(sql, null);
			cur.moveToFirst();
			while(!cur.isAfterLast())
			{
				scorecardID = cur.getInt(0);
				break;
			}
			
			cur.close();
			
			if (scorecardID < 0)
			  return ss;
			
			scorecardID = scorecardID - numRounds;
		}
		else
		  scorecardID = 0;
		
		ss.setNum_rounds(numRounds);				
		sql = String.format("SELECT count(*) from scorecard_player where score <= par - 2 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			ss.setEagles(cur.getInt(0));
			break;
		}
		
		cur.close();

		
		sql = String.format("SELECT count(*) from scorecard_player where score = par - 1 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			ss.setBirdies(cur.getInt(0));
			break;
		}
		
		cur.close();

		
		sql = String.format("SELECT count(*) from scorecard_player where score = par and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			ss.setPars(cur.getInt(0));
			break;
		}
		
		cur.close();

		
		sql = String.format("SELECT count(*) from scorecard_player where score = par + 1 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			ss.setBogies(cur.getInt(0));
			break;
		}
		
		cur.close();
		
	    sql = String.format("SELECT count(*) from scorecard_player where score >= par + 2 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			ss.setDoublebogies(cur.getInt(0));
			break;
		}		
		cur.close();		
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
	}
	finally
	{
		closeCursor(myDB, cur);
	}
	
	return ss;
}

/**
 * Uses the same id cutoff, then counts hole rows with 1, 2, 3 or 4 putts and with 5 or more. The
 * average covers every row in the window, so rows with 0 putts lower the average without falling
 * into any bucket.
 */
public PuttingAveragesStats retrievePuttingAveragesStats(int numRounds) {
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	PuttingAveragesStats pas = null;
	
	try
	{
	    myDB = getDBConnection();	
		String sql = "SELECT count(*) from scorecard_player";
		cur = myDB.rawQuery(sql, null);
		int total_round = -1;
		cur.moveToFirst();
		
		while(!cur.isAfterLast())
		{
			total_round = cur.getInt(0);
			break;
		}
		
		cur.close();
		
		if (total_round < 0)
		  return pas;
		
		pas = new PuttingAveragesStats();
		pas.setTotal_num_rounds(total_round);
		int scorecardID = -1;
		
		if (numRounds > 0)
		{
			sql = "SELECT max(scorecard_id) from scorecard_player";
			cur = myDB.rawQuery(sql, null);
			cur.moveToFirst();
			while(!cur.isAfterLast())
			{
				scorecardID = cur.getInt(0);
				break;
			}
			
			cur.close();
			
			if (scorecardID < 0)
			  return pas;
			
			scorecardID = scorecardID - numRounds;
		}
		else
		  scorecardID = 0;
		
		pas.setNum_rounds(numRounds);				
		sql = String.format("SELECT count(*) from scorecard_player where putts = 1 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			pas.setONEPUTT(cur.getInt(0));
			break;
		}
		
		cur.close();

		
		sql = String.format("SELECT count(*) from scorecard_player where putts = 2 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			pas.setTWOPUTT(cur.getInt(0));
			break;
		}
		
		cur.close();

		
		sql = String.format("SELECT count(*) from scorecard_player where putts = 3 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			pas.setTHREEPUTT(cur.getInt(0));
			break;
		}
		
		cur.close();

		
		sql = String.format("SELECT count(*) from scorecard_player where putts = 4 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			pas.setFOURPUTT(cur.getInt(0));
			break;
		}
		
		cur.close();
		
	    sql = String.format("SELECT count(*) from scorecard_player where putts >= 5 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			pas.setFIVEPLUSPUTT(cur.getInt(0));
			break;
		}
		
		cur.close();
		
		// With no rows in the window, avg() is NULL and getFloat reads it as 0.
		sql = String.format("SELECT avg(putts) from scorecard_player where scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			pas.setAverage(cur.getFloat(0));
			break;
		}
		
		cur.close();		
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
	}
	finally
	{
		closeCursor(myDB, cur);
	}
	
	return pas;
}

/**
 * Uses the same id cutoff, then averages the hole score separately for par 3, 4 and 5 rows; a par
 * with no rows gets 0, and rows with any other par are ignored.
 */
public ScoringByParStats retrieveScoringByParStats(int numRounds) {
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	ScoringByParStats sbps = null;
	
	try
	{
	    myDB = getDBConnection();	
		String sql = "SELECT count(*) from scorecard_player";
		cur = myDB.rawQuery(sql, null);
		int total_round = -1;
		cur.moveToFirst();
		
		while(!cur.isAfterLast())
		{
			total_round = cur.getInt(0);
			break;
		}
		
		cur.close();
		
		if (total_round < 0)
		  return sbps;
		
		sbps = new ScoringByParStats();
		sbps.setTotal_num_rounds(total_round);
		int scorecardID = -1;
		
		if (numRounds > 0)
		{
			sql = "SELECT max(scorecard_id) from scorecard_player";
			cur = myDB.rawQuery(sql, null);
			cur.moveToFirst();
			while(!cur.isAfterLast())
			{
				scorecardID = cur.getInt(0);
				break;
			}
			
			cur.close();
			
			if (scorecardID < 0)
			  return sbps;
			
			scorecardID = scorecardID - numRounds;
		}
		else
		  scorecardID = 0;
		
		sbps.setNum_rounds(numRounds);				
		sql = String.format("SELECT avg(score) from scorecard_player where par = 3 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			sbps.setPAR3(cur.getFloat(0));
			break;
		}
		
		cur.close();
		
		sql = String.format("SELECT avg(score) from scorecard_player where par = 4 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			sbps.setPAR4(cur.getFloat(0));
			break;
		}
		
		cur.close();
		
		sql = String.format("SELECT avg(score) from scorecard_player where par = 5 and scorecard_id > %d", scorecardID);
		
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			sbps.setPAR5(cur.getFloat(0));
			break;
		}
		
		cur.close();

		
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
	}
	finally
	{
		closeCursor(myDB, cur);
	}
	
	return sbps;
}


/**
 * Inserts the account when no row has its playerID, otherwise updates that row. Null optional
 * fields are stored as empty strings, while name, email, state, zip, age and gender are stored as
 * given. The name is written to the FIRST_NAME column. Returns false only on SQLiteException.
 */
public boolean registerUser(Account account)
{
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	
	
	try
	{
		myDB = getDBConnection();		
		String sql = "select count(*) from account where playerID = ?";
		cur = myDB.rawQuery(sql, new String[] { String.valueOf(account.getPlayerID()) });
		boolean exist = false;
		
		cur.moveToFirst();
		while (!cur.isAfterLast())
		{
	        if( cur.getInt(0) > 0)
	          exist = true;
	        break;
		}
		
		cur.close();
		
		if (!exist)
		{
			//create row
			ContentValues values = new ContentValues();
			values.put("playerID", account.getPlayerID());
			values.put("FIRST_NAME", account.getNAME());
			values.put("EMAIL", account.getEMAIL());
			values.put("STATE", account.getSTATE());
			values.put("ZIP_CODE", account.getZIP_CODE());
			values.put("AGE", account.getAGE());
			values.put("GENDER", account.getGENDER());
			values.put("INCOME_LEVEL", account.getINCOME_LEVEL() != null ? account.getINCOME_LEVEL():"");
			values.put("MAILING_ADDRESS", account.getMAILING_ADDRESS() != null ? account.getMAILING_ADDRESS():"");
			values.put("EST_ROUNDS_PER_YEAR", account.getEST_ROUNDS_PER_YEAR() != null ? account.getEST_ROUNDS_PER_YEAR():"");
			values.put("CLUBS_USED", account.getCLUBS_USED() != null ? account.getCLUBS_USED():"");
			values.put("BALLS_USED", account.getBALLS_USED() != null ? account.getBALLS_USED():"");
			values.put("USE_TEE_TIME_SERVICE", account.getUSE_TEE_TIME_SERVICE() != null ? account.getUSE_TEE_TIME_SERVICE():"");
			  
			long res = myDB.insert("account", null, values);
			Log.d("dbhelper", "insert: " + res);

		}
		else
		{
			//update row
			ContentValues values = new ContentValues();
			values.put("playerID", account.getPlayerID());
			values.put("FIRST_NAME", account.getNAME());
			values.put("EMAIL", account.getEMAIL());
			values.put("STATE", account.getSTATE());
			values.put("ZIP_CODE", account.getZIP_CODE());
			values.put("AGE", account.getAGE());
			values.put("GENDER", account.getGENDER());
			values.put("INCOME_LEVEL", account.getINCOME_LEVEL() != null ? account.getINCOME_LEVEL():"");
			values.put("MAILING_ADDRESS", account.getMAILING_ADDRESS() != null ? account.getMAILING_ADDRESS():"");
			values.put("EST_ROUNDS_PER_YEAR", account.getEST_ROUNDS_PER_YEAR() != null ? account.getEST_ROUNDS_PER_YEAR():"");
			values.put("CLUBS_USED", account.getCLUBS_USED() != null ? account.getCLUBS_USED():"");
			values.put("BALLS_USED", account.getBALLS_USED() != null ? account.getBALLS_USED():"");
			values.put("USE_TEE_TIME_SERVICE", account.getUSE_TEE_TIME_SERVICE() != null ? account.getUSE_TEE_TIME_SERVICE():"");
		  	
			String whereClause = "playerID = ?";
			int numrow = myDB.update("account", values, whereClause, new String[]{account.getPlayerID()});						
			Log.d("dbhelper", "update: " + numrow);

		}
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
		return false;
	}
	finally
	{
		closeCursor(myDB, cur);
	}	
	
	return true;
	
}

/**
 * Only prints to standard output whether the account table has at least one row; no field is read.
 */
public void displayUser()
{
    SQLiteDatabase myDB = null;
    Cursor cur = null;
    
    String sql = "select * from account order by playerID DESC limit 1";
    try
    {
        myDB = getDBConnection();
        cur = myDB.rawQuery(sql, null);
        boolean notEmpty = cur.moveToFirst();
        System.out.println(notEmpty);
    }
    catch(SQLiteException e)
    {
        Log.d("DataBaseHelper", e.getMessage());
    }
    finally
    {
        closeCursor(myDB, cur);
    }
}

/**
 * Reads the single account row with the greatest playerID, or returns null when the table is
 * empty. The column order in the SELECT must match the cursor indexes below.
 */
public Account retrieveAccount() {
	SQLiteDatabase myDB = null;
	Cursor cur = null;
	Account account = null;
	
	String sql = "select FIRST_NAME, EMAIL, STATE, ZIP_CODE,AGE, GENDER, INCOME_LEVEL, MAILING_ADDRESS, EST_ROUNDS_PER_YEAR, CLUBS_USED, BALLS_USED, USE_TEE_TIME_SERVICE, playerID from account order by playerID DESC limit 1";
	try
	{
		myDB = getDBConnection();
		cur = myDB.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			account = new Account();
			account.setNAME(cur.getString(0));
			account.setEMAIL(cur.getString(1));
			account.setSTATE(cur.getString(2));
			account.setZIP_CODE(cur.getString(3));
			account.setAGE(cur.getString(4));
			account.setGENDER(cur.getString(5));
			account.setINCOME_LEVEL(cur.getString(6));			
			account.setMAILING_ADDRESS(cur.getString(7));			
			account.setEST_ROUNDS_PER_YEAR(cur.getString(8));			
			account.setCLUBS_USED(cur.getString(9));			
			account.setBALLS_USED(cur.getString(10));			
			account.setUSE_TEE_TIME_SERVICE(cur.getString(11));			
			account.setPlayerID(cur.getString(12));
			break;
		}
	}
	catch(SQLiteException e)
	{
		Log.d("DataBaseHelper", e.getMessage());
	}
	finally
	{
		closeCursor(myDB, cur);
	}
	
	return account;
}

	//Getters and Setters
		public ArrayList<Facility> getFacilities()
		{
			return facilities;
		}
		/**
		 * Notifies the helper at once when initializeDataBase has finished. Otherwise it stores
		 * the helper to be notified at the end of initialization, and a later call before then
		 * replaces an earlier stored one.
		 */
		public void requestFaclitiesCallBack(JavaScriptHelper jsh)
		{
			if (this.readCoursesComplete)
			{				
				jsh.notifyNearbyCourses();
			}
			else
			{
				this.mJshCallBack = jsh;
			}
		}

		/**
		 * Replaces the shared list that retrieveCourses clears and refills on its next call.
		 */
		public void setFacilities(ArrayList<Facility> facilities)
		{
			this.facilities = facilities;
		}

		public boolean isDbExist() {
			return dbExist;
		}

		public void setDbExist(boolean dbExist) {
			this.dbExist = dbExist;
		}
	
		/**
		 * Looks for an exact type and value pair and returns it, or null when it is absent; when
		 * duplicates exist, only the first row is read.
		 */
		public Subscription fetchSubscriptionWithTypeAndValue(String type, String value)
		{
			SQLiteDatabase myDB = null;
			Cursor cur = null;
			Subscription subscription = null;
			String sql = "SELECT type, value FROM subscriptions WHERE type = ? AND value = ?";
			try
			{
				myDB = getDBConnection();
				cur = myDB.rawQuery(sql, new String[]{type, value});
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					subscription = new Subscription();
					subscription.setType(cur.getString(0));
					subscription.setValue(cur.getString(1));
					break;
				}				
			}
			catch(SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
			}
			finally
			{
				closeCursor(myDB, cur);
			}
			
			return subscription;
		}
		
		/**
		 * Inserts the pair without checking for an existing one, so the same subscription can be
		 * stored more than once; false only when insert throws.
		 */
		public Boolean createSubscription(Subscription subscription)
		{
			try
			{
				SQLiteDatabase myDB = getDBConnection();
				ContentValues values = new ContentValues();
				values.put("type", subscription.getType());
				values.put("value", subscription.getValue());
				long _id = myDB.insert("subscriptions", null, values);
				Log.d("dbhelper", "INSERT INTO subscriptions successful with _id = " + _id);
			}
			catch (SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
				return false;
			}
			
			return true;
		}
		/**
		 * Deletes every row with this type and value pair, which includes duplicates; it returns
		 * true even when nothing matched.
		 */
		public Boolean deleteSubscription(Subscription subscription)
		{
			try
			{
				SQLiteDatabase myDB = getDBConnection();
				int rows = myDB.delete("subscriptions", "type=? AND value=?",
						new String[] { subscription.getType(), subscription.getValue() });
				Log.d("dbhelper", "DELETEd " + rows + " row(s) FROM subscriptions");

			}
			catch (SQLiteException e)
			{
				Log.d("DataBaseHelper", e.getMessage());
				return false;
			}

			return true;
		}
		
}
