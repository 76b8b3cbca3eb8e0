// Stand-in for Google Play Games services.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/** The signed-in player: here always the one local player. */
public class Players {

	private final Player local = new Player("local", "Local player");

	public String getCurrentPlayerId(GoogleApiClient client) {
		return local.getPlayerId();
	}

	public Player getCurrentPlayer(GoogleApiClient client) {
		return local;
	}
}
