// Stand-in for the StartApp SDK's interstitial ad (StartApp ad network): the network is not to be
// had here. loadAd makes the ad ready at once once the SDK is initialised; showAd shows a plain
// full-screen placeholder (a solid colour and a line of text) that a tap closes.
package com.startapp.android.publish.adsCommon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

	private final Context context;
	private boolean ready;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void loadAd(AdEventListener listener) {
		ready = StartAppSDK.appId != null;
		if (ready) {
			listener.onReceiveAd(this);
		} else {
			listener.onFailedToReceiveAd(this);
		}
	}

	public boolean isReady() {
		return ready;
	}

	/** Shows the loaded ad once; the listener hears adDisplayed, then adHidden when it is closed. */
	public boolean showAd(final AdDisplayListener listener) {
		if (!ready) {
			listener.adNotDisplayed(this);
			return false;
		}
		ready = false;
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView view = new TextView(context);
		view.setBackgroundColor(Color.rgb(0, 90, 160));
		view.setTextColor(Color.WHITE);
		view.setTextSize(24);
		view.setGravity(Gravity.CENTER);
		view.setText("StartApp ad\n\n(tap to close)");
		view.setOnClickListener(v -> dialog.dismiss());
		dialog.setOnDismissListener(d -> listener.adHidden(this));
		dialog.setContentView(view);
		dialog.show();
		listener.adDisplayed(this);
		return true;
	}

	/** The real SDK pauses and resumes its ad timers here; the stand-in has none. */
	public void onResume() {
	}

	public void onPause() {
	}

	/** The real SDK may show an exit ad here; the stand-in shows none. */
	public void onBackPressed() {
	}
}
