package com.pridelia.bodytruth;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application. Every screen casts getApplication() to it to get the tracker it reports its
 * screen views to.
 */
public class BodyTruthGA extends Application {

	// Placeholder: the app's analytics property is not part of this project.
	private static final String PROPERTY_ID = "UA-00000000-0";

	public enum TrackerName {
		APP_TRACKER
	}

	private Tracker tracker;

	/**
	 * There is one tracker, made on the first call and handed out on every later one.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
		}
		return tracker;
	}
}
