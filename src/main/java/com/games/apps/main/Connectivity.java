/*
 * Decides whether the active network is both connected and fast. Speed is judged by network type
 * and, for mobile data, by the radio subtype.
 */
package com.games.apps.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Whether the device is connected over Wi-Fi or a fast mobile network. */
public class Connectivity {

	public static boolean isConnectedFast(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype());
	}

	private static boolean isConnectionFast(int type, int subType) {
		// Wi-Fi and Ethernet count as fast whatever their subtype.
		if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
			return true;
		}
		if (type != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		// The listed mobile subtypes are the slow, older ones plus UNKNOWN. Any other subtype, LTE
		// for example or one the switch does not name, counts as fast.
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return false;
		default:
			return true;
		}
	}
}
