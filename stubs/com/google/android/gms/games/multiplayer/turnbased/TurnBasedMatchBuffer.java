/*
 * Keeps matches in a plain list; release empties it.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in for a list of Play Games turn-based matches. */
public class TurnBasedMatchBuffer implements Iterable<TurnBasedMatch> {

	final List<TurnBasedMatch> matches = new ArrayList<>();

	@Override
	public Iterator<TurnBasedMatch> iterator() {
		return matches.iterator();
	}

	public int getCount() {
		return matches.size();
	}

	public void release() {
		matches.clear();
	}
}
