/*
 * Tests the Play Games features of MainPanelActivity under Robolectric: sign-in and sign-out, the
 * player name, the +1 button and its label, achievements, leaderboards and saved games. Results
 * are checked in three ways. Screens are checked through the activity's started Intents, messages
 * to Unity through Game.awaitUnity and Game.unity, and submitted scores through
 * Games.Leaderboards.scores. Private entry points are reached by reflection through call. signedIn
 * returns a launched activity that has already gone through the sign-in button.
 */
package com.games.apps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;

import crazygames.games.ct.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play sign-in and the +1 button, achievements, leaderboards, saved games. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	/** Unity calls private methods by name too. */
	private static void call(MainPanelActivity game, String name, Object... args) throws Exception {
		// Invokes the first declared method with this name and argument count. Overloads that
		// share a count are not told apart, and getDeclaredMethods returns methods in no set
		// order.
		for (Method m : MainPanelActivity.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				// invoke unboxes arguments, so an Integer such as 42 fills an int parameter. An
				// exception thrown inside the method arrives wrapped in InvocationTargetException.
				m.invoke(game, args);
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static MainPanelActivity signedIn() {
		MainPanelActivity game = Game.launch();
		game.onSignInButtonClicked();
		return game;
	}

	private static View find(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Matches views whose text contains the string, ignoring case, so "+1" finds the button.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws IndexOutOfBoundsException when nothing matches.
		return found.get(0);
	}

	@Test
	public void signInNamePlusOneButtonAndSignOut() {
		MainPanelActivity game = Game.launch();
		assertFalse(game.isLogin());
		game.onSignInButtonClicked();
		assertTrue(game.isLogin());
		game.getPlayerName();
		// The name sent to Unity is the current player's display name.
		assertTrue(Game.awaitUnity("Engine.onNameRecieved(" + Games.Players.getCurrentPlayer(null).getDisplayName() + ")", 1000));

		game.intailizeGPlusButton(Gravity.TOP | Gravity.END, 10, 20);
		game.intailizeGPlusText("#FFFFFF", "Rate us", 14);
		View button = find(game, "+1");
		View label = find(game, "Rate us");
		assertTrue(button.isShown() && label.isShown());
		game.hideplusOneButton(true);
		// Hiding takes both the button and its label out of view.
		assertFalse(button.isShown() || label.isShown());
		game.hideplusOneButton(false);
		assertTrue(button.isShown());
		// The click opens DEF_URL in another activity, which the shadow records.
		button.performClick();
		assertEquals(game.DEF_URL, shadowOf(game).getNextStartedActivity().getDataString());

		game.onSignOutButtonClicked();
		assertFalse(game.isLogin());
	}

	@Test
	public void achievementsScreenUnlocksAndLoad() throws Exception {
		MainPanelActivity game = signedIn();
		game.onShowAchievementsRequested();
		// When signed in, the request starts the achievements screen for a result.
		assertNotNull(shadowOf(game).getNextStartedActivityForResult());
		call(game, "CallUnlockAchievements", "ach_first_win");
		// int ids are string resources holding the Play Games id
		game.unlockIncrementalAchievement(R.string.app_name, 3);
		game.getAllAcheievement();
		// A signed-in load reports 1 here, and the signed-out test below expects 0.
		assertTrue(Game.awaitUnity("Engine.onAchievementLoaded(1)", 5000));
		String named = game.getString(R.string.app_name);
		// Each entry is id, name and state joined by '#'. The unlocked entry has STATE_UNLOCKED,
		// the incremented one stays STATE_REVEALED, and the name repeats the id.
		assertTrue(Arrays.asList(game.getAchievementsArray()).containsAll(Arrays.asList(
				"ach_first_win#ach_first_win#" + Achievement.STATE_UNLOCKED,
				named + "#" + named + "#" + Achievement.STATE_REVEALED)));
	}

	@Test
	public void leaderboardScreensAndScore() throws Exception {
		MainPanelActivity game = signedIn();
		game.onShowLeaderboardsRequested();
		game.onShowLeaderboardsRequested("lb_best");
		assertNotNull(shadowOf(game).getNextStartedActivityForResult());
		// Each request started a screen, and each is taken once from the started queue.
		assertNotNull(shadowOf(game).getNextStartedActivityForResult());
		call(game, "submitScoreOnGBoard", 42, "lb_best");
		// Scores are kept per leaderboard id as Long, so the int 42 is compared as
		// Long.valueOf(42).
		assertEquals(Long.valueOf(42), Games.Leaderboards.scores.get("lb_best"));
	}

	@Test
	public void savedGameLoadsBack() {
		MainPanelActivity game = signedIn();
		game.saveGameState("slot_j9", "level=3;coins=40", null, "Level 3");
		game.loadGameState("slot_j9");
		// The saved data string comes back unchanged in the message to Unity.
		assertTrue(Game.awaitUnity("Engine.onGameStateLoaded(level=3;coins=40)", 1000));
	}

	@Test
	public void signedOutCallsDoNothing() throws Exception {
		MainPanelActivity game = Game.launch();
		game.onShowAchievementsRequested();
		game.onShowLeaderboardsRequested();
		call(game, "CallUnlockAchievements", "ach_signed_out");
		call(game, "submitScoreOnGBoard", 7, "lb_signed_out");
		game.saveGameState("slot_out", "x", null, "");
		game.loadGameState("slot_out");
		game.getAllAcheievement();
		// Even when signed out, the achievement load still reports to Unity, with 0.
		assertTrue(Game.awaitUnity("Engine.onAchievementLoaded(0)", 5000));
		// nothing started since launch asked for the permissions
		assertEquals(MainPanelActivity.PERMISSIONS_MULTIPLE_REQUEST, shadowOf(game).getNextStartedActivityForResult().requestCode);
		// Neither the score nor the saved-game load reached the service or Unity.
		assertFalse(Games.Leaderboards.scores.containsKey("lb_signed_out"));
		assertFalse(Game.unity().toString().contains("onGameStateLoaded"));
	}

	@Test
	public void signInScreenResultConnectsOnlyWhenOk() {
		MainPanelActivity game = Game.launch();
		// A cancelled result for request code 9001 leaves the player signed out, and an OK result
		// connects.
		game.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertFalse(game.isLogin());
		game.onActivityResult(9001, Activity.RESULT_OK, null);
		assertTrue(game.isLogin());
	}
}
