package com.sydelia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the program as native code does: JniMomo's static methods by reflection, then the main
 * looper (which also stands for the GL thread) is idled and the answers are read from the native
 * stand-in's log lines.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected chinarailway activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(chinarailway.class).setup().get();
	}

	/** Calls JniMomo's method of that name; a String goes in as UTF-8 bytes where the method takes bytes. */
	protected static void jni(String name, Object... args) throws Exception {
		for (Method method : JniMomo.class.getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || types.length != args.length) {
				continue;
			}
			Object[] values = args.clone();
			for (int i = 0; i < types.length; i++) {
				if (types[i] == byte[].class && values[i] instanceof String) {
					values[i] = ((String) values[i]).getBytes(StandardCharsets.UTF_8);
				}
			}
			method.setAccessible(true);
			method.invoke(null, values);
			idle();
			return;
		}
		throw new NoSuchMethodException(name);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The calls native code received, one line each, oldest first. */
	protected static List<String> nativeLines() {
		return lines("game");
	}

	protected static List<String> lines(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	protected static boolean processKilled() {
		return ShadowProcess.wasKilled(Process.myPid());
	}
}
