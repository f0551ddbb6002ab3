/*
 * Stand-in for the channel SDK's splash screen (com.zhuolehuawei), which is not rebuilt here.
 * Its window shows the subclass's background colour, and a fixed time after it starts it calls
 * onSplashStop on the main looper.
 */
package com.zhuolehuawei;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class GameSplashActivity extends Activity {
	public static final long SPLASH_TIME_MS = 1000;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View background = new View(this);
		background.setBackgroundColor(getBackgroundColor());
		setContentView(background);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_TIME_MS);
	}
}
