// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One room at a time, holding the local player and those invited or auto-matched (a joined
 * invitation's room holds the local player). Sent messages are kept; none arrive by themselves.
 */
public class RealTimeMultiplayer {

	/** The room the local player is in and the config it was made with; null when none. */
	public Room room;
	public RoomConfig config;
	/** Messages sent, by recipient participant id, as the recipient would get them. */
	public final Map<String, List<RealTimeMessage>> sent = new HashMap<>();
	private int lastId;

	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
		return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS");
	}

	public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
		return new Intent("com.google.android.gms.games.SHOW_WAITING_ROOM");
	}

	public void create(GoogleApiClient client, RoomConfig config) {
		enter(config, "room" + (++lastId)).onRoomCreated(GamesStatusCodes.STATUS_OK, room);
	}

	public void join(GoogleApiClient client, RoomConfig config) {
		enter(config, "room_" + config.invitationId).onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
	}

	private RoomUpdateListener enter(RoomConfig config, String roomId) {
		this.config = config;
		room = new Room(roomId, Participant.gather(config.invitedPlayerIds, config.autoMatchCriteria));
		return config.roomUpdateListener;
	}

	public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
		room = null;
		config = null;
		listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
	}

	public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData, String roomId, String recipientParticipantId) {
		return send(messageData, roomId, recipientParticipantId, 1);
	}

	public int sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
		return send(messageData, roomId, recipientParticipantId, 0);
	}

	/** -1 when the local player is not in that room. */
	private synchronized int send(byte[] data, String roomId, String to, int reliable) {
		if (room == null || !room.getRoomId().equals(roomId)) {
			return -1;
		}
		String me = room.getParticipantId(Games.Players.getCurrentPlayerId(null));
		sent.computeIfAbsent(to, k -> new ArrayList<>()).add(new RealTimeMessage(me, data.clone(), reliable));
		return ++lastId;
	}

	/** Told when a reliable message arrived; here none is told. */
	public interface ReliableMessageSentCallback {
	}
}
