/*
 * Calorie Needs information screen: it renders a fixed HTML page about calories and food energy in
 * a WebView, using the same analytics, banner ad and action bar styling as the calculator screen.
 * It opens BodyTruthdb and creates the Histroy table if absent so its menu can check for saved
 * calorie records (ActId 4) before opening the history list. onDestroy closes that connection. The
 * menu is the shared main menu with the info and single-history items hidden.
 */
package com.pridelia.bodytruth;

import android.content.ActivityNotFoundException;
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
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class CalorieInfo extends ActionBarActivity {

	/**
	 * Open from onCreate until onDestroy; only the history menu item uses it.
	 */
	SQLiteDatabase db;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.commoninfo_layout);

		///////////////// Google Analytics /////////////////
		Tracker t = ((BodyTruthGA) getApplication())
				.getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		// One screen-view hit is sent per onCreate, so a recreated activity reports again.
		t.setScreenName("Calorie Needs Information");
		t.send(new HitBuilders.AppViewBuilder().build());
		///////////////// Google Analytics /////////////////

		///////////////// Google Ads /////////////////
		adView = (AdView) this.findViewById(R.id.AdViewCommonInfo);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// The banner is revealed only once an ad loads.
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
		///////////////// Google Ads /////////////////

		// Transitions
		overridePendingTransition(R.anim.animation, R.anim.animation2);

		// Action Bar Design
		getSupportActionBar().setIcon(R.drawable.calorie);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayUseLogoEnabled(true);
		ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		ab.setTitle((Html.fromHtml("<font color=\"White\">"
				+ "&nbsp;Calorie Needs" + "</font>")));

		// Page template whose single %s receives myData through String.format, so the template
		// itself must hold no other % character; myData may contain one, since it is passed as an
		// argument.
		String htmlText = "<html><head>"
				+ "<style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style>"
				+

				"</head><body> %s </body></html>";

		// Body markup: short notes on calories, then a table giving kilojoules and calories per
		// gram and per ounce for each food component.
		String myData = "- Calorie is energy  acquired by eating food, water. Human body needs calorie to survive.<br><br>\n"
				+ "- Calories are provided by fats, carbohydrates, and proteins.<br><br>\n"
				+ "<strong>Why it is important?</strong><br>\n"
				+ "1. When you consume more calories than your body  burns, your body stores these extra calories as fats and you gain weight.<br><br>\n"
				+ "<strong>For normal calorie calculation</strong><br>\n"
				+ "- Calorie balance  is factor to determine overall health.<br>\n"
				+ "- During growth  period of the body, adequate supply of calories are necessary.<br><br>\n"
				+ "<strong>Energy of food component</strong> <br>\n"
				+ "<table cellpadding=\"5\" align=\"center\"\" border=\"1px\" style=\"border-collapse:collapse\">\n"
				+ "  <tr bgcolor=\"#f5f5f5\">\n"
				+ "    <th width=\"111\" valign=\"top\"><br>\n"
				+ "        <strong>Food Components</strong> </td>\n"
				+ "    <th><p><strong>KJ per Gram</strong> </p></th>\n"
				+ "    <th><p><strong>Calorie per Gram</strong> </p></th>\n"
				+ "    <th><p><strong>KJ per Ounce</strong> </p></th>\n"
				+ "    <th><p><strong>Calorie per Ounce</strong> </p></th>\n"
				+ "  </tr>\n" + "  <tr>\n"
				+ "    <td><p>Fat </p></td>\n"
				+ "    <td><p>37</p></td>\n" + "    <td><p>8.8</p></td>\n"
				+ "    <td><p>1,049</p></td>\n"
				+ "    <td><p>249</p></td>\n" + "  </tr>\n" + "  <tr>\n"
				+ "    <td><p>Protein </p></td>\n"
				+ "    <td><p>17</p></td>\n" + "    <td><p>4.1</p></td>\n"
				+ "    <td><p>482</p></td>\n" + "    <td><p>116</p></td>\n"
				+ "  </tr>\n" + "  <tr>\n"
				+ "    <td><p>Carbohydrates </p></td>\n"
				+ "    <td><p>17</p></td>\n" + "    <td><p>4.1</p></td>\n"
				+ "    <td><p>482</p></td>\n" + "    <td><p>116</p></td>\n"
				+ "  </tr>\n" + "  <tr>\n"
				+ "    <td><p>Fiber</p></td>\n" + "    <td><p>8</p></td>\n"
				+ "    <td><p>1.9</p></td>\n"
				+ "    <td><p>227</p></td>\n" + "    <td><p>54</p></td>\n"
				+ "  </tr>\n" + "  <tr>\n"
				+ "    <td><p>Ethanol</p></td>\n"
				+ "    <td><p>29</p></td>\n" + "    <td><p>6.9</p></td>\n"
				+ "    <td><p>822</p></td>\n" + "    <td><p>196</p></td>\n"
				+ "  </tr>\n" + "  <tr>\n"
				+ "    <td><p>Organic acids</p></td>\n"
				+ "    <td><p>13</p></td>\n" + "    <td><p>3.1</p></td>\n"
				+ "    <td><p>369</p></td>\n" + "    <td><p>88</p></td>\n"
				+ "  </tr>\n" + "</table><br>\n"
				+ "<i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br><br>";

		WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);

		// The assets folder is the base URL, so relative references in the page resolve against
		// bundled assets, and the font face loads from the asset path named in the template.
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);

		// Database Creation
		db = openOrCreateDatabase("BodyTruthdb", MODE_PRIVATE, null);
		// Same schema as in Calorie, so the history query works whichever screen runs first and
		// finds zero rows on a fresh database.
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
	}

	///////////////// Google Analytics /////////////////
	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with reportActivityStop in onStop so the tracker sees this screen's visible span.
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
		// Releases the connection opened in onCreate.
		db.close();
	}

	///////////////// Google Analytics /////////////////

	// Back Button
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}

	// Top Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem iteminfo = menu.findItem(R.id.itemInfo);
		// The info item, which Calorie uses to open this screen, is hidden here together with
		// single-history.
		iteminfo.setVisible(false);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		singlehistory.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.itemHome:
			Intent iH = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TOP brings back the existing MainActivity and drops the screens above it;
			// finish() ends this one.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
			break;
		case R.id.itemHistory:
			// Counts calorie rows with ActId 4: any saved row opens the list with intActivityID 4,
			// none shows a centred toast, and the cursor is closed either way.
			Cursor cursor = db.rawQuery(
					"SELECT * FROM Histroy WHERE ActId = 4", null);
			if (cursor.getCount() > 0) {
				Intent i = new Intent(CalorieInfo.this, list.class);
				i.putExtra("intActivityID", 4);
				startActivity(i);
			} else {
				Toast t1 = Toast.makeText(getApplicationContext(),
						"History not found!", Toast.LENGTH_SHORT);
				t1.setGravity(Gravity.CENTER, 0, 0);
				t1.show();
			}
			cursor.close();
			break;
		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
			break;
		case R.id.itemRate:
			Uri uri = Uri.parse("market://details?id="
					+ this.getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				// Opens the store listing through the market scheme and falls back to the web
				// listing if no app handles it.
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ this.getApplicationContext().getPackageName())));
			}
			break;
		case R.id.itemLike:
			Intent i2 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://social.example/healthapp"));
			startActivity(i2);
			break;
		case R.id.itemDisclaimer:
			Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
			startActivity(iD);
			break;
		default:
			// Unhandled ids go to the superclass, which decides the return value; handled ones
			// return true below.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
