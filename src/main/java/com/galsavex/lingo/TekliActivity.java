/*
 * Runs a single-player word-guessing game: three rounds with 5-, 6- and 7-letter words and 90
 * seconds each, then a final where 6-letter words are solved back to back against one 180-second
 * clock. startRound picks a random unused word for the chosen language, fills five GuessRow rows
 * for the board and starts the countdown. Keys write to the input cells until submit copies them
 * into the current row and starts revealTask, which marks cells through the shared letterStates
 * array and then ends the round or opens the next row. endRound and showResult score the result
 * and set nextAction, which the next button reads. Game state lives in static fields that
 * resetGame and prepareRound reinitialise.
 */
package com.galsavex.lingo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TekliActivity extends Activity
		implements View.OnClickListener {

	// language: 1 selects the "ingilizce" table, 2 the "turkce" table
	private static int language;
	/**
	 * Total over rounds 1 to 3 plus the final bonus; addScore(0) resets it and returnToMenu passes
	 * it as PUAN.
	 */
	private static int score;
	/**
	 * Words solved in the final, each worth scores[3].
	 */
	private static int correctCount;
	/**
	 * Seconds left: countdownTask decrements it, joker 2 adds 30 and showResult sets it to 0.
	 */
	private static int timeLeft;
	/**
	 * 1 to 3 are the normal rounds; 4 starts the final and each further final word increments it
	 * again, so any value above 3 means final.
	 */
	public static int round;
	/**
	 * Index of the current row in rows, 0 to 4.
	 */
	private static int attempt;
	private static int letterIndex;
	/**
	 * Set by showResult and read by onNextPressed: 2 returns to the menu, 3 restarts the game, 1
	 * or 4 advance a round.
	 */
	private static int nextAction;
	/**
	 * Next cell revealTask checks, and the count of exact matches it has found in this row.
	 */
	private static int revealIndex;
	private static int correctReveal;

	private static final String[] tableNames = {"ingilizce", "turkce"};
	private static String[] answer = new String[7];
	/**
	 * Per cell: 0 unknown, 1 known, 2 unknown but claimed by a misplaced letter during a reveal, 3
	 * known but missed in the submitted guess, 4 such a cell then claimed; the end of a reveal
	 * turns 2 back to 0 and 3 or 4 back to 1.
	 */
	private static int[] letterStates = new int[7];
	/**
	 * Indexed by round - 1 in rounds 1 to 3; index 3 is paid once per word solved in the final.
	 */
	static final int[] scores = {100, 150, 250, 500};

	private static int[] keyboardButtonIds = {R.id.klv1, R.id.klv2, R.id.klv3,
			R.id.klv4, R.id.klv5, R.id.klv6, R.id.klv7, R.id.klv8, R.id.klv9,
			R.id.klv10, R.id.klv11, R.id.klv12, R.id.klv13, R.id.klv14,
			R.id.klv15, R.id.klv16, R.id.klv17, R.id.klv18, R.id.klv19,
			R.id.klv20, R.id.klv21, R.id.klv22, R.id.klv23, R.id.klv24,
			R.id.klv25, R.id.klv26, R.id.klv27, R.id.klv28, R.id.klv29,
			R.id.klv30, R.id.klv31, R.id.klv32};

	private static int[] letterViewIds = {R.id.tv_harf1, R.id.tv_harf2,
			R.id.tv_harf3, R.id.tv_harf4, R.id.tv_harf5, R.id.tv_harf6,
			R.id.tv_harf7};

	private static int[] screenIds = {R.id.screen_oyun_tekli,
			R.id.screen_wait_tekli};

	// views
	TextView timerText;
	TextView scoreText;
	TextView correctText;
	TextView answerText;
	ImageButton submitButton;
	ImageView trueIcon;
	ImageView falseIcon;
	BoardAdapter boardAdapter;
	DatabaseHelper dbHelper;

	/**
	 * The five guess rows shared with boardAdapter; the setCell and getCell methods work on row
	 * attempt.
	 */
	List<GuessRow> rows = new ArrayList<GuessRow>();
	Random random = new Random();
	/**
	 * Ids of words already played, so startRound keeps querying until it gets a new one; resetGame
	 * clears it.
	 */
	List<Integer> usedIds = new ArrayList<Integer>();

	final Handler handler = new Handler();
	int currentScreen = -1;

	/**
	 * At zero it stops rescheduling itself and ends the round only when no reveal is running; a
	 * running reveal checks timeLeft itself when it finishes.
	 */
	Runnable countdownTask = new Runnable() {

		@Override
		public void run() {
			if (timeLeft == 0) {
				if (submitButton.isEnabled()) {
					endRound(false);
				}
			} else {
				timeLeft--;
				timerText.setText(String.valueOf(timeLeft));
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Reveals the current row one cell every 300 ms, from cell 0 to lastCellIndex(), then decides the
	 * outcome of the guess.
	 */
	Runnable revealTask = new Runnable() {

		@Override
		public void run() {
			if (revealIndex == lastCellIndex() + 1) {
				// end of the reveal animation
				submitButton.setEnabled(true);

				// Drops this guess's claims so the next guess starts from known positions only.
				for (int i = 0; i <= lastCellIndex(); i++) {
					if (letterStates[i] == 2) {
						letterStates[i] = 0;
					} else if (letterStates[i] == 3 || letterStates[i] == 4) {
						letterStates[i] = 1;
					}
				}

				// Every cell matched. The clock is stopped only in rounds 1 to 3; in the final it
				// keeps running across words.
				if (correctReveal == lastCellIndex() + 1) {
					if (round < 4) {
						handler.removeCallbacks(countdownTask);
					}
					endRound(true);
				} else if (attempt > 3) {
					if (round < 4) {
						handler.removeCallbacks(countdownTask);
					}
					endRound(false);
				} else if (timeLeft > 0) {
					nextAttempt();
				} else {
					endRound(false);
				}
			} else {
				if (getCellLetter(revealIndex).equals(answer[revealIndex])) {
					setCellState(revealIndex, 1);
					correctReveal++;
				} else {
					if (claimLetter(getCellLetter(revealIndex))) {
						setCellState(revealIndex, 2);
					}
				}
				revealIndex++;
				handler.postDelayed(this, 300);
			}
		}
	};

	private void showScreen(final int screenId) {
		for (int id : screenIds) {
			findViewById(id).setVisibility(screenId == id ? View.VISIBLE : View.GONE);
		}
		currentScreen = screenId;
	}

	/**
	 * Writes to the current row; indexes outside 0 to 6 are ignored apart from the redraw.
	 */
	private void setCellState(final int cell, final int state) {
		switch (cell) {
		case 0:
			rows.get(attempt).setState0(state);
			break;
		case 1:
			rows.get(attempt).setState1(state);
			break;
		case 2:
			rows.get(attempt).setState2(state);
			break;
		case 3:
			rows.get(attempt).setState3(state);
			break;
		case 4:
			rows.get(attempt).setState4(state);
			break;
		case 5:
			rows.get(attempt).setState5(state);
			break;
		case 6:
			rows.get(attempt).setState6(state);
			break;
		default:
			break;
		}
		boardAdapter.notifyDataSetChanged();
	}

	private void setCellLetter(final int cell, final String letter) {
		switch (cell) {
		case 0:
			rows.get(attempt).setLetter0(letter);
			break;
		case 1:
			rows.get(attempt).setLetter1(letter);
			break;
		case 2:
			rows.get(attempt).setLetter2(letter);
			break;
		case 3:
			rows.get(attempt).setLetter3(letter);
			break;
		case 4:
			rows.get(attempt).setLetter4(letter);
			break;
		case 5:
			rows.get(attempt).setLetter5(letter);
			break;
		case 6:
			rows.get(attempt).setLetter6(letter);
			break;
		default:
			break;
		}
	}

	private void addLetter(final String letter) {
		((TextView) findViewById(letterViewIds[letterIndex])).setText(letter);
		// The index stops at lastCellIndex(), so extra key presses overwrite the last cell instead of
		// running past the word.
		if (letterIndex < lastCellIndex()) {
			letterIndex++;
		}
	}

	private void showKeyboard(final boolean show) {
		findViewById(R.id.scene_sonuc).setVisibility(show ? View.GONE : View.VISIBLE);
		findViewById(R.id.scene_klavye).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Any index other than 0 to 5 reads cell 6.
	 */
	private String getCellLetter(final int cell) {
		String letter;
		switch (cell) {
		case 0:
			letter = rows.get(attempt).getLetter0();
			break;
		case 1:
			letter = rows.get(attempt).getLetter1();
			break;
		case 2:
			letter = rows.get(attempt).getLetter2();
			break;
		case 3:
			letter = rows.get(attempt).getLetter3();
			break;
		case 4:
			letter = rows.get(attempt).getLetter4();
			break;
		case 5:
			letter = rows.get(attempt).getLetter5();
			break;
		default:
			letter = rows.get(attempt).getLetter6();
			break;
		}
		return letter;
	}

	/**
	 * true starts a new game at round 1; false advances round by one.
	 */
	private void startRound(final boolean showWarning) {

		if (showWarning) {
			resetGame();
		} else {
			round++;
			MainActivity.stage = round;
		}

		prepareRound();

		String word = "";

		try {
			// The database stays open only for the word lookup and is closed once a word is found.
			dbHelper.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// pick a random word that was not used before in this game
		int id = -1;
		Cursor cursor;

		do {
			// Rounds 1 and 3 use their own etapno; round 2 and every final word share etapno 2,
			// matching the six cells both use.
			if (round > 3 || round == 2) {
				cursor = dbHelper.queryRandomWord(tableNames[language - 1], 2);
			} else {
				cursor = dbHelper.queryRandomWord(tableNames[language - 1], round);
			}
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				id = cursor.getInt(cursor.getColumnIndex("_id"));
				word = cursor.getString(cursor.getColumnIndex("kelime"));
			}
			cursor.close();
		} while (usedIds.contains(id));

		dbHelper.close();
		usedIds.add(id);

		// Cells past the word's length keep the "" that prepareRound wrote.
		for (int i = 0; i < word.length(); i++) {
			answer[i] = String.valueOf(word.charAt(i));
		}

		// One row per attempt, five attempts in all.
		rows.clear();
		rows.add(new GuessRow("", "", "", "", "", "", ""));
		rows.add(new GuessRow("", "", "", "", "", "", ""));
		rows.add(new GuessRow("", "", "", "", "", "", ""));
		rows.add(new GuessRow("", "", "", "", "", "", ""));
		rows.add(new GuessRow("", "", "", "", "", "", ""));

		for (int i = 0; i <= lastCellIndex(); i++) {
			if (i == 0) {
				setCellLetter(0, answer[0]);
			} else {
				setCellLetter(i, ".");
			}
		}

		// The first letter is always given, so every row shows it.
		letterStates[0] = 1;

		// A final word also shows one random cell: nextInt(5) gives 0 to 4, so showLetter is 1 to
		// 5; for example 3 reveals the fourth letter.
		if (round > 3) {
			int showLetter = random.nextInt(5) + 1;

			setCellLetter(showLetter, answer[showLetter]);
			letterStates[showLetter] = 1;
		}

		boardAdapter.notifyDataSetChanged();

		// Only the first final word restarts the clock, so later words share the remaining time;
		// removing first keeps a single tick chain.
		if (round < 5) {
			handler.removeCallbacks(countdownTask);
			handler.postDelayed(countdownTask, 1000);
		}

		if (showWarning) {
			showScreen(R.id.screen_oyun_tekli);
		}
	}

	/**
	 * Claims the first answer position holding this letter that is still unknown (0 to 2) or known
	 * but missed (3 to 4). For example, answer K,A,R,A,T and guess K,T,A,A,A give states
	 * 1,0,0,1,0. T claims position 4, the first A claims position 1, and the last A finds
	 * positions 1 and 3 taken and returns false, so each answer letter is marked at most once.
	 */
	private boolean claimLetter(final String letter) {
		boolean result = false;
		if (Arrays.asList(answer).contains(letter)) {
			for (int i = 0; i <= lastCellIndex(); i++) {
				if (letter.equals(answer[i])) {
					if (letterStates[i] == 0) {
						letterStates[i] = 2;
						result = true;
						break;
					} else if (letterStates[i] == 3) {
						letterStates[i] = 4;
						result = true;
						break;
					}
				} else if (i == lastCellIndex()) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 0 resets the score instead of adding.
	 */
	private void addScore(final int point) {
		if (point == 0) {
			score = 0;
		} else {
			score += point;

			// Shows the running final bonus; showResult later overwrites this text.
			if (round > 3) {
				answerText.setText(String.valueOf(correctCount * scores[3]));
			}

		}
		scoreText.setText(getString(R.string.puanTekli, score));
	}

	private void showToast(final String text) {
		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void endRound(final boolean correct) {

		if (round < 4) {
			if (correct) {
				addScore(scores[round - 1]);
			}
			showResult(correct);
		} else {
			if (correct) {
				correctCount++;
				correctText.setText(getString(R.string.dogruTekli, correctCount));
			} else {
				// Shows the missed final word's six letters before the next word.
				showToast(answer[0] + answer[1] + answer[2] + answer[3] + answer[4] + answer[5]);
			}

			// In the final a new word starts while time remains; only when the clock runs out does
			// the result screen appear.
			if (timeLeft > 0) {
				startRound(false);
			} else {
				showResult(false);
			}
		}
	}

	private void disableJoker(final int joker) {
		if (joker == 1) {
			findViewById(R.id.btnJoker1Tekli).setEnabled(false);
			findViewById(R.id.btnJoker1Tekli).setAlpha(0.5f);
		} else {
			findViewById(R.id.btnJoker2Tekli).setEnabled(false);
			findViewById(R.id.btnJoker2Tekli).setAlpha(0.5f);
		}
	}

	private void setAnswerIcons(final boolean correct) {
		trueIcon.setVisibility(correct ? View.VISIBLE : View.GONE);
		falseIcon.setVisibility(correct ? View.GONE : View.VISIBLE);
	}

	private void showResult(final boolean correct) {

		findViewById(R.id.scene_klavye).setVisibility(View.GONE);

		String text;
		timeLeft = 0;

		if (round < 4) {

			setAnswerIcons(correct);
			// Joins all seven answer cells; unused ones are "", so a 5-letter word prints five
			// letters.
			text = correct ? ""
					: answer[0] + answer[1] + answer[2] + answer[3] + answer[4] + answer[5] + answer[6];

		} else {
			if (correctCount > 0) {
				addScore(correctCount * scores[3]);
			}
			text = "+" + correctCount * scores[3];
		}

		answerText.setText(text);

		if (round < 3) {
			text = getString(R.string.next);
			nextAction = 1;

		} else if (round == 3) {

			// The final needs 250 points after round 3, e.g. winning only rounds 1 and 2 gives 100
			// + 150 = 250, while winning only round 1 gives 100 and leads to a new game.
			if (score >= 250) {
				text = getString(R.string.fnl);
				nextAction = 4;

			} else {
				text = getString(R.string.newgame);
				nextAction = 3;

			}
		} else {
			text = getString(R.string.sonucButon1);
			trueIcon.setVisibility(View.GONE);
			falseIcon.setVisibility(View.GONE);
			nextAction = 2;
		}

		((Button) findViewById(R.id.btnNext)).setText(text);
		findViewById(R.id.scene_sonuc).setVisibility(View.VISIBLE);
	}

	/**
	 * Must run before startRound, which uses these views, the helper and boardAdapter.
	 */
	private void initViews() {

		// initialize the member views
		timerText = (TextView) findViewById(R.id.tvSaniyeTekli);
		scoreText = (TextView) findViewById(R.id.tvPuanTekli);
		correctText = (TextView) findViewById(R.id.tvDogruTekli);
		answerText = (TextView) findViewById(R.id.tvCevap);
		submitButton = (ImageButton) findViewById(R.id.btnTamam);
		trueIcon = (ImageView) findViewById(R.id.imgTrue);
		falseIcon = (ImageView) findViewById(R.id.imgFalse);

		// create the database helper
		dbHelper = new DatabaseHelper(this);

		// apply fonts
		applyTypefaces();

		// assign listeners
		bindListeners();

		// assign custom adapter to the list view
		ListView lwBoard = (ListView) findViewById(R.id.lwPanoTekli);
		lwBoard.setEnabled(false);
		boardAdapter = new BoardAdapter(this, rows, Typeface.createFromAsset(getAssets(), "robotobold.ttf"));
		lwBoard.setAdapter(boardAdapter);
	}

	private void applyTypefaces() {

		Typeface arnold = Typeface.createFromAsset(getAssets(), "arnold.ttf");
		Typeface roboto = Typeface.createFromAsset(getAssets(), "robotoregular.ttf");
		Typeface robotoBold = Typeface.createFromAsset(getAssets(), "robotobold.ttf");

		((TextView) findViewById(R.id.tvPuanTekli)).setTypeface(robotoBold);
		((TextView) findViewById(R.id.tvDogruTekli)).setTypeface(robotoBold);
		((TextView) findViewById(R.id.tvSaniyeTekli)).setTypeface(robotoBold);
		((Button) findViewById(R.id.btnJoker1Tekli)).setTypeface(arnold);
		((Button) findViewById(R.id.btnJoker2Tekli)).setTypeface(arnold);
		((Button) findViewById(R.id.btnNext)).setTypeface(arnold);
		((TextView) findViewById(R.id.tvWaitTekli)).setTypeface(arnold);
		((TextView) findViewById(R.id.tvCevap)).setTypeface(roboto);

		for (int id : letterViewIds) {
			((TextView) findViewById(id)).setTypeface(robotoBold);
		}
	}

	private void bindListeners() {

		findViewById(R.id.btnSil).setOnClickListener(this);
		findViewById(R.id.btnTamam).setOnClickListener(this);
		findViewById(R.id.btnJoker1Tekli).setOnClickListener(this);
		findViewById(R.id.btnJoker2Tekli).setOnClickListener(this);
		findViewById(R.id.btnNext).setOnClickListener(this);

		for (int i = 0; i < 32; i++) {
			// Each key sends its own label text, read once when the listener is bound.
			final String letter = "" + ((Button) findViewById(keyboardButtonIds[i])).getText();
			findViewById(keyboardButtonIds[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					addLetter(letter);
				}
			});
		}

	}

	private void setLanguageKeys() {
		boolean english = (language == 1);

		// language 1 shows keys 1, 2 and 25 and hides keys 11, 12, 22, 23, 31
		// and 32; the other language does the opposite

		findViewById(R.id.klv1).setVisibility(english ? View.VISIBLE : View.GONE);
		findViewById(R.id.klv2).setVisibility(english ? View.VISIBLE : View.GONE);
		findViewById(R.id.klv25).setVisibility(english ? View.VISIBLE : View.GONE);
		findViewById(R.id.klv11).setVisibility(english ? View.GONE : View.VISIBLE);
		findViewById(R.id.klv12).setVisibility(english ? View.GONE : View.VISIBLE);
		findViewById(R.id.klv22).setVisibility(english ? View.GONE : View.VISIBLE);
		findViewById(R.id.klv23).setVisibility(english ? View.GONE : View.VISIBLE);
		findViewById(R.id.klv31).setVisibility(english ? View.GONE : View.VISIBLE);
		findViewById(R.id.klv32).setVisibility(english ? View.GONE : View.VISIBLE);
	}

	private int lastCellIndex() {
		// Round 1 gives 4 (five letters), round 3 gives 6 (seven), and round 2 and every final
		// word give 5 (six).
		return round == 1 ? 4 : (round == 3) ? 6 : 5;
	}

	private void resetTimer() {
		if (round < 4) {
			timeLeft = 90;
		} else {
			timeLeft = 180;
		}
		timerText.setText(String.valueOf(timeLeft));
	}

	// joker 1: reveals the first hidden letter; when every letter is known,
	// starts the reveal
	private void revealLetter() {
		// Starts at 1 because cell 0 is always known.
		int revealedLetters = 1;

		for (int i = 0; i <= lastCellIndex(); i++) {
			if (letterStates[i] == 0) {
				letterStates[i] = 1;
				setCellLetter(i, answer[i]);
				boardAdapter.notifyDataSetChanged();
				break;
			}
		}

		disableJoker(1);

		// Counts known cells from cell 1 up to the first unknown one. The total exceeds
		// lastCellIndex() only when every cell is known, e.g. 5 > 4 in round 1.
		for (int i = 1; i <= lastCellIndex(); i++) {
			if (letterStates[i] != 0) {
				revealedLetters++;
			} else {
				break;
			}
		}

		if (revealedLetters > lastCellIndex()) {
			submitButton.setEnabled(false);
			startReveal();
		}
	}

	// reset game
	private void resetGame() {
		round = 1;
		MainActivity.stage = round;
		addScore(0);
		usedIds.clear();
		correctCount = 0;
		correctText.setText(getString(R.string.dogruTekli, correctCount));
		nextAction = 1;
		submitButton.setEnabled(true);
	}

	/**
	 * Clears input cells, answer and letterStates before the new word is loaded, and shows only as
	 * many input cells as the round uses.
	 */
	private void prepareRound() {
		attempt = 0;
		letterIndex = 0;

		showKeyboard(true);

		if (round > 3) {
			correctText.setVisibility(View.VISIBLE);
		} else {
			correctText.setVisibility(View.GONE);
		}

		// Only the first final word sets 180 seconds; later ones keep the running clock.
		if (round < 5) {
			resetTimer();
		}

		for (int i = 0; i < 7; i++) {
			answer[i] = "";
			letterStates[i] = 0;
			((TextView) findViewById(letterViewIds[i])).setText("");
		}

		if (round == 1) {
			findViewById(letterViewIds[5]).setVisibility(View.GONE);
			findViewById(letterViewIds[6]).setVisibility(View.GONE);
		} else if (round == 3) {
			findViewById(letterViewIds[5]).setVisibility(View.VISIBLE);
			findViewById(letterViewIds[6]).setVisibility(View.VISIBLE);
		} else {
			findViewById(letterViewIds[5]).setVisibility(View.VISIBLE);
			findViewById(letterViewIds[6]).setVisibility(View.GONE);
		}

	}

	/**
	 * Reached only while attempt is below 4; the new row shows known letters and dots elsewhere.
	 */
	private void nextAttempt() {
		attempt++;

		for (int i = 0; i <= lastCellIndex(); i++) {
			if (letterStates[i] == 1) {
				setCellLetter(i, answer[i]);
			} else {
				setCellLetter(i, ".");
			}
		}

		boardAdapter.notifyDataSetChanged();
	}

	private void startReveal() {
		revealIndex = 0;
		correctReveal = 0;
		// Waits 500 ms before checking the first cell.
		handler.postDelayed(revealTask, 500);
	}

	private void onNextPressed() {
		if (nextAction == 2) {
			returnToMenu();
		} else if (nextAction == 3) {
			startRound(true);
		} else {
			startRound(false);
		}
	}

	private void returnToMenu() {
		// Passes the score back to the menu and finishes this screen.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("PUAN", score);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		returnToMenu();
	}

	// handles the delete, submit, joker and next buttons
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

		case R.id.btnJoker1Tekli:
			// Only while no reveal is running, which is when submit is enabled.
			if (findViewById(R.id.btnTamam).isEnabled()) {
				revealLetter();
			}
			break;

		case R.id.btnJoker2Tekli:
			// Usable once; the button is disabled right after. A countdown that stopped at zero
			// during a reveal starts again.
			if (timeLeft == 0 && !submitButton.isEnabled()) {
				handler.postDelayed(countdownTask, 1000);
			}
			timeLeft += 30;

			disableJoker(2);
			break;

		case R.id.btnNext:
			onNextPressed();
			break;

		case R.id.btnSil:
			// Before the last cell the index points past the last typed letter, so it steps back
			// first. At the last cell a filled cell is cleared in place. For example, in round 1
			// with five letters typed, the first press clears cell 4 and the second clears cell 3.
			if (letterIndex < lastCellIndex()) {
				if (letterIndex > 0) {
					letterIndex--;
					((TextView) findViewById(letterViewIds[letterIndex])).setText("");
				}
			} else {
				if (((TextView) findViewById(letterViewIds[lastCellIndex()])).getText().toString().equals("")) {
					letterIndex--;
					((TextView) findViewById(letterViewIds[letterIndex])).setText("");
				} else {
					((TextView) findViewById(letterViewIds[lastCellIndex()])).setText("");
				}
			}
			break;

		case R.id.btnTamam:

			// A guess is accepted only when the last input cell is filled.
			if (!((TextView) findViewById(letterViewIds[lastCellIndex()])).getText().toString().equals("")) {

				submitButton.setEnabled(false);

				for (int i = 0; i <= lastCellIndex(); i++) {
					setCellLetter(i, ((TextView) findViewById(letterViewIds[i])).getText().toString());
					// Exact matches become known; a known cell the guess missed becomes 3, so its
					// letter can still be claimed by a misplaced one.
					if (answer[i].equals(((TextView) findViewById(letterViewIds[i])).getText().toString())) {
						letterStates[i] = 1;
					} else if (letterStates[i] == 1) {
						letterStates[i] = 3;
					}
				}

				boardAdapter.notifyDataSetChanged();

				for (int id : letterViewIds) {
					((TextView) findViewById(id)).setText("");
				}

				letterIndex = 0;

				startReveal();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tekli);

		initViews();

		// Read before setLanguageKeys and startRound, which both use it; defaults to 1.
		language = getIntent().getIntExtra("LANG", 1);

		setLanguageKeys();
		startRound(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to a stopped game goes to the menu instead of resuming.
		returnToMenu();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Halts the clock while the screen is not visible.
		handler.removeCallbacks(countdownTask);
	}

}
