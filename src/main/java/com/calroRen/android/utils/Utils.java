/*
 * Static helpers that don't depend on each other: great-circle distance between two GPS points,
 * lenient parsing of a string into a Boolean, and a form-encoded HTTP POST. The POST gets its
 * client from HttpClientFactory and returns the response body as text, or null on any failure, so
 * callers must check for null.
 */
package com.calroRen.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;

public class Utils {
	
	/**
	 * Each point is given longitude first, then latitude, in degrees.
	 */
	public static double getDistantFromGPS(double lon1,
			double lat1, double lon2, double lat2) {
		// Haversine formula: the differences and latitudes are converted to radians, and the
		// result is in miles because 3956 is the Earth's radius in miles.
		double dlon = Constants.d2r * (lon2 - lon1);
		double dlat = Constants.d2r * (lat2 - lat1);
		double a = (Math.sin(dlat / 2) * Math.sin(dlat / 2))
				+ (Math.cos(Constants.d2r * lat1)
						* Math.cos(Constants.d2r * (lat2)) * (Math
						.sin(dlon / 2) * Math.sin(dlon / 2)));
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return 3956 * c;
	}


	public static Boolean parseBoolean(String s) {

		// Null, empty or any other text gives false; only yes, true or 1 give true, ignoring case
		// and surrounding whitespace.
		Boolean retVal = false;
		if (s != null && s.length() > 0) {

			if (s.trim().equalsIgnoreCase("yes"))
				retVal = true;
			else if (s.trim().equalsIgnoreCase("true"))
				retVal = true;
			else if (s.trim().equalsIgnoreCase("1"))
				retVal = true;

		}

		return retVal;

	}
	
	public static final String executePost(String targetURL, List<NameValuePair> urlParameters) {

		String response = null;
		ByteArrayOutputStream outstream = null;

		try {
		
			HttpPost httpost = new HttpPost(targetURL);

			// Parameters are form-encoded as UTF-8 in the request body.
			httpost.setEntity(new UrlEncodedFormEntity(urlParameters, HTTP.UTF_8));

			HttpClient httpclient = HttpClientFactory.getThreadSafeClient();
			HttpResponse responseObject = httpclient.execute(httpost);
			StatusLine statusLine = responseObject.getStatusLine();

			if(statusLine.getStatusCode() == HttpStatus.SC_OK){
				//Write response to the OutputStream.
				outstream = new ByteArrayOutputStream();
				responseObject.getEntity().writeTo(outstream);
				// The bytes are decoded with the platform default charset.
				response = outstream.toString();
			} else{
				// Closing the content releases the connection before the status is reported as a
				// failure. A status such as 204 comes with no content to close.
				if (responseObject.getEntity() != null) {
					responseObject.getEntity().getContent().close();
				}
				// A non-200 status becomes an IOException that the catch below swallows, so the
				// caller receives null.
				throw new IOException(statusLine.getReasonPhrase());
			}
	
		} catch (ClientProtocolException eClient) {
			// failures are swallowed; the caller gets null
		} catch (IOException eIO) {
			// failures are swallowed; the caller gets null
		} finally {
			if (outstream != null) {
				try {
					outstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return response;

	}

}
