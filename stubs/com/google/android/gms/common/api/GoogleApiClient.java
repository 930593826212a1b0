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

	public void connect() {
		connecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (connecting) {
				connected = true;
				callbacks.onConnected(null);
			}
		});
	}

	public void disconnect() {
		connecting = false;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private ConnectionCallbacks callbacks;

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
			callbacks = connectionCallbacks;
			return this;
		}

		/** The stand-in's connections never fail, so this listener is not called. */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks);
		}
	}
}
