/*
 * Plays TekliActivity, started from the menu's btnStart2, with five words in the ingilizce table.
 * Play.words gives APPLE etapno 1, the three six-letter words 2 and AVOCADO 3. This fixes the
 * first and third rounds, while the second may use BANANA, ORANGE or CHERRY. Tests cover scoring
 * through three rounds and the final, the jokers, returning to the menu, starting over, the letter
 * marks and running out of guesses.
 */
package com.galsavex.lingo;

import static com.galsavex.lingo.Play.click;
import static com.galsavex.lingo.Play.guess;
import static com.galsavex.lingo.Play.seconds;
import static com.galsavex.lingo.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {

	private MainActivity menu;
	private TekliActivity game;

	@Before
	public void startSinglePlayer() throws Exception {
		Play.reset();
		menu = Play.signIn("solo", "Solo");
		Play.words(menu, "ingilizce", "APPLE", "BANANA", "ORANGE", "CHERRY", "AVOCADO");
		click(menu, R.id.btnStart2);
		game = Play.next(TekliActivity.class);
	}

	/** The six-letter word that the board's first letter starts. */
	private String sixLetters() {
		// The board's first letter shows which six-letter word was drawn: B gives BANANA, O gives
		// ORANGE, anything else CHERRY.
		String first = game.rows.get(0).getLetter0();
		return first.equals("B") ? "BANANA" : first.equals("O") ? "ORANGE" : "CHERRY";
	}

	@Test
	public void threeRoundsOpenTheFinal() {
		assertEquals("A", game.rows.get(0).getLetter0());
		assertEquals("90", text(game, R.id.tvSaniyeTekli));
		// Typing APPLQ and then deleting with btnSil drops the Q, so guessing E submits APPLE.
		Play.type(game, "APPLQ");
		game.findViewById(R.id.btnSil).performClick();
		guess(game, "E");
		assertEquals(View.VISIBLE, game.findViewById(R.id.imgTrue).getVisibility());
		assertEquals("Score: 100", text(game, R.id.tvPuanTekli));
		assertEquals("Next", text(game, R.id.btnNext));

		click(game, R.id.btnNext);
		assertEquals(View.VISIBLE, game.findViewById(R.id.tv_harf6).getVisibility());
		guess(game, sixLetters());
		// The six-letter word adds 150, taking the score from 100 to 250.
		assertEquals("Score: 250", text(game, R.id.tvPuanTekli));

		click(game, R.id.btnNext);
		// Letting the 90-second clock run out loses the round, shows the answer and offers the
		// final.
		seconds(91);
		assertEquals(View.VISIBLE, game.findViewById(R.id.imgFalse).getVisibility());
		assertEquals("AVOCADO", text(game, R.id.tvCevap));
		assertEquals("Final", text(game, R.id.btnNext));

		click(game, R.id.btnNext);
		// The final runs 180 seconds and counts the words found. When it ends, the score is 750,
		// which is 500 more than the 250 held before it.
		assertEquals("180", text(game, R.id.tvSaniyeTekli));
		guess(game, sixLetters());
		assertEquals("Found: 1", text(game, R.id.tvDogruTekli));
		seconds(180);
		assertEquals("Score: 750", text(game, R.id.tvPuanTekli));
		assertEquals("Menu", text(game, R.id.btnNext));
	}

	@Test
	public void jokersAddThirtySecondsAndRevealTheLastLetter() {
		// Joker 2 adds thirty seconds: 90 + 30 - 1 = 119 after one second. The button is then
		// disabled.
		click(game, R.id.btnJoker2Tekli);
		Play.seconds(1);
		assertEquals("119", text(game, R.id.tvSaniyeTekli));
		assertFalse(game.findViewById(R.id.btnJoker2Tekli).isEnabled());

		guess(game, "APPLY");
		// After APPLY misses, joker 1 fills the next row's last letter with E and disables both
		// itself and btnTamam. Three seconds later the score reads 100.
		click(game, R.id.btnJoker1Tekli);
		assertEquals("E", game.rows.get(1).getLetter4());
		assertFalse(game.findViewById(R.id.btnJoker1Tekli).isEnabled());
		assertFalse(game.findViewById(R.id.btnTamam).isEnabled());
		Play.seconds(3);
		assertEquals("Score: 100", text(game, R.id.tvPuanTekli));
	}

	@Test
	public void backToTheMenuAddsThePointsAndShowsAnAd() {
		guess(game, "APPLE");
		game.onBackPressed();
		// Back passes the points to a new MainActivity as the PUAN extra. Building the menu from
		// that intent shows an interstitial and posts 100 to the leaderboard read below.
		Intent back = shadowOf(game).getNextStartedActivity();
		assertEquals(100, back.getIntExtra("PUAN", -1));
		menu = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		Play.idle();

		assertEquals("com.google.android.gms.ads.SHOW_INTERSTITIAL",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		long[] english = {0};
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(null, "CgkIhargiZkYEAIQCA", 2, 0)
				.setResultCallback(result -> english[0] = result.getScore().getRawScore());
		Play.idle();
		assertEquals(100, english[0]);
	}

	@Test
	public void lessThan250AfterRoundThreeStartsANewGame() {
		guess(game, "APPLE");
		// Only APPLE is found, for 100 points. Being under 250 after round three turns the button
		// into a new game, which resets the score and hides the sixth letter box.
		click(game, R.id.btnNext);
		seconds(91);
		click(game, R.id.btnNext);
		seconds(91);
		assertEquals("New game", text(game, R.id.btnNext));
		click(game, R.id.btnNext);
		assertEquals("Score: 0", text(game, R.id.tvPuanTekli));
		assertEquals(View.GONE, game.findViewById(R.id.tv_harf6).getVisibility());
	}

	@Test
	public void aRepeatedLetterIsMarkedMisplacedOnlyAsOftenAsItOccurs() {
		// PAPAP against APPLE: the P at index 2 is in place (1), and the first P and the first A
		// are found elsewhere (2). The second A and the last P get 0, because APPLE's one A and
		// both Ps are already matched.
		guess(game, "PAPAP");
		GuessRow row = game.rows.get(0);
		assertEquals(2, row.getState0());
		assertEquals(2, row.getState1());
		assertEquals(1, row.getState2());
		assertEquals(0, row.getState3());
		assertEquals(0, row.getState4());
	}

	@Test
	public void theFifthMissEndsTheRoundWithTheAnswer() {
		// Four misses keep the round open. The fifth shows the wrong mark and the answer.
		for (int i = 0; i < 4; i++) {
			guess(game, "ALLOT");
		}
		assertTrue(game.findViewById(R.id.scene_sonuc).getVisibility() != View.VISIBLE);
		guess(game, "ALLOT");
		assertEquals(View.VISIBLE, game.findViewById(R.id.imgFalse).getVisibility());
		assertEquals("APPLE", text(game, R.id.tvCevap));
	}
}
