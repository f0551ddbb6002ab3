/*
 * Checks the agreement flag, SDK init and login, user info and the real-name flag, all by reading
 * the calls that reach native code. A login only succeeds when an account is set on Extend and
 * InitSDK ran on the current activity.
 */
package com.sydelia;

import static org.junit.Assert.assertEquals;

import com.zhuolehuawei.Extend;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Jobs 3 to 6: the agreement and local info, init and login, user info, the real-name status. */
public class PlayerTest extends GameTestBase {
	/**
	 * The constructor takes uid, nickname, avatar, token, while LoginSuccess lists nickname,
	 * avatar, uid, token.
	 */
	private static final Extend.Account ACCOUNT = new Extend.Account("uid-7", "Nick", "http://avatar/7.png", "token-7");

	@Test
	public void localInfoAnswersTheAgreementKeptAcrossActivities() throws Exception {
		jni("GetLocalInfo");
		jni("AgreeZCXY");
		jni("GetLocalInfo");
		// A fresh activity reads the same preferences file, so the earlier agreement still answers
		// true.
		activity = Robolectric.buildActivity(chinarailway.class).setup().get();
		jni("GetLocalInfo");
		jni("RefuseZCXY");
		jni("GetLocalInfo");
		assertEquals(Arrays.asList("SetLocalInfo(false, \"huawei\")", "SetLocalInfo(true, \"huawei\")",
				"SetLocalInfo(true, \"huawei\")", "SetLocalInfo(false, \"huawei\")"), nativeLines());
	}

	@Test
	public void loginAfterInitAnswersTheDeviceAccountUntilLogout() throws Exception {
		Extend.getInstance().setAccount(ACCOUNT);
		jni("InitSDK");
		jni("OpenMomo", 1);
		// Extend's logout clears the device account, so the second OpenMomo fails.
		jni("Logout");
		jni("OpenMomo", 1);
		assertEquals(Arrays.asList("LoginSuccess(\"Nick\", \"http://avatar/7.png\", \"uid-7\", \"token-7\")", "LoginFail()"),
				nativeLines());
	}

	@Test
	public void loginFailsBeforeInitAndWithoutAccount() throws Exception {
		Extend.getInstance().setAccount(ACCOUNT);
		// Login compares against the activity given to init; an init from an earlier test's
		// activity does not count, so this fails.
		jni("OpenMomo", 1);
		Extend.getInstance().setAccount(null);
		jni("InitSDK");
		jni("OpenMomo", 1);
		assertEquals(Arrays.asList("LoginFail()", "LoginFail()"), nativeLines());
	}

	@Test
	public void userInfoAnswersTheNicknameOnlyForAnEmptyOpenId() throws Exception {
		jni("GetUserInfo", "", 0);
		Extend.getInstance().setAccount(ACCOUNT);
		jni("InitSDK");
		jni("OpenMomo", 1);
		jni("GetUserInfo", "", 0);
		// A non-empty open id adds no line, which is why only two PutMomoUserInfo lines are
		// expected.
		jni("GetUserInfo", "uid-7", 0);
		assertEquals(Arrays.asList("PutMomoUserInfo(0, \"\", \"\", 0, 0, 0, \"0\", true)",
				"LoginSuccess(\"Nick\", \"http://avatar/7.png\", \"uid-7\", \"token-7\")",
				"PutMomoUserInfo(0, \"Nick\", \"\", 0, 0, 0, \"0\", true)"), nativeLines());
	}

	@Test
	public void realNameStatusIsSavedPerUid() throws Exception {
		jni("GetLocalShiMingStatus", "uid-1");
		jni("SaveShiMingStatus", "uid-1");
		jni("GetLocalShiMingStatus", "uid-1");
		jni("GetLocalShiMingStatus", "uid-2");
		assertEquals(Arrays.asList("SetLocalShiMingState(false)", "SetLocalShiMingState(true)", "SetLocalShiMingState(false)"),
				nativeLines());
	}
}
