/*
 * Keeps the game's state on the Java side and relays the game's calls to the channel SDK through
 * Extend. The agreement flag and the per-uid real-name flags live in a private preferences file,
 * so they outlive any one activity. The signed-in account is held in mAccount between doLogin and
 * doLogout. The most recently created instance is published through getThis for code that has no
 * activity reference.
 */
package com.sydelia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.zhuolehuawei.Extend;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The main activity. Native code reaches it through JniMomo and CrMainHandler; answers go back
 * to native code on the GL thread.
 */
public class chinarailway extends Cocos2dxActivity {
	static {
		// Runs once when the class loads, so the library is present before any native method is
		// called.
		System.loadLibrary("game");
	}

	private static final String PREFS_NAME = "chinarailway";
	private static final String PREF_AGREE_ZCXY = "agreeZCXY";
	private static final String PREF_SHIMING_PREFIX = "shiming_";

	private static chinarailway sThis;

	private CrMainHandler mMainThreadHandler;
	private boolean mbHaveLogin;
	private Extend.Account mAccount;
	private String mFinishedOpenUrl;

	public static chinarailway getThis() {
		return sThis;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each new instance overwrites this, so getThis answers the latest activity created.
		sThis = this;
		mMainThreadHandler = new CrMainHandler();
	}

	public CrMainHandler getMainThreadHandler() {
		return mMainThreadHandler;
	}

	private SharedPreferences getPrefs() {
		return getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	}

	public boolean getAgreeZCXY() {
		// False until AgreeZCXY has been called, on this or any earlier instance, because the file
		// is shared.
		return getPrefs().getBoolean(PREF_AGREE_ZCXY, false);
	}

	public void AgreeZCXY() {
		getPrefs().edit().putBoolean(PREF_AGREE_ZCXY, true).apply();
	}

	public void RefuseZCXY() {
		getPrefs().edit().putBoolean(PREF_AGREE_ZCXY, false).apply();
	}

	public String getChannelId() {
		return JniMomo.getChannelId();
	}

	public boolean isMbHaveLogin() {
		return mbHaveLogin;
	}

	public void setMbHaveLogin(boolean haveLogin) {
		mbHaveLogin = haveLogin;
	}

	public void TryInitSdk() {
		Extend.getInstance().init(this);
	}

	public void doLogin() {
		// Extend answers only the activity passed to its init, so without TryInitSdk on this
		// instance the result is null and native code gets LoginFail.
		mAccount = Extend.getInstance().login(this);
		// Copied to a final local so the queued runnable reports this call's result even if
		// mAccount changes first.
		final Extend.Account account = mAccount;
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (account != null) {
					JniMomo.LoginSuccess(account.nickname, account.avatarUrl, account.uid, account.token);
				} else {
					JniMomo.LoginFail();
				}
			}
		});
	}

	public void doLogout() {
		Extend.getInstance().logout();
		// After logout, getMyNKName returns "" until the next successful login.
		mAccount = null;
	}

	/** The nickname of the signed-in account; the argument selects nothing. */
	public String getMyNKName(int param) {
		return mAccount != null ? mAccount.nickname : "";
	}

	public void SetExtCreateRole(int param) {
		Extend.getInstance().reportRole("createRole", param);
	}

	public void SetExtEnterServer(int level, int zoneID, int serverID) {
		Extend.getInstance().reportRole("enterServer", level, zoneID, serverID);
	}

	public void SetExtLevelUp(int level, int zoneID, int serverID) {
		Extend.getInstance().reportRole("levelUp", level, zoneID, serverID);
	}

	public Boolean getLocalShiMing(String uid) {
		// One key per uid; an unseen uid reads false.
		return getPrefs().getBoolean(PREF_SHIMING_PREFIX + uid, false);
	}

	public void SaveLocalShiMing(String uid) {
		getPrefs().edit().putBoolean(PREF_SHIMING_PREFIX + uid, true).apply();
	}

	public void doExit() {
		// The Exit call is queued before the terminate message is sent.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniMomo.Exit();
			}
		});
		Message.obtain(mMainThreadHandler, CrMainHandler.MH_MSG_WHAT_Cocos2dXTerminateProcess).sendToTarget();
	}

	public String getmFinishedOpenUrl() {
		// No code here assigns this field, so it stays null unless set from outside.
		return mFinishedOpenUrl;
	}
}
