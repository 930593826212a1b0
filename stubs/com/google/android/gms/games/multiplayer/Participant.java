package com.google.android.gms.games.multiplayer;

import android.net.Uri;

import com.google.android.gms.games.Player;

/** Stand-in for a player taking part in a match, under the match's own participant id. */
public class Participant {

	public static final int STATUS_JOINED = 2;
	public static final int STATUS_LEFT = 4;

	public final String id;
	public final Player player;
	public int status = STATUS_JOINED;

	public Participant(String id, Player player) {
		this.id = id;
		this.player = player;
	}

	public int getStatus() {
		return status;
	}

	public String getDisplayName() {
		return player.getDisplayName();
	}

	public Uri getIconImageUri() {
		return player.getIconImageUri();
	}
}
