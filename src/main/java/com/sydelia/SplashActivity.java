/*
 * Shows a white splash. When it stops, this activity starts chinarailway and finishes itself.
 */
package com.sydelia;

import android.content.Intent;
import android.graphics.Color;

import com.zhuolehuawei.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {
	@Override
	public void onSplashStop() {

		startActivity(new Intent(SplashActivity.this, chinarailway.class));
		finish();
	}

	/** * 设置背景颜色 */
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}


}
