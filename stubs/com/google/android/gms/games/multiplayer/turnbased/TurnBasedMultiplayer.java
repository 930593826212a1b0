package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play Games turn-based multiplayer server. Matches live in memory for the whole
 * process, so two players signed in by turns (games.Players) can play one match. Every call acts
 * for the signed-in player; an unknown match answers status 6 (operation failed) and no match.
 */
public class TurnBasedMultiplayer {

	private final List<TurnBasedMatch> matches = new ArrayList<>();
	/** Registered listeners and the player each listens for. */
	private final Map<OnTurnBasedMatchUpdateReceivedListener, String> listeners = new LinkedHashMap<>();
	/** The client each listener was registered with: only a connected client's listeners hear. */
	private final Map<OnTurnBasedMatchUpdateReceivedListener, GoogleApiClient> clients = new LinkedHashMap<>();

	/** Loads the signed-in player's matches that he has not dismissed. */
	public PendingResult<LoadMatchesResult> loadMatchesByStatus(GoogleApiClient client,
			int[] turnStatuses) {
		LoadMatchesResponse response = new LoadMatchesResponse();
		for (TurnBasedMatch match : matches) {
			if (match.getParticipantId(me()) != null && !match.dismissedBy.contains(me())) {
				response.add(match.seenBy(me()));
			}
		}
		return new PendingResult<>(new LoadMatchesResult(response));
	}

	/**
	 * Creates a match: joins one of the same variant that another player left waiting for an
	 * opponent, as its second participant with the turn, else starts one with this player alone.
	 */
	public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client,
			TurnBasedMatchConfig config) {
		Player player = Players.current;
		TurnBasedMatch match = null;
		for (TurnBasedMatch waiting : matches) {
			if (waiting.status == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING && waiting.pendingId == null
					&& waiting.variant == config.variant && waiting.getParticipantId(player.id) == null) {
				match = waiting;
				match.status = TurnBasedMatch.MATCH_STATUS_ACTIVE;
				break;
			}
		}
		if (match == null) {
			match = new TurnBasedMatch("match" + (matches.size() + 1), config.variant);
			matches.add(match);
		}
		Participant participant = new Participant("p_" + (match.participants.size() + 1), player);
		match.participants.add(participant);
		match.pendingId = participant.id;
		return new PendingResult<>(new InitiateMatchResult(match.seenBy(player.id)));
	}

	/**
	 * Takes a turn: stores the data and gives the turn to the named participant. With none named
	 * and no opponent yet, the match waits for one. The other participant's listeners hear of it
	 * while their client is connected.
	 */
	public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId,
			byte[] data, String pendingParticipantId) {
		final TurnBasedMatch match = find(matchId);
		if (match != null) {
			match.data = data.clone();
			match.pendingId = pendingParticipantId;
			if (pendingParticipantId == null && match.participants.size() < 2) {
				match.status = TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING;
			}
			for (final Map.Entry<OnTurnBasedMatchUpdateReceivedListener, String> listener : listeners.entrySet()) {
				if (!listener.getValue().equals(me()) && match.getParticipantId(listener.getValue()) != null
						&& clients.get(listener.getKey()).isConnected()) {
					final TurnBasedMatch seen = match.seenBy(listener.getValue());
					new Handler(Looper.getMainLooper())
							.post(() -> listener.getKey().onTurnBasedMatchReceived(seen));
				}
			}
		}
		return new PendingResult<>(new UpdateMatchResult(seen(match)));
	}

	/** Leaves during this player's turn; out of his turn it fails as for an unknown match. */
	public PendingResult<LeaveMatchResult> leaveMatchDuringTurn(GoogleApiClient client, String matchId,
			String pendingParticipantId) {
		TurnBasedMatch match = find(matchId);
		if (match != null && !match.getParticipantId(me()).equals(match.pendingId)) {
			return new PendingResult<>(new LeaveMatchResult(null));
		}
		return leaveMatch(client, matchId);
	}

	/** Leaves: this participant has left and the match is cancelled. */
	public PendingResult<LeaveMatchResult> leaveMatch(GoogleApiClient client, String matchId) {
		TurnBasedMatch match = find(matchId);
		if (match != null) {
			match.getParticipant(match.getParticipantId(me())).status = Participant.STATUS_LEFT;
			match.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
		}
		return new PendingResult<>(new LeaveMatchResult(seen(match)));
	}

	public void finishMatch(GoogleApiClient client, String matchId) {
		TurnBasedMatch match = find(matchId);
		if (match != null) {
			match.status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
		}
	}

	/** Dismisses the match from this player's lists. */
	public void dismissMatch(GoogleApiClient client, String matchId) {
		TurnBasedMatch match = find(matchId);
		if (match != null) {
			match.dismissedBy.add(me());
		}
	}

	public PendingResult<LoadMatchResult> loadMatch(GoogleApiClient client, String matchId) {
		return new PendingResult<>(new LoadMatchResult(seen(find(matchId))));
	}

	/** Registers a listener for the signed-in player on this client. */
	public void registerMatchUpdateListener(GoogleApiClient client,
			OnTurnBasedMatchUpdateReceivedListener listener) {
		listeners.put(listener, me());
		clients.put(listener, client);
	}

	private static String me() {
		return Players.current.id;
	}

	/** The signed-in player's match of this id, or null. */
	private TurnBasedMatch find(String matchId) {
		for (TurnBasedMatch match : matches) {
			if (match.id.equals(matchId) && match.getParticipantId(me()) != null) {
				return match;
			}
		}
		return null;
	}

	private static TurnBasedMatch seen(TurnBasedMatch match) {
		return match == null ? null : match.seenBy(me());
	}

	public static class LoadMatchesResult implements Result {
		private final LoadMatchesResponse response;

		LoadMatchesResult(LoadMatchesResponse response) {
			this.response = response;
		}

		public LoadMatchesResponse getMatches() {
			return response;
		}
	}

	/** A result about one match: status 0 with the match, or 6 without one. */
	public abstract static class MatchResult implements Result {
		private final TurnBasedMatch match;

		MatchResult(TurnBasedMatch match) {
			this.match = match;
		}

		public Status getStatus() {
			return new Status(match == null ? 6 : 0);
		}

		public TurnBasedMatch getMatch() {
			return match;
		}
	}

	public static class InitiateMatchResult extends MatchResult {
		InitiateMatchResult(TurnBasedMatch match) {
			super(match);
		}
	}

	public static class UpdateMatchResult extends MatchResult {
		UpdateMatchResult(TurnBasedMatch match) {
			super(match);
		}
	}

	public static class LeaveMatchResult extends MatchResult {
		LeaveMatchResult(TurnBasedMatch match) {
			super(match);
		}
	}

	public static class LoadMatchResult extends MatchResult {
		LoadMatchResult(TurnBasedMatch match) {
			super(match);
		}
	}
}
