// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer;

import android.os.Bundle;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.List;

/** A player in a room or match; the service knows no one else's name, so theirs is their id. */
public class Participant {

	private final Player player;

	public Participant(Player player) {
		this.player = player;
	}

	public String getParticipantId() {
		return "p_" + player.getPlayerId();
	}

	public String getDisplayName() {
		return player.getDisplayName();
	}

	/** The stand-in's own: the local player, those invited, and as many auto-matched as the criteria's minimum. */
	public static ArrayList<Participant> gather(List<String> invitedPlayerIds, Bundle autoMatchCriteria) {
		ArrayList<Participant> all = new ArrayList<>();
		all.add(new Participant(Games.Players.getCurrentPlayer(null)));
		for (String id : invitedPlayerIds) {
			all.add(new Participant(new Player(id, id)));
		}
		int auto = autoMatchCriteria == null ? 0 : autoMatchCriteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS);
		for (int i = 1; i <= auto; i++) {
			all.add(new Participant(new Player("auto" + i, "auto" + i)));
		}
		return all;
	}

	/** The stand-in's own: the participant id of that player among them, null when absent. */
	public static String idOf(List<Participant> participants, String playerId) {
		for (Participant p : participants) {
			if (p.player.getPlayerId().equals(playerId)) {
				return p.getParticipantId();
			}
		}
		return null;
	}
}
