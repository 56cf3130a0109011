/*
 * Shows a static information page for the breath-rate calculator: an age chart of breaths per
 * minute and notes on breathing practices, rendered as HTML in a WebView with a font from the app
 * assets. onCreate sends an analytics screen view, loads an ad, styles the action bar, fills the
 * WebView and opens the shared database. onStart and onStop report the activity to analytics, and
 * onDestroy closes the database. The database serves only the History menu item, which checks for
 * records with ActId 10 and opens the list screen for them. The menu matches BreathRate's, except
 * that the Info item is hidden because this is that page.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class BreathRateInfo extends ActionBarActivity {
	
	private AdView adView;
	 /**
	  * Opened in onCreate and closed in onDestroy; only the History menu item queries it.
	  */
	 SQLiteDatabase db;


	@Override
protected void onCreate(Bundle savedInstanceState) {


	super.onCreate(savedInstanceState);
	setContentView(R.layout.commoninfo_layout);
	
	// Google Analytics
	// Get tracker.
			
			Tracker t = ((BodyTruthGA) getApplication()).getTracker(
					BodyTruthGA.TrackerName.APP_TRACKER);

			// Set screen name.
			t.setScreenName("Breath Rate Respiration Information");

			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
	
	// Look up the AdView as a resource and load a request.
	adView = (AdView) this.findViewById(R.id.AdViewCommonInfo);
	
	 AdRequest adRequest = new AdRequest.Builder().build();
	 adView.loadAd(adRequest);
	 
	 // The ad view is made visible only once an ad loads.
	 adView.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		    	adView.setVisibility(View.VISIBLE);
		    }
		});
	 
		// Entry animation; onBackPressed plays the reverse pair.
		overridePendingTransition(R.anim.animation, R.anim.animation2);
		getSupportActionBar().setIcon(R.drawable.br);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
	    bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Breath Rate Respiration</font>")); 
	    
      // Page template whose single %s receives myData through String.format, so any literal
      // percent sign added here must be written as %%; the font-face rule points at a font in the
      // app assets.
      String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";

	        
	        // BreathRate multiplies by the midpoint of each range in this chart (35, 29, 25, 22,
	        // and 16 for both of the last two rows), so a changed range here leaves its figures
	        // unchanged.
	        String myData = "<p>- Breathing and Respiration rate calculate the breath and respiration rate based on age. It also explains the importance and meditation of breathing and respiration exercises.<br>\n"
	        +"<br>- Age and the approximate breathing count calculation per minute.</p>\n"
	        +"<p><strong>Breath count chart</strong>\n"
	        +"<table cellpadding=\"5\" align=\"center\" border=\"1px\" style=\"border-collapse:collapse\">\n"
	        +"  <tr>\n"
	        +"    <th bgcolor=\"#f5f5f5\"><p align=\"center\"><strong>Age</strong></p></th>\n"
	        +"    <th bgcolor=\"#f5f5f5\"><p align=\"center\"><strong>Breath Count / Minute</strong></p></th>\n"
	        +"  </tr>\n"
	        +"  <tr>\n"
	        +"    <td><p align=\"center\">&lt; 1</p></td>\n"
	        +"    <td><p align=\"center\">30 - 40</p></td>\n"
	        +"  </tr>\n"
	        +"  <tr>\n"
	        +"    <td><p align=\"center\">1 - 3</p></td>\n"
	        +"    <td><p align=\"center\">23 - 35</p></td>\n"
	        +"  </tr>\n"
	        +"  <tr>\n"
	        +"    <td><p align=\"center\">3 - 6</p></td>\n"
	        +"    <td><p align=\"center\">20 - 30</p></td>\n"
	        +"  </tr>\n"
	        +"  <tr>\n"
	        +"    <td><p align=\"center\">6 - 12</p></td>\n"
	        +"    <td><p align=\"center\">18 - 26</p></td>\n"
	        +"  </tr>\n"
	        +"  <tr>\n"
	        +"    <td><p align=\"center\">12 - 18</p></td>\n"
	        +"    <td><p align=\"center\">12 - 20</p></td>\n"
	        +"  </tr>\n"
	        +"  <tr>\n"
	        +"    <td><p align=\"center\">&gt; 18</p></td>\n"
	        +"    <td><p align=\"center\">12 - 20</p></td>\n"
	        +"  </tr>\n"
	        +"</table><br>\n"
	        +"- The following disciplines all pay attention on correct breathing:<br>\n"
	        +"1. Yoga<br>\n"
	        +"2. Meditation<br>\n"
	        +"3. Tai Chi<br>\n"
	        +"4. Martial Arts<br>\n  <br>\n"
	        +"  <i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br>\n"
	        +"  <br>";
	        
	        WebView webView=(WebView) findViewById(R.id.webViewCommonInfo);
	        
	        // The asset base URL lets the font-face url in the template resolve from the app
	        // assets; the data is declared as utf-8 HTML.
	        webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);
	        
	        // Creates the Histroy table if absent, with the same schema BreathRate uses, so the
	        // History query works whichever screen opened the database first.
	        db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null); 
	        db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
	       
	       
	}

