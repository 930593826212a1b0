package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a Play services result still on its way: the stand-ins work out the result when
 * called, and it reaches the callback later, posted on the main thread, never inside the call.
 */
public class PendingResult<R extends Result> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(final ResultCallback<? super R> callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
	}
}
