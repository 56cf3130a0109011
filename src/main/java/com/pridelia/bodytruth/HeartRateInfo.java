/*
 * Shows a fixed information page about target heart rate. onCreate reports a screen view to the
 * app's analytics tracker, requests a banner ad that is made visible once it loads, styles the
 * action bar, and renders static HTML in a WebView with a bundled font. It also opens the app
 * database and creates the Histroy table if it is absent, because the History menu item queries
 * that table for activity id 8. The database handle lives from onCreate until onDestroy closes it,
 * and the other menu items start other screens or external views.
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

public class HeartRateInfo extends ActionBarActivity
{
	/**
	 * Opened in onCreate and closed in onDestroy; onOptionsItemSelected queries it, which only
	 * works between those two callbacks.
	 */
	SQLiteDatabase db;
	private AdView adView; 
	@Override
	 protected void onCreate(Bundle savedInstanceState)
	 {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.commoninfo_layout);
	        
	        // The cast requires the application class to be BodyTruthGA, or it throws at startup;
	        // every visit is reported under this one fixed screen name.
	        Tracker t = ((BodyTruthGA)getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
	        t.setScreenName("Target Heart Rate Information");
	        t.send(new HitBuilders.AppViewBuilder().build());
	        /*********************Adding Ads***************************************/
			adView = (AdView)findViewById(R.id.AdViewCommonInfo); 
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			// The ad view is made visible only in onAdLoaded, so a request that fails or never
			// returns leaves the view with whatever visibility the layout gave it.
			adView.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					adView.setVisibility(View.VISIBLE);
				}
			});
				
			/*********************Ads upto here***************************************/
			overridePendingTransition(R.anim.animation, R.anim.animation2);
		    getSupportActionBar().setIcon(R.drawable.heart);
		    getSupportActionBar().setDisplayShowHomeEnabled(true);
		    final ActionBar bar = getSupportActionBar();
		    bar.setDisplayUseLogoEnabled(true);
		    bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		    // Passing the title through Html.fromHtml lets the font tag colour it white against
		    // the green bar set just above.
		    bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Target Heart Rate</font>"));
		    
			String myData = "";
			// Only this string is parsed as a format pattern; its single %s receives myData. A
			// literal percent sign added here must be written as %% or String.format throws, while
			// percent signs inside myData are safe because an argument is not parsed.
			String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";

			// The chart values are fixed text and are not computed from any age the user enters.
			myData="- Maximum number of heart rate is measure of the maximum number of times your heart can safely beat per minute.<br><br>\n"+
					"- This can be calculate with the help of age.<br><br>\n"+
					" "+
					" - Normal heart rate for age of 6 to 15 years is 70 to 100 beats per minute and for adults, it is 60 to 100 beats per minute.<br><br>\n"+
					"- Target heart rate calculation can be determined for any age and activity level.<br><br>\n"+
					"<strong>Target heart rate chart</strong><br>\n"+
					" <table cellpadding=\"5\" align=\"center\"\" border=\"1px\" style=\"border-collapse:collapse\">\n"+
					"   <tr bgcolor=\"#f5f5f5\">\n"+
					"     <th><p align=\"center\"><strong>Heart Rate Zone</strong> </p></th>\n"+
					"     <th><p align=\"center\"><strong>Beats Per Minute</strong> </p></th>\n"+
					"   </tr>\n"+
					"   <tr>\n"+
					"     <td><p align=\"center\">Maximum    Heart Rate</p></td>\n"+
					"     <td><p align=\"center\">189</p></td>\n"+
					"   </tr>\n"+
					"   <tr>\n"+
					"     <td><p align=\"center\">90&#1642;    Anaerobic</p></td>\n"+
					"     <td><p align=\"center\">170</p></td>\n"+
					"   </tr>\n"+
					"   <tr>\n"+
					"     <td><p align=\"center\">80&#1642;   Interval Training</p></td>\n"+
					"     <td><p align=\"center\">153</p></td>\n"+
					"   </tr>\n"+
					"   <tr>\n"+
					"     <td><p align=\"center\">70&#1642;   Aerobic</p></td>\n"+
					"     <td><p align=\"center\">133</p></td>\n"+
					"   </tr>\n"+
					"   <tr>\n"+
					"     <td><p align=\"center\">60&#1642;    Light</p></td>\n"+
					"     <td><p align=\"center\">113</p></td>\n"+
					"   </tr>\n"+
					" </table> \n"+
					"<br>\n"+
					"  <strong>Why it is important?</strong><br>\n"+
					"1. Reduce the risk for heart disease, high blood pressure, diabetes, and stroke.<br>\n"+
					"2. Control your weight.<br>\n"+
					"3. Lower cholesterol and high blood pressure.<br>\n"+
					"4. Reduce stress.<br>\n"+
					"5. For normal heart rate moderate exercise for 30 to 60 minutes on most days is good.<br>\n"+
					"  <br>\n"+
					"  <i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br><br>";
			
			WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
			// The asset base URL is what lets the @font-face rule in htmlText load the font file
			// from the app's assets folder.
			webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);
			
			// The same database name and table layout are used by this file's other screen, so
			// either screen may create the table first. "If not exists" makes the statement do
			// nothing when the table is already there, so the History query below does not fail on
			// a missing table.
			db = openOrCreateDatabase("BodyTruthdb",MODE_PRIVATE, null);
			db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, "
		            + "ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
	 }
	 @Override
		protected void onStart()
		{
			super.onStart();
			// Start and stop reports are paired in onStart and onStop so analytics can time each
			// visible period of the screen.
			GoogleAnalytics.getInstance(this).reportActivityStart(this);	
		}
		@Override
		protected void onStop()
		{
			super.onStop();
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Closed here because the handle was opened in onCreate; no menu action can run after
			// this.
			db.close();
		}
	   
		@Override
		  public void onBackPressed() {
		    super.onBackPressed();   
		    // Plays the reverse of the animation pair applied when the screen opened.
		    overridePendingTransition(R.anim.animleft, R.anim.animright);
		  }
	 
	 @Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
			// Inflate the menu items to the action bar
			 
			getMenuInflater().inflate(R.menu.main, menu);	
			// Hides the info and single-history entries of the shared main menu. findItem returns
			// null for an id the menu lacks, and setVisible would then throw, so the menu resource
			// must define both ids.
			MenuItem iteminfo= menu.findItem(R.id.itemInfo);
			iteminfo.setVisible(false);
			MenuItem singlehistory= menu.findItem(R.id.singlehistory);
			singlehistory.setVisible(false);
			return true;
		}
	 
	 //Menu Select Listener
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			switch(item.getItemId())
			{
			case R.id.itemHome:
				Intent iH = new Intent(getApplicationContext(),MainActivity.class);
				// CLEAR_TOP closes any activities above an existing main screen instead of
				// stacking a new one, and finish also ends this screen.
				iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(iH);
				super.finish();
				break;
			
			case R.id.itemHistory:
				// The id is built into the SQL text, giving "SELECT * FROM Histroy WHERE ActId =
				// 8". The list screen is opened with the same value 8 as intActivityID. With zero
				// matching rows a centred toast is shown instead. The cursor is closed on both
				// paths.
				String strActivityID="8";
				Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId = "+strActivityID,null);
				if(cursor.getCount() > 0)
				{
					Intent i = new Intent(this,list.class);
					i.putExtra("intActivityID", 8);
					startActivity(i);
				}
				else
				{
					Toast toast = Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				cursor.close();
				break;
				
			case R.id.itemAbout:
				Intent i1 = new Intent(getApplicationContext(),About.class);
				startActivity(i1);
				break;
			
			case R.id.itemRate:
				Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
		    	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		    	try
		    	{
		    	    // The market scheme is tried first; if no installed app handles it,
		    	    // ActivityNotFoundException falls back to the store's web page for the same
		    	    // package name.
		    	    startActivity(goToMarket);
		    	} 
		    	catch (ActivityNotFoundException e)
		    	{
		    	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
		    	}
				break;
				
			case R.id.itemLike:
				Intent i2 = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/examplehealthapp"));
				startActivity(i2);
				break;
				
			case R.id.itemDisclaimer:
				Intent iD = new Intent(getApplicationContext(),Disclaimer.class);
				startActivity(iD);
				break;
				
			default:
				// Ids not handled here go to the base class; every handled case breaks out and
				// returns true to consume the click.
				return super.onOptionsItemSelected(item);
			}	
			return true;
		}

}
