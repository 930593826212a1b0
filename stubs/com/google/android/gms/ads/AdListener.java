package com.google.android.gms.ads;

/** Stand-in for the ads listener; the stand-in calls only onAdClosed. */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
