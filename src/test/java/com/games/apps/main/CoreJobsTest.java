/*
 * Checks the activity's jobs that don't involve ads by launching a fresh MainPanelActivity in each
 * test and reading the results from shadows, from shared preferences and from the Unity messages
 * in the log. Game.launch clears the log, so Game.unity shows only the messages sent after the
 * latest launch. The network tests route the JVM's plain-http traffic to a local TimestampServer
 * through the proxy system properties, which noProxy clears again. Static AppStatic fields are set
 * to known values before the step expected to change them, so an assertion proves that the step
 * wrote the field.
 */
package com.games.apps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.security.Permission;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import crazygames.games.ct.R;
import timestamp.TimestampServer;

/** Launch, server time, notification settings, share, exit, device and app info, stored settings. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

	/**
	 * This runs after every test, even a failed one, so a proxy that points at a stopped server
	 * never reaches later tests.
	 */
	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void launchLaysTheOverlayAsksPermissionsAndRestoresSettings() {
		Context app = RuntimeEnvironment.getApplication();
		// The app id is written straight into the AdsDataPrefs file before launch. commit writes
		// it synchronously, so launch can restore it from there.
		app.getSharedPreferences("AdsDataPrefs", 0).edit().putString(AppStatic.KEY_APPID, "saved-app").commit();
		// Blanking the static field first shows that the value found after launch came from the
		// saved prefs.
		AppStatic._APP_ID = "";
		MainPanelActivity activity = Game.launch();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.splashlayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar_1).getVisibility());
		assertEquals(5638, activity.getWindow().getDecorView().getSystemUiVisibility());
		assertEquals(MainPanelActivity.PERMISSIONS_MULTIPLE_REQUEST, shadowOf(activity).getLastRequestedPermission().requestCode);
		// AdColony was configured from the resources: the request on resume fills.
		assertTrue(Game.unity().contains("Engine.onAdcolonyAdFilled(1)"));
		assertEquals("saved-app", AppStatic._APP_ID);
		// No saved banner state ("NA") leaves the visibility as onCreate set it.
		assertEquals("0", AppStatic.visibility);
	}

	@Test
	public void grantedPermissionsRestoreSettingsOnlyWhenAllThreeAreGiven() {
		MainPanelActivity activity = Game.launch();
		activity.set_AppId("granted-app");
		// A new int array holds zeros, which equal PERMISSION_GRANTED, so every result is granted
		// except index 8. That single denial must stop the restore.
		int[] results = new int[10];
		// set_AppId has saved granted-app, and clearing the field shows whether the result handler
		// reads it back.
		AppStatic._APP_ID = "";
		results[8] = PackageManager.PERMISSION_DENIED;
		activity.onRequestPermissionsResult(MainPanelActivity.PERMISSIONS_MULTIPLE_REQUEST, activity.perms, results);
		assertEquals("", AppStatic._APP_ID);

		results[8] = PackageManager.PERMISSION_GRANTED;
		activity.onRequestPermissionsResult(MainPanelActivity.PERMISSIONS_MULTIPLE_REQUEST, activity.perms, results);
		assertEquals("granted-app", AppStatic._APP_ID);
	}

	/** Starts the timestamp stand-in and points the JVM's HTTP proxy at it. */
	private static HttpServer timestampServer(String eventStart, String eventInterval) throws Exception {
		// The proxy port is read back from the address the running server is bound to.
		HttpServer server = TimestampServer.start(0, eventStart, eventInterval);
		// The JDK's URL connections use http.proxyHost and http.proxyPort for plain http, so those
		// requests reach this local server whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	@Test
	public void belowApi23FGServiceDoesWhatTheGrantedFlowDoes() {
		MainPanelActivity activity = Game.launch();
		activity.set_AppId("fg-app");
		AppStatic._APP_ID = "";
		// The assertions follow startCommand directly, so the service must restore the app id and
		// stop itself within that call.
		FGService service = Robolectric.buildService(FGService.class).create().startCommand(0, 1).get();
		assertEquals("fg-app", AppStatic._APP_ID);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void serverTimeAndEventsComeFromTheTimestampServer() throws Exception {
		// The server is given 1700000000 as the event start and 3600 as the interval, and each
		// must come back unchanged in its own Unity message.
		HttpServer server = timestampServer("1700000000", "3600");
		try {
			MainPanelActivity activity = Game.launch();
			activity.getServerTimestamp();
			activity.getEventInterval();
			activity.getStartEventTime();
			assertTrue(Game.awaitUnity("Engine.onEventInterval(3600)", 5000));
			assertTrue(Game.awaitUnity("Engine.onEventTime(1700000000)", 5000));
			// The server time changes with the clock, so it is matched by prefix only.
			assertTrue(Game.await(() -> Game.unity().stream().anyMatch(m -> m.startsWith("Engine.onServerTime(")), 5000));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void anAnswerOfFewerThanThreeFieldsOrNoServerGivesZeroAndTheDeviceClock() throws Exception {
		// An empty interval leaves "<time>#<start>": two fields.
		HttpServer server = timestampServer("1700000000", "");
		try {
			MainPanelActivity activity = Game.launch();
			activity.getStartEventTime();
			activity.getEventInterval();
			// With only two fields, both the event time and the interval fall back to 0.
			assertTrue(Game.awaitUnity("Engine.onEventTime(0)", 5000));
			assertTrue(Game.awaitUnity("Engine.onEventInterval(0)", 5000));
		} finally {
			server.stop(0);
		}
		// With the proxy cleared and the server stopped, getServerTimestamp must fall back to the
		// device clock. The wider 15 s limit leaves room for the failed request.
		noProxy();
		MainPanelActivity activity = Game.launch();
		long before = System.currentTimeMillis();
		activity.getServerTimestamp();
		assertTrue(Game.await(() -> Game.unity().stream().anyMatch(m -> m.startsWith("Engine.onServerTime(")), 15000));
		// The last Unity message is taken as the server time, so nothing else may be sent after
		// it.
		String sent = Game.unity().get(Game.unity().size() - 1);
		// The number between the parentheses is parsed, so "Engine.onServerTime(1700000000123)"
		// gives 1700000000123. It must lie within a minute of the test's own millisecond clock.
		long time = Long.parseLong(sent.substring(sent.indexOf('(') + 1, sent.length() - 1));
		assertTrue(Math.abs(time - before) < 60000);
	}

	@Test
	public void notificationSettingIsReadAndItsScreenOpens() {
		MainPanelActivity activity = Game.launch();
		// Robolectric reports notifications as enabled by default. Turning them off through the
		// shadow NotificationManager must change the activity's answer.
		assertTrue(activity.isAppNotificationEnabled());
		shadowOf(activity.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
		assertFalse(activity.isAppNotificationEnabled());

		activity.openNotificationSetting();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void shareSettingsAndVibrate() {
		MainPanelActivity activity = Game.launch();
		// ShareOption must return its text unchanged and start a chooser whose wrapped intent
		// carries that same text as EXTRA_TEXT.
		assertEquals("high score 42", activity.ShareOption("high score 42"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("high score 42", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		activity._openSettings();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		assertEquals("done", activity._Viberate(300));
		assertTrue(shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void exitGoesHomeBackFinishesAndDestroyTellsUnity() {
		MainPanelActivity activity = Game.launch();
		// exit_Activity must do three things before it returns: tell Unity it is being destroyed,
		// start the home screen and save "false" under _isAppInForground.
		activity.exit_Activity();
		assertTrue(Game.unity().contains("Engine.onDestroyCalled(done)"));
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertEquals("false", AppStatic.getAppDataFromPrefs(activity, AppStatic._isAppInForground));

		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// Launching again clears the log, so the onDestroyCalled message found next can only come
		// from this second instance's onDestroy.
		MainPanelActivity second = Game.launch();
		second.onDestroy();
		assertTrue(Game.unity().contains("Engine.onDestroyCalled(done)"));
	}

	@Test
	@SuppressWarnings("removal")
	public void recallSetsTheRelaunchAlarmBeforeExiting() {
		MainPanelActivity activity = Game.launch();
		// A SecurityManager that throws in checkExit turns the System.exit inside recallActivity
		// into an exception the test can catch. checkPermission is empty, so every other check
		// passes, including the one that restores a null manager in the finally block.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			activity.recallActivity();
		} catch (SecurityException expected) {
			// If recallActivity returns without exiting, this catch never runs and only the alarm
			// checks below are made.
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// The exception stops recallActivity at the exit, so the alarm must have been scheduled
		// before it. The alarm must be RTC, and its PendingIntent must start MainPanelActivity.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(MainPanelActivity.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void deviceAndAppInfo() {
		MainPanelActivity activity = Game.launch();
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		// An EDGE mobile connection must count as not fast, while a Wi-Fi connection must count as
		// fast.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
		assertFalse(activity.isNetworkFast());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(activity.isNetworkFast());

		assertEquals(1, activity.getVersionCode());
		assertTrue(activity.isOreo());
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), activity.getSDdir());

		// Two Google accounts are added, and getAccount must return the one added last.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("first@example.com", "com.google"));
		shadowOf(AccountManager.get(activity)).addAccount(new Account("last@example.com", "com.google"));
		assertEquals("last@example.com", activity.getAccount());
	}

	@Test
	public void storedSettingsAreSavedAndReadBack() throws Exception {
		MainPanelActivity activity = Game.launch();
		activity.set_AppId("app-7");
		activity.set_ADID("ad-9");
		activity.setBuildForGplay("1");
		// Each setter saves its value, and getDataFromSharedPrefs must read the same string back
		// under the matching key.
		assertEquals(Arrays.asList("app-7", "ad-9", "1"), Arrays.asList(activity.getDataFromSharedPrefs(AppStatic.KEY_APPID),
				activity.getDataFromSharedPrefs(AppStatic.PARAM_ADID), activity.getDataFromSharedPrefs(AppStatic.PARAM_GP)));
		activity.deleteAppDataFromPrefs(AppStatic.KEY_APPID);
		// A deleted key reads back as "0" through getDataFromSharedPrefs.
		assertEquals("0", activity.getDataFromSharedPrefs(AppStatic.KEY_APPID));

		// send_Message is private, so it is reached through reflection. The first message goes out
		// before any result delegate is set and must be dropped; the second must reach
		// Store.onResult.
		java.lang.reflect.Method send = MainPanelActivity.class.getDeclaredMethod("send_Message", String.class);
		send.setAccessible(true);
		send.invoke(activity, "dropped");
		activity.setResult_Delegate("Store", "onResult");
		send.invoke(activity, "kept");
		// Only messages sent to Store are compared, so other Unity traffic cannot affect the
		// result.
		assertEquals(Arrays.asList("Store.onResult(kept)"), Game.unity().stream().filter(m -> m.startsWith("Store.")).collect(java.util.stream.Collectors.toList()));
	}

	@Test
	public void adidIsTheSavedOneElseTheDeviceIdWhichIsKept() {
		// ANDROID_ID is set before launch, so with no saved ADID the launch must take the device
		// id and also save it to prefs.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		MainPanelActivity activity = Game.launch();
		assertEquals("device-1", AppStatic._ADID);
		assertEquals("device-1", activity.getDataFromSharedPrefs(AppStatic.PARAM_ADID));
		activity.set_ADID("ad-9");
		// On a later launch, the saved ADID set through set_ADID must win over the device id.
		Game.launch();
		assertEquals("ad-9", AppStatic._ADID);
	}
}
