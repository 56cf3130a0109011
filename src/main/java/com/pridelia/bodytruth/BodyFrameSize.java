/*
 * Calculates a body frame size category from gender, height and wrist circumference, shows the
 * outcome in a result dialog, and can save it to a local SQLite history table. onCreate wires the
 * views, ad, analytics and database, and the height and wrist fields stay disabled until a gender
 * radio button fires its listener. Calculate validates both fields with isValidHeight and
 * isValidWrist, divides height in inches by wrist inches, and maps that ratio to a small, medium
 * or large band with gender-specific cut-offs. The dialog's Save button inserts the HTML result
 * under ActId 9, the History menu item looks rows up by that same id, and Clear returns the form
 * to its empty, disabled state.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BodyFrameSize extends ActionBarActivity{
	
	EditText txtheight,txtwrist;
	RadioButton rbMale,rbFemale;
	Button btnReset, btncalc;
	/**
	 * Opened in onCreate and closed in onDestroy; the dialog's Save button and the History menu
	 * item use it in between.
	 */
	SQLiteDatabase db;
	/**
	 * frmresult is height in inches divided by wrist inches, the ratio the frame bands are chosen
	 * from; heightininch is the converted height.
	 */
	float frmresult, res, heightininch;
	/**
	 * height and wrist hold the trimmed field text for validation; Calculate fills gender, disp
	 * and date and joins them into the result HTML.
	 */
	String height, wrist,gender, date,disp;
	/**
	 * Reset to true at the start of each validation pass, and set to false by any failing check.
	 */
	boolean proceedcalc=true;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.bodyframesize_layout);
		String release = android.os.Build.VERSION.RELEASE;
		// The screen-view hit is sent only when the release string is none of these six values;
		// onStart and onStop still report to Analytics on every version.
		if (!release.equals("2.3") && !release.equals("2.3.1") && !release.equals("2.3.2") && !release.equals("2.3.3") && !release.equals("2.3.4") && !release.equals("2.3.5"))
		{
			Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
			t.setScreenName("Body Frame Size");
			t.send(new HitBuilders.AppViewBuilder()
			.build());
		}
		
		adView = (AdView) this.findViewById(R.id.AdViewBFS);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The ad view is made visible from this callback, so it shows only after an ad has loaded.
		adView.setAdListener(new AdListener (){
			public void onAdLoaded(){
				adView.setVisibility(View.VISIBLE);
			}
		});
		 overridePendingTransition(R.anim.animation, R.anim.animation2);
		 
		/*------------ Setting ActionBar and Background color ---------*/
		getSupportActionBar().setIcon(R.drawable.bfs);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48") ) );
		bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Body Frame Size</font>"));

		/* Load animation */
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);
		
		/*----------------SET IDs-------------------------*/
		txtheight = (EditText)findViewById(R.id.txtHeightBFS);
		txtwrist = (EditText)findViewById(R.id.txtWristBFS);
		rbMale = (RadioButton)findViewById(R.id.RBMaleBFS);
		rbFemale = (RadioButton)findViewById(R.id.RBFemaleBFS);
		btncalc = (Button)findViewById(R.id.btnCALBFS);
		btnReset = (Button)findViewById(R.id.btnRESETBFS);
		// Inputs stay disabled until a gender is checked, because Calculate reads "not rbMale" as
		// female.
		txtheight.setEnabled(false);
		txtwrist.setEnabled(false);
		/*------ Enable the input fields once a gender radio button is checked -----*/

	rbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()	{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			txtheight.requestFocus();
			txtheight.setEnabled(true);
			txtwrist.setEnabled(true);
		}
	});
	
	rbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			txtheight.requestFocus();
			txtwrist.setEnabled(true);
			txtheight.setEnabled(true);
		}
	});
	
	/*---------------RESET button Clicked-------------*/
	btnReset.setOnClickListener(new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			v.startAnimation(animAlpha);
			Clear();
		}
	});
	
	
	/*---------CALCULATE BUTTON CLICKED ---------------- */
	btncalc.setOnClickListener(new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			v.startAnimation(animAlpha);
			Calculate();
		}
	});
	
	/*--------------------- Database Creation---------------- */
    db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
    db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");

	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}
	
	/*----------------CLEAR ALL FIELD AFTER CALCULATIONS ---------------*/
	public void Clear() 
	{
		txtwrist.setText("");
		txtheight.setText("");
		RadioGroup radiogrp=(RadioGroup) findViewById(R.id.radioGroup2);
		radiogrp.clearCheck();
		rbMale.setChecked(false);
		rbFemale.setChecked(false);
		// The clearCheck and setChecked(false) calls above fire the radio listeners, which enable
		// the fields, so disabling must come after them.
		txtheight.setEnabled(false);
		txtwrist.setEnabled(false);
		// Removes the compound drawables and error popups left by a failed validation.
		txtwrist.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		txtwrist.setError(null);
		txtheight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		txtheight.setError(null);

	}
	/* Validate Wrist Value Entered in Wrist EditText */
	  private boolean isValidWrist(String wrist)  
	  { 
	   // Whole part 1-29 (optional leading zero), optionally followed by a dot and one or two
	   // digits. "12", "07.5" and "12.75" match; "30" and "12." do not.
	   String Wrist_Pattern = "(0?[1-9]|[12][0-9])|((0?[1-9]|[12][0-9])\\.[0-9][0-9]?)";
	      Pattern pattern = Pattern.compile(Wrist_Pattern);
	      Matcher matcher = pattern.matcher(wrist);
	      // matches() requires the whole string to fit one alternative, so trailing text such as
	      // "12a" is rejected.
	      return matcher.matches();             
		        
	    }  
	  
	  	/* Validate Height Value Entered in Height EditText (feet.inches) */
	  	 private boolean isValidHeight(String height)  
	     { 
	   
	    	 // Accepts feet 2-9 with optional inches 1-11 after the dot. "5", "5.11" pass; "5.0",
	    	 // "5.12", "5." fail, and so do "", "." and "5.6.", whose parts are not whole numbers.
	    	 int l=height.indexOf(".");
	    	 try {
	    	 // A leading dot (".5") skips this branch, and the whole-number parse below throws, so
	    	 // the method returns false.
	    	 if(l>0)
	    	 {
	    		 if(Integer.parseInt(height.substring(0, l))>1 && Integer.parseInt(height.substring(0, l))<10)
	    		 {
	    			
	        		if(height.substring(l+1,height.length()).length()>0)
	        		{
	        			// The inches part is parsed as a whole number, so "5.01" counts as 1 inch
	        			// and passes.
	        			if(Integer.parseInt(height.substring(l+1,height.length()))>0 && Integer.parseInt(height.substring(l+1,height.length()))<12)
	    	    		 {
	        				return true;
	    	    		 }
	        			else
	        			{
	        				return false;
	        			}
	        		}
	        		else
	        			return false;
	        		 
	    		 }
	    		 else
	    			 return false;
	    	 }
	    	 else
	    	 {
	    		 // With no dot the whole string must be a feet value from 2 to 9, so "5" passes
	    		 // and "10" fails.
	    		 if(Integer.parseInt(height.toString())>1 && Integer.parseInt(height.toString())<10)
	        		 return true;
	        		else
	        			return false;
	    	 }
	    	 } catch (NumberFormatException e) {
	    		 return false;
	    	 }
	      
	      
	        
	    } 
	 
	public void Calculate() {
		
		// Emptiness is checked on the untrimmed text; the validators and the height reading below
		// see the trimmed values.
		if(TextUtils.isEmpty(txtheight.getText().toString()) || TextUtils.isEmpty(txtwrist.getText().toString()))
		{
			Toast.makeText(getApplicationContext(), "All fields must be filled in", Toast.LENGTH_SHORT).show();
		}
		else
    	{
		height=txtheight.getText().toString().trim();
		wrist=txtwrist.getText().toString().trim();
		proceedcalc=true;	
		// Both validators always run, so both fields can show errors at once; height is checked
		// second, so its requestFocus wins when both fail.
		if (!isValidWrist(wrist)) { //Invalid wrist
			String errorText="Invalid Inches. Valid( >0.00 & <30.00 )";
			// Apply the color
			ForegroundColorSpan fgcspan = null;
			// The span colours the whole message, and which colour is used depends only on whether
			// SDK_INT is at most HONEYCOMB.
			if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB) {
				// Compatibility for SDK <= 11.
			    fgcspan = new ForegroundColorSpan(Color.RED);
			    
			} else {
				fgcspan = new ForegroundColorSpan(Color.WHITE);
			}
			
			
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
			ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
			txtwrist.setError(ssbuilder);
			proceedcalc=false;
			txtwrist.requestFocus();
		}
if (!isValidHeight(height)) { //Invalid height
	String errorText="Invalid Height. Valid Ex.( > 2 && < 9.12 )";
				// Apply the color
				ForegroundColorSpan fgcspan = null;
				if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB) {
					// Compatibility for SDK <= 11.
				    fgcspan = new ForegroundColorSpan(Color.RED);
				    
				} else {
					fgcspan = new ForegroundColorSpan(Color.WHITE);
				}
				
				
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
				txtheight.setError(ssbuilder);
				proceedcalc=false;
				txtheight.requestFocus();
			}
		
