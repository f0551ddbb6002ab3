/*
 * Turns requests from the game into alarms, and each alarm, when it goes off, into a notification.
 * operate first cancels every alarm slot it recorded last time. It then schedules up to count new
 * ones and stores how many slots it used in private preferences, so the next call knows what to
 * cancel. Each alarm's broadcast comes back to this class, whose onReceive posts the entry's text
 * under its slot number.
 */
package com.sydelia;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Local notifications that native code asks for. Each entry of the list is "delaySeconds|text",
 * entries split by ';'. Each becomes an alarm whose broadcast this receiver (declared in the
 * manifest) turns into a notification.
 */
public class TrainLocalPushOpter extends BroadcastReceiver {
	private static final String EXTRA_ID = "id";
	private static final String EXTRA_TEXT = "text";
	private static final String CHANNEL_ID = "local_push";
	private static final String PREFS_NAME = "local_push";
	private static final String PREF_SCHEDULED = "scheduled";

	private static final TrainLocalPushOpter sShared = new TrainLocalPushOpter();

	public static TrainLocalPushOpter shared() {
		return sShared;
	}

	/** enable 0 cancels what was scheduled; any other value replaces it with the first count entries of list. */
	public void operate(int enable, long count, String list) {
		// Needs the main activity to exist already, since getThis returns null before its onCreate
		// has run.
		chinarailway activity = chinarailway.getThis();
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		int previous = prefs.getInt(PREF_SCHEDULED, 0);
		// Cancelling matches a pending intent by request code and intent, not by extras, so
		// rebuilding slot id with null text finds the alarm set earlier.
		for (int id = 0; id < previous; id++) {
			alarmManager.cancel(pushIntent(activity, id, null));
		}
		// With enable 0 the array is empty, so scheduled is 0: old alarms are cancelled and
		// nothing replaces them.
		String[] entries = enable == 0 ? new String[0] : list.split(";");
		// Clamps to 0..entries.length: count 2 with three entries gives 2, and a negative count
		// gives 0.
		int scheduled = (int) Math.max(0, Math.min(count, entries.length));
		for (int id = 0; id < scheduled; id++) {
			// Limit 2 keeps any later '|' in the text: "30|a|b" gives delay "30" and text "a|b".
			String[] entry = entries[id].split("\\|", 2);
			try {
				long delayMs = Long.parseLong(entry[0].trim()) * 1000;
				alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs,
						pushIntent(activity, id, entry.length > 1 ? entry[1] : ""));
			} catch (NumberFormatException e) {
				// an entry without a delay is skipped
			}
		}
		// Stores slots, not alarms. With count 2 and "soon|bad;30|c", slot 0 is skipped, slot 1 is
		// set, and 2 is stored, so both slots are cancelled next time.
		prefs.edit().putInt(PREF_SCHEDULED, scheduled).apply();

		if (scheduled > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				&& activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, 0);
		}
	}

	private static PendingIntent pushIntent(Context context, int id, String text) {
		Intent intent = new Intent(context, TrainLocalPushOpter.class)
				.putExtra(EXTRA_ID, id)
				.putExtra(EXTRA_TEXT, text);
		// The request code is the slot id, which keeps the slots' pending intents apart;
		// FLAG_UPDATE_CURRENT puts the new text into an existing one.
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.createNotificationChannel(
				new NotificationChannel(CHANNEL_ID, "Local push", NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentText(intent.getStringExtra(EXTRA_TEXT))
				.setAutoCancel(true)
				.build();
		// Keyed by slot id, so a later alarm for the same slot replaces the notification still
		// shown.
		notificationManager.notify(intent.getIntExtra(EXTRA_ID, 0), notification);
	}
}
