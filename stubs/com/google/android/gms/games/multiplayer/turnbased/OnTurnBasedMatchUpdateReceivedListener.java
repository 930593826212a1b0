package com.google.android.gms.games.multiplayer.turnbased;

/** Stand-in for the listener told of other players' moves in the signed-in player's matches. */
public interface OnTurnBasedMatchUpdateReceivedListener {
	/** Received. */
	void a(TurnBasedMatch match);

	/** Removed. */
	void a(String matchId);
}
