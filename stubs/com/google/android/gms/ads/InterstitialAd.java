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

	/** Ad unit id. */
	public void a(String adUnitId) {
	}

	public void a(AdListener adListener) {
		listener = adListener;
	}

	/** Load. */
	public void a(AdRequest request) {
		loaded = true;
	}

	/** Is loaded. */
	public boolean a() {
		return loaded;
	}

	/** Is loading. */
	public boolean b() {
		return false;
	}

	/** Show. */
	public void c() {
		loaded = false;
		context.startActivity(new Intent("com.google.android.gms.ads.SHOW_INTERSTITIAL"));
		if (listener != null) {
			listener.c();
		}
	}
}
