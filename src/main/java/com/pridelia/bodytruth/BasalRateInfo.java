/*
 * Shows a fixed explanation of basal metabolic rate in a WebView, with the same action bar
 * styling, analytics screen hit and banner ad as the calculator screen. It opens the shared SQLite
 * database only so the History menu item can check for ActId 2 rows before opening the list. The
 * menu hides the Info item, since this screen is the info page; the other items behave as in
 * BasalRate.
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

public class BasalRateInfo extends ActionBarActivity {

	SQLiteDatabase db;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);
		
		// Analytics
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Basal Metabolic Rate Information");
		t.send(new HitBuilders.AppViewBuilder().build());
		
	    // Ads
		
		this.adView = (AdView) this.findViewById(R.id.AdViewCommonInfo);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);
		
		// The ad view becomes visible only after an ad has loaded.
		this.adView.setAdListener(new AdListener() {
			      public void onAdLoaded() {
			          // Show the ad
					  adView.setVisibility(View.VISIBLE);
			  	}
			});
		
		// Animation
		overridePendingTransition(R.anim.animation, R.anim.animation2);
				
		// Action Bar
		getSupportActionBar().setIcon(R.drawable.rest);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
        ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
        bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Basal Metabolic Rate</font>"));
				
		// Web View
		final String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";
		
		final String myData = "- Basal  Metabolic Rate is the number of calories body burns at rest or lying down. This rate includes no activity except for basic organic bodily functions, such  as breathing and blood pumping.<br><br>\n"+
								"-  BMR generally decreases with age and with the decrease in lean body mass (as  may happen with aging).<br><br>\n"+
								"- Factors  that responsible for BMR include age, genetics, weight, heredity, body fat percentage and gender.<br><br>\n"+
								"- Due to  genetics, some people have higher metabolic rates than others.<br><br>\n"+
								"- Women  naturally have a lower BMR than men, as men usually have a lower percentage of body fat and a higher percentage of muscle.<br><br>\n"+
								"<strong>Why it is important?</strong><br>\n"+
								"1. BMR helps us to know how many calories we  need to maintain weight, lose weight (body fat) or gain weight (lean muscle).<br>" +
								"<br><i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i>" +
								"<br><br>";
		
		WebView webView = (WebView)findViewById(R.id.webViewCommonInfo);
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);
		
		// Creating the table if needed keeps the History query valid even when this screen opens
		// before any row has been saved.
		db = openOrCreateDatabase("BodyTruthdb", MODE_PRIVATE, null);
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
		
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
		// Closes the handle opened in onCreate; the History menu item relies on it until then.
		db.close();
	}
	
	@Override
	public void onBackPressed () {
	super.onBackPressed(); 
	// Plays the reverse animation pair after the default back handling.
	overridePendingTransition(R.anim.animleft, R.anim.animright);
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.main, menu);
		
		MenuItem iteminfo = menu.findItem(R.id.itemInfo);
		// Info is hidden here because this screen is the info page; single history is hidden as in
		// BasalRate.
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
			
			Intent iH = new Intent(getApplicationContext(),MainActivity.class);
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			// CLEAR_TOP returns to an existing MainActivity, and finish closes this screen as
			// well.
			super.finish();
			
			return true;
		case R.id.itemHistory:
			
			 // Counts rows saved with ActId 2. If there are any, the list screen opens with 2 as
			 // intActivityID; if there are none, a centred toast appears. The cursor is closed
			 // afterwards in both cases.
			 Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=2", null);
			 if(cursor.getCount()>0)
			 {
				 Intent i = new Intent(this, list.class);
				 i.putExtra("intActivityID", 2);
			     startActivity(i);
			 }
			 else
			 {
				 Toast toast = Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);
			     toast.setGravity(Gravity.CENTER, 0, 0);
			     toast.show();
			 }
			
			 cursor.close();
			return true;
		case R.id.itemAbout:
			
			Intent i1 = new Intent(getApplicationContext(),About.class);
			startActivity(i1);
			
			return true;
		case R.id.itemRate:
			
			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Falls back to the web listing when no app handles the market: scheme.
			try {
			    startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
			    startActivity(new Intent(Intent.ACTION_VIEW,
			            Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
			}
			
			return true;
	        case R.id.itemLike:
			
			Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/bodytruthapp"));
			startActivity(i2);
			
			return true;
		case R.id.itemDisclaimer:
			
			Intent iD = new Intent(getApplicationContext(),Disclaimer.class);
			startActivity(iD);
			
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
