/*
 * Plays real-time rooms and turn-based matches through the static Games objects, which keep the
 * room, its config, the messages sent, the matches and the listeners the game registers. Screens
 * the game starts for a result are answered through answer, which checks the request code before
 * delivering the result. Messages, invitations and the rival's turns are pushed through the stored
 * listeners, and each step is checked by waiting for its Unity message. Every test except the
 * signed-out one signs in first.
 */
package com.games.apps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Real-time and turn-based multiplayer. The service's part (messages, others' turns)
 * is played by calling the listeners the game registered, as the service would.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

	/**
	 * These are the same objects the game reaches through Games, so whatever it registers or sends
	 * can be read back from them.
	 */
	private static final RealTimeMultiplayer ROOMS = Games.RealTimeMultiplayer;
	private static final TurnBasedMultiplayer MATCHES = Games.TurnBasedMultiplayer;

	private static MainPanelActivity signedIn() {
		MainPanelActivity game = Game.launch();
		// Sign-in comes before any multiplayer call; when signed out, the game only shows a toast.
		game.onSignInButtonClicked();
		return game;
	}

	/** Answers the screen started next, which must be the one for that request code. */
	private static void answer(Activity game, int requestCode, Intent result) {
		// Takes the next screen started for a result. A wrong request code fails here, before any
		// result is delivered.
		ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(requestCode, screen.requestCode);
		// receiveResult calls the game's onActivityResult with RESULT_OK and the given data, which
		// may be null.
		shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, result);
	}

	private static Intent picked(String playerId) {
		// Builds the picker's result: a list with one player id under EXTRA_PLAYER_IDS.
		return new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList(playerId)));
	}

	private static void receive(String from, String text) {
		// Delivers the text as bytes through the listener the game put in the room config.
		ROOMS.config.getMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(from, text.getBytes(), 1));
	}

	private static TurnBasedMatch newestMatch() {
		TurnBasedMatch newest = null;
		// Keeps the last match met while looping, so this is the newest one only if matches
		// iterates in insertion order. Null means there is no match.
		for (TurnBasedMatch m : MATCHES.matches.values()) {
			newest = m;
		}
		return newest;
	}

	/** The other side takes its turn, handing it back to the local player. */
	private static TurnBasedMatch rivalMoves(TurnBasedMatch match, String data) {
		// The local player's participant id is named as the next to play, so the turn passes back
		// to the game.
		String me = match.getParticipantId(Games.Players.getCurrentPlayerId(null));
		return MATCHES.takeTurn(null, match.getMatchId(), data.getBytes(), me).await().getMatch();
	}

	@Test
	public void realTimeRoomFromInviteToLeave() {
		MainPanelActivity game = signedIn();
		game.startListen();
		// The invitation is handed straight to the listener that startListen registered.
		Games.Invitations.listener.onInvitationReceived(new Invitation("inv1", Invitation.INVITATION_TYPE_REAL_TIME));
		assertTrue(Game.awaitUnity("Engine.onInvitationRecieved(inv1)", 1000));
		game.inviteMultiplayer(1, 1);
		// Request 10000 is answered with one picked friend and 10002 with no data; the game must
		// report waiting and then starting.
		answer(game, 10000, picked("friend"));
		assertTrue(Game.awaitUnity("Engine.onScreenWait(1)", 1000));
		answer(game, 10002, null);
		assertTrue(Game.awaitUnity("Engine.onGameStart(1)", 1000));
		game.startGame(true, "0");
		assertTrue(Game.awaitUnity("Engine.onDataReset(1)", 1000));

		String friend = ROOMS.room.getParticipantId("friend");
		// A message starting with U updates the scores and one starting with F gives the final
		// score. After U5 the list must hold friend#5, and no final score may be reported yet.
		receive(friend, "U5");
		assertTrue(Game.awaitUnity("Engine.onUpdateData(1)", 1000));
		assertTrue(Arrays.asList(game.getScore()).contains("friend#5"));
		assertFalse(Game.unity().toString().contains("onFinalScoreRecieved"));
		receive(friend, "F9");
		assertTrue(Game.awaitUnity("Engine.onFinalScoreRecieved(friend#9)", 1000));
		// The room and the friend's participant id go to the peer-left callback, and Unity must
		// receive that id as it is.
		ROOMS.config.getRoomStatusUpdateListener().onPeerLeft(ROOMS.room, Arrays.asList(friend));
		assertTrue(Game.awaitUnity("Engine.onPlayerDisconnected(" + friend + ")", 1000));
		game.leaveRoom();
		assertTrue(Game.awaitUnity("Engine.onScreenStart(0)", 1000));
	}

	@Test
	public void scoresGoToTheOthersReliablyWhenFinalOrAsked() {
		MainPanelActivity game = signedIn();
		// quickPlay fills the room with an automatched player, whose id here is auto1.
		game.quickPlay(1, 1);
		Room room = ROOMS.room;
		game.startGame(true, "0");
		game.broadCastScore(false, "3");
		game.broadCastScore(false, true, "4");
		game.broadCastScore(true, "7");
		// Only the last four messages to that participant are compared, so anything sent while the
		// room was forming is skipped.
		List<RealTimeMessage> sent = ROOMS.sent.get(room.getParticipantId("auto1"));
		StringBuilder got = new StringBuilder();
		for (RealTimeMessage m : sent.subList(sent.size() - 4, sent.size())) {
			got.append(new String(m.getMessageData())).append(m.isReliable() ? "+reliable " : " ");
		}
		// startGame sends U0; broadCastScore(false, ...) sends an unreliable U; the three-argument
		// form with true sends a reliable U; and a final score sends a reliable F.
		assertEquals("U0 U3 U4+reliable F7+reliable ", got.toString());
		// Nothing may be sent to the local player's own participant id.
		assertNull(ROOMS.sent.get(room.getParticipantId(Games.Players.getCurrentPlayerId(null))));
	}

	@Test
	public void signedOutMultiplayerAsksForSignIn() {
		MainPanelActivity game = Game.launch();
		game.inviteMultiplayer(1, 1);
		assertEquals("Sign in required", ShadowToast.getTextOfLatestToast());
		// nothing started since launch asked for the permissions
		assertEquals(MainPanelActivity.PERMISSIONS_MULTIPLE_REQUEST, shadowOf(game).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void turnBasedMatchTurnsAndEnd() {
		MainPanelActivity game = signedIn();
		game.setTurnBaseListener();
		game.StartMyTurn();
		// Request 1000001 picks the rival. The new match has no data yet, so onStartGameUi gets an
		// empty argument.
		answer(game, 1000001, picked("rival"));
		assertTrue(Game.awaitUnity("Engine.onStartGameUi()", 1000));
		game.updateDoneData("move1");
		assertTrue(Game.awaitUnity("Engine.onTurnWaiting(1)", 1000));
		TurnBasedMatch match = newestMatch();
		assertEquals("move1", new String(match.getData()));
		// The rival's move arrives through the listener that setTurnBaseListener registered, and
		// its data must reach Unity.
		MATCHES.listener.onTurnBasedMatchReceived(rivalMoves(match, "move2"));
		assertTrue(Game.awaitUnity("Engine.onStartGameUi(move2)", 1000));

		game.finishTurnBaseGame();
		// match is the same object held in MATCHES, so finishing the game must mark it complete in
		// place.
		assertEquals(TurnBasedMatch.MATCH_STATUS_COMPLETE, match.getStatus());
		assertTrue(Game.awaitUnity("Engine.onTurnStart(1)", 1000));
		// Leave and cancel each clear the log first, so each must send its own onTurnStart(1).
		for (Runnable end : new Runnable[] {game::leaveTurnBaseGame, game::cancelTurnBaseGame}) {
			ShadowLog.clear();
			end.run();
			assertTrue(Game.awaitUnity("Engine.onTurnStart(1)", 1000));
		}
	}

	@Test
	public void matchShownByWhoseTurnItIs() {
		MainPanelActivity game = signedIn();
		game.setTurnBaseListener();
		game.quickTurnBaseGame();
		assertTrue(Game.awaitUnity("Engine.onStartGameUi()", 1000));
		TurnBasedMatch match = newestMatch();
		game.updateDoneData("a");
		game.checkMyGame();
		// checkMyGame opens a screen under request 100002. Returning a match the rival has moved
		// on must show the rival's data.
		answer(game, 100002, new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, rivalMoves(match, "b")));
		assertTrue(Game.awaitUnity("Engine.onStartGameUi(b)", 1000));
		// Once cancelled, the same match delivered again must end in onTurnStart(1).
		MATCHES.cancelMatch(null, match.getMatchId());
		ShadowLog.clear();
		MATCHES.listener.onTurnBasedMatchReceived(match);
		assertTrue(Game.awaitUnity("Engine.onTurnStart(1)", 1000));
	}
}
