package com.google.android.gms.ads;

/** Stand-in for the ads listener; the stand-in calls only "closed". */
public abstract class AdListener {
	/** Closed. */
	public void c() {
	}
}
