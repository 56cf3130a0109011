/*
 * Builds the home list from ENTRIES: each row's title and icon go into a SimpleAdapter over the
 * platform's activity_list_item layout. A tap uses the row position to start the class held in the
 * same ENTRIES row. The screen reports a Home view to the shared tracker. The options menu opens
 * the full history, About, Disclaimer, the store page or an outside page, with the info and
 * single-history items hidden.
 */
package com.pridelia.bodytruth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen: one entry per tool, the ovulation page and the health feed. Tapping an entry starts
 * its screen.
 */
public class MainActivity extends ActionBarActivity {

	/**
	 * Title, action-bar icon and screen of each entry, in the order shown. The project holds no
	 * ovulation calculator, so that entry opens its info page.
	 */
	static final Object[][] ENTRIES = {
			{ "Body Mass Index", R.drawable.bmi, BMI.class },
			{ "Basal Metabolic Rate", R.drawable.rest, BasalRate.class },
			{ "Body Fat Calculator", R.drawable.fat, FatCalculator.class },
			{ "Calorie Needs", R.drawable.calorie, Calorie.class },
			{ "Carbohydrate Needs", R.drawable.carbohydrate, Carbohydrate.class },
			{ "Protein Needs", R.drawable.protien, Protine.class },
			{ "Waist Hip Ratio", R.drawable.waist, Waist.class },
			{ "Target Heart Rate", R.drawable.heart, HeartRate.class },
			{ "Body Frame Size", R.drawable.bfs, BodyFrameSize.class },
			{ "Breath Rate", R.drawable.br, BreathRate.class },
			{ "Blood Donation Eligibility", R.drawable.bd, BloodDonation.class },
			{ "Smoking Cost", R.drawable.smoke, Smoking.class },
			{ "Due Date Estimator", R.drawable.due, DueDate.class },
			{ "Ovulation Estimator", R.drawable.femsy, OvulationInfo.class },
			{ "Resting Metabolic Rate", R.drawable.rest, Resting.class },
			{ "Body Surface Area", R.drawable.bfs, BodySurfaceArea.class },
			{ "Health Feeds", 0, ListView.class } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);

		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Home");
		t.send(new HitBuilders.AppViewBuilder().build());

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"White\">&nbsp;BodyTruth</font>"));

		// Rows copy ENTRIES in order and take only its first two columns; the Health Feeds entry
		// carries 0 where the others have a drawable id.
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object[] entry : ENTRIES) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("title", entry[0]);
			row.put("icon", entry[1]);
			rows.add(row);
		}
		android.widget.ListView lv = (android.widget.ListView) findViewById(R.id.listMain);
		// The key and id arrays pair by index: icon goes to android.R.id.icon and title to
		// android.R.id.text1 of the platform's activity_list_item layout.
		lv.setAdapter(new SimpleAdapter(this, rows, android.R.layout.activity_list_item,
				new String[] { "icon", "title" }, new int[] { android.R.id.icon, android.R.id.text1 }));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes ENTRIES directly, which works because the rows were built
				// from it one for one with no header row. For example, the fourteenth row,
				// position 13, opens OvulationInfo, and the last, position 16, opens ListView.
				startActivity(new Intent(getApplicationContext(), (Class<?>) ENTRIES[position][2]));
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * The shared main menu is inflated and returning true displays it, with only the two items
	 * below hidden.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// The home screen has no tool of its own to give info or history for.
		menu.findItem(R.id.itemInfo).setVisible(false);
		menu.findItem(R.id.singlehistory).setVisible(false);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// Each handled item starts a screen and falls through to return true; other ids go to the
		// superclass, which decides whether they count as handled.
		switch (item.getItemId()) {

		case R.id.itemHistory:
			// The full history list, with no activity filter and no empty-history check.
			startActivity(new Intent(getApplicationContext(), historylist.class));
			break;

		case R.id.itemAbout:
			startActivity(new Intent(getApplicationContext(), About.class));
			break;

		case R.id.itemRate:
			// Built from the running package name, so the link follows whatever id the app is
			// installed under.
			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Falls back to the web store page when no app handles the market: scheme.
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
			}
			break;

		case R.id.itemLike:
			// Opens a fixed outside page with ACTION_VIEW; the viewer app that handles it decides
			// how it is shown.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/healthapp")));
			break;

		case R.id.itemDisclaimer:
			startActivity(new Intent(getApplicationContext(), Disclaimer.class));
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
