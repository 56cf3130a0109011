/*
 * Shows a static explanatory page about body fat percentage, with a reference chart, and handles
 * the shared options menu for this screen. onCreate logs a screen view to the analytics tracker,
 * requests a banner ad, styles the action bar and renders the HTML text into a WebView. It also
 * opens the shared BodyTruthdb database and creates the Histroy table if it is missing. The
 * History menu action uses that database handle, which onDestroy closes, so menu handling depends
 * on onCreate having run. onStart and onStop report to analytics so the tracked session matches
 * the activity's visible lifetime.
 */
package com.pridelia.bodytruth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class FatCalculatorInfo extends ActionBarActivity {
	SQLiteDatabase db;
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(
				BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Body Fat Calculator Information");
		t.send(new HitBuilders.AppViewBuilder().build());
		adView = (AdView) findViewById(R.id.AdViewCommonInfo);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The ad view is made visible only when the listener receives onAdLoaded; if no ad
		// arrives, it keeps whatever visibility the layout gave it.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(AdView.VISIBLE);
			}
		});

		// Sets the animations for the transition into this activity; onBackPressed applies the
		// reverse pair when leaving.
		overridePendingTransition(R.anim.animation, R.anim.animation2);
		// for icon
		getSupportActionBar().setIcon(R.drawable.fat);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// for title

		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html
				.fromHtml("<font color=\"White\">&nbsp;Body Fat Calculator</font>"));
		// Page template: the @font-face rule points at a font file in the app's assets, and
		// String.format below replaces %s with the body text.
		String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}"
				+ "body{font-family:'Cabin';}"
				+ "</style></head>"
				+ "<body> %s </body></html>";
		String myData = "- Body Fat is the percentage of our weight which is made of fat.<br><br>\n"
				+ "- Body fat scales and body composition monitors can help you monitor your  fat loss.<br><br>\n"
				+ "- Athletes  and Heavy Muscular people have high weight it doesn&rsquo;t means they are over fat.<br><br>\n"
				+ "<strong>Why it is important?</strong><br>\n"
				+ "1. If your body percentage is too high or even too  low, it can be indicative of the need for a change in lifestyle.<br>\n"
				+ "2. If person&rsquo;s body fat is high, then there is risk for many serious medical  conditions including heart disease, diabetes and even certain forms of cancer.<br>\n"
				+ "3. Your body fat percentage is what matters most when it comes to knowing if you are losing fat and not just weight.<br><br>\n"
				+ "<strong>Body fat percentage chart</strong>\n\n"
				+ "<table cellpadding=\"5\" align=\"center\"\" border=\"1px\" style=\"border-collapse:collapse\">\n"
				+ "  <tr bgcolor=\"#f5f5f5\">\n"
				+ "    <th><p>Parameter</p></th>\n"
				+ "    <th><p>Women </p></th>\n"
				+ "    <th><p>Men </p></th>\n" + "  </tr>\n" + "  <tr>\n"
				+ "    <td><p>Essential &#1642; of    Fat </p></td>\n"
				+ "    <td><p> &#60; 13&#1642; </p></td>\n"
				+ "    <td><p> &#60; 5&#1642; </p></td>\n" + "  </tr>\n"
				+ "  <tr>\n" + "    <td><p>Typical Athlete </p></td>\n"
				+ "    <td><p>14 - 20 </p></td>\n"
				+ "    <td><p>6 - 13 </p></td>\n" + "  </tr>\n" + "  <tr>\n"
				+ "    <td><p>Physically Fit </p></td>\n"
				+ "    <td><p>21 - 24 </p></td>\n"
				+ "    <td><p>14 - 17 </p></td>\n" + "  </tr>\n"
				+ "  <tr>\n" + "    <td><p>Acceptable </p></td>\n"
				+ "    <td><p>25 - 31 </p></td>\n"
				+ "    <td><p>18 - 24 </p></td>\n" + "  </tr>\n"
				+ "  <tr>\n" + "    <td><p>Obese </p></td>\n"
				+ "    <td><p>32&#1642; or more </p></td>\n"
				+ "    <td><p>25&#1642; or more </p></td>\n" + "  </tr>\n"
				+ "</table><br>\n"
				+ "<i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br><br>";

		WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);

		// For Database
		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		// This is the same statement HeartRate runs, so whichever screen opens first creates the
		// table and the others find it already in place.
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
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
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle opened in onCreate; the History menu query needs it open, so it is
		// usable only between onCreate and this point.
		db.close();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed has finished the activity, so the exit uses these
		// animations instead of the default ones.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		MenuItem iteminfo = menu.findItem(R.id.itemInfo);
		// Hides the Info and single-history entries of the shared menu on this screen, so
		// onOptionsItemSelected needs no case for them.
		iteminfo.setVisible(false);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		singlehistory.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.itemHome:
			Intent iH = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TOP returns to an existing MainActivity by removing the activities stacked
			// above it, and finish() also removes this one.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
			break;

		case R.id.itemHistory:

			// Looks for saved Histroy rows with ActId 3. With zero rows a centered toast is shown;
			// otherwise list is started with the same ID in the intActivityID extra. The cursor is
			// closed on both paths.
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId="
					+ 3 + "", null);
			if (cursor.getCount() <= 0) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"History not found!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else {
				Intent i = new Intent(this, list.class);
				i.putExtra("intActivityID", 3);
				startActivity(i);
			}
			cursor.close();
			break;
		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
			break;

		case R.id.itemRate:
			final String appName = getApplicationContext().getPackageName();
			// Tries the store app's market: scheme first; if no app handles it, startActivity
			// throws ActivityNotFoundException and the catch opens the store's web page with the
			// same package id.
			try {
				Uri uri = Uri.parse("market://details?id=" + appName);

				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(goToMarket);

			} catch (ActivityNotFoundException e) {

				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ appName));

				startActivity(intent);

			}
			break;
		case R.id.itemLike:
			Intent i2 = new Intent("android.intent.action.VIEW",
					Uri.parse("https://www.facebook.com/bodytruthapp"));
			startActivity(i2);
			break;

		case R.id.itemDisclaimer:
			Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
			startActivity(iD);
			break;
		default:
			// Items not handled here go to the superclass, and its result is returned; handled
			// items break out of the switch to return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
