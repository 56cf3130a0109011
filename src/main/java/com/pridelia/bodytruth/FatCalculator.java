/*
 * Computes body fat from weight and tape measurements, shows the verdict in a dialog, and can save
 * it to a local SQLite history table. The gender radio group decides which input fields are
 * enabled. Calculate validates those fields, runs a male or female formula, and builds an HTML
 * verdict in disp. A non-null disp then opens the result dialog, whose Save button inserts a row
 * tagged with activity id 3. The History menu item checks for rows with that id before opening the
 * list screen. db is opened in onCreate and closed in onDestroy, so every query must run between
 * the two.
 */
package com.pridelia.bodytruth;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FatCalculator extends ActionBarActivity {

	private AdView adView; //ads
	
	/**
	 * Database name passed to openOrCreateDatabase in private mode; the Histroy table inside it is
	 * created in onCreate.
	 */
	private static final String NAME = "BodyTruthdb";
	/**
	 * Opened in onCreate and closed in onDestroy; the Save button and the History menu item use it
	 * between those calls.
	 */
	SQLiteDatabase db;
	
	/**
	 * Intermediate formula results. The male path uses stp1 to stp3 and the female path uses stp1
	 * to stp11; each run assigns them before reading them, so nothing carries over between runs.
	 */
	double stp1,stp2,stp3,stp4,stp5,stp6,stp7,stp8,stp9,stp10,stp11;
	
	EditText etForearm, etHip, etWaist, etWrist, etWeight;
	Button btnreset, btncalc;
	RadioGroup group;
	RadioButton rbtMale, rbtFemale;
	/**
	 * Set to true before each validation pass; any failing check sets it false, and the formula
	 * runs only if it is still true afterwards.
	 */
	boolean proceedcalc = true;
	/**
	 * disp holds the HTML verdict from the current Calculate run, or null when there is none; the
	 * result dialog opens only when it is set.
	 */
	String Result, disp;
	/**
	 * Fat mass in whole kilograms, truncated toward zero by the int cast.
	 */
	int FatWeight;
	/**
	 * The five measurement strings are the trimmed texts given to the validators; gender and date
	 * are set during a run and read when the result text and history row are built.
	 */
	String weight, waist, wrist, forearm, hip, gender, date;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fat_layout);
		
		//analytics
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
        
        // Set screen name.
        t.setScreenName("Body Fat Calculator");
        
        // Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
        
		//Ads
		adView = (AdView)this.findViewById(R.id.AdViewFAT);
		AdRequest adRequest = (new AdRequest.Builder()).build();
		adView.loadAd(adRequest);
		// Only a successful load is handled here, by making the ad view visible; a failed load
		// changes nothing.
		adView.setAdListener(new AdListener(){
			   @Override
			   public void onAdLoaded() {
				   adView.setVisibility(View.VISIBLE);
			   }
		});
		
		//Animation
		overridePendingTransition(R.anim.animation, R.anim.animation2);
		
		//ActionBar
		getSupportActionBar().setIcon(R.drawable.fat);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		//ActionBar design
		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		// The title is passed through Html.fromHtml so it renders in white text with a leading
		// non-breaking space.
		bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Body Fat Calculator</font>"));

		etHip = (EditText) findViewById(R.id.txtHipBFC);
		etWaist = (EditText) findViewById(R.id.txtWaistBFC);
		etWrist = (EditText) findViewById(R.id.txtWristBFC);
		etWeight = (EditText) findViewById(R.id.txtWeightBFC);
		etForearm = (EditText) findViewById(R.id.txtForearmBFC);
		
		rbtMale = (RadioButton) findViewById(R.id.RBMaleBFC);
		rbtFemale = (RadioButton) findViewById(R.id.RBFemaleBFC);
		btncalc = (Button) findViewById(R.id.btnCALBFC);
		btnreset = (Button) findViewById(R.id.btnRESETBFC);
		
		// All five inputs start disabled, so nothing can be typed until a gender is picked in the
		// radio group.
		etHip.setEnabled(false);
		etWrist.setEnabled(false);
		etForearm.setEnabled(false);
		etWaist.setEnabled(false);
		etWeight.setEnabled(false);
		
		// One alpha animation is shared by both buttons as click feedback.
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);
		
		btnreset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(animAlpha);
                Clear();
            }
        });
        
        btncalc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(animAlpha);
                Calculate();
            }
        });
        
        group=(RadioGroup)findViewById(R.id.radioGroup2);
		// Enables only the inputs the chosen formula reads. When Clear calls clearCheck, neither
		// button is checked, so neither branch runs and Clear disables the fields itself.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(RadioGroup group,
		      int checkedId) {
		     // The male formula needs only waist and weight. The other three fields are disabled
		     // but keep any text typed while female was selected.
		     if (rbtMale.isChecked()){
		      etWaist.setEnabled(true);
		      etWeight.setEnabled(true);
		      etHip.setEnabled(false);
		      etWrist.setEnabled(false);
		      etForearm.setEnabled(false);
		     }
		     else if (rbtFemale.isChecked()){
			      // The female formula reads all five measurements.
			      etWaist.setEnabled(true);
			      etWeight.setEnabled(true);
			      etHip.setEnabled(true);
			      etWrist.setEnabled(true);
			      etForearm.setEnabled(true);
			     }
		    }
		});
		
		//Create database
		  db = openOrCreateDatabase(NAME, android.content.Context.MODE_PRIVATE, null);
		  // Because of "if not exists", later launches keep the saved rows. ActId tags each row
		  // with the screen that saved it, and this screen uses 3.
		  db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)"); 
		
	}
	
	@Override
	protected void onStart() {
        super.onStart();
        // The start and stop reports are paired so analytics can track how long this screen is
        // visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    } //End Analytics

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in onCreate; no query may run after this.
        db.close();
    }
	
	/**
	 * Returns the form to its starting state: no gender, empty and disabled fields, no errors, and
	 * no pending result.
	 */
	public void Clear()  {
		RadioGroup radiogrp = (RadioGroup) findViewById(R.id.radioGroup2);
		// clearCheck triggers the radio listener with neither button checked, so that listener
		// disables nothing; the setEnabled(false) calls below do that.
		radiogrp.clearCheck();
		etWeight.setText("");
		etWaist.setText("");
		etHip.setText("");
		etWrist.setText("");
		etForearm.setText("");
		etHip.setEnabled(false);
		etWrist.setEnabled(false);
		etForearm.setEnabled(false);
		etWaist.setEnabled(false);
		etWeight.setEnabled(false);
		
		//clear error messages and icons
		etWeight.setError(null);
		// setError(null) removes the error popup, and passing 0 for every side removes any
		// compound drawables from the field.
		etWeight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		etWaist.setError(null);
		etWaist.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		etHip.setError(null);
		etHip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		etWrist.setError(null);
		etWrist.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		etForearm.setError(null);
		etForearm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		etWeight.requestFocus();
		disp=null;
	}
	
	/**
	 * The argument is not read. The value comes from etWeight parsed as an int, so only whole
	 * numbers from 1 to 998 pass; a decimal fails. The empty-field check in Calculate runs first,
	 * so an empty string never reaches parseInt.
	 */
	private boolean isValidWeight(String weight){
		   boolean out = false;
		   int dw;
		   try {
			   dw = Integer.parseInt(etWeight.getText().toString());
		   } catch (NumberFormatException e) {
			   return false;
		   }
		   if( dw > 0 && dw < 999 )
		   {
		    out = true;
		   }
		   return out;
	}
	
	private boolean isValidHW(String waist){
		 // This accepts a whole number from 1 to 99, with an optional leading zero, or one with a
		 // decimal part of one or two digits. So "32.5" and "32.25" pass, but "0" and "100" fail.
		 // matches() requires the whole string to fit.
		 String Waist_Pattern = "(0?[1-9]|[1-9][0-9])|((0?[1-9]|[1-9][0-9])\\.[0-9][0-9]?)";

			   Pattern pattern = Pattern.compile(Waist_Pattern);

		   Matcher matcher = pattern.matcher(waist);

		   return matcher.matches();

		}
	
	/**
	 * Same form as isValidHW, except the whole part runs from 1 to 29. So "29.99" and "05.5" pass,
	 * while "30" and "0.5" fail.
	 */
	private boolean isValidFW(String waist){
		 String Waist_Pattern = "(0?[1-9]|[12][0-9])|((0?[1-9]|[12][0-9])\\.[0-9][0-9]?)";

			   Pattern pattern = Pattern.compile(Waist_Pattern);

		   Matcher matcher = pattern.matcher(waist);

		   return matcher.matches();

		}
	
	/**
	 * Validates the inputs for the checked gender, computes fat percentage and fat mass, and sets
	 * disp to an HTML verdict. The result dialog is then built from disp. On empty or invalid
	 * input, disp stays null and no dialog appears.
	 */
	public void Calculate(){
		disp = null;
		// Only a checked male button selects this path; any other state, including no gender at
		// all, takes the female branch.
		if (rbtMale.isChecked()){
			// An empty required field shows a toast and skips validation entirely, leaving disp
			// null.
			if ( TextUtils.isEmpty(etWaist.getText().toString()) || TextUtils.isEmpty(etWeight.getText().toString()) )
	        { 
	         Toast.makeText(getApplicationContext(), "All fields must be filled in", Toast.LENGTH_SHORT).show();
	        }
			else {
				proceedcalc = true;
	      		waist = etWaist.getText().toString().trim();
	      		weight = etWeight.getText().toString().trim();
	      		// Every check runs even after an earlier one fails, so all bad fields get an error
	      		// at once. Each failure requests focus, so the last failing field (weight here)
	      		// ends up focused.
	      		if(!isValidHW(waist)){
		    		   String errorText="Invalid Inches. Valid( >0.00 & <100.00 )";
		    		   ForegroundColorSpan fgcspan;
		    		   
		    		   // The error text is red on API level 11 and below and white on later
		    		   // levels, matching the error popup background of each platform generation.
		    		   if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB){
		    			   fgcspan = new ForegroundColorSpan(Color.RED);
		    		   }
		    		   else{
		    			   fgcspan = new ForegroundColorSpan(Color.WHITE);
		    		   }
		    		    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
		    		    // The colour span covers the whole message; flag 0 gives the span the
		    		    // default span behaviour.
		    		    ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
		    		    etWaist.setError(ssbuilder);
		    		   proceedcalc = false;
		    		   etWaist.requestFocus();
		    		  }
		    		  if(!isValidWeight(weight)){
		    		   String errorText="Invalid Weight. Valid( >0 & <1000 )";
		    		   ForegroundColorSpan fgcspan;
		    		   
		    		   if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB){
		    			   fgcspan = new ForegroundColorSpan(Color.RED);
		    		   }
		    		   else{
		    			   fgcspan = new ForegroundColorSpan(Color.WHITE);
		    		   }
		    		    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
		    		    ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
		    		    etWeight.setError(ssbuilder);
		    		   proceedcalc = false;
		    		   etWeight.requestFocus();
		    		  }
		    		  if(proceedcalc){
			    		    gender = "Male";
			    		    // These parse the untrimmed text. Float.parseFloat ignores leading and
			    		    // trailing whitespace, so it reads the same value that was validated.
			    		    Float num1= Float.parseFloat(etWeight.getText().toString());
					        Float num2= Float.parseFloat(etWaist.getText().toString());
					        
					        // lb is the weight in pounds (1 kg = 2.2046 lb). Example: 70 kg and a
					        // 32 inch waist give 154.32 lb, stp1 = 261.40, lean mass stp2 = 128.60,
					        // so stp3 = 16.67 % and FatWeight = 11.
					        double lb = num1*2.2046;
			        	    stp1= (1.082*lb) +94.42 ;
			        	    stp2=(stp1 - (num2 * 4.15)) ;
			        	    stp3 = (((lb-stp2)*100)/lb);
			        	    FatWeight = (int)((num1 * stp3)/100);
					       
			        	    // Bands compare the percentage truncated toward zero, so 13.9 counts
			        	    // as 13 (Athletic). With 70 kg and a 10 inch waist, lean mass reaches
			        	    // 219.9 lb, stp3 is about -42.5, and the result falls in the first
			        	    // band with FatWeight -29.
			        	    if ( (int)stp3 < 6 )
			        	    {
			        	    	disp = "Body Fat weight : <b>" + FatWeight + " kg</b><br>Body Fat Percentage : <b>"+(int)stp3+"%</b><br><b>This means you have an Essential body type.</b>";
			        	    }
			        	    else if (( (int)stp3 >= 6) && ( (int)stp3 < 14))
			        	    {
			        	    	disp = "Body Fat weight : <b>" + FatWeight + " kg</b><br>Body Fat Percentage : <b>"+(int)stp3+"%</b><br><b>This means you have an Athletic body type.</b>";
			        	    }
			        	    else if (( (int) stp3 >= 14) && ( (int)stp3 < 18)) 
			        	    {
			        	    	disp = "Body Fat Weight : <b>" + FatWeight + " kg</b><br>Body Fat Percentage : <b>"+(int)stp3+"%</b><br><b>This means you have Physically fit  body type.</b>";
			        	    }
			        	    else if (( (int) stp3 >= 18) && ( (int)stp3 < 25)) 
			        	    {
			        	    	disp = "Body Fat Weight : <b>" + FatWeight + " kg</b><br>Body Fat Percentage : <b>"+(int)stp3+"%</b><br><b>This means you have an Acceptable  body type.</b>";
			        	    }
			        	    else 
			        	    {
			        	    	disp = "Body Fat Weight : <b>" + FatWeight + " kg</b><br>Body Fat Percentage : <b>"+(int)stp3+"%</b><br><b>This means you have an Obese  body type.</b>";
			        	    } 
		    		  }
		        }
		}
		else {
			// Also reached with no gender checked. In that state all fields are disabled and empty
			// from onCreate or Clear, so this toast is shown.
			if ( TextUtils.isEmpty(etHip.getText().toString()) || TextUtils.isEmpty(etForearm.getText().toString()) ||TextUtils.isEmpty(etWrist.getText().toString()) ||TextUtils.isEmpty(etWaist.getText().toString()) || TextUtils.isEmpty(etWeight.getText().toString()) )
	        { 
	         Toast.makeText(getApplicationContext(), "All fields must be filled in", Toast.LENGTH_SHORT).show();
	        }
			else {
				waist = etWaist.getText().toString().trim();
				weight = etWeight.getText().toString().trim();
				wrist = etWrist.getText().toString().trim();
				hip = etHip.getText().toString().trim();
				forearm = etForearm.getText().toString().trim();
				proceedcalc = true;
			
			 // Checks run in the order waist, weight, wrist, hip, forearm, and the last failing
			 // field keeps focus.
			 if(!isValidHW(waist)){
	    		   String errorText="Invalid Inches. Valid( >0.00 & <100.00 )";
	    		   ForegroundColorSpan fgcspan;
	    		   
	    		   if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB){
	    			   fgcspan = new ForegroundColorSpan(Color.RED);
	    		   }
	    		   else{
	    			   fgcspan = new ForegroundColorSpan(Color.WHITE);
	    		   }
	    		    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
	    		    ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
	    		    etWaist.setError(ssbuilder);
	    		   proceedcalc = false;
	    		   etWaist.requestFocus();
	    		  }
	    		  if(!isValidWeight(weight)){
	    		   String errorText="Invalid Weight. Valid( >0 & <1000 )";
	    		   ForegroundColorSpan fgcspan;
	    		   
	    		   if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB){
	    			   fgcspan = new ForegroundColorSpan(Color.RED);
	    		   }
	    		   else{
	    			   fgcspan = new ForegroundColorSpan(Color.WHITE);
	    		   }
	    		    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
	    		    ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
	    		    etWeight.setError(ssbuilder);
	    		   proceedcalc = false;
	    		   etWeight.requestFocus();
	    		  }
	    		  // Wrist and forearm use the narrower isValidFW limit (below 30), while hip uses
	    		  // isValidHW (below 100).
	    		  if(!isValidFW(wrist)){
	    		   String errorText="Invalid Inches. Valid( >0.00 & <30.00 )";
	    		   ForegroundColorSpan fgcspan;
	    		   
	    		   if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB){
	    			   fgcspan = new ForegroundColorSpan(Color.RED);
	    		   }
	    		   else{
	    			   fgcspan = new ForegroundColorSpan(Color.WHITE);
	    		   }
	    		    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
	    		    ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
	    		    etWrist.setError(ssbuilder);
	    		   proceedcalc = false;
	    		   etWrist.requestFocus();
	    		  }
	    		  if(!isValidHW(hip)){
	    		   String errorText="Invalid Inches. Valid( >0.00 & <100.00 )";
	    		   ForegroundColorSpan fgcspan;
	    		   
	    		   if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB){
	    			   fgcspan = new ForegroundColorSpan(Color.RED);
	    		   }
	    		   else{
	    			   fgcspan = new ForegroundColorSpan(Color.WHITE);
	    		   }
	    		    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
	    		    ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
	    		    etHip.setError(ssbuilder);
	    		   proceedcalc = false;
	    		   etHip.requestFocus();
	    		  }
	    		  if(!isValidFW(forearm)){
	    		   String errorText="Invalid Inches. Valid( >0.00 & <30.00 )";
	    		   ForegroundColorSpan fgcspan;
	    		   
	    		   if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB){
	    			   fgcspan = new ForegroundColorSpan(Color.RED);
	    		   }
	    		   else{
	    			   fgcspan = new ForegroundColorSpan(Color.WHITE);
	    		   }
	    		    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
	    		    ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
	    		    etForearm.setError(ssbuilder);
	    		   proceedcalc = false;
	    		   etForearm.requestFocus();
	    		  }
	    		  
	    		  if(proceedcalc){
		    		  Float num1= Float.parseFloat(etWeight.getText().toString());
				      Float num2= Float.parseFloat(etWaist.getText().toString());
				      Float num3= Float.parseFloat(etWrist.getText().toString());
				      Float num4= Float.parseFloat(etForearm.getText().toString());
				      Float num5= Float.parseFloat(etHip.getText().toString());
				       
				       // Example: 60 kg, wrist 6, waist 28, hip 38, forearm 10 give 132.28 lb,
				       // lean mass stp10 = 98.21, stp11 = 25.76 %, which falls in the Acceptable
				       // band, and FatWeight = 15.
				       double lb = num1*2.2046;
		        	   stp1=(lb *0.732 );
		        	   stp2=(8.987 + stp1);
		        	   // Lean mass is built in steps: weight and wrist terms add to it, waist and
		        	   // hip terms subtract, and the forearm term adds back.
		        	   stp3=(num3 / 3.14);
					   stp4=(num2 * 0.157);
					   stp5=(num5 * 0.249);
					   stp6=(num4 * 0.434);
					   stp7=(stp2+stp3) ;
					   stp8=(stp7-stp4);
					   stp9=(stp8-stp5);
					   stp10=(stp6 + stp9);
					   // Both lb and lean mass are in pounds, so the units cancel. FatWeight then
					   // applies the percentage to the weight in kilograms.
					   stp11 = ((lb-stp10)*100)/lb;
					   gender = "Female";
			    		
					   FatWeight = (int)((num1 * stp11)/100);
				       // The female band limits (14, 21, 25, 32) differ from the male ones (6, 14,
				       // 18, 25). Each band's lower bound must equal the previous band's upper
				       // bound so that no value is skipped.
				       if ( (int)stp11 < 14 )
		        	    {
		        	    	disp = "Body Fat Weight : <b>" + FatWeight + " kg</b><br>Body Fat Percentage : <b> "+(int)stp11+"%</b><br><b>This means you have an Essential body type.</b>";
		        	    }
		        	    else if (( (int)stp11 >= 14) && ( (int)stp11 < 21)) 
		        	    {
		        	    	disp = "Body Fat Weight : <b>" + FatWeight + " kg</b><br>Body Fat Percentage : <b> "+(int)stp11+"%</b><br><b>This means you have an Athletic body type.</b>";
		        	    }
		        	    else if (( (int) stp11 >= 21) && ( (int)stp11 < 25)) 
		        	    {
		        	    	disp = "Body Fat Weight : <b>" + FatWeight + " kg</b><br>Body Fat Percentage : <b> "+(int)stp11+"%</b><br><b>This means you have Physically fit  body type.</b>";
		        	    }
		        	    else if (( (int) stp11 >= 25) && ( (int)stp11 < 32)) 
		        	    {
		        	    	disp = "Body Fat Weight : <b>" + FatWeight + " kg</b><br>Body Fat Percentage : <b> "+(int)stp11+"%</b><br><b>This means you have an Acceptable  body type.</b>";
		        	    }
		        	    else 
		        	    {
		        	    	disp = "Body Fat Weight : <b>" + FatWeight + " kg</b><br>Body Fat Percentage : <b> "+(int)stp11+"%</b><br><b>This means you have an Obese  body type.</b>";
		        	    }
	    		  }
			}
		}
		// The dialog opens only when disp holds a result of this run; Calculate clears it first.
		if ( disp != null )
		{
			Calendar c2 = Calendar.getInstance();
			// The pattern uses a 12-hour clock with an AM/PM marker. The same string appears in
			// the dialog text and is stored in the CDate column.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
			date = dateFormat.format(c2.getTime());
			
			// Declared final so the Save listener can capture it. It is stored exactly as shown,
			// as HTML.
			final String result;
			// The male summary lists only the two inputs the male formula uses. Both summaries
			// show the field text as typed, not trimmed.
			if(rbtMale.isChecked()){
				result = "Gender &nbsp;:<b>&nbsp;&nbsp;" + gender + "</b><br>Weight &nbsp;&nbsp;:<b>&nbsp;&nbsp;" + etWeight.getText().toString() + "</b> kg<br>Waist&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:<b>&nbsp;&nbsp;" 
						+ etWaist.getText().toString() + "</b> inches<br><br>" + disp + "<br><br><small><font color=\"#626262\">"+ date +"</font></small>";
			}
			else{
				result = "Gender&nbsp;&nbsp;&nbsp;&nbsp;:<b>&nbsp;&nbsp;" + gender + "</b><br>Weight&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:<b>&nbsp;&nbsp;" + etWeight.getText().toString() + "</b> kg<br>Waist &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:<b>&nbsp;&nbsp;" 
						+ etWaist.getText().toString() + "</b> inches<br>Wrist &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:<b>&nbsp;&nbsp;" + etWrist.getText().toString() 
						+ "</b> inches<br>Hip &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:<b>&nbsp;&nbsp;" 
						+ etHip.getText().toString() + "</b> inches<br>Forearm &nbsp;:<b>&nbsp;&nbsp;" + etForearm.getText().toString() + "</b> inches<br><br>" 
						+ disp + "<br><br><small><font color=\"#626262\">"+ date +"</font></small>";
			}
			
			//Build Dialog box to show body fat result and save option
  	  	  	final Dialog dialog = new Dialog(FatCalculator.this, android.R.style.Theme_Translucent);
			// Window features must be requested before setContentView, or Android throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Back or an outside touch dismisses the dialog without calling Clear, so the inputs
			// stay available for editing.
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.alertresult_layout);
		
			ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult);
			image.setImageResource(R.drawable.fatm);
			TextView title = (TextView) dialog.findViewById(R.id.textViewTitleResult);
			title.setText("Body Fat Calculator");
			TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
			text.setText(Html.fromHtml(result));
			dialog.show();
			
			Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
			btnSave.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//BFC activity's ID Number is 3
					final int act = 3;
					String activity = "Body Fat Calculator";
					// Values are bound through placeholders rather than pasted into the SQL. ActId
					// 3 must match the History query and the intActivityID extra.
					db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?,?,?,?)", new Object[]{act, activity, result, date});
					Toast.makeText(getApplicationContext(), "Record saved", Toast.LENGTH_SHORT).show();
					// After saving, the form is reset so the same result is not saved twice from
					// new input.
					Clear();
					disp=null;
					dialog.dismiss();
				}
	        });
			
			Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
			btnClear.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Cancelling discards the result and also resets the form.
					Clear();
					disp=null;
					dialog.dismiss();
				}
	        });
		}
		
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the reverse transition replaces the default one for the closing
        // animation.
        overridePendingTransition(R.anim.animleft, R.anim.animright);
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// The shared main menu includes a singlehistory item that is hidden on this screen.
		menu.findItem(R.id.singlehistory).setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.itemInfo:
			//Info menu item selected
			Intent iInfo = new Intent(getApplicationContext(), FatCalculatorInfo.class);
			startActivity(iInfo);
			break;
		case R.id.itemHome:
			//Home menu item selected
			Intent iH = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TOP reuses an existing MainActivity and removes the screens above it;
			// finishing here drops this screen as well.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
			break;
		case R.id.itemHistory:
			//History menu item selected
			//BFC activity's ID Number is 3
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=3",null);
			if (cursor.getCount()>0){
				Intent i = new Intent(this, list.class);
				i.putExtra("intActivityID", 3);
				startActivity(i);
			}
			else {				
				Toast toast = Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();
			}
			// The cursor is closed on both paths, after the count has been read.
			cursor.close();
			break;
		case R.id.itemAbout:
			//About menu item selected
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
			break;
		case R.id.itemRate:
			//Rate these app menu item selected
			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
		    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		    try {
		        startActivity(goToMarket);
		    } catch (ActivityNotFoundException e) {
		        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
		    }
			break;
		case R.id.itemLike:
			//Like on Facebook
			Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
			startActivity(i2);
			break;
		case R.id.itemDisclaimer:
			//Disclaimer menu item selected
			Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
			startActivity(iD);
			break;
		default:
			// Unhandled items go to the superclass; every handled case above breaks out and
			// returns true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
}
