/*
 * Estimates a pregnancy due date from a date typed as MM/dd/yyyy, shows it in a result dialog, and
 * can store it in a local SQLite history table. onCreate wires the reset and calculate buttons,
 * then opens the database that the dialog's save button and the History menu item use later;
 * onDestroy closes it. Calculate checks the text with isValidWrist, rejects future dates, adds 280
 * days, and builds one HTML string that both the dialog and the saved row use. The options menu
 * opens related screens, this calculator's saved history, or external pages.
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

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DueDate extends ActionBarActivity {
    EditText txtdate;
    Button btncalc;
    Button btnreset;
    private AdView adView;
    /**
     * Cleared by Calculate whenever a validation error is shown. It is set back to true at the
     * start of every non-empty calculation, so an earlier failure does not block a later valid
     * entry.
     */
    boolean proceedcalc = true;
    SQLiteDatabase db;
    /**
     * Time the result was built, formatted dd/MM/yyyy hh:mm:ss with an AM/PM marker. It is shown
     * in the dialog and also stored as CDate in the history row.
     */
    String date;
    /**
     * Parsed entered date. It is kept so the calendar can be reset to it after the 280-day shift,
     * which lets the dialog show the start date as well as the due date.
     */
    Date CurrDate;
    String Datedisp;
    String disp;
    String output;
    /**
     * Raw field text from the latest Calculate call. isValidWrist checks its own parameter of the
     * same name, not this field.
     */
    String dob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duedate_layout);

        // Records a screen view on the application's tracker; the cast requires the application
        // object to be a BodyTruthGA.
        Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
        t.setScreenName("Due Date Calculator");
        t.send(new HitBuilders.AppViewBuilder().build());

        // The ad view is made visible only once an ad has loaded, so a failed request leaves its
        // layout visibility unchanged.
        adView = (AdView) this.findViewById(R.id.AdViewDUE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        // Entry animations; onBackPressed plays a different pair when leaving.
        overridePendingTransition(R.anim.animation, R.anim.animation2);
        getSupportActionBar().setIcon(R.drawable.due);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
        bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Due Date Estimator" + "</font>"));

        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);

        btncalc = (Button) findViewById(R.id.btnCALDueDate);
        txtdate = (EditText) findViewById(R.id.txtDateDueDate);

        btnreset = (Button) findViewById(R.id.btnRESETDueDate);
        // Reset clears the text, any compound drawables, and the error marker that Calculate may
        // have set.
        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animAlpha);
                txtdate.setText("");
                txtdate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtdate.setError(null);
            }
        });
        btncalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(animAlpha);
                Calculate();
            }
        });

        // Opened after the listeners are set, but no click can be handled before onCreate returns.
        // The table is created only if absent, and its ActId column tells which calculator wrote
        // each row.
        db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
        db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Google Analytics activity tracking is paired across onStart and onStop.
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
        // Closes the database opened in onCreate, so db must not be used after this point.
        db.close();
    }

    /**
     * Accepts month/day/year with optional leading zeros and a year from 1900 to 2099. For
     * example, 3/5/2014 and 03/05/2014 both match, while 2014-03-05 and 13/01/2014 do not. Each
     * field is range-checked on its own, and the day then against its month.
     */
    private boolean isValidWrist(String dob) {
        String Date_Pattern = "(0?[1-9]|1[012])/(0?[1-9]|[12][0-9]|3[01])/((19|20)\\d\\d)";

        Pattern pattern = Pattern.compile(Date_Pattern);
        Matcher matcher = pattern.matcher(dob);
        // The strict parse checks the day against the month, so 02/30/2014 fails.
        SimpleDateFormat strict = new SimpleDateFormat("MM/dd/yyyy");
        strict.setLenient(false);
        // Both tests must pass. The regex fixes the shape and ranges, and parse with a
        // ParsePosition returns null instead of throwing when the text is not a real calendar
        // date.
        return matcher.matches() && strict.parse(dob, new ParsePosition(0)) != null;
    }

    /**
     * Reads txtdate and either reports a problem on the field or opens the result dialog.
     * Validation runs first: an empty entry, a malformed date or a future date stops before any
     * result is built.
     */
    public void Calculate() {
        String errorText = null;
        // Empty input only shows a toast. No error marker is set and nothing else runs.
        if (TextUtils.isEmpty(txtdate.getText().toString())) {
            Toast.makeText(getApplicationContext(), "All fields must be filled in", Toast.LENGTH_SHORT).show();
        } else {
            proceedcalc = true;

            dob = txtdate.getText().toString();
            if (isValidWrist(dob) == false) {
                errorText = "Invalid Date. Valid(MM/dd/yyyy)";
            } else {
                try {
                    // Date(String) reads the already validated month/day/year text as a local date
                    // with no time part.
                    Date EnterDate = new Date(dob);
                    Calendar c2 = Calendar.getInstance();
                    EnterDate.compareTo(c2.getTime());
                    Date todayDate = c2.getTime();

                    // Today and any past date pass, while tomorrow's date sets the future-date
                    // error. A date entered for today parses to midnight, which compares as
                    // earlier than the current time.
                    if (EnterDate.compareTo(todayDate) <= 0) {
                        errorText = null;
                    } else {
                        errorText = "Future date not accepted.";
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }
            // The error is attached to the field itself, and proceedcalc is cleared so the dialog
            // below is skipped.
            if (errorText != null) {
                ForegroundColorSpan fgcspan;
                // Error text is colored red on API 11 and below and white on later versions.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                    fgcspan = new ForegroundColorSpan(Color.RED);
                } else {
                    fgcspan = new ForegroundColorSpan(Color.WHITE);
                }
                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
                ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
                txtdate.setError(ssbuilder);
                proceedcalc = false;
                txtdate.requestFocus();
            }
            if (proceedcalc) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                GregorianCalendar c = new GregorianCalendar();
                String mydate = txtdate.getText().toString().trim();
                // Parses the trimmed field text again, since EnterDate was local to the validation
                // block.
                CurrDate = new Date(mydate);
                c.setTime(CurrDate);
                // Due date is estimated as 280 days after the first day of the last menstrual period
                c.add(Calendar.DATE, 280);
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                // For an entered 01/01/2014, adding 280 days gives 08-Oct-2014: 1 January is day 1
                // of 2014, and day 281 falls on 8 October.
                output = sdf1.format(c.getTime());
                Calendar now = Calendar.getInstance();
                disp = "Congratulation! Your Baby will be due on or around\t\t:<br><b>" + output + "</b><br>";
                Calendar c3 = Calendar.getInstance();

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");

                date = dateFormat.format(c3.getTime());
                // Resetting c to the entered date lets the same dd-MMM-yyyy formatter produce the
                // start date, for example 01-Jan-2014.
                c.setTime(CurrDate);
                Datedisp = sdf1.format(c.getTime());
                // The result is HTML and final so the save listener stores exactly the text the
                // dialog shows. The timestamp is rendered small and grey beneath it.
                final String result = "First Day of Last Menstrual Period\t\t:<b><br>" + Datedisp + "</b><br><br>" + disp + "<br><br><small><font color=\"#626262\">" + date + "</font></small>";
                // A translucent, titleless dialog that back or an outside tap can cancel without
                // saving.
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.alertresult_layout);
                ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult);
                image.setImageResource(R.drawable.duem);
                TextView textTitle = (TextView) dialog.findViewById(R.id.textViewTitleResult);
                textTitle.setText("Due Date Estimator");
                TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
                text.setText(Html.fromHtml(result));
                dialog.show();
                final Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String activity = "Due Date Estimator";
                        int act = 14;
                        // Saves with ActId 14, the value the History menu filters on, and with the
                        // timestamp captured when the dialog was built rather than at save time.
                        // Values are bound as arguments, so quotes inside the HTML need no
                        // escaping.
                        db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?,?,?,?)", new Object[]{act, activity, result, date});
                        // The field is cleared after saving so the next estimate starts blank.
                        txtdate.setText("");
                        Toast.makeText(getApplicationContext(), "Record saved", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                final Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
                btnClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears the field and closes the dialog without writing a row.
                        txtdate.setText("");
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.animleft, R.anim.animright);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem singlehistory = menu.findItem(R.id.singlehistory);
        // The shared main menu's singlehistory item is hidden on this screen.
        singlehistory.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemInfo:
                Intent iInfo = new Intent(getApplicationContext(), DueDateInfo.class);
                startActivity(iInfo);
                return true;
            case R.id.itemHome:
                Intent iH = new Intent(getApplicationContext(), MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and removes
                // the activities above it; finish also closes this one.
                iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iH);
                super.finish();
                return true;
            case R.id.itemHistory:
                // Counts only rows for this calculator. The list screen gets the same id 14 and is
                // not opened when no such rows exist.
                Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId = 14", null);
                if (cursor.getCount() <= 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Intent i = new Intent(this, list.class);
                    i.putExtra("intActivityID", 14);
                    startActivity(i);
                }
                // The cursor is closed in both branches.
                cursor.close();
                return true;
            case R.id.itemAbout:
                Intent i1 = new Intent(getApplicationContext(), About.class);
                startActivity(i1);
                return true;
            case R.id.itemRate:
                // Tries the store app's market scheme first. If no app handles it, the
                // ActivityNotFoundException falls back to the web address of the same listing.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                return true;
            case R.id.itemLike:
                // Opens a fixed web page in whatever app handles ACTION_VIEW.
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleapppage"));
                startActivity(i2);
                return true;
            case R.id.itemDisclaimer:
                Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
                startActivity(iD);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
