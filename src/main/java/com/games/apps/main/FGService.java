package com.games.apps.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started on API 22 and below in place of the runtime permission flow: it does what the granted
 * flow does (restores the saved settings and starts the ads), then stops.
 */
public class FGService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			new Splash().onCreate(this);
			Ad_Manager.getAdInstance(MainPanelActivity.ctx).start_Ads();
		} catch (Exception e) {
			Utility.logV("FGService: " + e.getLocalizedMessage());
		}
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