if(proceedcalc)
{
// Anything other than rbMale counts as female; the fields can only be filled once one button is
// checked.
if(rbMale.isChecked()== true ){
	gender = "Male";
	// Example: height "5.6" is 5 feet 6 inches, wrist "6.5": 66 / 6.5 ≈ 10.15, which falls in the
	// male medium band.
	String[] feetInches = height.split("\\.");
	// Digits after the dot are inches divided by 12, so "5.11" is 5 + 11/12 ≈ 5.917 feet, not 5.11
	// feet; with no dot the array has one element and 0 is added.
	Float h= Integer.parseInt(feetInches[0]) + (feetInches.length > 1 ? Integer.parseInt(feetInches[1]) / 12f : 0);
	// The wrist validator only accepts values from 1 to 29.99, so w cannot be zero in this
	// division.
	Float w= Float.parseFloat(txtwrist.getText().toString());
	heightininch=h*12;
	frmresult=heightininch/w;
	// Male bands: a ratio of 10.4 or more is small, 9.6 up to 10.4 is medium, and below 9.6 is
	// large; a 66-inch height with a 7-inch wrist gives about 9.43, so large.
	if (frmresult>=10.4)
	 disp = "You are consider to have <b>Small Body Frame</b>";
	else if (frmresult>=9.6 && frmresult<10.4)
		disp = "You are consider to have <b>Medium Body Frame</b>";
	  else 
		disp = "You are consider to have <b>Large Body Frame</b>";
	}
else
{
String[] feetInches = height.split("\\.");
Float h= Integer.parseInt(feetInches[0]) + (feetInches.length > 1 ? Integer.parseInt(feetInches[1]) / 12f : 0);
Float w= Float.parseFloat(txtwrist.getText().toString());

  gender="Female";
  heightininch=h*12;
  frmresult=heightininch/w;
  // Female cut-offs are higher: 11 or more is small, 10.1 up to 11 is medium, and below 10.1 is
  // large; "5.4" with a 6-inch wrist gives 64 / 6 ≈ 10.67, so medium.
  if (frmresult>=11)
	  disp = "You are consider to have <b>Small Body Frame</b>";
	else if (frmresult>=10.1 && frmresult<11)
		disp = "You are consider to have <b>Medium Body Frame</b>";
	  else 
		disp = "You are consider to have <b>Large Body Frame</b>";
	
}

	/*---------------To get Date-------------------------- */
	Calendar c2 = Calendar.getInstance();
	// hh with aa gives a 12-hour clock with an AM/PM marker; the string is taken now, so a record
	// saved later keeps the calculation time.
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
    date=dateFormat.format(c2.getTime());
    
	// The text echoes the field text, not the trimmed values, and this same HTML string is what
	// Save stores in the Result column.
	final String result = "Gender"+"&nbsp;"+":<b>&nbsp;&nbsp;"+gender+"</b><br>"+
						  "Height"+"&nbsp;&nbsp;"+":<b >&nbsp;&nbsp;"+txtheight.getText().toString() +"</b> feet.inches<br>"+ 
						  "Wrist"+" &nbsp;&nbsp;&nbsp;&nbsp;"+":<b>&nbsp;&nbsp;"+txtwrist.getText().toString()+"</b> inches<br><br>"+					
	                      disp+"<br><br><small><font color=\"#626262\">" +
	                      date +"</font></small>" ;
	
	
// Each successful calculation builds a new translucent, untitled dialog; Back cancels it without
// saving or clearing the form.
Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent);
dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
dialog.setCancelable(true); // To allow to be canceled with Back button
dialog.setContentView(R.layout.alertresult_layout); // Inflate dialog layout file


ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult); // Find ImageView, TextViews and Buttons and Change them
image.setImageResource(R.drawable.bfsm);

