/*
 * Builds the client lazily on the first call and returns that same instance afterward. The method
 * is synchronized, so two threads calling at once cannot each build their own.
 */
package com.calroRen.android.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Hands out the one HttpClient that every backend call shares. Its pooled connection manager lets
 * the sync tasks and the subscription threads post at the same time.
 */
public class HttpClientFactory {

	/**
	 * Set once and never closed or reset here, so it lasts as long as the class is loaded.
	 */
	private static HttpClient client = null;

	public static synchronized HttpClient getThreadSafeClient() {
		if (client == null) {
			client = HttpClients.custom()
					.setConnectionManager(new PoolingHttpClientConnectionManager())
					.build();
		}
		return client;
	}
}
