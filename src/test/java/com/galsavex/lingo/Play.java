package com.galsavex.lingo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user would, over fresh stand-ins. */
final class Play {

	/** The controllers of the activities that signIn started. */
	private static final Map<Activity, ActivityController<MainActivity>> started = new HashMap<>();

	private Play() {
	}

	/**
	 * Empties the stand-ins' servers and the billing store, and sets MainActivity's process-wide
	 * fields as a new process has them, since the tests share one.
	 */
	static void reset() throws ReflectiveOperationException {
		Games.Events = new Events();
		Games.Leaderboards = new Leaderboards();
		Games.TurnBasedMultiplayer = new TurnBasedMultiplayer();
		InAppBillingService.purchases.clear();
		MainActivity.isPremium = false;
		for (String name : new String[] {"adsInitialized", "returnToLogin"}) {
			Field field = MainActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			field.setBoolean(null, false);
		}
	}

	/** Starts MainActivity signed in as this player and lets it reach its screen. */
	static MainActivity signIn(String id, String name) {
		Players.current = new Player(id, name);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		started.put(controller.get(), controller);
		idle();
		return controller.get();
	}

	/** Closes the app that signIn started, as a phone does when its user leaves it. */
	static void close(Activity activity) {
		started.remove(activity).pause().stop();
		idle();
	}

	/** Starts the activity that the app asked for last. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void seconds(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Types the word and submits it, then waits for the reveal. */
	static void guess(Activity activity, String word) {
		type(activity, word);
		activity.findViewById(R.id.btnTamam).performClick();
		seconds(3);
	}

	/** Taps the keys of these letters. */
	static void type(Activity activity, String letters) {
		for (char letter : letters.toCharArray()) {
			for (int i = 1; i <= 32; i++) {
				TextView key = activity.findViewById(activity.getResources().getIdentifier("klv" + i, "id",
						activity.getPackageName()));
				if (key.getText().toString().equals(String.valueOf(letter))) {
					key.performClick();
				}
			}
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Puts just these words in the language's table of the copied word database. */
	static void words(Context context, String table, String... words) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(
				context.getDatabasePath("lingotr.sqlite").getPath(), null, 0);
		database.delete(table, null, null);
		for (String word : words) {
			ContentValues row = new ContentValues();
			row.put("kelime", word);
			row.put("etapno", word.length() - 4);
			database.insert(table, null, row);
		}
		database.close();
	}
}
