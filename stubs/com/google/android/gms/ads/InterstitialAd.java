package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for a full-screen ad: loaded once asked for; showing it opens the ad screen (the action
 * com.google.android.gms.ads.SHOW_INTERSTITIAL, which no activity here serves), after which it
 * counts as closed and must be loaded again.
 */
public class InterstitialAd {

	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isLoading() {
		return false;
	}

	public void show() {
		loaded = false;
		context.startActivity(new Intent("com.google.android.gms.ads.SHOW_INTERSTITIAL"));
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
