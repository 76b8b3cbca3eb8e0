// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;

public final class TurnBasedMatchConfig {

	final ArrayList<String> invitedPlayerIds = new ArrayList<>();
	Bundle autoMatchCriteria;

	private TurnBasedMatchConfig() {
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {

		private final TurnBasedMatchConfig config = new TurnBasedMatchConfig();

		public Builder addInvitedPlayers(ArrayList<String> playerIds) {
			config.invitedPlayerIds.addAll(playerIds);
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			config.autoMatchCriteria = autoMatchCriteria;
			return this;
		}

		/**
		 * Returns the builder's own config, unlike the library, which builds a separate one.
		 */
		public TurnBasedMatchConfig build() {
			return config;
		}
	}
}
