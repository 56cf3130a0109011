/*
 * Checks the splash screen: its name text and the two typefaces, its timer starting MainActivity
 * with SplashBool set to 101 and then finishing, and that leaving before the timer fires starts
 * nothing.
 */
package com.pridelia.bodytruth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void showsBrandedTextsThenOpensHomeAfterThreeSeconds() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		TextView name = splash.findViewById(R.id.splashBodytruthABT);
		TextView maker = splash.findViewById(R.id.splashibaname);
		assertEquals("BodyTruth", name.getText().toString());
		assertEquals("font/lobster-two.regular.ttf", fontOf(name));
		assertEquals("font/segeo-ui-semibold.ttf", fontOf(maker));

		// 2900 ms is not enough; the next 100 ms reaches 3000 ms and fires the timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Read with a default of 0, so a missing extra fails.
		assertEquals(101, next.getIntExtra("SplashBool", 0));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leftBeforeItsTimerOpensNothing() {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		// Destroyed before 3 s pass; idling the full delay must still start no activity.
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	private static String fontOf(TextView view) {
		// Under Robolectric's legacy typeface shadow, the family name holds the asset path the
		// typeface was created from.
		return ((ShadowLegacyTypeface) shadowOf(view.getTypeface())).getFontDescription().getFamilyName();
	}
}
