/*
 * Downloads an XML feed from a fixed URL in a background task and lists its entries. Each entry
 * becomes a map of five text fields, and tapping a row opens that entry's link in a browser.
 * onCreate starts DownloadXML: onPreExecute shows a progress dialog, doInBackground fills the
 * nodelist field, and onPostExecute on the main thread converts nodelist into menuItems, calls
 * Check to bind the adapter, then dismisses the dialog. Row clicks also send an analytics screen
 * view named by the row's screenname field.
 */
package com.pridelia.bodytruth;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListView extends ListActivity {
	
	 // XML node keys
    static final String KEY_FEED = "feed";  // parent node
	static final String KEY_TITLE = "title";
	static final String KEY_SHORTDESC = "shortdesc";
	static final String KEY_LINK = "link";
	static final String KEY_DATE = "date";
    static final String KEY_SCREENNAME = "screenname";
	/**
	 * One map per feed element, keyed by the KEY_ constants. Maps are appended in onPostExecute
	 * and read by the adapter built in Check.
	 */
	ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
    XMLParser parser = new XMLParser();
    /**
     * Written on the worker thread and read in onPostExecute, which runs after it. It stays null
     * if fetching or parsing threw.
     */
    NodeList nodelist; 
    ProgressDialog pDialog;
    DownloadXML download;
    
    static final String URL = "http://www.healthfeeds.example/hfeeds/healthfeeds.xml";
    /**
     * Kept as a field because the row click listener reuses it for per-entry screen views.
     */
    Tracker t;
    
	public void onCreate(Bundle icicle) {
		    super.onCreate(icicle);
		    setContentView(R.layout.checklist_layout);
		    // Applies a thread policy that permits every operation on the calling main thread.
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	        t = ((BodyTruthGA)getApplication()).getTracker(BodyTruthGA.TrackerName.APP_TRACKER);
	        t.setScreenName("Feeds");
	        t.send(new HitBuilders.AppViewBuilder().build());
	        overridePendingTransition(R.anim.animation, R.anim.animation2);
	        // An AsyncTask instance can execute only once, so each creation of the screen makes a
	        // new one. Its onPreExecute runs inside execute, so pDialog is set before onCreate
	        // returns.
	        download = new DownloadXML();
	        download.execute(URL);
		    
    }
	
	private class DownloadXML extends AsyncTask<String, Void, Void> {
    	@Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressbar
            pDialog = new ProgressDialog(ListView.this);
            // Set progressbar title
            pDialog.setTitle("Retrieving Feeds");
            // Set progressbar message
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // Show progressbar
            pDialog.show();
        }
    	

        /**
         * Any exception is logged and swallowed, leaving nodelist null so onPostExecute adds no
         * rows.
         */
        protected Void doInBackground(String... Url) {
        	try{
	    		// getting XML string from URL
    			String xml = parser.getXmlFromUrl(URL);
    			
    			// Create a new XML DOM from an XML document.  
    	        Document doc = parser.getDomElement(xml); 
    	        
    	        // Locate the Node - Feed
    	        nodelist = doc.getElementsByTagName(KEY_FEED);
	    	} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
        	return null;
        }
       
        protected void onPostExecute(Void args) {
        	// Build one map per feed entry; nothing to add if the download failed
        	if (nodelist != null) {
        	// Feeds menuItems one map per feed element in document order. For example, a feed with
        	// three feed elements yields three maps and three list rows.
        	for (int i = 0; i < nodelist.getLength(); i++) {
	        	HashMap<String, String> map = new HashMap<String, String>();
	            Element e = (Element) nodelist.item(i);
	            map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
	            map.put(KEY_SHORTDESC, parser.getValue(e, KEY_SHORTDESC));
	            map.put(KEY_LINK, parser.getValue(e, KEY_LINK));
	            map.put(KEY_DATE, parser.getValue(e, KEY_DATE));
	            map.put(KEY_SCREENNAME, parser.getValue(e, KEY_SCREENNAME));
	            
	 
	            // adding HashList to ArrayList
	            menuItems.add(map);
	        }
        	}
			
	        // Runs even when nothing was loaded, so a failed download shows an empty list rather
	        // than leaving no adapter.
	        Check();
	        // Close progressbar
            pDialog.dismiss();
        }
        
    }
    /**
     * Keys and view ids pair by position, for example KEY_LINK to txtLink. The row layout must
     * contain txtLink and txtSCNAME because the click listener reads them back.
     */
    public void Check() {
	    // Getting adapter by passing xml data ArrayList
        ListAdapter adapter = new SimpleAdapter(this, menuItems,
                R.layout.checklistrow_layout, new String[] { KEY_TITLE, KEY_SHORTDESC, KEY_LINK, KEY_DATE, KEY_SCREENNAME }, new int[] {
                        R.id.txtTitle, R.id.txtShortDesc, R.id.txtLink, R.id.txtDate, R.id.txtSCNAME });

        setListAdapter(adapter);
 
        // Selecting single ListView item
        final android.widget.ListView lv = getListView();
 
        // Open the selected feed link in a browser
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
        	// Reads the link and screen name from the tapped row's views, which hold the values
        	// the adapter bound from that entry's map.
        	public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // getting values from selected ListItem
                String link = ((TextView) view.findViewById(R.id.txtLink)).getText()
                        .toString();
                
                String screenName = ((TextView) view.findViewById(R.id.txtSCNAME)).getText()
                        .toString();
                t.setScreenName(screenName);
	 	        t.send(new HitBuilders.AppViewBuilder().build());
                
                Intent i2 = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
                startActivity(i2);
 
            }
        });
    }
    @Override
	protected void onStart()
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);	
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
   
	@Override
	protected void onDestroy()
	{
		// A download still running when the screen goes gets no onPostExecute, and its dialog
		// goes with the screen.
		download.cancel(false);
		// pDialog is never null here, because it was created during execute in onCreate.
		pDialog.dismiss();
		super.onDestroy();
	}
	@Override
	  public void onBackPressed() {
	    super.onBackPressed();   
	    // Plays the reverse of the animation pair applied in onCreate.
	    overridePendingTransition(R.anim.animleft, R.anim.animright);
	  }
	
}
