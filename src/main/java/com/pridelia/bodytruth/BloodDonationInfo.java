/*
 * Read-only help screen for blood donation eligibility. It sets up analytics, a banner ad and the
 * same green action bar as the calculator, then renders a fixed HTML page of guidelines and a
 * blood compatibility table in a WebView. It opens the same SQLite database and Histroy table only
 * so that its history menu item can check for saved rows with activity id 11. Its menu matches the
 * calculator's, except that the info item is hidden because this is the info page.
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

public class BloodDonationInfo extends ActionBarActivity {

	private AdView adView;
	/**
	 * Used only by the history menu item; opened in onCreate and closed in onDestroy.
	 */
	SQLiteDatabase db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);
		
		// Sends a screen-view hit under its own name, separate from the calculator screen.
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(
                BodyTruthGA.TrackerName.APP_TRACKER);
        t.setScreenName("Blood Donation Eligibility Info");
        t.send(new HitBuilders.AppViewBuilder().build());
        
        adView = (AdView) this.findViewById(R.id.AdViewCommonInfo);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad view stays hidden until an ad has actually loaded.
        adView.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() {
        		adView.setVisibility(View.VISIBLE);
        	}
        });
        
		// Uses the same opening animation as the calculator, so moving between the screens looks
		// the same.
		overridePendingTransition(R.anim.animation,R.anim.animation2); 
		
		getSupportActionBar().setIcon(R.drawable.bd);    
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Blood Donation Eligibility</font>"));
		
		// A format string with one %s for the body; any literal percent sign added to this
		// template would have to be written as %%. The font-face rule points at an asset path,
		// which resolves through the base URL given to the WebView.
		String htmlText = "<html><head>"
				+ "<style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";

// The body HTML is passed as a format argument, not as the format string, so percent signs in it
// are kept as they are. Line breaks are <br> tags; the \n characters only split the source.
String myData = "- Blood donate eligibility provides information about when you can donate blood again.<br><br>\n"
		+"- For Male or Female age should be 18 or more than 18.<br><br>\n <strong>Guidelines for blood donation</strong> <br>\n"+
