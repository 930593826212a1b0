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

	/** Display name. */
	public String c() {
		return name;
	}

	/** Icon image; the stand-in's players have none. */
	public Uri h() {
		return null;
	}
}
