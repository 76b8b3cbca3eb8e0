/*
 * Routes the game's Play Games requests through one GoogleApiClient built for the Games API on the
 * given activity. Nearly every public call first checks isLogin, the client's connected state, so
 * a call made before signIn completes or after signOut does nothing. Screens started for a result
 * come back through OnSuccessfullySignIn, handleSelectPlayersResult and
 * handleInvitationInboxResult. Real-time room state (room id, own participant id, participants,
 * scores) is set by enterRoom and cleared by onLeftRoom. Turn-based state lives in
 * mTurnBasedMatch, which updateMatch sets and endMatch clears. Events reach the game only through
 * the two listener interfaces, and each event is skipped while its listener is unset.
 */
package com.games.apps.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's side of Google Play Games services: sign-in, achievements, leaderboards, saved games,
 * real-time and turn-based multiplayer, and the +1 button. While signed out the calls do nothing.
 * Screens are started for the request codes MainPanelActivity.onActivityResult handles.
 */
public class GooglePlay implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		RoomUpdateListener, RoomStatusUpdateListener, RealTimeMessageReceivedListener,
		OnInvitationReceivedListener, OnTurnBasedMatchUpdateReceivedListener {

	/**
	 * The request codes must stay distinct from one another so that each returning result can be
	 * told apart.
	 */
	static final int RC_SIGN_IN = 9001;
	static final int RC_SELECT_PLAYERS = 10000;
	static final int RC_INVITATION_INBOX = 10001;
	static final int RC_WAITING_ROOM = 10002;
	static final int RC_LOOK_AT_MATCHES = 100002;
	static final int RC_SELECT_TURN_PLAYERS = 1000001;
	/** Achievements and leaderboards: their result is not read. */
	static final int RC_UNUSED = 5001;

	/** Real-time multiplayer events for the game. */
	public interface MultiplayerListener {
		void onScreenWait();

		/**
		 * isLoaded carries isLogin() at the moment the start screen is requested.
		 */
		void onScreenStart(boolean isLoaded);

		/**
		 * input is one "name#score" row for the participant whose final score arrived.
		 */
		void onFinalScoreRecieved(String input);

		/**
		 * mData is null outside a room; otherwise it holds one "name#score" row per participant,
		 * in participant-list order.
		 */
		void onUpdateData(String[] mData);

		void onDataReset();

		void onInvitationRecieved(String invitationId);

		void onInvitationRemoved();

		/**
		 * Called once for each id in a peer-left or peers-disconnected batch.
		 */
		void onPlayerDisconnected(String playerId);
	}

	/** Turn-based multiplayer events for the game. */
	public interface TurnBaseListener {
		void onStartScreen();

		void onShowWaiting();

		/**
		 * data is the match's stored bytes as a String, or "" when the match has no data yet.
		 */
		void onStartGameUi(String data);

		/**
		 * data is the turn-based invitation id.
		 */
		void onInvitationRecieved(String data);
	}

	/** The last real-time invitation received and not yet accepted or withdrawn. */
	public String mIncomingInvitationId;

	private final Activity activity;
	/**
	 * Built once in the constructor. isLogin reads its connected state, so it is the only record
	 * of whether the player is signed in.
	 */
	private final GoogleApiClient mGoogleApiClient;
	private MultiplayerListener mListener;
	private TurnBaseListener mTurnListener;

	/**
	 * Non-null only between a successful enterRoom and onLeftRoom; broadcastScore and leaveRoom
	 * return early while it is null.
	 */
	private String mRoomId;
	/**
	 * The player's own participant id in the room, used as their score key and to skip sending to
	 * themselves.
	 */
	private String mMyId;
	private ArrayList<Participant> mParticipants;
	/** Latest score per participant id; absent means 0. */
	private final Map<String, String> mParticipantScore = new HashMap<>();

	/**
	 * The match being shown. While it is null, the turn actions skip the server call and only
	 * reset the UI.
	 */
	private TurnBasedMatch mTurnBasedMatch;

	/**
	 * Created on the first intailizeGPlusButton call; later calls only move it.
	 */
	private LinearLayout plusLayout;
	private TextView plusText;
	/**
	 * Read when the button is clicked rather than when it is created, so a later intializeGButton
	 * changes the target.
	 */
	private String plusUrl;

	public GooglePlay(Activity activity) {
		this.activity = activity;
		// Only the Games API is added, and this object receives both connection callbacks. connect
		// is not called here, so nothing happens until signIn.
		mGoogleApiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API)
				.build();
	}

	// Sign-in

	public void signIn() {
		// Asynchronous: the outcome arrives in onConnected or in onConnectionFailed.
		mGoogleApiClient.connect();
	}

	/** The result of the sign-in resolution screen: connects again when the user went through. */
	public void OnSuccessfullySignIn(int responseCode, int requestCode) {
		// Any other request code, or a cancelled screen, is ignored and leaves the client
		// disconnected.
		if (requestCode == RC_SIGN_IN && responseCode == Activity.RESULT_OK) {
			mGoogleApiClient.connect();
		}
	}

	public void signOut() {
		// A no-op while disconnected. Afterwards isLogin is false, so the other calls stop
		// reaching the service.
		if (isLogin()) {
			Games.signOut(mGoogleApiClient);
			mGoogleApiClient.disconnect();
		}
	}

	public boolean isLogin() {
		return mGoogleApiClient.isConnected();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// The listeners are registered on every connection, so invitations and match updates
		// arrive only after sign-in.
		Games.Invitations.registerInvitationListener(mGoogleApiClient, this);
		Games.TurnBasedMultiplayer.registerMatchUpdateListener(mGoogleApiClient, this);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects at once, whatever the cause code.
		mGoogleApiClient.connect();
	}

	/** A failure the user can mend (an account to pick, consent to give) opens its screen. */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// A failure without a resolution leaves the client disconnected and reports nothing.
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				// If the resolution can no longer be sent, this retries connect, which may fail
				// and come back here.
				mGoogleApiClient.connect();
			}
		}
	}

	public String getPlayerName() {
		// Returns an empty string rather than null while signed out.
		return isLogin() ? Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName() : "";
	}

	// Achievements and leaderboards (ids are the Play Games ids)

	public void showAchievements() {
		if (isLogin()) {
			// Started under RC_UNUSED, so this screen's result is not acted on.
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
		}
	}

	public void showLeaderboard() {
		if (isLogin()) {
			activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);
		}
	}

	public void showLeaderboard(String leaderboardId) {
		if (isLogin()) {
			activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboardId), RC_UNUSED);
		}
	}

	public void CallUnlockAchievement(String achievementId, Activity activity) {
		if (isLogin()) {
			Games.Achievements.unlock(mGoogleApiClient, achievementId);
		}
	}

	public void CallUnlockIncrementalAchievements(String achievementId, int steps, Activity activity) {
		if (isLogin()) {
			// steps is added to the achievement's current progress; for example, 3 steps on a
			// 10-step achievement at 8 completes it.
			Games.Achievements.increment(mGoogleApiClient, achievementId, steps);
		}
	}

	/** id: a string resource holding the achievement's Play Games id. */
	public void unlockAchievement(int id, String key) {
		if (isLogin()) {
			// getString turns the resource id into the Play Games id; an id that is not a string
			// resource throws there.
			CallUnlockAchievement(activity.getString(id), activity);
		}
	}

	/** id: a string resource holding the achievement's Play Games id. */
	public void unlockIncrementalAchievement(int id, int steps) {
		if (isLogin()) {
			CallUnlockIncrementalAchievements(activity.getString(id), steps, activity);
		}
	}

	public void submitScoreOnGBoard(int score, String leaderboardId, Activity activity) {
		if (isLogin()) {
			// The int score is widened to the long the service takes.
			Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardId, score);
		}
	}

	/** "id#name#state" per achievement, null when signed out. Blocks: call it off the UI thread. */
	public String[] loadAchievements() {
		if (!isLogin()) {
			return null;
		}
		// await blocks until the load finishes; false means the data is not forced to reload from
		// the server.
		AchievementBuffer buffer = Games.Achievements.load(mGoogleApiClient, false).await().getAchievements();
		String[] rows = new String[buffer.getCount()];
		for (int i = 0; i < rows.length; i++) {
			Achievement a = buffer.get(i);
			// The state is the numeric constant, so a row reads like "id#Name#0".
			rows[i] = a.getAchievementId() + "#" + a.getName() + "#" + a.getState();
		}
		// Released only after every row has been copied out as a String, since the entries belong
		// to the buffer.
		buffer.release();
		return rows;
	}

	// Saved games

	public void saveGameState(Activity activity, String name, String data, final Bitmap cover, final String description) {
		if (!isLogin()) {
			return;
		}
		// true creates the snapshot when no save has that name. The write and commit run later in
		// the callback, after this method has returned.
		Games.Snapshots.open(mGoogleApiClient, name, true).setResultCallback(result -> {
			Snapshot snapshot = result.getSnapshot();
			// Encoded with the default charset, the same one loadGameState decodes with, so the
			// text comes back unchanged.
			snapshot.getSnapshotContents().writeBytes(data.getBytes());
			SnapshotMetadataChange.Builder change = new SnapshotMetadataChange.Builder().setDescription(description);
			if (cover != null) {
				change.setCoverImage(cover);
			}
			// Contents and metadata are committed together; a null cover leaves the cover image
			// unchanged.
			Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, change.build());
		});
	}

	/** Sends the saved game's data to onGameStateLoaded ("" when nothing was saved under that name). */
	public void loadGameState(Activity activity, String name) {
		if (!isLogin()) {
			return;
		}
		// Like saveGameState it opens with create true, so reading an unknown name creates an
		// empty save under that name.
		Games.Snapshots.open(mGoogleApiClient, name, true).setResultCallback(result -> {
			try {
				byte[] data = result.getSnapshot().getSnapshotContents().readFully();
				// Sent to the Unity object "Engine". When the read throws, nothing is sent and the
				// game gets no reply.
				UnityPlayer.UnitySendMessage("Engine", "onGameStateLoaded", new String(data));
			} catch (IOException e) {
				Utility.logRC("loadGameState: " + e);
			}
		});
	}

	// Real-time multiplayer

	public void setMultipartListener(MultiplayerListener listener) {
		mListener = listener;
	}

	public void inviteFriends(Activity activity, int minPlayers, int maxPlayers) {
		if (isLogin()) {
			// The picker's result comes back under RC_SELECT_PLAYERS, the code
			// handleSelectPlayersResult expects.
			activity.startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(mGoogleApiClient, minPlayers, maxPlayers), RC_SELECT_PLAYERS);
		}
	}

	/** The players picked (and any auto-match slots) make the room. */
	public void handleSelectPlayersResult(int response, Intent data) {
		if (response != Activity.RESULT_OK || !isLogin()) {
			return;
		}
		// roomConfig registers this object as room, message and status listener, so enterRoom and
		// the message handlers serve the new room.
		RoomConfig.Builder config = roomConfig().addPlayersToInvite(data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS));
		int min = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
		// Adds auto-match slots only when the picker asked for at least one; min 1 and max 2
		// admits one or two auto-matched players.
		if (min > 0) {
			config.setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(min, data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0), 0));
		}
		Games.RealTimeMultiplayer.create(mGoogleApiClient, config.build());
	}

	public void startQuickGame(Activity activity, int minPlayers, int maxPlayers) {
		if (isLogin()) {
			// The trailing 0 is the exclusive-role bit mask, meaning no role constraint.
			Bundle criteria = RoomConfig.createAutoMatchCriteria(minPlayers, maxPlayers, 0);
			Games.RealTimeMultiplayer.create(mGoogleApiClient, roomConfig().setAutoMatchCriteria(criteria).build());
		}
	}

	public void seeInvitation(Activity activity) {
		if (isLogin()) {
			activity.startActivityForResult(Games.Invitations.getInvitationInboxIntent(mGoogleApiClient), RC_INVITATION_INBOX);
		}
	}

	public void handleInvitationInboxResult(int response, Intent data) {
		if (response == Activity.RESULT_OK) {
			// On RESULT_OK the extras hold the chosen Invitation, which is accepted at once.
			Invitation invitation = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
			acceptInviteToRoom(invitation.getInvitationId());
		}
	}

	public void acceptInviteToRoom(String invitationId) {
		if (isLogin()) {
			// Joining reports back in onJoinedRoom, which shares enterRoom with room creation.
			Games.RealTimeMultiplayer.join(mGoogleApiClient, roomConfig().setInvitationIdToAccept(invitationId).build());
		}
	}

	private RoomConfig.Builder roomConfig() {
		// A fresh builder on each call, so invitees, auto-match and invitation settings never
		// carry over from one room to the next.
		return RoomConfig.builder(this).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		enterRoom(statusCode, room);
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		enterRoom(statusCode, room);
	}

	/** In the room: the game waits while the waiting room shows who has joined. */
	private void enterRoom(int statusCode, Room room) {
		// On failure the game returns to the start screen and the room fields keep their previous
		// values.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			if (mListener != null) {
				mListener.onScreenStart(isLogin());
			}
			return;
		}
		mRoomId = room.getRoomId();
		mParticipants = room.getParticipants();
		// Maps the signed-in player's id to the room-local participant id that messages and scores
		// use.
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));
		if (mListener != null) {
			mListener.onScreenWait();
		}
		// Integer.MAX_VALUE as the minimum to start means the waiting room never starts the game
		// by itself.
		activity.startActivityForResult(Games.RealTimeMultiplayer.getWaitingRoomIntent(mGoogleApiClient, room, Integer.MAX_VALUE), RC_WAITING_ROOM);
	}

	public void leaveRoom() {
		if (isLogin() && mRoomId != null) {
			// leave is asynchronous; the room fields stay set until onLeftRoom clears them.
			Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
		}
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		// mMyId is kept and is overwritten on the next successful enterRoom.
		mRoomId = null;
		mParticipants = null;
		if (mListener != null) {
			mListener.onScreenStart(isLogin());
		}
	}

	/** Every participant's score back to 0; in a multiplayer game the local score goes out. */
	public void startGame(boolean multiplayer, String score) {
		// With the map empty, every row reads "0" until new scores arrive.
		mParticipantScore.clear();
		if (mListener != null) {
			mListener.onDataReset();
		}
		if (multiplayer) {
			// Sent unreliably, as an update "U" message.
			broadcastScore(false, false, score);
		}
	}

	/** Sends "F" (final) or "U" (update) and the score to the others; final scores go reliably. */
	public void broadcastScore(boolean finalScore, boolean reliable, String score) {
		if (!isLogin() || mRoomId == null) {
			return;
		}
		// The own score is stored as well, so the displayed table shows it beside the others.
		mParticipantScore.put(mMyId, score);
		// A final score of "120" becomes the bytes of "F120"; as an update it becomes "U120".
		byte[] message = ((finalScore ? "F" : "U") + score).getBytes();
		for (Participant p : mParticipants) {
			String to = p.getParticipantId();
			if (to.equals(mMyId)) {
				continue;
			}
			// Reliable sends pass a null callback, so delivery results are never observed.
			if (finalScore || reliable) {
				Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, null, message, mRoomId, to);
			} else {
				Games.RealTimeMultiplayer.sendUnreliableMessage(mGoogleApiClient, message, mRoomId, to);
			}
		}
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
		String text = new String(message.getMessageData());
		// Drops messages that arrive outside a room and those without an F or U prefix.
		if (mParticipants == null || !(text.startsWith("F") || text.startsWith("U"))) {
			return;
		}
		String sender = message.getSenderParticipantId();
		// Strips the one-letter prefix, so "F120" stores "120" for the sender.
		mParticipantScore.put(sender, text.substring(1));
		// Every accepted message, final or not, refreshes the whole table.
		updatePeerScoresDisplay();
		if (text.startsWith("F") && mListener != null) {
			// The sender is looked up among the room's participants to build its row.
			for (Participant p : mParticipants) {
				if (p.getParticipantId().equals(sender)) {
					mListener.onFinalScoreRecieved(row(p));
				}
			}
		}
	}

	/** "name#score" per participant, or null when not in a room. */
	public void updatePeerScoresDisplay() {
		if (mListener == null) {
			return;
		}
		String[] rows = null;
		if (mParticipants != null) {
			rows = new String[mParticipants.size()];
			for (int i = 0; i < rows.length; i++) {
				rows[i] = row(mParticipants.get(i));
			}
		}
		mListener.onUpdateData(rows);
	}

	private String row(Participant p) {
		String score = mParticipantScore.get(p.getParticipantId());
		// A participant with no score yet shows as "name#0".
		return p.getDisplayName() + "#" + (score == null ? "0" : score);
	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {
		peersGone(participantIds);
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) {
		peersGone(participantIds);
	}

	private void peersGone(List<String> participantIds) {
		// Peers that left and peers that disconnected are reported alike, and their scores stay in
		// the map.
		for (String id : participantIds) {
			if (mListener != null) {
				mListener.onPlayerDisconnected(id);
			}
		}
	}

	@Override
	public void onInvitationReceived(Invitation invitation) {
		String id = invitation.getInvitationId();
		// Turn-based invitations only go to the turn listener. Real-time ones are remembered so
		// that onInvitationRemoved can match them.
		if (invitation.getInvitationType() == Invitation.INVITATION_TYPE_TURN_BASED) {
			if (mTurnListener != null) {
				mTurnListener.onInvitationRecieved(id);
			}
		} else {
			mIncomingInvitationId = id;
			if (mListener != null) {
				mListener.onInvitationRecieved(id);
			}
		}
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
		// Only the remembered real-time invitation triggers a callback; removal of any other id is
		// ignored.
		if (invitationId.equals(mIncomingInvitationId)) {
			mIncomingInvitationId = null;
			if (mListener != null) {
				mListener.onInvitationRemoved();
			}
		}
	}

	// Turn-based multiplayer

	public void setTurnBaseListener(TurnBaseListener listener) {
		mTurnListener = listener;
	}

	public void onStartMatchClicked() {
		if (isLogin()) {
			// Allows 1 to 7 opponents, with auto-match offered in the picker.
			activity.startActivityForResult(Games.TurnBasedMultiplayer.getSelectOpponentsIntent(mGoogleApiClient, 1, 7, true), RC_SELECT_TURN_PLAYERS);
		}
	}

	public void onCheckGamesClicked() {
		if (isLogin()) {
			activity.startActivityForResult(Games.TurnBasedMultiplayer.getInboxIntent(mGoogleApiClient), RC_LOOK_AT_MATCHES);
		}
	}

	public void onQuickMatchClicked() {
		// Auto-matches exactly one opponent (min 1, max 1), with no role mask.
		startGameNow(TurnBasedMatchConfig.builder().setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build());
	}

	public void startGameNow(TurnBasedMatchConfig config) {
		if (isLogin()) {
			// The new match goes through updateMatch, which stores it and, when it is the player's
			// turn, starts the game UI.
			Games.TurnBasedMultiplayer.createMatch(mGoogleApiClient, config).setResultCallback(result -> updateMatch(result.getMatch()));
		}
	}

	/** Shows the match as it stands: the game on my turn (its data, "" when new), else waiting or the start. */
	public void updateMatch(TurnBasedMatch match) {
		mTurnBasedMatch = match;
		if (mTurnListener == null) {
			return;
		}
		int status = match.getStatus();
		// A complete, expired or cancelled match returns the game to the start screen; otherwise
		// whose turn it is decides.
		if (status == TurnBasedMatch.MATCH_STATUS_COMPLETE || status == TurnBasedMatch.MATCH_STATUS_EXPIRED
				|| status == TurnBasedMatch.MATCH_STATUS_CANCELED) {
			mTurnListener.onStartScreen();
		} else if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
			byte[] data = match.getData();
			// Decoded with the default charset, matching data.getBytes in onDoneClicked.
			mTurnListener.onStartGameUi(data == null ? "" : new String(data));
		} else if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN) {
			mTurnListener.onShowWaiting();
		}
	}

	@Override
	public void onTurnBasedMatchReceived(TurnBasedMatch match) {
		updateMatch(match);
	}

	/** Takes the turn with the game's data; the next participant round the table moves next. */
	public void onDoneClicked(String data) {
		if (isLogin() && mTurnBasedMatch != null) {
			// The result callback feeds the updated match back into updateMatch, which stores it
			// and reports the new state.
			Games.TurnBasedMultiplayer.takeTurn(mGoogleApiClient, mTurnBasedMatch.getMatchId(), data.getBytes(), nextParticipantId())
					.setResultCallback(result -> updateMatch(result.getMatch()));
		}
	}

	private String nextParticipantId() {
		ArrayList<String> ids = mTurnBasedMatch.getParticipantIds();
		// Wraps round the list: with ids [a, b, c] and me at index 2, (2 + 1) % 3 = 0 picks a.
		int me = ids.indexOf(mTurnBasedMatch.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient)));
		return ids.get((me + 1) % ids.size());
	}

	public void onLeaveClicked() {
		if (isLogin() && mTurnBasedMatch != null) {
			String matchId = mTurnBasedMatch.getMatchId();
			// Leaving during the player's own turn hands the turn to the next participant;
			// otherwise it is a plain leave.
			if (mTurnBasedMatch.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
				Games.TurnBasedMultiplayer.leaveMatchDuringTurn(mGoogleApiClient, matchId, nextParticipantId());
			} else {
				Games.TurnBasedMultiplayer.leaveMatch(mGoogleApiClient, matchId);
			}
		}
		// Runs even when the server call was skipped, so the local match and the UI always reset.
		endMatch();
	}

	public void onCancelClicked() {
		if (isLogin() && mTurnBasedMatch != null) {
			Games.TurnBasedMultiplayer.cancelMatch(mGoogleApiClient, mTurnBasedMatch.getMatchId());
		}
		endMatch();
	}

	public void onFinishClicked() {
		if (isLogin() && mTurnBasedMatch != null) {
			// Finishes with no final data or participant results.
			Games.TurnBasedMultiplayer.finishMatch(mGoogleApiClient, mTurnBasedMatch.getMatchId());
		}
		endMatch();
	}

	private void endMatch() {
		mTurnBasedMatch = null;
		if (mTurnListener != null) {
			mTurnListener.onStartScreen();
		}
	}

	// +1 button: opens the store page; its label sits beside it

	/** Adds the button and its label over the game at that gravity, with those margins. */
	public void intailizeGPlusButton(final int gravity, final int horizontalMargin, final int verticalMargin, final String url) {
		// Posted to the UI thread, where views must be changed. plusUrl is set inside the same
		// post, after the button exists.
		activity.runOnUiThread(() -> {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
			// Each axis uses one margin on both sides: 20 and 10 give 20 left and right and 10 top
			// and bottom.
			params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
			if (plusLayout == null) {
				Button button = new Button(activity);
				button.setText("+1");
				// plusUrl is read at click time.
				button.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(plusUrl))));
				plusLayout = new LinearLayout(activity);
				plusLayout.setGravity(Gravity.CENTER_VERTICAL);
				plusLayout.addView(button);
				// label() returns the shared TextView, so text already set through setGPlusText
				// shows once the layout is added.
				plusLayout.addView(label());
				// addContentView lays the button and label over the activity's existing content.
				activity.addContentView(plusLayout, params);
			} else {
				plusLayout.setLayoutParams(params);
			}
			plusUrl = url;
		});
	}

	public void intializeGButton(String url) {
		// Only changes the target URL; no button is created.
		plusUrl = url;
	}

	public void hideGButton(boolean hide) {
		// Has no effect until intailizeGPlusButton has created the layout.
		if (plusLayout != null) {
			plusLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
		}
	}

	/** The label beside the button; colorcode as Color.parseColor reads it ("#RRGGBB"). */
	public void setGPlusText(String colorcode, String text, int textSize) {
		// Works before or after the button exists, because both use the one shared label.
		TextView label = label();
		label.setText(text);
		// The size is in scaled pixels, the unit setTextSize uses by default.
		label.setTextSize(textSize);
		try {
			// A bad colour string leaves the previous colour; the text and size are already
			// applied.
			label.setTextColor(Color.parseColor(colorcode));
		} catch (IllegalArgumentException e) {
			Utility.logRC("setGPlusText: bad colour " + colorcode);
		}
	}

	private TextView label() {
		// Created once and reused on every later call.
		if (plusText == null) {
			plusText = new TextView(activity);
		}
		return plusText;
	}
}
