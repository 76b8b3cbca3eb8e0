// Stand-in for the AdColony SDK's reward listener (AdColony ad network).
package com.adcolony.sdk;

public interface AdColonyRewardListener {

	void onReward(AdColonyReward reward);
}
