// Stand-in for Google Play Games services.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Unlocks and increments, kept per achievement id. */
public class Achievements {

	private final Map<String, Achievement> achievements = new LinkedHashMap<>();

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	public synchronized void unlock(GoogleApiClient client, String id) {
		achievement(id).state = Achievement.STATE_UNLOCKED;
	}

	public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
		// Never unlocks here, unlike Play Games, which unlocks an incremental achievement once its
		// total steps are reached.
		achievement(id).steps += numSteps;
	}

	public synchronized PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		AchievementBuffer buffer = new AchievementBuffer(new ArrayList<>(achievements.values()));
		return new PendingResult<LoadAchievementsResult>(() -> buffer);
	}

	private Achievement achievement(String id) {
		return achievements.computeIfAbsent(id, Achievement::new);
	}

	public interface LoadAchievementsResult {

		AchievementBuffer getAchievements();
	}
}
