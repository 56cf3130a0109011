/*
 * Stand-in for the Google Mobile Ads AdListener, which is not rebuilt here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
