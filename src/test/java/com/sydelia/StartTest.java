/*
 * Follows the app's start: the launch intent must name the splash activity, whose content is a
 * white view. Idling the main looper for the splash time must then start chinarailway and finish
 * the splash. The new main activity must become the one getThis returns. Each stage prints a line
 * to standard output.
 */
package com.sydelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 1: the launcher shows the white splash, which then starts the main activity. The README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsSplashThenMainActivity() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sydelia");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		System.out.println("Up: " + launch.getComponent().getClassName() + " (white splash)");
		// Nothing may start before the splash time has passed.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// 1000 ms reaches the delayed onSplashStop posted with SPLASH_TIME_MS; a shorter idle
		// would leave the main activity unstarted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(chinarailway.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		chinarailway main = Robolectric.buildActivity(chinarailway.class, next).setup().get();
		// Only true once onCreate has run, because that is where sThis is set.
		assertSame(main, chinarailway.getThis());
		System.out.println("Up: " + next.getComponent().getClassName() + " (main activity, resumed; splash finished)");
	}
}
