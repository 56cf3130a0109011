/*
 * Runs a waist-to-hip ratio calculator: choosing a sex unlocks the two inch fields, and Calculate
 * validates both entries, divides waist by hip, grades the ratio against sex-specific cutoffs and
 * shows an HTML summary in a full-screen dialog. The dialog's Save button writes that same HTML
 * and its timestamp into the shared SQLite history table, tagged with activity id 7. The History
 * menu item counts rows with that id before it opens the list screen. The database handle opened
 * in onCreate is shared by the save listener and the menu and is closed in onDestroy, while Clear
 * returns the form to its starting state after reset, save or cancel.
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

@SuppressWarnings("deprecation")
public class Waist extends ActionBarActivity {
	EditText txthip;
	EditText txtwaist;
	Button btncalc, btnReset;
	private AdView adView;
	TextView tvRes;
	float res;
	/**
	 * Grade sentence in HTML, rebuilt by each successful Calculate and embedded in the dialog
	 * summary.
	 */
	String disp;
	/**
	 * Set to Male or Female inside Calculate from the radio state, then shown in the summary.
	 */
	String gender;
	/**
	 * Trimmed field text, set in Calculate and passed to isValidHip; the float parse afterwards
	 * reads the widgets again.
	 */
	String hip;
	String waist;
	/**
	 * Timestamp of the latest calculation, shown in the dialog and written by the Save listener.
	 */
	String date;
	RadioButton rbMale;
	RadioButton rbFemale;
	/**
	 * Set to true at the start of each calculation and set to false by either failed field check,
	 * which stops the result step.
	 */
	boolean proceedcalc =true;
	/**
	 * Opened in onCreate, used by the Save listener and the History item, closed in onDestroy.
	 */
	SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waist_layout);
		// Sends a screen-view hit under this name; the cast requires the app's Application object
		// to be a BodyTruthGA.
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Waist Hip Ratio");
		t.send(new HitBuilders.AppViewBuilder().build());

		adView = (AdView)findViewById(R.id.AdViewWHR);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner is made visible only after an ad has actually loaded.
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);

			}

		});
		// Entry transition; onBackPressed plays a different pair of animations on the way out.
		overridePendingTransition(R.anim.animation,R.anim.animation2);

		getSupportActionBar().setIcon(R.drawable.waist);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);

		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html.fromHtml("<font color=\"White\">" + "&nbsp;" + "Waist Hip Ratio" + "</font>"));
		txthip=(EditText)findViewById(R.id.txtHipWHR);
		txtwaist=(EditText)findViewById(R.id.txtWaistWHR);
		btncalc=(Button)findViewById(R.id.btnCALWHR);
		btnReset = (Button)findViewById(R.id.btnRESETWHR);
		rbMale=(RadioButton)findViewById(R.id.RBMaleWHR);
		rbFemale=(RadioButton)findViewById(R.id.RBFemaleWHR);
		// Both inch fields start locked, so values can be typed only after a sex has been picked.
		txthip.setEnabled(false);
		txtwaist.setEnabled(false);
		// The listener ignores isChecked, so any change on either button, an uncheck included,
		// enables both fields.
		rbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				txtwaist.setEnabled(true);
				txthip.setEnabled(true);
			}
		});
		rbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				txtwaist.setEnabled(true);
				txthip.setEnabled(true);
			}
		});
		// One fade animation is shared by both buttons as press feedback before their action runs.
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);
		btnReset.setOnClickListener(new View.OnClickListener()
		{	public void onClick(View view) {
			view.startAnimation(animAlpha);
			Clear();
		}

		});

		btncalc.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				Calculate();

			}

		});

		// WaistInfo runs the same create-if-missing statement, so either screen can be the first
		// to open the database; ActId marks which calculator wrote a row.
		db = openOrCreateDatabase("BodyTruthdb",Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with reportActivityStop in onStop so analytics records when the screen is visible.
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
	 * Empties both fields, removes their error marks and icons, unchecks the sex and locks the
	 * fields again.
	 */
	public void Clear() {
		txthip.setText("");
		txtwaist.setText("");
		txthip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		txthip.setError(null);
		txtwaist.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		txtwaist.setError(null);
		RadioGroup radiogrp = (RadioGroup) findViewById(R.id.radioGroupWHR);
		// clearCheck fires the radio listeners, which enable the fields, so the two disable calls
		// must come after it.
		radiogrp.clearCheck();
		txtwaist.setEnabled(false);
		txthip.setEnabled(false);
		txtwaist.requestFocus();
		       
	}

	// Whole inches 1-99, optionally followed by a short decimal part
	private boolean isValidHip(String hip) {
		// The decimal part is one or two digits. So 32.5, 32.05, 32.25 and 32.50 match. The
		// integer part can't be 0, so a valid hip is at least 1 and the ratio never divides by
		// zero.
		String Hip_Pattern = "(0?[1-9]|[1-9][0-9])|((0?[1-9]|[1-9][0-9])\\.[0-9][0-9]?)";
		Pattern pattern = Pattern.compile(Hip_Pattern);
		Matcher matcher = pattern.matcher(hip);
		// matches() requires the whole string to fit the pattern, so trailing text such as
		// "32.5in" or a third decimal digit is rejected, while a leading zero such as "05" is
		// accepted.
		return matcher.matches();
	}


	/**
	 * Stops with a toast when either field is empty; otherwise it validates, computes, grades and
	 * opens the result dialog.
	 */
	public void Calculate() {

		// The emptiness test uses untrimmed text, so input made only of spaces gets past it and is
		// then rejected by the pattern check.
		if(TextUtils.isEmpty(txthip.getText().toString())||TextUtils.isEmpty(txtwaist.getText().toString()) ){
			Context context = getApplicationContext();
			CharSequence text = "All fields must be filled in";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
		else
		{
		  	
			hip=txthip.getText().toString().trim();
			waist=txtwaist.getText().toString().trim();
			proceedcalc=true;
			// The waist is checked with the same inch pattern, and both checks always run so each
			// field can show its own error.
			if (!isValidHip(waist)) {
				String errorText= "Invalid Inches. Valid( >0.00 & <100.00 )";
				ForegroundColorSpan fgcspan;
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
					fgcspan = new ForegroundColorSpan(Color.RED);
				else
					fgcspan = new ForegroundColorSpan(Color.WHITE);	                   

				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
				txtwaist.setError(ssbuilder);
				proceedcalc=false;
				txtwaist.requestFocus();
			}
			// The hip is checked second, so when both fields fail its requestFocus call comes last
			// and the cursor lands on the hip field.
			if (!isValidHip(hip)) {
				String errorText= "Invalid Inches. Valid( >0.00 & <100.00 )";
				ForegroundColorSpan fgcspan;
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
					fgcspan = new ForegroundColorSpan(Color.RED);
				else
					fgcspan = new ForegroundColorSpan(Color.WHITE);	                   

				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
				txthip.setError(ssbuilder);
				proceedcalc=false;
				txthip.requestFocus();
			}


			if(proceedcalc)
			{
				// parseFloat ignores surrounding whitespace, so the untrimmed widget text gives
				// the same value that passed the trimmed check.
				Float num1 = Float.parseFloat(txtwaist.getText().toString());	Float num2 = Float.parseFloat(txthip.getText().toString());

				// Male cutoffs are up to 0.95 low, above 0.95 up to 1.0 moderate, and above 1.0
				// high; waist 36 and hip 40 give 0.90, which is low here but high under the female
				// cutoffs.
				if (rbMale.isChecked())
				{
					Float m =  num1 / num2	;
					gender="Male";
					if (m <= 0.95) {

						disp ="Waist to Hip Ratio is : "+"<b>" + String.format("%.2f", m) + "</b>"
								+" and appears to be within in <b>Low Health Risk</b> range";
					} else
						if (m > 0.95 && m <= 1.0) {
							disp ="Waist to Hip Ratio is : "+"<b>" + String.format("%.2f", m) + "</b>"
									+" and appears to be within in <b>Moderate Health Risk</b> range";
						} else {

							disp ="Waist to Hip Ratio is : "+"<b>" + String.format("%.2f", m) + "</b>"
									+" and appears to be within in <b>High Health Risk</b> range";
						}
				}
				else
				{
					// Any state without Male checked is graded female: up to 0.8 low, above 0.8 up
					// to 0.85 moderate, above that high.
					Float m =  num1 / num2	;
					gender="Female";
					if (m <= 0.8) {
						

						disp ="Waist to Hip Ratio is : "+"<b>" + String.format("%.2f", m) + "</b>"
								+" and appears to be within in <b>Low Health Risk</b> range";
					} else
						if (m > 0.8 && m <= 0.85) {
							disp ="Waist to Hip Ratio is : "+"<b>" + String.format("%.2f", m) + "</b>"
									+" and appears to be within a in <b>Moderate Health Risk</b> range";
						} else {
							disp ="Waist to Hip Ratio is : "+"<b>" + String.format("%.2f", m) + "</b>"
									+" and appears to be within a in <b>High Health Risk</b> range";
						}
				}
				Calendar c2 = Calendar.getInstance();
				// Twelve-hour clock with an AM/PM marker, formatted in the device's default locale
				// and time zone.
				SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
				date= dateFormat2.format(c2.getTime());
				// The non-breaking spaces line up the labels, and this one HTML string is both
				// rendered in the dialog and stored unchanged by Save.
				final String  result ="Gender &nbsp;"+":"+"<b>"+"&nbsp;&nbsp;" +gender+"</b>"
				+"<br>"+"Waist"+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+":"
				+"<b>"+"&nbsp;&nbsp;" +txtwaist.getText().toString()+" </b>inches"
				+"<br>"+"Hip"+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+":"
				+"<b>"+"&nbsp;&nbsp;" +txthip.getText().toString()+" </b>inches"
				+"<br><br>"
				+disp+"<br><br>"
				+"<small>"+"<font color=\"#626262\">"+date+"</font>"+"</small>";

				// Translucent full-screen dialog with no title bar; because it is cancelable, the
				// back key closes it without clearing the form.
				final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.alertresult_layout);
				ImageView image = (ImageView)dialog.findViewById(R.id.imgViewResult);
				image.setImageResource(R.drawable.waistm);
				TextView tvtitle = (TextView) dialog.findViewById(R.id.textViewTitleResult);
				tvtitle.setText("Waste-Hip Ratio");
				TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
				text.setText(Html.fromHtml(result));
				dialog.show();
				Button btnSave=(Button)dialog.findViewById(R.id.btnSaveResult);

				btnSave.setOnClickListener(new View.OnClickListener()
				{	public void onClick(View v) {
					int act=7;
					String activity="Waist Hip Ratio";
					// Bound arguments keep quotes inside the HTML from breaking the statement; 7
					// is the value the History item filters on.
					db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate)"
							+ " VALUES(?,?,?,?)",
							new Object[] { act, activity, result, date });
					
					Clear();
					Context context = getApplicationContext();
					CharSequence text = "Record saved";
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
					dialog.dismiss();
				}

				});
				// The cancel button throws the result away, clearing the form and closing the
				// dialog without writing a row.
				Button btnClear=(Button)dialog.findViewById(R.id.btnCancelResult);
				btnClear.setOnClickListener(new View.OnClickListener()
				{	public void onClick(View v) {
					Clear();

					dialog.dismiss();
				}

				});
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animleft,R.anim.animright);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		// Reuses the shared main menu but hides the single-history item on this screen.
		singlehistory.setVisible(false);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each handled item returns true to consume the event, and any other id goes to the
		// superclass.
		switch (item.getItemId()) {

		case R.id.itemInfo:
		{
			Intent iInfo = new Intent(getApplicationContext(), WaistInfo.class);
			startActivity(iInfo);
		}
		return true;
		case R.id.itemHome:
		{
			Intent iH= new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TOP together with finish() brings back an existing main screen rather than
			// stacking a new copy on top.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
		}
		return true;
		case R.id.itemHistory:
		{
			// Only the row count is used: with no rows for id 7 a centered toast appears,
			// otherwise the list screen opens with 7 as its filter.
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=7",null);
			int rows = cursor.getCount();
			if(rows<=0){
				Context context = getApplicationContext();
				CharSequence text = "History not found!";
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(context, text, duration);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else{
				Intent i = new Intent(this, list.class);
				i.putExtra("intActivityID", 7);
				startActivity(i);
			}
			// Closed on both branches once the count has been read.
			cursor.close();
		}
		return true;
		case R.id.itemAbout:
		{
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
		}
		return true;
		case R.id.itemRate:
		{
			// Tries the store app's market scheme first and falls back to the web store page when
			// no installed app handles it.
			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
			}
		}
		return true;
		case R.id.itemLike: {
			Intent i2 = new Intent(Intent.ACTION_VIEW,Uri.parse("https://social.example/sampleapp"));
			startActivity(i2);
		}
		return true;
		case R.id.itemDisclaimer:
		{
			Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
			startActivity(iD);
		}
		return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
