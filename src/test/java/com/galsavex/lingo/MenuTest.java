/*
 * Checks the menu screens of MainActivity: the signed-in profile, signing out and back in, the
 * language choice, win and draw counts with the belt, the leaderboard intent and the remove-ads
 * purchase. Each test resets shared state, signs in through Play.signIn and clicks views, reading
 * visibility and text. The billing tests add purchase JSON to InAppBillingService.purchases.
 */
package com.galsavex.lingo;

import static com.galsavex.lingo.Play.click;
import static com.galsavex.lingo.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The billing store's purchases and MainActivity's static fields outlive a test in the shared
	 * process, so Play.reset clears them before each one.
	 */
	@Before
	public void resetServices() throws Exception {
		Play.reset();
	}

	private static boolean shows(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void startUpShowsTheMenuWithTheProfile() {
		MainActivity activity = Play.signIn("local", "Local Player");
		assertTrue(shows(activity, R.id.screen_menu));
		assertEquals("Local Player", text(activity, R.id.tvProfileName));
		assertEquals("0", text(activity, R.id.tvProfilePuan));
		assertEquals("White belt", text(activity, R.id.tvProfileBelt));
		assertTrue(shows(activity, R.id.adView_sm));
		assertTrue(shows(activity, R.id.btnRemoveAds));
	}

	@Test
	public void signOutLeadsToTheLoginScreenAndSignInBack() {
		MainActivity activity = Play.signIn("local", "Local Player");
		click(activity, R.id.btnSignout);
		assertTrue(shows(activity, R.id.screen_login));
		assertFalse(shows(activity, R.id.screen_menu));

		click(activity, R.id.btnStartLogin);
		// btnStartLogin starts TekliActivity. Backing out of it starts a new MainActivity, which
		// shows the login screen rather than the menu.
		Play.next(TekliActivity.class).onBackPressed();
		activity = Play.next(MainActivity.class);
		assertTrue(shows(activity, R.id.screen_login));
		click(activity, R.id.btnSignin);
		assertTrue(shows(activity, R.id.screen_menu));
	}

	@Test
	public void languageChoiceIsKeptAndSetsKeysAndWords() {
		MainActivity activity = Play.signIn("local", "Local Player");
		Play.words(activity, "turkce", "ÇİÇEK", "BAYRAK", "ANAHTAR");
		click(activity, R.id.btnTr);
		// The stored language is 2 after btnTr. The default of 1 passed to getInt applies only
		// when the key is missing.
		assertEquals(2, activity.getPreferences(Context.MODE_PRIVATE).getInt("language", 1));
		click(activity, R.id.btnStart2);
		TekliActivity game = Play.next(TekliActivity.class);
		// The single-player game takes its word from the turkce table, so its first letter is Ç,
		// and it shows key klv11 while hiding klv1.
		assertEquals("Ç", game.rows.get(0).getLetter0());
		assertTrue(shows(game, R.id.klv11));
		assertFalse(shows(game, R.id.klv1));

		((Spinner) activity.findViewById(R.id.spinner)).setSelection(0);
		// After spinner position 0 is selected and the looper is idled, the stored language is 1
		// again.
		Play.idle();
		assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("language", 1));
	}

	@Test
	public void winsAndDrawsGiveTheBelt() {
		Games.Events.increment(null, "lingo_event_win", 20);
		Games.Events.increment(null, "lingo_event_draw", 3);
		MainActivity activity = Play.signIn("local", "Local Player");
		// With 20 wins and 3 draws the profile shows 63 points and the yellow belt, and back from
		// screen_belts returns to the menu.
		assertEquals("20", text(activity, R.id.tvist1value));
		assertEquals("63", text(activity, R.id.tvProfilePuan));
		assertEquals("Yellow belt", text(activity, R.id.tvProfileBelt));
		click(activity, R.id.btnBelts);
		assertTrue(shows(activity, R.id.screen_belts));
		activity.onBackPressed();
		Play.idle();
		assertTrue(shows(activity, R.id.screen_menu));
	}

	@Test
	public void leaderboardScreenOpens() {
		MainActivity activity = Play.signIn("local", "Local Player");
		click(activity, R.id.btnLeaderboard);
		// The leaderboard button starts an activity for a result; only the intent's action is
		// checked.
		Intent shown = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shown.getAction());
	}

	@Test
	public void removeAdsIsRefusedUntilThePremiumPurchaseArrives() {
		MainActivity activity = Play.signIn("local", "Local Player");
		click(activity, R.id.btnRemoveAds);
		// With no purchase stored, the purchase fails. The error dialog shows while the menu stays
		// and screen_wait stays hidden.
		assertEquals("Error: The purchase was not made.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(shows(activity, R.id.screen_menu));
		assertFalse(shows(activity, R.id.screen_wait));

		// A premium purchase whose payload premium-local ends in the signed-in player's id hides
		// the ad and the button once the purchases-updated broadcast is handled.
		InAppBillingService.purchases.add("{\"productId\":\"premium\",\"developerPayload\":\"premium-local\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		Play.idle();
		assertFalse(shows(activity, R.id.btnRemoveAds));
		assertFalse(shows(activity, R.id.adView_sm));
	}

	@Test
	public void anotherPlayersPurchaseIsNotPremium() {
		// The same product with another player's payload, premium-other, leaves the remove-ads
		// button showing.
		InAppBillingService.purchases.add("{\"productId\":\"premium\",\"developerPayload\":\"premium-other\"}");
		MainActivity activity = Play.signIn("local", "Local Player");
		assertTrue(shows(activity, R.id.btnRemoveAds));
	}
}
