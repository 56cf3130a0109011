/*
 * Shows the app's terms-of-use disclaimer as fixed HTML in a WebView, using the same Cabin font
 * template as the info screens. It sends a screen-view hit when created and reports start and stop
 * to Google Analytics. Unlike the calculator screens it opens no database, and its history item
 * opens historylist without any activity filter.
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
import android.webkit.WebView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Disclaimer extends ActionBarActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer);

		// The cast requires the application object to be a BodyTruthGA, which supplies the shared
		// app tracker.
		Tracker t = ((BodyTruthGA) getApplication())
				.getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Disclaimer");
		// One screen-view hit is sent each time onCreate runs.
		t.send(new HitBuilders.AppViewBuilder().build());

		overridePendingTransition(R.anim.animation, R.anim.animation2);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Disclaimer</font>"));

		getSupportActionBar().setIcon(R.drawable.adisclaimer);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// The single %s is filled with myData by String.format; any other percent sign added to
		// this template must be doubled.
		String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";
		String myData = "<p><strong>CONDITIONS FOR ACCESS AND USE</strong></p>\n" +
		"<p>BodyTruth is provided for information purposes only. Content at BodyTruth Application is intended to \n"
		+"  offer factual, up to date information on the subjects discussed, but in no way should it be regarded as \n" 
		+"  a complete analysis of these subjects. No claim is made as to the accuracy or authenticity of the \n" 
		+"  content of the application and results provided by the application. Example Software Co. does not accept any liability to any person for the \n" 
		+"  information or advice (or the use of such information or advice), which is provided in this application \n" 
		+"  or incorporated into it by reference.<br>\n" 
		+"  <br>\n" 
		+"  The application is not a substitute for the advice of a medical professional, and the information made \n" 
		+"  available on or through the application should not be relied upon when making medical decisions, or to \n" 
		+"  diagnose or treat a medical or health condition. Users should seek medical advice from a licensed \n" 
		+"  physician and not rely solely on information they may gather from secondary sources such as the \n" 
		+"  application or internet.<br>\n" 
		+"  <br>\n" 
		+"  By using this application you agree to the foregoing terms and conditions, which may from time to time \n" 
		+"  be changed or supplemented by Example Software Co. If you do not agree to the foregoing terms and \n"
		+"conditions, you should not install this application.</p>";

		WebView webView = (WebView) findViewById(R.id.webViewDisclaimerInfo);
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// reportActivityStart here and reportActivityStop in onStop are paired, so analytics
		// records the period the screen is visible.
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
		// Set after super.onBackPressed so that closing uses the left/right animations.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		MenuItem iteminfo = menu.findItem(R.id.itemInfo);
		// Both the info item and singlehistory are hidden, and no case below handles either id.
		iteminfo.setVisible(false);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		singlehistory.setVisible(false);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.itemHome:
			Intent ih = new Intent(getApplicationContext(), MainActivity.class);
			ih.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ih);
			super.finish();
			break;

		case R.id.itemHistory:
			// Opens historylist without extras, unlike the calculator screens, which pass
			// intActivityID to list.
			Intent i4 = new Intent(getApplicationContext(), historylist.class);
			startActivity(i4);

			break;

		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
			break;

		case R.id.itemRate:

			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// The market URI goes first; ActivityNotFoundException falls back to the web store
			// page for the same package name.
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
			}
			break;

		case R.id.itemLike:
			Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/healthapp"));
			startActivity(i2);

			break;

		default:

			// Ids without a case here go to the superclass and its result is returned; every
			// handled id returns true.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
