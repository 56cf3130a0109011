/*
 * Collects gender, age, weight and height, estimates basal metabolic rate, shows the estimate in a
 * result dialog, and can save it to a local SQLite history table. onCreate binds the views and
 * keeps the inputs disabled until a gender button is checked. It also opens the database that the
 * dialog's Save button and the History menu item both use. Calculate validates all three fields
 * and flags each bad one; only when every check passes does it compute the estimate and build an
 * HTML summary. Clear returns the form to its starting state and runs after Reset, Save or Cancel.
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

public class BasalRate extends ActionBarActivity {

	EditText txtweight, txtheight, txtage;
	RadioButton rbMale, rbFemale;
	Button btnReset, btncalc;
	SQLiteDatabase db;
	/**
	 * Filled by Calculate. disp holds the HTML line with the estimate and gender the chosen label.
	 * date is the timestamp that the Save listener later reads when it writes the row, so
	 * Calculate sets it before the dialog appears.
	 */
	String disp, gender, age, date, height, weight;
	/**
	 * Set back to true at the start of each validation pass; any failing check clears it, and the
	 * calculation runs only if it is still true.
	 */
	boolean proceedcalc = true;
	private AdView adView;

	/**
	 * Terms of the estimate: wg is 10 × weight, he is 6.25 × height in centimetres, yr is 5 × age,
	 * and re is their combination; res holds re as a float.
	 */
	double wg, he, yr, re;
	float res;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basal_layout);
		
		// Analytics
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Basal Metabolic Rate");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		// Ads
		
		this.adView = (AdView) this.findViewById(R.id.AdViewBMR);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);
		
		// The ad view is made visible only from onAdLoaded, once an ad has arrived.
		this.adView.setAdListener(new AdListener() {
			      public void onAdLoaded() {
			          // Show the ad
					  adView.setVisibility(View.VISIBLE);
			  	}
			});
		
		// Animation
		overridePendingTransition(R.anim.animation, R.anim.animation2);
		
		// Action Bar
		getSupportActionBar().setIcon(R.drawable.rest);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
        ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
        bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Basal Metabolic Rate</font>"));
		
		// Binding
		txtweight = (EditText)findViewById(R.id.txtWeightBMR);
		txtheight = (EditText)findViewById(R.id.txtHeightBMR);
		txtage = (EditText)findViewById(R.id.txtAgeBMR);
		// The three inputs start disabled; either gender listener below enables them, so the
		// fields cannot be filled before a gender is chosen.
		txtage.setEnabled(false);
		txtheight.setEnabled(false);
		txtweight.setEnabled(false);
		rbMale = (RadioButton)findViewById(R.id.RBMaleBMR);
		rbFemale = (RadioButton)findViewById(R.id.RBFemaleBMR);
		btncalc = (Button)findViewById(R.id.btnCALBMR);
		btnReset = (Button)findViewById(R.id.btnRESETBMR);
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);
		
		btnReset.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) { 
				v.startAnimation(animAlpha);
				Clear();				
			}
			
		});
		
		btncalc.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) { 
				v.startAnimation(animAlpha);
				Calculate();				
			}
			
		});
		
		// Fires both when this button becomes checked and when it becomes unchecked; both cases
		// enable the fields, so switching gender keeps them usable.
		rbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		    {
		        txtage.setEnabled(true);
		        txtheight.setEnabled(true);
		        txtweight.setEnabled(true);
		    }

		});
		
		rbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		    {
		        txtage.setEnabled(true);
		        txtheight.setEnabled(true);
		        txtweight.setEnabled(true);
		    }

		});
		
		// Same database name and schema as BasalRateInfo; "if not exists" makes creating it again
		// harmless. The table is named Histroy, and every query and insert here must use that
		// spelling.
		db = openOrCreateDatabase("BodyTruthdb", MODE_PRIVATE, null);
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
		// Closes the handle opened in onCreate, which the Save listener and the History menu item
		// rely on.
		db.close();
	}
	
	//Clear
	
	public void Clear(){
		// Empties the fields and removes their error icons and messages. It then unchecks both
		// gender buttons and disables the fields again, matching the state onCreate leaves the
		// form in.
		txtheight.setText("");
		txtweight.setText("");
		txtage.setText("");
		txtheight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		txtheight.setError(null);
		txtweight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		txtweight.setError(null);
		txtage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		txtage.setError(null);
		RadioGroup radiogrp = (RadioGroup)findViewById(R.id.radioGroupBMR);
		radiogrp.clearCheck();
		txtage.setEnabled(false);
        txtheight.setEnabled(false);
        txtweight.setEnabled(false);
	}
	
	// Validation
	
	@SuppressWarnings("unused")
	private boolean isValidAge(String age) {
		// Reads the age field itself rather than the parameter; accepts 18 through 65, so 17 and
		// 66 fail.
		int ag = Integer.parseInt(txtage.getText().toString());
		if((ag > 17) && (ag < 66))
			return true;
		else
			return false;
	}
	
	/**
	 * Accepts whole numbers 1 to 999, read from the weight field. A decimal such as "70.5" fails.
	 */
	private boolean isValidWeight(String weight){
		int dw;
		try {
			dw = Integer.parseInt(txtweight.getText().toString());
		} catch (NumberFormatException e) {
			return false;
		}
		if((dw > 0) && (dw < 1000))
			return true;
		else
			return false;
	}
	
	/**
	 * Height is in feet.inches: feet 2 to 9, then 1 to 11 after a dot if there is one. "5.11" and
	 * "5" pass; "5.0", "5.", ".5" and "10" fail.
	 */
	private boolean isValidHeight(String height) {
		int l = height.indexOf(".");
		boolean bool;

		try {
		// A dot at index 0, as in ".5", is not counted here; it falls to the else branch, where
		// parseInt throws and the catch returns false.
		if (l > 0) {

			// The feet part must be 2 to 9.
			if ((Integer.parseInt(height.substring(0, l)) <= 1)
					|| (Integer.parseInt(height.substring(0, l)) >= 10)) {
				bool = false;
			} else {
				int strlen1 = (height.substring(l + 1, height.length())).length();
				// An empty part after the dot, as in "5.", is rejected here rather than left for
				// parseInt.
				if (strlen1 > 0) {
					// Inches must be 1 to 11. Leading zeros parse, so "5.05" passes as 5 inches,
					// and Calculate later reads it the same way.
					if ((Integer.parseInt(height.substring(l + 1,height.length())) <= 0)|| (Integer.parseInt(height.substring(l + 1, height.length())) >= 12))
							bool = false;
					else
						bool = true;

				} else {
					bool = false;
				}
			}

		} else {
			// Without a dot the whole text is feet and must be 2 to 9.
			if ((Integer.parseInt(height.toString()) <= 1)|| (Integer.parseInt(height.toString()) >= 10))
				bool = false;
			else
				bool = true;
		}
		} catch (NumberFormatException e) {
			bool = false;
		}

		return bool;

	}
	
	public void Calculate()
	{
		// If any field is empty, only this toast is shown; no field errors are set and no
		// validation runs.
		if(TextUtils.isEmpty(txtage.getText().toString()) || TextUtils.isEmpty(txtheight.getText().toString()) || TextUtils.isEmpty(txtweight.getText().toString()))
		 {
			//alert message for the empty fields
		  	Toast.makeText(getApplicationContext(), "All fields must be filled in", Toast.LENGTH_SHORT).show();
		}
		else
		{
			weight = txtweight.getText().toString();
			height = txtheight.getText().toString();
			age = txtage.getText().toString();
			
			proceedcalc = true;
			
            // Each check runs even after an earlier one fails, so every bad field gets its own
            // error. Focus ends on the last failing field, in the order age, height, weight.
            if (!isValidAge(age)) {

				String errorText = "Invalid Age. Valid( >17 & <66 )";
				ForegroundColorSpan fgcspan;
				// The error text is drawn red on Honeycomb and earlier and white on later
				// versions.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
					fgcspan = new ForegroundColorSpan(Color.RED);
                 else
					fgcspan = new ForegroundColorSpan(Color.WHITE);

				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);

				txtage.setError(ssbuilder);
				proceedcalc = false;
				txtage.requestFocus();
			}

			if (!isValidHeight(height)) {

				String errorText = "Invalid Height. Valid Ex.( > 2 && < = 9.11 )";
				ForegroundColorSpan fgcspan;
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
					fgcspan = new ForegroundColorSpan(Color.RED);
                 else
					fgcspan = new ForegroundColorSpan(Color.WHITE);

				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);

				txtheight.setError(ssbuilder);
				proceedcalc = false;
				txtheight.requestFocus();
			}

			if (!isValidWeight(weight)) {

				String errorText = "Invalid Weight. Valid( >0 & <1000 )";
				ForegroundColorSpan fgcspan;
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
					fgcspan = new ForegroundColorSpan(Color.RED);
                 else
					fgcspan = new ForegroundColorSpan(Color.WHITE);

				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);

				txtweight.setError(ssbuilder);
				proceedcalc = false;
				txtweight.requestFocus();
			}
	
		if(proceedcalc){
			
			// Male if rbMale is checked, otherwise female.
			if(rbMale.isChecked())
			{
				Float num1 = Float.parseFloat(txtweight.getText().toString());
				// Height is feet.inches, so "5.11" is 5 feet 11 inches.
				String[] feetInches = txtheight.getText().toString().split("\\.");
				// Inches become a fraction of a foot: "5.6" gives 5 + 6/12 = 5.5 feet. A height
				// with no dot, such as "6", splits into one element and adds 0.
				Float num2 = Integer.parseInt(feetInches[0]) + (feetInches.length > 1 ? Integer.parseInt(feetInches[1]) / 12f : 0);
				Float num3 = Float.parseFloat(txtage.getText().toString());
				
				// The height in feet times 30.48 gives centimetres.
				Double cm = num2 * 30.48;										
				
				wg = 10 * num1;
				he = 6.25 * cm;
				yr = 5 * num3;				
				// Example: weight 70, height "6", age 30 gives 700 + 6.25 × 182.88 (1143) − 150 +
				// 5 = 1698 kcal/day; height "5.11" is 71 inches, 180.34 cm.
				re = wg + he - yr + 5;
				
				res = (float)(re);
				gender = "Male";  					
				// The (int) cast truncates, so 1698.9 is shown as 1698.
				disp = "Estimated BMR : <b>"+"<br>"+(int) re+" kcal/day</b>";
			}
			else
			{
				Float num1 = Float.parseFloat(txtweight.getText().toString());
				String[] feetInches = txtheight.getText().toString().split("\\.");
				Float num2 = Integer.parseInt(feetInches[0]) + (feetInches.length > 1 ? Integer.parseInt(feetInches[1]) / 12f : 0);
				Float num3 = Float.parseFloat(txtage.getText().toString());
								
				Double cm = num2 * 30.48;
				
				wg = 10 * num1;
				he = 6.25 * cm;
				yr = 5 * num3;				
				// The female formula subtracts 161 instead of adding 5. Example: weight 60, height
				// "5.4" (5.333 feet, 162.56 cm) and age 30 give 600 + 1016 − 150 − 161 = 1305
				// kcal/day.
				re = wg + he - yr - 161;
				
				res = (float)(re);
				gender = "Female";
				disp = "Estimated BMR : <b>"+"<br>"+(int) re+" kcal/day</b>";
			}		
			
			Calendar c2 = Calendar.getInstance();
			// Uses a 12-hour clock with an AM/PM marker; the formatted text is what goes into
			// CDate.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
			date = dateFormat.format(c2.getTime());
			
			// The same HTML string is shown in the dialog and saved in the Result column, so a
			// history row keeps the formatted summary with its timestamp.
			final String result = "Gender&nbsp;&nbsp;:&nbsp;<b>" + gender + "</b><br>Age&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:<b>&nbsp;" + txtage.getText().toString() + " </b>years<br>Weight&nbsp;&nbsp;&nbsp;:<b>&nbsp;" + txtweight.getText().toString() + "</b> kg<br>Height&nbsp;&nbsp;&nbsp;&nbsp;:<b>&nbsp;" +txtheight.getText().toString()+"</b> feet.inches<br><br>" + disp + "<br><br><small><font color=\"#626262\">" + date +"</font></small>";
			
			final Dialog dialog = new Dialog(BasalRate.this, android.R.style.Theme_Translucent); // style the dialog
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			// Dismissing the dialog with Back skips Clear, so the form stays filled.
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.alertresult_layout);
			
			TextView textViewTitle = (TextView)dialog.findViewById(R.id.textViewTitleResult);
			textViewTitle.setText("Basal Metabolic Rate");
			TextView text = (TextView)dialog.findViewById(R.id.textViewResult);
			text.setText(Html.fromHtml(result));

			dialog.show();
			
			Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// ActId 2 marks Basal Metabolic Rate rows; the History menu item filters on
					// the same value.
					int act  = 2;
					String activity = "Basal Metabolic Rate";
					
					// Bound arguments keep quotes in the HTML result from breaking the SQL
					// statement.
					BasalRate.this.db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?,?,?,?)", new Object[]{act, activity, result, BasalRate.this.date});
					
					Toast.makeText(getApplicationContext(), "Record saved", Toast.LENGTH_SHORT).show();
					
					BasalRate.this.Clear();
					
					dialog.dismiss();
					
					
				}
			});
			Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
			btnClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				BasalRate.this.Clear();
					
					dialog.dismiss();
					
					
				}
			});
			
		}
	}
		
}
	
	@Override
	public void onBackPressed () {
	super.onBackPressed(); 
	// Plays the reverse animation pair after the default back handling, as the counterpart to the
	// pair set in onCreate.
	overridePendingTransition(R.anim.animleft, R.anim.animright);
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.main, menu);
		
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		// Hides the single-history item from the shared menu resource.
		singlehistory.setVisible(false);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.itemInfo:
									
			Intent iInfo = new Intent(getApplicationContext(),BasalRateInfo.class);
			startActivity(iInfo);
			
			return true;
		case R.id.itemHome:
			
			Intent iH = new Intent(getApplicationContext(),MainActivity.class);
			// CLEAR_TOP reuses an existing MainActivity and drops the activities above it; finish
			// also closes this screen.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
			
			return true;
		case R.id.itemHistory:
			
			 // Only the row count is used: with rows, the list screen opens with ActId 2 as
			 // intActivityID; with none, a centred toast is shown. The cursor is closed in both
			 // cases.
			 Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=2", null);
			 if(cursor.getCount()>0)
			 {
				 Intent i = new Intent(this, list.class);
				 i.putExtra("intActivityID", 2);
			     startActivity(i);
			 }
			 else
			 {
				 Toast toast = Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);
			     toast.setGravity(Gravity.CENTER, 0, 0);
			     toast.show();
			 }
			
			 cursor.close();
			return true;
		case R.id.itemAbout:
			
			Intent i1 = new Intent(getApplicationContext(),About.class);
			startActivity(i1);
			
			return true;
		case R.id.itemRate:
			
			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// If no app handles the market: scheme, startActivity throws
			// ActivityNotFoundException, and the same listing opens as a web page instead.
			try {
			    startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
			    startActivity(new Intent(Intent.ACTION_VIEW,
			            Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
			}
			
			return true;
	        case R.id.itemLike:
			
			// Opens a fixed web page through whatever app handles ACTION_VIEW for it.
			Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/bodytruthapp"));
			startActivity(i2);
			
			return true;
		case R.id.itemDisclaimer:
			
			Intent iD = new Intent(getApplicationContext(),Disclaimer.class);
			startActivity(iD);
			
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
