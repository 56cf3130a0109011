/*
 * Stand-in for the Google Mobile Ads AdView, which is not rebuilt here: a plain View that serves no
 * ad. loadAd reports onAdLoaded to the listener on the main thread, so the screens' own switch to
 * VISIBLE runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// The screens set the listener after loadAd, so it is read when the report runs.
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}
}
