/*
 * Plays two-player matches through MainActivity, switching players by signing each one in with
 * Play.signIn and reading their screens. Before each test, shared services are reset and three
 * words of lengths five, six and seven are loaded, so each round's answer is known in advance.
 * Helpers start or open a match, guess a word or quit with the dialog confirmed. The tests cover
 * turn passing, scores, misses, time-outs, jokers, quitting, removal and belts. Tests that call
 * Games directly set Players.current first, so the call is made as the other player.
 */
package com.galsavex.lingo;

import static com.galsavex.lingo.Play.click;
import static com.galsavex.lingo.Play.guess;
import static com.galsavex.lingo.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

	private MainActivity ann;

	/**
	 * Each test starts from empty game servers and an empty billing store, so matches from earlier
	 * tests do not show in the lists.
	 */
	@Before
	public void signInAnn() throws Exception {
		Play.reset();
		ann = Play.signIn("ann", "Ann");
		// Play.words sets each word's etapno to its length minus four, so APPLE, BANANA and
		// AVOCADO get 1, 2 and 3.
		Play.words(ann, "ingilizce", "APPLE", "BANANA", "AVOCADO");
	}

	/** Taps the first row of a match list. */
	private static void open(MainActivity activity, int list) {
		((LinearLayout) activity.findViewById(list)).getChildAt(0).performClick();
		// Idling the main looper runs whatever the click posted before the caller reads the
		// screen.
		Play.idle();
	}

	private static int rows(MainActivity activity, int list) {
		return ((LinearLayout) activity.findViewById(list)).getChildCount();
	}

	/**
	 * Reads the resource id the image's drawable was made from, so belts can be compared with
	 * R.drawable constants.
	 */
	private static int drawable(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** Ann starts a match and opens its first word. */
	private void annStarts() {
		// btnStart1 starts the match, and sonucButon3 then shows screen_oyun, as the first test
		// checks.
		click(ann, R.id.btnStart1);
		click(ann, R.id.sonucButon3);
	}

	/** Ann starts a match and plays the first word. */
	private void annStartsAndPlays(String guess) {
		annStarts();
		guess(ann, guess);
	}

	/** Ann misses the first word five times, then Bob joins and opens it. */
	private MainActivity bobOpensTheWordAnnMissed() {
		// One miss leaves four of the five guesses. The four further misses use them up, and the
		// later tests show that this passes the word to the opponent.
		annStartsAndPlays("ALLOT");
		assertEquals("Guesses: 4", text(ann, R.id.tvTahminSayisi));
		for (int i = 0; i < 4; i++) {
			guess(ann, "ALLOT");
		}
		// Bob's btnStart1 joins Ann's waiting match, which is why he sees her guesses below.
		MainActivity bob = Play.signIn("bob", "Bob");
		click(bob, R.id.btnStart1);
		click(bob, R.id.sonucButon3);
		return bob;
	}

	@Test
	public void twoPlayersPlayAMatchToTheEnd() {
		click(ann, R.id.btnStart1);
		assertEquals("Waiting for an opponent", text(ann, R.id.tvPlayer2Name));
		click(ann, R.id.sonucButon3);
		assertEquals(View.VISIBLE, ann.findViewById(R.id.screen_oyun).getVisibility());
		guess(ann, "APPLE");
		assertEquals("APPLE", text(ann, R.id.tvSonucKelime1));
		assertEquals("Ann", text(ann, R.id.tvSonucKazanan1));
		// After the won word, Ann cannot open the next one until her opponent has played.
		assertFalse(ann.findViewById(R.id.sonucButon3).isEnabled());

		// Ann's activity is paused and stopped before Bob signs in, as happens when the user
		// leaves the app.
		click(ann, R.id.sonucButon1);
		Play.close(ann);
		MainActivity bob = Play.signIn("bob", "Bob");
		click(bob, R.id.btnStart1);
		// Bob joins Ann's match and lands on its result screen, with Ann named as his opponent.
		assertEquals(View.VISIBLE, bob.findViewById(R.id.screen_sonuc).getVisibility());
		assertEquals("Ann", text(bob, R.id.tvPlayer2Name));
		click(bob, R.id.sonucButon1);
		// Switching language with btnTr leaves the match unchanged: Bob still plays its second
		// word, BANANA.
		click(bob, R.id.btnTr);
		open(bob, R.id.lwSeninSiran);
		click(bob, R.id.sonucButon3);
		guess(bob, "BANANA");
		assertEquals("Bob", text(bob, R.id.tvSonucKazanan2));

		ann = Play.signIn("ann", "Ann");
		open(ann, R.id.lwSeninSiran);
		click(ann, R.id.sonucButon3);
		assertEquals("Guesses: 1", text(ann, R.id.tvTahminSayisi));
		guess(ann, "AVOCADO");
		assertEquals("You won", text(ann, R.id.tvSonuc));

		click(ann, R.id.sonucButon1);
		// tvist1value shows the win count. It stays 1 after btnRefresh, so a refresh does not
		// count the finished match a second time.
		assertEquals("1", text(ann, R.id.tvist1value));
		click(ann, R.id.btnRefresh);
		assertEquals("1", text(ann, R.id.tvist1value));
		bob = Play.signIn("bob", "Bob");
		// Bob's row for the same finished match reports his loss.
		assertEquals("You lost", text(bob, R.id.tvRowInfo));
	}

	@Test
	public void listsShowOpponentScoreAndWordAndRefresh() {
		// Bob's own waiting match exists before Ann starts. The checks expect Ann's start not to
		// join it, and Bob's lwSeninSiran to show only Ann's match.
		Players.current = new Player("bob", "Bob");
		Games.TurnBasedMultiplayer.createMatch(null,
				TurnBasedMatchConfig.builder().setVariant(1).build());
		Players.current = new Player("ann", "Ann");
		annStartsAndPlays("APPLE");
		click(ann, R.id.sonucButon1);
		assertEquals("Waiting for an opponent", text(ann, R.id.tvRowName));
		// Scores list the viewer first: Ann's one word is worth 100, so she sees 100 - 0 and Bob
		// sees 0 - 100.
		assertEquals("100 - 0", text(ann, R.id.tvRowSkor));
		assertEquals("Second word", text(ann, R.id.tvRowInfo));

		MainActivity bob = Play.signIn("bob", "Bob");
		click(bob, R.id.btnStart1);
		click(bob, R.id.sonucButon1);
		assertEquals(1, rows(bob, R.id.lwSeninSiran));
		assertEquals("Ann", text(bob, R.id.tvRowName));
		assertEquals("0 - 100", text(bob, R.id.tvRowSkor));
		open(bob, R.id.lwSeninSiran);
		assertEquals(View.VISIBLE, bob.findViewById(R.id.screen_sonuc).getVisibility());
	}

	@Test
	public void aFourthMatchOnYourTurnIsRefused() {
		// Each pass creates a match and goes back from its result screen, leaving three matches in
		// lwSeninSiran. The fourth start is then refused with a toast, and the menu stays shown.
		for (int i = 0; i < 3; i++) {
			click(ann, R.id.btnStart1);
			click(ann, R.id.sonucButon1);
		}
		assertEquals(3, rows(ann, R.id.lwSeninSiran));
		click(ann, R.id.btnStart1);
		assertEquals("Finish some of your matches before starting a new one.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, ann.findViewById(R.id.screen_menu).getVisibility());
	}

	@Test
	public void aMissPassesTheWordWithOneGuessAndTheGuessesKept() {
		MainActivity bob = bobOpensTheWordAnnMissed();
		assertEquals(View.VISIBLE, ann.findViewById(R.id.screen_sonuc).getVisibility());
		assertFalse(ann.findViewById(R.id.sonucButon3).isEnabled());
		assertEquals("Guesses: 1", text(bob, R.id.tvTahminSayisi));
		// Bob inherits Ann's fifth guess. Against APPLE, the row's marks read 1 for A in place, 2
		// for the first L found elsewhere, and 0 for the second L, since APPLE has only one L.
		assertEquals("ALLOT", bob.matchState.guess5);
		GuessRow first = bob.rows.get(0);
		assertEquals(1, first.getState0());
		assertEquals(2, first.getState1());
		assertEquals(0, first.getState2());
		guess(bob, "APPLE");
		assertEquals("Bob", text(bob, R.id.tvSonucKazanan1));
		assertTrue(bob.findViewById(R.id.sonucButon3).isEnabled());
	}

	@Test
	public void aMissedSingleGuessPassesTheWordBack() {
		MainActivity bob = bobOpensTheWordAnnMissed();
		guess(bob, "ALLOT");
		assertFalse(bob.findViewById(R.id.sonucButon3).isEnabled());

		ann = Play.signIn("ann", "Ann");
		open(ann, R.id.lwSeninSiran);
		click(ann, R.id.sonucButon3);
		assertEquals("Guesses: 1", text(ann, R.id.tvTahminSayisi));
		assertEquals(7, ann.rows.size());
	}

	@Test
	public void aTimeOutPassesTheWordWithALetterRevealed() {
		annStarts();
		// 91 seconds runs out the word's clock. The clock starts at 90, as the joker test's
		// reading of 119 shows (90 + 30 - 1).
		Play.seconds(91);
		assertEquals(View.VISIBLE, ann.findViewById(R.id.screen_sonuc).getVisibility());

		MainActivity bob = Play.signIn("bob", "Bob");
		click(bob, R.id.btnStart1);
		click(bob, R.id.sonucButon3);
		assertEquals("P", bob.rows.get(0).getLetter1());
	}

	@Test
	public void backDuringAWordEndsItAsMissed() {
		annStarts();
		// The guess is submitted and back is pressed without Play.guess's three-second wait. This
		// ends the word as missed, and singleGuess is set for the opponent. A second back returns
		// to the menu after three seconds, with the match in lwRakipBekleniyor.
		Play.type(ann, "ALLOT");
		ann.findViewById(R.id.btnTamam).performClick();
		ann.onBackPressed();
		Play.idle();
		assertEquals(View.VISIBLE, ann.findViewById(R.id.screen_sonuc).getVisibility());
		assertTrue(ann.matchState.singleGuess);
		ann.onBackPressed();
		Play.seconds(3);
		assertEquals(View.VISIBLE, ann.findViewById(R.id.screen_menu).getVisibility());
		assertEquals(1, rows(ann, R.id.lwRakipBekleniyor));
	}

	/** Ann starts a match and quits it. */
	private void annQuits() {
		click(ann, R.id.btnStart1);
		quit();
	}

	/** Ann quits the match shown and confirms. */
	private void quit() {
		// sonucButon2 asks for confirmation; clicking the latest dialog's positive button confirms
		// the quit.
		click(ann, R.id.sonucButon2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Play.idle();
	}

	@Test
	public void quittingCountsALossAndLeavesTheMatch() {
		annQuits();
		assertEquals(View.VISIBLE, ann.findViewById(R.id.screen_menu).getVisibility());
		// The quit counts as one in tvist3value, and the match's row then shows Cancelled and
		// Draw.
		assertEquals("1", text(ann, R.id.tvist3value));
		assertEquals("Cancelled", text(ann, R.id.tvRowTime));
		assertEquals("Draw", text(ann, R.id.tvRowInfo));

		// Quitting a match that already has a played word also takes it off lwRakipBekleniyor.
		annStartsAndPlays("APPLE");
		click(ann, R.id.sonucButon1);
		click(ann, R.id.btnStart1);
		click(ann, R.id.sonucButon1);
		open(ann, R.id.lwRakipBekleniyor);
		quit();
		assertEquals(View.VISIBLE, ann.findViewById(R.id.screen_menu).getVisibility());
		assertEquals(0, rows(ann, R.id.lwRakipBekleniyor));
	}

	@Test
	public void finishedMatchesAreRemoved() {
		annQuits();
		assertEquals(1, rows(ann, R.id.lwBitenOyunlar));
		// btnRemoveMatches hides the finished list at once. After btnRefresh reloads the lists it
		// has no rows, so the removal lasts through a reload.
		click(ann, R.id.btnRemoveMatches);
		assertEquals(View.GONE, ann.findViewById(R.id.layoutBitenOyunlar).getVisibility());
		click(ann, R.id.btnRefresh);
		assertEquals(0, rows(ann, R.id.lwBitenOyunlar));
	}

	@Test
	public void jokersAreSpentOncePerPlayerAndMatch() {
		annStarts();
		// Joker 1 puts P into the first row's second letter. Joker 2 adds 30 seconds, so one
		// second later the clock reads 119.
		click(ann, R.id.btnJoker1);
		assertEquals("P", ann.rows.get(0).getLetter1());
		click(ann, R.id.btnJoker2);
		Play.seconds(1);
		assertEquals("119", text(ann, R.id.tvSaniye));
		guess(ann, "APPLE");

		MainActivity bob = Play.signIn("bob", "Bob");
		click(bob, R.id.btnStart1);
		click(bob, R.id.sonucButon3);
		// Jokers are kept per player: Bob's are still enabled after Ann used both, while Ann's
		// stay disabled on her next word in the same match.
		assertTrue(bob.findViewById(R.id.btnJoker1).isEnabled());
		guess(bob, "BANANA");

		ann = Play.signIn("ann", "Ann");
		open(ann, R.id.lwSeninSiran);
		click(ann, R.id.sonucButon3);
		assertFalse(ann.findViewById(R.id.btnJoker1).isEnabled());
		assertFalse(ann.findViewById(R.id.btnJoker2).isEnabled());
	}

	@Test
	public void anotherPlayersMoveRefreshesTheMenu() {
		annStartsAndPlays("APPLE");
		click(ann, R.id.sonucButon1);
		// Bob's turn on Ann's match is taken directly through Games, with no activity of his.
		// Idling lets Ann's open activity react, and the match moves to her lwSeninSiran.
		String matchId = ann.currentMatch.getMatchId();
		Players.current = new Player("bob", "Bob");
		Games.TurnBasedMultiplayer.createMatch(null,
				TurnBasedMatchConfig.builder().setVariant(1).build());
		Games.TurnBasedMultiplayer.takeTurn(null, matchId, new GameState().toBytes(), "p_1");
		Players.current = new Player("ann", "Ann");
		Play.idle();
		assertEquals(1, rows(ann, R.id.lwSeninSiran));
	}

	@Test
	public void beltsShowOnTheProfileTheMatchAndItsRow() {
		annStartsAndPlays("APPLE");
		Players.current = new Player("bob", "Bob");
		// Forty win events give Bob the orange belt, drawn as playerbelt3 on the match screen and
		// rowbelt3 in Ann's row. Ann, with no wins, keeps playerbelt1.
		Games.Events.increment(null, "lingo_event_win", 40);
		MainActivity bob = Play.signIn("bob", "Bob");
		assertEquals("Orange belt", text(bob, R.id.tvProfileBelt));
		click(bob, R.id.btnStart1);
		assertEquals(R.drawable.playerbelt3, drawable(bob.findViewById(R.id.player1Belt)));
		assertEquals(R.drawable.playerbelt1, drawable(bob.findViewById(R.id.player2Belt)));

		ann = Play.signIn("ann", "Ann");
		assertEquals(R.drawable.rowbelt3, drawable(ann.findViewById(R.id.imgRowBelt)));
		open(ann, R.id.lwOnlarinSirasi);
		assertEquals(R.drawable.playerbelt3, drawable(ann.findViewById(R.id.player2Belt)));
	}
}
