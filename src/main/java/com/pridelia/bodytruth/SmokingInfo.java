/*
 * Shows a fixed page of smoking facts in a WebView, styled with a font from the app's assets,
 * under the same green action bar as the cost screen. It also opens the shared BodyTruthdb
 * database so that the History menu entry can check for saved rows with ActId 12 before opening
 * the list screen. The database is opened in onCreate and closed in onDestroy, and the menu
 * handlers use it in between.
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

public class SmokingInfo extends ActionBarActivity {
	/**
	 * Used only by the History menu entry, to count saved smoking-cost rows.
	 */
	SQLiteDatabase db;
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);	
		///////Analytics//////////
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Smoking Cost Information");
		// Sends one screen-view hit under this name each time the page is created.
		t.send(new HitBuilders.AppViewBuilder().build());
		///////Analytics//////////
	    
		//////////ADD MOB////////////
		//*******************************************Add Mob Code Snippet******************************************//
				
		adView = (AdView) this.findViewById(R.id.AdViewCommonInfo);

		AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest); 
		////////
		adView.setAdListener(new AdListener() {
	    	@Override
	    	public void onAdLoaded(){
	    		adView.setVisibility(View.VISIBLE);
	          }
	      });
		////////
		//*******************************************Add Mob Code Snippet******************************************//
		/////////////////////////////		
		overridePendingTransition(R.anim.animation, R.anim.animation2);
		getSupportActionBar().setIcon(R.drawable.smoke);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		////////////////SET TITLE COLOR
		ActionBar bar = getSupportActionBar();		
		bar.setDisplayUseLogoEnabled(true);
		// Same bar color and white HTML title as the cost screen, so the two screens look alike.
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Smoking Cost</font>"));
		////////////////SET TITLE COLOR
		////styling info//
		String htmlText = "<html><head>"
				+"<style>"
				+"@font-face{"
				+"font-family:'Cabin';"
				+"src:url('file:///android_asset/font/Cabin-Regular.otf');"
				+"}"
				+"body{"
				+"font-family:'Cabin';"
				+"}"
				+"</style>"
				+"</head>"
				+"<body> %s </body>"
				+"</html>";
		////styling info//
		//////CONTENT////////
		String myData = "- Smoking causes the cancer problems, heart problems. Because of single person many people are suffer from this disease.<br>\n"+
				"<br>- It calculates how many cigarettes you smoke a day and then calculates the annual cost of your habit.<br><br>\n"+
				"- A healthier smoke free population results in greater economic gains from increased productivity, reduced absenteeism and an increased workforce. "+
				"\n<p><strong>Drawback of smoking</strong><br>\n  -Inhaling tobacco smoke may cause damage to some organs and systems of the body.<br><br>\n"+
				"  -Increases risk of lung diseases and symptoms such as coughing and wheezing.<br><br>\n  - Raised blood pressure and heart rate.<br><br>\n  -"+
				" Cancer of the lung, mouth, nose, larynx, tongue, nasal sinus, oesophagus, throat, pancreas, bone marrow (myeloid leukaemia), kidney, cervix, ovary, ureter, liver, bladder, bowel and stomach."+
				"<br><br>\n  - Ulcers of the digestive system.<br><br>\n- Poor blood circulation in feet and hands, which can lead to pain and, in severe cases, gangrene and amputation.<br></p>\n"+
				"<strong>Benefits of quitting smoking</strong><br>\n  - Most of the nicotine is cleared from your body.<br>\n  - Blood pressure and heart rate drop towards normal levels.<br>\n  - Lungs are working more efficiently."+
				"<br>\n- Blood flow to fingers and toes, improves.<br><br>\n  <i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br><br>";
		//////CONTENT////////
		WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);    
		// String.format puts the content into the %s slot of the template, and the asset base URL
		// lets the @font-face rule load the Cabin font from the app's assets.
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);
   
		//////////////////First Time Database Creation / Opening Existing DB////////////////
		db=openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		// Created here as well, so the History query works even if the cost screen has never run;
		// "if not exists" keeps existing rows.
		db.execSQL("create table if not exists Histroy(" +
				"Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"ActId INTEGER, " +
				"Activity VARCHAR, " +
				"Result VARCHAR, " +
				"CDate VARCHAR)");		
	
		}//Oncreate
		
		@Override
		  protected void onStart() {
		    super.onStart();
		    // Reports visibility to analytics, paired with the stop report in onStop.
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
		    // Releases the handle opened in onCreate.
		    db.close();
		  }
		
@Override
public void onBackPressed() {
      super.onBackPressed();
      // Set after super so the leaving animation replaces the default one.
      overridePendingTransition(R.anim.animleft, R.anim.animright);
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.main, menu);
	//to set visibility
	MenuItem iteminfo=menu.findItem(R.id.itemInfo);
	// The info item is hidden because this activity is the info page; single history is hidden as
	// on the cost screen.
	iteminfo.setVisible(false);
	MenuItem singlehistory=menu.findItem(R.id.singlehistory);
	singlehistory.setVisible(false);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
switch (item.getItemId()) {
case R.id.itemHome :
	Intent iH = new Intent(getApplicationContext(), MainActivity.class);
	// CLEAR_TOP returns to an existing MainActivity instance, and finishing removes this page from
	// the back stack.
	iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(iH);
	SmokingInfo.super.finish();
	break;
	
case R.id.itemHistory :
	// Uses the same ActId 12 query as the cost screen, so both screens agree on whether history
	// exists.
	Cursor cursor1 = db.rawQuery("SELECT * FROM Histroy WHERE ActId=12", null);
    if (cursor1.getCount() > 0) {
    	Intent i = new Intent(this,list.class);
		i.putExtra("intActivityID", 12);
		startActivity(i);
	}
    else
	{
		Toast toast = Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();   
		
	}
	// Closed after the count is read, whichever branch ran.
	cursor1.close();
    break;
    
case R.id.itemAbout :
	Intent i = new Intent(getApplicationContext(), About.class); 
	startActivity(i);
    break;	
case R.id.itemRate:		
	// Falls back to the store's web page when no app handles the market URI.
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
	// Unhandled items go to the superclass; handled ones return true.
	return super.onOptionsItemSelected(item);
}
return true;
}//onOptionsitemselected

}///end class
