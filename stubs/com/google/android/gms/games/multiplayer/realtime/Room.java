// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/**
 * A class here; Play Games services declares Room an interface.
 */
public class Room {

	private final String roomId;
	private final ArrayList<Participant> participants;

	Room(String roomId, ArrayList<Participant> participants) {
		this.roomId = roomId;
		this.participants = participants;
	}

	public String getRoomId() {
		return roomId;
	}

	public ArrayList<Participant> getParticipants() {
		return participants;
	}

	public String getParticipantId(String playerId) {
		return Participant.idOf(participants, playerId);
	}
}
