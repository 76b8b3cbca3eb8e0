// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Matches of the local player and those invited or auto-matched, the creator moving first.
 * Others' turns reach the app only through the registered listener.
 */
public class TurnBasedMultiplayer {

	public OnTurnBasedMatchUpdateReceivedListener listener;
	/** The local player's matches by id, oldest first. */
	public final Map<String, TurnBasedMatch> matches = new LinkedHashMap<>();
	private int lastId;

	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
		return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS_TURN_BASED");
	}

	public Intent getInboxIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX");
	}

	public void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener listener) {
		this.listener = listener;
	}

	public synchronized PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
		TurnBasedMatch match = new TurnBasedMatch("match" + (++lastId), Participant.gather(config.invitedPlayerIds, config.autoMatchCriteria));
		matches.put(match.getMatchId(), match);
		return new PendingResult<InitiateMatchResult>(() -> match);
	}

	public synchronized PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData, String pendingParticipantId) {
		// An id not in the map throws NullPointerException here; the library reports a status code
		// in the result instead.
		TurnBasedMatch match = matches.get(matchId);
		match.data = matchData.clone();
		match.pendingParticipantId = pendingParticipantId;
		return new PendingResult<UpdateMatchResult>(() -> match);
	}

	public synchronized void leaveMatch(GoogleApiClient client, String matchId) {
		matches.remove(matchId);
	}

	/**
	 * Ignores pendingParticipantId; the library passes the turn to that participant as the player
	 * leaves.
	 */
	public void leaveMatchDuringTurn(GoogleApiClient client, String matchId, String pendingParticipantId) {
		leaveMatch(client, matchId);
	}

	public synchronized void cancelMatch(GoogleApiClient client, String matchId) {
		matches.get(matchId).status = TurnBasedMatch.MATCH_STATUS_CANCELED;
	}

	public synchronized void finishMatch(GoogleApiClient client, String matchId) {
		matches.get(matchId).status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
	}

	public interface InitiateMatchResult {

		TurnBasedMatch getMatch();
	}

	public interface UpdateMatchResult {

		TurnBasedMatch getMatch();
	}
}
