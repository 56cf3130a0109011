/*
 * Shows a fixed information page about resting metabolic rate in a WebView, under the same green
 * action bar and ad banner as the calculator screen. onCreate sends an analytics screen hit and
 * loads an ad. It then drops the HTML body text into a page template that uses a bundled font.
 * Finally it opens the shared history database so the menu can check for saved results. The menu
 * is the shared one minus the info and single-history items, and its handlers mirror those of the
 * calculator screen.
 */
package com.pridelia.bodytruth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class RestingInfo extends ActionBarActivity {
    /**
     * Used only by the history menu item; opened in onCreate and closed in onDestroy.
     */
    SQLiteDatabase db;
    private AdView adView;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.commoninfo_layout);

        Tracker t = ((BodyTruthGA) getApplication()).getTracker(
                BodyTruthGA.TrackerName.APP_TRACKER);
        t.setScreenName("Resting Metabolic Rate Information");
        t.send(new HitBuilders.AppViewBuilder().build());

        //Ads Start
        adView = (AdView) this.findViewById(R.id.AdViewCommonInfo);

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

        // Page template whose single %s takes the body text. The @font-face url points into the
        // app's assets folder.
        String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";

        // Line breaks come from the br tags. The \n characters are plain whitespace in HTML and do
        // not break lines.
        String myData = "- Resting Metabolic Rate measures the number of calories required for human body to maintain itself." +
                "<br><br>" +
                "\n- These calories are expended on bodily functions like breathing and heartbeat." +
                "<br><br>" +
                "\n- Resting Metabolic Rate varies with age and body composition." +
                "<br><br>" +
                "\n - Factors like age, gender, height, weight, activity, race and others such as climate and smoking this in turn affect resting metabolic rate." +
                "<br>" +
                "\n<br>- RMR decreases with age." +
                "<br><br>" +
                "\n- RMR normally ranges from 1,200 to 2,000 kcal/day." +
                "<br><br>" +
                "\n- Who is overweight has a higher RMR than a person who is lean." +
                "<br>" +
                "\n<br>" +
                "\n<i><font color=\"#419E48\">For more information, please contact your doctor or registered dietitian.</font></i>" +
                "<br><br>" +
                "\n";

        WebView webView = (WebView)findViewById(R.id.webViewCommonInfo);
        // The asset base URL lets the font reference resolve. Only htmlText is a format pattern,
        // so a percent sign added to the template, not to myData, would need doubling.
        webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);

        // Creates the table with the calculator's definition if this screen opens first, and
        // leaves existing rows in place.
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
        // The info item is hidden here because it would open this same page. Single history is
        // hidden as on the calculator.
        MenuItem iteminfo =  menu.findItem(R.id.itemInfo);
        iteminfo.setVisible(false);

        MenuItem singlehistory =  menu.findItem(R.id.singlehistory);
        singlehistory.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.itemHome:
                Intent iH = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP reuses a MainActivity already in the task and drops the screens above
                // it; this activity is finished too.
                iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iH);
                super.finish();
                break;


            case R.id.itemHistory:
                // Counts rows for activity 16, the calculator's id, and either shows a toast at
                // the default position or opens the list. The cursor is closed in both cases.
                Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId=16",null);
                if(cursor.getCount()<=0){
                    {
                        Toast.makeText(getApplicationContext(),
                                "History not found!",
                                Toast.LENGTH_SHORT).show();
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
