// Stand-in for Google Play Games services.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/** Submitted scores: the player's best (highest) per leaderboard id. */
public class Leaderboards {

	public final Map<String, Long> scores = new HashMap<>();

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
	}

	public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		// Always keeps the highest score; the library's leaderboards can be set to rank lower
		// scores first.
		scores.merge(leaderboardId, score, Math::max);
	}
}
