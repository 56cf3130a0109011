/*
 * Runs a body mass index calculator screen. The user enters weight in whole kilograms and height
 * as feet.inches; Calculate validates both, converts the height to metres, picks a weight category
 * and shows an HTML result in a dialog. Saving from that dialog writes the same result text and a
 * timestamp into the local Histroy table under ActId 1, and the History menu item counts those
 * rows before opening the list screen. The database handle is opened in onCreate and closed in
 * onDestroy, and the dialog buttons and menu handlers use it in between.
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BMI extends ActionBarActivity {
	/**
	 * Timestamp text of the latest calculation; Calculate sets it and the save button's insert
	 * uses it.
	 */
	String date;
	EditText txtheight, txtweight;
	Button btnCalc, btnReset;
	String weight,height;
	private AdView adView;
	/**
	 * Shared database handle, opened in onCreate and closed in onDestroy; the save button and the
	 * History menu item both use it.
	 */
	SQLiteDatabase db;
	/**
	 * The BMI narrowed to float; the category bands compare this value, while the shown figure is
	 * formatted from the double.
	 */
	float res;
	/**
	 * HTML fragment holding the formatted BMI and its category name, built by Calculate and
	 * embedded in the result text.
	 */
	String disp;
	String w, h;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bmi_layout);
		
		// The application object must be a BodyTruthGA, or this cast throws ClassCastException.
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
	    t.setScreenName("Body Mass Index");
	    t.send(new HitBuilders.AppViewBuilder().build());
	    
		adView = (AdView) this.findViewById(R.id.AdViewBMI);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    // The banner becomes VISIBLE only after an ad loads, so a failed load leaves the
	    // visibility the layout gave it.
	    adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	    // Sets the enter transition for this screen; onBackPressed sets the matching exit
	    // transition.
	    overridePendingTransition(R.anim.animation, R.anim.animation2);
	    getSupportActionBar().setIcon(R.drawable.bmi);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
	    
	    ActionBar bar = getSupportActionBar();
	   	bar.setDisplayUseLogoEnabled(true);
	    bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
	    bar.setTitle(Html.fromHtml("<font color=\"White\">"+"&nbsp;Body Mass Index"+"</font>"));
	    
		txtheight = (EditText) findViewById(R.id.txtHeightBMI);
		txtweight	 = (EditText) findViewById(R.id.txtWeightBMI);
		
		btnCalc = (Button) findViewById(R.id.btnCALBMI);
		btnReset = (Button) findViewById(R.id.btnRESETBMI);
		
		w = txtweight.getText().toString();
        h = txtheight.getText().toString();
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);

		
		// Reset clears both inputs and removes any icons and error popups that Calculate left on
		// them.
		btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				txtheight.setText("");
				txtweight.setText("");
				
				txtweight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	            txtweight.setError(null);
	            txtheight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	            txtheight.setError(null);
			}
		});

		btnCalc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				Calculate();
			}
		});
		
		// The table is created if absent, so the insert and the History query never meet a missing
		// table, whichever screen opens the database first.
		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
	}
	/**
	 * Set false by either failed check in Calculate and reset to true at the start of each run;
	 * the BMI is computed only while it stays true.
	 */
	boolean proceedcalc = true;
	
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
	 * Accepts "feet" or "feet.inches". The feet part must be 2 to 9. When a dot is present, the
	 * inches part must be non-empty and 1 to 11. For example, "5.11" passes, while "5.12", "5."
	 * and "10" fail. Each part goes through Integer.parseInt, so a part that is not a plain
	 * integer, such as in ".5" or "5.6.", fails too.
	 */
	private boolean isValidHeight(String height) {
		// Starts valid, and any failing branch turns it false, so the single return covers every
		// path.
		boolean ret = true;
		// Only the first dot separates feet from inches; a leading dot gives index 0 and falls to
		// the whole-number branch.
		int l = height.indexOf(".");
		try {
		if(l>0){
			if(Integer.parseInt(height.substring(0, l))>1 && Integer.parseInt(height.substring(0, l))<10){
				height.substring(l+1, height.length()).length();
				if(height.substring(l+1, height.length()).length()>0){
					if(Integer.parseInt(height.substring(l+1, height.length()))<=0 || Integer.parseInt(height.substring(l+1, height.length()))>=12){
						ret = false;
					}	
				}else{
					ret = false;
				}
			}else{
				ret = false;
			}
		}else{
			// An empty then-branch: a whole number from 2 to 9 keeps ret true.
			if(Integer.parseInt(height.toString())>1 && Integer.parseInt(height.toString())<10){
			}else{
				ret = false;
			}
		}
		} catch (NumberFormatException e) {
			ret = false;
		}
		return ret;
	}
	
	private boolean isValidWeight(String weight) {
		try {
		// Only whole numbers from 1 to 999 return true; the value is parsed from the weight
		// field's current text.
		if(Integer.parseInt(txtweight.getText().toString())>0 && Integer.parseInt(txtweight.getText().toString())<1000){
	        return true;
		}
		} catch (NumberFormatException e) {
			// A decimal weight is not whole kilograms.
		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, so the exit transition applies to the finish that super starts.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}
	
	public void Calculate(){
		// Empty input is caught here, so the validators never see an empty string and no error
		// popup is set for it.
		if(TextUtils.isEmpty(txtheight.getText().toString()) || TextUtils.isEmpty(txtweight.getText().toString()) ){
			Toast.makeText(getApplicationContext(), "All fields must be filled in", Toast.LENGTH_SHORT).show();
		}else{
			Float num1;
	        weight = txtweight.getText().toString();
	        height = txtheight.getText().toString();
	        // Reset here so that a failure from an earlier tap does not block this one.
	        proceedcalc = true;
	        
	        
			// Both checks run even when the first fails, so both fields can show errors at once.
			// When both fail, focus ends on the weight field, because its requestFocus runs last.
			if (!isValidHeight(height))
		    {
				ForegroundColorSpan fgcspan;
		    	String errorText = "Invalid Height. Valid Ex.( > 2 && < = 9.11 )";
		        // Error text is tinted red on API level 11 and below, and white on newer levels.
		        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB){
		        	fgcspan = new ForegroundColorSpan(Color.RED);
				}else{
					fgcspan = new ForegroundColorSpan(Color.WHITE);
				}
		        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
		        ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
		        txtheight.setError(ssbuilder);
		        proceedcalc = false;
		        txtheight.requestFocus();
		    }
	        
	        if (!isValidWeight(weight))
		    {
	        	ForegroundColorSpan fgcspan;
		    	String errorText = "Invalid Weight. Valid( >0 & <1000 )";
		        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB){
		        	fgcspan = new ForegroundColorSpan(Color.RED);
				}else{
					fgcspan = new ForegroundColorSpan(Color.WHITE);
				}
		        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
		        ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
		        txtweight.setError(ssbuilder);
		        proceedcalc = false;
		        txtweight.requestFocus();
		    }

	        if(proceedcalc == true){
	        	 // Weight has passed isValidWeight, so it is a whole number and parseFloat
	        	 // succeeds.
	        	 num1 = Float.parseFloat(txtweight.getText().toString());
	 	        double m, r;
	 	        // height is entered in feet.inches; convert to feet, then to metres
	 	        String[] feetInches = txtheight.getText().toString().split("\\.");
	 	        m = (Integer.parseInt(feetInches[0]) + (feetInches.length > 1 ? Integer.parseInt(feetInches[1]) / 12.0 : 0)) / 3.2808;
	 	        // Example: 5.11 is 5 11/12 ft, 5.917 / 3.2808 ≈ 1.803 m, so 70 kg gives 70 / 3.252 ≈ 21.52.
	 	        r = num1 / (m*m);
	 	        res = (float)r;
	 	        
	 	        // Two decimal places for display; for example, 21.5189 shows as 21.52.
	 	        DecimalFormat df = new DecimalFormat("0.00");
	 	       // The bands include their lower bound. For example, 18.5 is Healthyweight, 24.99 is
	 	       // still Healthyweight, and 25 is Overweight; any value of 40 or more falls to the
	 	       // final else as Obese Class III.
	 	       if(res<16){
	 	    	  disp = "BMI : <b>"+df.format(r)+" kg/m<sup>2</sup></b><br>Indicating your weight is in the <b>Severe thinness</b> category for adults of your height."; 
	 	        }else if(res>=16 && res<17){
	 	        	  disp = "BMI : <b>"+df.format(r)+" kg/m<sup>2</sup></b><br>Indicating your weight is in the <b>Moderate thinness</b> category for adults of your height.";
	 	        }else if(res>=17 && res<18.5){
	 	        	 disp = "BMI : <b>"+df.format(r)+" kg/m<sup>2</sup></b><br>Indicating your weight is in the <b>Underweight</b> category for adults of your height.";
	 	        }else if(res>=18.5 && res<25){
	 	        	disp = "BMI : <b>"+df.format(r)+" kg/m<sup>2</sup></b><br>Indicating your weight is in the <b>Healthyweight</b> category for adults of your height.";
	 	        }else if(res>=25 && res<30){
	 	        	disp = "BMI : <b>"+df.format(r)+" kg/m<sup>2</sup></b><br>Indicating your weight is in the <b>Overweight</b> category for adults of your height.";
	 	        }else if(res>=30 && res<35){
	 	        	disp = "BMI : <b>"+df.format(r)+" kg/m<sup>2</sup></b><br>Indicating your weight is in the <b>Obese Class I</b> category for adults of your height.";
	 	        }else if(res>=35 && res<40){
	 	        	disp = "BMI : <b>"+df.format(r)+" kg/m<sup>2</sup></b><br>Indicating your weight is in the <b>Obese Class II</b> category for adults of your height.";
	 	        }else{
	 	        	disp = "BMI : <b>"+df.format(r)+" kg/m<sup>2</sup></b><br>Indicating your weight is in the <b>Obese Class III</b> category for adults of your height.";
	 	        }
	 	        
	 	       Calendar c2 = Calendar.getInstance(); 
	 	       // hh with aa gives a 12-hour clock with an AM/PM marker; the timestamp is kept as
	 	       // plain text in day/month/year order.
	 	       SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
	 	       date = dateFormat.format(c2.getTime());
	 	       
	 	       final String activity = "Body Mass Index";
	 	       // The History query filters on ActId=1, so this ID has to match it.
	 	       final int act = 1;
	 	       
	 	     // One HTML string serves as both the dialog text and the stored Result column, so
	 	     // saved rows keep the markup and the timestamp.
	 	     final String result = "Weight :<b>"+"&nbsp;"+txtweight.getText().toString()+"</b> kg<br>Height&nbsp;&nbsp;:<b>"+"&nbsp;"+txtheight.getText().toString()+"</b> feet.inches<br><br>"+disp+"<br><br><small><font color=\"#626262\">"+date+"</font></small>";

	 	       // A translucent, titleless dialog; it is cancelable, so Back closes it without
	 	       // saving or clearing the inputs.
	 	       final Dialog dialog = new Dialog(BMI.this,android.R.style.Theme_Translucent);
			 	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 	dialog.setCancelable(true);
			 	dialog.setContentView(R.layout.alertresult_layout);

			 	ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult);
				image.setImageResource(R.drawable.bmim);

				TextView title = (TextView) dialog.findViewById(R.id.textViewTitleResult);
				title.setText("Body Mass Index");

				TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
				text.setText(Html.fromHtml(result));

				// The listeners below are attached in this same main-thread call, before any tap
				// on the shown dialog can be handled.
				dialog.show();
				
				Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
				btnSave.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) { 
							// Bound arguments pass the HTML text as a value, so its quotes need no
							// escaping in the SQL.
							db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?,?,?,?)", new Object[]{act, activity, result, date});
							// After saving, the inputs are cleared the same way Reset does it, so
							// the next entry starts empty.
							txtheight.setText("");
							txtweight.setText("");
							txtweight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				            txtweight.setError(null);
				            txtheight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				            txtheight.setError(null);
				            Toast.makeText(getApplicationContext(), "Record saved",Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					});

				Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
				btnClear.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Cancel clears the inputs just as Save does, but without the insert.
							txtheight.setText("");
							txtweight.setText("");
							txtweight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				            txtweight.setError(null);
				            txtheight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				            txtheight.setError(null);
							dialog.dismiss();
						}
				});
	        	} 
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reuses the shared main menu; only the single-history entry is hidden on this screen.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
        singlehistory.setVisible(false);
	    return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.itemInfo:             

			Intent iInfo = new Intent(getApplicationContext(),BMIInfo.class);
			startActivity(iInfo);
		   
             break; 
        case R.id.itemHome:
        	Intent iH = new Intent(getApplicationContext(),MainActivity.class);
            // CLEAR_TOP returns to an existing MainActivity and closes the activities above it;
            // finish also ends this screen.
            iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(iH);
            BMI.super.finish();
            break;
        case R.id.itemHistory:
        	 // Only the row count is used here, to choose between a centred toast and the list
        	 // screen; the cursor is closed on both branches.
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
             	 // The list screen receives the activity ID through the intActivityID extra.
             	 Intent i = new Intent(BMI.this, list.class);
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
        	// Opens the store app by package name; if no app handles the market scheme, the web
        	// page for the same package opens instead.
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
        // Unhandled items go to the superclass; every handled case breaks and returns true.
        default:
            return super.onOptionsItemSelected(item);
	    }
		return true;
	}
}
