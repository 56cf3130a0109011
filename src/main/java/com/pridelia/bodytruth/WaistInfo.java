/*
 * Shows a fixed HTML explanation of the waist-to-hip ratio, with a risk chart, in a WebView that
 * uses a font from the app's assets. It reuses the shared main menu and opens the same history
 * database, so its History item can count rows with activity id 7 before it starts the list
 * screen. The database is opened at the end of onCreate and closed in onDestroy. Analytics, the
 * banner ad and the transitions follow the same pattern as the calculator screen.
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

public class WaistInfo extends ActionBarActivity {
	/**
	 * Used only by the History menu item on this screen; opened in onCreate and closed in
	 * onDestroy.
	 */
	SQLiteDatabase db;
	private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoninfo_layout);
        // Sends a screen-view hit under this name; the cast requires the Application object to be
        // a BodyTruthGA.
        Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
        t.setScreenName("Waist Hip Ratio Information");
        t.send(new HitBuilders.AppViewBuilder().build());
        
        adView = (AdView)findViewById(R.id.AdViewCommonInfo);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only once an ad has loaded.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
               adView.setVisibility(View.VISIBLE);

            }

        });
       
        // Entry transition; onBackPressed plays the reverse pair on exit.
        overridePendingTransition(R.anim.animation,R.anim.animation2);
        getSupportActionBar().setIcon(R.drawable.waist);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
        bar.setTitle(Html.fromHtml("<font color=\"White\">" + "&nbsp;" + "Waist Hip Ratio" + "</font>"));
        
        String htmlText = "<html><head>"
    			+ "<style>@font-face{font-family:'Cabin';"
    		+"src:url('file:///android_asset/font/Cabin-Regular.otf');"
    		+ "}"
    		+ "body{font-family:'Cabin';}</style></head>"
    		+"<body> %s </body></html>";
        // The literal newlines don't affect layout because the WebView renders HTML, so the br
        // tags produce the line breaks. The chart states the same cutoffs Waist.Calculate grades
        // with: female 0.80 and 0.85, male 0.95 and 1.0.
        String myData ="-Waist-to-Hip Ratio (WHR) looks at the proportion of fat stored on your body in the waist and hip areas."
    				+"<br><br>-Your waist to hip ratio is an important tool  that helps you determine your overall health risk. "
    	    	    +"<br><br>\n"
    	    	    +"-Waist-to-Hip Ratio (WHR) looks at the proportion of fat stored on your body in the waist and hip areas."
    	    	    +"<br><br> \n"
    	    	    +"-There are two types of body shapes that are according to fat stored in : around the abdomen (the apple shape) and around the hips (the pear shape).\n"
    	    	    +"<br><br>-People who tend to gain weight/fat mostly in their hips and buttocks have roughly a pear body shape, while people who tend to gain weight/fat in their abdomen have an apple body shape.\n"
    				+"<br><br>"
    	    	    +"-Having the apple body shape puts people at higher risk for health problems than having a pear shaped body. \n"
    	    	    +"<br><br>-Some of the risk factors associated with an apple shape are obesity, diabetes, coronary heart disease, and hypertension."
    	    	    +"<br><br>\n"
    				+"<strong>Why  it is important?</strong><br>\n"
    	    	    +"1. People with more weight around their waist are at  greater risk of lifestyle related diseases such as heart disease and diabetes  than those with weight around their hips. <br>\n"
    	    	    +"2. It help to track weight loss process.<br><br>\n"
    	    	    +"<b>Waist hip ratio chart </b><br>"
    	    	    +"<table cellpadding=\"5\" align=\"center\"\" border=\"1px\" style=\"border-collapse:collapse\">\n"
    	    	    +"  <tr bgcolor=\"#f5f5f5\">\n"
    	    	    +"    <th><p>Female</p>\n"
    	    	    +"    <th><p>&nbsp;Male </p>\n"
    	    	    +"    <th><p>&nbsp;Health Risk<br>\n"
    	    	    +"      Based Solely on WHR</p>\n"
    	    	    +"  </tr>\n"
    	    	    +"  <tr>\n"
    	    	    +"    <td><p>0.80 or below </p></td>\n"
    	    	    +"    <td><p>0.95 or below </p></td>\n"
    	    	    +"    <td><p>Low    Risk</p></td>\n"
    	    	    +"  </tr>\n"
    	    	    +"  <tr>\n"
    	    	    +"    <td><p>&nbsp;0.81 to 0.85 </p></td>\n"
    	    	    +"    <td><p>0.96 to 1.0 </p></td>\n"
    	    	    +"    <td><p>Moderate    Risk</p></td>\n"
    	    	    +"  </tr>\n"
    	    	    +"  <tr>\n"
    	    	    +"    <td><p>&nbsp;0.85+ </p></td>\n"
    	    	    +"    <td><p>1.0+ </p></td>\n"
    	    	    +"    <td><p>High    Risk</p></td>\n"
    	    	    +"  </tr>\n"
    	    	    +"</table>\n"
    	    	    +"<p>Note :<br>a) Men : WHR of 0.95 or higher indicates health risk.<br>\n"
    	    	    +"&nbsp;&nbsp;&nbsp;Women : WHR of 0.80 or higher indicates health risk.<br>\n"
    	    	    +"b) WHR is not considered to be as valid for children, people who are  less than five feet tall or who have a body mass index (BMI) of 35 or above.</p>"
    				+"<br><i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br><br>";
      	  WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
          // With the asset folder as base URL the font reference can resolve, and the page is
          // declared as UTF-8 HTML.
          webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText,myData), "text/html", "utf-8", null);
     
          // Same create-if-missing statement as the calculator screen, so the History query has a
          // table to read even when this screen opens the database first.
          db = openOrCreateDatabase("BodyTruthdb",Context.MODE_PRIVATE, null);
  		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		// Pairs with reportActivityStop in onStop so analytics records when this screen is
		// visible.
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
		// Releases the handle that only the History item uses on this screen.
		db.close();
	}

    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// Exit transition played after the default back handling finishes the activity.
		overridePendingTransition(R.anim.animleft,R.anim.animright);
	}
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// The info item is hidden here, and the switch below has no case for it; the
		// single-history item is hidden as well.
		MenuItem iteminfo = menu.findItem(R.id.itemInfo);
		iteminfo.setVisible(false);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		singlehistory.setVisible(false);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each handled item returns true, and any unmatched id goes to the superclass.
		switch (item.getItemId()) {

		case R.id.itemHome:
		{
			Intent iH= new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TOP with finish() brings back an existing main screen instead of adding
			// another copy to the stack.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
		}
		return true;
		case R.id.itemHistory:
		{
			// With no rows for activity id 7 a centered toast is shown, otherwise the list screen
			// opens filtered by that id.
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=7",null);
			int rows = cursor.getCount();
			if(rows<=0){
				Context context = getApplicationContext();
				CharSequence text = "History not found!";
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(context, text, duration);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else{
				Intent i = new Intent(this, list.class);
				i.putExtra("intActivityID", 7);
				startActivity(i);
			}
			// The cursor is closed whichever branch ran, once its count has been read.
			cursor.close();
		}
		return true;
		case R.id.itemAbout:
		{
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
		}
		return true;
		case R.id.itemRate:
		{
			// Opens the store app through the market scheme and falls back to the web store page
			// if no app can handle that URI.
			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
			}
		}
		return true;
		case R.id.itemLike: {
			Intent i2 = new Intent(Intent.ACTION_VIEW,Uri.parse("https://social.example/sampleapp"));
			startActivity(i2);
		}
		return true;
		case R.id.itemDisclaimer:
		{
			Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
			startActivity(iD);
		}
		return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
