package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games players API. One player is signed in at a time: a local player
 * until a caller sets another, as a test does to play the other side of a match.
 */
public class Players {

	public static Player current = new Player("local", "Local Player");

	/** Current player id. */
	public String a(GoogleApiClient client) {
		return current.id;
	}

	public Player getCurrentPlayer(GoogleApiClient client) {
		return current;
	}
}
