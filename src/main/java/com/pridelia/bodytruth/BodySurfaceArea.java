/*
 * Shows a body surface area calculator: the user picks a gender, which enables the height and
 * weight fields, then enters height as feet.inches and weight in kilograms. Calculate checks both
 * inputs and computes surface area, lean body weight and ideal body weight, and shows them as HTML
 * in a dialog. Saving from that dialog writes the HTML summary and its timestamp to the shared
 * Histroy table under activity id 17. The options menu opens the saved records for id 17, the info
 * page and other app pages.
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
import android.widget.CompoundButton;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BodySurfaceArea extends ActionBarActivity {
	
	/**
	 * Opened in onCreate and closed in onDestroy, so Calculate's save button and the history menu
	 * item are only valid in between.
	 */
	SQLiteDatabase db;
	EditText txtheight,txtweight;
	Button btnCalc, btnReset;
	RadioButton rbMale, rbFemale;
	/**
	 * Calculate sets heightinch and heightmeter from the height text; height and weight hold those
	 * values raised to powers, not the raw inputs.
	 */
	double heightmeter,height,weight,heightinch;
	String w,h,gender,date;
	float res;
	String height1,weight1,disp;
	/**
	 * Calculate sets this back to true on each run with both fields filled, and either failed
	 * check turns it off.
	 */
	boolean proceedcalc=true;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.bodysurfacearea_layout);		
		
		// Gets the tracker
	    Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
	    t.setScreenName("Body Surface Area");
	    // A screen view hit is sent on every onCreate, so a recreated activity counts again.
	    t.send(new HitBuilders.AppViewBuilder().build());
		
		adView = (AdView) findViewById(R.id.AdViewBSA);
        AdRequest adRequest = new AdRequest.Builder().build();
       	adView.loadAd(adRequest);

        // The ad view is made visible only once an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
      //animation for next page load
    	overridePendingTransition(R.anim.animation,R.anim.animation2);
    	getSupportActionBar().setIcon(R.drawable.bfs);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(true); // Enable show logo
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
        bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Body Surface Area</font>"));
                
		txtheight = (EditText) findViewById(R.id.txtHeightBSA);	
		txtweight = (EditText) findViewById(R.id.txtWeightBSA);		
		btnCalc = (Button) findViewById(R.id.btnCALBSA);
		btnReset = (Button) findViewById(R.id.btnRESETBSA);
		rbMale = (RadioButton) findViewById(R.id.RBMaleBSA);
		rbFemale = (RadioButton) findViewById(R.id.RBFemaleBSA);	
		// These are read once at creation; h is overwritten later by Calculate.
		w = txtweight.getText().toString();	
		h = txtheight.getText().toString();	
		// The inputs stay disabled until a gender button changes state.
		txtheight.setEnabled(false);
		txtweight.setEnabled(false);
		
		// The callback runs on any change, including unchecking, so it also fires when Clear
		// empties the group.
		rbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {				
				txtweight.requestFocus();
				txtheight.setEnabled(true);
				txtweight.setEnabled(true);
			}
		});

        rbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {				
				txtweight.requestFocus();
				txtweight.setEnabled(true);
				txtheight.setEnabled(true);
			}
		});	
        
        //button alpha animations
         final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);          
         btnReset.setOnClickListener(new View.OnClickListener() {			
 			@Override
 			public void onClick(View view) {
 				view.startAnimation(animAlpha);
 				Clear();
 			}
 		});			
		
         btnCalc.setOnClickListener(new View.OnClickListener() {			
 			@Override
 			public void onClick(View v) {
 				v.startAnimation(animAlpha);
 				Calculate();
 			}
 		});		
		     
		// Both this page and the info page issue the same create statement, so whichever opens
		// first creates the table the save and history query rely on.
		db = openOrCreateDatabase("BodyTruthdb",MODE_PRIVATE,null);	
		 
		 db.execSQL("create table if not exists Histroy" +
					"(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
    }
	
	/**
	 * Empties both fields, removes their icons and error messages, and unchecks the gender
	 * buttons.
	 */
	public void Clear()
	{		
		txtheight.setText("");
		txtweight.setText("");
		
		txtweight.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);		
		txtweight.setError(null);
		txtheight.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);		
		txtheight.setError(null);
		
		RadioGroup radiogrp = (RadioGroup) findViewById(R.id.RGBSA);
		// Unchecking the selected button runs its listener, which enables both fields again.
		radiogrp.clearCheck();
		rbFemale.setChecked(false);
	    rbMale.setChecked(false);
	    // This runs after those callbacks, so the weight field ends disabled.
	    txtweight.setEnabled(false);		
	}
	@Override
	protected void onStart() {	
		super.onStart();
		// This start report is paired with the stop report in onStop for activity tracking.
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
		// Closes the handle opened in onCreate; a save or history query after this point would
		// fail.
		db.close();
	}
	
	
	 // Height is given as feet.inches: feet 2..9, inches 1..11
	 private boolean isValidHeight(String height){
		 boolean range=true;
		 // Only a dot after at least one digit takes the first branch; a leading dot goes to the
		 // whole-number branch, where parsing fails.
		 int l=height.indexOf(".");
		 try {
		 if(l > 0)
			{
				// The text after the dot is a whole inch count, not a decimal: "5.10" is 5 ft 10
				// in, "5.1" is 5 ft 1 in, while "5." and "5.0" are rejected.
				if ( (Integer.parseInt(height.substring(0,l))) > 1 && (Integer.parseInt(height.substring(0,l))) < 10 && ((height.substring(l+1,height.length())).length() > 0)){								
					if ((Integer.parseInt(height.substring(l+1,height.length())))>0  && (Integer.parseInt(height.substring(l+1,height.length())))<12)
						
						range=true;
						else
							range=false;
						
					}
					else
					{
						range=false;	
					}
			}
			else
			{
				// A plain number is whole feet, so "6" passes and "10" or "1" fail.
				if ((Integer.parseInt(height.toString()))>1 && (Integer.parseInt(height.toString()))<10 )
					range=true;
					else
						range=false;
					
			}
		 } catch (NumberFormatException e) {
			 // A part that is not a whole number, as in ".5" or "5.6.", fails.
			 range=false;
		 }
		 return range;
	}
	
	 /**
	  * Parses the weight field's current text as a whole number, so "70.5" or an empty field is
	  * rejected; accepted values run from 1 to 999.
	  */
	 private boolean isValidWeight(String weight){
		 int dw;
		 try {
			 dw = Integer.parseInt(txtweight.getText().toString());
		 } catch (NumberFormatException e) {
			 return false;
		 }
		 boolean result = (dw > 0 && dw < 1000);
		 return result;
	}
	
	@Override
	 public void onBackPressed() {
		 super.onBackPressed();
		 overridePendingTransition(R.anim.animleft,R.anim.animright);
	 }
	
	 public void Calculate()
	{
		// The check runs on untrimmed text, so a field of spaces gets past it, trims to "" and
		// then fails height or weight validation.
		if(!TextUtils.isEmpty(txtheight.getText().toString()) && !TextUtils.isEmpty(txtweight.getText().toString()))
		{			 
			height1 = txtheight.getText().toString().trim();
		    weight1 = txtweight.getText().toString().trim();
    	   	proceedcalc = true;
                            
				// Both checks always run, so both fields can show errors at once; if both fail,
				// the weight field gets focus last.
				if ( !(isValidHeight(height1)))
				{			    					
					String errorText = "Invalid Height. Valid Ex.( > 2 && < 9.11 )";
					ForegroundColorSpan fgcspan;
					// The error text is red up to Honeycomb and white on later versions.
					if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) 
					 	{
					        fgcspan = new ForegroundColorSpan(Color.RED);	 
					    }
					 else
					 {
						 fgcspan = new ForegroundColorSpan(Color.WHITE);
					 }
					 SpannableStringBuilder  ssbuilder = new SpannableStringBuilder(errorText);
					 ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
					 txtheight.setError(ssbuilder);
					 txtheight.requestFocus();	
					 proceedcalc = false;
				}				
				                    
                if ( !(isValidWeight(weight1)))
				{			    					
					 String errorText = "Invalid Weight. Valid( >0 & <1000 )";
					 ForegroundColorSpan fgcspan;
					 if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) 
					 	{
					        fgcspan = new ForegroundColorSpan(Color.RED);	 
					    }
					 else
					 {
						 fgcspan = new ForegroundColorSpan(Color.WHITE);
					 }
					 SpannableStringBuilder  ssbuilder = new SpannableStringBuilder(errorText);
					 ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
					 txtweight.setError(ssbuilder);
					 txtweight.requestFocus();	
					 proceedcalc = false;
				}                   
                
             // Only here is the weight parsed as a float; the validator already accepted it as a
             // whole number, so w1 below gets the same value.
             if (proceedcalc)
			{
				Float num1;
				num1 = Float.parseFloat(txtweight.getText().toString());
				h=txtheight.getText().toString().trim();
				int l=h.indexOf(".");
				// For "5.10", heightinch = 5*12 + 10 = 70 and heightmeter = 70*2.54/100 = 1.778.
				if(l>0)
				{
					String h2= h.substring(0,l);
					String rh= h.substring(l+1,h.length());
					heightinch = (Integer.parseInt(h2)*12)+ Integer.parseInt(rh);
					heightmeter= ((Integer.parseInt(h2)*12) + Integer.parseInt(rh))*2.54/100;
				}
				else
				{
					heightinch = Integer.parseInt(h)*12;
					heightmeter= ((Integer.parseInt(h) *12)*2.54/100);						
				}
				// With 1.778 m and 70 kg, 1.778^0.725 is about 1.518 and 70^0.425 is about 6.083,
				// so m = 0.20247*1.518*6.083, about 1.869 m².
				height = Math.pow(heightmeter, 0.725);
				weight = Math.pow(num1, 0.425);
                DecimalFormat decform = new DecimalFormat("#.000");
				double m = (0.20247 * height * weight);
				double lbwmen,lbwwmen,ibwmen, ibwwmen;
				int w1 = (Integer.parseInt(txtweight.getText().toString()));	
				if(rbMale.isChecked())
				{
					// With 70 kg and 1.778 m, 128*4900 / 177.8 / 177.8 is about 19.84, so the lean
					// weight is 77 - 19.84 = 57.16 kg.
					lbwmen = (1.1* w1 - (128 * Math.pow(w1, 2))/(100 * heightmeter) /(100 * heightmeter));
					// With 70 inches this gives 50 + 2.3*10 = 73.0 kg; the female branch gives
					// 45.5 + 23 = 68.5 kg, and heights under 60 inches lower the value.
					ibwmen = 50 + 2.3 * (heightinch - 60);
					gender="Male";
					disp = "Body Surface Area : <b>" + String.format("%.3f", m)+ " m<sup>2</sup></b>" + 
							"<br>Lean Body Weight : <b>" + String.format("%.2f", lbwmen) + " kg</b>" +
							"<br>Ideal Body Weight : <b>" + String.format("%.2f", ibwmen) + " kg</b>";					
				}
				else
				{
					lbwwmen = (1.07* w1 - (148 * Math.pow(w1, 2))/(100 * heightmeter) /(100 * heightmeter));
					ibwwmen = 45.5 + 2.3 * (heightinch-60);
					gender = "Female";
					disp = "Body Surface Area : <b>" + String.format("%.3f", m)+ " m<sup>2</sup></b>" +
							"<br>Lean Body Weight : <b>" + String.format("%.2f", lbwwmen) + " kg</b>" +
							"<br>Ideal Body Weight : <b>" + String.format("%.2f", ibwwmen) + " kg</b>";
				}
				
				final Calendar c2 = Calendar.getInstance();			
			    // The timestamp uses a 12-hour clock with an AM/PM marker and is stored in the
			    // field, so a save writes the same time the dialog shows.
			    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
			    date = dateFormat.format(c2.getTime());
			    // This HTML string is both shown in the dialog and stored as the history Result,
			    // so saved records keep the tags.
			    final String result = "Gender :<b>&nbsp;"+ gender+ "</b>" +
			    						"<br>Weight :<b>&nbsp;"+ (txtweight.getText().toString())+ "</b> kg" +
			    						"<br>Height&nbsp;&nbsp;:<b>&nbsp;" + (txtheight.getText().toString())+ "</b> feet.inches" +
			    						"<br><br>" + disp + "<br><br><small><font color=\"#626262\">" + date +"</font></small>" ;
			    
			    // The dialog can be dismissed by back or an outside touch without saving; only its
			    // save button writes a record.
			    final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.alertresult_layout);
				
				ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult);
				image.setImageResource(R.drawable.bfsm);	
				
				TextView textTitle = (TextView) dialog.findViewById(R.id.textViewTitleResult);
				textTitle.setText("Body Surface Area");
				
		    	TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
				text.setText(Html.fromHtml(result));
				
				dialog.show();	
				
				Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
				btnSave.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					String activity = "Body Surface Area";	
					// This id must equal the 17 used by the history queries here and on the info
					// page, and the extra passed to the list page, or saved rows will not be
					// found.
					int act = 17;
					db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?,?,?,?)",
							new Object[] { act, activity, result, date });			
					// After saving, the form is reset so the same result is not saved twice by
					// accident.
					Clear();
					Toast.makeText(getApplicationContext(), "Record saved", Toast.LENGTH_SHORT).show();
					disp=null;
					dialog.dismiss();
				}
				});
				
				Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
				btnClear.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Clear();
						disp=null;
						dialog.dismiss();
					}
				});				
			}	
		}
		else {
			Toast.makeText(getApplicationContext(), "All fields must be filled in", Toast.LENGTH_SHORT).show();
		}
	}
	