"1.\tGood health.<br>\n"+
"2.\tAt least 18 years old.<br>\n"+
"3.\tWeight at least 110 pounds.<br><br>\n" + 
" <strong>Why is it important?</strong><br>\n"+
"1. Donations - the only way of obtaining  new blood.<br>\n"+
"2.\tSave up to three lives with a single  donation!<br><br> \n"+
"<b>Blood compatibility </b><br>  <table cellpadding=\"5\" align=\"center\"\" border=\"1px\" style=\"border-collapse:collapse\">\n" +
"    <tr>\n" +
"      <th bgcolor=\"#f5f5f5\" align=\"center\">Your Blood Type</th>\n" +
"      <th bgcolor=\"#f5f5f5\" align=\"center\">You can receive RED BLOOD CELLS type</th>\n" +
"      <th bgcolor=\"#f5f5f5\" align=\"center\">You can receive PLASMA type</th>\n" +
"    </tr>\n" +
"    <tr>\n" +
"      <td align=\"center\">O-</td>\n" +
"      <td align=\"center\">O-</td>\n" +
"      <td align=\"center\">AB+, AB-, A+, A-, B+, B-, O+, O-</td>\n" +
"    </tr>\n" +
"    <tr>\n" +
"      <td align=\"center\">O+</td>\n" +
"      <td align=\"center\">O+, O -</td>\n" +
"      <td align=\"center\">AB+, AB-, A+, A-, B+, B-, O+, O-</td>\n" +
"    </tr>\n" +
"    <tr>\n" +
"      <td align=\"center\">A-</td>\n" +
"      <td align=\"center\">A-, O-</td>\n" +
"      <td align=\"center\">AB+, AB-, A+, A-</td>\n" +
"    </tr>\n" +
"    <tr>\n" +
"      <td align=\"center\">A+</td>\n" +
"      <td align=\"center\">A+, A-, O+, O-</td>\n" +
"      <td align=\"center\">AB+, AB-, A+, A-</td>\n" +
"    </tr>\n" +
"    <tr>\n" +
"      <td align=\"center\">B-</td>\n" +
"      <td align=\"center\">B-, O-</td>\n" +
"      <td align=\"center\">AB+, AB-, B+,B-</td>\n" +
"    </tr>\n" +
"    <tr>\n" +
"      <td align=\"center\">B+</td>\n" +
"      <td align=\"center\">B+, B-, O+, O-</td>\n" +
"      <td align=\"center\">AB+, AB-, B+,B-</td>\n" +
"    </tr>\n" +
"    <tr>\n" +
"      <td align=\"center\">AB-</td>\n" +
"      <td align=\"center\">AB-, A-, B-, O-</td>\n" +
"      <td align=\"center\">AB+, AB-</td>\n" +
"    </tr>\n" +
"    <tr>\n" +
"      <td align=\"center\">AB+</td>\n" +
"      <td align=\"center\">AB+, AB-, A+, A-, B+, B-, O+, O-</td>\n" +
"      <td align=\"center\">AB+, AB-</td>\n" +
"    </tr>\n" +
"  </table><br>\n" +
"<strong>Benefits  of Being a Blood Donor</strong><br><br>\n" +
"<strong>The biggest benefit of donating is</strong> <br>\n" +
"- Feeling  great afterwards<br>\n" +
"- Knowing I helped save a life<br>\n" +
"- Knowing blood will be there if I or someone I know ever needs it<br><br>\n" +
"<strong>Before  Your Donation</strong><br>\n" +
"- Maintain  a healthy iron level in your diet by eating iron rich foods.<br>\n" +
"- Get a good night's sleep.<br>\n" +
"- Drink extra water.<br>\n" +
"- Eat a healthy meal before your donation.&nbsp;Avoid fast foods<br>\n" +
"- If you are a platelet donor, remember that your system must be free of  aspirin for two days prior to donation.<br>\n" +
"- Please bring your required Identity Documents.<br><br>\n" +
"<strong>After  Your Donation</strong><br>\n" +
"- Drink an extra four glasses of liquids and  avoid alcohol over <em>the next 24 hours</em>.<br>\n" +
"- Remove the wrap bandage (if you had one put on your arm) within <em>the next  hour</em>.<br>\n" +
"- Keep the bandage on for <em>the next few hours</em>.<br>\n" +
"- To avoid a skin rash, clean the area around the strip bandage with soap and  water.<br>\n" +
"- Do not do any heavy lifting or vigorous exercise for <em>the rest of the day</em>.<br>\n" +
"- If the needle site starts to bleed, raise your arm straight up for about 5-10  minutes or until bleeding stops.<br>\n" +
"- If you experience dizziness or lightheadedness after donation, stop what you  are doing and sit down or lie down until you feel better.<br>" +
"<br>"+
"  <i><font color=\"#419E48\">" +
"For more information, please contact your doctor or registered dietitian.</font></i><br>\n"  +
"<br>";
				

		// The WebView is looked up after setContentView, because the layout has to be inflated
		// before its views exist.
		WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
		// The page is built in full in memory; only its font is read from the assets.
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);
		
		// Same database name and table definition as the calculator, so both screens read the rows
		// the calculator saves.
		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
	
	}
	@Override
	protected void onStart() {
	  super.onStart();
	  // Analytics start and stop follow onStart and onStop, as on the calculator screen.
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
	  // Releases the handle opened in onCreate; the menu must not query after this.
	  db.close();
	}

	@Override
	public void onBackPressed() {
	super.onBackPressed();
	// Run after super so that this exit animation replaces the default transition.
	overridePendingTransition(R.anim.animleft,R.anim.animright);	

	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem iteminfo = menu.findItem(R.id.itemInfo);
		
        // Info is hidden because this screen is the info page; single history is hidden as on the
        // calculator.
        iteminfo.setVisible(false);
        MenuItem singlehistory = menu.findItem(R.id.singlehistory);
        
        singlehistory.setVisible(false);
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
        
        
        case R.id.itemHome:
        	Intent iH = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TOP returns to an existing home activity, and finish removes this screen as
			// well.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
    		break;
        case R.id.itemHistory:
        	
        	// Same query as the calculator: only the row count for activity id 11 is used.
        	Cursor cursor = db.rawQuery( "SELECT * FROM Histroy WHERE ActId=11", null); 
			   			   
		   // Opens the history list with id 11 when rows exist; otherwise a centred toast reports
		   // that there is no history. The cursor is closed either way.
		   if (cursor.getCount()>0){
        	Intent i = new Intent(this,list.class);
    		i.putExtra("intActivityID", 11);
    		startActivity(i);
        }else
        {
        	Toast toast =Toast.makeText(getApplicationContext(), "History not found!",Toast.LENGTH_SHORT);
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
        	// Opens the store app for this package, falling back to the store website if no app
        	// handles the market URI.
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
        	Intent i2 = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/sampleapppage"));
            startActivity(i2);
			break;
        case R.id.itemDisclaimer:
        	Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
			startActivity(iD);
			break;
        default:
        	// Unhandled items go to the default handling, whose result is returned instead of
        	// true.
        	return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
