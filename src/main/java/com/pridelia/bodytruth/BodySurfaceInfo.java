/*
 * Shows a static help page about body surface area in a WebView, styled with a font from the app's
 * assets, beneath an ad banner and a themed action bar. It opens the same database as the
 * calculator and creates the Histroy table if missing, so its history menu item can count saved id
 * 17 records. The menu hides the info and single-history items, and each other item starts the
 * matching page or view intent.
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

public class BodySurfaceInfo extends ActionBarActivity {
	
	/**
	 * Opened and set up in onCreate, used only by the history menu item, and closed in onDestroy.
	 */
	SQLiteDatabase db;
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);
		
		// Gets the tracker
	    Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
	    t.setScreenName("Body Surface Area Information");
	    t.send(new HitBuilders.AppViewBuilder().build());
		
		// As on the calculator page, the banner becomes visible only after an ad loads.
		adView = (AdView) findViewById(R.id.AdViewCommonInfo);
        AdRequest adRequest = new AdRequest.Builder().build();
       	adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
		//animation for next page load
    	overridePendingTransition(R.anim.animation,R.anim.animation2);
    	getSupportActionBar().setIcon(R.drawable.bfs);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
         
        ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(true); // Enable show logo
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
        bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Body Surface Area</font>"));
    
        // Only this string is the format pattern, with %s as the one slot; a literal percent sign
        // added here would need doubling, while myData is passed in as an argument and needs no
        // escaping.
        String htmlText="<html><head><style>@font-face{font-family:'Cabin';"
			    +"src:url('file:///android_asset/font/Cabin-Regular.otf');}"
			    +"body{font-family:'Cabin';}</style></head>" +
			    "<body> %s </body></html>";
        
		// Special characters are written as HTML entities, such as &sup2; and &ndash;, so the text
		// stays plain ASCII.
		String myData = "<p>The body surface area (BSA) is the measured or calculated surface area of a human body. In consideration BSA is a better indicator of metabolic mass than body weight because it is less affected by abnormal adipose mass. The &quot;normal&quot; body surface area is generally taken to be 1.7 m&sup2;. Body surface area is used for a determining many medical measures.<br>\n  <br>\n<b>Uses of the BSA</b><br>\n-Renal clearance is usually divided by the BSA to gain an appreciation of the true required glomerular filtration rate (GFR).<br><br>\n-The Quetelet index uses a somewhat modified form of the BSA.<br><br>\n-The cardiac index is a measure of cardiac output divided by the BSA, giving a better approximation of the required cardiac output.<br><br>\n-Chemotherapy is often dosed according to the patient's BSA.<br><br>\n-Glucocorticoids dosing is also expressed in terms of BSA for calculating maintenance doses or to compare high dose use with maintenance requirement.<br>\n<br>\n<b>Average values of BSA</b></p>\n<table align=\"center\" border=\"1px\" style=\"border-collapse:collapse\">\n  <tr>\n    <td><div align=\"center\">Neonate (newborn) </div></td>\n    <td><div align=\"center\">0.25     m&sup2;</div></td>\n  </tr>\n  <tr>\n    <td> <div align=\"center\">Child of 2 years </div></td>\n    <td><div align=\"center\">0.5     m&sup2;</div></td>\n  </tr>\n  <tr>\n    <td><div align=\"center\">9 years </div></td>\n    <td><div align=\"center\">1.07     m&sup2;</div></td>\n  </tr>\n  <tr>\n    <td><div align=\"center\">10 years</div></td>\n    <td><div align=\"center\">1.14     m&sup2;</div></td>\n  </tr>\n  <tr>\n    <td><div align=\"center\">12&ndash;13 years</div></td>\n    <td><div align=\"center\">1.33     m&sup2;</div></td>\n  </tr>\n  <tr>\n    <td><div align=\"center\">Women</div></td>\n    <td><div align=\"center\">1.6     m&sup2;</div></td>\n  </tr>\n  <tr>\n    <td><div align=\"center\">Men</div></td>\n    <td><div align=\"center\">1.9     m&sup2; </div></td>\n  </tr>\n</table><br><br>\t\n<i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br><br>";
		WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
		// The asset base URL lets the page load the font file from the app's assets, and the utf-8
		// label matches the entity-encoded text.
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);
		// The table is created here too, so the history count below works even if the calculator
		// has never been opened.
		db = openOrCreateDatabase("BodyTruthdb",MODE_PRIVATE,null);
         db.execSQL("create table if not exists Histroy" +
 					"(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
	}
	@Override
	protected void onStart() {	
		super.onStart();
		// The start report is paired with the stop report in onStop.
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
		// Closes the handle from onCreate, after which the history item can no longer query.
		db.close();
	}
	
	 @Override
	 public void onBackPressed() {
		 super.onBackPressed();
		 overridePendingTransition(R.anim.animleft,R.anim.animright);
	 }
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{    
		getMenuInflater().inflate(R.menu.main, menu);  
		// This page is itself the info page, so its own info item is hidden, as is the
		// single-history item.
		final MenuItem iteminfo = menu.findItem(R.id.itemInfo);
		iteminfo.setVisible(false);
		final MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		singlehistory.setVisible(false);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId())
		 {
		 case R.id.itemHome:
			 Intent iH = new Intent(getApplicationContext(), com.pridelia.bodytruth.MainActivity.class);
			 iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		     startActivity(iH);	     
		     super.finish();
		     break;
		 case R.id.itemHistory:
			 // This query uses the same id 17 that the calculator saves under; it only counts rows
			 // to decide whether to open the list.
			 final Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId = 17", null);
		        if (cursor.getCount() > 0) {        	 
		        	 Intent i = new Intent(this, list.class);
		        	 i.putExtra("intActivityID", 17);
					 startActivity(i);			      
		        } else{
		        	Toast toast = Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);  
		        	toast.setGravity(Gravity.CENTER, 0, 0);
			        toast.show();
		        }
			 cursor.close();
			 break;
		 case R.id.itemAbout:
		        Intent i1 = new Intent(getApplicationContext(), About.class);
			    startActivity(i1);
		        break;
		 case R.id.itemRate:
			 // The store app is tried first; if no app handles the intent, the store's web page
			 // opens instead.
			 Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			 Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			 try {
			    startActivity(goToMarket);
			 } catch (ActivityNotFoundException e) {
			    startActivity(new Intent(Intent.ACTION_VIEW,
			        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
			 }
			 break;
		 case R.id.itemLike:
		        Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
			    startActivity(i2);
			 break;
		 case R.id.itemDisclaimer:
		        Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
			    startActivity(iD);
			 break;
		        default:
			        return super.onOptionsItemSelected(item);
		    
		 }
		return true;
	}

}
