/*
 * Holds a two-player game's state as public mutable fields and converts it to and from UTF-8 JSON
 * bytes. toBytes writes every field under a fixed key. fromBytes reads back only the keys that are
 * present and leaves the defaults below for any that are absent, so both methods must use the same
 * key names.
 */
package com.galsavex.lingo;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class GameState {
	
	/**
	 * String fields default to "", so a state rebuilt from JSON with missing keys has no null
	 * strings.
	 */
	public String p1Id = "";
	public String p2Id = "";
	public String p1Name = "";
	public String p2Name = "";
	public String p1Image = "";
	public String p2Image = "";
	/**
	 * Levels and lang default to 1; the int fields below default to 0.
	 */
	public int p1Level = 1;
	public int p2Level = 1;
	public int lang = 1;
	
	/**
	 * These fields are stored under keys kelime1..kelime3, tahmin1..tahmin6, tektahmin and
	 * acilan1..acilan7, not under their field names. Renaming a key on only one side stops earlier
	 * saved data from loading into that field.
	 */
	public String word1 = "";
	public String word2 = "";
	public String word3 = "";

	public int winner1 = 0;
	public int winner2 = 0;
	public int winner3 = 0;

	public String guess1 = "";
	public String guess2 = "";
	public String guess3 = "";
	public String guess4 = "";
	public String guess5 = "";
	public String guess6 = "";
	
	public boolean singleGuess = false;

	public int revealed1 = 0;
	public int revealed2 = 0;
	public int revealed3 = 0;
	public int revealed4 = 0;
	public int revealed5 = 0;
	public int revealed6 = 0;
	public int revealed7 = 0;
	
	public int p1Joker1 = 0;
	public int p1Joker2 = 0;

	public int p2Joker1 = 0;
	public int p2Joker2 = 0;

	/**
	 * Reconstruct a state by unpersisting from a byte array.
	 */
	public static GameState fromBytes(byte[] data) {
		GameState retVal;
		String jsonStr;

		// Null input gives a fresh default state rather than null, so callers can always read
		// fields from the result.
		if (data == null) {
			Log.d("TAG", "Empty array---possible bug.");
			retVal = new GameState();

		} else {
			
			// Byte array'i string'e çevir
			try {
				// Every Java platform must support UTF-8, so the catch below is not expected to
				// run. It is the only path on which this method returns null.
				jsonStr = new String(data,"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				return null;
			}
			Log.d("TAG", "====UNPERSIST \n" + jsonStr);

			// JSON üzerinden oyun durumunu al
			retVal = new GameState();
			// Fields are copied in order until the first JSONException, and the rest keep their
			// defaults. For example, {"p1id":"a","p1level":"x","lang":2} sets p1Id to "a", then
			// getInt fails on "x", so lang stays 1. Input that is not a JSON object yields an
			// all-default state.
			try {
				JSONObject json = new JSONObject(jsonStr);

				if (json.has("p1id")) retVal.p1Id = json.getString("p1id");
				if (json.has("p2id")) retVal.p2Id = json.getString("p2id");
				if (json.has("p1name")) retVal.p1Name = json.getString("p1name");
				if (json.has("p2name")) retVal.p2Name = json.getString("p2name");
				if (json.has("p1image")) retVal.p1Image = json.getString("p1image");
				if (json.has("p2image")) retVal.p2Image = json.getString("p2image");
				if (json.has("p1level")) retVal.p1Level = json.getInt("p1level");
				if (json.has("p2level")) retVal.p2Level = json.getInt("p2level");
				if (json.has("lang")) retVal.lang = json.getInt("lang");
				if (json.has("kelime1")) retVal.word1 = json.getString("kelime1");
				if (json.has("kelime2")) retVal.word2 = json.getString("kelime2");				
				if (json.has("kelime3")) retVal.word3 = json.getString("kelime3");
				if (json.has("winner1")) retVal.winner1 = json.getInt("winner1");
				if (json.has("winner2")) retVal.winner2 = json.getInt("winner2");
				if (json.has("winner3")) retVal.winner3 = json.getInt("winner3");
				if (json.has("tahmin1")) retVal.guess1 = json.getString("tahmin1");				
				if (json.has("tahmin2")) retVal.guess2 = json.getString("tahmin2");				
				if (json.has("tahmin3")) retVal.guess3 = json.getString("tahmin3");				
				if (json.has("tahmin4")) retVal.guess4 = json.getString("tahmin4");				
				if (json.has("tahmin5")) retVal.guess5 = json.getString("tahmin5");				
				if (json.has("tahmin6")) retVal.guess6 = json.getString("tahmin6");				
				// getBoolean also accepts the strings "true" and "false", and getInt also accepts
				// numeric strings such as "3".
				if (json.has("tektahmin")) retVal.singleGuess = json.getBoolean("tektahmin");
				if (json.has("acilan1")) retVal.revealed1 = json.getInt("acilan1");				
				if (json.has("acilan2")) retVal.revealed2 = json.getInt("acilan2");				
				if (json.has("acilan3")) retVal.revealed3 = json.getInt("acilan3");				
				if (json.has("acilan4")) retVal.revealed4 = json.getInt("acilan4");				
				if (json.has("acilan5")) retVal.revealed5 = json.getInt("acilan5");				
				if (json.has("acilan6")) retVal.revealed6 = json.getInt("acilan6");				
				if (json.has("acilan7")) retVal.revealed7 = json.getInt("acilan7");				
				if (json.has("p1joker1")) retVal.p1Joker1 = json.getInt("p1joker1");				
				if (json.has("p1joker2")) retVal.p1Joker2 = json.getInt("p1joker2");				
				if (json.has("p2joker1")) retVal.p2Joker1 = json.getInt("p2joker1");				
				if (json.has("p2joker2")) retVal.p2Joker2 = json.getInt("p2joker2");				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return retVal;
	}

	/**
	 * Persist this object state to a byte array using JSON format.
	 */
	public byte[] toBytes() {
		// Android's JSONObject.put removes the key when given a null value, so a String field set
		// to null is left out of the output. fromBytes then restores it as "".
		JSONObject json = new JSONObject();
		try {
			json.put("p1id", p1Id);
			json.put("p2id", p2Id);
			json.put("p1name", p1Name);
			json.put("p2name", p2Name);
			json.put("p1image", p1Image);
			json.put("p2image", p2Image);
			json.put("p1level", p1Level);
			json.put("p2level", p2Level);
			json.put("lang", lang);
			json.put("kelime1", word1);
			json.put("kelime2", word2);
			json.put("kelime3", word3);
			json.put("winner1", winner1);
			json.put("winner2", winner2);
			json.put("winner3", winner3);
			json.put("tahmin1", guess1);
			json.put("tahmin2", guess2);
			json.put("tahmin3", guess3);
			json.put("tahmin4", guess4);
			json.put("tahmin5", guess5);
			json.put("tahmin6", guess6);
			json.put("tektahmin", singleGuess);
			json.put("acilan1", revealed1);
			json.put("acilan2", revealed2);
			json.put("acilan3", revealed3);
			json.put("acilan4", revealed4);
			json.put("acilan5", revealed5);
			json.put("acilan6", revealed6);
			json.put("acilan7", revealed7);
			json.put("p1joker1", p1Joker1);
			json.put("p1joker2", p1Joker2);
			json.put("p2joker1", p2Joker1);
			json.put("p2joker2", p2Joker2);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Charset.forName declares no checked exception, unlike the String constructor used in
		// fromBytes, so no catch is needed for the encoding.
		String jsonStr = json.toString();
		Log.d("TAG", "==== PERSISTING\n" + jsonStr);

		// JSON'u UTF-8 olarak kodla
		return jsonStr.getBytes(Charset.forName("UTF-8"));
	}
}
