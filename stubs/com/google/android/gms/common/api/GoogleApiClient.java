package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Play services client. Connecting always succeeds as the stand-in's signed-in
 * player (games.Players): as with the real client, it counts as connected only once its callbacks
 * hear of it, later on the main thread.
 */
public class GoogleApiClient {

	private final ConnectionCallbacks callbacks;
	private boolean connecting;
	private boolean connected;

	GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/** Connects. */
	public void b() {
		connecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (connecting) {
				connected = true;
				callbacks.a((Bundle) null);
			}
		});
	}

	/** Disconnects. */
	public void c() {
		connecting = false;
		connected = false;
	}

	/** Is connected. */
	public boolean d() {
		return connected;
	}

	public interface ConnectionCallbacks {
		void a(Bundle connectionHint);

		void a(int cause);
	}

	public interface OnConnectionFailedListener {
		void a(ConnectionResult result);
	}

	public static class Builder {
		private ConnectionCallbacks callbacks;

		public Builder(Context context) {
		}

		public Builder a(ConnectionCallbacks connectionCallbacks) {
			callbacks = connectionCallbacks;
			return this;
		}

		/** The stand-in's connections never fail, so this listener is not called. */
		public Builder a(OnConnectionFailedListener listener) {
			return this;
		}

		public Builder a(Api api) {
			return this;
		}

		public Builder a(Scope scope) {
			return this;
		}

		/** Builds. */
		public GoogleApiClient b() {
			return new GoogleApiClient(callbacks);
		}
	}
}