@Override
public boolean onCreateOptionsMenu(Menu menu) 
{    
	getMenuInflater().inflate(R.menu.main, menu);  
	// The single-history item is hidden on this page; the history item is handled below instead.
	menu.findItem(R.id.singlehistory).setVisible(false); 
    return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {

	switch (item.getItemId())
	 {
	 case R.id.itemInfo:
		 Intent iInfo = new Intent(getApplicationContext(), BodySurfaceInfo.class);
	     startActivity(iInfo);
	     break;
	 case R.id.itemHome:
		 Intent iH = new Intent(getApplicationContext(), com.pridelia.bodytruth.MainActivity.class);
		 // CLEAR_TOP brings an existing home activity to the front and drops the activities above
		 // it, and finish also ends this one.
		 iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     startActivity(iH);	     
	     super.finish();
	     break;
	 case R.id.itemHistory:
		 // The rows are only counted here, to choose between opening the list page and showing a
		 // toast.
		 final Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=17", null);
	        if (cursor.getCount() > 0) {        	 
	        	 Intent i = new Intent(this, list.class);
	        	 i.putExtra("intActivityID", 17);
				 startActivity(i);			      
	        } else{
	        	Toast toast = Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);  
	        	toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
	        }
		 // The cursor is closed in both branches once the count has been read.
		 cursor.close();
		 break;
	 case R.id.itemAbout:
	        Intent i1 = new Intent(getApplicationContext(), About.class);
		    startActivity(i1);
	        break;
	 case R.id.itemRate:
		 // The market: scheme opens the store app; if no app handles it, the catch opens the
		 // store's web page for the same package.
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
		        return super.onOptionsItemSelected(item);
	    
	 }
	return true;
}

}
