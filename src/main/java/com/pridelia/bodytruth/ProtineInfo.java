/*
 * Information screen for the protein calculator: it renders fixed HTML text about protein,
 * including a table of protein per food serving, in a WebView. The page sits inside a template
 * that loads the Cabin font from the app's assets. The action bar look, ads, analytics and options
 * menu match Protine, except that the Info item is hidden, since Protine's Info item opens this
 * screen. The BodyTruthdb database is opened in onCreate and closed in onDestroy, and only the
 * History menu item uses it: that item checks for ActId 6 rows before opening the list screen.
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

public class ProtineInfo extends ActionBarActivity {

	/**
	 * Kept open from onCreate to onDestroy only so the History menu item can count saved protein
	 * rows.
	 */
	SQLiteDatabase db;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);
		
		Tracker t = ((BodyTruthGA)this.getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Protein Needs Information");
		t.send(new HitBuilders.AppViewBuilder().build());
		adView = (AdView)this.findViewById(R.id.AdViewCommonInfo);
      	      	
      	AdRequest adRequest = new AdRequest.Builder().build();
     adView.loadAd(adRequest);
     
       // The ad view becomes visible only once an ad has loaded; before that it keeps the
       // visibility the layout gives it.
       adView.setAdListener(new AdListener() {
           @Override
           public void onAdLoaded() {
               adView.setVisibility(View.VISIBLE);
           }
       });

		// ================= ActionBar======================
		overridePendingTransition(R.anim.animation, R.anim.animation2);
		// Same icon, bar colour #419E48 and white title as Protine, so the calculator and its
		// information page share one look.
		getSupportActionBar().setIcon(R.drawable.protien);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html.fromHtml("<font color=\"White\">" + "&nbsp;Protein Needs" + "</font>"));
		// ================= ActionBar End==================
		
		final String htmlText = "<html><head>"
                + "<style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}"
                + "body{font-family:'Cabin';}"
                + "</style>"
                + "</head><body> %s </body></html>";

				// Body content in HTML. The \n and \t characters are only whitespace to the
				// WebView, so visible line breaks and layout come from the br, ol and table tags.
				// Because this string is a format argument and not the format itself, percent
				// signs inside it need no escaping.
				final String myData = "- Proteins are the building blocks of life. Every cell in the human body contains protein. The basic  structure of protein is a chain of amino acids. \n" +
								"<br><br>\n" +
								"- Human need protein in their diet to help body repair cells and make new ones.<br>\n" +
								"<br><b>Why it is important?</b><br>\n" +
								"1. Protein is essential for overall health and provides energy.<br>\n" +
								"2. Protein helps to:\n" +
									"\t<ol type=\"i\">\n" +
									"\t<li>Repair muscle damage.</li>\n" +
									"\t<li>Build muscle.</li>\n" +
									"\t<li>Provide some amino acids for fuel.</li>\n" +
								"</ol>\n" +
								"   \n" +
								" <b>Protein content of food</b> <br>\n" +
								"   \n" +
								"   \n" +
								"<table align=\"center\" border=\"1px\" style=\"border-collapse:collapse\">\n" +
								"\n" +
								"\n" +
								"<tr> <td width=\"213\">EGG</td>\t\t " +
								"\t<td width=\"211\">6  grams per EACH</td> </tr>\n" +
								"<tr> <td>LEAN  MEAT, FISH, POULTRY</td>\t " +
								"\t<td>25-30  grams per 3 1/2 OZ.</td> </tr>\n" +
								"<tr> <td>TOFU</td> <td>20  grams per CUP- 8OZ.</td> </tr>\n" +
								"<tr> <td>TEMPEH</td> " +
								"\t\t<td>30  grams per CUP-8OZ.</td> </tr>\n" +
								"<tr> <td>MILK</td> " +
								"\t\t<td>8-9  grams per CUP-8OZ.</td> </tr>\n" +
								"<tr>\n" +
								"  <td>YOGURT</td>\n" +
								"  <td>8-10  grams per CUP-8OZ.</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>CREAM  CHEESE</td>\n" +
								"  <td>2  grams per OZ.</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>CHEDDAR/JACK</td>\n" +
								"  <td>7  grams per OZ.</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>PARMESAN</td>\n" +
								"  <td>10  grams per OZ.</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>COTTAGE  CHEESE</td>\n" +
								"  <td>28  grams per CUP</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>NUTS  AND SEEDS</td>\n" +
								"  <td>2-3  grams per TABLESPOON</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>RICE,  COOKED</td>\n" +
								"  <td>5  grams per CUP</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>CORN  MEAL, COOKED</td>\n" +
								"  <td>2  grams per CUP</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>BULGAR,  COOKED</td>\n" +
								"  <td>8  grams per CUP</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>OATMEAL,  COOKED</td>\n" +
								"  <td>5  grams per CUP</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>WHEAT  GERM, TOASTED</td>\n" +
								"  <td>8  grams per 1/4 CUP</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>BREAD</td>\n" +
								"  <td>2-11  grams per SLICE CHECK THE LABEL</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>ADZUKI  BEANS, COOKED</td>\n" +
								"  <td>17  grams per CUP</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>KIDNEY  BEANS, COOKED</td>\n" +
								"  <td>15  grams per CUP</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>POTATO,  BAKED WITH SKIN, MEDIUM</td>\n" +
								"  <td>5  grams&nbsp;</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>NUTRITIONAL  YEAST, FLAKES&nbsp;</td>\n" +
								"  <td>4  grams per heaping TABLESPOON.</td>\n" +
								"</tr>\n" +
								"<tr>\n" +
								"  <td>MOST  FRUITS</td>\n" +
								"  <td>1  gram per FRUIT</td>\n" +
								"</tr>\n" +
								"<tr> <td>VEGETABLES</td> <td>1-3  grams per 1/2 CUP</td> </tr>\n" +
								"</table>\n<br>\n\n"+
								
								"<b>For muscle gain!</b><br>\n" +
								"- Include good food sources of protein at breakfast, lunch and dinner.<br>\n" +
								"- Prepare snacks or meals with both carbohydrates and protein.<br><br>\n" +
								"\n\n<i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i>" +
								"<br><br>";

				final WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
				// Loading with an asset base URL gives the page a file origin, so the font URL in
				// the template can be read. The text is declared as text/html in utf-8, and no
				// history URL is set.
				webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);

		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		// Same table creation as in Protine, so the History query finds the table even if this
		// screen is the first to open the database on a fresh install.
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
		// The exit animation plays after the default back handling has finished the activity.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		// Info is hidden because this screen is itself the information page; singlehistory is
		// hidden as it is in Protine.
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
			// CLEAR_TOP returns to an existing MainActivity by removing the screens stacked above
			// it, and finishing this activity keeps it off the back stack.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			ProtineInfo.super.finish();
			break;

		case R.id.itemHistory:
			
			// Only the row count is used: with no ActId 6 rows a centred toast says there is no
			// history, otherwise the list screen opens with activity ID 6 as its extra. The cursor
			// is closed on both paths.
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId = "+6, null);
			if (cursor.getCount() <= 0) 
			{
		        Toast toast = Toast.makeText(getApplicationContext(),
		                                     "History not found!",
		                                     Toast.LENGTH_SHORT);
		        toast.setGravity(Gravity.CENTER,0,0);
		        toast.show();
			}
			else
			{
				int activityID = 6;
				Intent i = new Intent(ProtineInfo.this, list.class);
				i.putExtra("intActivityID", activityID);
				startActivity(i);
			}
			
			cursor.close();
			break;

		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(),About.class);
			startActivity(i1);
			break;
			
		case R.id.itemRate:
			// Tries the market: scheme first; if no app handles it, ActivityNotFoundException is
			// caught and the web store page for this package opens instead.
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
			Intent i2 = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("https://www.facebook.com/examplepage"));

			startActivity(i2);
			break;
		
		case R.id.itemDisclaimer:
			Intent iD = new Intent(getApplicationContext(),Disclaimer.class);
			startActivity(iD);	
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		// Every case that breaks out of the switch reports the item as handled; only the default
		// branch defers to the superclass.
		return true;

	}

}
