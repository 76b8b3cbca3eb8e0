/*
 * Tests how the game schedules its notifications as JobScheduler jobs under Robolectric. Each test
 * launches the activity with Game.launch and schedules through MainPanelActivity. It then inspects
 * the pending JobInfo for an id and the message kept in that job's "MyObject" extra. run makes the
 * job come due by handing those extras to JobService.onStartJob, and posted reads back the title
 * that NotificationManager recorded. The static AppStatic.appForeground is set before each run:
 * false leads to a posted notification, true to a call into Unity instead.
 */
package com.games.apps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local notifications, server-timed notifications, and the message rules under them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/**
	 * Null when no job with this id is pending, which is how the tests check that a job was
	 * cancelled or has already run.
	 */
	private static JobInfo job(int id) {
		return RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(id);
	}

	private static String message(int id) {
		// Throws NullPointerException when nothing is pending for the id, so it is only called for
		// ids known to be scheduled.
		return job(id).getExtras().getString("MyObject");
	}

	/** Runs JobService with the pending job's extras, as Android would when the job is due (no longer pending). */
	private static void run(int id) {
		JobParameters params = mock(JobParameters.class);
		// The extras are read before the cancel below, because job(id) gives null afterwards.
		when(params.getExtras()).thenReturn(job(id).getExtras());
		// Cancelling first means any job pending for this id after onStartJob was scheduled again
		// by the service, which is how the tests detect repeats.
		RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).cancel(id);
		Robolectric.setupService(JobService.class).onStartJob(params);
	}

	private static String posted(int id) {
		// getNotification gives null for an id that was never posted, so this throws rather than
		// returning null.
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(id).extras.getString(Notification.EXTRA_TITLE);
	}

	@Test
	public void localNotificationIsPostedRepeatedOrResumed() {
		MainPanelActivity game = Game.launch();
		game.setupNotification("Come back", "Play", 60, 5, true, true, false, false, true, ".png");
		// The delay argument is in seconds: 60 becomes a minimum latency of 60000 ms.
		assertEquals(60000, job(5).getMinLatencyMillis());
		// The countdown is in whole seconds and may already read 59 if a second boundary has
		// passed since scheduling.
		assertTrue(game.getCallBackOfNotification(5).matches("59|60"));
		AppStatic.appForeground = false;
		String repeat = message(5);
		run(5);
		assertEquals("Come back", posted(5));
		// A repeating notification is scheduled again under the same id with the identical
		// message.
		assertEquals(repeat, message(5));
		// One background run has raised the repeat count to 1, and setNotificationRepeatTime
		// overwrites it.
		assertEquals(1, game.getNotificationRepeatTime(5));
		game.setNotificationRepeatTime(5, 0);
		assertEquals(0, game.getNotificationRepeatTime(5));
		AppStatic.appForeground = true;
		// In the foreground, the due job tells Unity which id resumed instead of posting a
		// notification.
		run(5);
		assertTrue(Game.unity().contains("Engine.onNotificationResume(5)"));
		game.cancleNotification("Come back", "Play", 60, 5, true, true, false, false, true, ".png");
		assertNull(job(5));
	}

	@Test
	public void serverNotificationWaitsForTheSendTime() {
		MainPanelActivity game = Game.launch();
		// Whole seconds since the epoch, one hour ahead; the division drops up to 999 ms of the
		// current time.
		long sendAt = System.currentTimeMillis() / 1000 + 3600;
		// No timestamp server here: the device clock stands in for it.
		game.setNotificationfromserver("Event", "It starts", sendAt, 600, 11, false, true, false, false, true, "");
		// The job may appear only after the call returns, so the test polls for up to 15000 ms.
		assertTrue(Game.await(() -> job(11) != null, 15000));
		long wait = job(11).getMinLatencyMillis();
		// Example: at now = 1000500 ms, sendAt is 4600 s, so the wait is 4600000 - 1000500 =
		// 3599500 ms. The lower bound leaves 10 s for time spent before scheduling.
		assertTrue(wait > 3590000 && wait <= 3601000);
		// The job may be held at most 10000 ms past its earliest start.
		assertEquals(wait + 10000, job(11).getMaxExecutionDelayMillis());
		// A 12-field message is posted and schedules nothing more.
		AppStatic.appForeground = false;
		run(11);
		assertEquals("Event", posted(11));
		assertNull(job(11));
		// A send time that has come is due at once.
		game.setNotificationfromserver("Now", "It has begun", System.currentTimeMillis() / 1000, 600, 47, false, true, false, false, true, "");
		assertTrue(Game.await(() -> job(47) != null, 15000));
		assertEquals(0, job(47).getMinLatencyMillis());
		// This overload takes two more numbers than the local one, and with the same id it removes
		// the job.
		game.cancleNotification("Now", "It has begun", 0, 0, 0, 47, false, true, false, false, true, "");
		assertNull(job(47));
	}

	@Test
	public void chainedMessageSchedulesItsFollowUpAndIdsAreListedOnce() {
		MainPanelActivity game = Game.launch();
		// The last four arguments describe a follow-up: its title, text, delay in seconds and id.
		game.setupNotification("Day 1", "Play", 30, 6, false, true, false, false, false, "", "Day 2", "More", 90, 7);
		game.setupNotification("Day 1", "Play", 30, 8, false, true, false, false, false, "", "Day 2", "More", 90, 9);
		game.setupNotification("Day 1", "Play", 30, 6, false, true, false, false, false, "", "Day 2", "More", 90, 7);
		// Registered ids are stored joined by '#', once each, in first-scheduled order. Scheduling
		// id 6 again adds nothing, and follow-up ids 7 and 9 are not listed.
		assertEquals("6#8", AppStatic.getAppNotificationDataFromPrefs(game, AppStatic.NOTIF_IDS));
		AppStatic.appForeground = false;
		// Follow-up 7 is not pending until 6 runs. Its message is built at that point, with fields
		// split by "=??=" and the id first.
		run(6);
		assertEquals("Day 1", posted(6));
		assertEquals("7=??=Day 2=??=More=??=true=??=false=??=false=??=false=??==??=30=??=0", message(7));
		assertEquals(90000, job(7).getMinLatencyMillis());
		// A repeated one is scheduled again beside its follow-up.
		game.setupNotification("Week 1", "Play", 40, 16, true, true, false, false, false, "", "Week 2", "More", 80, 17);
		String repeat = message(16);
		// After this run, both 16 (rescheduled with the same message) and its follow-up 17 are
		// pending.
		run(16);
		assertEquals(repeat, message(16));
		assertEquals(80000, job(17).getMinLatencyMillis());
	}

	@Test
	public void countdownGoesNegativeOnceAfterTheDeadlineThenReadsZero() {
		MainPanelActivity game = Game.launch();
		// Prefs keyed by the id string hold a deadline in epoch milliseconds, set here to 5500 ms
		// in the past.
		AppStatic.setAppNotificationDataToPrefs(game, "12", String.valueOf(System.currentTimeMillis() - 5500));
		// About -5500 ms left, truncated toward zero to whole seconds, gives -5.
		assertEquals("-5", game.getCallBackOfNotification(12));
		// After the first negative reading, the same id reads "0".
		assertEquals("0", game.getCallBackOfNotification(12));
	}

	@Test
	public void belowApi23TheMainServicePostsTheAlarms() {
		MainPanelActivity game = Game.launch();
		// The service is created so it can receive the alarm broadcast, whose action joins the
		// package name, "_NOTIFYME_GAME_1" and AppStatic._APP_ID.
		Robolectric.buildService(Game_MainService.class).create();
		game.sendBroadcast(new Intent(game.getPackageName() + "_NOTIFYME_GAME_1" + AppStatic._APP_ID)
				.putExtra("notifykey", "21=??=Old device=??=Alarm=??=true"));
		// The result is ignored; the call is made so the broadcast is handled before posted reads
		// the title.
		Game.await(() -> false, 0);
		assertEquals("Old device", posted(21));
	}
}
