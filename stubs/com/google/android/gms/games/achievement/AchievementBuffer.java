// Stand-in for Google Play Games services.
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementBuffer {

	private final List<Achievement> achievements;

	AchievementBuffer(List<Achievement> achievements) {
		this.achievements = achievements;
	}

	public int getCount() {
		return achievements.size();
	}

	public Achievement get(int position) {
		return achievements.get(position);
	}

	/**
	 * Empty here, while the real release frees the buffer's data.
	 */
	public void release() {
	}
}
