/*
 * Takes a date of birth, checks that it is a real past date in dd/MM/yyyy form, estimates the
 * breaths taken since birth from an age-banded rate per minute, and shows the figure in a result
 * dialog that can save it to the shared Histroy table. onCreate sets up analytics, the ad, the
 * action bar and both buttons, then opens the database. The calculate button runs Calculate, which
 * calls isValidDate and then a past-date check, and builds the result only while proceedcalc stays
 * true. The dialog's save listener inserts the result HTML and timestamp with ActId 10, the id the
 * History menu item also queries. The database lives from onCreate to onDestroy, so every use of
 * it falls in between.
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
import android.util.Log;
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

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BreathRate extends ActionBarActivity {

	/**
	 * Date-of-birth input; Calculate reads it, and the reset button and both result-dialog buttons
	 * clear it.
	 */
	EditText txtdob;
	
	private AdView adView;

	Button btncalc, btnclr;	
	/**
	 * dob holds the raw input, disp the HTML line with the breath count, Datedisp the birth date
	 * as dd-MMM-yyyy, and date the result timestamp that the save listener reads when clicked.
	 */
	String dob,disp,date,Datedisp;
	Date DOB,CurrDate;	
	/**
	 * Reset to true at the start of each non-empty Calculate run and set false only when a
	 * validation message is shown, so it gates building the result dialog.
	 */
	boolean proceedcalc = true;
	/**
	 * Completed years of age, used by Calculate to pick the rate band.
	 */
	int yr;
	int res;
	
	/**
	 * Opened in onCreate and closed in onDestroy; the save button and the History menu item use it
	 * in between.
	 */
	SQLiteDatabase db;
@Override
protected void onCreate(Bundle savedInstanceState) {


	super.onCreate(savedInstanceState);
	setContentView(R.layout.breathrate_layout);

	//Google Analytics
	// Get tracker.	
	Tracker t = ((BodyTruthGA) getApplication()).getTracker(
			BodyTruthGA.TrackerName.APP_TRACKER);
	// Set screen name.
	t.setScreenName("Breath Rate Respiration");
	// Send a screen view.
	t.send(new HitBuilders.AppViewBuilder().build());
	
	// Look up the AdView as a resource and load a request.
	adView = (AdView) this.findViewById(R.id.AdViewBR);
	
	 AdRequest adRequest = new AdRequest.Builder().build();
	 adView.loadAd(adRequest);
	 
		// The ad view is made visible only after an ad has loaded, so a failed request leaves its
		// layout visibility unchanged.
		adView.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		    	adView.setVisibility(View.VISIBLE);
		    }
		});
		

	// Entry animation for this screen; onBackPressed plays the reverse pair.
	overridePendingTransition(R.anim.animation, R.anim.animation2);
	getSupportActionBar().setIcon(R.drawable.br);
	getSupportActionBar().setDisplayShowHomeEnabled(true);
	ActionBar bar = getSupportActionBar();
	bar.setDisplayUseLogoEnabled(true);
	bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
    bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Breath Rate Respiration</font>")); 

	txtdob = (EditText) findViewById(R.id.txtDOBBR);
	
	btncalc = (Button) findViewById(R.id.btnCALBR);
	btnclr = (Button) findViewById(R.id.btnRESETBR);

	final Animation animAlpha = AnimationUtils.loadAnimation(this,
			R.anim.animalpha);

	btnclr.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			v.startAnimation(animAlpha);
			
			txtdob.setText("");
			// Removes any drawables on the field as well as its text and error marker, so a reset
			// leaves no validation indicator behind.
			txtdob.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			txtdob.setError(null);
		}
	});

	btncalc.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			v.startAnimation(animAlpha);
			
		Calculate();
		}
	});
	
	// Same database name and table definition as BreathRateInfo; the if-not-exists clause makes
	// repeated creation harmless.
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
	db.close();
}
	
/**
 * Returns true only when the text both matches the pattern and parses strictly; the ParsePosition
 * overload returns null on failure instead of throwing.
 */
