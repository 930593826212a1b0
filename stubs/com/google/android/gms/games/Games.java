package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

/**
 * Stand-in for the Play Games services entry point. The games server is not rebuilt: events,
 * leaderboards and turn-based matches are kept in memory for the whole process.
 */
public final class Games {

	public static final Scope SCOPE_GAMES = new Scope();
	public static final Api API = new Api();
	public static Events Events = new Events();
	public static Leaderboards Leaderboards = new Leaderboards();
	public static TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();
	public static Players o = new Players();

	private Games() {
	}

	/** The stand-in keeps no sign-in state beyond the client's connection. */
	public static void signOut(GoogleApiClient client) {
	}
}
