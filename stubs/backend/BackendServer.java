/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on a loopback
 * port (the JDK's com.sun.net.httpserver). It reads its records from a JSON data file and answers
 * the app's POSTs with {"results":[...]}, filtering for real on the posted LastSync date
 * (yyyy-MM-dd):
 *   /getCourseUpdates      the courses whose "Modified" date is after LastSync
 *   /getCourseDeletes      {"CourseID": ...} of the courses whose "Deleted" date is after LastSync
 *   /getPushNotifications  the notifications whose "Date" is after LastSync
 *   /registerPushSubscription  records the posted type, value and subscribe (YES/NO)
 * Run on its own: java backend.BackendServer [dataFile] [port].
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
	public static final String SAMPLE_DATA = "stubs/backend/sample-data.json";

	private final HttpServer server;
	private final JSONObject data;
	/** Every request's form fields, by path, in the order they came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** Each subscription change posted, as "type value subscribe". */
	public final List<String> subscriptions = Collections.synchronizedList(new ArrayList<String>());

	public BackendServer(String dataFile, int port) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address of one endpoint, e.g. url("getCourseUpdates"). */
	public String url(String endpoint) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + endpoint;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> form = parseForm(exchange.getRequestBody());
		requests.add(path + " " + form);
		System.out.println("backend: " + exchange.getRequestMethod() + " /" + path + " " + form);
		int status = 200;
		JSONArray results = new JSONArray();
		try {
			String lastSync = form.get("LastSync");
			if (path.equals("getCourseUpdates")) {
				results = after(data.getJSONArray("courses"), "Modified", lastSync);
			} else if (path.equals("getCourseDeletes")) {
				JSONArray deleted = after(data.getJSONArray("deletedCourses"), "Deleted", lastSync);
				for (int i = 0; i < deleted.length(); i++) {
					results.put(new JSONObject().put("CourseID", deleted.getJSONObject(i).get("CourseID")));
				}
			} else if (path.equals("getPushNotifications")) {
				results = after(data.getJSONArray("notifications"), "Date", lastSync);
			} else if (path.equals("registerPushSubscription")) {
				subscriptions.add(form.get("type") + " " + form.get("value") + " " + form.get("subscribe"));
			} else {
				status = 404;
			}
		} catch (JSONException e) {
			status = 500;
		}
		byte[] body = new JSONObject(Collections.singletonMap("results", (Object) results)).toString()
				.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The records whose date field sorts after the given date; all of them when none is given. */
	private static JSONArray after(JSONArray records, String dateField, String date) throws JSONException {
		JSONArray found = new JSONArray();
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			if (date == null || record.getString(dateField).compareTo(date) > 0) {
				found.put(record);
			}
		}
		return found;
	}

	private static Map<String, String> parseForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	public static void main(String[] args) throws Exception {
		BackendServer backend = new BackendServer(args.length > 0 ? args[0] : SAMPLE_DATA,
				args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("backend stand-in at " + backend.url(""));
	}
}
