// Stand-in for the Unity engine's player view: Unity is not to be had here. The game's screen is a
// plain view of one solid colour; messages to the game's scripts are logged under the tag "Unity"
// as object.method(message).
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

	public static Activity currentActivity;

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(34, 102, 51));
	}

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + "." + method + "(" + message + ")");
	}
}
