// Stand-in for the StartApp SDK's banner view (StartApp ad network): a plain solid-colour strip of
// banner size with a word on it.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

	public Banner(Context context) {
		super(context);
		float dp = getResources().getDisplayMetrics().density;
		setMinWidth((int) (320 * dp));
		setMinHeight((int) (50 * dp));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(255, 153, 0));
		setTextColor(Color.BLACK);
		setText("Ad");
	}
}