@Override
protected void onStart() {
	super.onStart();

	// Report the activity start to Google Analytics
	GoogleAnalytics.getInstance(this).reportActivityStart(this);
}

@Override
protected void onStop() {
	super.onStop();

	// Stop the analytics tracking
	GoogleAnalytics.getInstance(this).reportActivityStop(this);
}

@Override
protected void onDestroy() {
	super.onDestroy();
	// Closes the database opened in onCreate; no menu action can query it afterwards.
	db.close();
}
	
	
      @Override
      public void onBackPressed() {
          super.onBackPressed();
          // Plays the exit animation after the activity finishes.
          overridePendingTransition(R.anim.animleft, R.anim.animright);
      }
      
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem iteminfo = menu.findItem(R.id.itemInfo);
        // Info is hidden since this activity is the Info page itself, and the single-history item
        // is hidden as in BreathRate.
        iteminfo.setVisible(false);
        MenuItem singlehistory = menu.findItem(R.id.singlehistory);
   	     singlehistory.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	  
    	  
        switch (item.getItemId()) {
       
        case(R.id.itemHome):
        	Intent iH = new Intent(getApplicationContext(), MainActivity.class);
        	// CLEAR_TOP returns to an existing MainActivity by closing the screens above it, and
        	// finish() drops this page too.
        	iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
        	super.finish();
        	break;
        case (R.id.itemHistory):
        	
        	// Checks for saved Breath Rate records, ActId 10, before opening the list; with none
        	// it shows a centred toast instead, and the cursor is closed on both paths.
        	Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId="+10,null);
			
		    if(cursor.getCount() <=0){
		    	
		    	
		    	Toast toast = Toast.makeText(getApplicationContext(), "History not found!",Toast.LENGTH_SHORT);
		        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
		        toast.show();
	    	    
		        cursor.close();
		        break;
		    }
		    
		    else{
	    	Intent i = new Intent(this, list.class); 

			// The list screen receives the same activity id through the intActivityID extra.
			i.putExtra("intActivityID", 10);

			startActivity(i); 
			
        	cursor.close();
        	break;
		    }
        case (R.id.itemAbout):
        	Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
			break;
        case (R.id.itemRate):
        	// Tries the store app first, falling back to the store's web page for this package
        	// when no activity can handle the market URI.
        	Uri uri = Uri.parse("market://details?id="+getApplicationContext().getPackageName());
        	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        	
        	try {
        	    startActivity(goToMarket);
        	} catch (ActivityNotFoundException e) {
        	    startActivity(new Intent(Intent.ACTION_VIEW,
        	        Uri.parse("https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName())));
        	}
        	break;
       case (R.id.itemLike):
    	   // Opens an external web page through whatever app handles the link.
    	   Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
    	   startActivity(i2);
		   break;
       case (R.id.itemDisclaimer):
       	Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
			startActivity(iD);
       	break;
        default:
            // Items not handled here go to the superclass; handled ones end at return true.
            return super.onOptionsItemSelected(item);
        }
       return true;
    }
}
