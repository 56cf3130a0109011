/*
 * Shows a fixed explanation of carbohydrates in a WebView, wrapped in an HTML template that loads
 * the Cabin font from the app's assets, with a banner ad made visible once it loads. It opens
 * BodyTruthdb only so the history menu item can count carbohydrate records (activity id 5) before
 * opening the list screen, and it closes the handle in onDestroy. The menu hides the info item,
 * since this is the info screen, and otherwise navigates to the same places as the calculator.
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

public class CarbohydrateInfo extends ActionBarActivity {
	private AdView adView;
	SQLiteDatabase db;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);

		adView = (AdView) this.findViewById(R.id.AdViewCommonInfo);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The ad view becomes visible only in onAdLoaded, so if loading fails it stays as the
		// layout sets it.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});

		overridePendingTransition(R.anim.animation, R.anim.animation2);
		getSupportActionBar().setIcon(R.drawable.carbohydrate);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Carbohydrate Needs</font>"));

		// htmlText is the format string for String.format, so its single %s receives myData and
		// any other percent sign added here must be written as %%; myData is passed as an argument
		// and needs no escaping.
		String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";
		// Layout comes from the br, ul and li tags; the newline characters inside the string have
		// no visible effect once the WebView renders it as HTML.
		String myData ="- Carbohydrate calculator estimate the " 
						+" percentage of carbohydrates you will need each day.<br><br>"
						+ "\n- Carbohydrates are sugars, starches, and "
						+" fibers found in most foods to make glucose, which provide the body with the " 
						+" energy it needs and are good source of many vitamins and minerals.<br><br>" 
						+ "\n- Glucose is a type of sugar that can be used " 
						+" right away for energy or stored away to be used later.<br><br>" 
						+ "\n- Carbohydrates are composed of carbon, "
						+" hydrogen, and oxygen, which are arranged into small units called sugars, or " 
						+" monosaccharides.<br><br>" 
						+ "\n<strong>Why it is " 
						+" important?</strong><br>" 
						+ "\n1. Brain and its neurons generally cannot burn "
						+" fat and need glucose for energy.<br>"
						+ "\n2. Providing immediate energy to the body.<br>"
						+ "\n3. It aides for weight loss.<br><br>"
						+ "\n<strong>Are you eating enough carbs?</strong><br>"
						+ "\n- Both the amount and composition of food " 
						+" eaten influence body-weight regulation.<br>"
						+ "\n - A wide variety of foods fit into the " 
						+" nutrient-rich carbohydrate category such as:\n" 
						+ "<ul>\n"
						+ "  <li>" + "Whole grains" + "</li>\n"
						+ "  <li>" + "Beans and legumes" + "</li>\n"
						+ "  <li>" + "Fruits" + "</li>\n"
						+ "  <li>" + "Starchy vegetables" + "</li>\n"
						+ "  <li>" + "Yogurt" + "</li>\n"
						+ "  <li>" + "Milk" + "</li>\n"
						+ "<li>" + "Cereal, Raisin Bran" + "</li></ul>"
						+"<br><i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i><br><br>";

		WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
		// The android_asset base URL gives the page a file origin, which lets the font-face URL
		// load from assets; the data is declared as UTF-8 HTML.
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);

		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		// Creates the table if this screen is the first to open the database, so the history query
		// below still finds it on a fresh install.
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed(); 
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		MenuItem iteminfo = menu.findItem(R.id.itemInfo);
		// The info item is hidden because this is already the info screen; singlehistory is hidden
		// too, and no case below handles either id.
		iteminfo.setVisible(false);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		singlehistory.setVisible(false);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.itemHome:
			Intent ih = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TOP reuses an existing MainActivity and finishes the activities above it;
			// finish closes this screen as well.
			ih.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ih);
			super.finish();
			break;

		case R.id.itemHistory:
			int id = 5;
			// Same check as on the calculator: zero rows for id 5 shows a centered toast,
			// otherwise list opens with intActivityID set; the cursor is closed either way.
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=" + id,
					null);
			if (cursor.getCount() <= 0) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"History not found!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Intent i = new Intent(this, list.class);
				i.putExtra("intActivityID", id);
				startActivity(i);
			}

			cursor.close();
			break;

		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
			break;

		case R.id.itemRate:

			Uri uri = Uri
					.parse("market://details?id="
							+ getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// The market URI goes first; if no app handles it, ActivityNotFoundException switches
			// to the web store page for this package.
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName())));
			}
			break;

		case R.id.itemLike:
			Intent i2 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://social.example/healthapp"));

			startActivity(i2);
			break;
		case R.id.itemDisclaimer:
			Intent iD = new Intent(getApplicationContext(), Disclaimer.class);

			startActivity(iD);
			break;

		default:
			// Ids without a case are passed to the superclass and its result is returned; handled
			// ids return true.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
