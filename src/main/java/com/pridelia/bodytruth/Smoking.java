/*
 * Works out what a smoking habit costs per month and per year from three inputs, and lets the user
 * keep the result in a local history. onCreate wires the Reset and Calculate buttons and opens the
 * BodyTruthdb database, creating the Histroy table if it does not exist. Calculate validates the
 * fields, builds an HTML summary and shows it in a dialog whose Save button inserts a row with
 * ActId 12. The options menu queries the same table for that id to decide whether history can be
 * opened. The database handle is opened in onCreate and closed in onDestroy, so it is only usable
 * between them.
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

public class Smoking extends ActionBarActivity {
	
	/**
	 * Bound in onCreate to the cigarettes-per-day, cigarettes-per-packet and packet-price fields,
	 * in that order; Calculate reads all three as text.
	 */
	EditText txtspd, txtspp, txtpcp;
	Button btncalc,btnReset;
	float res;
	/**
	 * Set by each successful Calculate: disp holds the HTML cost lines and date the timestamp that
	 * the Save handler writes with the row.
	 */
	String disp,date;
	/**
	 * Set back to true at the start of each validation pass and cleared by any failing check, so
	 * all three checks run and each bad field gets its own error before the result is skipped.
	 */
	boolean proceedcalc=true;
	SQLiteDatabase db;
	private AdView adView;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoke_layout);
		
		///////Analytics//////////
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		// Sends one screen-view hit under this name each time the activity is created.
		t.setScreenName("Smoking Cost");
		t.send(new HitBuilders.AppViewBuilder().build());
		/////////////////////
				
		
		//////////ADD MOB////////////
		//*******************************************Add Mob Code Snippet******************************************//
				
										
				adView = (AdView) this.findViewById(R.id.AdViewSC);

			    AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The ad view is made visible only from onAdLoaded, so the screen changes only
                // once an ad has actually loaded.
                adView.setAdListener(new AdListener() {
                	@Override
                	public void onAdLoaded(){
                		adView.setVisibility(View.VISIBLE);
                      }
                  });
				
		//*******************************************Add Mob Code Snippet******************************************//
		/////////////////////////////
		
		overridePendingTransition(R.anim.animation, R.anim.animation2);
		getSupportActionBar().setIcon(R.drawable.smoke);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		////////////////SET TITLE COLOR
		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		// The title is parsed as HTML so the font tag can color it white, and the non-breaking
		// space adds a gap after the icon.
		bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Smoking Cost</font>"));				
		////////////////SET TITLE COLOR				
		//////************* USER INPUT *******************//////
		txtspd = (EditText) findViewById(R.id.txtNoFSmokePerDay);
		txtspp = (EditText) findViewById(R.id.txtNoFCigSC);
		txtpcp = (EditText) findViewById(R.id.txtPackPriceSC);
		//////************* USER INPUT *******************//////

		////////////BUTTONS ////////
		btncalc = (Button) findViewById(R.id.btnCALSC);
		btnReset=(Button) findViewById(R.id.btnRESETSC);
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);
		////////////BUTTONS ////////			
		///....RESET.....///
		btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				txtpcp.setText("");
                txtspd.setText("");
                txtspp.setText("");
                // Besides the text, Reset removes any compound drawable and error marker that
                // validation left on each field, returning the form to its starting state.
                txtpcp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtpcp.setError(null);
                txtspd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtspd.setError(null);
                txtspp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtspp.setError(null);
        	}
		});
		///....RESET.....///
		//*************** CALCULATE *********************//
		btncalc.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				Calculate();				
			}
		});
		//*************** CALCULATE *********************//
		
		//////////////////First Time Database Creation / Opening Existing DB////////////////
		db=openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		// Uses the same database name and table layout as SmokingInfo; "if not exists" keeps
		// earlier history rows across launches.
		db.execSQL("create table if not exists Histroy(" +
				"Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"ActId INTEGER, " +
				"Activity VARCHAR, " +
				"Result VARCHAR, " +
				"CDate VARCHAR)");		
		
}
		
	@Override
	  protected void onStart() {
	    super.onStart();
	    // Start and stop reports are paired in onStart and onStop so analytics sees when the
	    // activity is visible.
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
	    // Releases the handle opened in onCreate; the Save handler and the History menu entry both
	    // need it while the activity is alive.
	    db.close();
	  }
	
	/**
	 * Validates the three inputs, then computes the costs and opens the result dialog; nothing is
	 * computed or shown unless every field is filled and every check passes.
	 */
	public void Calculate() {
        //**********************Validations**************************//
		
				
		
			if (TextUtils.isEmpty(txtspp.getText().toString())||TextUtils.isEmpty(txtspd.getText().toString())|| TextUtils.isEmpty(txtpcp.getText().toString()))
			{					
				// Empty fields stop here, before any parsing, since none of the parse calls below
				// can handle an empty string.
				Toast.makeText(getApplicationContext(), "All fields must be filled in", Toast.LENGTH_SHORT).show();
			}
			else
			{
			proceedcalc=true;
			// Cigarettes per day is read as a whole number; zero or a negative value marks the
			// field and blocks the result.
			if(Integer.parseInt(txtspd.getText().toString())<1){
				String errorText = "Cigarettes smoked Per Day must be > 0";
				  	ForegroundColorSpan fgcspan;
					// The error text is red on Honeycomb and older and white on newer versions;
					// the span covers the whole message.
					if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB) {
					    fgcspan = new ForegroundColorSpan(Color.RED);
					} else {
					    fgcspan = new ForegroundColorSpan(Color.WHITE);
					}
					SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
					ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
					txtspd.setError(ssbuilder);
					// When several fields fail, each check requests focus in turn, so the last
					// failing field (price, if bad) ends up focused.
					txtspd.requestFocus();
					proceedcalc=false;
			}
			
			if(Integer.parseInt(txtspp.getText().toString())<1){
				String errorText = "Cigarettes Per Packet must be > 0";
			  	ForegroundColorSpan fgcspan;
				if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB) {
				    fgcspan = new ForegroundColorSpan(Color.RED);
				} else {
				    fgcspan = new ForegroundColorSpan(Color.WHITE);
				}
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
				txtspp.setError(ssbuilder);
				txtspp.requestFocus();
				proceedcalc=false;
			}
			
			// The price may carry cents, so it is read as a decimal; a lone "." counts as no price.
			float price;
			try {
				price = Float.parseFloat(txtpcp.getText().toString());
			} catch (NumberFormatException e) {
				price = 0;
			}
			// Covers zero, negatives and the unparsable case caught above, since all of them leave
			// price at 0 or less.
			if(price<=0){
				String errorText = "Price must be > 0";
			  	ForegroundColorSpan fgcspan;
				if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB) {
				    fgcspan = new ForegroundColorSpan(Color.RED);
				} else {
				    fgcspan = new ForegroundColorSpan(Color.WHITE);
				}
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
				txtpcp.setError(ssbuilder);
				txtpcp.requestFocus();
				proceedcalc=false;
			}
			
			//**********************Validations**************************//
		
		if(proceedcalc)
		{
		// The counts are parsed again as floats so that the division below is not integer
		// division.
		Float num1 = Float.parseFloat(txtspd.getText().toString());
		Float num2 = Float.parseFloat(txtspp.getText().toString());
		Float num3 = Float.parseFloat(txtpcp.getText().toString());
		// Packets smoked per day. Example: 20 a day, 20 per packet, price 5 gives 1 packet, so
		// monthly 1*30*5 = 150.00 and yearly 1*365*5 = 1825.00.
		Float num4 = num1/num2;
		// A month is fixed at 30 days and a year at 365 days.
		Float m = num4 * 30 * num3;
		Float m1 = num4 * 365 * num3;
		res=m;
		// Both amounts are rounded to two decimals inside bold tags; the string is only rendered
		// later through Html.fromHtml.
		disp="Monthly Expense\t:<b>\t "+String.format("%.2f",m)+"</b><br>Yearly Expense\t\t:<b>\t "+String.format("%.2f",m1)+"</b><br><br> Smoking kills. Tobacco causes cancer.";
		////Start Time/////
		 Calendar c2 = Calendar.getInstance();
		 // Day-first date with a 12-hour clock and an AM/PM marker; this same string is stored
		 // with a saved row.
		 SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
		 date=dateFormat.format(c2.getTime());
		 ///End Time/////
		final String result= "Cigarettes Smoked Per Day\t:<b>\t"+txtspd.getText().toString()+"</b><br>Cigarettes Per Packet\t:<b>\t"+
		txtspp.getText().toString()+"</b><br>Price Per Packet\t :<b>\t"+txtpcp.getText().toString()+"</b><br><br>"+disp+"<br><br><small><font color=\"#626262\">"+date+"</font></small>";				
		// The translucent theme lets the calculator stay visible behind the result.
		final Dialog dialog = new Dialog(Smoking.this,android.R.style.Theme_Translucent); //***Translucent dialog that also shows the background**//
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		// Back dismisses the dialog without saving and without clearing the input fields.
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.alertresult_layout);
		/////////////////ALERT IMAGE ////////////////////////////////
		ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult);
		image.setImageResource(R.drawable.smokem);
		/////////////////ALERT IMAGE ////////////////////////////////
		//////////ALERT TITLE///////////////////////////////////
		TextView txtv=(TextView) dialog.findViewById(R.id.textViewTitleResult);
		txtv.setText("Smoking Cost");
		/////////////END///////////////////////////
				TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
		// The result combines the raw inputs, the cost lines and the grey timestamp, all as HTML.
		text.setText(Html.fromHtml(result));
		dialog.show();
		Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
		btnSave.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {				    	
                // 12 is the id that the History menu entry queries and passes to the list screen;
                // rows saved under another id would not appear there.
                int act=12;
                String activity="Smoking Cost";
                // Stores the same HTML string shown in the dialog, together with the timestamp
                // from this calculation.
                db.execSQL("INSERT INTO "
    					+ "Histroy(ActId, Activity, Result, CDate)"
    					+ " VALUES('"
    					+act+ "','"+activity+"','"+result+"','"+date+"')");    									
                // The inputs are cleared only after the row has been written, so a new entry
                // starts blank.
                txtpcp.setText("");
                txtspd.setText("");
                txtspp.setText("");
    			Toast.makeText(getApplicationContext(), "Record saved", Toast.LENGTH_SHORT).show();
				dialog.dismiss();    	
		    }
		});
		// Cancel clears the inputs and closes the dialog without writing a row.
		Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
		btnClear.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {				    	
                txtpcp.setText("");
                txtspd.setText("");
                txtspp.setText("");						
				dialog.dismiss();    	
		    }
		});			
			}	
			}
	}//Public void calculate
	@Override
	public void onBackPressed() {
	      super.onBackPressed();
	      // Set after super so the leaving animation replaces the default back transition.
	      overridePendingTransition(R.anim.animleft, R.anim.animright);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// This screen shows the shared main menu but hides its single-history item.
		menu.findItem(R.id.singlehistory).setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	case R.id.itemInfo :
	Intent iInfo = new Intent(getApplicationContext(),
	SmokingInfo.class);
	startActivity(iInfo);
	break;
	
	case R.id.itemHome :
		Intent iH = new Intent(getApplicationContext(), MainActivity.class);
		// CLEAR_TOP returns to an existing MainActivity instance, and finishing here removes this
		// screen from the back stack.
		iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(iH);
		Smoking.super.finish();			
		break;
		
	case R.id.itemHistory :
		// Only the row count matters here; the list screen is opened only when at least one cost
		// row exists.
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
		// The cursor is closed in both branches, after the count has been checked.
		cursor1.close();
	    break;
	    
	case R.id.itemAbout :
		Intent i = new Intent(getApplicationContext(), About.class); 
		startActivity(i);
	    break;	
	case R.id.itemRate:		
		// Tries the store app's market URI first and falls back to the web page when no app can
		// handle it.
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
		// Items not handled here go to the superclass; every handled item returns true below.
		return super.onOptionsItemSelected(item);
	}
	return true;
	}//onOptionsitemselected
	}
