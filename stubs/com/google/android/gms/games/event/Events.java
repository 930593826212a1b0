package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Players;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Play Games events: counters per player and event id, kept in memory. */
public class Events {

	private final Map<String, Map<String, Long>> counters = new HashMap<>();

	/** Loads the signed-in player's counters. */
	public PendingResult<LoadEventsResult> load(GoogleApiClient client, boolean forceReload) {
		EventBuffer buffer = new EventBuffer();
		for (Map.Entry<String, Long> counter : mine().entrySet()) {
			buffer.events.add(new EventBuffer.Event(counter.getKey(), counter.getValue()));
		}
		return new PendingResult<>(new LoadEventsResult(buffer));
	}

	/** Increments a counter of the signed-in player. */
	public void increment(GoogleApiClient client, String id, int amount) {
		mine().merge(id, (long) amount, Long::sum);
	}

	private Map<String, Long> mine() {
		return counters.computeIfAbsent(Players.current.id, k -> new LinkedHashMap<>());
	}

	public static class LoadEventsResult implements Result {
		private final EventBuffer buffer;

		LoadEventsResult(EventBuffer buffer) {
			this.buffer = buffer;
		}

		public EventBuffer getEvents() {
			return buffer;
		}
	}
}
