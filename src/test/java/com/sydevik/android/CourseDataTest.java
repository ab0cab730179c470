/*
 * Tests the course lookups the page calls through JavaScriptHelper on the installed sample
 * database. They cover nearby courses and the callback that waits for the database, browsing by
 * country, state and city, name search, and course detail with per-hole data and rating. The ids
 * helper turns a JSONArray into a comma list of one key, so one string comparison checks both
 * order and content.
 */
package com.sydevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.calroRen.android.helper.JavaScriptHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class CourseDataTest extends AppTestBase {

	/**
	 * get rather than getString prints each value as the JSON holds it; an empty array gives an
	 * empty string.
	 */
	static String ids(JSONArray courses, String key) throws JSONException {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < courses.length(); i++) {
			ids.append(i == 0 ? "" : ",").append(courses.getJSONObject(i).get(key));
		}
		return ids.toString();
	}

	@Test
	public void nearbyCoursesCallbackWaitsForDatabaseThenListsByDistance() throws JSONException {
		// Built without start(), so the database is not yet installed when the page asks for
		// nearby courses.
		AppRun app = new AppRun(backend, new Intent(Intent.ACTION_MAIN));
		WebView page = (WebView) app.activity.findViewById(100);
		app.activity.jsh.requestForNearbyCourses();
		// While the database installs, the request leaves the splash page showing. After
		// installDatabase the deferred callback is delivered as a javascript: URL.
		assertEquals("file:///android_asset/www/splash.html", shadowOf(page).getLastLoadedUrl());
		app.installDatabase();
		assertEquals("javascript:SydeVik.notifyNearByCourses()", shadowOf(page).getLastLoadedUrl());

		// from here the squared-degree query gives 103 before 102; the true distance is the other way
		JSONArray nearby = app.activity.jsh.getNearbyCourses(-117.20, 32.73, 3);
		assertEquals("102,103,101", ids(nearby, "facilityID"));
		// distanceMile is the true distance in miles, about 3.39 for the first course, and the
		// results are ordered by it.
		double first = nearby.getJSONObject(0).getDouble("distanceMile");
		assertEquals(3.39, first, 0.01);
		assertTrue(first < nearby.getJSONObject(1).getDouble("distanceMile"));
	}

	@Test
	public void browseByCountryStateCityAndCourse() throws JSONException {
		JavaScriptHelper jsh = start().activity.jsh;
		// Countries and states keep an order that is not alphabetical, cities come sorted, and the
		// country lookup accepts usa in lower case.
		assertEquals("[\"USA\",\"Canada\"]", jsh.getAllCountries().toString());
		assertEquals("[\"CA\",\"AZ\"]", jsh.getAllStates("usa").toString());
		assertEquals("[\"Coronado\",\"Los Angeles\",\"San Diego\"]", jsh.getAllCitiesByStateFromDB("CA").toString());
		JSONArray sanDiego = jsh.getCoursesByCityState("San Diego", "CA", -117.1424, 32.7218);
		assertEquals("Balboa Park Golf Course,Torrey Pines South", ids(sanDiego, "courseName"));
		// The position passed is that course's own, so its distance is zero.
		assertEquals(0.0, sanDiego.getJSONObject(0).getDouble("distanceMile"), 0.001);
		assertEquals("[\"Canada\"]", jsh.getCountryName("106").toString());
		// An unknown country gives an empty array rather than an error.
		assertEquals(0, jsh.getAllStates("Mexico").length());
	}

	@Test
	public void searchMatchesPartOfTheNameInAnyCase() throws JSONException {
		JavaScriptHelper jsh = start().activity.jsh;
		assertEquals("102,104", ids(jsh.getSearchedCourses("PARK", -117.0, 32.0), "facilityID"));
		assertEquals(0, jsh.getSearchedCourses("Augusta", -117.0, 32.0).length());
	}

	@Test
	public void courseDetailStoresHolesAndTotalsAndRating() throws JSONException {
		JavaScriptHelper jsh = start().activity.jsh;
		JSONObject balboa = jsh.getCourseInfoYardagePar("102");
		assertEquals(36, balboa.getInt("totalPar"));
		assertEquals(3285, balboa.getInt("totalYardage"));
		assertEquals("Balboa Park Golf Course", balboa.getString("courseName"));
		// An unknown course id returns an empty object.
		assertEquals(0, jsh.getCourseInfoYardagePar("999").length());

		// Hole 2 has an empty yardage and a null handicap, and hole 1 an empty green depth. Par 4
		// + 5 gives 9 and yardage 450 plus a blank gives 450, so blanks count as zero.
		String holes = "{\"results\":["
				+ "{\"CourseID\":\"101\",\"HoleNumber\":1,\"Yardage\":\"450\",\"Par\":4,\"Handicap\":3,\"MeasurementUnit\":\"yards\","
				+ "\"GreenLatitude\":32.9,\"GreenLongitude\":-117.25,\"GreenDepth\":\"\",\"TeeLatitude\":32.89,\"TeeLongitude\":-117.26},"
				+ "{\"CourseID\":\"101\",\"HoleNumber\":2,\"Yardage\":\"\",\"Par\":5,\"Handicap\":null,\"MeasurementUnit\":\"yards\","
				+ "\"GreenLatitude\":32.91,\"GreenLongitude\":-117.24,\"GreenDepth\":20,\"TeeLatitude\":32.9,\"TeeLongitude\":-117.25}]}";
		JSONObject totals = jsh.putCourseInfoAndRetrieveYardagePar(holes);
		assertEquals(9, totals.getInt("totalPar"));
		assertEquals(450, totals.getInt("totalYardage"));
		// putting them again replaces the course's holes rather than adding to them
		assertEquals(9, jsh.putCourseInfoAndRetrieveYardagePar(holes).getInt("totalPar"));
		JSONObject course = jsh.getCourse("101");
		// Holes are keyed by course id, underscore and hole number, so two holes give two keys;
		// the green position is read back as holeLatitude.
		assertEquals(2, course.length());
		JSONObject hole1 = course.getJSONObject("101_1");
		assertEquals(4, hole1.getInt("par"));
		assertEquals(32.9, hole1.getDouble("holeLatitude"), 1e-9);
		// The empty GreenDepth string is stored as 0, and so is hole 2's null Handicap.
		assertEquals(0.0, hole1.getDouble("greenDepth"), 1e-9);
		assertEquals(0, course.getJSONObject("101_2").getInt("handicap"));
		// An empty results list and text that is not valid JSON all return an empty object.
		assertEquals(0, jsh.putCourseInfoAndRetrieveYardagePar("{\"results\":[]}").length());
		assertEquals(0, jsh.putCourseInfoAndRetrieveYardagePar("{bad").length());
		assertEquals(0, jsh.putCourseInfoAndRetrieveYardagePar("not json").length());

		jsh.setCourseRating("102", "4");
		// A rating that is not a number is ignored, so the earlier 4 stays.
		jsh.setCourseRating("102", "four");
		assertEquals(4, jsh.getSearchedCourses("Balboa", 0, 0).getJSONObject(0).getInt("rating"));
	}
}
