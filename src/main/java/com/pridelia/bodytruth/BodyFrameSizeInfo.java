/*
 * Shows a fixed explanation of body frame size in a WebView, with the same action bar styling, ad
 * banner, Analytics hits and options menu as the calculator screen. onCreate fills an HTML
 * template with the text block and loads it against an asset base URL, so the stylesheet's font
 * file can be found. The database is opened only so the History menu item can count saved ActId 9
 * rows before it opens list. The menu matches the calculator's, except that the info item is
 * hidden here.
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

public class BodyFrameSizeInfo extends ActionBarActivity {

	SQLiteDatabase db;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);		
		
		/**** applying GoogleAnalytics to get track of activity ****/
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Body Frame Size Information");
		t.send(new HitBuilders.AppViewBuilder()
			.build());
		
		
		adView = (AdView)this.findViewById(R.id.AdViewCommonInfo);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner is made visible only after an ad has loaded.
		adView.setAdListener(new AdListener (){
			public void onAdLoaded(){
				adView.setVisibility(View.VISIBLE);
			}
		});	         
		overridePendingTransition(R.anim.animation, R.anim.animation2);
			
		
		/**** setting action-bar icon and action-bar title ***/
		getSupportActionBar().setIcon(R.drawable.bfs);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Body Frame Size</font>"));
		// htmlText is the format string with one %s slot, so a literal percent sign added to it
		// must be written %%; myData is the argument and may contain % freely.
		String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";
		String myData="<p>-Frame size is a description of the supportive structure of the skeleton that is used to adjust for skeletal mass and size in measures of body composition and weight.<br><br>\n" +
				"-Bone structure varies in size from person to person. In order to determine your optimal weight, researchers added frame size as a factor.<br><br>\n" +
				"-Body frame sizes for both men and women are typically categorized into three categories: small frame, medium frame and large frame.</p>\n" +
				"-Knowing your body frame size helps your to decide whether you need to lose weight or vice versa.<br><br>"+
				"-It is not sufficient to measure only the weight to give the real picture of your health.  You need to " +
				"get a more comprehensive idea about your health, by also determining body frame size."+
				"<br><br>The way to measure your body frame size is by measuring your wrist circumference in relation to your height.<br><br>" +
				"<br>  \n  <i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br>"+							
				"\n  <br>";
	         
		WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);
		
		/* Database Creation */
		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
        // Same statement as the calculator screen; the table must exist before the History query
        // below runs.
        db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle opened in onCreate; the History item uses it until this point.
		db.close();
	}
	
	
	@Override//slide-out transition when going back
	public void onBackPressed() {
	    super.onBackPressed();  
	    overridePendingTransition(R.anim.animleft, R.anim.animright);
	}
	
	@Override // for creating menu icons
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		
		
		 // The info item is hidden because this screen is the info page; singlehistory is hidden
		 // here as on the calculator.
		 MenuItem iteminfo = menu.findItem(R.id.itemInfo);
         iteminfo.setVisible(false);
         
         MenuItem singlehistory= menu.findItem(R.id.singlehistory);
         singlehistory.setVisible(false);
         
         return true;
	}
	
	
	@Override // On selection of menu item
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.itemHome://Going to our Home activity on click of HOME
			Intent iH = new Intent(getApplicationContext(), MainActivity.class); 
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//it clear all the previous activity so it call the main activty
			startActivity(iH);
			 super.finish();//finishing the present activity
			break;
			
		case R.id.itemHistory:// to get activity full history
			// Counts saved rows for ActId 9, the calculator's id; with none a centred toast
			// appears, otherwise list opens with that id.
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=9", null);
	        int cnt=cursor.getCount();
	        
	        if(cnt<=0)
	        {
	            Toast toast=  Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);
	            toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show();
	        }
	        else
	        {
	        	Intent i= new Intent(this, list.class);	        	
	            i.putExtra("intActivityID", 9);
	            startActivity(i);	        
	        }
			cursor.close();
			break;
			
		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(), About.class); 
			startActivity(i1);
			break;
		case R.id.itemRate:
			// Tries the market: scheme first and falls back to the web store page when no app can
			// handle it.
			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
			         startActivity(goToMarket);
			     }
			catch (ActivityNotFoundException e)
			     {
			startActivity(new Intent(Intent.ACTION_VIEW,
			Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
			     }
			break;
		case R.id.itemLike:/* open the Facebook page */
			Intent i2 = new Intent(Intent.ACTION_VIEW, 
									Uri.parse("https://www.facebook.com/examplepage")); 
			startActivity(i2);
			break;
		case R.id.itemDisclaimer:
			Intent iD = new Intent(getApplicationContext(), Disclaimer.class); 
			startActivity(iD);
			break;
		default:
			
			// Unhandled items go to the superclass; each handled case breaks out to return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
