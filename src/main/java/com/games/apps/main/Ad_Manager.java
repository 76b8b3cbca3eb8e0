package com.games.apps.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

/**
 * The game's ads: StartApp's set-up, the StartApp banner in the activity's overlay (layout_1) and
 * the house interstitial, an image from the assets shown full screen. The settings are resources
 * looked up by name: string startapp_appid, integers interstital_id, int_ads_control and
 * interstital_refresh_time (a missing one counts as 0).
 */
public class Ad_Manager {

	/** 0 no interstitial, 1 StartApp, 2 the house ad. */
	public static int interstital_id = 0;
	/** 0 keeps the caller's choice, 1 forces false, 2 forces true (see showInterstitialAds). */
	public static int int_ads_control = 0;
	/** Seconds between interstitials, as getInterval reports it. */
	public static int interstital_refresh_time = 0;
	/** The StartApp app id, "0" when there is none. */
	public static String startappid = "0";

	private static Ad_Manager instance;

	private final Context context;
	private final Banner banner;
	private Bitmap houseAd;

	private Ad_Manager(Context context) {
		this.context = context;
		banner = new Banner(context);
	}

	/** The manager of this activity: a new activity gets a new one (the views belong to it). */
	public static Ad_Manager getAdInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new Ad_Manager(context);
		}
		return instance;
	}

	/** Reads startapp_appid and sets up StartApp when one is given. */
	public String getStartAppID() {
		int id = new Utility().getIdentifier(context, "startapp_appid", "string");
		startappid = id == 0 || context.getString(id).isEmpty() ? "0" : context.getString(id);
		if (!startappid.equals("0")) {
			StartAppSDK.init(context, startappid);
		}
		return startappid;
	}

	/** Reads the interstitial settings and puts the banner in the overlay (once). */
	public void start_Ads() {
		interstital_id = integer("interstital_id");
		int_ads_control = integer("int_ads_control");
		interstital_refresh_time = integer("interstital_refresh_time");
		if (banner.getParent() == null) {
			((MainPanelActivity) context).layout_1.addView(banner);
		}
		showAdsVB();
	}

	private int integer(String name) {
		int id = new Utility().getIdentifier(context, name, "integer");
		return id == 0 ? 0 : context.getResources().getInteger(id);
	}

	/** Places the banner by AD_ALIGN | GRAVITY; shown only while visibility is "1" and not hidden. */
	public void showAdsVB() {
		banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, AppStatic.AD_ALIGN | AppStatic.GRAVITY));
		boolean shown = AppStatic.visibility.equals("1") && !AppStatic.hide;
		banner.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	/** On resume: the banner as the restored state says. */
	public void showAdsNow() {
		showAdsVB();
	}

	/** Loads the house ad (reload: even when one is loaded); isInterstitalLoad tells whether one is. */
	public void loadSelfIntertital(boolean reload) {
		if (houseAd == null || reload) {
			try (InputStream in = context.getAssets().open("house_ad.png")) {
				houseAd = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				houseAd = null;
			}
		}
		AppStatic.isInterstitalLoad = houseAd != null;
	}

	/** Shows the loaded house ad full screen over the activity; a tap or back closes it. */
	public static void showSelfIntertital() {
		Context context = instance.context;
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		FrameLayout frame = new FrameLayout(context);
		frame.setBackgroundColor(Color.BLACK);
		ImageView image = new ImageView(context);
		image.setImageBitmap(instance.houseAd);
		frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		TextView close = new TextView(context);
		close.setText("Close");
		close.setTextColor(Color.WHITE);
		close.setTextSize(20);
		close.setPadding(30, 30, 30, 30);
		frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		frame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(frame);
		dialog.show();
	}
}
