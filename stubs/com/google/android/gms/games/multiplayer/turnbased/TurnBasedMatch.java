// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/** A match as the service holds it; the turn status is the local player's. */
public class TurnBasedMatch implements Parcelable {

	public static final int MATCH_STATUS_ACTIVE = 1;
	public static final int MATCH_STATUS_COMPLETE = 2;
	public static final int MATCH_STATUS_EXPIRED = 3;
	public static final int MATCH_STATUS_CANCELED = 4;
	public static final int MATCH_TURN_STATUS_MY_TURN = 1;
	public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
	public static final int MATCH_TURN_STATUS_COMPLETE = 3;

	private final String matchId;
	private final ArrayList<Participant> participants;
	byte[] data;
	String pendingParticipantId;
	/**
	 * Starts active even while auto-match slots are unfilled, where the library reports
	 * MATCH_STATUS_AUTO_MATCHING.
	 */
	int status = MATCH_STATUS_ACTIVE;

	TurnBasedMatch(String matchId, ArrayList<Participant> participants) {
		this.matchId = matchId;
		this.participants = participants;
		pendingParticipantId = participants.get(0).getParticipantId();
	}

	public String getMatchId() {
		return matchId;
	}

	public byte[] getData() {
		return data;
	}

	public int getStatus() {
		return status;
	}

	public int getTurnStatus() {
		if (status != MATCH_STATUS_ACTIVE) {
			return MATCH_TURN_STATUS_COMPLETE;
		}
		String me = getParticipantId(Games.Players.getCurrentPlayerId(null));
		return me.equals(pendingParticipantId) ? MATCH_TURN_STATUS_MY_TURN : MATCH_TURN_STATUS_THEIR_TURN;
	}

	public ArrayList<String> getParticipantIds() {
		ArrayList<String> ids = new ArrayList<>();
		for (Participant p : participants) {
			ids.add(p.getParticipantId());
		}
		return ids;
	}

	public String getParticipantId(String playerId) {
		return Participant.idOf(participants, playerId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Parcelled by id: the match is read back from the service. */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(matchId);
	}

	public static final Creator<TurnBasedMatch> CREATOR = new Creator<TurnBasedMatch>() {

		@Override
		public TurnBasedMatch createFromParcel(Parcel in) {
			// Gives null once the match has been left, because only the id was parcelled.
			return Games.TurnBasedMultiplayer.matches.get(in.readString());
		}

		@Override
		public TurnBasedMatch[] newArray(int size) {
			return new TurnBasedMatch[size];
		}
	};
}
