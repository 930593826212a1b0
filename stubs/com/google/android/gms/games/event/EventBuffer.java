package com.google.android.gms.games.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a list of Play Games event counters. */
public class EventBuffer {

	final List<Event> events = new ArrayList<>();

	/** Count. */
	public int b() {
		return events.size();
	}

	public Event b(int index) {
		return events.get(index);
	}

	/** Release. */
	public void a() {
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

		public String b() {
			return id;
		}

		public long g() {
			return value;
		}
	}
}
