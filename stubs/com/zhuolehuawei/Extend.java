/*
 * Stand-in for the channel SDK (com.zhuolehuawei): its configuration, and its sign-in, billing and
 * role-report services, which are not rebuilt here. Configuration is read for real from
 * extras_config.properties on the class path. No account is signed in on the device and no order
 * is paid until a test's or a run's own call (setAccount, setPaid) says so. Each call writes one
 * line through android.util.Log under the tag "Extend".
 */
package com.zhuolehuawei;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

public class Extend {
	public static final String TAG = "Extend";
	private static final Extend sInstance = new Extend();

	/** The account signed in on the device, as sign-in hands it to the game. */
	public static class Account {
		public final String uid;
		public final String nickname;
		public final String avatarUrl;
		public final String token;

		public Account(String uid, String nickname, String avatarUrl, String token) {
			this.uid = uid;
			this.nickname = nickname;
			this.avatarUrl = avatarUrl;
			this.token = token;
		}
	}

	private Activity mInitActivity;
	private Account mDeviceAccount;
	private boolean mPaid;

	public static Extend getInstance() {
		return sInstance;
	}

	public String getExtrasConfig(String key) {
		Properties config = new Properties();
		try (InputStream in = Extend.class.getResourceAsStream("/extras_config.properties")) {
			if (in != null) {
				config.load(in);
			}
		} catch (IOException e) {
			Log.e(TAG, "getExtrasConfig", e);
		}
		Log.i(TAG, "getExtrasConfig " + key);
		return config.getProperty(key);
	}

	/** Makes the SDK ready for this activity; sign-in answers only the activity it was made ready for. */
	public void init(Activity activity) {
		mInitActivity = activity;
		Log.i(TAG, "init");
	}

	/** Signs an account in on the device, or none with null. */
	public void setAccount(Account account) {
		mDeviceAccount = account;
	}

	public Account login(Activity activity) {
		Account account = (activity != null && activity == mInitActivity) ? mDeviceAccount : null;
		Log.i(TAG, "login " + (account == null ? "none" : account.uid));
		return account;
	}

	public void logout() {
		mDeviceAccount = null;
		Log.i(TAG, "logout");
	}

	public void reportRole(String event, int... values) {
		Log.i(TAG, "reportRole " + event + " " + Arrays.toString(values));
	}

	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	public boolean pay(Activity activity, String orderId, long money, String userId) {
		Log.i(TAG, "pay " + orderId + " " + money + " " + userId + " " + (mPaid ? "paid" : "unpaid"));
		return mPaid;
	}
}
