// Stand-in for the StartApp SDK's set-up class (StartApp ad network): the network is not to be had
// here. init remembers the app id; StartAppAd loads only after it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

	static String appId;

	public static void init(Context context, String appId) {
		StartAppSDK.appId = appId;
	}

	/** The stand-in serves no personalised ads, so there is nothing a consent changes. */
	public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
	}
}
