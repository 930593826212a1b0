package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for a Play Games turn-based match. TurnBasedMultiplayer keeps one of these per match
 * and hands its callers copies as the signed-in player sees them at that moment.
 */
public class TurnBasedMatch {

	public static final int MATCH_STATUS_AUTO_MATCHING = 0;
	public static final int MATCH_STATUS_ACTIVE = 1;
	public static final int MATCH_STATUS_COMPLETE = 2;
	public static final int MATCH_STATUS_EXPIRED = 3;
	public static final int MATCH_STATUS_CANCELED = 4;
	public static final int MATCH_TURN_STATUS_MY_TURN = 1;
	public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
	public static final int MATCH_TURN_STATUS_COMPLETE = 3;
	public static final int[] MATCH_TURN_STATUS_ALL = {MATCH_TURN_STATUS_MY_TURN,
			MATCH_TURN_STATUS_THEIR_TURN, MATCH_TURN_STATUS_COMPLETE};

	final String id;
	final int variant;
	int status = MATCH_STATUS_ACTIVE;
	int turnStatus;
	byte[] data;
	/** The participant whose turn it is; null while nobody's, as when waiting for an opponent. */
	String pendingId;
	final ArrayList<Participant> participants = new ArrayList<>();
	final Set<String> dismissedBy = new HashSet<>();

	TurnBasedMatch(String id, int variant) {
		this.id = id;
		this.variant = variant;
	}

	/** A copy of this match as the given player sees it now. */
	TurnBasedMatch seenBy(String playerId) {
		TurnBasedMatch copy = new TurnBasedMatch(id, variant);
		copy.status = status;
		copy.data = data == null ? null : data.clone();
		for (Participant participant : participants) {
			Participant seen = new Participant(participant.id, participant.player);
			seen.status = participant.status;
			copy.participants.add(seen);
		}
		if (status != MATCH_STATUS_ACTIVE && status != MATCH_STATUS_AUTO_MATCHING) {
			copy.turnStatus = MATCH_TURN_STATUS_COMPLETE;
		} else if (pendingId != null && pendingId.equals(getParticipantId(playerId))) {
			copy.turnStatus = MATCH_TURN_STATUS_MY_TURN;
		} else {
			copy.turnStatus = MATCH_TURN_STATUS_THEIR_TURN;
		}
		return copy;
	}

	public String getMatchId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public int getTurnStatus() {
		return turnStatus;
	}

	/** Null until a turn is taken. */
	public byte[] getData() {
		return data;
	}

	/** Null when the player does not take part. */
	public String getParticipantId(String playerId) {
		for (Participant participant : participants) {
			if (participant.player.id.equals(playerId)) {
				return participant.id;
			}
		}
		return null;
	}

	public Participant getParticipant(String participantId) {
		for (Participant participant : participants) {
			if (participant.id.equals(participantId)) {
				return participant;
			}
		}
		return null;
	}

	public ArrayList<String> getParticipantIds() {
		ArrayList<String> ids = new ArrayList<>();
		for (Participant participant : participants) {
			ids.add(participant.id);
		}
		return ids;
	}
}
