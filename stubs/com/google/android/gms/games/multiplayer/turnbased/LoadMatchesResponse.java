package com.google.android.gms.games.multiplayer.turnbased;

/** Stand-in for a player's matches, sorted by whose turn it is. */
public class LoadMatchesResponse {

	private final TurnBasedMatchBuffer myTurn = new TurnBasedMatchBuffer();
	private final TurnBasedMatchBuffer theirTurn = new TurnBasedMatchBuffer();
	private final TurnBasedMatchBuffer completed = new TurnBasedMatchBuffer();

	void add(TurnBasedMatch match) {
		if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
			myTurn.matches.add(match);
		} else if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN) {
			theirTurn.matches.add(match);
		} else {
			completed.matches.add(match);
		}
	}

	public TurnBasedMatchBuffer getMyTurnMatches() {
		return myTurn;
	}

	/** Also the matches waiting for an opponent. */
	public TurnBasedMatchBuffer getTheirTurnMatches() {
		return theirTurn;
	}

	/** Completed, cancelled or expired. */
	public TurnBasedMatchBuffer getCompletedMatches() {
		return completed;
	}
}
