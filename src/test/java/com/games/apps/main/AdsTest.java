/*
 * Launches MainPanelActivity under Robolectric and drives its ad calls, then checks the results:
 * the banner's gravity and visibility inside layout_1, the progress and ad dialogs found through
 * ShadowDialog, and the Unity messages that Game.unity reads back from the log. The tests share
 * static settings on AppStatic and Ad_Manager, and some tests change Ad_Manager fields in place.
 * Posted UI work runs only when Game.await idles the main looper, so each check that depends on
 * such work waits through idle or Game.await first.
 */
package com.games.apps.main;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Banner, interstitials, rewarded video and the settings they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * These flags are static and last across tests in one JVM, so every test starts with hide and
	 * isInterstitalLoad false, whatever the previous test left behind.
	 */
	@Before
	public void reset() {
		AppStatic.hide = false;
		AppStatic.isInterstitalLoad = false;
	}

	/** Whether the ad on top (the latest dialog, showing) has a view with this text. */
	private static boolean shows(String text) {
		// Only the latest dialog is searched, so an ad that is still showing under a newer dialog
		// reads as absent.
		Dialog d = ShadowDialog.getLatestDialog();
		ArrayList<View> found = new ArrayList<>();
		if (d != null && d.isShowing()) {
			// findViewsWithText matches any view whose text contains the string, ignoring case, so
			// shows("Close") also matches longer labels.
			d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		}
		return !found.isEmpty();
	}

	private static void idle() {
		// A condition that is never true, with a limit of 0 ms, makes await run the queued
		// main-looper work once or twice and then return false.
		Game.await(() -> false, 0);
	}

	@Test
	public void bannerIsPlacedShownHiddenAndKeptAcrossPause() {
		MainPanelActivity a = Game.launch();
		Ad_Manager.getAdInstance(a).start_Ads();
		// The child at index 1 is the banner that start_Ads is expected to add after the first
		// child. If that child is missing, the count check on the next line fails first.
		View banner = a.layout_1.getChildAt(1);
		assertEquals(2, a.layout_1.getChildCount());
		// These calls may post their work, so idle runs it before the banner's layout params and
		// visibility are read.
		a.setAdLayout(Gravity.TOP, Gravity.LEFT);
		a.hideAds(false);
		idle();
		// The two arguments to setAdLayout must combine into one gravity on the banner's
		// FrameLayout params.
		assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// A pause and resume cycle must leave the banner visible.
		getInstrumentation().callActivityOnPause(a);
		getInstrumentation().callActivityOnResume(a);
		assertEquals(View.VISIBLE, banner.getVisibility());
		a.hideAds(true);
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(30, a.getInterval());
	}

	@Test
	public void interstitialShowsAfterTheProgressDialog() {
		MainPanelActivity a = Game.launch();
		a.IntializeIntertital();
		a.loadInterstital(false);
		idle();
		// Right after the load, the latest dialog must be the progress dialog. Keeping the
		// reference lets the test check it again after the ad dialog has taken the top.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		assertTrue(Game.await(() -> shows("StartApp"), 5000));
		assertFalse(progress.isShowing());
	}

	@Test
	public void aSecondLoadWhileWaitingLeavesNoProgressDialogShowing() {
		MainPanelActivity a = Game.launch();
		a.IntializeIntertital();
		a.loadInterstital(false);
		// Two loads in a row may each open a progress dialog. Every shown dialog is scanned, not
		// just the latest, so one left open behind the ad fails the test.
		a.loadInterstital(false);
		assertTrue(Game.await(() -> shows("StartApp"), 5000));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		}
	}

	@Test
	public void interstitialIdAndSettingsPickWhatShows() {
		MainPanelActivity a = Game.launch();
		// With interstital_id 2 and no IntializeIntertital call, showing must open no dialog.
		// After initialising, the same call must show a dialog that has a Close view.
		Ad_Manager.interstital_id = 2;
		a.showInterstitialAds(false);
		assertNull(ShadowDialog.getLatestDialog());
		a.IntializeIntertital();
		idle();
		a.showInterstitialAds(false);
		assertTrue(shows("Close"));
		ShadowDialog.getLatestDialog().dismiss();
		// With interstital_id 0, loadInterstital must not leave a progress dialog on top.
		Ad_Manager.interstital_id = 0;
		a.loadInterstital(false);
		idle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Ad_Manager.interstital_id = 1;
		// The StartApp ad is loaded through the activity's eventListener. With startappid set to
		// "0" it must not show, and it must show once the id is back and int_ads_control is 2.
		a.startAppAd.loadAd(a.eventListener);
		String startAppId = Ad_Manager.startappid;
		Ad_Manager.startappid = "0";
		a.showInterstitialAds(false);
		assertFalse(shows("StartApp"));
		// startappid is static, so it is restored before the next step rather than left for later
		// tests.
		Ad_Manager.startappid = startAppId;
		Ad_Manager.int_ads_control = 2;
		a.showInterstitialAds(false);
		assertTrue(shows("StartApp"));
	}

	@Test
	public void rewardedVideoFillsOpensAndRewards() {
		MainPanelActivity a = Game.launch();
		// Game.launch takes the activity through resume, so a filled rewarded ad must already have
		// been reported to Unity before any ad call.
		assertTrue(Game.unity().contains("Engine.onAdcolonyAdFilled(1)"));
		a.showRewardAd();
		// The open message may arrive through posted work, so the test waits for it; the reward
		// message must be there by then.
		assertTrue(Game.awaitUnity("Engine.onAdcolonyAdOpened(1)", 1000));
		assertTrue(Game.unity().contains("Engine.onRewardRecieved(1)"));
	}

	@Test
	public void missingAdColonyIdsConfigureNothing() {
		// mockConstruction turns every Utility built inside the block into a mock whose
		// getIdentifier returns 0, so no resource ids are found. The static log methods are not
		// affected, and the mocking ends with the try block.
		try (MockedConstruction<Utility> noResources = Mockito.mockConstruction(Utility.class)) {
			MainPanelActivity a = Game.launch();
			a.showRewardAd();
			idle();
			assertTrue(Game.unity().contains("Engine.onAdcolonyAdNotFilled(1)"));
			assertFalse(Game.unity().contains("Engine.onAdcolonyAdOpened(1)"));
		}
	}
}