TextView textTitle = (TextView) dialog.findViewById(R.id.textViewTitleResult);
textTitle.setText("Body Frame Size");

TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
text.setText(Html.fromHtml(result));
dialog.show(); // To show the dialog 

Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);	
btnSave.setOnClickListener(new View.OnClickListener() 
{
	public void onClick(View v) 
	{
	// ActId 9 marks rows from this calculator; the history query and the extra passed to list use
	// the same value, so all three must change together.
	int act=9;
	String activity="Body Frame Size";

	/* Save the result to the history table */
	db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?,?,?,?)", new Object[]{act, activity, result, date});
	// Saving clears the form and closes the dialog; the cancel button below does the same without
	// inserting.
	Clear();
	Toast.makeText(getApplicationContext(), "Record saved", Toast.LENGTH_SHORT).show();
	dialog.dismiss();
	}
});

Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
btnClear.setOnClickListener(new View.OnClickListener() 
{
	public void onClick(View v) 
	{
		Clear();
		dialog.dismiss();
	}
});
}
    	}
	}
	
	@Override//slide-out transition when going back
	public void onBackPressed() {
	    super.onBackPressed();  
	    // Runs after super.onBackPressed() so the slide-out animation replaces the default exit
	    // transition.
	    overridePendingTransition(R.anim.animleft, R.anim.animright); 
	}
	
	@Override
	/* For Creating Menu ITEM */
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		/*
		 * Use this method to add Menu items for the
		 * Activity into the Action Bar
		 */
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem singlehistory= menu.findItem(R.id.singlehistory);
		// The shared main menu contains a singlehistory item that this screen hides.
		singlehistory.setVisible(false);
            return true;
        }
	
	@Override
	/* On selection of Menu Item */
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		/*
		 * Use this method to respond to menu item
		 * selections from the Action Bar
		 */
		switch (item.getItemId()) 
		{
		
		case R.id.itemInfo://Calling appropriate information activity according to activity
			Intent iInfo = new Intent(getApplicationContext(), BodyFrameSizeInfo.class); 
			startActivity(iInfo);
			break;
			
		case R.id.itemHome://Going to our Home activity on click of HOME
			Intent iH = new Intent(getApplicationContext(), MainActivity.class); 
			// CLEAR_TOP brings back an existing MainActivity lower in the stack, and finish() also
			// removes this screen.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			 super.finish();
			break;
			
		case R.id.itemHistory:// to get activity full history
			// Only the row count is used, to choose between the toast and opening list; the cursor
			// is closed in both cases.
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=9", null);
	        int cnt=cursor.getCount();
	        
	        if(cnt<=0)
	        {
	            Toast toast=  Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);
	            toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show();
	        }
	        else
	        {
	        	Intent i= new Intent(this, list.class);	        	
	            i.putExtra("intActivityID", 9);
	            startActivity(i);	        
	        }
			cursor.close();
			break;
			
		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(), About.class); 
			startActivity(i1);
			break;
		case R.id.itemRate:
			// Tries the market: scheme first and falls back to the web store page when no app can
			// handle it.
			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
			         startActivity(goToMarket);
			     }
			catch (ActivityNotFoundException e)
			     {
			startActivity(new Intent(Intent.ACTION_VIEW,
			Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
			     }
			break;
		case R.id.itemLike:/* open the Facebook page */
			Intent i2 = new Intent(Intent.ACTION_VIEW, 
									Uri.parse("https://www.facebook.com/examplepage")); 
			startActivity(i2);
			break;
		case R.id.itemDisclaimer:
			Intent iD = new Intent(getApplicationContext(), Disclaimer.class); 
			startActivity(iD);
			break;
		default:
			
			// Unhandled items go to the superclass; each handled case breaks out to return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	

}
