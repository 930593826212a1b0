package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for the Play Games sample helpers: they show the sign-in error in a dialog. */
public final class BaseGameUtils {

	private BaseGameUtils() {
	}

	/** Resolves a failed connection: the stand-in has no resolution, so shows the message. */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String message) {
		show(activity, message);
		return false;
	}

	/** Shows the error of a sign-in activity's result. */
	public static void showActivityResultError(Activity activity, int requestCode, int resultCode,
			int messageId) {
		show(activity, activity.getString(messageId));
	}

	private static void show(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).show();
	}
}
