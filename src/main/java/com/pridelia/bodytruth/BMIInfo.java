/*
 * Shows static BMI guidance in a WebView. A block of HTML with a risk list and a category chart is
 * wrapped in a page template and loaded with the app assets as base URL, so the page can use a
 * bundled font. The action bar, analytics screen hit and banner ad are set up as on the calculator
 * screen. The database is opened only so that the History menu item can count saved BMI rows
 * (ActId 1) before opening the list screen, and it is closed in onDestroy.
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

public class BMIInfo extends ActionBarActivity {
	private AdView adView;
	SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);
		
		// The application object must be a BodyTruthGA for this cast to succeed.
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
	    t.setScreenName("Body Mass Index Information");
	    t.send(new HitBuilders.AppViewBuilder().build());
	    
		adView = (AdView) this.findViewById(R.id.AdViewCommonInfo);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    // The banner is made visible only after an ad has loaded.
	    adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	    
	    // Sets the enter transition; onBackPressed sets the exit transition.
	    overridePendingTransition(R.anim.animation, R.anim.animation2);
	    getSupportActionBar().setIcon(R.drawable.bmi);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
	    
	    ActionBar bar = getSupportActionBar();
	   	bar.setDisplayUseLogoEnabled(true);
	    bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
	    bar.setTitle(Html.fromHtml("<font color=\"White\">"+"&nbsp;Body Mass Index"+"</font>"));
	    
	    // Page template with one %s slot that String.format fills with myData; the @font-face rule
	    // loads a font from the assets folder and applies it to the body.
	    final String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";
	    // The chart bands match the thresholds Calculate uses in BMI, so a change to one needs the
	    // same change in the other. The text is passed as a format argument, so any % in it is
	    // inserted literally.
	    final String myData = "- Body Mass Index (BMI) is a ratio of weight and height. It is an approximate measure of whether someone is normal, over or underweight or obese.<br><br>\n"+
	    "- People with a higher percentage of body fat tend to have a higher BMI except for competitive athletes and body builders.<br><br>\n"+
	    "- BMI is a better predictor of disease risk than body weight alone.<br><br>\n"+
	    "<b>Why it is important?</b><br>\n1. If your BMI is high and physically inactive, you may have an increased risk of developing certain diseases including:<br>\n"
	    +"i. Cardiovascular (heart and blood circulation) disease.<br>"+
	    "ii. Gallbladder disease.<br>"+
	    "iii. High blood pressure (hypertension).<br>"+
	    "iv. Type 2 diabetes.<br>"+
	    "v. Osteoarthritis.<br>"+
	    "vi. Certain types of cancer, such as colon and breast cancer.<br>"+
	    "vii. Depression and other mental health disorders.<br>"+
	    "viii. Sleep apnea.<br><br>" +
	    "<b>BMI chart</b><br>\n"+
	    "<table cellpadding=\"5\" align=\"center\" border=\"1px\" style=\"border-collapse:collapse\">\n"+
	    " <tr bgcolor=\"#f5f5f5\"><th>Unit</th> <th align=\"center\"> BMI</th></tr>\n"+
	    "<tr><td>Severe thinness</td> <td><16.00</td> </tr>\n"+
	    "<tr><td>Moderate thinness</td> <td>16.00 - 16.99</td> </tr>\n"+
	    "<tr><td>Underweight</td> <td>17.00 - 18.49</td>  </tr>\n"+
	    "<tr><td>Healthyweight</td> <td>18.50 - 24.99</td>  </tr>\n"+
	    "<tr><td>Overweight</td> <td>25.00 - 29.99</td> </tr>\n"+
	    "<tr><td>Obese class I</td> <td>30.00 - 34.99</td>  </tr>\n"+
	    "<tr><td>Obese class II</td> <td>35.00 - 39.99</td>  </tr>\n"+
	    "<tr><td>Obese class III</td> <td>&ge;40.00</td>  </tr>\n</table>"+
	    "<br><b>Proactive measures for normal BMI</b><br>"+
	    "- Preventing further weight gain is important and weight reduction is desirable.<br>\n"+
	    "- Consistently consuming more energy (calories) than you burn will cause weight gain and burning more energy (calories) than you consume will cause weight reduction.<br>\n"+
	    "<br>\n<i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br><br>\n"+
	    "<small><font color=\"#8B8B8B\">Note: These values do not apply to athletes and body builders, pregnant and nursing women, frail or elderly persons or persons under 18.</font></small>"+
	    "<br><br>";

	    
	    WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
	    webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText,myData), "text/html", "utf-8", null);
	    
		// Creating the table if absent keeps the History query from failing on a database where
		// the table does not exist yet.
		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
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
		db.close();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, so the exit transition applies to the finish.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The info entry is hidden because this is the info screen itself, and the single-history
		// entry is hidden as well.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem iteminfo = menu.findItem(R.id.itemInfo);
        iteminfo.setVisible(false);
        
        MenuItem singlehistory = menu.findItem(R.id.singlehistory);
        singlehistory.setVisible(false);
	    return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.itemHome:
        	Intent iH = new Intent(getApplicationContext(),MainActivity.class);
            // CLEAR_TOP returns to an existing MainActivity and closes the activities above it;
            // finish ends this screen too.
            iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(iH);
            BMIInfo.super.finish();
            break;
        case R.id.itemHistory:
        	 // Same check as on the BMI screen: the count of ActId 1 rows alone chooses between a
        	 // centred toast and the list screen, and the cursor is closed either way.
        	 Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=1", null);
             
             if(cursor.getCount()<=0)
             {
            	 Toast toast = Toast.makeText(getApplicationContext(),"History not found!", Toast.LENGTH_SHORT);
            	 toast.setGravity(Gravity.CENTER, 0, 0);
            	 toast.show();
             }
             else
             {
            	 	int int_actId = 1; //ID of the BMI activity
	            	Intent i = new Intent(BMIInfo.this, list.class);
	            	 // The list screen reads the activity ID from the intActivityID extra.
	            	 i.putExtra("intActivityID",int_actId); 
	            	 startActivity(i);
             }
        	 cursor.close();
             break;
        case R.id.itemAbout:	
        	Intent i1 = new Intent(getApplicationContext(),About.class);
			startActivity(i1);
            break;
        case R.id.itemRate:
        	// Tries the store app first and falls back to the web page for the same package if no
        	// app handles the market scheme.
        	Uri uri = Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName());
        	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        	try {
        	    startActivity(goToMarket);
        	} catch (ActivityNotFoundException e) {
        	    startActivity(new Intent(Intent.ACTION_VIEW,
        	       Uri.parse("https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
        	} 
            break;
        case R.id.itemLike:
        	Intent i2 = new Intent(Intent.ACTION_VIEW,
        	Uri.parse("https://www.facebook.com/exampleapp"));
        	startActivity(i2);
            break;
        case R.id.itemDisclaimer:
        	Intent iD = new Intent(getApplicationContext(),Disclaimer.class);
			startActivity(iD);
        	break;
		default:
			// Items not handled here go to the superclass; handled cases return true.
			return super.onOptionsItemSelected(item);
        }
		return true;
	}
}
