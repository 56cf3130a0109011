/*
 * Works out when a user may next give blood of a chosen kind from the date of their last donation.
 * Calculate reads the date, checks it with isValidDate and against today, then adds a fixed number
 * of days for the spinner's choice and shows the outcome in a dialog. From that dialog the result
 * can be stored in the Histroy table under activity id 11. The SQLite handle opened in onCreate is
 * shared by the dialog's save button and the history menu item, and it is closed in onDestroy.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BloodDonation extends ActionBarActivity {

	/**
	 * Donation type; its text picks the day count added in Calculate.
	 */
	Spinner  spinner;
	Button  btncalc;
	Button btnclr;
	/**
	 * Date of the last donation, typed as M/D/YYYY; it is read, cleared by reset, save and cancel,
	 * and carries validation errors.
	 */
	EditText txtbd;

	/**
	 * Eligible date formatted as dd-MMM-yyyy, set by whichever branch of Calculate runs.
	 */
	String output;
	
	/**
	 * HTML fragment holding the eligible date and the eligible or not-eligible verdict.
	 */
	String disp;
	
	/**
	 * Time of the calculation; it is shown under the result and stored as the CDate column on
	 * save.
	 */
	String date;
	
	String dob;
	
	/**
	 * Set back to true at the start of each non-empty calculation and to false when a validation
	 * error is shown; the result dialog is built only while it is true.
	 */
	boolean proceedcalc=true;
	/**
	 * Both dates are parsed from the same text: CurrDate is moved forward by the day count, and
	 * CurrDate2 gives the unshifted date for display.
	 */
	Date CurrDate;
	Date CurrDate2;
	
	String Datedisp;
	
	/**
	 * Opened in onCreate and closed in onDestroy; the save listener and the history menu use it in
	 * between.
	 */
	SQLiteDatabase db;
	
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bd_layout);
		// Records one screen-view hit under this screen name each time the activity is created.
		Tracker t = ((BodyTruthGA) getApplication()).getTracker(
                BodyTruthGA.TrackerName.APP_TRACKER);
		
		t.setScreenName("Blood Donation Eligibility");

        t.send(new HitBuilders.AppViewBuilder().build());
		
		adView = (AdView) this.findViewById(R.id.AdViewBD);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only after an ad has loaded.
        adView.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() {
        		adView.setVisibility(View.VISIBLE);
        	}
        });
        
		overridePendingTransition(R.anim.animation,R.anim.animation2); 
			
		getSupportActionBar().setIcon(R.drawable.bd);    
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayUseLogoEnabled(true);
		// Same green bar colour and title as the info screen, so the two look alike.
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#419E48")));
		bar.setTitle(Html.fromHtml("<font color=\"White\">&nbsp;Blood Donation Eligibility</font>"));
		spinner = (Spinner) findViewById(R.id.spnBD);
		// The order here is the order in the spinner; "Double Red Cells" is handled by the final
		// else branch of Calculate.
		List<String> list = new ArrayList<String>();
		list.add("Whole Blood");
		list.add("Platelets");
		list.add("Plasma");
		list.add("Double Red Cells");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setSelection(0);
		spinner.setAdapter(dataAdapter);
		
		btncalc=(Button)findViewById(R.id.btnCALBD);
		txtbd=(EditText)findViewById(R.id.txtDateBD);
		
		btnclr=(Button)findViewById(R.id.btnRESETBD);
		
		// One fade animation is shared by the reset and calculate buttons.
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.animalpha);
		Button btnReset = (Button) findViewById(R.id.btnRESETBD);
		// Reset puts the spinner back to the first type and removes the text, any icons and any
		// error mark from the date field.
		btnReset.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	v.startAnimation(animAlpha);
		    	spinner.setSelection(0);
				txtbd.setText("");
				txtbd.setCompoundDrawablesWithIntrinsicBounds ( 0, 0, 0, 0);
				txtbd.setError(null);
		    }
		});	
		
		Button btnCal = (Button) findViewById(R.id.btnCALBD);
		btnCal.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	v.startAnimation(animAlpha);
				Calculate();
		    }
		});			
		
	
			db = openOrCreateDatabase("BodyTruthdb", Context.MODE_PRIVATE, null);
			// "if not exists" keeps the rows from earlier runs; the info screen creates the same
			// table with the same columns.
			db.execSQL("create table if not exists Histroy(Id INTEGER PRIMARY KEY AUTOINCREMENT, ActId INTEGER, Activity VARCHAR, Result VARCHAR, CDate VARCHAR)");
		
	}

	@Override
	protected void onStart() {
	  super.onStart();
	  // Analytics start and stop are paired with onStart and onStop so that visible time is
	  // tracked.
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
	  // The database is closed only here, so the save and history handlers must not run after
	  // destruction.
	  db.close();
	}

	
	
	/**
	 * Accepts M/D/YYYY with optional leading zeros and a year from 1900 to 2099, such as 3/7/2015
	 * or 03/07/2015. The pattern allows days 1 to 31 in every month; the strict parse then checks
	 * the day against the month.
	 */
	private boolean isValidDate(String dob) {
	String Date_Pattern = "(0?[1-9]|1[012])/(0?[1-9]|[12][0-9]|3[01])/((19|20)\\d\\d)";
	    Pattern pattern = Pattern.compile(Date_Pattern);
	    Matcher matcher = pattern.matcher(dob);
	    // The strict parse checks the day against the month, so 02/30/2015 fails.
	    SimpleDateFormat strict = new SimpleDateFormat("MM/dd/yyyy");
	    strict.setLenient(false);
	    // Both checks must pass. The pattern rejects 13/01/2015, and the non-lenient parse rejects
	    // 4/31/2015. The ParsePosition overload returns null rather than throwing, and matches()
	    // has already required the whole string to fit the format.
	    return matcher.matches() && strict.parse(dob, new ParsePosition(0)) != null;
	}

	/**
	 * Validates the date field, computes the eligible date for the selected type and shows it in a
	 * dialog; an empty field gives a toast and nothing else.
	 */
	public void Calculate(){
		
        ForegroundColorSpan fgcspan;
		String errorText = null;
		if (TextUtils.isEmpty(txtbd.getText().toString())) {
			Toast.makeText(getApplicationContext(), "All fields must be filled in",
                   Toast.LENGTH_SHORT).show();
		}
			else {
				proceedcalc=true;
				 // Kept in a field; validation works on this untrimmed text.
				 dob = txtbd.getText().toString();
	           
	            //check for valid dob
	            if (isValidDate(dob) == false){
	            	errorText = "Invalid Date. Valid(MM/dd/yyyy)";

	            }
	            else
	            {
	            	try {
	            		
		            	// The deprecated Date(String) constructor reads M/D/YYYY as local midnight
		            	// of that day.
		            	Date EnterDate = new Date(dob);
		            	
		            	Calendar c2 = Calendar.getInstance();
		            	EnterDate.compareTo(c2.getTime()); //Inserted Date 
		            	Date todayDate = c2.getTime();
		            	
		            	// The entered date is compared with the current moment; today's date is
		            	// midnight, which is not after now, so it passes.
		            	if ( EnterDate.compareTo(todayDate) <= 0) {
		            		errorText=null;
		            	}
		            	else
		            	{
		            		errorText = "Future date not accepted.";
		            	}
	            	}
	            	catch(Exception e1)
	            	{
	            		// A parse failure only shows the exception message; errorText is unchanged
	            		// here.
	            		Toast.makeText(getApplicationContext(),
	                            e1.getMessage().toString(), Toast.LENGTH_SHORT).show();
	            	}
	            }
	            	 
	             if 	(errorText != null )
                 {
         			
                 // The error text is white above Honeycomb and red on older versions, set with a
                 // span over the whole message.
                 if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                	 fgcspan = new ForegroundColorSpan(Color.WHITE);
                 }else{
                	 fgcspan = new ForegroundColorSpan(Color.RED);
                 }
                 SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorText);
                 ssbuilder.setSpan(fgcspan, 0, errorText.length(), 0);
            	 txtbd.setError(ssbuilder);
            	 // Stops the result dialog for this run; the field takes focus so the error popup
            	 // shows.
            	 proceedcalc=false; //break when error
            	 txtbd.requestFocus();
                 }
	              
	             if (proceedcalc) {
	             
						
						SimpleDateFormat sdfPulse = new SimpleDateFormat("dd-MM-yyyy"); 
						GregorianCalendar c = new GregorianCalendar();
						String mydate = txtbd.getText().toString().trim();
						// Parsed again from the trimmed text so that c can be moved by the day
						// count.
						CurrDate = new Date(mydate);
						c.setTime(CurrDate) ;
						
						SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
						
						
						// Branches compare the selected item's text with the spinner labels.
						if ((spinner.getSelectedItem()).toString() == "Whole Blood") {
					 		
							// Example: last donation 3/1/2015 plus 56 days gives 26-Apr-2015. The
							// user is eligible only if that moment is already before now.
							c.add(Calendar.DATE, 56);  // Add 56 Days
							output = sdf1.format(c.getTime());
							 Calendar c2 = Calendar.getInstance();
							 if (c.getTime().before(c2.getTime()) ) 
							 {
							disp = "Eligible Date\t:<b>\t" + output+"<br></b>"+"You are <b>Eligible to Donate Whole Blood.</b>";
							
							 }
							 else
							 {
								 disp = "Eligible Date\t:<b>\t" + output+"<br></b>"+"You are <b>Not Eligible to Donate Whole Blood.</b>";
							 }
							}
						
						
						else if ((spinner.getSelectedItem()).toString() == "Platelets") {
					 		
							// Example: 3/1/2015 plus 7 days gives 08-Mar-2015.
							c.add(Calendar.DATE, 7);  // Add 7 Days and Check
							 output = sdf1.format(c.getTime());

							 Calendar c2 = Calendar.getInstance();
							 if (c.getTime().before(c2.getTime()) ) 
							 {
							 disp = "Eligible Date\t:<b>\t" + output+"<br></b>"+"You are <b>Eligible to Donate Platelets.</b>";
							 
							 }
							 else
							 {
								 disp = "Eligible Date\t:<b>\t" + output+"<br></b>"+"You are <b>Not Eligible to Donate Platelets.</b>";
							 }
							}
						
						else if ((spinner.getSelectedItem()).toString() == "Plasma") {
					 		
							// Example: 3/1/2015 plus 28 days gives 29-Mar-2015.
							c.add(Calendar.DATE, 28);  // Add 28 Days	and check
							 output = sdf1.format(c.getTime());

							 Calendar c2 = Calendar.getInstance();
							 
							 if (c.getTime().before(c2.getTime()) ) 
							 {
							disp = "Eligible Date\t:<b>\t" + output+"<br></b>"+"You are <b>Eligible to Donate Plasma.</b>";
							
							 }
							 else
							 {
								 disp = "Eligible Date\t:<b>\t" + output+"<br></b>"+"You are <b>Not Eligible to Donate Plasma.</b>";
							 }
							}
					
						else {
					 		
							// Any other selection, which is Double Red Cells, waits 120 days;
							// 3/1/2015 becomes 29-Jun-2015.
							c.add(Calendar.DATE, 120);  // Add 120 Days
							output = sdf1.format(c.getTime());
							    Calendar c2 = Calendar.getInstance();
							    if (c.getTime().before(c2.getTime()) ) 
								{
							   disp = "Eligible Date\t:<b>\t" + output+"<br></b>"+"You are <b>Eligible to Donate Double Red Cells.</b>";
								}
								else
								{
									disp = "Eligible Date\t:<b>\t" + output+"<br></b>"+"You are <b>Not Eligible to Donate Double Red Cells.</b>";
								}
							}

						Calendar c2 = Calendar.getInstance();
						// Twelve-hour clock with an AM/PM marker, so the displayed stamp is
						// unambiguous.
						SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
						 date = dateFormat.format(c2.getTime());
						 
						CurrDate2 = new Date(mydate);
						// c was shifted by the day count above, so it is reset to the entered date
						// before formatting. For example, 3/1/2015 shows as 01-Mar-2015.
						c.setTime(CurrDate2);
						Datedisp = sdf1.format(c.getTime());

						
						// This same HTML string is what the save button stores in the Result
						// column.
						final String result = "Last Blood Donation Date\t:<b><br>"+Datedisp+
								"</b><br><br>"+disp+"<br><br><small><font color=\"#626262\">" +
								date +"</font></small>";
						
						// A full-screen translucent dialog without a title shows the result; the
						// user can dismiss it with back.
						final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCancelable(true);
						dialog.setContentView(R.layout.alertresult_layout);
						
						ImageView image = (ImageView) dialog.findViewById(R.id.imgViewResult);
					    image.setImageResource(R.drawable.bdm);
					    TextView textTitle = (TextView) dialog.findViewById(R.id.textViewTitleResult);
					    textTitle.setText("Blood Donation Eligibility");
						
						TextView text = (TextView) dialog.findViewById(R.id.textViewResult);
					    text.setText(Html.fromHtml(result));
					    dialog.show();
					    
					    Button btnSave = (Button) dialog.findViewById(R.id.btnSaveResult);
					    
					    btnSave.setOnClickListener(new View.OnClickListener()
					    { 
					    public void onClick(View v) {  
					    					    	
					    	// Activity id 11 marks blood donation rows; both history queries and
					    	// the list screen extra use the same value.
					    	int act=11;
					    	String activity = "Blood Donation Eligibility";
					    
					    	// Bound arguments keep the HTML result and the timestamp out of the
					    	// SQL text.
					    	db.execSQL("INSERT INTO Histroy(ActId, Activity, Result, CDate) VALUES(?,?,?,?)",
					    			new Object[] { act, activity, result, date });
							
					    	// Saving clears the input so that the next calculation starts empty.
					    	txtbd.setText("");
							
							 Toast.makeText(getApplicationContext(),"Record saved",
							Toast.LENGTH_SHORT).show();
							
						  dialog.dismiss(); 
					    	   }
					    });
					    Button btnClear = (Button) dialog.findViewById(R.id.btnCancelResult);
					    
					    // Cancel discards the result without storing it and also clears the input.
					    btnClear.setOnClickListener(new View.OnClickListener()
					    { 
					    public void onClick(View v) {  
					    	txtbd.setText("");
						  dialog.dismiss(); 
					    	   }
					    });
	             	}
				}

        }
		@Override
		public void onBackPressed() {
		super.onBackPressed();
		// Called after super so that the closing animation replaces the default one.
		overridePendingTransition(R.anim.animleft,R.anim.animright);	
	
		}
		@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	        
	        MenuItem singlehistory = menu.findItem(R.id.singlehistory);
	        
	        // The single-history entry of the shared menu is hidden on this screen.
	        singlehistory.setVisible(false);
	        
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        int id = item.getItemId();

	        switch (id) {
	        
	        case R.id.itemInfo:
	        	Intent iInfo = new Intent(getApplicationContext(), BloodDonationInfo.class);
				startActivity(iInfo);
	            break;
	        case R.id.itemHome:
	        	Intent iH = new Intent(getApplicationContext(), MainActivity.class);
				// CLEAR_TOP brings back an existing home activity and removes the ones above it;
				// this screen also finishes itself.
				iH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(iH);
				super.finish();
	    		break;
	        case R.id.itemHistory:
	        	
	        	// Only the row count is used, to decide whether the history list is worth opening.
	        	Cursor cursor = db.rawQuery( "SELECT * FROM Histroy WHERE ActId=11", null); 
	    			   			   
	    		   // The list screen opens only when at least one row exists; otherwise a centred
	    		   // toast reports that there is no history. The cursor is closed on both paths.
	    		   if (cursor.getCount()>0){
	            	Intent i = new Intent(this,list.class);
	        		i.putExtra("intActivityID", 11);
	        		startActivity(i);
	            }else
	            {
	            	Toast toast =Toast.makeText(getApplicationContext(), "History not found!",Toast.LENGTH_SHORT);
	        		toast.setGravity(Gravity.CENTER, 0, 0);
	        		toast.show();
	            }
	        	cursor.close();
	            break;
	        case R.id.itemAbout:
	        	Intent i1 = new Intent(getApplicationContext(), About.class);
				startActivity(i1);
				break;
	        case R.id.itemRate:
	        	// Tries the store app first; if no activity handles that URI, it falls back to the
	        	// store's web page.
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
	        	Intent i2 = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/sampleapppage"));
	            startActivity(i2);
				break;
	        case R.id.itemDisclaimer:
	        	Intent iD = new Intent(getApplicationContext(), Disclaimer.class);
				startActivity(iD);
				break;
	        default:
	        	// Items not handled here go to the default handling, and its result is returned.
	        	return super.onOptionsItemSelected(item);
	        }
	        return true;
	    }
}
