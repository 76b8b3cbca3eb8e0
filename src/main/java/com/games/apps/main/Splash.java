package com.games.apps.main;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

/** Restores the ids and settings that the game saved into AppStatic. */
public class Splash {

	/** The saved advertising id, else the device's ANDROID_ID, which is then saved. */
	public String getAdid(Context context) {
		String adid = AppStatic.getAppDataFromPrefs(context, AppStatic.PARAM_ADID);
		if (adid.equals("NA")) {
			adid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_ADID, adid);
		}
		AppStatic._ADID = adid;
		return adid;
	}

	/** Restores what set_AppId and setBuildForGplay saved. */
	public void onCreate(Context context) {
		String appId = AppStatic.getAppDataFromPrefs(context, AppStatic.KEY_APPID);
		if (!appId.equals("NA")) {
			AppStatic._APP_ID = appId;
		}
		String gp = AppStatic.getAppDataFromPrefs(context, AppStatic.PARAM_GP);
		if (!gp.equals("NA")) {
			AppStatic.gp = gp;
		}
	}

	/** The app's label, null when it can't be read. */
	public static String getApplicationName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return info == null ? null : String.valueOf(context.getPackageManager().getApplicationLabel(info));
	}
}
