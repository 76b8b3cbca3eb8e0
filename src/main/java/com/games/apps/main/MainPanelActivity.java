/*
 * Runs the Unity game as its Android activity and gives Unity script a Java bridge for ads, Google
 * Play Games, local notifications, downloads, sharing and photo picking, with results reported
 * back through UnitySendMessage, mostly to the "Engine" object. onCreate starts the splash, the
 * StartApp and AdColony ad networks and the GooglePlay helper held in gplay. Most game-service
 * methods then hop onto the UI thread and forward to gplay. Lifecycle callbacks keep the
 * foreground and banner-visibility flags in AppStatic in step with their copies in preferences.
 * Notifications are packed into "=??="-separated strings and sent to AlarmManager broadcasts on
 * API 25 and below, or to JobScheduler jobs above 25, and their times are kept in preferences so
 * getCallBackOfNotification can report the seconds left.
 */
package com.games.apps.main;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import crazygames.games.ct.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MainPanelActivity extends UnityPlayerNativeActivity
{    
	/**
	 * Request code passed to requestPermissions in checkPermission; onRequestPermissionsResult
	 * acts only on results that carry this code.
	 */
	public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
	public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
	/**
	 * Store page prefix. onCreate appends the package name to it once, and the full URL is then
	 * handed to the GooglePlay button setup in onResume and intailizeGPlusButton.
	 */
	public String DEF_URL = "https://market.android.com/details?id=";
	/**
	 * Set to this activity in onCreate so static code can reach a Context; after a relaunch it
	 * holds the most recently created instance.
	 */
	public	static Context ctx ;
	public 	int scrwidth=0,scrheight=0;
	/**
	 * Request codes for photo picking. PHOTO_URL results go to PhotoSelect as a camera capture,
	 * and RESULT_LOAD results are resolved to a file path by grabImage. Both are matched in the
	 * same switch as the Google Play request codes.
	 */
	public final int PHOTO_URL = 1001;
	public final int RESULT_LOAD = 1002;
	/** Immersive sticky full screen, content laid out under the hidden status and navigation bars. */
	private static final int IMMERSIVE_FULLSCREEN = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	/**
	 * Google Play Games helper built in setLogin. If its constructor throws, this stays null, and
	 * calls through it then fail; callers that wrap the call in try/catch simply do nothing.
	 */
	private GooglePlay gplay;
	/**
	 * Blank progress dialog shown by loadInterstital while an interstitial loads. It is cleared by
	 * mHandler after three seconds, or dropped by loadInterstital once it is no longer showing.
	 */
	private ProgressDialog dialog;

	/**
	 * AdColony app and zone ids, read from string resources in onCreate. If either resource is
	 * missing or blank, AdColony is not configured and both ids keep their empty defaults.
	 */
	private String APP_ID ="";
	private String ZONE_ID ="";
	/**
	 * Unity object and method set by setResult_Delegate. send_Message does nothing until both are
	 * non-null.
	 */
	private String _callbackObject =null;
	private String _callbackMethod=null;
	/**
	 * Picker from the latest fetchImagePath call. onActivityResult forwards camera and gallery
	 * results to it and skips them while it is null.
	 */
	private PhotoSelect select;
	/**
	 * Filled by AchievementLoader on a background thread; Unity reads it through
	 * getAchievementsArray after onAchievementLoaded arrives.
	 */
	public String[] acheievement;
	public String[] req_message ;
	/**
	 * StartApp interstitial, created only in IntializeIntertital. Every use below sits behind a
	 * null check or inside a try/catch, so calls made before it exists do nothing.
	 */
	StartAppAd startAppAd ;
	/**
	 * Overlay view inflated from game_main_left, together with the FrameLayout that wraps it;
	 * add_AdsView places both over the Unity content.
	 */
	public View view1 ;
	public  FrameLayout layout_1;
	/**
	 * Built on the thread that constructs the activity, the main thread, so handleMessage runs
	 * there even though loadInterstital's Timer thread sends the message. It dismisses the loading
	 * dialog first and then shows an interstitial: what 1 asks for the mobileCore path and what 0
	 * for the other. Exceptions are swallowed.
	 */
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			try {

				if(dialog!=null)
				{
					dialog.dismiss();
				}
				switch (msg.what) {
				case 0:
					showInterstitialAds(false);
					break;
				case 1:
					showInterstitialAds(true);
					break;
				}
			} catch (Exception e) {

			}
		}
	};

	/**
	 * StartApp display callbacks, all with empty bodies; showInterstitialAds passes this listener
	 * to showAd.
	 */
	AdDisplayListener displayListener=new AdDisplayListener() {

		@Override
		public void adNotDisplayed(Ad ad) {

		}

		@Override
		public void adHidden(Ad ad) {

		}

		@Override
		public void adDisplayed(Ad ad) {

		}

		@Override
		public void adClicked(Ad ad) {

		}
	};
	/**
	 * Startup runs in a fixed order: splash and ad id, reset of the stored visibility, StartApp
	 * consent and id, the overlay, the ad manager, the sign-in helper, context and store URL, then
	 * either the runtime permission check or the foreground service, and last the optional
	 * AdColony setup. Failures in the StartApp and AdColony steps are caught, so startup continues
	 * without them.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		

		super.onCreate(savedInstanceState);


		Splash splash = new Splash();
		splash.getAdid(this);

		// Removes the saved isVisible entry and sets the in-memory banner flag to hidden, so each
		// launch starts without an earlier visibility.
		AppStatic.deleteAppDataToPrefs(this, "isVisible");

		AppStatic.visibility="0";
		splash.onCreate(this);
		try {

			// Both consents are recorded as granted at the current time. If the SDK throws, the
			// exception is only logged and startup goes on.
			StartAppSDK.setUserConsent(this, "ACCESS_FINE_LOCATION", System.currentTimeMillis(), true);
			StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);
			Ad_Manager.getAdInstance(this).getStartAppID();

		} catch (Exception e) {
			Utility.logparam("Exception in startapp intialize :"+e.getLocalizedMessage());
		}
		add_AdsView();


		Ad_Manager.getAdInstance(this).start_Ads();


		// Foreground flag in preferences: exit_Activity stores "false" before minimising, and
		// onResume stores "true" again.
		AppStatic.setAppDataToPrefs(this,AppStatic._isAppInForground,"true");
		setLogin();
		ctx=this;
		// Runs once per onCreate, so the URL becomes the prefix followed by this app's package
		// name.
		DEF_URL = DEF_URL+getPackageName();
		AppStatic.appForeground = true;
		try {

			// On API 23 and up, checkPermission either requests the runtime permissions or, when
			// all are already granted, reruns the splash and ad start. Below 23, permissions are
			// granted at install time, so the FGService foreground service is started at once.
			if(Build.VERSION.SDK_INT>22)
			{
				Utility.logV("check permission ");
				checkPermission();
			}
			else
			{
				Utility.logV("start fg service ");
				Intent i= new Intent(UnityPlayer.currentActivity, FGService.class);
				startService(i);
			}

			Utility utility = new Utility();
			// A zero identifier is treated as a missing resource. Builds without the
			// adcolony_appid and adcolony_zoneid strings therefore skip the whole AdColony setup.
			int id_appId= utility.getIdentifier(this,"adcolony_appid","string");
			int id_zoneId= utility.getIdentifier(this,"adcolony_zoneid","string");
			if(id_appId!=0&&id_zoneId!=0)
			{
				Utility.logRC(id_appId+" & "+id_zoneId);
				APP_ID=getResources().getString(id_appId);
				ZONE_ID=getResources().getString(id_zoneId);
				if(!APP_ID.isEmpty()&&!ZONE_ID.isEmpty())
				{
					AdColonyAppOptions app_options = new AdColonyAppOptions().setUserID( "unique_user_id" );
					AdColony.configure(this,app_options,APP_ID,ZONE_ID);
					Utility.logRC("adconfigure:"+APP_ID+"   and   "+ZONE_ID);

					new AdColonyUserMetadata().setUserAge(26).setUserEducation("bachelors_degree").setUserGender("male");
					// Options used for every AdColony interstitial request, including those in
					// onResume and onExpiring; AdColony's confirmation and results dialogs are
					// turned off.
					adOptions = new AdColonyAdOptions().enableConfirmationDialog( false ).enableResultsDialog( false );

					// Registered once at configuration time; it reports the outcome of a rewarded
					// view, such as one started by showRewardAd.
					AdColony.setRewardListener(new AdColonyRewardListener() {


						@Override
						public void onReward( AdColonyReward reward )
						{
							// reports the reward result to Unity
							Utility.logRC("onReward");
							if( reward.success() ) {
								UnityPlayer.UnitySendMessage("Engine", "onRewardRecieved", "1");
							}
							else
							{
								UnityPlayer.UnitySendMessage("Engine", "onRewardRecieved", "0");
							}
						}
					});
				}
				else
				{
					Utility.logRC("NOT !APP_ID.isEmpty() && !ZONE_ID.isEmpty()");
				}
			}
		}
		catch (Exception e) {
		}

	}
	/**
	 * Covers the whole Unity view with the game_main_left overlay and, on API 19 and up, keeps the
	 * window in immersive full screen. Any failure is swallowed, leaving the game without the
	 * overlay.
	 */
	@SuppressLint("NewApi")
	public void add_AdsView()
	{

		try {	
			// Inflated with no parent, so the root's layout attributes from the XML are dropped
			// and the MATCH_PARENT FrameLayout params below are applied instead.
			view1 = UnityPlayer.currentActivity.getLayoutInflater().inflate(R.layout.game_main_left, null);     

			layout_1 = new FrameLayout(this);
			view1.setFocusable(true);
			view1.setClickable(true);
			layout_1.setFocusable(true);
			layout_1.setClickable(true);

			layout_1.addView(view1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
					Gravity.NO_GRAVITY));

			// addContentView stacks the overlay above the existing content instead of replacing
			// it, so the Unity view stays underneath.
			UnityPlayer.currentActivity.addContentView(layout_1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));



			if (Build.VERSION.SDK_INT >= 19) 
			{
				View decorView = getWindow().getDecorView();
				decorView.setSystemUiVisibility(IMMERSIVE_FULLSCREEN);

				// re-hides the system bars whenever they become visible again
				decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() 
				{
					@Override
					public void onSystemUiVisibilityChange(int visibility) 
					{
						// A cleared fullscreen bit means the bars came back, for example after a
						// swipe, so the immersive flags are set again. Otherwise the window's
						// FLAG_FULLSCREEN is set as well.
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							decorView.setSystemUiVisibility(IMMERSIVE_FULLSCREEN);
						}
						else
						{
							getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
						}
					}
				});

			}


		}
		catch (Exception e) {

		}
	}

	/**
	 * May be called from Unity's thread, so the view change is posted to the UI thread. A missing
	 * splashlayout makes findViewById return null, and the resulting exception is swallowed.
	 */
	public void hideSplashView()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				try {	

					FrameLayout fl= UnityPlayer.currentActivity.findViewById(R.id.splashlayout);
					fl.setVisibility(View.GONE);
				}
				catch (Exception e) {
				}
			}
		});

	}

	/**
	 * Shows or hides the helper's button on the UI thread; nothing happens if gplay is null.
	 */
	public void hideplusOneButton(final boolean status)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {


				try {	
					gplay.hideGButton(status);
				}					 
				catch(Exception e)
				{
				}
			}
		});



	}
	@Override 
	protected void onStart() {
		super.onStart();        
	}      

	/**
	 * Restores what onPause saved: the foreground flag, banner visibility from KEY_VB and the
	 * background flag. It then sets up the Google button, shows banners, resumes StartApp, and
	 * requests a new AdColony interstitial when none is cached or the cached one has expired.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		if(Build.VERSION.SDK_INT>22)
		{
			String value = AppStatic.getAppDataFromPrefs(this, AppStatic._isAppInForground);

			// Both branches store "true"; the branch only decides whether a log line is written.
			if(value.equals("false"))
			{
				AppStatic.setAppDataToPrefs(this,AppStatic._isAppInForground,"true");
			}
			else
			{
				Utility.logV("start resume ");
				AppStatic.setAppDataToPrefs(this,AppStatic._isAppInForground,"true");
			}
		}



		String isVisible = AppStatic.getAppDataFromPrefs(MainPanelActivity.this,AppStatic.KEY_VB);
		// A stored value containing "NA" counts as nothing saved, so the current in-memory
		// visibility is kept.
		if(!isVisible.contains("NA"))
		{
			AppStatic.visibility=isVisible;
		}

		AppStatic.bg="0";

		AppStatic.appForeground = true;
		try {
			gplay.intializeGButton(DEF_URL);
		}
		catch (Exception e) {
		}
		try {
			Ad_Manager.getAdInstance(this).showAdsNow();

		}
		catch (Exception e) {

		}
		try {
			if(startAppAd!=null)
			{
				startAppAd.onResume();
			}
			// Keeps one AdColony interstitial on hand. onRequestFilled stores it, and a missing or
			// expired one triggers a new request with the shared listener and options.
			if(adcolonyinterstitial==null||adcolonyinterstitial.isExpired()){
				AdColony.requestInterstitial(ZONE_ID, adcolonylistener, adOptions);
			}
		}
		catch (Exception e) {
		}

	}

	/**
	 * Saves the current banner visibility under KEY_VB for onResume, then marks banners hidden and
	 * the app as in the background before the superclass pause runs.
	 */
	@Override
	public void onPause()
	{

		AppStatic.bg="1";
		String checkVB = AppStatic.visibility;	
		AppStatic.setAppDataToPrefs(MainPanelActivity.this,AppStatic.KEY_VB,checkVB );
		AppStatic.visibility="0";
		AppStatic.appForeground = false;

		super.onPause();
		try {
			if(startAppAd!=null)
			{
				startAppAd.onPause();
			}
		}
		catch (Exception e) {


		}
	}

	@Override
	public void onBackPressed() 
	{

		// StartApp sees the back press first; the activity's default back handling runs afterwards
		// in every case.
		try {

			if(startAppAd!=null)
			{
				startAppAd.onBackPressed();
			}
		}
		catch (Exception e) 
		{


		}
		super.onBackPressed();

	}
	/**
	 * Unity is told onDestroyCalled before super.onDestroy runs, and then the flags are cleared.
	 * On API 22 and below a UI-thread runnable starts Game_MainService; from 23 on, this method
	 * starts nothing.
	 */
	@Override
	protected void onDestroy() 
	{
		UnityPlayer.UnitySendMessage("Engine", "onDestroyCalled", "done");
		AppStatic.appForeground = false;
		AppStatic.visibility="0";

		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				try {

					
					if(Build.VERSION.SDK_INT<23)
					{
						Utility.logV("start game main service");
						Intent i= new Intent(UnityPlayer.currentActivity, Game_MainService.class);
						startService(i);
					}
				} catch (Exception e) 
				{
					
				}
			}
		});
		super.onDestroy();
	}
	@Override  
	protected void onStop(){  
		super.onStop();  

	}  



	/**
	 * Reapplies immersive mode each time the window regains focus, because dialogs and other
	 * windows can bring the system bars back.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		try {
			if (Build.VERSION.SDK_INT >= 19 && hasFocus) 
			{
				getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FULLSCREEN);
			}
		}
		catch (Exception e) {
		}


	}

	/**
	 * Each call replaces the earlier pair; send_Message reports to the latest object and method.
	 */
	public void setResult_Delegate(String callbackObject,String callbackMethod)
	{
		_callbackObject=callbackObject;
		_callbackMethod=callbackMethod;
	}

	/**
	 * Drops the result silently until setResult_Delegate has set both names.
	 */
	private void send_Message(String result)
	{
		if(_callbackObject!=null&&_callbackMethod!=null)
		{
			UnityPlayer.UnitySendMessage(_callbackObject, _callbackMethod,result);
		}
	}

	
	
	
	//sends the app to the home screen, or finishes the Activity on older devices
	public void exit_Activity()
	{
		// Written before the UI-thread work, so the next onResume reads "false"; onResume writes
		// "true" in both of its branches.
		AppStatic.setAppDataToPrefs(this, AppStatic._isAppInForground, "false");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				// On API 23 and up, Unity receives onDestroyCalled and the flags are cleared as if
				// the game closed, but the activity stays alive behind the launcher. Older devices
				// finish the activity, and onDestroy then sends the same message.
				if(Build.VERSION.SDK_INT>22)
				{
					Utility.logV("minimize app ");
					UnityPlayer.UnitySendMessage("Engine", "onDestroyCalled", "done");
					AppStatic.appForeground = false;
					AppStatic.visibility="0";
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
				}
				else
				{
					Utility.logV("finish");
					UnityPlayer.currentActivity.finish();
				}
			}
		});
	}
	/**
	 * Restarts the app: an RTC alarm relaunches this activity 100 ms ahead, and then System.exit
	 * ends the current process. A fresh process therefore handles the relaunch.
	 */
	public void recallActivity()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {

				Utility.logV("recall activity ");
				Intent mStartActivity = new Intent(UnityPlayer.currentActivity, MainPanelActivity.class);
				// Fixed request code, so with FLAG_CANCEL_CURRENT a new call replaces any pending
				// relaunch intent from an earlier one.
				int mPendingIntentId = 12345699;
				PendingIntent mPendingIntent = PendingIntent.getActivity(UnityPlayer.currentActivity, mPendingIntentId, mStartActivity,
						PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
				// The alarm must be registered before System.exit, because no code runs after that
				// call. RTC does not wake a sleeping device.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
				System.exit(0);
			}
		});

	}

	public boolean isNetworkFast()
	{
		return Connectivity.isConnectedFast(UnityPlayer.currentActivity);

	}


	//setter for APP_ID
	public void set_AppId(String _appid)
	{
		// Kept in memory and in preferences. The notification broadcast actions append
		// AppStatic._APP_ID, so changing it between scheduling and cancelling yields a different
		// action, and the cancel matches no alarm.
		AppStatic._APP_ID=_appid;
		AppStatic.setAppDataToPrefs(MainPanelActivity.this, AppStatic.KEY_APPID, _appid);
	}

	//this is used to set ADID.
	public void set_ADID(String adid)
	{
		AppStatic._ADID=adid;
		AppStatic.setAppDataToPrefs(MainPanelActivity.this, AppStatic.PARAM_ADID,adid);
	}

	public int getInterval()
	{
		return Ad_Manager.interstital_refresh_time;
	}

	/**
	 * Stores alignment and gravity in AppStatic first, then asks Ad_Manager on the UI thread to
	 * show banners again.
	 */
	public void setAdLayout(int alignment, int gravity) 
	{

		AppStatic.AD_ALIGN = alignment;
		AppStatic.GRAVITY = gravity;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{

				Ad_Manager.getAdInstance(UnityPlayer.currentActivity).showAdsVB();
			}
		});
	}

	/**
	 * Opens the system chooser for plain-text sharing and returns the same text at once, without
	 * waiting for the user's choice.
	 */
	public String ShareOption(String Content)
	{

		Intent _sharingIntent = new Intent(Intent.ACTION_SEND);
		_sharingIntent.setType("text/plain");
		_sharingIntent.putExtra(Intent.EXTRA_TEXT, Content);
		UnityPlayer.currentActivity.startActivity(Intent.createChooser(_sharingIntent, "Share using"));
		return Content;
	}

	public void _openSettings()
	{

		UnityPlayer.currentActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}

	public void setBuildForGplay(String value)
	{

		AppStatic.gp = value;
		AppStatic.setAppDataToPrefs(this,AppStatic.PARAM_GP,value);
	}

	/**
	 * Uses the single-argument vibrate call with the given milliseconds and returns "done"
	 * immediately.
	 */
	public String _Viberate(int millis)
	{

		Vibrator _vibrator =(Vibrator)UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
		_vibrator.vibrate(millis);
		return "done";
	}

	/**
	 * true hides banners (hide flag set, visibility "0") and false shows them (visibility "1").
	 * Both cases end in showAdsVB on the UI thread. onPause saves this same visibility value and
	 * onResume restores it.
	 */
	public void hideAds(final boolean status)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				if(status)
				{
					AppStatic.hide = true;
					AppStatic.visibility="0";
					Ad_Manager.getAdInstance(UnityPlayer.currentActivity).showAdsVB();
				}
				else
				{
					AppStatic.hide = false;
					AppStatic.visibility="1";
					Ad_Manager.getAdInstance(UnityPlayer.currentActivity).showAdsVB();

				}
			}
		});
	}

	//variable to store adcolony ad object
	private AdColonyInterstitial adcolonyinterstitial;
	/**
	 * Built in onCreate only when both AdColony ids are present; otherwise it stays null and is
	 * still passed to the requests in onResume and onExpiring.
	 */
	private AdColonyAdOptions adOptions;
	//listener for adcolony ad requests

	AdColonyInterstitialListener adcolonylistener = new AdColonyInterstitialListener()
	{
		@Override
		public void onRequestFilled(AdColonyInterstitial ad)
		{
			// Cached for showRewardAd and for onResume's expiry check before Unity is told that an
			// ad is ready.
			adcolonyinterstitial = ad;
			//Ad passed in is available to show.
			Utility.logRC("onRequestFilled");
			UnityPlayer.UnitySendMessage("Engine", "onAdcolonyAdFilled", "1");
		}

		@Override
		public void onRequestNotFilled(AdColonyZone zone)
		{
			UnityPlayer.UnitySendMessage("Engine", "onAdcolonyAdNotFilled", "1");
			Utility.logRC("onRequestNotFilled");

		}

		@Override
		public void onOpened(AdColonyInterstitial ad)
		{

			UnityPlayer.UnitySendMessage("Engine", "onAdcolonyAdOpened", "1");
			Utility.logRC("onOpened");

		}

		@Override
		public void onExpiring(AdColonyInterstitial ad)
		{
			// Asks for a replacement as soon as the cached ad starts expiring. Passing this
			// listener again makes the new ad land in adcolonyinterstitial as well.
			AdColony.requestInterstitial(ZONE_ID, this, adOptions);
			Utility.logRC("onExpiring");
		}
	};

	/**
	 * Must run before interstitials can come from StartApp: it creates startAppAd, which
	 * loadInterstital and showInterstitialAds rely on, and preloads the self interstitial, all on
	 * the UI thread.
	 */
	public void IntializeIntertital()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				try {
					startAppAd =new StartAppAd(MainPanelActivity.this);

					Ad_Manager.getAdInstance(MainPanelActivity.this).loadSelfIntertital(false);
				}
				catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Created with the activity on the main thread; the timestamp worker threads post through it
	 * so their Unity calls and scheduling run there.
	 */
	Handler handle = new Handler();

	/**
	 * Reply format read below: '#'-separated fields, where field 0 is a timestamp in seconds,
	 * field 1 the event start time and field 2 the event interval. Replies with fewer than three
	 * fields are ignored.
	 */
	private String timestampURL = "http://timestamp.example/android/timestamp.aspx";

	/**
	 * Starts a load of the self interstitial. When a network is configured, it also shows a blank
	 * dialog and a timer that, three seconds later, has mHandler dismiss it and call
	 * showInterstitialAds with mobileCore. With interstital_id 0, only the load happens.
	 */
	public void loadInterstital(boolean mobileCore)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {

				try {

					Ad_Manager.getAdInstance(MainPanelActivity.this).loadSelfIntertital(true);

					// A dialog still showing is kept: its timer dismisses it, and no second one is shown.
					if(dialog!=null && !dialog.isShowing())
					{
						dialog=null;
					}
					// showInterstitialAds handles 1 as StartApp and 2 as the self interstitial;
					// with 0 the method returns before any dialog appears.
					int interstitialId = Ad_Manager.interstital_id;

					if(interstitialId ==0)
					{
						return;
					}

					if(startAppAd!=null)
					{
						startAppAd.loadAd(eventListener);
					}


					// A dialog that is still showing makes this call return, so a second request
					// inside the three seconds neither shows a dialog nor starts a timer.
					if(dialog!=null)
					{
						return;
					}
					dialog= ProgressDialog.show(MainPanelActivity.this, "", "", false);

					if(dialog!=null)
					{

						// The timer thread only sends a message, because the dialog and the ads
						// must be touched on the main thread where mHandler runs.
						Timer t=new Timer();
						t.schedule(new TimerTask() 
						{	

							@Override
							public void run() 
							{
								if(mobileCore)
									mHandler.sendEmptyMessage(1);
								else
									mHandler.sendEmptyMessage(0);
								// One run only: cancelling lets the timer's thread end.
								t.cancel();
							}
						},3000);
					}
				}
				catch (Exception e) {
					// On failure the reference is cleared so the next call can show a new dialog.
					dialog= null;
				}


			}
		});
	}

	AdEventListener eventListener = new AdEventListener() {

		@Override
		public void onReceiveAd(Ad ad) {

		}

		@Override
		public void onFailedToReceiveAd(Ad ad) {


		}
	};


	/**
	 * int_ads_control overrides the caller: 1 forces the non-mobileCore path, 2 forces mobileCore,
	 * and other values keep the argument. With interstital_id 1, a StartApp ad is shown when the
	 * StartApp id is not "0" and the ad is ready. With 2, the self interstitial is shown once
	 * AppStatic.isInterstitalLoad is set. Exceptions are swallowed.
	 */
	public void showInterstitialAds(boolean mobileCore)
	{

		try {
			int interstitialControl = Ad_Manager.int_ads_control;
			int interstitialId = Ad_Manager.interstital_id ;
			boolean isMobileCore=mobileCore;

			if(interstitialControl==1)
			{
				isMobileCore=false;
			}
			else if(interstitialControl==2)
			{
				isMobileCore=true;
			}

			if(interstitialId==1)
			{
				if(!Ad_Manager.startappid.equals("0"))
				{

					if(isMobileCore)
					{

						if (startAppAd.isReady()) 
						{
							startAppAd.showAd(displayListener); // show the ad
						}

					}
					else
					{

						if(startAppAd.isReady())
						{
							startAppAd.showAd(displayListener); // show the ad
						}
					}

				}
			}
			else if(interstitialId==2)
			{
				if(AppStatic.isInterstitalLoad)
				{
					Ad_Manager.showSelfIntertital();
				}
			}
		}
		catch (Exception e) {

		}
	}
	/**
	 * Shows the cached AdColony interstitial on the UI thread. If none has loaded yet, the
	 * exception from the null reference is swallowed and nothing is shown.
	 */
	public void showRewardAd()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				try {
					adcolonyinterstitial.show();
				}
				catch (Exception e)
				{
				}

			}
		});
	}
	/**
	 * If the constructor throws, gplay keeps its previous value, null on first launch.
	 */
	public void setLogin()
	{
		try {
			gplay = new GooglePlay(this);
		}
		catch (Exception e) {
		}
	}

	/**
	 * false when the helper is missing or throws, so callers cannot tell that case from being
	 * signed out.
	 */
	public boolean isLogin()
	{
		boolean login=false;
		try {
			login=gplay.isLogin();
		}
		catch (Exception e) {
		}
		return login;
	}

	public void intailizeGPlusText(final String colorcode,final String text,final int textSize)
	{
		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{

				@Override
				public void run() 
				{
					gplay.setGPlusText(colorcode, text, textSize);
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void intailizeGPlusButton(int gravity,int horizontalMargin,int verticalMargin)
	{
		try {
			gplay.intailizeGPlusButton(gravity, horizontalMargin, verticalMargin, DEF_URL);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSignInButtonClicked() 
	{
		try {
			gplay.signIn(); 
		}
		catch (Exception e) {

		}
	}

	/** Called when the user clicks the sign out button */
	public void onSignOutButtonClicked() 
	{

		try {
			gplay.signOut();
		}
		catch (Exception e) {

		}
	}

	/**
	 * Results from sign-in, the Play Games screens and the photo pickers arrive here. Each case
	 * catches its own exceptions and leaves the switch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) 
	{
		super.onActivityResult(requestCode, responseCode, intent);

		// The request codes must all stay distinct.
		switch (requestCode) {
		// The helper receives the response code first and the request code second.
		case RC_SIGN_IN	:
			try {

				gplay.OnSuccessfullySignIn(responseCode, requestCode);
			}
			catch (Exception e) {

			}
			break;
			case GooglePlay.RC_SELECT_PLAYERS:
				// Returning from the 'Select players' dialog
				try {
					gplay.handleSelectPlayersResult(responseCode, intent);
				}
				catch (Exception e) {
					break;
				}
				break;
			case GooglePlay.RC_INVITATION_INBOX:
				try {
					gplay.handleInvitationInboxResult(responseCode, intent);
				}
				catch (Exception e) {
					break;
				}
				break;
			// OK starts the game in Unity; leaving the room and cancelling both leave the room
			// through the helper; any other response code is ignored.
			case GooglePlay.RC_WAITING_ROOM:
				try {
					if (responseCode == Activity.RESULT_OK) 
					{
						Utility.logRC("Starting game (waiting room returned OK).");
						UnityPlayer.UnitySendMessage("Engine", "onGameStart", "1");
					}
					else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) 
					{
						Utility.logRC("leaving room game (waiting room returned OK).");
						gplay.leaveRoom();
					}

					else if (responseCode == Activity.RESULT_CANCELED) 
					{
						Utility.logRC("result canceled leaving room game (waiting room returned OK).");
						gplay.leaveRoom();    
					}
				}
				catch (Exception e) {
					break;
				}
				break;
			case GooglePlay.RC_LOOK_AT_MATCHES:
				try {
					// A non-OK result leaves the switch. When the intent carries no match, the id
					// log line throws, and the catch also leaves the switch, so only a real match
					// reaches updateMatch and the case below.
					if (responseCode == Activity.RESULT_OK) 
					{
						TurnBasedMatch match = intent.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);
						Utility.logRC("select match id :"+match.getMatchId());

						if (match != null) 
						{
							gplay.updateMatch(match);
						}
						Utility.logRC("Match = " + match);
					}
					else
					{
						break;
					}
				}
				catch (Exception e) {
					break;
				}
				// a successful match selection continues into the player selection handling

			case GooglePlay.RC_SELECT_TURN_PLAYERS:
				try {
					if (responseCode == Activity.RESULT_OK) 
					{
						Utility.logRC("Check select player turn");

						final ArrayList<String> invitees =
								intent.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

						// get automatch criteria
						Bundle autoMatchCriteria = null;

						// Both extras default to 0. Auto-match criteria are created only when at
						// least one auto-match player was requested; otherwise the match has
						// invitees only.
						int minAutoMatchPlayers =
								intent.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
						int maxAutoMatchPlayers =
								intent.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

						if (minAutoMatchPlayers > 0) 
						{
							// The third argument is an exclusive bit mask of 0, which puts no role
							// restriction on auto-matched players.
							autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
									minAutoMatchPlayers, maxAutoMatchPlayers, 0);
						} 
						else 
						{
							autoMatchCriteria = null;
						}

						Utility.logRC("Check select player turn criteria");
						// build the match config



						TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
								.addInvitedPlayers(invitees)
								.setAutoMatchCriteria(autoMatchCriteria)
								.build();

						gplay.startGameNow(tbmc);

					}
				}
				catch (Exception e) {
					break;
				}
				break;

			case PHOTO_URL:
				try {

					// A camera result is passed on with an empty path and the camera flag set, so
					// the picker works from its own capture location.
					if(responseCode==Activity.RESULT_OK)
					{
						boolean isCamera = true;
						if(select != null)
							select.grabImage(this, "", isCamera);
					}
				}
				catch (Exception e) {
					break;
				}
				break;
			case RESULT_LOAD:
				try {
					grabImage(responseCode, intent);
				}
				catch (Exception e) {
					break;
				}
				break;
				}
	}
	/**
	 * Resolves a gallery pick to a file path by querying the MediaStore DATA column for the
	 * returned URI. A non-null path then goes to the picker with the camera flag cleared. The
	 * cursor is closed in finally even when reading it throws.
	 */
	public void grabImage(int resultCode,Intent data)
	{
		if(resultCode == RESULT_OK)
		{
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// Get the cursor
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			String img_Decodable_Str;
			try {
				// Move to first row
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// Null when the provider has no file path for the item, and then nothing is passed
				// to the picker.
				img_Decodable_Str = cursor.getString(columnIndex);
			} finally {
				cursor.close(); 
			}
			if(img_Decodable_Str!=null)
			{
				if(select !=null)
					select.grabImage(this, img_Decodable_Str, false);
			}

		}
	}

	public void onShowAchievementsRequested() 
	{
		try {
			gplay.showAchievements();
		}
		catch (Exception e) {

		}
	}
	public void onShowLeaderboardsRequested() 
	{
		try {
			gplay.showLeaderboard();
		}
		catch (Exception e) {

		}
	}
	/**
	 * Overload that opens a single leaderboard by its id instead of the list.
	 */
	public void onShowLeaderboardsRequested(String id) 
	{
		try {
			gplay.showLeaderboard(id);
		}
		catch (Exception e) {

		}
	}
	private void CallUnlockAchievements(final String name) {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				gplay.CallUnlockAchievement(name,MainPanelActivity.this);

			}
		});

	}
	private void CallUnlockIncrementalAchievements(final String name,final int value) {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				try {
					gplay.CallUnlockIncrementalAchievements(name, value, MainPanelActivity.this);
				}
				catch (Exception e) {

				}

			}
		});

	}
	private void submitScoreOnGBoard(int score, String leaderboardname){
		try {
			gplay.submitScoreOnGBoard(score, leaderboardname, this);
		}
		catch (Exception e) {

		}
	}

	/**
	 * The try covers only posting the runnable. An exception thrown later inside run, on the UI
	 * thread, is not caught here; the same holds for unlockIncrementalAchievement.
	 */
	void unlockAchievement(final int id,final String key)
	{
		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{

				@Override
				public void run() 
				{
					gplay.unlockAchievement(id,key);
				}
			});

		} catch (Exception e) 
		{
			Utility.logV("unlockAchievement() exception ");
		}
	}
	void unlockIncrementalAchievement(final int id,final int value)
	{
		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{

				@Override
				public void run() 
				{
					gplay.unlockIncrementalAchievement(id,value);
				}
			});

		} catch (Exception e) 
		{
			Utility.logV("unlockAchievement() exception ");
		}
	}
	/**
	 * Loads splash.html from the app assets into a non-clickable WebView, which is added to the
	 * splash container on the UI thread.
	 */
	public void createGifSplash()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				WebView wv=new WebView(MainPanelActivity.this);
				Utility.configure_WebViews(wv);
				wv.setClickable(false);
				wv.loadUrl("file:///android_asset/splash.html");
				((FrameLayout)findViewById(R.id.splashlayout)).addView(wv);
			}
		});
	}	  			 	 
	/**
	 * Started on the UI thread because the AsyncTask is created and executed there. Unity then
	 * receives onAchievementLoaded and reads the array through getAchievementsArray.
	 */
	public void getAllAcheievement()
	{
		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{

				@Override
				public void run() {
					new AchievementLoader().execute();
				}});
		}
		catch (Exception e) {

		}
	}

	public String[] getAchievementsArray()
	{
		return acheievement;
	}

	/**
	 * Shows a blank dialog, loads achievements off the main thread, then dismisses the dialog. It
	 * reports "1" when at least one achievement was loaded, and "0" for an empty or null array.
	 */
	class AchievementLoader extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog pd;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			pd = ProgressDialog.show(MainPanelActivity.this, "", "");

		}


		@Override
		protected Void doInBackground(Void... param) 
		{ 
			try {
				// A failed load leaves the field at its previous value, so a result from an
				// earlier call can be reported again.
				acheievement =gplay.loadAchievements();
			}
			catch (Exception e) {

			}

			return null; 
		}
		@Override
		protected void onPostExecute(Void v)
		{ 
			super.onPostExecute(v); 

			try {

				if(pd!=null)
					pd.dismiss();

				if(acheievement!=null)
				{
					if(acheievement.length>0)
					{
						UnityPlayer.UnitySendMessage("Engine", "onAchievementLoaded", "1");
					}
					else
					{
						UnityPlayer.UnitySendMessage("Engine", "onAchievementLoaded", "0");
					}
				}
				else
				{
					UnityPlayer.UnitySendMessage("Engine", "onAchievementLoaded", "0");
				}
			}
			catch (Exception e) {

			}

		}
	}
	/**
	 * Schedules a notification time seconds from now. Above API 25 it becomes a job; otherwise the
	 * fields are packed under the notifykey extra of a broadcast that an RTC_WAKEUP alarm fires.
	 * The deadline in epoch milliseconds is stored under the id for getCallBackOfNotification.
	 */
	@SuppressLint("NewApi")
	public void setupNotification(String title, String desc,long time, int id,boolean repeat,boolean sound,boolean light,boolean vibration,boolean setDefault,String extension)
	{	
		if(Build.VERSION.SDK_INT > 25){
			scheduleJob( title,  desc, time,  id, repeat, sound, light, vibration, setDefault, extension);
		}else {
			String value = "";

			if(repeat){
				// Field order: id, title, desc, sound, light, vibration, setDefault, extension,
				// time, then "1" or "0" for repeat. Anything that splits this string on "=??=" has
				// to use the same order.
				value= id+"=??="+title+"=??="+desc+"=??="+sound+"=??="+light+"=??="+vibration+"=??="+setDefault+"=??="+extension+"=??="+time+"=??="+"1";
			}else {
				value= id+"=??="+title+"=??="+desc+"=??="+sound+"=??="+light+"=??="+vibration+"=??="+setDefault+"=??="+extension+"=??="+time+"=??="+"0";

			}

			// Request code id*7 and the action identify this alarm. Extras do not take part in
			// PendingIntent matching, so cancleNotification can rebuild the intent with a
			// different value and still cancel it.
			PendingIntent pi = PendingIntent.getBroadcast( this, id*7,new Intent(getPackageName()+"_NOTIFYME_GAME_"+AppStatic._APP_ID).putExtra("notifykey",value),PendingIntent.FLAG_UPDATE_CURRENT  );
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			long startTime = System.currentTimeMillis();
			// API 20 to 25 use setExact and 19 and below use set. For example, time 60 triggers at
			// the current time plus 60000 ms.
			if(Build.VERSION.SDK_INT>19&&Build.VERSION.SDK_INT<=25) {
				am.setExact(AlarmManager.RTC_WAKEUP, startTime+ time * 1000, pi);
			}else if(Build.VERSION.SDK_INT<=19)
			{
				am.set(AlarmManager.RTC_WAKEUP, startTime+time * 1000, pi);
			}

			Utility.logRC("Value:"+value);
			// With setDefault false, the asset not_<id><extension> is copied into internal storage
			// under the same name; a missing asset only logs the IOException.
			if(!setDefault) {
				try {
					AssetManager assm = getApplicationContext().getAssets();
					try {
						Utility.logRC("not_"+id+extension);
						InputStream inputStream = assm.open("not_" + id+extension);
						if (inputStream != null) {

							Utility.logRC("available into assets");

							createFileFromInputStream(inputStream, id, extension);
						}
					} catch (IOException e) {
						Utility.logRC("Exception "+e.getLocalizedMessage());
						e.printStackTrace();
					}
				} catch (Exception e) {
				}
			}

			long deadTime = startTime + (time*1000);
			AppStatic.setAppNotificationDataToPrefs(this, String.valueOf(id),String.valueOf(deadTime));

		}

	}

	/**
	 * Copies the stream in 4 KB chunks into a private file of the same name and returns that File.
	 * On IOException it logs the error and returns null.
	 */
	private File createFileFromInputStream(InputStream inputStream,int id,String extension) {

		try{
			Utility.logRC("create file inside");
			// This File only names the target; openFileOutput below writes to the same name inside
			// getFilesDir.
			File file = new File(getFilesDir(), "not_"+id+extension);


			OutputStream outputStream = this.openFileOutput( "not_"+id+extension,Context.MODE_PRIVATE);

			byte buffer[] = new byte[4 * 1024];
			int length = 0;
	 
			Utility.logRC("creating start file");
			// read returns -1 at end of stream, which ends the loop; a return of 0 would end it
			// too.
			while((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}

			outputStream.close();
			inputStream.close();
			return file;
		}catch (IOException e) {
			Utility.logRC("write time exception"+e.getLocalizedMessage());
		}


		return null;
	}

	/**
	 * Cancels what the 10-argument setupNotification scheduled: above API 25 by job id, otherwise
	 * with a PendingIntent built from the same request code and action. The rebuilt value string
	 * plays no part in the match.
	 */
	public void cancleNotification(String title, String desc,long time, int id,boolean repeat,boolean sound,boolean light,boolean vibration,boolean setDefault,String extension)
	{
		if(Build.VERSION.SDK_INT > 25){
			cancelOreoNotification(id);

		}else {
			String  value = "";

			if(repeat){
				value= id+"=??="+title+"=??="+desc+"=??="+sound+"=??="+light+"=??="+vibration+"=??="+setDefault+"=??="+extension+"=??="+time+"=??="+"1";
			}else {
				value= id+"=??="+title+"=??="+desc+"=??="+sound+"=??="+light+"=??="+vibration+"=??="+setDefault+"=??="+extension+"=??="+time+"=??="+"0";

			}
			PendingIntent pi = PendingIntent.getBroadcast( this, id*7,new Intent(getPackageName()+"_NOTIFYME_GAME_"+AppStatic._APP_ID).putExtra("notifykey",value),PendingIntent.FLAG_UPDATE_CURRENT  );
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.cancel(pi);
		}

	}
	/**
	 * Counterpart of the 12-argument setupNotification. Its action ends in "_NOTIFYME_GAME_1" plus
	 * the app id, so it matches only alarms set by that variant. Errors are logged, not thrown.
	 */
	public void cancleNotification(String title, String desc,long startTime,long sendTimeNew,long deadTimeNew,int Id,boolean repeat,boolean sound,boolean light,boolean vibration,boolean setDefault,String extension)
	{
		try {
			if(Build.VERSION.SDK_INT > 25){
				cancelOreoNotification(Id);

			}else {

				Utility.logRC("cancle notification "+Id);

				String  value = "";

				if(repeat){
					value= Id+"=??="+title+"=??="+desc+"=??="+sound+"=??="+light+"=??="+vibration+"=??="+setDefault+"=??="+extension+"=??="+startTime+"=??="+sendTimeNew+"=??="+deadTimeNew+"=??="+"1";
				}else {
					value= Id+"=??="+title+"=??="+desc+"=??="+sound+"=??="+light+"=??="+vibration+"=??="+setDefault+"=??="+extension+"=??="+startTime+"=??="+sendTimeNew+"=??="+deadTimeNew+"=??="+"0";

				}

				PendingIntent pi = PendingIntent.getBroadcast( this, Id*7,new Intent(getPackageName()+"_NOTIFYME_GAME_1"+AppStatic._APP_ID).putExtra("notifykey",value),PendingIntent.FLAG_UPDATE_CURRENT  );

				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
				am.cancel(pi);
				Utility.logRC("cancled notification "+Id);
			}

		}catch (Exception e){
				Utility.logRC("error cancle notification "+Id);
		}

		}

	/**
	 * Seconds until the time stored for this id, using integer division: a time 90500 ms ahead
	 * gives "90". A past time deletes the entry but still returns the negative value. A missing
	 * entry returns "0", and so does one that fails to parse.
	 */
	public String getCallBackOfNotification(int id){
	long diff=0;

		String stopTimestamp = AppStatic.getAppNotificationDataFromPrefs(this, String.valueOf(id));

		if(stopTimestamp!=null) {
			try {
				long deadline = Long.parseLong(stopTimestamp.trim());
				diff = deadline - System.currentTimeMillis();

				diff = diff / 1000 ;



				if(diff<0){
					AppStatic.deleteAppNotificationDataFromPrefs(MainPanelActivity.this,String.valueOf(id));
				}

			}catch (Exception e){
			}
		}


		return  String.valueOf(diff);

	}
	/**
	 * Variant that also carries a follow-up notification (titleNew, descNew, timeNew, idNew) at
	 * the end of the packed string. It records the id in NOTIF_IDS and stores both the deadline
	 * and the packed value under the id.
	 */
	@SuppressLint("NewApi")
	public void setupNotification(String title, String desc,long time, int id,boolean repeat,boolean sound,boolean light,boolean vibration,boolean setDefault,String extension,String titleNew, String descNew,long timeNew, int idNew){

		if(Build.VERSION.SDK_INT > 25){
			scheduleJob( title,  desc, time,  id, repeat, sound, light, vibration, setDefault, extension,titleNew, descNew,timeNew, idNew);
		}
		else {
			// NOTIF_IDS is a '#'-separated id list, and the id is appended only when absent. For
			// example, "3#5" with id 7 becomes "3#5#7", "3" with id 3 stays "3", and an empty
			// entry becomes "7". A null from preferences leaves the list as is.
			String NOTIF_IDS = AppStatic.getAppNotificationDataFromPrefs(this, AppStatic.NOTIF_IDS);
			if (NOTIF_IDS != null) {
				if (!TextUtils.isEmpty(NOTIF_IDS)) {
					if (NOTIF_IDS.contains("#")) {
						String[] ids = NOTIF_IDS.split("#");
						boolean isMatched = false;
						for (String s : ids) {
							if (id == Integer.parseInt(s)) {
								isMatched = true;
							}
						}
						if (!isMatched) {
							AppStatic.setAppNotificationDataToPrefs(this, AppStatic.NOTIF_IDS, NOTIF_IDS + "#" + String.valueOf(id));
						}
					} else {
						try {
							if (id != Integer.parseInt(NOTIF_IDS)) {
								AppStatic.setAppNotificationDataToPrefs(this, AppStatic.NOTIF_IDS, NOTIF_IDS + "#" + String.valueOf(id));
							}
						} catch (Exception e) {

						}
					}
				} else {
					AppStatic.setAppNotificationDataToPrefs(this, AppStatic.NOTIF_IDS, String.valueOf(id));
				}
			}


			String value = "";

			if (repeat) {
				value = id + "=??=" + title + "=??=" + desc + "=??=" + sound + "=??=" + light + "=??=" + vibration + "=??=" + setDefault + "=??=" + extension + "=??=" + time + "=??=" + "1" + "=??=" + titleNew + "=??=" + descNew + "=??=" + timeNew + "=??=" + idNew;
			} else {
				value = id + "=??=" + title + "=??=" + desc + "=??=" + sound + "=??=" + light + "=??=" + vibration + "=??=" + setDefault + "=??=" + extension + "=??=" + time + "=??=" + "0" + "=??=" + titleNew + "=??=" + descNew + "=??=" + timeNew + "=??=" + idNew;

			}

			PendingIntent pi = PendingIntent.getBroadcast(this, id * 7, new Intent(getPackageName() + "_NOTIFYME_GAME_" + AppStatic._APP_ID).putExtra("notifykey", value), PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			long startTime = System.currentTimeMillis();
			Date date = new Date();
			date.setTime(startTime);
			// Used only to log the from and to times in a readable form.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
			String fromTime = sdf.format(date);

			Date dateto = new Date();
			dateto.setTime(startTime + time * 1000);
			String toTime = sdf.format(dateto);

	 	 	Utility.logRC("hierarchy not :" +
						"\nFrom:" + fromTime +
						"\nTo" + toTime);

			if (Build.VERSION.SDK_INT > 19 && Build.VERSION.SDK_INT <= 25) {
				am.setExact(AlarmManager.RTC_WAKEUP, startTime + time * 1000, pi);
			} else if (Build.VERSION.SDK_INT <= 19) {
				am.set(AlarmManager.RTC_WAKEUP, startTime + time * 1000, pi);
			}
			if (!setDefault) {
				try {
					AssetManager assm = getApplicationContext().getAssets();
					InputStream inputStream;
					try {
						inputStream = assm.open("not_" + id + extension);
						if (inputStream != null) {
							createFileFromInputStream(inputStream, id, extension);
						}
					} catch (IOException e) {
						Utility.logRC("null");
						e.printStackTrace();
					}
				} catch (Exception e) {
				}
			}

			long deadTime = startTime + (time * 1000);
			AppStatic.setAppNotificationDataToPrefs(this, String.valueOf(id), String.valueOf(deadTime));
			// The packed value is kept under "<id>_value" next to the deadline, so the full
			// notification can be read back by id.
			AppStatic.setAppNotificationDataToPrefs(this, id + "_value", value);
		}
	}

	/**
	 * Records the id in NOTIF_IDS_1 the same way the other variants use NOTIF_IDS. A worker thread
	 * then fetches the server time, converts it and startnow from seconds to milliseconds, and
	 * posts the 12-argument setupNotification to the main thread.
	 */
	public void setNotificationfromserver(final String title, final String description, final long startnow,final  long lifetime, final  int id,final  boolean repeat, final  boolean sound, final  boolean light, final boolean vibration, final  boolean defaultSound, final  String type)
	{
			String NOTIF_IDS = AppStatic.getAppNotificationDataFromPrefs(this, AppStatic.NOTIF_IDS_1);
			if (NOTIF_IDS != null) {
				if (!TextUtils.isEmpty(NOTIF_IDS)) {
					if (NOTIF_IDS .contains("#")) {
						String[] ids = NOTIF_IDS.split("#");
						boolean isMatched = false;
						for (String s : ids) {
							if(id==Integer.parseInt(s)){
								isMatched=true;
							}
						}
						if(!isMatched){
							AppStatic.setAppNotificationDataToPrefs(this, AppStatic.NOTIF_IDS_1, NOTIF_IDS+"#"+String.valueOf(id));
						}
					} else {
						try {
							if(id!=Integer.parseInt(NOTIF_IDS)) {
								AppStatic.setAppNotificationDataToPrefs(this, AppStatic.NOTIF_IDS_1, NOTIF_IDS + "#" + String.valueOf(id));
							}
						}catch (Exception e){

						}
					}

				}else {
					AppStatic.setAppNotificationDataToPrefs(this, AppStatic.NOTIF_IDS_1, String.valueOf(id));
				}
			}

		new Thread(new Runnable() {
			@Override
			public void run() {

				String response = ConnectionHandler.getAppDataFrmUrl(timestampURL);
				String timeStampInString= null;
				// Uses field 0 only when the reply has at least three fields. Otherwise the device
				// clock in UTC seconds takes its place.
				if(response!=null&&!response.isEmpty()) {
					String[] array = response.split("#");

					if(array.length>2){
						timeStampInString = array[0];
					}
				}
				try {
					long timeStamp;

					if (timeStampInString != null) {
						if (!timeStampInString.isEmpty()) {

							timeStamp = Long.parseLong(timeStampInString);

						} else {

							Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

							timeStamp = calendar.getTimeInMillis() / 1000;

						}
					} else {
						Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

						timeStamp = calendar.getTimeInMillis() / 1000;
					}

					// The UTC fields from year to second are copied into a calendar in tzone, so
					// the same wall-clock time is read in that zone. MILLISECOND is not set and
					// keeps the value from getInstance.
					TimeZone tzone = TimeZone.getTimeZone("LocalTimeZone");

					Calendar calendarNew = Calendar.getInstance(tzone);

					Calendar calendarCurrent = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					calendarCurrent.clear();
					// Timestamps are in seconds, hence the factor of 1000.
					calendarCurrent.setTimeInMillis(timeStamp * 1000);
					calendarNew.set(calendarCurrent.get(Calendar.YEAR), calendarCurrent.get(Calendar.MONTH),
							calendarCurrent.get(Calendar.DATE), calendarCurrent.get(Calendar.HOUR_OF_DAY),
							calendarCurrent.get(Calendar.MINUTE), calendarCurrent.get(Calendar.SECOND));


					long serverTime = calendarNew.getTimeInMillis();
					Utility.logRC("start time :"+serverTime);

					Utility.logRC("fetched show time :"+ startnow);
					calendarCurrent.clear();
					calendarCurrent.setTimeInMillis(startnow * 1000);
					calendarNew = Calendar.getInstance(tzone);
					calendarNew.set(calendarCurrent.get(Calendar.YEAR), calendarCurrent.get(Calendar.MONTH),
							calendarCurrent.get(Calendar.DATE), calendarCurrent.get(Calendar.HOUR_OF_DAY),
							calendarCurrent.get(Calendar.MINUTE), calendarCurrent.get(Calendar.SECOND));
					long sendTime = calendarNew.getTimeInMillis();
					Utility.logRC("time stamp new :"+sendTime);


					handle.post(new Runnable() {
						@Override
						public void run() {
							// Runs through handle on the main thread. The deadline is sendTime
							// plus lifetime seconds; for example, lifetime 3600 adds 3600000 ms.
							setupNotification(title, description, serverTime, sendTime, (sendTime + (lifetime * 1000)), id, repeat, sound, light, vibration, defaultSound, type);

						}
					});
				}catch (Exception e){

				}
			}
		}).start();

	}


	/**
	 * Schedules at the absolute epoch time sendTimeNew instead of a delay. The alarm action ends
	 * in "_NOTIFYME_GAME_1", which keeps it apart from the relative variants, and setExact is used
	 * from API 20 on. sendTimeNew itself is stored as the time for this id.
	 */
	@SuppressLint("NewApi")
	public void setupNotification(final String title,final String desc,final long startTime,
								  final long sendTimeNew,final long deadTimeNew,final int Id,final boolean repeat,
								  final boolean sound,final boolean light,final boolean vibration,final boolean setDefault,final String extension)
	{
		if(Build.VERSION.SDK_INT>25)
		{
			scheduleJob( title,  desc, startTime, sendTimeNew, deadTimeNew, Id, repeat, sound, light, vibration, setDefault, extension);
		}
		else {
			String value = "";

			if (repeat) {
				value = Id + "=??=" + title + "=??=" + desc + "=??=" + sound + "=??=" + light + "=??=" + vibration + "=??=" + setDefault + "=??=" + extension + "=??=" + startTime + "=??=" + sendTimeNew + "=??=" + deadTimeNew + "=??=" + "1";
			} else {
				value = Id + "=??=" + title + "=??=" + desc + "=??=" + sound + "=??=" + light + "=??=" + vibration + "=??=" + setDefault + "=??=" + extension + "=??=" + startTime + "=??=" + sendTimeNew + "=??=" + deadTimeNew + "=??=" + "0";

			}

			PendingIntent pi = PendingIntent.getBroadcast(this, Id * 7, new Intent(getPackageName() + "_NOTIFYME_GAME_1" + AppStatic._APP_ID).putExtra("notifykey", value), PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
			Date dateto = new Date();
			dateto.setTime(sendTimeNew);
			String sendTime = sdf.format(dateto);
			Date datetodead = new Date();
			datetodead.setTime(deadTimeNew);
			String lifetimeDate = sdf.format(datetodead);

			Utility.logRC("TOTIME:" + sendTime + " DeadTime:" + lifetimeDate);

			if (Build.VERSION.SDK_INT > 19) {
				am.setExact(AlarmManager.RTC_WAKEUP, sendTimeNew, pi);
			} else {
				am.set(AlarmManager.RTC_WAKEUP, sendTimeNew, pi);
			}


			AppStatic.setAppNotificationDataToPrefs(this, String.valueOf(Id), String.valueOf(sendTimeNew));
			AppStatic.setAppNotificationDataToPrefs(this, Id + "_value", value);

		}
	}

	
	/**
	 * Same fetch and conversion as setNotificationfromserver; the millisecond result goes to Unity
	 * as onServerTime on the main thread. Errors send nothing.
	 */
	public void getServerTimestamp(){
	Thread thread=	new Thread(new Runnable() {
			@Override
			public void run() {

				String response = ConnectionHandler.getAppDataFrmUrl(timestampURL);
				String timeStampInString = null;
				if(response!=null&&!response.isEmpty()) {
					String[] array = response.split("#");

					if(array.length>2){
						timeStampInString = array[0];
					}
				}
				try {
					long timeStamp;

					if (timeStampInString != null) {
						if (!timeStampInString.isEmpty()) {

							timeStamp = Long.parseLong(timeStampInString);

						} else {

							Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

							timeStamp = calendar.getTimeInMillis() / 1000;

						}
					} else {
						Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

						timeStamp = calendar.getTimeInMillis() / 1000;
					}

					TimeZone tzone = TimeZone.getTimeZone("LocalTimeZone");

					Calendar calendarNew = Calendar.getInstance(tzone);

					Calendar calendarCurrent = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					calendarCurrent.clear();
					calendarCurrent.setTimeInMillis(timeStamp * 1000);
					calendarNew.set(calendarCurrent.get(Calendar.YEAR), calendarCurrent.get(Calendar.MONTH),
							calendarCurrent.get(Calendar.DATE), calendarCurrent.get(Calendar.HOUR_OF_DAY),
							calendarCurrent.get(Calendar.MINUTE), calendarCurrent.get(Calendar.SECOND));


					final long serverTime = calendarNew.getTimeInMillis();


					handle.post(new Runnable() {
						@Override
						public void run() {
							UnityPlayer.UnitySendMessage("Engine", "onServerTime", ""+serverTime);
						}
					});
				}catch (Exception e){

				}
			}
		});
		thread.start();
	}

	/**
	 * Sends field 2 of the server reply to Unity as onEventInterval, or "0" when the reply is
	 * missing or short.
	 */
	public void getEventInterval(){
		Thread thread=	new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					String response = ConnectionHandler.getAppDataFrmUrl(timestampURL);
					String value = "0";
					if(response!=null&&!response.isEmpty()) {
						String[] array = response.split("#");

						if(array.length>2) {
							value = array[2];
						}
					}
					final String data = value;
					handle.post(new Runnable() {
						@Override
						public void run() {
							UnityPlayer.UnitySendMessage("Engine", "onEventInterval", data);
						}
					});
				}catch (Exception e){

				}
			}
		});
		thread.start();
	}

	/**
	 * Sends field 1 of the server reply to Unity as onEventTime, or "0" when the reply is missing
	 * or short.
	 */
	public void getStartEventTime(){
		Thread thread=	new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					String response = ConnectionHandler.getAppDataFrmUrl(timestampURL);
					String value = "0";
					if(response!=null&&!response.isEmpty()) {
						String[] array = response.split("#");

						if(array.length>2) {
							value = array[1];
						}
					}
					final String data = value;
					handle.post(new Runnable() {
						@Override
						public void run() {
							UnityPlayer.UnitySendMessage("Engine", "onEventTime", data);
						}
					});
				}catch (Exception e){

				}
			}
		});
		thread.start();
	}
	public String getSDdir()
	{

		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	/**
	 * Neither method guards gplay or catches, so a missing helper or a failing call throws to the
	 * caller.
	 */
	public void saveGameState(String snapshotName,String snapshotData,Bitmap bitmap,String description)
	{
		gplay.saveGameState(this,snapshotName,snapshotData,bitmap,description);
	}
	public void loadGameState(String snapshotName)
	{
		gplay.loadGameState(this,snapshotName);
	}

	/**
	 * Returns the name of the last Google-type account in the list. The result is null when there
	 * is none or the lookup throws.
	 */
	public String getAccount() {
		String emailaccount = null;
		try {
			AccountManager accountManager = AccountManager.get(this);
			Account[] accounts = accountManager.getAccountsByType("com.google");
			for (Account account : accounts)
			{
				emailaccount = account.name;
			}

			return emailaccount;
		} catch (Exception e) {
			Log.i("Exception", "Exception:"+e);
		}
		return emailaccount;
	}

	/**
	 * Reads from the "AdsDataPrefs" file and returns "0" when the key is absent, otherwise the
	 * stored string.
	 */
	public String getDataFromSharedPrefs(String key_val)
	{

		SharedPreferences settings=getSharedPreferences("AdsDataPrefs", Context.MODE_PRIVATE);
		if(settings.contains(key_val))
		{
			return settings.getString(key_val,"");
		}
		else
		{
			return "0";
		}
	}

	/**
	 * commit writes synchronously on the calling thread; any failure is swallowed.
	 */
	public void deleteAppDataFromPrefs(String key)
	{
		try {
			SharedPreferences prefs =getSharedPreferences("AdsDataPrefs",Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.remove(key);
			edit.commit();
		}
		catch (Exception e) {

		}
	}

	/**
	 * Returns -1 when there is no entry (null from preferences), 0 for an empty entry, and
	 * otherwise the stored number. A non-numeric entry throws NumberFormatException.
	 */
	public int getNotificationRepeatTime(int id)
	{
		String key =AppStatic.NOTIFICATION_REPEAT+id;
		String response=	AppStatic.getAppNotificationDataFromPrefs(this,key);

		int timeRepeat = 0;

		if(response!=null)
		{
			timeRepeat = response.isEmpty()? 0:Integer.parseInt(response);
		}
		else{
			timeRepeat = -1;
		}

		return  timeRepeat;
	}


	/**
	 * Negative values are not stored, so a stored repeat time is always zero or more.
	 */
	public void setNotificationRepeatTime(int id,int time)
	{
		String key =AppStatic.NOTIFICATION_REPEAT+id;


		if(time>=0)
		{
			AppStatic.setAppNotificationDataToPrefs(this,key,String.valueOf(time));
		}

	}
	
	
	
	/**
	 * Returns false below API 19 or when the check throws.
	 */
	public boolean isAppNotificationEnabled(){
		boolean enabled=false;

		if(Build.VERSION.SDK_INT>=19){
			try {
				enabled=	Utility.isNotificationEnabled(this);
			}catch (Exception e){}
		}


		return enabled;
	}
	
	
	
	

	/**
	 * Both branches open the same notification listener settings screen.
	 */
	public void openNotificationSetting()
	{


		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				if(Build.VERSION.SDK_INT>21) {
					startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
				}else {
					startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
				}
			}
		});
	}

	/**
	 * Each call builds a new PhotoSelect that replaces the one onActivityResult forwards to; the
	 * path or the error text is relayed to Unity.
	 */
	public void fetchImagePath(final String dirName)
	{

		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {

				select = new PhotoSelect();
				select.photoSelect(MainPanelActivity.this, dirName,new PhotoSelect.PhotoListener() {

					@Override
					public void onPhotoSuccessfullyGet(String path) 
					{
						UnityPlayer.UnitySendMessage("Engine", "onLoadPhoto", path);
					}

					@Override
					public void onPhotoError(String exception)
					{
						UnityPlayer.UnitySendMessage("Engine", "onPhotoError", exception);
					}
				});
			}
		});
	}

	/**
	 * Like quickPlay, seeInvitation, acceptInvitation and the turn-based methods from StartMyTurn
	 * to updateDoneData, it runs on the UI thread and calls the helper only when signed in;
	 * otherwise it shows a "Sign in required" toast.
	 */
	public void inviteMultiplayer(final int min,final int max) 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{


				if(gplay.isLogin())
				{
					gplay.inviteFriends(MainPanelActivity.this, min, max);
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	public void quickPlay(final int minimum,final int maximum)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{


				if(gplay.isLogin())
				{
					gplay.startQuickGame(MainPanelActivity.this, minimum, maximum);
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public void seeInvitation()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{


				if(gplay.isLogin())
				{
					gplay.seeInvitation(MainPanelActivity.this);
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	public void acceptInvitation(final String mIncomingInvitationId)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{

				if(gplay.isLogin())
				{
					gplay.acceptInviteToRoom(mIncomingInvitationId);
					// Clears the helper's stored pending invitation after it has been accepted.
					gplay.mIncomingInvitationId = null;
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}

			}
		});
	}



	public void startGame(final boolean multiplayer,final String mScore) 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				try {

					Utility.logRC("start game multiplayer start");
					gplay.startGame(multiplayer, mScore);
				}
				catch (Exception e) {
					Utility.logRC("Exception :"+e.getLocalizedMessage());
				}
			}
		});
	}

	/**
	 * Two-argument form; it always sends with reliable set to false.
	 */
	public void broadCastScore(final boolean finalScore,final String mScore) 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				gplay.broadcastScore(finalScore,false, mScore);
			}
		});
	}
	public void broadCastScore(final boolean finalScore,final boolean reliable,final String mScore) 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				gplay.broadcastScore(finalScore,reliable, mScore);
			}
		});
	}


	public void  updateScore() 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				gplay.updatePeerScoresDisplay();
			}
		});
	}

	//getter for score
	String[] participantsData =null; 
	/**
	 * Set by onUpdateData in the multiplayer listener and null until the first non-null update;
	 * Unity reads it after onUpdateData reports "1".
	 */
	public String[] getScore()
	{


		return participantsData;
	}

	public void leaveRoom()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				gplay.leaveRoom();
			}
		});
	}

	/**
	 * Multiplayer events reach Unity only after this call, because the listener is registered
	 * nowhere else.
	 */
	public void startListen()
	{
		gplay.setMultipartListener(multiplayerListen);
	}
	//the listener for multiplayer class
	GooglePlay.MultiplayerListener multiplayerListen=new GooglePlay.MultiplayerListener() {

		@Override
		public void onScreenWait() 
		{

			Utility.logRC("onScreen wait called");

			showWaitingScreen();
			UnityPlayer.UnitySendMessage("Engine", "onScreenWait", "1");
		}

		@Override
		public void onScreenStart(boolean isLoaded) {

			Utility.logRC("on start called");
			startScreen();

			// isLoaded true sends "0" and false sends "1".
			if(isLoaded)
				UnityPlayer.UnitySendMessage("Engine", "onScreenStart", "0");
			else 
				UnityPlayer.UnitySendMessage("Engine", "onScreenStart", "1");
		}

		@Override
		public void onFinalScoreRecieved(String input) {
			UnityPlayer.UnitySendMessage("Engine", "onFinalScoreRecieved", input);

		}

		@Override
		public void onUpdateData(String[] mData) 
		{
			try {
				// A non-null array replaces participantsData before Unity is told "1". Null keeps
				// the old data and sends "0".
				if(mData!=null)
				{
					participantsData=mData;
					UnityPlayer.UnitySendMessage("Engine", "onUpdateData", "1");
				}
				else 
				{
					UnityPlayer.UnitySendMessage("Engine", "onUpdateData", "0");
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onDataReset() {
			Utility.logRC("on data reset called");
			UnityPlayer.UnitySendMessage("Engine", "onDataReset", "1");
		}

		@Override
		public void onInvitationRecieved(String invitationId) {
			Utility.logRC("onInvitation recieved");
			if(invitationId!=null)
			{
				UnityPlayer.UnitySendMessage("Engine","onInvitationRecieved", invitationId);

			}
			else 
			{
				UnityPlayer.UnitySendMessage("Engine","onInvitationRecieved", "0");
			}

		}

		@Override
		public void onInvitationRemoved() {
			UnityPlayer.UnitySendMessage("Engine","onInvitationRemoved", "1");

		}

		@Override
		public void onPlayerDisconnected(String playerId) {
			UnityPlayer.UnitySendMessage("Engine","onPlayerDisconnected", playerId);

		}

	};
	/**
	 * iswaitingdialog makes showWaitingScreen look up and show the bar only once, until
	 * startScreen hides it and resets the flag.
	 */
	private ProgressBar pb;
	private boolean iswaitingdialog=false;
	/**
	 * Runs on whatever thread calls it, the listener thread for onScreenWait; progressBar_1 must
	 * exist in the current layout.
	 */
	public void showWaitingScreen()
	{

		if(!iswaitingdialog)
		{
			Utility.logRC("waiting dialog start");
			pb = findViewById(R.id.progressBar_1);
			pb.setVisibility(View.VISIBLE);
			iswaitingdialog=true;
		}
	}
	public void startScreen()
	{

		try {
			Utility.logRC("start screen dismiss");

			iswaitingdialog=false;
			if(pb!=null){
				pb.setVisibility(View.GONE);
			}

		} catch (Exception e) {
		}


	}

	public void getPlayerName() 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{

				String mName=gplay.getPlayerName();

				UnityPlayer.UnitySendMessage("Engine", "onNameRecieved", mName);

			}
		});
	}
	public void StartMyTurn() 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				if(gplay.isLogin())
				{
					gplay.onStartMatchClicked();
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	public void checkMyGame() 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				if(gplay.isLogin())
				{
					gplay.onCheckGamesClicked();
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	public void quickTurnBaseGame() 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				if(gplay.isLogin())
				{
					gplay.onQuickMatchClicked();
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	public void leaveTurnBaseGame() 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				if(gplay.isLogin())
				{
					gplay.onLeaveClicked();
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public void cancelTurnBaseGame()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				if(gplay.isLogin())
				{
					gplay.onCancelClicked();
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	public void finishTurnBaseGame() 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				if(gplay.isLogin())
				{
					gplay.onFinishClicked();
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	public void updateDoneData(final String data) 
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				if(gplay.isLogin())
				{
					gplay.onDoneClicked(data);
				}
				else
				{
					Toast.makeText(MainPanelActivity.this, "Sign in required", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	/**
	 * Registers a turn-based listener on the UI thread that forwards each event to the Unity
	 * Engine object.
	 */
	public void setTurnBaseListener()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				gplay.setTurnBaseListener( new GooglePlay.TurnBaseListener() {

					@Override
					public void onStartScreen() {
						UnityPlayer.UnitySendMessage("Engine", "onTurnStart", "1");
					}

					@Override
					public void onShowWaiting() {
						UnityPlayer.UnitySendMessage("Engine", "onTurnWaiting", "1");
					}

					@Override
					public void onStartGameUi(String data) {
						UnityPlayer.UnitySendMessage("Engine", "onStartGameUi", data);
					}

					@Override
					public void onInvitationRecieved(String data) {
						UnityPlayer.UnitySendMessage("Engine", "onInvitationRecieved", data);
					}
				}
				);
			}
		});
	}

	/**
	 * Returns 0 when the package cannot be found.
	 */
	public int getVersionCode()
	{
		int v=0;
		try {
			v= getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} 
		catch (PackageManager.NameNotFoundException e) 
		{

		}
		return v;
	}

	/**
	 * Multiplies available blocks by block size in long arithmetic. For example, 1000000 blocks of
	 * 4096 bytes gives "4096000000", which is beyond int range. Any error returns "0".
	 */
	public String getAvailableSpaceInBytes()
	{
		String s = "0";

		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long bytesAvailable = (long)stat.getAvailableBlocks() * (long)stat.getBlockSize();
			s = String.valueOf(bytesAvailable);
		}
		catch (Exception e) {

		}

		return s;
	}
	/**
	 * Parses the major number of Build.VERSION.RELEASE: "7.1.1" gives 7 and false, "8.0" gives 8
	 * and true. Any value that cannot be parsed counts as true.
	 */
	public boolean isOreo()
	{
		String os_ver=String.valueOf(Build.VERSION.RELEASE);
		boolean isOreoOrLater=true;
		if(os_ver!=null)
		{
			if(!os_ver.isEmpty()&&!os_ver.contains("null")) {
				if (os_ver.contains(".")) {
					try {
						int osv = Integer.parseInt(os_ver.split("\\.")[0]);
						if (osv >= 8) {
							isOreoOrLater = true;
						} else {
							isOreoOrLater = false;
						}
					} catch (Exception e) {
						Utility.logV("contains . exception :" + e.getLocalizedMessage());
						isOreoOrLater = true;
					}
				} else {

					if(os_ver.length()>0){
					try {
						// With no dot, the whole string is the major version, as in "15".
						int osver = Integer.parseInt(os_ver);
						if (osver >= 8) {
							isOreoOrLater = true;
						} else {
							isOreoOrLater = false;
						}
					} catch (Exception e) {

						Utility.logV("exception :" + e.getLocalizedMessage());
						isOreoOrLater = true;
					}

}

					}




			}
		}
		return isOreoOrLater;
	}

    /**
     * Sign-in request code matched in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

	/**
	 * Ignores the call if any argument is null. Otherwise it downloads from file_url + "/" +
	 * bundleName and keeps the task in downloadtask so cancelDownloading can stop it.
	 */
	public void DownloadFile(String file_url,String bundleName,String pathMain,String filename)
	{



		if(file_url !=null&&bundleName!=null&&pathMain!=null&&filename!=null)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{

				@SuppressLint("NewApi")
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				@Override
				public void run() 
				{
					try {

						downloadtask=new DownloadFileFromURL(MainPanelActivity.this,filename,pathMain);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
						{
							// The thread pool lets the download run alongside other AsyncTasks
							// instead of queuing on the serial executor that execute uses from API
							// 11.
							downloadtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file_url+"/"+bundleName);
						}
						else
						{
							downloadtask.execute(file_url+"/"+bundleName);
						}

					}
					catch (Exception e) {
					}


				}
			});
		}
	}
	DownloadFileFromURL downloadtask;



	/**
	 * cancel(true) may interrupt the running task; the reference is cleared either way, so a later
	 * call does nothing.
	 */
	public void cancelDownloading()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				try {
					if(downloadtask!=null)
						downloadtask.cancel(true);
					downloadtask=null;
				}
				catch (Exception e) {

				}
			}
		});
	}
	public void SendMessage(String msg)
	{
		UnityPlayer.UnitySendMessage("Engine", "onDownloadingProgress",msg);

	}
	public void downloadingFinish(String msg)
	{
		UnityPlayer.UnitySendMessage("Engine", "onDownloadingFinished",msg);

	}

	public void noSpaceAvailable()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				Toast.makeText(MainPanelActivity.this, "No Space Available", Toast.LENGTH_LONG).show();

			}
		});
	}

	/**
	 * grantResults follows the order of perms, so indices 1, 5 and 8 are fine location, external
	 * storage write and phone state. Only when all three are granted do the splash and ad start
	 * run, as checkPermission does when nothing is missing.
	 */
	@TargetApi(23)
	@Override
	  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch (requestCode) {
	      case PERMISSIONS_MULTIPLE_REQUEST:
	        if (grantResults.length > 0) {
	          boolean locationPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
	          boolean storagePermission =grantResults[5]==PackageManager.PERMISSION_GRANTED;
	            boolean phoneStatePermission=grantResults[8]==PackageManager.PERMISSION_GRANTED;
	          if (phoneStatePermission && locationPermission && storagePermission) {
	          	try {
                    new Splash().onCreate(this);

            Ad_Manager.getAdInstance(this).start_Ads();

            }catch (Exception e){}

	          }
	        }
	        break;
	    }
	  }
	/**
	 * Index order matters: checkPermission and onRequestPermissionsResult read entries by
	 * position.
	 */
	String perms[]={"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION","android.permission.INTERNAL_SYSTEM_WINDOW", "android.permission.WAKE_LOCK", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.ACCESS_NETWORK_STATE","android.permission.ACCESS_WIFI_STATE","android.permission.READ_PHONE_STATE","android.permission.RECEIVE_BOOT_COMPLETED"};
	private void checkPermission() {
	    int coarse_loc = ContextCompat.checkSelfPermission(this, perms[0]);
		int fine_loc = ContextCompat.checkSelfPermission(this, perms[1]);
		int system_window = ContextCompat.checkSelfPermission(this, perms[2]);
		int wakelock = ContextCompat.checkSelfPermission(this, perms[3]);
		int camera = ContextCompat.checkSelfPermission(this, perms[4]);
		int write_external = ContextCompat.checkSelfPermission(this, perms[5]);
		int nw_state = ContextCompat.checkSelfPermission(this, perms[6]);
		int wifi_state = ContextCompat.checkSelfPermission(this, perms[7]);
		int phone_state= ContextCompat.checkSelfPermission(this, perms[8]);
		int boot_com= ContextCompat.checkSelfPermission(this, perms[9]);
	  int permissionSum = coarse_loc+fine_loc+camera+write_external+system_window+nw_state+wifi_state+phone_state+wakelock+boot_com;

	  // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all ten are
	  // granted. Two denials, for example, give -2 and trigger the request.
	  if (permissionSum != PackageManager.PERMISSION_GRANTED) {
	      requestPermissions(perms, PERMISSIONS_MULTIPLE_REQUEST);
	  }
	  else
      {
          try {
          new Splash().onCreate(this);

          Ad_Manager.getAdInstance(this).start_Ads();

          }catch (Exception e){}
      }
	}
	/**
	 * The job id equals the notification id, so cancelling by id removes that notification's job.
	 */
	@TargetApi(23)
	private void cancelOreoNotification(int id){
		JobScheduler jobScheduler = getSystemService(JobScheduler.class);
		jobScheduler.cancel(id);
	}

	/**
	 * Job version of the absolute-time variant. The packed string goes into the "MyObject" extra,
	 * and the job id is the notification id, so scheduling the same id again replaces the earlier
	 * job.
	 */
	@TargetApi(23)
	public void scheduleJob(String title, String desc,long startTime,
                            long sendTimeNew,long deadTimeNew,int Id,boolean repeat,
                            boolean sound,boolean light,boolean vibration,boolean setDefault,String extension )
	{
		String  value = "";


			if (repeat) {
				value = Id + "=??=" + title + "=??=" + desc + "=??=" + sound + "=??=" + light + "=??=" + vibration + "=??=" + setDefault + "=??=" + extension + "=??=" + startTime + "=??=" + sendTimeNew + "=??=" + deadTimeNew + "=??=" + "1";
			} else {
				value = Id + "=??=" + title + "=??=" + desc + "=??=" + sound + "=??=" + light + "=??=" + vibration + "=??=" + setDefault + "=??=" + extension + "=??=" + startTime + "=??=" + sendTimeNew + "=??=" + deadTimeNew + "=??=" + "0";

			}

		PersistableBundle bundle = new PersistableBundle();

		bundle.putString("MyObject", value);

		ComponentName serviceComponent = new ComponentName(getApplicationContext(), JobService.class);
		JobInfo.Builder builder = new JobInfo.Builder(Id, serviceComponent);
		// sendTimeNew is an epoch time in ms: wait until then (no wait if it has passed), deadline ten seconds after.
		long delay=Math.max(0, sendTimeNew-System.currentTimeMillis());
		builder.setMinimumLatency(delay);
		builder.setOverrideDeadline(delay+10*1000);
		builder.setExtras(bundle);
		JobScheduler jobScheduler = getSystemService(JobScheduler.class);
		jobScheduler.schedule(builder.build());
		Utility.logRC("Value:"+value);
		if(!setDefault) {
			try {
				AssetManager assm = getApplicationContext().getAssets();
				InputStream inputStream;
				try {
					Utility.logRC("not_"+Id+extension);
					inputStream = assm.open("not_" + Id+extension);
					if (inputStream != null) {

						Utility.logRC("available into assets");

						createFileFromInputStream(inputStream, Id, extension);
					}
				} catch (IOException e) {
					Utility.logRC("Exception "+e.getLocalizedMessage());
					e.printStackTrace();
				}
			} catch (Exception e) {
			}
		}

		// Stores sendTimeNew as this id's time, as the alarm variant does.
		AppStatic.setAppNotificationDataToPrefs(this, String.valueOf(Id),String.valueOf(sendTimeNew));
		AppStatic.setAppNotificationDataToPrefs(this,Id+"_value",value);
	}


	/**
	 * Job version of the 14-argument setupNotification, with the same NOTIF_IDS bookkeeping and
	 * packed string. Latency is time seconds and the deadline ten seconds later; time 30 gives
	 * 30000 and 40000 ms.
	 */
	@TargetApi(23)
	public void scheduleJob(String title, String desc, long time, int id,boolean repeat,boolean sound,boolean light,boolean vibration,boolean setDefault,String extension,String titleNew, String descNew,long timeNew, int idNew){

		String NOTIF_IDS = AppStatic.getAppNotificationDataFromPrefs(this, AppStatic.NOTIF_IDS);
		if (NOTIF_IDS != null) {
			if (!TextUtils.isEmpty(NOTIF_IDS)) {
				if (NOTIF_IDS.contains("#")) {
					String[] ids = NOTIF_IDS.split("#");
					boolean isMatched = false;
					for (String s : ids) {
						if (id == Integer.parseInt(s)) {
							isMatched = true;
						}
					}
					if (!isMatched) {
						AppStatic.setAppNotificationDataToPrefs(this, AppStatic.NOTIF_IDS, NOTIF_IDS + "#" + String.valueOf(id));
					}
				} else {
					try {
						if (id != Integer.parseInt(NOTIF_IDS)) {
							AppStatic.setAppNotificationDataToPrefs(this, AppStatic.NOTIF_IDS, NOTIF_IDS + "#" + String.valueOf(id));
						}
					} catch (Exception e) {

					}
				}
			} else {
				AppStatic.setAppNotificationDataToPrefs(this, AppStatic.NOTIF_IDS, String.valueOf(id));
			}
		}


		String  value = "";

		if(repeat){
			value= id+"=??="+title+"=??="+desc+"=??="+sound+"=??="+light+"=??="+vibration+"=??="+setDefault+"=??="+extension+"=??="+time+"=??="+"1"+"=??="+titleNew+"=??="+descNew+"=??="+timeNew+"=??="+idNew;
		}else {
			value= id+"=??="+title+"=??="+desc+"=??="+sound+"=??="+light+"=??="+vibration+"=??="+setDefault+"=??="+extension+"=??="+time+"=??="+"0"+"=??="+titleNew+"=??="+descNew+"=??="+timeNew+"=??="+idNew;
		}
 		long startTime = System.currentTimeMillis();
		PersistableBundle bundle = new PersistableBundle();

		bundle.putString("MyObject", value);

		ComponentName serviceComponent = new ComponentName(getApplicationContext(), JobService.class);
		JobInfo.Builder builder = new JobInfo.Builder(id, serviceComponent);
		builder.setMinimumLatency(time * 1000);
		builder.setOverrideDeadline((10+time)*1000);
		builder.setExtras(bundle);
		JobScheduler jobScheduler = getSystemService(JobScheduler.class);
		jobScheduler.schedule(builder.build());
		Utility.logRC("Value:"+value);
		if(!setDefault) {
			try {
				AssetManager assm = getApplicationContext().getAssets();
				InputStream inputStream;
				try {
					Utility.logRC("not_"+id+extension);
					inputStream = assm.open("not_" + id+extension);
					if (inputStream != null) {

						Utility.logRC("available into assets");

						createFileFromInputStream(inputStream, id, extension);
					}
				} catch (IOException e) {
					Utility.logRC("Exception "+e.getLocalizedMessage());
					e.printStackTrace();
				}
			} catch (Exception e) {
			}
		}

		// Stores the deadline and the packed value under the id, matching the alarm path.
		long deadTime = startTime + (time*1000);
		AppStatic.setAppNotificationDataToPrefs(this, String.valueOf(id),String.valueOf(deadTime));
		AppStatic.setAppNotificationDataToPrefs(this,id+"_value",value);
	}

	/**
	 * Job version of the 10-argument setupNotification. Latency and deadline follow the same time
	 * and time plus ten seconds rule, but only the deadline is stored and not the packed value.
	 */
	@TargetApi(23)
	public void scheduleJob(String title, String desc, long time, int id,boolean repeat,boolean sound,boolean light,boolean vibration,boolean setDefault,String extension){

		String  value = "";
		if(repeat){
			value= id+"=??="+title+"=??="+desc+"=??="+sound+"=??="+light+"=??="+vibration+"=??="+setDefault+"=??="+extension+"=??="+time+"=??="+"1";
		}else {
			value= id+"=??="+title+"=??="+desc+"=??="+sound+"=??="+light+"=??="+vibration+"=??="+setDefault+"=??="+extension+"=??="+time+"=??="+"0";
		}
		long startTime = System.currentTimeMillis();
		PersistableBundle bundle = new PersistableBundle();

		bundle.putString("MyObject", value);

		ComponentName serviceComponent = new ComponentName(getApplicationContext(), JobService.class);
		JobInfo.Builder builder = new JobInfo.Builder(id, serviceComponent);
		builder.setMinimumLatency(time * 1000);
		builder.setOverrideDeadline((10+time)*1000);
		builder.setExtras(bundle);
		JobScheduler jobScheduler = getSystemService(JobScheduler.class);
		jobScheduler.schedule(builder.build());
		Utility.logRC("Value:"+value);
		if(!setDefault) {
			try {
				AssetManager assm = getApplicationContext().getAssets();
				InputStream inputStream;
				try {
					Utility.logRC("not_"+id+extension);
					inputStream = assm.open("not_" + id+extension);
					if (inputStream != null) {

						Utility.logRC("available into assets");

						createFileFromInputStream(inputStream, id, extension);
					}
				} catch (IOException e) {
					Utility.logRC("Exception "+e.getLocalizedMessage());
					e.printStackTrace();
				}
			} catch (Exception e) {
			}
		}

		long deadTime = startTime + (time*1000);
		AppStatic.setAppNotificationDataToPrefs(this, String.valueOf(id),String.valueOf(deadTime));
	}
}
