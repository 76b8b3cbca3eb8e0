// Stand-in for the AdColony SDK's reward (AdColony ad network): whether the reward was earned.
package com.adcolony.sdk;

public class AdColonyReward {

	private final boolean success;

	AdColonyReward(boolean success) {
		this.success = success;
	}

	public boolean success() {
		return success;
	}
}
