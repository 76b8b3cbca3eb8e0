// Stand-in for Google Play Games services.
package com.google.android.gms.games.achievement;

/** An achievement the service has seen; it knows no titles here, so the name is the id. */
public class Achievement {

	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int STATE_HIDDEN = 2;

	private final String id;
	int state = STATE_REVEALED;
	int steps;

	Achievement(String id) {
		this.id = id;
	}

	public String getAchievementId() {
		return id;
	}

	public String getName() {
		return id;
	}

	public int getState() {
		return state;
	}

	public int getCurrentSteps() {
		return steps;
	}
}
