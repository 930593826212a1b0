package com.google.android.gms.games.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a list of Play Games event counters. */
public class EventBuffer {

	final List<Event> events = new ArrayList<>();

	public int getCount() {
		return events.size();
	}

	public Event get(int index) {
		return events.get(index);
	}

	public void release() {
		events.clear();
	}

	/** One counter: its event id and value. */
	public static class Event {
		private final String id;
		private final long value;

		Event(String id, long value) {
			this.id = id;
			this.value = value;
		}

		public String getEventId() {
			return id;
		}

		public long getValue() {
			return value;
		}
	}
}
