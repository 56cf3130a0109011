package com.pridelia.bodytruth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a user would: launches Splash, lets its 3-second timer run
 * and prints what the screen that follows shows. With -Dopen="an entry's title" it then taps that
 * entry of the home screen and prints the screen it opens. Not one of the tests: the README's
 * start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity home = show(shadowOf(splash).getNextStartedActivity());

		String open = System.getProperty("open");
		if (open != null) {
			android.widget.ListView entries = (android.widget.ListView) home.findViewById(R.id.listMain);
			for (int i = 0; i < entries.getCount(); i++) {
				View row = entries.getAdapter().getView(i, null, entries);
				if (open.equals(Screen.text(row.findViewById(android.R.id.text1)))) {
					entries.performItemClick(row, i, i);
				}
			}
			show(shadowOf(home).getNextStartedActivity());
		}
	}

	private static Activity show(Intent intent) throws Exception {
		Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		// Two seconds for anything the screen fetches, such as the feed.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		return screen;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null) {
				System.out.println("  " + shown.toString().trim().replace("\n", "\n  "));
			}
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println("  -");
				print(list.getAdapter().getView(i, null, list));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
