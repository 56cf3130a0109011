/*
 * Calculates a target heart rate from an age and one of four training-level radio buttons, shows
 * it in a result dialog, and can save it to the shared Histroy table under ActId 8. The age field
 * stays disabled until a radio button changes state. Calculate validates the age and builds an
 * HTML result string. The dialog's Save button inserts that string with a timestamp, and both
 * dialog buttons call Clear to reset the form. The database handle is opened in onCreate and
 * closed in onDestroy, and the History menu action reads the same ActId 8 rows that Save writes.
 * Analytics, the banner ad and the action bar are set up the same way as in FatCalculatorInfo.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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

public class HeartRate extends ActionBarActivity {
	EditText txtage;
	/**
	 * Copy of the age text taken in Calculate; the computation itself re-reads the field.
	 */
	String age;
	Button btnReset;
	Button btncalc;
	SQLiteDatabase db;
	RadioButton rbtnA;
	RadioButton rbtnAN;
	RadioButton rbtnIT;
	RadioButton rbtnL;
	/**
	 * HTML lines for the target and maximum rate, built by Calculate and embedded in the result
	 * string.
	 */
	String disp;
	private AdView adView;
	/**
	 * Timestamp of the latest calculation; the Save handler reads this field when it runs and
	 * stores it in CDate.
	 */
	String date;
	/**
	 * Reset to true at the start of each non-empty Calculate and set false when age validation
	 * fails; it gates the computation and the dialog.
	 */
	boolean proceedcalc = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hear_layout);
		// Get tracker.
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(
				BodyTruthGA.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Target Heart Rate");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		adView = (AdView) findViewById(R.id.AdViewTHR);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(AdView.VISIBLE);
			}
		});

		overridePendingTransition(R.anim.animation, R.anim.animation2);
		// for icon
		getSupportActionBar().setIcon(R.drawable.heart);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// for title

		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html
				.fromHtml("<font color=\"White\">&nbsp;Target Heart Rate</font>"));

		txtage = (EditText) findViewById(R.id.txtAgeTHR);
		btncalc = (Button) findViewById(R.id.btnCALTHR);
		btnReset = (Button) findViewById(R.id.btnRESETThr);
		txtage.setEnabled(false);

		rbtnAN = (RadioButton) findViewById(R.id.rbtnAN);
		rbtnIT = (RadioButton) findViewById(R.id.rbtnIT);
		rbtnA = (RadioButton) findViewById(R.id.rbtnA);
		rbtnL = (RadioButton) findViewById(R.id.rbtnL);

		// Each of the four listeners enables the age field on any checked-state change, including
		// an uncheck, so picking any training level unlocks it.
		rbtnAN.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				txtage.setEnabled(true);
			}
		});
		rbtnIT.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				txtage.setEnabled(true);
			}
		});
		rbtnA.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				txtage.setEnabled(true);
			}
		});
		rbtnL.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				txtage.setEnabled(true);
			}
		});

		// button Animation

		final Animation animAlpha = AnimationUtils.loadAnimation(this,
				R.anim.animalpha);

		btnReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				Clear();
			}
		});

		btncalc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				Calculate();
			}
		});

		// For Database
		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		// This is the same statement FatCalculatorInfo runs, so whichever screen opens first
		// creates the table.
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");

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
		// Closes the handle that the Save handler and the History query use; neither works after
		// this.
		db.close();
	}

	/**
	 * Resets the form to its starting state: no text, no level selected, field disabled and no
	 * validation marker.
	 */
	public void Clear() {// clear the fields
		txtage.setText("");
		RadioGroup radiogrp = (RadioGroup) findViewById(R.id.radioGroup3);
		radiogrp.clearCheck();
		rbtnA.setChecked(false);
		rbtnAN.setChecked(false);
		rbtnIT.setChecked(false);
		rbtnL.setChecked(false);
		// Unchecking the radio buttons above fires their listeners, which re-enable the field, so
		// this call must come after them to leave the field disabled.
		txtage.setEnabled(false);
		// Removes the icon and error message a failed validation may have left on the field.
		txtage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		txtage.setError(null);
	}

	/**
	 * Accepts ages 18 to 65 inclusive: 17 fails, 18 passes, 65 passes, 66 fails. The value is
	 * parsed from the field's current text; text that is not an integer makes Integer.parseInt
	 * throw NumberFormatException, which propagates to the click handler.
	 */
	private boolean isValidAge(String age) {
		int ag = Integer.parseInt(txtage.getText().toString());
		if (ag > 17 && ag < 66)
			return true;
		return false;
	}

	public void Calculate() {
		// An empty field shows a toast and ends the calculation before any parsing.
		if (TextUtils.isEmpty(txtage.getText().toString())) {
			Toast.makeText(getApplicationContext(),
					"All fields must be filled in", Toast.LENGTH_SHORT).show();
		} else {
			proceedcalc = true;
			age = txtage.getText().toString();
			if (!isValidAge(age)) {
				String errorText = "Invalid Age. Valid( >17 & <66 )";
				ForegroundColorSpan fgcspan;
				// The span colors the whole error message: red on HONEYCOMB and earlier, white on
				// later releases.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
					fgcspan = new ForegroundColorSpan(Color.RED);
				} else {
					fgcspan = new ForegroundColorSpan(Color.WHITE);
				}
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
						errorText);
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
				txtage.setError(ssbuilder);
				proceedcalc = false;
				// Focusing the field brings up its error popup next to it.
				txtage.requestFocus();
			}

			if (proceedcalc) {
				Double a, b;
				a = 205.8;
				b = 0.685;
				int num1 = Integer.parseInt(txtage.getText().toString());
				// Maximum rate is 205.8 minus 0.685 per year of age. For age 40: 0.685 × 40 =
				// 27.4, so m = 178.4, which is shown as 178.
				Double m = a - (b * num1);
				// The first checked button among rbtnAN, rbtnIT and rbtnA selects 90, 80 or 70
				// percent of m; otherwise 60 percent is used, which covers rbtnL. For m = 178.4
				// these give 160, 142, 124 and 107, with each cast to int truncating.
				if (rbtnAN.isChecked()) {
					disp = "<br>Target Heart Rate\t:<b>\t"
							+ (int) (m * .9)
							+ " </b>bmp<br>Maximum Heart Rate\t:<b>\t"
							+ m.intValue() + " </b>bmp";
				} else if (rbtnIT.isChecked()) {
					disp = "Target Heart Rate\t:<b>\t"
							+ (int) (m * .8)
							+ " </b>bmp<br>Maximum Heart Rate\t:<b>\t"
							+ m.intValue() + " </b>bmp";
				} else if (rbtnA.isChecked()) {
					disp = "Target Heart Rate\t:<b>\t"
							+ (int) (m * .7)
							+ " </b>bmp<br>Maximum Heart Rate\t:<b>\t"
							+ m.intValue() + " </b>bmp";
				} else {
					disp = "Target Heart Rate\t:<b>\t"
							+ (int) (m * .6)
							+ " </b>bmp<br>Maximum Heart Rate\t:<b>\t"
							+ m.intValue() + " </b>bmp";
				}

				Calendar c2 = Calendar.getInstance();
				// Pattern with a 12-hour clock and an AM/PM marker; the formatted text goes both
				// into the dialog and into the CDate column.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"dd/MM/yyyy hh:mm:ss aa");
				date = dateFormat.format(c2.getTime());
				// The string is final so the Save listener can capture it; the whole HTML string,
				// markup included, is what gets stored in Result.
				final String result = "Age\t:<b>\t"
						+ txtage.getText().toString()
						+ " </b>Years<br></b>" + disp
						+ "<br><br><small><font color=\"#626262\">" + date
						+ "</font></small>";

				// Because the dialog is cancelable, the back key dismisses it without saving and
				// without calling Clear, so the form keeps its inputs.
				final Dialog dialog = new Dialog(HeartRate.this,
						android.R.style.Theme_Translucent);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.alertresult_layout);
				ImageView image = (ImageView) dialog
						.findViewById(R.id.imgViewResult);
				image.setImageResource(R.drawable.heartm);
				TextView title = (TextView) dialog
						.findViewById(R.id.textViewTitleResult);
				title.setText("Target Heart Rate");
				TextView text = (TextView) dialog
						.findViewById(R.id.textViewResult);
				text.setText(Html.fromHtml(result));
				dialog.show();

				Button btnSave = (Button) dialog
						.findViewById(R.id.btnSaveResult);
				btnSave.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int act = 8;
						String activity = "Target Heart Rate";
						String sql = "INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?,?,?,?)";
						// ActId is bound as the text "8". The column's INTEGER affinity stores it
						// as the integer 8, so the history query WHERE ActId = 8 matches it. The ?
						// placeholders keep quotes in the HTML result from breaking the statement.
						db.execSQL(sql, new Object[] { String.valueOf(act), activity, result, date });

						// The form is reset before the toast and dismissal, so a saved result
						// leaves a clean form behind.
						Clear();
						Toast toast = Toast.makeText(getApplicationContext(),
								"Record saved", Toast.LENGTH_SHORT);
						toast.show();
						dialog.dismiss();
					}
				});

				Button btnClear = (Button) dialog
						.findViewById(R.id.btnCancelResult);
				btnClear.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel resets the form and closes the dialog without writing anything.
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
		// Runs after super.onBackPressed has finished the activity, so these exit animations
		// replace the default.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		// Only the single-history entry is hidden; Info stays visible and opens HeartRateInfo.
		singlehistory.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.itemInfo:
			Intent iInfo = new Intent(getApplicationContext(),
					HeartRateInfo.class);
			startActivity(iInfo);
			break;
		case R.id.itemHome:
			Intent iH = new Intent(getApplicationContext(), MainActivity.class);
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
			break;

		case R.id.itemHistory:

			// Counts the rows written by this screen's Save handler, since both use ActId 8. With
			// zero rows a centered toast is shown; otherwise list is started with 8 in the
			// intActivityID extra. The cursor is closed on both paths.
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId = 8", null);
			if (cursor.getCount() <= 0) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"History not found!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else {
				Intent i = new Intent(this, list.class);
				i.putExtra("intActivityID", 8);
				startActivity(i);
			}
			cursor.close();
			break;
		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
			break;

		case R.id.itemRate:
			final String appName = getApplicationContext().getPackageName();
			// Tries the store app's market: scheme first; if no app handles it, startActivity
			// throws ActivityNotFoundException and the catch opens the store's web page with the
			// same package id.
			try {
				Uri uri = Uri.parse("market://details?id=" + appName);

				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(goToMarket);

			} catch (ActivityNotFoundException e) {

				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ appName));

				startActivity(intent);

			}
			break;
		case R.id.itemLike:
			Intent i2 = new Intent("android.intent.action.VIEW",
					Uri.parse("https://www.facebook.com/bodytruthapp"));
			startActivity(i2);
			break;

		case R.id.itemDisclaimer:
			Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
			startActivity(iD);
			break;
		default:
			// Items not handled here go to the superclass, and its result is returned; handled
			// items break out of the switch to return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
