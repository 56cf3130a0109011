/*
 * Shows a fixed information page about ovulation and fertile days, styled and wired like the other
 * information screens. onCreate sends an analytics screen view, starts a banner ad that becomes
 * visible when it loads, sets a green action bar with a white title, and renders static HTML in a
 * WebView using a font from the app's assets. It then opens the app database and ensures the
 * Histroy table exists. The History menu item looks in that table for rows with activity id 15.
 * The handle is released in onDestroy, and onStart and onStop report visible periods to analytics.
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

public class OvulationInfo extends ActionBarActivity {
	
	/**
	 * Valid from onCreate until onDestroy closes it; the History menu case depends on it being
	 * open.
	 */
	SQLiteDatabase db;
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);
		
		// Requires the application object to be BodyTruthGA, or the cast throws. Every visit is
		// logged under this single screen name.
		Tracker t = ((BodyTruthGA)getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
        t.setScreenName("Ovulation Estimator Information");
        t.send(new HitBuilders.AppViewBuilder().build());
        
		/*********************Adding Ads***************************************/
        adView = (AdView)findViewById(R.id.AdViewCommonInfo); 
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Until onAdLoaded fires, the ad view keeps the visibility given by the layout, so a
        // failed request shows no change.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

		/*********************Ads upto here***************************************/
        
        
		overridePendingTransition(R.anim.animation, R.anim.animation2);
	    getSupportActionBar().setIcon(R.drawable.femsy);
	    getSupportActionBar().setDisplayShowHomeEnabled(true);
	    final ActionBar bar = getSupportActionBar();
	    bar.setDisplayUseLogoEnabled(true);
	    bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
	    // The font tag inside the HTML-parsed title is what makes the text white on the green bar.
	    bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Ovulation Estimator</font>"));
	    
		String myData = "";
		// Only this template is interpreted by String.format: myData fills its %s. A bare percent
		// sign here would need doubling to %%, but percent signs in myData need none.
		String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";
		myData = "<p>Ovulation is a part of the menstrual cycle where in a mature ovary discharges an egg called an Ovum, sent down the fallopian tube," +
				" and is ready for fertilization.  When this egg and sperm from the male organ unite, fertilization takes place.  " +
				"The ovulation calculator is designed in such a way, to help women predict when she will be most fertile.<br>\n"+
				"    <br>\n"+
				"  - The average menstrual cycle length is 28 days. But this cycle length is varying from woman to woman and "+ 
				"cycle to cycle. Typically varies between 23 and 35 days.<br>\n"+
				"    <br>\n"+
				"  - Your &lsquo;fertility period&rsquo; is the period of about 6 days during your menstrual cycle when it is possible to " +
				"become pregnant and this calculation helps you to predict your most fertile days of months.<br>\n"+
				"    <br>\n"+
				"  - Knowing fertility period might help you to avoid or get pregnant.<br>\n"+
				"    <br>\n"+
				"  Ovulation is depend on<br>\n"+
				"  - The hypothalamus (found in the brain).<br>\n"+
				"  - The pituitary gland (found at the base of the brain, near the spine).<br>\n"+
				"  - The ovaries (located on either side of your uterus).</p>\n"+
				"<p>For Regular Ovulation<br>\n"+
				"  - Reduce your stress. Stress, fatigue, and emotional ups and downs can all affect ovulation.<br>\n"+
				"  - Try to manage your stress through relaxation or moderate exercise.<br>\n"+
				"  - Maintain proper nutrition.<br>\n"+
				"  - Don't skip meals, crash diet, or fast as this can wreak havoc on your menstrual cycle.<br>\n"+ 
				"  - Watch your weight. If you are seriously overweight or underweight your body may not be ovulating regularly.<br>\n"+
				"  - Don't exercise too much. Overdoing it can throw your body off its natural schedule and mess with your hormones</p><br>\t\n"+
				"<i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br><br><br>";
		WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
		// With the asset base URL, the font path in the style block resolves to the bundled font
		// file.
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);
		
		// Creating the table only if it is missing lets this screen open first without failing the
		// later History query, and leaves existing rows untouched.
		db = openOrCreateDatabase("BodyTruthdb",MODE_PRIVATE, null);
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, "
	            + "ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
		
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		// Paired with the stop report in onStop so analytics can time the visit.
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
		// Releases the handle from onCreate once the screen is gone.
		db.close();
	}
   
	@Override
	  public void onBackPressed() {
	    super.onBackPressed();   
	    // Reverses the opening transition when leaving by the back key.
	    overridePendingTransition(R.anim.animleft, R.anim.animright);
	  }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu items to the action bar
		 
		getMenuInflater().inflate(R.menu.main, menu);	
		// Both ids must exist in the shared menu resource; findItem would otherwise give null and
		// setVisible would throw.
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
			// Returns to an existing main screen by clearing activities above it, then finishes
			// this one.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
			break;
			
		case R.id.itemHistory:
			// Produces "SELECT * FROM Histroy WHERE ActId = 15". Any matching row opens the list
			// screen with intActivityID 15. No rows gives a "History not found!" toast. The cursor
			// is closed either way.
			String strActivityID="15"; 
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId = "+strActivityID,null);
			if(cursor.getCount() > 0)
			{
				Intent i = new Intent(this,list.class);
				i.putExtra("intActivityID", 15);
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
	    	    // If no app handles the market scheme, the catch opens the store's web page for
	    	    // the same package instead.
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
			// Unknown ids are passed to the base class; handled ones fall through to return true.
			return super.onOptionsItemSelected(item);
		}	
		return true;
	}

}
