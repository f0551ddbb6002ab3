/*
 * Opens each OpenMsgBox level with the message "box " plus the level. It then checks the dialog's
 * text and labels, that back cannot close it, and what each button sends to native code or does to
 * the process.
 */
package com.sydelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/** Job 2: OpenMsgBox's dialogs and what their buttons do. */
public class MessageBoxTest extends GameTestBase {
	private static AlertDialog open(int level) throws Exception {
		jni("OpenMsgBox", "box " + level, level);
		// Uses the latest dialog shown, so this must run right after the OpenMsgBox call.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Native answers are queued on the main looper, so the check would see none without
		// idling.
		idle();
	}

	private static String buttonText(AlertDialog dialog, int which) {
		return dialog.getButton(which).getText().toString();
	}

	@Test
	public void eachLevelShowsItsTextAndButtonsAndBackCannotClose() throws Exception {
		// Row -level holds the expected positive and negative labels for levels 0 to -4; an empty
		// string expects a button with no label.
		String[][] buttons = { { "", "确定" }, { "重试", "" }, { "", "退出" }, { "", "更新" }, { "取消", "退出" } };
		for (int level = 0; level >= -4; level--) {
			AlertDialog dialog = open(level);
			assertEquals("box " + level, shadowOf(dialog).getMessage().toString());
			assertEquals(buttons[-level][0], buttonText(dialog, DialogInterface.BUTTON_POSITIVE));
			assertEquals(buttons[-level][1], buttonText(dialog, DialogInterface.BUTTON_NEGATIVE));
			// The dialog still showing after back means it cannot be cancelled that way.
			dialog.onBackPressed();
			assertTrue(dialog.isShowing());
		}
	}

	@Test
	public void retryAndUpdateAnswerNativeCode() throws Exception {
		AlertDialog retry = open(-1);
		click(retry, DialogInterface.BUTTON_POSITIVE);
		assertFalse(retry.isShowing());
		click(open(-3), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("ReTry()", "OpenUpdateUrl()"), nativeLines());
	}

	@Test
	public void exitEndsTheGameOnlyAfterLogin() throws Exception {
		AlertDialog exit = open(-2);
		// Before SetHaveLogin, exit only closes the box: no native call and no kill.
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertEquals(Collections.emptyList(), nativeLines());
		assertFalse(processKilled());

		jni("SetHaveLogin", true);
		click(open(-2), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("Exit()"), nativeLines());
		assertTrue(processKilled());
	}

	@Test
	public void agreementBoxCancelOnlyClosesAndExitRefusesTheAgreement() throws Exception {
		jni("AgreeZCXY");
		AlertDialog cancel = open(-4);
		// On level -4 the positive button closes the box and keeps the agreement; the negative one
		// clears it and exits.
		click(cancel, DialogInterface.BUTTON_POSITIVE);
		assertFalse(cancel.isShowing());
		assertTrue(activity.getAgreeZCXY());
		assertFalse(processKilled());

		click(open(-4), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.getAgreeZCXY());
		assertEquals(Arrays.asList("Exit()"), nativeLines());
		assertTrue(processKilled());
	}
}
