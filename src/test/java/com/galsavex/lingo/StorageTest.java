/*
 * Checks storage: the word database copied to lingotr.sqlite, its replacement when the stored
 * version is stale, and GameState's byte form, including defaults for missing or badly typed keys.
 * DatabaseHelper is used directly in the order createDatabase, openDatabase, then close.
 */
package com.galsavex.lingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	@Test
	public void theFirstStartCopiesTheWordsAndALaterOneKeepsTheStoredMatches() throws Exception {
		// The second signIn starts the app again on the same files, and the match made by the
		// first is still found.
		Play.reset();
		MainActivity activity = Play.signIn("ann", "Ann");
		Play.click(activity, R.id.btnStart1);
		String matchId = activity.currentMatch.getMatchId();
		Play.signIn("ann", "Ann");

		DatabaseHelper database = new DatabaseHelper(activity);
		database.openDatabase();
		assertTrue(database.findMatch(matchId).moveToFirst());
		// No test words are loaded here, so the seven-letter turkce word for 3 comes from the
		// copied database.
		Cursor word = database.queryRandomWord("turkce", 3);
		assertTrue(word.moveToFirst());
		assertEquals(7, word.getString(1).length());
		database.close();
	}

	@Test
	public void aStaleVersionIsReplacedByTheAssetsCopy() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DatabaseHelper database = new DatabaseHelper(context);
		database.createDatabase();
		// On the first run no file exists yet, so needsCopy is set.
		assertTrue(database.needsCopy);
		database.openDatabase();
		database.addMatch("old");
		database.close();
		String path = context.getDatabasePath("lingotr.sqlite").getPath();
		SQLiteDatabase file = SQLiteDatabase.openDatabase(path, null, 0);
		// Setting the version to 3 makes the file stale. The next createDatabase replaces it with
		// the copy at version 4, and the old match is lost.
		file.setVersion(3);
		file.close();

		DatabaseHelper again = new DatabaseHelper(context);
		again.createDatabase();
		again.openDatabase();
		assertFalse(again.findMatch("old").moveToFirst());
		again.close();
		file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(4, file.getVersion());
		file.close();
	}

	@Test
	public void matchStateComesBackFromItsBytes() {
		GameState state = new GameState();
		state.p1Name = "Ann";
		state.p2Level = 5;
		state.word2 = "ÇİÇEKLİ";
		state.singleGuess = true;
		state.revealed3 = 4;
		GameState back = GameState.fromBytes(state.toBytes());
		assertEquals("Ann", back.p1Name);
		assertEquals(5, back.p2Level);
		assertEquals("ÇİÇEKLİ", back.word2);
		assertTrue(back.singleGuess);
		assertEquals(4, back.revealed3);
	}

	@Test
	public void missingKeysKeepTheDefaultsAndAWronglyTypedOneStopsTheRest() {
		// Null bytes give a default state, whose lang is 1.
		assertEquals(1, GameState.fromBytes(null).lang);
		// p1level holds a string rather than a number, so reading stops there. p1Id keeps its
		// value, p1Level stays 1, and the later kelime1 never reaches word1, which stays empty.
		GameState state = GameState.fromBytes(
				"{\"p1id\":\"p_1\",\"p1level\":\"high\",\"kelime1\":\"APPLE\"}".getBytes(StandardCharsets.UTF_8));
		assertEquals("p_1", state.p1Id);
		assertEquals("", state.p2Id);
		assertEquals(1, state.p1Level);
		assertEquals("", state.word1);
	}
}
