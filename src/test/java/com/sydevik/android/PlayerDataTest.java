/*
 * Drives the app's JavaScriptHelper bridge straight from JUnit to check the player's own records:
 * scorecards and hole scores, the statistics derived from them, saved ads, gimmes, the registered
 * user, notifications and subscriptions. Each test calls start() and takes jsh from its activity,
 * then writes through the bridge and reads the result back. The expected counts are built from the
 * rows each test writes itself. Bad input is expected to come back as false or as an empty JSON
 * object, never as an exception. score() builds the hole rows and fills the fields these tests
 * never vary.
 */
package com.sydevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calroRen.android.helper.JavaScriptHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class PlayerDataTest extends AppTestBase {

	/**
	 * Builds one hole's JSON by string concatenation, so fairway must not contain a double quote.
	 * It is the only quoted argument, while CLUB, PENALTY_STROKES and SAND_SHOTS are fixed, the
	 * last as the string "1". Returns what addScoreForHole reports.
	 */
	static boolean score(JavaScriptHelper jsh, int card, int hole, int par, int score, int putts, String fairway, int gir) {
		return jsh.addScoreForHole("{\"SCORECARD_ID\":" + card + ",\"HOLE_NUM\":" + hole + ",\"PAR\":" + par + ",\"SCORE\":" + score
				+ ",\"PUTTS\":" + putts + ",\"FAIRWAYS\":\"" + fairway + "\",\"GIR\":" + gir
				+ ",\"CLUB\":3,\"PENALTY_STROKES\":0,\"SAND_SHOTS\":\"1\"}");
	}

	@Test
	public void scorecardsAreCreatedScoredListedAndDeleted() throws JSONException {
		JavaScriptHelper jsh = start().activity.jsh;
		// Card ids are expected to start at 1 and follow creation order. The second card's date
		// also carries a time of day.
		assertEquals(1, jsh.createScoreCard("102", "2024-05-01"));
		assertEquals(2, jsh.createScoreCard("103", "2024-05-03 10:15"));
		assertTrue(score(jsh, 1, 1, 4, 5, 2, "HIT", 1));
		// Scoring hole 1 of card 1 a second time is expected to replace the first row: the hole
		// reads back SCORE 4, and the round holds two rows, not three.
		assertTrue(score(jsh, 1, 1, 4, 4, 2, "HIT", 1));
		assertTrue(score(jsh, 1, 2, 3, 3, 1, "LEFT", 0));
		// A hole record missing its other fields, and text that is not JSON, are both refused with
		// false rather than thrown.
		assertFalse(jsh.addScoreForHole("{\"SCORECARD_ID\":1,\"HOLE_NUM\":3}"));
		assertFalse(jsh.addScoreForHole("{bad"));

		JSONObject hole1 = jsh.getScoreForHole("1", "1");
		assertEquals(4, hole1.getInt("SCORE"));
		// SAND_SHOTS went in as a string. org.json's getInt accepts either a number or a numeric
		// string, so this passes whichever one the app stores.
		assertEquals(1, hole1.getInt("SAND_SHOTS"));
		// An unknown card, or a card id that is not a number, gives an empty object rather than
		// null.
		assertEquals(0, jsh.getScoreForHole("9", "1").length());
		assertEquals(2, jsh.getDetailScoreForRound("1").length());
		assertEquals("102", jsh.getScoreCard("1").getString("CourseID"));
		assertEquals(0, jsh.getScoreCard("abc").length());
		assertTrue(jsh.updateScoreCardDate("1", "102", "2024-05-02"));
		assertEquals("2024-05-02", jsh.getScoreCard("1").getString("DATE_PLAYED"));

		JSONArray cards = jsh.getAllScoreCards();
		assertEquals(2, cards.length());
		// Card 2 comes first, and its date-and-time is read back as the date alone.
		assertEquals("2024-05-03", cards.getJSONObject(0).getString("DATE_PLAYED"));
		// The card was created with only a course id and a date, so COURSENAME has to be joined in
		// from the course data for course 103.
		assertEquals("Coronado Golf Course", cards.getJSONObject(0).getString("COURSENAME"));
		// Card 1's SCORE is the round total: hole 1 at 4 (after the replacement) plus hole 2 at 3
		// gives 7.
		assertEquals(7, cards.getJSONObject(1).getInt("SCORE"));

		// ending a round with no hole played drops the card; a played one stays
		jsh.endRoundScore("2");
		jsh.endRoundScore("1");
		assertEquals(0, jsh.getScoreCard("2").length());
		assertEquals(1, jsh.getScoreCard("1").getInt("SCORECARD_ID"));
		// Deleting a round removes its hole rows too, as the empty detail list then checks.
		jsh.deleteRoundScore("1");
		assertEquals(0, jsh.getScoreCard("1").length());
		assertEquals(0, jsh.getDetailScoreForRound("1").length());
		// A card with a null date is accepted, which gives deleteAllRoundScore something to clear.
		jsh.createScoreCard("102", null);
		jsh.deleteAllRoundScore();
		assertEquals(0, jsh.getAllScoreCards().length());
	}

	@Test
	public void previousRoundStatsSkipTheCurrentCard() throws JSONException {
		JavaScriptHelper jsh = start().activity.jsh;
		// Cards 1 to 3 are on course 102 with rising dates. Card 4 is on course 103, so it must
		// stay out of the course-102 figures.
		for (int card = 1; card <= 3; card++) {
			jsh.createScoreCard("102", "2024-05-0" + card);
		}
		jsh.createScoreCard("103", "2024-05-04");
		score(jsh, 1, 1, 4, 5, 2, "HIT", 0);
		score(jsh, 2, 1, 4, 4, 2, "LEFT", 1);
		score(jsh, 3, 1, 4, 3, 1, "HIT", 1);
		score(jsh, 4, 1, 4, 9, 4, "RIGHT", 0);
		// Asks for hole 1 on course 102, with card 3 as the current card.
		JSONObject stats = jsh.getPrevRoundHoleStats("102", "1", "3");
		// The previous round is card 2, the latest course-102 card before card 3, so its fairway
		// LEFT is reported.
		assertEquals(2, stats.getInt("SCORECARD_ID"));
		assertEquals("LEFT", stats.getString("FAIRWAYS"));
		// 4.0 is (5+4+3)/3 over cards 1 to 3. Adding card 4's 9 would give 5.25, and leaving out
		// card 3 would give 4.5.
		assertEquals(4.0, stats.getDouble("AVERAGE_SCORE"), 1e-6);
		// Two of the three course-102 cards count as a hit, giving 2/3.
		assertEquals(2.0 / 3, stats.getDouble("AVERAGE_HIT"), 1e-6);
		// A hole number that is not a number gives an empty object.
		assertEquals(0, jsh.getPrevRoundHoleStats("102", "one", "3").length());
	}

	@Test
	public void statsCountTheLastRoundsOnly() throws JSONException {
		JavaScriptHelper jsh = start().activity.jsh;
		for (int card = 1; card <= 3; card++) {
			// Three cards on course 102: card 3 is the last round, and cards 2 and 3 are the last
			// two.
			jsh.createScoreCard("102", null);
		}
		score(jsh, 1, 1, 4, 4, 2, "HIT", 1);
		score(jsh, 1, 2, 3, 5, 3, "LEFT", 0);
		score(jsh, 2, 1, 4, 3, 1, "RIGHT", 1);
		score(jsh, 2, 2, 5, 7, 5, "HIT", 0);
		score(jsh, 3, 1, 4, 2, 1, "HIT", 1);

		// Period "0" counts every round. Fairways: HIT on card 1 hole 1, card 2 hole 2 and card 3
		// hole 1, plus one LEFT and one RIGHT. TOTALROUNDS is 5, which is the number of holes
		// scored, not the number of cards.
		JSONObject drive = jsh.getDriveAccuracyStats("0");
		assertEquals("3 1 1 5", drive.getInt("HIT") + " " + drive.getInt("LEFT") + " " + drive.getInt("RIGHT") + " " + drive.getInt("TOTALROUNDS"));
		// Period "1" keeps card 3 only, giving one HIT. The count key here is ROUNDS, not
		// TOTALROUNDS.
		JSONObject lastRound = jsh.getDriveAccuracyStats("1");
		assertEquals("1 0 0 1", lastRound.getInt("HIT") + " " + lastRound.getInt("LEFT") + " " + lastRound.getInt("RIGHT") + " " + lastRound.getInt("ROUNDS"));
		// Cards 2 and 3 have GIR 1, 0 and 1 over their three holes, so 2 hit and 1 miss.
		JSONObject greens = jsh.getGreensInRegulationStats("2");
		assertEquals("2 1", greens.getInt("HIT") + " " + greens.getInt("MISS"));
		// Score minus par for each hole: 4-4=0 is a par, 5-3=+2, 3-4=-1 is a birdie, 7-5=+2, and
		// 2-4=-2 is an eagle. That makes two double bogeys and no bogey.
		JSONObject scoring = jsh.getScoringStats("0");
		assertEquals("1 1 1 0 2", scoring.getInt("EAGLES") + " " + scoring.getInt("BIRDIES") + " " + scoring.getInt("PARS") + " "
				+ scoring.getInt("BOGIES") + " " + scoring.getInt("DOUBLEBOGIES"));
		// Putts of 2, 3, 1, 5 and 1 give two one-putts, one two-putt, one three-putt, no
		// four-putts and one five-plus. The average is 12/5 = 2.4.
		JSONObject putting = jsh.getPuttingAveragesStats("0");
		assertEquals("2 1 1 0 1", putting.getInt("ONEPUTT") + " " + putting.getInt("TWOPUTT") + " " + putting.getInt("THREEPUTT") + " "
				+ putting.getInt("FOURPUTT") + " " + putting.getInt("FIVEPLUSPUTT"));
		assertEquals(2.4, putting.getDouble("AVERAGE"), 1e-6);
		// Mean score for each par: the only par 3 scored 5; the par 4s scored 4, 3 and 2, for 3.0;
		// the only par 5 scored 7.
		JSONObject byPar = jsh.getScoringByParStats("0");
		assertEquals(5.0, byPar.getDouble("PAR3"), 1e-6);
		assertEquals(3.0, byPar.getDouble("PAR4"), 1e-6);
		assertEquals(7.0, byPar.getDouble("PAR5"), 1e-6);
		// A period that is not a number gives an empty object.
		assertEquals(0, jsh.getScoringStats("x").length());
	}

	@Test
	public void adsAreSavedAndRead() throws JSONException {
		JavaScriptHelper jsh = start().activity.jsh;
		// A full ad record is accepted. One with only adID is refused and stores nothing, as
		// getAllAds holding one ad and getAds("A2") being empty both show.
		assertTrue(jsh.saveAds("{\"adID\":\"A1\",\"adName\":\"Pro shop\",\"campaignName\":\"spring\",\"courseID\":\"102\","
				+ "\"URL\":\"http://shop.example\",\"bannerImagePath\":\"b.png\",\"fullScreenImagePath\":\"f.png\"}"));
		assertFalse(jsh.saveAds("{\"adID\":\"A2\"}"));
		assertEquals(1, jsh.getAllAds().length());
		assertEquals("b.png", jsh.getAds("A1").getString("bannerImagePath"));
		assertEquals(0, jsh.getAds("A2").length());
	}

	@Test
	public void gimmesAreSavedUsedAndResetBySavingAgain() throws JSONException {
		JavaScriptHelper jsh = start().activity.jsh;
		String gimme = "{\"GimmeID\":\"G1\",\"GimmeName\":\"Free bucket\",\"Details\":\"One bucket\",\"ShowAddress\":\"0\","
				+ "\"Address\":\"2600 Golf Course Dr\",\"City\":\"San Diego\",\"State\":\"CA\",\"Zipcode\":\"92102\"}";
		assertTrue(jsh.saveGimmes(gimme));
		// Text that is not JSON is refused with false.
		assertFalse(jsh.saveGimmes("not json"));
		JSONObject saved = jsh.getGimmes("G1");
		assertFalse(saved.getBoolean("Used"));
		// ShowAddress was sent as the string "0". org.json's getBoolean takes only true, false or
		// those words as strings, so the app is expected to store it as a boolean.
		assertFalse(saved.getBoolean("ShowAddress"));
		assertTrue(jsh.useGimmes("G1"));
		JSONObject used = jsh.getAllGimmes().getJSONObject(0);
		assertTrue(used.getBoolean("Used"));
		// DateUsed is expected to be today's date in MM/dd/yyyy, formatted here the same way.
		assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), used.getString("DateUsed"));
		// Saving the same GimmeID again resets Used to false.
		jsh.saveGimmes(gimme);
		assertFalse(jsh.getGimmes("G1").getBoolean("Used"));
		assertEquals(0, jsh.getGimmes("G9").length());
	}

	@Test
	public void registeredUserIsReadBackWithName() throws JSONException {
		JavaScriptHelper jsh = start().activity.jsh;
		String user = "{\"playerID\":\"7\",\"NAME\":\"Pat\",\"EMAIL\":\"pat@example.com\",\"STATE\":\"CA\",\"ZIP_CODE\":\"92102\","
				+ "\"AGE\":\"40\",\"GENDER\":\"F\",\"INCOME_LEVEL\":\"\",\"MAILING_ADDRESS\":\"\",\"EST_ROUNDS_PER_YEAR\":\"20\","
				+ "\"CLUBS_USED\":\"\",\"BALLS_USED\":\"\",\"USE_TEE_TIME_SERVICE\":\"yes\"}";
		assertTrue(jsh.registerUser(user));
		// Registering the same playerID again with another name succeeds and replaces the stored
		// user. A record with only playerID is refused and leaves the stored user unchanged.
		assertTrue(jsh.registerUser(user.replace("Pat", "Patricia")));
		assertFalse(jsh.registerUser("{\"playerID\":\"8\"}"));
		JSONObject read = jsh.getUser();
		assertEquals("7", read.getString("playerID"));
		assertEquals("Patricia", read.getString("NAME"));
		// EST_ROUNDS_PER_YEAR comes back as the string it was sent as.
		assertEquals("20", read.getString("EST_ROUNDS_PER_YEAR"));
	}

	@Test
	public void notificationsAreListedCountedAndMarkedRead() throws JSONException {
		AppRun app = start();
		JavaScriptHelper jsh = app.activity.jsh;
		jsh.subscribeToCourse("101");
		jsh.subscribeToAdvertiser("77");
		// The notification checks below all come after runBackground, with both subscriptions
		// already in place.
		app.runBackground();
		// The expected order is 502 before 501, and both start unread.
		assertEquals("502,501", CourseDataTest.ids(jsh.getAllNotifications(), "messageId"));
		assertEquals(2, jsh.getUnreadNotificationCount());
		assertEquals("Twilight special", jsh.getNotification("501").getString("title"));
		assertEquals(0, jsh.getNotification("999").length());
		// Marking 501 read lowers the unread count by one and sets its read flag.
		jsh.setNotificationAsRead("501");
		assertEquals(1, jsh.getUnreadNotificationCount());
		assertTrue(jsh.getNotification("501").getBoolean("read"));
	}

	@Test
	public void subscriptionsAreKeptPerTypeAndValue() {
		JavaScriptHelper jsh = start().activity.jsh;
		assertTrue(jsh.subscribeToCourse("101"));
		assertTrue(jsh.subscribeToAdvertiser("77"));
		assertTrue(jsh.isSubscribedToCourse("101"));
		// Subscriptions are kept per type: course 101 does not make advertiser 101 subscribed, and
		// unsubscribing from the course leaves advertiser 77 in place.
		assertFalse(jsh.isSubscribedToAdvertiser("101"));
		assertTrue(jsh.unsubscribeFromCourse("101"));
		assertFalse(jsh.isSubscribedToCourse("101"));
		assertTrue(jsh.isSubscribedToAdvertiser("77"));
		assertTrue(jsh.unsubscribeFromAdvertiser("77"));
		assertFalse(jsh.isSubscribedToAdvertiser("77"));
	}
}
