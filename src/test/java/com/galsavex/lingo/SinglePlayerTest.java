package com.galsavex.lingo;

import static com.galsavex.lingo.Play.click;
import static com.galsavex.lingo.Play.guess;
import static com.galsavex.lingo.Play.seconds;
import static com.galsavex.lingo.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {

	private MainActivity menu;
	private TekliActivity game;

	@Before
	public void startSinglePlayer() {
		Play.reset();
		menu = Play.signIn("solo", "Solo");
		Play.words(menu, "ingilizce", "APPLE", "BANANA", "ORANGE", "CHERRY", "AVOCADO");
		click(menu, R.id.btnStart2);
		game = Play.next(TekliActivity.class);
	}

	/** The six-letter word that the board's first letter starts. */
	private String sixLetters() {
		String first = game.rows.get(0).getLetter0();
		return first.equals("B") ? "BANANA" : first.equals("O") ? "ORANGE" : "CHERRY";
	}

	@Test
	public void threeRoundsOpenTheFinal() {
		assertEquals("A", game.rows.get(0).getLetter0());
		assertEquals("90", text(game, R.id.tvSaniyeTekli));
		Play.type(game, "APPLQ");
		game.findViewById(R.id.btnSil).performClick();
		guess(game, "E");
		assertEquals(View.VISIBLE, game.findViewById(R.id.imgTrue).getVisibility());
		assertEquals("Score: 100", text(game, R.id.tvPuanTekli));
		assertEquals("Next", text(game, R.id.btnNext));

		click(game, R.id.btnNext);
		assertEquals(View.VISIBLE, game.findViewById(R.id.tv_harf6).getVisibility());
		guess(game, sixLetters());
		assertEquals("Score: 250", text(game, R.id.tvPuanTekli));

		click(game, R.id.btnNext);
		seconds(91);
		assertEquals(View.VISIBLE, game.findViewById(R.id.imgFalse).getVisibility());
		assertEquals("AVOCADO", text(game, R.id.tvCevap));
		assertEquals("Final", text(game, R.id.btnNext));

		click(game, R.id.btnNext);
		assertEquals("180", text(game, R.id.tvSaniyeTekli));
		guess(game, sixLetters());
		assertEquals("Found: 1", text(game, R.id.tvDogruTekli));
		seconds(180);
		assertEquals("Score: 750", text(game, R.id.tvPuanTekli));
		assertEquals("Menu", text(game, R.id.btnNext));
	}
}