private boolean isValidDate(String dob) { 
	  
	// Accepts day 1-31 and month 1-12, each with an optional leading zero, and years 1900-2099
	// only. The strict parse then checks the day against the month, so 31/02/2000 fails.
	String Date_Pattern = "(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20)\\d\\d)";
	Pattern pattern = Pattern.compile(Date_Pattern);
	Matcher matcher = pattern.matcher(dob);
	DateFormat strict = new SimpleDateFormat("dd/MM/yyyy");
	strict.setLenient(false);
	return matcher.matches() && strict.parse(dob, new ParsePosition(0)) != null;
  } 


/**
 * Validates the input, then computes the breath estimate and opens the result dialog; an empty
 * field only shows a toast and nothing else runs.
 */
public void Calculate() {
	String errorText = null;
	

	if (TextUtils.isEmpty(txtdob.getText().toString())) {

		Toast.makeText(getApplicationContext(),
				"All fields must be filled in", Toast.LENGTH_SHORT).show();
	}

	else {

		proceedcalc = true;		
	
	dob = txtdob.getText().toString();
	
if(!(this.isValidDate(dob))){
	
	errorText = "Invalid Date. Valid(dd/MM/yyyy)";
}
else{
	try {

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		
		Date EnterDate = df.parse(dob);
		
		Calendar c2 = Calendar.getInstance();

		
			EnterDate.compareTo(c2.getTime());
			
			// Today is formatted and re-parsed through dd/MM/yyyy to drop the time of day, so only
			// dates strictly before today pass; entering today's date gives the future-date
			// message.
			String date = df.format(c2.getTime());
			
			Date todayDate = df.parse(date);
			
			if(EnterDate.compareTo(todayDate)<0)
				errorText=null;
			else
				errorText = "Current and future date not accepted.";
		
	} catch (Exception e) {

		// On a parse failure errorText stays null, so the error branch below is skipped.
		Toast.makeText(getApplicationContext(), e.getMessage().toString(),
				Toast.LENGTH_SHORT).show();
	}

}
if (errorText != null) {
	// Error text colour depends on the platform version
	ForegroundColorSpan fgcspan;
	
	if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB)
		fgcspan = new ForegroundColorSpan(Color.RED);
	else
		fgcspan = new ForegroundColorSpan(Color.WHITE);
	
	SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);

	// The span runs from index 0 to the message length, so the whole message takes the colour.
	ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0); 
   
	

	txtdob.setError(ssbuilder);
	proceedcalc = false;
	
	// Moves focus to the field so its error message is shown.
	txtdob.requestFocus();

}
	if (proceedcalc) {
		Calendar c2 = Calendar.getInstance();
		
		String txtdob1 = txtdob.getText().toString();



		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		try {
			
			

			// The current date keeps its time of day while DOB is at midnight, so the difference
			// below counts every whole day lived.
			CurrDate = new Date();
			DOB = df.parse(txtdob1);
			GregorianCalendar gc = new GregorianCalendar();
			
			// Milliseconds divided by 86,400,000 and truncated to whole days; a birth date 10 days
			// ago, checked at 15:00 today, gives 10.
			int daydiff = (int) ((CurrDate.getTime() - DOB.getTime()) / (1000 * 3600 * 24));
			// Completed years: the calendar-year difference, less one before this year's birthday.
			// Born 31 Dec last year gives yr = 0 on 1 Jan.
			yr = CurrDate.getYear() - DOB.getYear();
			if (CurrDate.getMonth() < DOB.getMonth() || (CurrDate.getMonth() == DOB.getMonth() && CurrDate.getDate() < DOB.getDate())) yr--;

			SimpleDateFormat strformat = new SimpleDateFormat("dd-MMM-yyyy");
			 Datedisp = strformat.format(DOB);
			
			
			// Each band multiplies days by a per-minute rate, by 60 and by 24. Each rate is the
			// midpoint of the chart range shown in BreathRateInfo: 35 of 30-40, 29 of 23-35, 25 of
			// 20-30, 22 of 18-26, 16 of 12-20. Example: 100 days under one year gives
			// 100*35*60*24 = 5,040,000. res and disp must use the same product.
			if (yr < 1)
			{
				res = daydiff* 35*60*24;
				disp = "Breathing Respiration Rate from Date Of Birth : <b>" + ((daydiff * 35)*60*24) + "</b>";
			}
			else if (yr >= 1 && yr < 3)
			{
				res = daydiff * 29*60*24;
				disp = "Breathing Respiration Rate from Date of Birth : <b>" + ((daydiff * 29)*60*24) + "</b>";
			}
			else if (yr >= 3 && yr < 6)
			{
				res = daydiff * 25*60*24;
				disp = "Breathing Respiration Rate from Date of Birth : <b>" + ((daydiff * 25)*60*24)+ "</b>";
			}
			else if (yr >= 6 && yr < 12)
			{
				res = daydiff * 22*60*24;
				disp = "Breathing Respiration Rate from Date of Birth  : <b>" + ((daydiff * 22)*60*24) + "</b>";
			}
			else if (yr >= 12 && yr < 18)
			{
				res = daydiff * 16*60*24;
				disp = "Breathing Respiration Rate from Date of Birth : <b>" + ((daydiff * 16)*60*24) + "</b>";
			}
			else
			{
				// Eighteen and over use the same 16 per minute as the 12 to 17 band, matching the
				// shared 12-20 range in the chart.
				res = daydiff * 16*60*24;
				disp = "Breathing Respiration Rate from Date of Birth : <b>" + ((daydiff * 16)*60*24) + "</b>";
			}



		} catch (Exception e) {

			Log.e("TEST", "Exception", e);
		}
		// Timestamp of this calculation, shown small in the dialog and stored as CDate when saved.
		Calendar c3 = Calendar.getInstance();
		SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
		 date = dateFormat.format(c3.getTime());
		 // HTML text rendered through Html.fromHtml and saved unchanged in the Result column, so
		 // the stored record keeps the markup.
		 final String result = "Date of Birth :<b>\t" + Datedisp.toString()
					+ "</b><br><br>" + disp + "<br><br><small><font color=\"#626262\">" + date+"</font></small>" ;
			
		 // Full-screen translucent dialog without a title bar; the back key dismisses it because
		 // it is cancelable.
		 final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.alertresult_layout);

			ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult);
			image.setImageResource(R.drawable.brm);

			TextView textTitle = (TextView) dialog.findViewById(R.id.textViewTitleResult);
			textTitle.setText("Breath Rate");

			TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
			text.setText(Html.fromHtml(result));

		    dialog.show();
		    
		    // Listeners are attached after show(); they use result, date and db only when clicked.
		    Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
		    btnSave.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// 10 tags this screen's records; the History menu item queries and passes the
					// same value, so they must change together.
					int act=10;
					String activity="Breath Rate";
					
					db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?,?,?,?)", new Object[]{act, activity, result, date});
					
					// Saving also clears the input for a fresh entry.
					txtdob.setText("");
				    Toast.makeText(getApplicationContext(), "Record saved", Toast.LENGTH_SHORT).show();
				    dialog.dismiss();
					
				}
			});
		    
		    Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
		    btnClear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Cancel discards the result without writing to the database.
					txtdob.setText("");
				    dialog.dismiss();
					
				}
			});
		    
		}

	}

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
        MenuItem item = menu.findItem(R.id.singlehistory);
   	     // This screen hides the single-history item of the shared main menu.
   	     item.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	  
    	  
        switch (item.getItemId()) {
        
        case(R.id.itemInfo):
        	Intent iInfo = new Intent(getApplicationContext(), BreathRateInfo.class);
			startActivity(iInfo);
        	break;       
        case(R.id.itemHome):
        	Intent iH = new Intent(getApplicationContext(), MainActivity.class);
        	// CLEAR_TOP returns to an existing MainActivity by closing the activities above it,
        	// and finish() removes this screen as well.
        	iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
        	super.finish();
        	break;
        case (R.id.itemHistory):
        	
        	// Only the row count is used; the list screen receives ActId 10 through the
        	// intActivityID extra, and the cursor is closed on both paths.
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
        	// Tries the store app first and falls back to the store's web page for this package
        	// when no activity handles the market URI.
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
    	   // Opens an external web page in whatever app handles the link.
    	   Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
    	   startActivity(i2);
		   break;
       case (R.id.itemDisclaimer):
       	Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
			startActivity(iD);
       	break;
        default:
            // Unhandled items go to the superclass; every handled case ends at return true.
            return super.onOptionsItemSelected(item);
        }
       return true;
    }
    }
