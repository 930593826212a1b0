package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK set-up, which the stand-ins do not need. */
public final class MobileAds {

	private MobileAds() {
	}

	public static void initialize(Context context, String applicationId) {
	}
}
