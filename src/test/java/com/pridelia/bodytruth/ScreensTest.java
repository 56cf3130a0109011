/*
 * Runs the same checks on every calculator and on every info page. screens() turns each tool row
 * into one case for the calculator, which carries its info class, and one case for its info page,
 * where info is null. It skips the calculator case when the row has none, as for ovulation. Each
 * case checks the title, the Tracker screen view log, the visible ad and the options menu. It also
 * checks the menu's navigation and that History only opens when rows exist for this case's actId.
 */
package com.pridelia.bodytruth;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every calculator and info page: what it reports and shows when it opens, and its shared menu.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The case name is the screen class, taken from the first column.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		// Columns: calculator class, info class, actId, title, calculator screen name, info screen
		// name.
		Object[][] tools = {
				{ BMI.class, BMIInfo.class, 1, "Body Mass Index", "Body Mass Index", "Body Mass Index Information" },
				{ BasalRate.class, BasalRateInfo.class, 2, "Basal Metabolic Rate", "Basal Metabolic Rate", "Basal Metabolic Rate Information" },
				{ FatCalculator.class, FatCalculatorInfo.class, 3, "Body Fat Calculator", "Body Fat Calculator", "Body Fat Calculator Information" },
				{ Calorie.class, CalorieInfo.class, 4, "Calorie Needs", "Calorie Needs", "Calorie Needs Information" },
				// The carbohydrate info page reports no screen view of its own.
				{ Carbohydrate.class, CarbohydrateInfo.class, 5, "Carbohydrate Needs", "Carbohydrate Needs", null },
				{ Protine.class, ProtineInfo.class, 6, "Protein Needs", "Protein Needs", "Protein Needs Information" },
				{ Waist.class, WaistInfo.class, 7, "Waist Hip Ratio", "Waist Hip Ratio", "Waist Hip Ratio Information" },
				{ HeartRate.class, HeartRateInfo.class, 8, "Target Heart Rate", "Target Heart Rate", "Target Heart Rate Information" },
				{ BodyFrameSize.class, BodyFrameSizeInfo.class, 9, "Body Frame Size", "Body Frame Size", "Body Frame Size Information" },
				{ BreathRate.class, BreathRateInfo.class, 10, "Breath Rate Respiration", "Breath Rate Respiration", "Breath Rate Respiration Information" },
				{ BloodDonation.class, BloodDonationInfo.class, 11, "Blood Donation Eligibility", "Blood Donation Eligibility", "Blood Donation Eligibility Info" },
				{ Smoking.class, SmokingInfo.class, 12, "Smoking Cost", "Smoking Cost", "Smoking Cost Information" },
				{ DueDate.class, DueDateInfo.class, 14, "Due Date Estimator", "Due Date Calculator", "Due Date Calculator Information" },
				{ null, OvulationInfo.class, 15, "Ovulation Estimator", null, "Ovulation Estimator Information" },
				{ Resting.class, RestingInfo.class, 16, "Resting Metabolic Rate", "Resting Metabolic Rate", "Resting Metabolic Rate Information" },
				{ BodySurfaceArea.class, BodySurfaceInfo.class, 17, "Body Surface Area", "Body Surface Area", "Body Surface Area Information" } };
		List<Object[]> screens = new ArrayList<Object[]>();
		for (Object[] tool : tools) {
			if (tool[0] != null) {
				// Calculator case: it carries its info class, so the Info menu item must be
				// visible, and it takes the calculator's screen name.
				screens.add(new Object[] { tool[0], tool[1], tool[2], tool[3], tool[4] });
			}
			// Info-page case: info is null and it takes the info screen name. For example, the BMI
			// row gives (BMI, BMIInfo, 1, "Body Mass Index", "Body Mass Index") and (BMIInfo,
			// null, 1, "Body Mass Index", "Body Mass Index Information"); the ovulation row gives
			// only the second kind.
			screens.add(new Object[] { tool[1], null, tool[2], tool[3], tool[5] });
		}
		return screens;
	}

	private final Class<? extends AppCompatActivity> type;
	/**
	 * Null when the screen under test is itself an info page.
	 */
	private final Class<?> info;
	private final int actId;
	private final String title, screenName;

	public ScreensTest(Class<? extends AppCompatActivity> type, Class<?> info, int actId, String title, String screenName) {
		this.type = type;
		this.info = info;
		this.actId = actId;
		this.title = title;
		this.screenName = screenName;
	}

	@Test
	public void opensWithItsTitleScreenViewAdAndPage() throws Exception {
		AppCompatActivity screen = Screen.open(type);

		// The action bar title is expected with a leading no-break space.
		assertEquals("\u00a0" + title, screen.getSupportActionBar().getTitle().toString());
		boolean reported = false;
		for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("Tracker")) {
			// reported turns true if any Tracker log line equals "screenview: " plus the screen
			// name; it must be true exactly when a screen name is given.
			reported |= hit.msg.equals("screenview: " + screenName);
		}
		assertEquals(screenName != null, reported);
		// The first AdView found in the window must be VISIBLE; if none is found, adIn returns
		// null and this line throws.
		assertEquals(View.VISIBLE, adIn(screen.getWindow().getDecorView()).getVisibility());
		if (info == null) {
			// Info pages carry a WebView; Screen.page also checks that the page arrived whole and
			// that its font loads from the assets.
			assertThat(Screen.page(screen.findViewById(R.id.webViewCommonInfo)), containsString("<br>"));
		}

		// A PopupMenu with no anchor serves only to get an empty Menu for onCreateOptionsMenu to
		// fill.
		Menu menu = new PopupMenu(screen, null).getMenu();
		screen.onCreateOptionsMenu(menu);
		// Info is offered only on calculator screens, and the single-history item is hidden on
		// every screen.
		assertEquals(info != null, menu.findItem(R.id.itemInfo).isVisible());
		assertEquals(false, menu.findItem(R.id.singlehistory).isVisible());
	}

	/**
	 * Searches depth first in child order and returns the first AdView, or null if there is none.
	 */
	private static View adIn(View view) {
		if (view instanceof AdView) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View ad = adIn(((ViewGroup) view).getChildAt(i));
			if (ad != null) {
				return ad;
			}
		}
		return null;
	}

	@Test
	public void menuOpensItsScreens() {
		AppCompatActivity screen = Screen.open(type);
		if (info != null) {
			// Info pages have no info screen of their own to open.
			shadowOf(screen).clickMenuItem(R.id.itemInfo);
			assertEquals(info.getName(), Screen.next(screen).getComponent().getClassName());
		}
		shadowOf(screen).clickMenuItem(R.id.itemAbout);
		assertEquals(About.class.getName(), Screen.next(screen).getComponent().getClassName());
		shadowOf(screen).clickMenuItem(R.id.itemDisclaimer);
		assertEquals(Disclaimer.class.getName(), Screen.next(screen).getComponent().getClassName());
		shadowOf(screen).clickMenuItem(R.id.itemLike);
		Intent like = Screen.next(screen);
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("https", like.getData().getScheme());

		shadowOf(screen).clickMenuItem(R.id.itemRate);
		// The first Rate click tries the store app's market link.
		assertEquals("market://details?id=com.pridelia.bodytruth", Screen.next(screen).getDataString());
		// With no store app to take the market: link, the store's web page opens.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pridelia.bodytruth"));
		// checkActivities(true) makes startActivity fail for intents that no activity resolves.
		// Only the web intent is registered, so the second click's market link fails and the
		// screen must fall back to the web URL.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(screen).clickMenuItem(R.id.itemRate);
		assertEquals(web.getDataString(), Screen.next(screen).getDataString());

		shadowOf(screen).clickMenuItem(R.id.itemHome);
		Intent home = Screen.next(screen);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The flags must be exactly CLEAR_TOP, and the screen must finish itself.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void historyOpensOnlyWithRowsOfItsOwnTool() {
		AppCompatActivity screen = Screen.open(type);
		shadowOf(screen).clickMenuItem(R.id.itemHistory);
		// With the database empty, History shows a toast and starts nothing.
		assertEquals("History not found!", ShadowToast.getTextOfLatestToast());
		assertNull(Screen.next(screen));

		ContentValues row = new ContentValues();
		// Another tool's id, 2 for BMI (actId 1) and 1 otherwise, must not count, so a second
		// toast appears and still no intent.
		row.put("ActId", actId == 1 ? 2 : 1);
		Screen.database().insert("Histroy", null, row);
		shadowOf(screen).clickMenuItem(R.id.itemHistory);
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(Screen.next(screen));

		// The same ContentValues is reused with ActId overwritten, so this second insert is this
		// tool's own row.
		row.put("ActId", actId);
		Screen.database().insert("Histroy", null, row);
		shadowOf(screen).clickMenuItem(R.id.itemHistory);
		Intent history = Screen.next(screen);
		assertEquals(list.class.getName(), history.getComponent().getClassName());
		// The per-tool history receives this tool's id; the default of 0 makes a missing extra
		// fail.
		assertEquals(actId, history.getIntExtra("intActivityID", 0));
	}
}
