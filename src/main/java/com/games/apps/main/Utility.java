package com.games.apps.main;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.webkit.WebView;

/** Logging, resource look-up by name, WebView set-up and the notification setting. */
public class Utility {

	public static void logEC(String message) {
		Log.d("EC", message);
	}

	public static void logRC(String message) {
		Log.d("RC", message);
	}

	public static void logV(String message) {
		Log.v("V", message);
	}

	public static void logparam(String message) {
		Log.d("param", message);
	}

	/** The id of the app's resource of that name and type, 0 when there is none. */
	public int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** JavaScript on, the page fitted to the view. */
	public static void configure_WebViews(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
	}

	public static boolean isNotificationEnabled(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}
}
