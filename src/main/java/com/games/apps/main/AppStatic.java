package com.games.apps.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

/**
 * App-wide state and the two preference files: app data in "AdsDataPrefs" (the file that
 * getDataFromSharedPrefs, deleteAppDataFromPrefs and JobService read too) and notification data
 * (deadlines, payloads, id lists, repeat counts) in a file of its own.
 */
public class AppStatic {

	public static final String _isAppInForground = "isAppInForground";
	public static final String KEY_VB = "isVisible";
	public static final String KEY_APPID = "app_id";
	public static final String PARAM_ADID = "adid";
	public static final String PARAM_GP = "gp";
	public static final String NOTIFICATION_REPEAT = "notification_repeat_";
	public static final String NOTIF_IDS = "NOTIF_IDS";
	public static final String NOTIF_IDS_1 = "NOTIF_IDS_1";

	private static final String APP_PREFS = "AdsDataPrefs";
	private static final String NOTIFICATION_PREFS = "NotificationDataPrefs";

	/** "1" while the banner is to be shown. */
	public static String visibility = "0";
	/** "1" while the activity is paused. */
	public static String bg = "0";
	public static boolean appForeground = false;
	public static boolean hide = false;
	public static boolean isInterstitalLoad = false;
	public static String _APP_ID = "";
	public static String _ADID = "";
	public static String gp = "";
	public static int AD_ALIGN = Gravity.BOTTOM;
	public static int GRAVITY = Gravity.CENTER_HORIZONTAL;

	public static void setAppDataToPrefs(Context context, String key, String value) {
		put(context, APP_PREFS, key, value);
	}

	/** The stored value, or "NA" when there is none. */
	public static String getAppDataFromPrefs(Context context, String key) {
		return context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).getString(key, "NA");
	}

	public static void deleteAppDataToPrefs(Context context, String key) {
		context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).edit().remove(key).commit();
	}

	public static void setAppNotificationDataToPrefs(Context context, String key, String value) {
		put(context, NOTIFICATION_PREFS, key, value);
	}

	/** The stored value, or "" when there is none. */
	public static String getAppNotificationDataFromPrefs(Context context, String key) {
		return context.getSharedPreferences(NOTIFICATION_PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void deleteAppNotificationDataFromPrefs(Context context, String key) {
		context.getSharedPreferences(NOTIFICATION_PREFS, Context.MODE_PRIVATE).edit().remove(key).commit();
	}

	private static void put(Context context, String file, String key, String value) {
		SharedPreferences.Editor edit = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		edit.putString(key, value);
		edit.commit();
	}
}
