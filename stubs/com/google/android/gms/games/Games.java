// Stand-in for Google Play Games services.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.games.snapshot.Snapshots;

/**
 * The GoogleApiClient-era entry points, with only what the game calls. Each part keeps its state
 * in memory for the life of the process; screens are Intents for the caller to start.
 */
public final class Games {

	public static final String EXTRA_PLAYER_IDS = "players";
	public static final Api API = new Api();
	public static final Players Players = new Players();
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Snapshots Snapshots = new Snapshots();
	public static final Invitations Invitations = new Invitations();
	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
	public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();

	private Games() {
	}

	/** The player stays known to the service; the client disconnects after this. */
	public static void signOut(GoogleApiClient client) {
	}
}
