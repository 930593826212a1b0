package com.google.android.gms.games.multiplayer.turnbased;

/** Stand-in for a player's matches, sorted by whose turn it is. */
public class LoadMatchesResponse {

	private final TurnBasedMatchBuffer myTurn = new TurnBasedMatchBuffer();
	private final TurnBasedMatchBuffer theirTurn = new TurnBasedMatchBuffer();
	private final TurnBasedMatchBuffer completed = new TurnBasedMatchBuffer();

	void add(TurnBasedMatch match) {
		if (match.g() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
			myTurn.matches.add(match);
		} else if (match.g() == TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN) {
			theirTurn.matches.add(match);
		} else {
			completed.matches.add(match);
		}
	}

	/** My turn. */
	public TurnBasedMatchBuffer a() {
		return myTurn;
	}

	/** Their turn, or waiting for an opponent. */
	public TurnBasedMatchBuffer b() {
		return theirTurn;
	}

	/** Completed, cancelled or expired. */
	public TurnBasedMatchBuffer c() {
		return completed;
	}
}
