package com.games.apps.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import crazygames.games.ct.R;

/**
 * Started when the activity is destroyed below API 23: it receives the alarms that
 * setupNotification sets on API 25 and below and posts each one as a notification.
 */
public class Game_MainService extends Service
{
	private final BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The payload's fields, joined by "=??=", start with id, title and text.
			String[] tokens = intent.getStringExtra("notifykey").split("=\\?\\?=");
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= 26) {
				manager.createNotificationChannel(new NotificationChannel(getPackageName(), Splash.getApplicationName(context), NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, getPackageName());
			} else {
				builder = new Notification.Builder(context);
			}
			PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainPanelActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setSmallIcon(R.drawable.small).setContentTitle(tokens[1]).setContentText(tokens[2]).setContentIntent(open).setAutoCancel(true);
			manager.notify(Integer.parseInt(tokens[0]), builder.build());
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Restores AppStatic._APP_ID, which the alarms' actions end with, should the process have
		// been restarted.
		new Splash().onCreate(this);
		IntentFilter filter = new IntentFilter(getPackageName() + "_NOTIFYME_GAME_" + AppStatic._APP_ID);
		filter.addAction(getPackageName() + "_NOTIFYME_GAME_1" + AppStatic._APP_ID);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
