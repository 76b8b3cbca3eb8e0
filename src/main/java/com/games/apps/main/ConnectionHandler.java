/*
 * Fetches a URL's body as text with one blocking GET. Every failure, including a non-200 status,
 * becomes null rather than an exception, so callers test the result for null.
 */
package com.games.apps.main;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP GETs. */
public class ConnectionHandler {

	/** The body of a GET to the URL, null on any failure or a status other than 200. */
	public static String getAppDataFrmUrl(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Both limits are ten seconds, so a stalled server ends in the catch branch and
			// returns null rather than hanging.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// getResponseCode sends the request; a 404 or 500 returns null before any body is
			// read, and finally still disconnects.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			in.close();
			// Decoded as UTF-8 and trimmed, so a body of "ok\n" comes back as "ok".
			return out.toString("UTF-8").trim();
		} catch (Exception e) {
			Utility.logRC("GET failed: " + e.getLocalizedMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
