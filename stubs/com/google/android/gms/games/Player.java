package com.google.android.gms.games;

import android.net.Uri;

/** Stand-in for a Play Games player: an id and a display name, with no picture. */
public class Player {

	public final String id;
	public final String name;

	public Player(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	/** The stand-in's players have none. */
	public Uri getIconImageUri() {
		return null;
	}
}
