package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

/**
 * Stand-in for the settings of a new match. The stand-in plays two-player matches with one
 * auto-matched opponent, so the criteria are not read; only the variant is.
 */
public class TurnBasedMatchConfig {

	final int variant;

	TurnBasedMatchConfig(int variant) {
		this.variant = variant;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private int variant;

		public Builder setAutoMatchCriteria(Bundle criteria) {
			return this;
		}

		/** Only matches of the same variant are joined. */
		public Builder setVariant(int matchVariant) {
			variant = matchVariant;
			return this;
		}

		public TurnBasedMatchConfig build() {
			return new TurnBasedMatchConfig(variant);
		}
	}
}
