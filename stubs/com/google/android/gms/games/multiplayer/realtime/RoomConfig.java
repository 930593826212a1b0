package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

/** Stand-in for the Play Games room settings: only the auto-match criteria are made. */
public final class RoomConfig {

	private RoomConfig() {
	}

	/** Auto-match criteria: how many opponents, at least and at most, and the exclusive bit mask. */
	public static Bundle createAutoMatchCriteria(int minOpponents, int maxOpponents,
			long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minOpponents);
		criteria.putInt("max_automatch_players", maxOpponents);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}
}
