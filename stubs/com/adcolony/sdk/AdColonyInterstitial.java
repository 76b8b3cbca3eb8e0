// Stand-in for the AdColony SDK's loaded ad (AdColony ad network): show opens a plain full-screen
// placeholder (a solid colour and a line of text, closed by a tap), tells the listener it opened
// and gives the reward to the app's reward listener. An ad shows once, then it has expired.
package com.adcolony.sdk;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdColonyInterstitial {

	private final AdColonyInterstitialListener listener;
	private boolean expired;

	AdColonyInterstitial(AdColonyInterstitialListener listener) {
		this.listener = listener;
	}

	public boolean show() {
		if (expired) {
			return false;
		}
		expired = true;
		final Dialog dialog = new Dialog(AdColony.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView view = new TextView(AdColony.activity);
		view.setBackgroundColor(Color.rgb(120, 40, 140));
		view.setTextColor(Color.WHITE);
		view.setTextSize(24);
		view.setGravity(Gravity.CENTER);
		view.setText("AdColony rewarded video\n\n(tap to close)");
		view.setOnClickListener(v -> dialog.dismiss());
		dialog.setContentView(view);
		dialog.show();
		listener.onOpened(this);
		if (AdColony.rewardListener != null) {
			AdColony.rewardListener.onReward(new AdColonyReward(true));
		}
		return true;
	}

	public boolean isExpired() {
		return expired;
	}
}
