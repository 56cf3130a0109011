/*
 * Sets up the About screen in onCreate. It reports an About screen view to the application's
 * single tracker and styles the action bar. It then reads versionName from the package manager and
 * writes the app name, version and maker string into txtAbout as HTML, so the br tags become line
 * breaks. onStart and onStop pass the visible span to the analytics library, and leaving by Back
 * swaps in the closing animations.
 */
package com.pridelia.bodytruth;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Shows the app's name, the manifest's versionName and its maker, reported to analytics as the
 * "About" screen.
 */
public class About extends ActionBarActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);

		Tracker t = ((BodyTruthGA) getApplication())
				.getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("About");
		t.send(new HitBuilders.AppViewBuilder().build());

		overridePendingTransition(R.anim.animation, R.anim.animation2);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"White\">&nbsp;About</font>"));

		String version;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package is not found, the exception is rethrown unchecked, so
			// onCreate fails rather than showing the screen without a version.
			throw new RuntimeException(e);
		}
		TextView text = (TextView) findViewById(R.id.txtAbout);
		text.setText(Html.fromHtml("<b>" + getString(R.string.app_name) + "</b><br>Version " + version
				+ "<br><br>" + getString(R.string.maker)));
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
		// Placed after super.onBackPressed so the finishing screen uses this pair instead of the
		// default transition.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}
}
