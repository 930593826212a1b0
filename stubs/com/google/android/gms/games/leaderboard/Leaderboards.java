package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Players;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Play Games leaderboards: each player's best score per leaderboard, in memory. */
public class Leaderboards {

	private final Map<String, Long> best = new HashMap<>();

	/** Loads the signed-in player's score; time span and collection are not told apart. */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
			GoogleApiClient client, String id, int span, int collection) {
		Long score = best.get(Players.current.id + "/" + id);
		return new PendingResult<>(new LoadPlayerScoreResult(score == null ? null : new Score(score)));
	}

	/** Submits a score; the higher one is kept. */
	public void submitScore(GoogleApiClient client, String id, long score) {
		best.merge(Players.current.id + "/" + id, score, Math::max);
	}

	/** The leaderboards screen. */
	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	public static class LoadPlayerScoreResult implements Result {
		private final Score score;

		LoadPlayerScoreResult(Score score) {
			this.score = score;
		}

		public Status getStatus() {
			return new Status(0);
		}

		/** The score, or null when the player has none. */
		public Score getScore() {
			return score;
		}
	}

	public static class Score {
		private final long rawScore;

		Score(long rawScore) {
			this.rawScore = rawScore;
		}

		public long getRawScore() {
			return rawScore;
		}
	}
}
