package com.galsavex.lingo;

import static com.galsavex.lingo.Play.click;
import static com.galsavex.lingo.Play.guess;
import static com.galsavex.lingo.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

	private MainActivity ann;

	@Before
	public void signInAnn() throws Exception {
		Play.reset();
		ann = Play.signIn("ann", "Ann");
		Play.words(ann, "ingilizce", "APPLE", "BANANA", "AVOCADO");
	}

	private static LinearLayout list(MainActivity activity, int id) {
		return activity.findViewById(id);
	}

	@Test
	public void twoPlayersPlayAMatchToTheEnd() {
		click(ann, R.id.btnStart1);
		assertEquals(View.VISIBLE, ann.findViewById(R.id.screen_sonuc).getVisibility());
		assertEquals("Waiting for an opponent", text(ann, R.id.tvPlayer2Name));
		click(ann, R.id.sonucButon3);
		assertEquals(View.VISIBLE, ann.findViewById(R.id.screen_oyun).getVisibility());
		guess(ann, "APPLE");
		assertEquals("APPLE", text(ann, R.id.tvSonucKelime1));
		assertEquals("Ann", text(ann, R.id.tvSonucKazanan1));
		assertFalse(ann.findViewById(R.id.sonucButon3).isEnabled());

		MainActivity bob = Play.signIn("bob", "Bob");
		click(bob, R.id.btnStart1);
		assertEquals("Ann", text(bob, R.id.tvPlayer2Name));
		assertTrue(bob.findViewById(R.id.sonucButon3).isEnabled());
		click(bob, R.id.sonucButon3);
		guess(bob, "BANANA");
		assertEquals("Bob", text(bob, R.id.tvSonucKazanan2));

		ann = Play.signIn("ann", "Ann");
		assertEquals(1, list(ann, R.id.lwSeninSiran).getChildCount());
		click(ann, R.id.btnRefresh);
		list(ann, R.id.lwSeninSiran).getChildAt(0).performClick();
		Play.idle();
		assertEquals("Bob", text(ann, R.id.tvSonucKazanan2));
		click(ann, R.id.sonucButon3);
		assertEquals("Guesses: 1", text(ann, R.id.tvTahminSayisi));
		guess(ann, "AVOCADO");
		assertEquals("You won", text(ann, R.id.tvSonuc));

		click(ann, R.id.sonucButon1);
		assertEquals(1, list(ann, R.id.lwBitenOyunlar).getChildCount());
		assertEquals("1", text(ann, R.id.tvist1value));
		click(ann, R.id.btnRefresh);
		assertEquals("1", text(ann, R.id.tvist1value));
	}
}
