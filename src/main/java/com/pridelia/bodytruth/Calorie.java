/*
 * Calorie Needs screen: the user picks a lazy-day or busy-day option, enters a weight, and
 * Calculate turns it into a daily calorie goal shown in a translucent dialog. The weight field
 * stays disabled until either radio button changes, and Clear returns the form to that state. From
 * the dialog, the formatted result and a timestamp can be saved as a row with ActId 4 in the
 * Histroy table of the BodyTruthdb database. onCreate opens that database and creates the table if
 * needed, and onDestroy closes it. The menu reads the same table to decide whether to open the
 * history list.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Calorie extends ActionBarActivity {

	Button btncalc;
	Button btnReset;
	RadioButton rbLazy;
	RadioButton rbBusy;
	/**
	 * HTML fragment holding the goal line; Calculate builds it and embeds it in the dialog text.
	 */
	String disp;
	EditText txtweight;
	SQLiteDatabase db;
	/**
	 * Timestamp of the last calculation; the save handler stores this same string, so the saved
	 * row matches what the dialog showed.
	 */
	String date;
	/**
	 * Goal from the last successful calculation, truncated to an int.
	 */
	int res;
	String weight;
	/**
	 * Reset to true at the start of each Calculate and set false when the weight fails validation,
	 * so it gates the result dialog.
	 */
	boolean proceedcalc;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.calorie_layout);

		///////////////// Google Analytics /////////////////
		Tracker t = ((BodyTruthGA) getApplication())
				.getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Calorie Needs");
		t.send(new HitBuilders.AppViewBuilder().build());
		///////////////// Google Analytics /////////////////

		///////////////// Google Ads /////////////////
		adView = (AdView) findViewById(R.id.AdViewCalorie);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// The ad view is made visible only after an ad has loaded.
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
		///////////////// Google Ads /////////////////

		// Transitions
		overridePendingTransition(R.anim.animation, R.anim.animation2);

		// Action Bar Design
		getSupportActionBar().setIcon(R.drawable.calorie);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayUseLogoEnabled(true);
		ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		ab.setTitle((Html.fromHtml("<font color=\"White\">"
				+ "&nbsp;Calorie Needs" + "</font>")));
		proceedcalc = true;
		txtweight = (EditText) findViewById(R.id.txtWeightCalorie);
		rbLazy = (RadioButton) findViewById(R.id.RBLazyDayCalorie);
		rbBusy = (RadioButton) findViewById(R.id.RBBusyDayCalorie);
		btncalc = (Button) findViewById(R.id.btnCALCalorie);
		btnReset = (Button) findViewById(R.id.btnRESETCalorie);

		// The weight field starts disabled; either radio listener enables it, and Clear disables
		// it again.
		txtweight.setEnabled(false);
		// Fires on both check and uncheck, so any change in the radio group enables the field.
		rbLazy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				txtweight.setEnabled(true);
			}
		});
		rbBusy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				txtweight.setEnabled(true);
			}
		});

		final Animation animAlpha = AnimationUtils.loadAnimation(this,
				R.anim.animalpha);

		btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				Clear();
			};

		});

		btncalc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				Calculate();
			};

		});
		// CalorieInfo creates the table with the same schema, so whichever screen opens first sets
		// it up; db must be open before the save button or the history menu item uses it.
		db = openOrCreateDatabase("BodyTruthdb", MODE_PRIVATE, null);
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
	}

	/**
	 * Empties and disables the weight field, unchecks both radio buttons, and removes any drawable
	 * and error marker from the field; reset, save and cancel all end here.
	 */
	public void Clear() {
		txtweight.setText("");
		RadioGroup radiogrp = (RadioGroup) findViewById(R.id.radioGroup);
		radiogrp.clearCheck();
		txtweight.setEnabled(false);
		txtweight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		txtweight.setError(null);
	}

	///////////////// Google Analytics /////////////////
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
		// Closes the connection opened in onCreate, which the save handler and history query use
		// while the activity lives.
		db.close();
	}

	///////////////// Google Analytics /////////////////

	private boolean isValidWeight(String weight) {
		// Reads the field text directly; a value passes only when strictly between 0 and 1000, so
		// 0 and 1000 are rejected and 999 is accepted.
		int dw = Integer.parseInt(txtweight.getText().toString());
		boolean isvalid = false;
		if (dw > 0 && dw < 1000) {
			isvalid = true;
		} else {
			isvalid = false;
		}
		return isvalid;
	}

	public void Calculate() {
		// An empty field shows a toast and the calculation stops here.
		if (TextUtils.isEmpty(txtweight.getText().toString())) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"All fields must be filled in", Toast.LENGTH_SHORT);
			toast.show();
		} else {
			weight = txtweight.getText().toString().trim();
			proceedcalc = true;

			if (!isValidWeight(weight)) {
				String errorText = "Invalid Weight. Valid( >0 & <1000 )";
				ForegroundColorSpan fgcspan;
				// On API level HONEYCOMB or lower the error text is red; on later levels it is
				// white.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
					fgcspan = new ForegroundColorSpan(Color.RED);
				} else {
					fgcspan = new ForegroundColorSpan(Color.WHITE);
				}
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
						errorText);
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
				txtweight.setError(ssbuilder);
				proceedcalc = false;
				txtweight.requestFocus();
			}

			if (proceedcalc == true) {
				// rbLazy selects the lazy-day factor. Every other state uses the
				// busy-day factor.
				if (rbLazy.isChecked()) {

					// Example with 70 entered and lazy day chosen: wp = 70 × 2.2046 = 154.322, ans
					// = 15 × 154.322 − 500 = 1814.83, and the int cast truncates it to 1814.
					double wp = (Float.parseFloat(txtweight
							.getText().toString()) * 2.2046);
					double ans = (15 * wp) - 500;
					res = (int) ans;
					disp = "Your Lazy-Day Calorie Goal is : <b><br>"
							+ (int) ans + " gms</b>";
				} else {
					double wp = (Float.parseFloat(txtweight
							.getText().toString()) * 2.2046);
					// Same steps with factor 18: 70 gives 18 × 154.322 − 500 = 2277.796, shown as
					// 2277.
					double ans = (18 * wp) - 500;
					res = (int) ans;
					disp = "Your Busy-Day Calorie Goal is : <b><br>"
							+ (int) ans + " gms</b>";
				}
				Calendar c2 = Calendar.getInstance();
				// Day/month/year followed by a 12-hour clock with an AM/PM marker.
				SimpleDateFormat dateFormat2 = new SimpleDateFormat(
						"dd/MM/yyyy hh:mm:ss aa");
				date = dateFormat2.format(c2.getTime());
				// The same HTML string is shown in the dialog and stored verbatim as the Result
				// column when saved.
				final String result = "Weight :" + "<b>\t"
						+ txtweight.getText().toString() + "</b> kg<br><br>"
						+ disp + "<br><br>" + "<small>"
						+ "<font color=\"#626262\">" + date + "</font>"
						+ "</small>";

				// A new full-screen translucent dialog is built on each successful calculation.
				final Dialog dialog = new Dialog(Calorie.this,
						android.R.style.Theme_Translucent);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Dismissing with back leaves the form filled, whereas Save and Cancel both call
				// Clear first.
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.alertresult_layout);
				ImageView image = (ImageView) dialog
						.findViewById(R.id.imgViewResult);
				image.setImageResource(R.drawable.caloriem);
				TextView title = (TextView) dialog
						.findViewById(R.id.textViewTitleResult);
				title.setText("Calorie Needs");
				TextView text = (TextView) dialog
						.findViewById(R.id.textViewResult);
				text.setText(Html.fromHtml(result));
				dialog.show();
				Button btnSave = (Button) dialog
						.findViewById(R.id.btnSaveResult);
				btnSave.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int act = 4;
						String activity = "Calorie Needs";
						// Bound parameters insert ActId 4, the dialog HTML and the timestamp; 4 is
						// the id the history menu item queries for.
						db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?, ?, ?, ?)",
								new Object[] { act, activity, result, date });
						Toast toast = Toast.makeText(getApplicationContext(),
								"Record saved", Toast.LENGTH_SHORT);
						toast.show();
						Clear();
						dialog.dismiss();
					}
				});
				Button btnClear = (Button) dialog
						.findViewById(R.id.btnCancelResult);
				btnClear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Clear();
						dialog.dismiss();
					}
				});
			}
		}
	}

	// Back Button
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the leaving transition after the activity has started finishing.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}

	// Top Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		// The shared menu's single-history item is hidden on this screen.
		singlehistory.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.itemInfo:
			Intent iInfo = new Intent(getApplicationContext(),
					CalorieInfo.class);
			startActivity(iInfo);
			break;
		case R.id.itemHome:
			Intent iH = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TOP returns to an existing MainActivity and removes the screens above it;
			// finish() then closes this one.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
			break;
		case R.id.itemHistory:
			// Only the row count is used: with at least one saved calorie record the list opens
			// with intActivityID 4, otherwise a centred toast appears; the cursor is closed in
			// both cases.
			Cursor cursor = db.rawQuery(
					"SELECT * FROM Histroy WHERE ActId = 4", null);
			if (cursor.getCount() > 0) {
				Intent i = new Intent(Calorie.this, list.class);
				// Activity ID = 4
				i.putExtra("intActivityID", 4);
				startActivity(i);
			} else {
				Toast t1 = Toast.makeText(getApplicationContext(),
						"History not found!", Toast.LENGTH_SHORT);
				t1.setGravity(Gravity.CENTER, 0, 0);
				t1.show();

			}
			cursor.close();
			break;
		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
			break;
		case R.id.itemRate:
			Uri uri = Uri.parse("market://details?id="
					+ this.getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Tries the store app's market scheme first and falls back to the web listing when no
			// app handles it.
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ this.getApplicationContext().getPackageName())));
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
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
