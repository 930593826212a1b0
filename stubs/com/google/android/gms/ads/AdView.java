package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the banner ad view: a view that a layout holds and that shows nothing. */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Load. */
	public void a(AdRequest request) {
	}

	/** Resume. */
	public void a() {
	}

	/** Pause. */
	public void b() {
	}

	/** Destroy. */
	public void c() {
	}
}
