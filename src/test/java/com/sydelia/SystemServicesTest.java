/*
 * Checks the clipboard and URL requests, local push scheduling, firing and cancelling, and exit.
 * It reads Robolectric's shadow clipboard, alarm manager, notification manager and process state
 * after each native-style call.
 */
package com.sydelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Jobs 9 to 11: the clipboard and URLs, local push, exit. */
public class SystemServicesTest extends GameTestBase {
	private String clipboardText() {
		// Fails if no clip has been set, so call it only after SetClipboard.
		return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
	}

	private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	@Test
	public void clipboardAndOpenUrl() throws Exception {
		jni("SetClipboard", "copied");
		assertEquals("copied", clipboardText());
		// Level 0 leaves the clipboard and the process alone; -1 copies the URL and kills the
		// process.
		jni("OpenUrl", "http://example.invalid/a", 0);
		assertEquals("copied", clipboardText());
		assertFalse(processKilled());
		jni("OpenUrl", "http://example.invalid/b", -1);
		assertEquals("http://example.invalid/b", clipboardText());
		assertTrue(processKilled());
	}

	@Test
	public void localPushSchedulesFiresAndCancels() throws Exception {
		long start = System.currentTimeMillis();
		jni("OptLocalPush", 1, 2L, "60|a;120|b");
		List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
		assertEquals(2, alarms.size());
		// The trigger time is taken inside operate after start, so a one-second tolerance absorbs
		// the gap.
		assertEquals(60_000, alarms.get(0).getTriggerAtMs() - start, 1_000);

		// Firing sends the alarm's broadcast, and idling lets onReceive post the notification.
		shadowOf(activity.getSystemService(AlarmManager.class)).fireAlarm(alarms.get(0));
		idle();
		List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("a", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The two slots stored by the first call are cancelled, and enable 0 schedules none.
		jni("OptLocalPush", 0, 0L, "");
		assertEquals(0, alarms().size());
	}

	@Test
	public void localPushReplacesWithTheFirstCountWellFormedEntries() throws Exception {
		long start = System.currentTimeMillis();
		jni("OptLocalPush", 1, 2L, "60|a;120|b");
		// Both slots of the first call are cancelled; then slot 0 ("soon") is skipped and slot 1
		// sets the 30 s alarm, so one alarm remains.
		jni("OptLocalPush", 1, 2L, "soon|bad;30|c;90|d");
		List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
		assertEquals(1, alarms.size());
		assertEquals(30_000, alarms.get(0).getTriggerAtMs() - start, 1_000);
	}

	@Test
	public void exitTellsNativeCodeAndEndsTheProcess() {
		activity.doExit();
		idle();
		assertEquals(Arrays.asList("Exit()"), nativeLines());
		assertTrue(processKilled());
	}

	@Test
	public void exitOpensTheFinishedUrlInAnyBrowserBeforeEnding() throws Exception {
		Field url = chinarailway.class.getDeclaredField("mFinishedOpenUrl");
		url.setAccessible(true);
		url.set(activity, "http://example.invalid/done");
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("http");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
		// Makes startActivity fail when nothing resolves, so the check below proves the registered
		// browser's filter matched.
		shadowOf(activity.getApplication()).checkActivities(true);

		activity.doExit();
		idle();
		Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("http://example.invalid/done", opened.getDataString());
		assertTrue(processKilled());
	}
}
