/*
 * Runs a carbohydrate calculator screen. Choosing a lazy or busy day unlocks the weight field, and
 * Calculate then checks the weight in kilograms, converts it to pounds and shows the daily gram
 * estimate in a result dialog. The dialog's save button writes that same HTML result and its
 * timestamp into the Histroy table of BodyTruthdb under activity id 5, and the history menu item
 * later queries that id. The database handle is opened in onCreate and closed in onDestroy, so
 * every use of db must happen between those two callbacks.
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

public class Carbohydrate extends ActionBarActivity {

	/**
	 * Set back to true at the start of every non-empty Calculate call, so a failed check on an
	 * earlier attempt doesn't block the next one.
	 */
	boolean proceedcalc = true;
	Button btncalc, btnReset;
	EditText txtweight;
	RadioButton rbLazy, rbBusy;
	RadioGroup radiogrp;
	SQLiteDatabase db;
	float res;
	/**
	 * date is read by the dialog's save listener after Calculate returns, so it must still hold
	 * the timestamp of the result being shown.
	 */
	String date, disp, weight;

	private AdView adView;
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbohydrate_layout);
		
		Tracker t = ((BodyTruthGA) getApplication())
				.getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
		t.setScreenName("Carbohydrate Needs");
		t.send(new HitBuilders.AppViewBuilder().build());

		adView = (AdView) this.findViewById(R.id.AdViewCarbo);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});

		overridePendingTransition(R.anim.animation, R.anim.animation2);
		getSupportActionBar().setIcon(R.drawable.carbohydrate);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Carbohydrate Needs</font>"));

		txtweight = (EditText) findViewById(R.id.txtWeightCarbohydrate);
		
		rbLazy = (RadioButton) findViewById(R.id.RBLazyCarbo);
		rbBusy = (RadioButton) findViewById(R.id.RBBusyCarbo);

		btncalc = (Button) findViewById(R.id.btnCALCarbo);
		btnReset = (Button) findViewById(R.id.btnRESETCarbo);
		radiogrp = (RadioGroup) findViewById(R.id.radioGroupCarbo);

	
		// The field stays disabled until a day type is picked, so no weight can be typed without a
		// radio selection.
		txtweight.setEnabled(false);
		
		// Enables the weight field on any change to this button, including when it is unchecked.
		rbLazy.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				txtweight.setEnabled(true);
			}
		});

		rbBusy.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						txtweight.setEnabled(true);
					}
				});

		// One animation object is shared by both buttons and is replayed on each click.
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);

		btnReset.setOnClickListener(new View.OnClickListener() {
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

		// Uses the same table definition as the other screens that open BodyTruthdb, so whichever
		// screen runs first creates it; "if not exists" makes repeat calls harmless.
		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");

	}

	/**
	 * Returns the form to its start state: empty weight, no day type, field disabled, no error
	 * icon or message.
	 */
	public void Clear() {
		txtweight.setText("");

		RadioGroup radiogrp = (RadioGroup) findViewById(R.id.radioGroupCarbo);
		// clearCheck fires the radio listeners, which enable the field again, so the disable below
		// must come after this call.
		radiogrp.clearCheck();

		txtweight.setEnabled(false);
		txtweight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		txtweight.setError(null);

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
		db.close();
	}

	/**
	 * Parses the weight field's text as a whole number and accepts 1 to 999 inclusive; 0 and 1000
	 * both fail.
	 */
	private boolean isValidWeight(String weight) {

		int dw = Integer.parseInt(txtweight.getText().toString());

		if (dw <= 0 || dw >= 1000)
			return false;
		return true;

	}

	public void Calculate() {

		if (TextUtils.isEmpty(txtweight.getText().toString())) {
			Toast.makeText(getApplicationContext(),	"All fields must be filled in", Toast.LENGTH_SHORT).show();
		} else {
			proceedcalc = true;

			weight = txtweight.getText().toString().trim();
			if (!isValidWeight(weight)) {

				final String errorText = "Invalid Weight. Valid( >0 & <1000 )";
				final ForegroundColorSpan fgcspan;
				// The error text is red on Honeycomb and earlier API levels and white on later
				// ones.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
					fgcspan = new ForegroundColorSpan(Color.RED);
				} else {
					fgcspan = new ForegroundColorSpan(Color.WHITE);
				}

				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
				// The span covers the whole message, from index 0 to its length.
				ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);

				txtweight.setError(ssbuilder);

				proceedcalc = false;
				txtweight.requestFocus();

			}
			if (proceedcalc) {
				// Any state other than Lazy checked takes the busy-day branch. Lazy: pounds times
				// 15 gives calories, minus 500, times 0.55 gives grams. For 70 kg that is 154.322
				// lb, then 2314.83 cal, then 1814.83, then 998.16, shown as 998 gms because the
				// int cast truncates.
				if (rbLazy.isChecked()) { 

					// weight converted from kg to pounds
					double wp = Float.parseFloat(txtweight.getText().toString()) * 2.2046;
					double cal = 15 * wp;
					double ans = (.55 * (cal - 500));
					res = (float) ans;
					disp = "Your Lazy-Day Carbohydrate Requirement : <b> <br>"	+ (int) ans + " gms</b>";
				} else {

					double wp = Float.parseFloat(txtweight.getText().toString()) * 2.2046;
					// The busy day uses 18 calories per pound instead of 15. For 70 kg: 2777.80
					// cal, 2277.80 after the subtraction, 1252.79, shown as 1252 gms.
					double cal = 18 * wp;
					double ans = (.55 * (cal - 500));
					res = (float) ans;
					disp = "Your Busy-Day Carbohydrate Requirement : <b><br> " + (int) ans
							+ " gms</b>";
				}
				Calendar c2 = Calendar.getInstance();
				// Uses a 12-hour clock with an AM/PM marker; this one string is both shown in the
				// dialog and saved as CDate.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
				date = dateFormat.format(c2.getTime());

				// Declared final so the save listener can store exactly the HTML the dialog
				// displays.
				final String result = "Weight :<b> " + txtweight.getText().toString()
						+ "</b> kg<br><br>" + disp + "<br><br><small><font color=\"#626262\">"
						+ date + "</font></small>";

				final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
				// The no-title feature has to be requested before setContentView, which comes
				// next.
				dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.alertresult_layout);

				ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult);
				image.setImageResource(R.drawable.carbohydratem);

				TextView title = (TextView) dialog.findViewById(R.id.textViewTitleResult);
				title.setText("Carbohydrate Needs");

				TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
				text.setText(Html.fromHtml(result));
				dialog.show();

				Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
				btnSave.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// 5 identifies carbohydrate records; the history menu item queries the
						// same value, so both must change together.
						int act = 5;
						String activity = "Carbohydrate Needs";

						// Values are bound through the Object array instead of being concatenated,
						// so quotes inside the HTML result can't break the statement.
						db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?,?,?,?)", new Object[] { act, activity, result, date });

						Toast.makeText(getApplicationContext(), "Record saved",	Toast.LENGTH_SHORT).show();
						// Clearing before dismiss leaves the form empty and the field disabled for
						// the next entry.
						Clear();

						dialog.dismiss();
					}
				});

				Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
				btnClear.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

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
		// Applied after super.onBackPressed so that leaving uses the left/right animations instead
		// of the default ones.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		// Of the shared main menu, only singlehistory is hidden on this screen.
		singlehistory.setVisible(false);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.itemInfo:
			Intent iInfo = new Intent(getApplicationContext(), CarbohydrateInfo.class);
			startActivity(iInfo);
			break;

		case R.id.itemHome:
			Intent ih = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TOP reuses an existing MainActivity in the task and finishes the activities
			// above it; finish then also closes this screen.
			ih.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ih);
			super.finish();
			break;

		case R.id.itemHistory:
			int id = 5;
			// Rows for id 5 are counted before leaving, so an empty history shows a centered toast
			// instead of opening list; the cursor is closed on both paths.
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=" + id,	null);
			if (cursor.getCount() <= 0) {
				Toast toast = Toast.makeText(getApplicationContext(),"History not found!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Intent i = new Intent(this, list.class);
				i.putExtra("intActivityID", id);
				startActivity(i);
			}

			cursor.close();
			break;

		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
			break;

		case R.id.itemRate:

			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Tries the store app's market URI first; if no app can handle it,
			// ActivityNotFoundException leads to the web store page for the same package name.
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
			}
			break;

		case R.id.itemLike:
			Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/healthapp"));
			startActivity(i2);
			break;

		case R.id.itemDisclaimer:
			Intent iD = new Intent(getApplicationContext(),Disclaimer.class);
			startActivity(iD);
			break;

		default:
			// Ids without a case go to the superclass and its result is returned; every handled
			// case returns true.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
