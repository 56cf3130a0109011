/*
 * Shows saved results from the local BodyTruthdb database, newest first. onCreate makes sure the
 * Histroy table exists and queries it, filtered by ActId when intActivityID is present. It binds
 * Activity, Result and CDate to each row through a binder that renders the stored text as HTML. An
 * empty result shows txtEmptyHistory in place of the list.
 */
package com.pridelia.bodytruth;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Saved results, newest first: those of the tool whose ActId comes as the intActivityID extra, or
 * of every tool when there is none (historylist).
 */
public class list extends ActionBarActivity {

	/**
	 * Opened in onCreate and kept open for the screen's life; the adapter's cursor reads through
	 * it.
	 */
	SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_layout);

		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("History");
		t.send(new HitBuilders.AppViewBuilder().build());

		overridePendingTransition(R.anim.animation, R.anim.animation2);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"White\">&nbsp;History</font>"));

		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		// Run before querying so a first visit, before any result was saved, finds an empty table
		// instead of a missing one; the table is named Histroy and both queries use that name.
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
		Cursor cursor;
		// The branch is chosen by hasExtra, so without the extra every tool is listed and the
		// default 0 is never used as a filter.
		if (getIntent().hasExtra("intActivityID")) {
			// Id is aliased to _id, the column SimpleCursorAdapter needs, and ordering by the
			// autoincrement Id puts the newest save first.
			cursor = db.rawQuery("SELECT Id AS _id, Activity, Result, CDate FROM Histroy WHERE ActId=? ORDER BY Id DESC",
					new String[] { String.valueOf(getIntent().getIntExtra("intActivityID", 0)) });
		} else {
			cursor = db.rawQuery("SELECT Id AS _id, Activity, Result, CDate FROM Histroy ORDER BY Id DESC", null);
		}

		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.historyrow_layout, cursor,
				new String[] { "Activity", "Result", "CDate" },
				new int[] { R.id.txtHistoryActivity, R.id.txtHistoryResult, R.id.txtHistoryDate });
		// Result holds the HTML that the result dialog showed.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor c, int column) {
				((TextView) view).setText(Html.fromHtml(c.getString(column)));
				return true;
			}
		});
		android.widget.ListView lv = (android.widget.ListView) findViewById(R.id.listHistory);
		// Shown in place of the list whenever the cursor has no rows.
		lv.setEmptyView(findViewById(R.id.txtEmptyHistory));
		lv.setAdapter(adapter);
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}
}
