// Stand-in for the AdColony SDK's entry point (AdColony ad network): the network is not to be had
// here. configure remembers the app and its zones; a request on a configured zone fills at once,
// any other is not filled.
package com.adcolony.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {

	static Activity activity;
	static String appId;
	static Set<String> zones = new HashSet<>();
	static AdColonyRewardListener rewardListener;

	public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
		AdColony.activity = activity;
		AdColony.appId = appId;
		zones = new HashSet<>(Arrays.asList(zoneIds));
		return true;
	}

	public static boolean setRewardListener(AdColonyRewardListener listener) {
		rewardListener = listener;
		return true;
	}

	public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
		if (zones.contains(zoneId)) {
			listener.onRequestFilled(new AdColonyInterstitial(listener));
		} else {
			listener.onRequestNotFilled(new AdColonyZone());
		}
		return true;
	}
}
