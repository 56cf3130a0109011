/*
 * Collects gender, age, weight and height, checks them, and estimates resting metabolic rate in
 * kcal per day. The result appears in a dialog whose save button writes it to a local SQLite
 * history table. onCreate wires the views and opens the database, and the text inputs stay
 * disabled until a gender radio button changes state. Calculate reads the inputs and runs the
 * three validators; only if all pass does it compute the estimate and build the HTML summary that
 * the dialog both shows and stores. Clear returns the form to its starting state and is called by
 * the reset button and by both dialog buttons. History rows for this screen carry activity id 16.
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

public class Resting extends ActionBarActivity {

    /**
     * Opened in onCreate and closed in onDestroy. The dialog's save button and the history menu
     * item use it in between.
     */
    SQLiteDatabase db;

    RadioButton rbMale, rbFemale;
    EditText txtweight, txtheight, txtage;
    Button btnReset, btncalc;

    /**
     * Filled by Calculate from the inputs. date holds the formatted time, which is both shown in
     * the dialog and saved with the record.
     */
    String weight, gender,height, age,date;
    /**
     * Terms of the estimate: wg is ten times the weight, he is 6.25 times the height in cm, yr is
     * five times the age, and re is their sum with the gender constant.
     */
    double wg, he, re, yr;
    String disp;
    /**
     * Cleared by any failing validator in Calculate and set back to true at the start of each full
     * check.
     */
    boolean proceedcalc = true;
    /**
     * Truncated whole-number estimate. The displayed text casts re again rather than reading this
     * field.
     */
    int res;

    private AdView adView;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.resting_layout);

        // Sends one screen-view hit each time onCreate runs, so a recreation of the activity sends
        // another.
        Tracker t = ((BodyTruthGA) getApplication()).getTracker(
                BodyTruthGA.TrackerName.APP_TRACKER);
        t.setScreenName("Resting Metabolic Rate");
        t.send(new HitBuilders.AppViewBuilder().build());

        //Ads Start
        adView = (AdView) this.findViewById(R.id.AdViewRMR);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //To hide add initially - It shows when add is loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Plays the entry transition pair; onBackPressed plays the matching exit pair.
        overridePendingTransition(R.anim.animation, R.anim.animation2);

        getSupportActionBar().setIcon(R.drawable.rest);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
        bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Resting Metabolic Rate</font>"));

        txtweight = (EditText)findViewById(R.id.txtWeightRMR);
        txtheight = (EditText)findViewById(R.id.txtHeighRMR);
        txtage = (EditText)findViewById(R.id.txtAgeRMR);

        // The inputs start disabled. Only the gender radio listeners below enable them, and Clear
        // disables them again.
        txtage.setEnabled(false);
        txtheight.setEnabled(false);
        txtweight.setEnabled(false);

        rbMale = (RadioButton)findViewById(R.id.RBMaleRMR) ;
        rbFemale = (RadioButton)findViewById(R.id.RBFemaleRMR) ;


        btnReset = (Button)findViewById(R.id.btnRESETRMR);
        btncalc = (Button)findViewById(R.id.btnCALRMR);

        // Runs on any change of checked state, including a check being removed, and in every case
        // enables all three inputs.
        rbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //To set Enable of textbox
                txtage.setEnabled(true);
                txtheight.setEnabled(true);
                txtweight.setEnabled(true);
            }
        });

        rbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //To set Enable of textbox
                txtage.setEnabled(true);
                txtheight.setEnabled(true);
                txtweight.setEnabled(true);
            }
        });
        // One alpha animation instance serves as click feedback for both buttons.
        final  Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animAlpha);
                Clear();
            }
        });

        btncalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animAlpha);
                Calculate();
            }
        });



        // Same database name and table definition as RestingInfo. Because of "if not exists",
        // either screen may create the table first, and saved rows survive later opens.
        db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE , null);
        db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Get an instance of the Google Analytics tracker and report
        // start of session.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Get an instance of the Google Analytics tracker and report
        // end of session.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }


    /**
     * Resets the form: empties the three inputs, removes their drawables and error popups,
     * unchecks both genders and disables the inputs.
     */
    public void Clear()
    {
        txtage.setText("");
        txtweight.setText("");
        txtheight.setText("");

        txtweight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        txtweight.setError(null);

        txtage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        txtage.setError(null);

        txtheight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        txtheight.setError(null);

        // Unchecking fires the radio listeners, which enable the inputs, so the disabling at the
        // end of this method must stay last.
        rbMale.setChecked(false);
        rbFemale.setChecked(false);

        // clearCheck clears whichever button in the group is checked, on top of the two direct
        // unchecks above.
        RadioGroup radiogrp = (RadioGroup)findViewById(R.id.radioGroupRMR);
        radiogrp.clearCheck();

        txtage.setEnabled(false);
        txtheight.setEnabled(false);
        txtweight.setEnabled(false);
    }

    /**
     * Parses the age field itself, not the parameter, and accepts whole ages 18 to 65 inclusive,
     * so 17 and 66 both fail.
     */
    private boolean isValidAge(String age) {
        boolean flag = true;
        int ag= Integer.parseInt(txtage.getText().toString());
        if (ag > 17 && ag< 66)
        {
            flag = true;
        }
        else
        {
            flag = false;
        }
        return flag;
    }
    /**
     * Reads the weight field directly, not the parameter. It accepts whole numbers 1 to 998
     * inclusive; a decimal fails.
     */
    private boolean isValidWeight(String weight) {
        boolean flag = true;
        int dw;
        try {
            dw= Integer.parseInt(txtweight.getText().toString());
        } catch (NumberFormatException e) {
            return false;
        }
        if (dw > 0 && dw< 999)
        {
            flag = true;
        }
        else
        {
            flag = false;
        }
        return flag;
    }

    // Height is entered as feet.inches: feet 2..9, inches 1..11
    private boolean isValidHeight(String height) {
        boolean flag = true;

        // With a dot, the text before it is feet and the text after it is inches. "5.0" and "5."
        // are rejected, "5.11" passes. With no dot, "5" passes and "10" fails. A part that is not
        // a whole number, as in ".5" or "5.6.", fails too.
        int l = height.indexOf(".");
        // A parse failure in either branch, such as "5a" or "5.x", lands in the catch below and
        // counts as invalid.
        try {
        if (l > 0 )
        {
            if (Integer.parseInt(height.substring(0,l)) > 1 && Integer.parseInt(height.substring(0,l))< 10)
            {

                // sp is the number of characters after the dot; zero means the text ended at the
                // dot.
                int sp = height.substring(l+1,height.length()).length();

                if (sp > 0)
                {
                    // Inches must be 1 to 11, so "5.12" fails. Leading zeros are read as a number:
                    // "5.06" is six inches and passes.
                    if (Integer.parseInt(height.substring(l+1,height.length())) > 0 && Integer.parseInt(height.substring(l+1,height.length()))< 12)
                    {
                        flag = true;
                    }
                    else
                    {
                        flag = false;
                    }
                }
                else
                {
                    flag = false;
                }
            }
            else
            {
                flag = false;
            }
        }
        else
        {
            // With no dot the whole text is feet and must be 2 to 9.
            if (Integer.parseInt(height.toString()) > 1 && Integer.parseInt(height.toString())< 10)
            {
                flag = true;
            }
            else
            {
                flag = false;
            }
        }
        } catch (NumberFormatException e) {
            flag = false;
        }

        return flag;
    }

    /**
     * Does nothing but show a toast unless all three inputs hold text. Each failing validator
     * marks its field with an error and takes focus. The checks run age, then height, then weight,
     * so when several fail, focus ends on the last one that failed.
     */
    public void Calculate()
    {

        if (!TextUtils.isEmpty(txtage.getText().toString()) && !TextUtils.isEmpty(txtheight.getText().toString()) && !TextUtils.isEmpty(txtweight.getText().toString()))
        {
            weight = txtweight.getText().toString();
            height = txtheight.getText().toString();
            age = txtage.getText().toString();
            // Reset on each call so that a failure from an earlier press does not block this one.
            proceedcalc = true;
            ForegroundColorSpan fgcspan;

            if (isValidAge(age) == false)
            {
                String errorText = "Invalid Age. Valid( >17 & <66 )";
                // The error text is red on Honeycomb and earlier and white on later versions. The
                // same choice repeats for height and weight.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
                {
                    fgcspan = new ForegroundColorSpan(Color.RED);
                }
                else
                {
                    fgcspan = new ForegroundColorSpan(Color.WHITE);
                }
                // The span covers the whole message, so setError shows all of it in the chosen
                // color.
                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
                ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
                txtage.setError(ssbuilder);
                proceedcalc = false;
                txtage.requestFocus();
            }

            if (isValidHeight(height) == false)
            {
                String errorText = "Invalid Height. Valid Ex.( > 2 && < = 9.11 )";
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
                {
                    fgcspan = new ForegroundColorSpan(Color.RED);
                }
                else
                {
                    fgcspan = new ForegroundColorSpan(Color.WHITE);
                }
                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
                ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
                txtheight.setError(ssbuilder);
                proceedcalc = false;
                txtheight.requestFocus();
            }

            if (isValidWeight(weight) == false)
            {
                String errorText = "Invalid Weight. Valid( >0 & <1000 )";
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
                {
                    fgcspan = new ForegroundColorSpan(Color.RED);
                }
                else
                {
                    fgcspan = new ForegroundColorSpan(Color.WHITE);
                }
                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
                ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
                txtweight.setError(ssbuilder);
                proceedcalc = false;
                txtweight.requestFocus();
            }

            if (proceedcalc) {

                // Male branch. Worked example: 70 kg, "5.6" and age 30 give wg 700, he 6.25 x
                // 167.64 = 1047.75 and yr 150, so re = 700 + 1047.75 - 150 + 5 = 1602.75, shown as
                // 1602.
                if (rbMale.isChecked()) {
                    gender = "Male";
                    Float num1 = Float.parseFloat(txtweight.getText().toString());
                    String[] feetInches = txtheight.getText().toString().split("\\.");
                    // Splits on the dot and turns inches into a fraction of a foot: "5.6" gives 5
                    // + 6/12 = 5.5, and "5" with no dot gives 5.0. "5.1" means one inch, not ten.
                    Float num2 = Integer.parseInt(feetInches[0]) + (feetInches.length > 1 ? Integer.parseInt(feetInches[1]) / 12f : 0);
                    Float num3 = Float.parseFloat(txtage.getText().toString());
                    // The height text is feet.inches, turned into feet at 30.48 cm per foot. For
                    // example, "5.6" is 5 feet 6 inches, 167.64 cm.
                    Double cm = num2 * 30.48;
                    wg = 10 * num1;
                    he = (6.25 * cm);
                    yr = 5 * num3;
                    re = wg + he - yr + 5;
                    // The cast drops the fraction rather than rounding it.
                    res = (int) re;
                    disp = "Estimated RMR : <b>" + (int) re + " kcal/day</b>";

                } else {
                    // Any state where rbMale is not checked uses the female constant, -161 instead
                    // of +5.
                    gender = "Female";
                    Float num1 = Float.parseFloat(txtweight.getText().toString());
                    String[] feetInches = txtheight.getText().toString().split("\\.");
                    Float num2 = Integer.parseInt(feetInches[0]) + (feetInches.length > 1 ? Integer.parseInt(feetInches[1]) / 12f : 0);
                    Float num3 = Float.parseFloat(txtage.getText().toString());
                    Double cm = num2 * 30.48;
                    wg = 10 * num1;
                    he = (6.25 * cm);
                    yr = 5 * num3;
                    // The same inputs as the male example give 700 + 1047.75 - 150 - 161 =
                    // 1436.75, shown as 1436.
                    re = wg + he - yr - 161;
                    res = (int) re;
                    disp = "Estimated RMR : <b>" + (int) re + " kcal/day</b>";
                }

                Calendar c2 = Calendar.getInstance();
                // Uses a 12-hour clock with an AM/PM marker. This one string is both displayed and
                // saved.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                date = dateFormat.format(c2.getTime());

                // Final so that the save listener stores exactly the HTML the dialog shows. It
                // reads the inputs again, which still hold the text that just passed validation.
                final String result = "Gender&nbsp;&nbsp;:&nbsp;<b>" + gender + "</b><br>Age&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:<b>&nbsp;" + txtage.getText().toString() + " </b>years<br>Weight &nbsp;&nbsp;:<b>&nbsp;" + txtweight.getText().toString() + "</b> kg<br>Height&nbsp;&nbsp;&nbsp;:<b>&nbsp;" + txtheight.getText().toString() + "</b> feet.inches<br><br>" + disp + "<br><br><small><font color=\"#626262\">" + date + "</font></small>";

                // Translucent theme with no title bar. Because it is cancelable, the back key
                // dismisses it without saving or clearing the form.
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //for hidding title of dialog
                dialog.setCancelable(true);

                dialog.setContentView(R.layout.alertresult_layout);


                ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult);
                image.setImageResource(R.drawable.restm);

                TextView textviewtitle = (TextView) dialog.findViewById(R.id.textViewTitleResult);
                textviewtitle.setText("Resting Metabolic Rate");

                TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
                text.setText(Html.fromHtml(result));

                // The buttons are looked up after show; setContentView above has already created
                // them.
                dialog.show();

                Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
                btnSave.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // 16 is this screen's activity id. The history query and the list
                                // intent extra use the same value, so all three must change
                                // together.
                                int act = 16;
                                String activity = "Resting Metabolic Rate";
                                // Bound parameters store the HTML result and the date string as
                                // they are. Afterwards the form is cleared and the dialog closed.
                                db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?, ?, ?, ?)", new Object[]{act, activity, result, date});
                                Clear();
                                Toast.makeText(getApplicationContext(), "Record saved", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                            }
                        });

                Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
                btnClear.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel also clears the form, so leaving the dialog this way
                                // discards the inputs.
                                Clear();
                                dialog.dismiss();
                            }
                        });
            }

        }
        else
        {
            Toast.makeText(getApplicationContext(),"All fields must be filled in",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Plays the exit animation pair after the base call finishes the activity.
        overridePendingTransition(R.anim.animleft, R.anim.animright);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The shared menu's single-history item is hidden on this screen.
        MenuItem singlehistory =  menu.findItem(R.id.singlehistory);
        singlehistory.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.itemInfo:
                Intent iInfo = new Intent(getApplicationContext(), RestingInfo.class);
                startActivity(iInfo);
                break;

            case R.id.itemHome:
                Intent iH = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP reuses a MainActivity already in the task and drops the screens above
                // it; this activity is finished as well.
                iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iH);
                super.finish();
                break;

            case R.id.itemHistory:
                // Only the row count is used, to choose between a centered toast and opening the
                // list for activity 16. The cursor is closed in both cases.
                Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=16",null);
                if(cursor.getCount()<=0){
                    {
                        final Toast toast = Toast.makeText(getApplicationContext(),
                                "History not found!",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                else {
                    Intent i = new Intent(this, list.class);
                    i.putExtra("intActivityID", 16);
                    startActivity(i);
                }
                cursor.close();
                break;

            case R.id.itemAbout:
                Intent i1 = new Intent(getApplicationContext(), About.class);
                startActivity(i1);
                break;

            case R.id.itemRate:
                //rate Apps starts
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
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.example/exampleapp"));
                startActivity(i2);
                break;
            case R.id.itemDisclaimer:
                Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
                startActivity(iD);
                break;
            default:
                // Items not handled here go to the base class; handled items return true.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
