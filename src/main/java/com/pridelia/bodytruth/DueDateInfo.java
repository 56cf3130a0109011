/*
 * Shows a fixed HTML page of pregnancy and due date information in a WebView, styled with a font
 * from the app's assets, under the same green action bar as the due date calculator. It opens the
 * shared SQLite database only so the History menu item can check for saved due date results, and
 * it closes the database in onDestroy. The options menu matches the calculator's except that the
 * Info item is hidden, because this activity is the screen that item opens.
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
import android.view.Gravity;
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

public class DueDateInfo extends ActionBarActivity {
    /**
     * Same database and Histroy table as the calculator. This screen only reads it, through the
     * History menu item.
     */
    SQLiteDatabase db;
    /**
     * Kept as a field so the load listener can make it visible.
     */
    private AdView adView;

    /**
     * Sets up tracking, the ad, the action bar, the page and the database, in that order. The
     * database is opened last and is needed only once a menu item is chosen.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoninfo_layout);

        // Uses its own screen name, so views of this page are counted apart from the calculator's.
        Tracker t = ((BodyTruthGA) getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
        t.setScreenName("Due Date Calculator Information");
        t.send(new HitBuilders.AppViewBuilder().build());

        // As on the calculator, the ad view becomes visible only after an ad has loaded.
        adView = (AdView) this.findViewById(R.id.AdViewCommonInfo);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

		// Same entry animations as the calculator; onBackPressed plays the leaving pair.
		overridePendingTransition(R.anim.animation, R.anim.animation2);
		getSupportActionBar().setIcon(R.drawable.due);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		final ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		// Same green background and white title as the calculator, so the two screens read as one
		// tool.
		bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Due Date Estimator" + "</font>"));
		// Page template. The @font-face rule loads the Cabin font from the assets folder, and its
		// only format specifier, %s, receives the body text. Any other percent sign added here
		// would need escaping as %% for String.format.
		String htmlText = "<html><head><style>@font-face{font-family:'Cabin';src:url('file:///android_asset/font/Cabin-Regular.otf');}body{font-family:'Cabin';}</style></head><body> %s </body></html>";
		// Body text with its own br and bold markup. It is passed to String.format as an argument
		// rather than as the format string, so a percent sign inside it is copied literally.
		String myData = "Due date estimator is based on date of ovulation and fertilization.<br>" + "\n"
                + "Pregnancy due date calculator can help you to work out when you might expect your little bundle of joy.<br>" + "\n"
				+ "<br>" + "\n"
                + "You should visit your doctor or specialist as soon as you have produced a positive pregnancy result. Your doctor may perform a second pregnancy test to confirm the result.<br>" + "\n"
                + "After positive confirmation, prepare your body for pregnancy.<br>" + "\n"
                + "<br>"  + "\n"
                + "<b>Pregnancy period</b><br>" + "\n"
                + "<b>Trimester 1 :</b> The First Trimester Period means 1 - 12 Weeks.<br>" + "\n"
				+ "During the first trimester body undergoes many changes. Hormonal changes affect almost every organ system in body. Uterus begins to support the growth of the placenta and the fetus, body adds to its blood supply to carry oxygen and nutrients to the developing baby, and heart rate increases. These changes accompany many of the pregnancy symptoms, such as fatigue, morning sickness, headaches, and constipation. These changes often cause a variety of symptoms, including nausea, fatigue, breast tenderness and frequent urination.<br>" + "\n"
                + "<br>" + "\n"
                + "<b>Trimester 2 :</b> The Second Trimester Period means 13 - 27 Weeks.<br>" + "\n"
				+ "During the second trimester, you're likely to experience decreased nausea, better sleep patterns and an increased energy level. At the end of the second trimester, your baby will be almost four times as big as it was at the end of the first trimester. Screening tests are also performed in the second trimester.<br>" + "\n"
                + "<br>" + "\n"
                + "<b>Trimester 3 :</b> The Third Trimester Period means 28 - 40 Weeks.<br>" + "\n"
				+ "It is the stage of delivery. Some of the physical symptoms may experience during this period include shortness of breath, hemorrhoids, urinary incontinence, varicose veins and sleeping problems.<br>" + "\n"
                + "<br>"  + "\n"
				+ "Note: Please remember that your baby will come when it is ready, so this result is an estimate only. Be sure to consult your health care provider to determine your correct due date.<br>"
                + "<br><b>10 things you should beware of during pregnancy</b><br>"
                + "Pregnancy is the time when you should be cautious and careful about every thing that you do. From your diet to your daily mundane activities everything have an effect on growth and development of your baby.<br>"
                + "<br><b>1. Avoid alcohol consumption</b><br>"
                + "Excessive alcohol consumption during pregnancy is associated with a condition called fetal alcohol syndrome in the baby.<br>"
                + "<br><b>2. Avoid smoking</b><br>"
                + "Smoking can result in premature delivery and early rupture of membranes in the mother. It also leads to restricted oxygen intake of fetus, affect organ development, increases risk of congenital defects and reduces weight and size of fetus.<br>"
                + "<br><b>3. Avoid drug abuse</b><br>"
                + "Use of drugs like cocaine, marijuana, etc can cause serious damage to the unborn child. It can result in low birth weight, and various other serious complications before and after delivery.<br>"
                + "<br><b>4. Avoid hot baths and sauna</b><br>"
                + "Excessive use of sauna, steam and heated pools are not good during pregnancy; even excessive use of hot water bags in the torso region can result in the uterus getting overheated and in extreme cases can result in fetal death.<br>"
                + "<br><b>5. Extreme exercises</b><br>"
                + "Though moderate amounts of exercise is encouraged during pregnancy, exercises where your heart rate exceeds 160 bpm can result in less oxygen to the baby leading to fetal hypoxia which means that oxygen to the fetal brain is restricted and can result in brain damage.<br>"
                + "<br><b>6. Massage at home</b><br>"
                + "Going to spas which have trained professionals and masseuse are fine but do not just go to any salon or get one from your maid at home for relaxation.<br>"
                + "<br><b>7. Avoid x-rays</b><br>"
                + " Radiation due to x-rays could lead to genetic damage, intrauterine death and malignancies in the fetus.<br>"
                + "<br><b>8. Stress</b><br>"
                + "Stress is a trigger for various problems and can be bad for both mother and health of baby.<br>"
                + "<br><b>9. Avoid standing</b><br>"
                + "Standing for long hours can result in varicose veins as well as edema (abnormal accumulation of fluid) in the legs and feet. It is best to rest, sit and lie down when pregnant.<br>"
                + "<br><b>10. Avoid unbalanced diet</b><br>"
                + "Not eating a balanced diet will result in non-optimum fetal development and can be bad for health of mother. She will have difficulty in shedding the kilos piled on during pregnancy postpartum.<br>"
                + "<br><i><font color=\"#419E48\">" + "For more information, please contact your doctor or registered dietitian." + "</font></i><br>"
                + "<br><br>";
		WebView webView = (WebView) findViewById(R.id.webViewCommonInfo);
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(htmlText, myData), "text/html", "utf-8", null);

		// Created if absent with the same schema the calculator uses, so the History query works
		// even when this screen is opened before any result is saved.
		db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Activity tracking is paired with the stop call in onStop.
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
        // Releases the database opened in onCreate; no menu action can run after this point.
        db.close();
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the leaving animations after the default back handling finishes the activity.
		overridePendingTransition(R.anim.animleft, R.anim.animright);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Info is hidden because it would reopen this screen, and singlehistory is hidden as on
		// the calculator.
		MenuItem iteminfo = menu.findItem(R.id.itemInfo);
		iteminfo.setVisible(false);
		MenuItem singlehistory = menu.findItem(R.id.singlehistory);
		singlehistory.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.itemHome:
			Intent iH = new Intent(getApplicationContext(), MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity and drops the screens
			// above it; finish closes this one as well.
			iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iH);
			super.finish();
			return true;
		case R.id.itemHistory:
			// Looks for rows saved by the due date calculator, ActId 14. With none, a centered
			// toast is shown instead of opening the list.
			Cursor cursor = db.rawQuery("SELECT * FROM Histroy WHERE ActId = 14", null);
			if (cursor.getCount() <= 0) {
				Toast toast = Toast.makeText(getApplicationContext(), "History not found!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// The list screen gets the activity id through the intActivityID extra, the same
				// value used in the query.
				Intent i = new Intent(this, list.class);
				i.putExtra("intActivityID", 14);
				startActivity(i);
			}
			// The cursor is closed in both branches, before the menu event is reported as handled.
			cursor.close();
			return true;
		case R.id.itemAbout:
			Intent i1 = new Intent(getApplicationContext(), About.class);
			startActivity(i1);
			return true;
		case R.id.itemRate:
			// Tries the store app's market scheme first. ActivityNotFoundException means no app
			// handles it, so the web address of the same listing is opened instead.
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
		// Any other item, including the hidden Info item, is passed to the superclass.
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
