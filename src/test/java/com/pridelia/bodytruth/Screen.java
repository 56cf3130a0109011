package com.pridelia.bodytruth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Drives the app's screens as a user would: open, type, check, press, and read what they show.
 */
final class Screen {

	static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Takes (id, text) pairs: a null text checks that radio button, any other is typed into that
	 * field.
	 */
	static void fill(Activity screen, Object... steps) {
		for (int i = 0; i < steps.length; i += 2) {
			if (steps[i + 1] == null) {
				((RadioButton) screen.findViewById((Integer) steps[i])).setChecked(true);
			} else {
				((EditText) screen.findViewById((Integer) steps[i])).setText((String) steps[i + 1]);
			}
		}
	}

	/** Presses a button; returns the text of the result dialog it opened, or null if none. */
	static String press(Activity screen, int button) {
		Dialog before = ShadowDialog.getLatestDialog();
		screen.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || dialog == before ? null : text(dialog.findViewById(R.id.textViewResult));
	}

	static String calculate(Class<? extends Activity> type, int button, Object... steps) {
		Activity screen = open(type);
		fill(screen, steps);
		return press(screen, button);
	}

	static void pressInDialog(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	static String error(Activity screen, int field) {
		CharSequence error = ((EditText) screen.findViewById(field)).getError();
		return error == null ? null : error.toString();
	}

	/**
	 * The page a WebView was given, which must reach it whole (not as a data: URL, which its first
	 * '#' cuts short) and with a font that loads from the app's assets.
	 */
	static String page(Object view) throws IOException {
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
		Matcher font = Pattern.compile("url\\('([^']*)'\\)").matcher(page.data);
		font.find();
		String path = URI.create(page.baseUrl).resolve(font.group(1)).getPath();
		RuntimeEnvironment.getApplication().getAssets().open(path.substring("/android_asset/".length())).close();
		return page.data;
	}

	static Intent next(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	static SQLiteDatabase database() {
		return RuntimeEnvironment.getApplication().openOrCreateDatabase("BodyTruthdb", 0, null);
	}

	/** The Result column of the rows saved under actId, oldest first. */
	static List<String> saved(int actId) {
		List<String> results = new ArrayList<String>();
		Cursor cursor = database().rawQuery("SELECT Result FROM Histroy WHERE ActId=? ORDER BY Id",
				new String[] { String.valueOf(actId) });
		while (cursor.moveToNext()) {
			results.add(cursor.getString(0));
		}
		cursor.close();
		return results;
	}
}
