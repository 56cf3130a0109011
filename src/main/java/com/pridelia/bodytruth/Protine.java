/*
 * Screen that takes a body weight in kilograms, accepts whole numbers from 1 to 999, and estimates
 * daily protein need as weight times 0.8 minus 1.8, shown in whole grams. onCreate wires the
 * buttons and opens the BodyTruthdb database. Calculate validates the entry and shows the result
 * in a translucent dialog, whose Save button writes an HTML result row with ActId 6 into the
 * Histroy table. The same database handle serves the History menu item, which counts ActId 6 rows
 * before opening the list screen, and onDestroy closes it. Screen views and activity start and
 * stop are reported to the analytics tracker.
 */
package com.pridelia.bodytruth;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Protine extends ActionBarActivity {
	
	/**
	 * Opened in onCreate and closed in onDestroy; the dialog's Save listener and the History menu
	 * item both rely on it being open.
	 */
	SQLiteDatabase db;	
	EditText txtweight;
	Button btncalc, btnReset;
	/**
	 * weight holds the raw entry text, disp the HTML line with the whole-gram result, and date the
	 * timestamp that the Save listener later writes to the CDate column.
	 */
	String weight, disp, date;
	float res;
	/**
	 * Reset to true at the start of each calculation and set false when validation fails; it
	 * decides whether the result dialog is built.
	 */
	boolean proceedcalc = true;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protine_layout);
		
		Tracker t = ((BodyTruthGA)this.getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Protein Needs");
		t.send(new HitBuilders.AppViewBuilder().build());
		adView = (AdView)this.findViewById(R.id.AdViewPC);
      	      	
      	AdRequest adRequest = new AdRequest.Builder().build();
     adView.loadAd(adRequest);
     
       // The ad view is made visible only after an ad has loaded, so until then it keeps whatever
       // visibility the layout gives it.
       adView.setAdListener(new AdListener() {
           @Override
           public void onAdLoaded() {
               adView.setVisibility(View.VISIBLE);
           }
       });
		
		// ================= ActionBar======================
		overridePendingTransition(R.anim.animation, R.anim.animation2);
		// Icon, green bar colour and white title are set in the same way in ProtineInfo, so both
		// screens look alike.
		getSupportActionBar().setIcon(R.drawable.protien);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html.fromHtml("<font color=\"White\">" + "&nbsp;Protein Needs" + "</font>"));
		// ================= ActionBar End==================
		
		txtweight = (EditText) findViewById(R.id.txtWeightProtein);		
		btncalc = (Button) findViewById(R.id.btnCALProtein);
		btnReset = (Button) findViewById(R.id.btnRESETProtein);
		
		final Animation animAlpha = AnimationUtils.loadAnimation(this,
				R.anim.animalpha);
		
		// Clears the entry, any compound drawables and any error popup left by failed validation,
		// then plays the fade on the button.
		btnReset.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				txtweight.setText("");
				txtweight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				txtweight.setError(null);
				v.startAnimation(animAlpha);
			}
		});
				
		btncalc.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
					// The animation starts before Calculate, so the button still animates when
					// validation stops the calculation.
					v.startAnimation(animAlpha);
					Calculate();					
			}
		});
		
		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		// The table is created if it is missing, so the INSERT in the Save listener and the
		// History query can run on a fresh install. ActId records which screen a row came from;
		// this screen uses 6.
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
	
	/**
	 * Parses the field's current text as a whole number and accepts 1 through 999: 75 passes,
	 * while 0 and 1000 fail.
	 */
	private boolean isValidWeight(String weight) {		
		int dw = Integer.parseInt(txtweight.getText().toString());				
		return (dw > 0 && dw < 1000);
	}
	
	// ============= Main Function ====================
	public void Calculate() 
	{
		// An empty field stops here with a toast and no error mark on the field.
		if (TextUtils.isEmpty(txtweight.getText().toString())) {
			Toast.makeText(getApplicationContext(),"All fields must be filled in", Toast.LENGTH_SHORT).show();
		} else {
			
			proceedcalc = true;					
			weight = txtweight.getText().toString();			
			
			if (!isValidWeight(weight)) {
				String errorText = "Invalid Weight. Valid( >0 & <1000 )";
				ForegroundColorSpan fgcspan;				
				// Error popup text is red on API levels up to Honeycomb and white on later levels.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
				      fgcspan = new ForegroundColorSpan(Color.RED);
				} else {
				       fgcspan = new ForegroundColorSpan(Color.WHITE);
				}								
				
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
						errorText);
				// The span runs from 0 to the message length, so the whole message takes the
				// chosen colour.
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
				txtweight.setError(ssbuilder);
				proceedcalc = false;
				// Focusing the field brings its error popup into view.
				txtweight.requestFocus();
			}
		
			if (proceedcalc) {
				
				// A Float times the double 0.8 is computed as a double. For 70 kg: 70 × 0.8 = 56,
				// minus 1.8 gives 54.2, and the (int) cast in disp shows 54 gms. Small weights go
				// to zero or below: 2 kg gives -0.2, shown as 0, and 1 kg gives -1.0, shown as -1.
				Float w = Float.parseFloat(txtweight.getText().toString());				
				double ans = (w *.8)-1.8;
				res =(float) ans;
					
				disp = "Daily Protein Consumption needs : <b><br>"+ (int)ans + " gms</b>";

				Calendar c2 = Calendar.getInstance();
				// hh with aa gives a 12-hour clock with an AM/PM marker; the same string appears
				// in the dialog and in the CDate column.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
				date = dateFormat.format(c2.getTime());

				// result is HTML; it is rendered in the dialog and stored as-is in the Result
				// column by the Save listener.
				final String result = "Weight :<b>\t"+txtweight.getText().toString()+"</b> kg<br><br>"+ disp + "<br><br><small><font color=\"#626262\">"+date+"</font></small>";

				final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Because the dialog is cancelable, Back dismisses it without clearing the weight,
				// unlike the two buttons.
				dialog.setCancelable(true);				
				dialog.setContentView(R.layout.alertresult_layout);
				
				ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult);
				image.setImageResource(R.drawable.protienm);
				
				TextView textTitle = (TextView) dialog.findViewById(R.id.textViewTitleResult);
				String str = "Protein Needs";
				textTitle.setText(str);
				
				TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
				text.setText(Html.fromHtml(result));
				
				dialog.show();					

				// Buttons are wired after show; this works because clicks arrive only later, on
				// the UI thread.
				Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
				btnSave.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {	
						
						// ActId 6 marks this screen's rows; the History menu item queries the same
						// value and passes it to the list screen.
						final int act = 6;
						final String activity = "Protein Needs";
						db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES('"+act+"','"+activity+"','"+result+"','"+date+"')");
						// After saving, the field is cleared and the dialog closed, so the next
						// entry starts blank.
						txtweight.setText("");
						Toast.makeText(getApplicationContext(),"Record saved", Toast.LENGTH_SHORT).show();
						dialog.dismiss();					
					}
				});
				
				Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
				btnClear.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						// Cancel discards the result: nothing is written, and the entry is
						// cleared.
						txtweight.setText("");				
						dialog.dismiss();						
					}
				});			
				
			}
		}
		
	}
	
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Plays the exit animation after the default back handling finishes the activity.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		// The singlehistory item from the shared main menu is hidden on this screen.
		singlehistory.setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.itemInfo:
			Intent iInfo = new Intent(getApplicationContext(),ProtineInfo.class);
			startActivity(iInfo);	
			break;

		case R.id.itemHome:
			Intent iH = new Intent(getApplicationContext(),MainActivity.class);
			// CLEAR_TOP returns to an existing MainActivity by removing the screens above it, and
			// finishing this one keeps it out of the back stack.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			Protine.super.finish();
			break;			
			
		case R.id.itemHistory:
			// Only the row count matters: with no ActId 6 rows a centred toast appears, otherwise
			// the list screen opens with activity ID 6. The cursor is closed on both paths.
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
				Intent i = new Intent(Protine.this, list.class);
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
			// Tries the market: scheme first and falls back to the web store page when no app
			// handles that scheme.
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
		return true;		
	}
}
