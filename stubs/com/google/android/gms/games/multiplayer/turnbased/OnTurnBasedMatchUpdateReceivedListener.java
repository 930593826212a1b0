package com.google.android.gms.games.multiplayer.turnbased;

/** Stand-in for the listener told of other players' moves in the signed-in player's matches. */
public interface OnTurnBasedMatchUpdateReceivedListener {
	void onTurnBasedMatchReceived(TurnBasedMatch match);

	void onTurnBasedMatchRemoved(String matchId);
}
