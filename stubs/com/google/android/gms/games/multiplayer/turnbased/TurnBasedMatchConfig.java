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

	/** Builder. */
	public static Builder e() {
		return new Builder();
	}

	public static class Builder {
		private int variant;

		/** Auto-match criteria. */
		public Builder a(Bundle criteria) {
			return this;
		}

		/** Variant: only matches of the same variant are joined. */
		public Builder a(int matchVariant) {
			variant = matchVariant;
			return this;
		}

		/** Build. */
		public TurnBasedMatchConfig a() {
			return new TurnBasedMatchConfig(variant);
		}
	}
}
