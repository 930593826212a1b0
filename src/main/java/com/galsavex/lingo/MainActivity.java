/*
 * Runs the main screen of a word-guessing game: the player signs in to Google Play Games, sees
 * their turn-based two-player matches, plays up to three rounds per match on a board of guesses,
 * and earns belts and leaderboard points, while openSinglePlayer starts TekliActivity and a
 * premium purchase hides the ads. After onConnected, setupBilling queries the inventory, and its
 * success runs updateAdVisibility, loadProfile, refreshScore, refreshMatches, onMatchesLoaded and
 * loadEvents, whose ScoreLoader finally shows the menu. A match is opened by onLoadMatch or
 * loadNewMatch into currentMatch and its decoded matchState and is shown on the result screen. A
 * round runs from startRound through the Enter button, revealTask and finishRound, which writes
 * the outcome back with takeTurn. The round state (stage, currentRow, answerLetters, letterStates
 * and the counters) lives in static fields shared by these methods, and most helpers assume
 * matchState and currentMatch are already set.
 */
package com.galsavex.lingo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.LoadMatchesResponse;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchBuffer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.galsavex.lingo.util.ActionReceiver;
import com.galsavex.lingo.util.ErrorInfo;
import com.galsavex.lingo.util.IabHelper;
import com.galsavex.lingo.util.Inventory;
import com.galsavex.lingo.util.Purchase;
import com.galsavex.lingo.util.ServiceException;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click, spinner, connection, match-update and billing-broadcast listener for every
 * view and client it creates, so each callback below is dispatched to this one instance.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		OnTurnBasedMatchUpdateReceivedListener, ActionReceiver.Listener {

	// Premium state
	static boolean isPremium = false;

	// Ad variables
	private AdView adView;
	/**
	 * Created by setupAds and reloaded each time it is closed; it stays null until setupAds runs,
	 * which showInterstitial checks before using it.
	 */
	private static InterstitialAd interstitialAd;

	// Client/GamesClient
	private static ScoreLoader eventCallback;
	/**
	 * Built in onCreate with the Plus and Games APIs; every Games and Plus call in this class goes
	 * through it, and most of them expect it to be connected.
	 */
	private GoogleApiClient gamesClient;

	// Sign-in flags and variables (auto-sign-in)
	private boolean resolvingError = false;
	/**
	 * Set by the sign-in button; together with autoSignIn it lets onConnectionFailed start the
	 * resolution flow, and both are cleared there so each request or the first automatic attempt
	 * resolves only once.
	 */
	private boolean signInRequested = false;
	private boolean autoSignIn = true;
	/**
	 * onStart connects automatically only while both signedOut and startupSignInDone are false;
	 * the sign-out button sets signedOut.
	 */
	boolean signedOut = false;
	boolean startupSignInDone = false;
	// Single-player points earned while the games client was not connected yet.
	private int pendingPoints = 0;
	
	/**
	 * True when the loaded match was at this player's turn; submitResult uses it to choose between
	 * leaving during the turn and a plain leave.
	 */
	public boolean lastTurnWasMine = false;

	// Player Variables
	ImageManager imageManager;

	// Screen Variables
	LinearLayout theirTurnSection;
	LinearLayout yourTurnSection;
	LinearLayout waitingSection;
	LinearLayout finishedSection;
	LinearLayout yourTurnList;
	LinearLayout theirTurnList;
	LinearLayout waitingList;
	LinearLayout finishedList;
	/**
	 * Holds the id last passed to showScreen, or -1 before the first call; onBackPressed, onStop
	 * and the match-update callbacks branch on it.
	 */
	int currentScreen = -1;

	// Timer Variables
	final Handler handler = new Handler();

	// Match Variables
	public TurnBasedMatch currentMatch;
	/**
	 * Decoded data of currentMatch; it is set to null after a turn is submitted and after the list
	 * is built, so code that reads it must run after onLoadMatch, loadNewMatch or showMatchRows
	 * has set it.
	 */
	public GameState matchState;
	DatabaseHelper database;
	/**
	 * Round of the open match, 1 to 3, or 4 once all three words are decided; resetWordViews
	 * derives it and getLastLetterIndex turns it into a word length of stage + 4, that is 5, 6 or
	 * 7 letters.
	 */
	public static int stage;
	/**
	 * One letter per position of the current word, filled by fillAnswer; positions past the word
	 * length keep the empty string written by resetBoard.
	 */
	private static String[] answerLetters = new String[7];
	/**
	 * Per position: 0 not yet found, 1 known correct, 2 matched elsewhere by the current guess, 3
	 * known correct but missed by the current guess, 4 a 3 that the current guess matched
	 * elsewhere; after each scored guess 2 goes back to 0 and 3 or 4 back to 1.
	 */
	private static int[] letterStates = new int[7];
	/**
	 * Counted by revealTask for the row being revealed; when it reaches the word length the round
	 * is won.
	 */
	private static int correctLetters;
	/**
	 * Seconds left in the round: startCountdown sets 90, countdownTask subtracts one each second
	 * and the second joker adds 30.
	 */
	private static int countdownSeconds;
	/**
	 * Next position revealTask checks; it runs from 0 up to getLastLetterIndex() + 1, which marks
	 * the end of the reveal.
	 */
	private static int revealIndex;
	/**
	 * Only shown to the player: resetBoard sets 5 or 1 and revealTask lowers it when it moves to
	 * the next row.
	 */
	private static int guessesLeft;
	/**
	 * Answer box that appendLetter writes next; it stops at the last index, so further keys
	 * overwrite the last box until backspace is used.
	 */
	private static int letterIndex;

	// Strings / Constants
	private static int[] screenIds = { R.id.screen_login, R.id.screen_menu,
			R.id.screen_belts, R.id.screen_sonuc, R.id.screen_oyun,
			R.id.screen_wait };
	/**
	 * Thirty-two keyboard buttons; bindButtons makes each one type its own label, and
	 * updateKeyboardVisibility hides the keys that belong to the other language.
	 */
	private static int[] keyboardButtonIds = { R.id.klv1, R.id.klv2, R.id.klv3,
			R.id.klv4, R.id.klv5, R.id.klv6, R.id.klv7, R.id.klv8, R.id.klv9,
			R.id.klv10, R.id.klv11, R.id.klv12, R.id.klv13, R.id.klv14,
			R.id.klv15, R.id.klv16, R.id.klv17, R.id.klv18, R.id.klv19,
			R.id.klv20, R.id.klv21, R.id.klv22, R.id.klv23, R.id.klv24,
			R.id.klv25, R.id.klv26, R.id.klv27, R.id.klv28, R.id.klv29,
			R.id.klv30, R.id.klv31, R.id.klv32 };
	/**
	 * Seven answer boxes whose index matches the letter position in the word; boxes 5 and 6 are
	 * shown only for the longer words.
	 */
	private static int[] answerTextIds = { R.id.tv_harf1, R.id.tv_harf2,
			R.id.tv_harf3, R.id.tv_harf4, R.id.tv_harf5, R.id.tv_harf6,
			R.id.tv_harf7 };
	/**
	 * Indexed by belt - 1 for belts 1 to 7; the row and player arrays below have one more entry,
	 * so index 0 can stand for no belt, as resetOpponentView uses it.
	 */
	private static int[] profileBeltDrawables = { R.drawable.profilebelt1,
			R.drawable.profilebelt2, R.drawable.profilebelt3,
			R.drawable.profilebelt4, R.drawable.profilebelt5,
			R.drawable.profilebelt6, R.drawable.profilebelt7 };
	private static int[] rowBeltDrawables = { R.drawable.rowbelt0,
			R.drawable.rowbelt1, R.drawable.rowbelt2, R.drawable.rowbelt3,
			R.drawable.rowbelt4, R.drawable.rowbelt5, R.drawable.rowbelt6,
			R.drawable.rowbelt7 };
	private static int[] playerBeltDrawables = { R.drawable.playerbelt0,
			R.drawable.playerbelt1, R.drawable.playerbelt2,
			R.drawable.playerbelt3, R.drawable.playerbelt4,
			R.drawable.playerbelt5, R.drawable.playerbelt6,
			R.drawable.playerbelt7 };
	/**
	 * Indexed by belt - 1, like profileBeltDrawables, for the belt name under the profile.
	 */
	private static int[] beltNames = { R.string.belt1, R.string.belt2,
			R.string.belt3, R.string.belt4, R.string.belt5, R.string.belt6,
			R.string.belt7 };
	/**
	 * Indexed by match language - 1 (1 English, 2 Turkish) and passed to the word query in
	 * loadRandomWord.
	 */
	private static final String[] languageCodes = { "ingilizce", "turkce" };
	/**
	 * Indexed by getLanguage() - 1; rewardPoints adds earned points to the board for the language
	 * currently selected.
	 */
	private static final String[] leaderboardIds = {
			"CgkIhargiZkYEAIQCA" /* English */,
			"CgkIhargiZkYEAIQAg" /* Turkish */};
	/**
	 * Request code for the sign-in resolution; onActivityResult recognises the result by it.
	 */
	private static final int SIGN_IN_REQUEST_CODE = 9001;
	/**
	 * Static, so setupAds runs once per process; later calls to updateAdVisibility and onResume
	 * only reload the banner or show the interstitial.
	 */
	private static boolean adsInitialized = false;
	/**
	 * Set by openSinglePlayer; when true, onStart shows the login screen instead of connecting,
	 * which the login-screen button uses and the menu button does not.
	 */
	private static boolean returnToLogin = false;

	// Lists and Adapters
	BoardAdapter boardAdapter;
	/**
	 * Backing list of boardAdapter, one GuessRow per board line; loadRows rebuilds it and
	 * advanceRow may append a sixth row.
	 */
	List<GuessRow> rows = new ArrayList<>();

	// Billing components
	IabHelper billingHelper;
	ActionReceiver billingReceiver;

	/**
	 * Receives the event counts from loadEvents: wins, deuces and any other event (counted as
	 * losses) are written to the three statistic views, then the points derived from them are
	 * shown, turned into a belt, submitted to the main leaderboard, and the menu is shown.
	 */
	class ScoreLoader implements ResultCallback {
		MainActivity activity;

		ScoreLoader(MainActivity ac) {
			this.activity = ac;
		}

		@Override
		public void onResult(Result loadEventsResult) {
			EventBuffer buf = ((Events.LoadEventsResult) loadEventsResult)
					.getEvents();
			int winCount = 0;
			int deuceCount = 0;
			int lossCount = 0;
			// calculateBelt later parses these views, so they must be written before showBelt
			// runs; an event that is absent from the buffer leaves its view with its earlier text.
			for (int i = 0; i < buf.getCount(); i++) {
				if (buf.get(i).getEventId().equals(activity.getString(R.string.event_win))) {
					winCount = (int) buf.get(i).getValue();
					((TextView) findViewById(R.id.tvist1value)).setText(String
							.valueOf(winCount));
				} else if (buf.get(i).getEventId()
						.equals(activity.getString(R.string.event_deuce))) {
					deuceCount = (int) buf.get(i).getValue();
					((TextView) findViewById(R.id.tvist2value)).setText(String
							.valueOf(deuceCount));
				} else {
					lossCount = (int) buf.get(i).getValue();
					((TextView) findViewById(R.id.tvist3value)).setText(String
							.valueOf(lossCount));
				}
			}
			// The counts have already been copied out, so the buffer can be released before they
			// are used.
			buf.release();
			// A win is worth 3 and a deuce 1; for example 10 wins and 4 deuces give 34 points.
			int eventPoints = 3 * winCount + deuceCount;
			showScore(eventPoints);

			showBelt(calculateBelt());
			Games.Leaderboards.submitScore(gamesClient,
					getString(R.string.leaderboard),
					eventPoints);
			// Last step of the startup and refresh chain: the menu appears only after the events
			// have been loaded.
			showScreen(R.id.screen_menu);
		}

	}

	// FOR DATABASE OPERATIONS. TO GET A RANDOM GAME WORD.
	private String loadRandomWord() {
		String word = "";
		try {
			database.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Cursor c = database.queryRandomWord(
				languageCodes[matchState.lang - 1],
				stage);
		if (c.getCount() > 0) {
			c.moveToFirst();
			word = c.getString(c.getColumnIndex("kelime")); // Reading Word
		}
		c.close();
		database.close();
		return word;
	}

	/**
	 * Shows the three keys used only in English and the six used only in Turkish according to the
	 * match language.
	 */
	private void updateKeyboardVisibility() {
		boolean isEnglishSelected = false;
		// Language 1 is English and any other value gets the Turkish key set.
		if (matchState.lang == 1)
			isEnglishSelected = true;

		// Alphabet is very specific to every language. This function updates
		// the visibility of the extra letters depending on the
		// language that is selected by the user.
		findViewById(R.id.klv1).setVisibility(
				isEnglishSelected ? View.VISIBLE : View.GONE);
		findViewById(R.id.klv2).setVisibility(
				isEnglishSelected ? View.VISIBLE : View.GONE);
		findViewById(R.id.klv25).setVisibility(
				isEnglishSelected ? View.VISIBLE : View.GONE);

		findViewById(R.id.klv11).setVisibility(
				isEnglishSelected ? View.GONE : View.VISIBLE);
		findViewById(R.id.klv12).setVisibility(
				isEnglishSelected ? View.GONE : View.VISIBLE);
		findViewById(R.id.klv22).setVisibility(
				isEnglishSelected ? View.GONE : View.VISIBLE);
		findViewById(R.id.klv23).setVisibility(
				isEnglishSelected ? View.GONE : View.VISIBLE);
		findViewById(R.id.klv31).setVisibility(
				isEnglishSelected ? View.GONE : View.VISIBLE);
		findViewById(R.id.klv32).setVisibility(
				isEnglishSelected ? View.GONE : View.VISIBLE);
	}

	/**
	 * Loads this player's score on the main leaderboard and shows its raw value when the status
	 * code is 0 and a score exists; in every case, and when not connected, it continues with
	 * returnToMenu so the menu chain is never cut short here.
	 */
	private void refreshScore() {
		if (gamesClient.isConnected()) {
			Games.Leaderboards
					.loadCurrentPlayerLeaderboardScore(gamesClient,
							getString(R.string.leaderboard),
							2, 0)
					.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {

						@Override
						public void onResult(Leaderboards.LoadPlayerScoreResult loadScoreResult) {
							if (loadScoreResult != null) {
								if (loadScoreResult.getStatus().getStatusCode() == 0) {
									if (loadScoreResult.getScore() != null) {
										long playerPoints = loadScoreResult
												.getScore().getRawScore();
										showScore((int) playerPoints);
									}
								}
							}
							returnToMenu();
						}

					});
		} else {
			returnToMenu();
		}
	}

	/**
	 * Asks for a fresh load (the true argument) and hands the result to the shared ScoreLoader
	 * created in onCreate.
	 */
	private void loadEvents() {
		Games.Events.load(gamesClient, true).setResultCallback(eventCallback);
	}

	/**
	 * Derives the belt from the win and deuce counts shown on screen, so those views must hold
	 * integer text or parseInt throws; for example 20 wins and 10 deuces give 70 points and belt
	 * 2, and 1000 points or more give belt 7.
	 */
	private int calculateBelt() {
		int points;
		int deuces;
		int wins;
		wins = Integer
				.parseInt(((TextView) findViewById(R.id.tvist1value))
						.getText().toString());
		deuces = Integer
				.parseInt(((TextView) findViewById(R.id.tvist2value))
						.getText().toString());
		points = 3 * wins + deuces;
		if (points < 50) {
			return 1;
		} else if (points < 100) {
			return 2;
		} else if (points < 250) {
			return 3;
		} else if (points < 500) {
			return 4;
		} else if (points < 750) {
			return 5;
		} else if (points < 1000) {
			return 6;
		} else {
			return 7;
		}
	}

	/**
	 * Fills the profile and top-panel name and picture from the Player returned for gamesClient,
	 * shows 0 points until refreshScore replaces them, and so also starts the match list.
	 */
	private void loadProfile() {
		Player currentPlayer = Games.o.getCurrentPlayer(gamesClient);
		// Profil
		((TextView) findViewById(R.id.tvProfileName)).setText(currentPlayer
				.getDisplayName()); // Get player's name
		imageManager.loadImage(((ImageView) findViewById(R.id.imgProfilePic)),
				currentPlayer.getIconImageUri());

		// Ust panel
		((TextView) findViewById(R.id.tvPlayer1Name)).setText(currentPlayer
				.getDisplayName());

		imageManager.loadImage(((ImageView) findViewById(R.id.imgPlayer1)),
				currentPlayer.getIconImageUri());

		showScore(0);

		refreshScore();
	}

	/**
	 * Rebuilds the match list, which ends on the menu once the events arrive; matchState is
	 * cleared right away, before that callback runs.
	 */
	private void returnToMenu() {
		refreshMatches();
		matchState = null;
	}

	/**
	 * Shows the wait screen while matches of every turn status load; onMatchesLoaded replaces it.
	 */
	private void refreshMatches() {
		showScreen(R.id.screen_wait);
		Games.TurnBasedMultiplayer
				.loadMatchesByStatus(gamesClient,
						TurnBasedMatch.MATCH_TURN_STATUS_ALL)
				.setResultCallback(new ResultCallback<TurnBasedMultiplayer.LoadMatchesResult>() {

					@Override
					public void onResult(TurnBasedMultiplayer.LoadMatchesResult result) {
						MainActivity.this.onMatchesLoaded(result);
					}
				});
	}

	/**
	 * Only ever shows sections, never hides them; onMatchesLoaded hides all four first, so it must
	 * run after the lists are refilled.
	 */
	private void updateListVisibility() {
		if (waitingList.getChildCount() > 0)
			waitingSection.setVisibility(View.VISIBLE);

		if (finishedList.getChildCount() > 0)
			finishedSection.setVisibility(View.VISIBLE);

		if (yourTurnList.getChildCount() > 0)
			yourTurnSection.setVisibility(View.VISIBLE);

		if (theirTurnList.getChildCount() > 0)
			theirTurnSection.setVisibility(View.VISIBLE);
	}

	/**
	 * isMissingMatch deletes the stored match id when it finds it, so each stored match increments
	 * one event once; later calls for the same id find nothing and report nothing.
	 */
	private void reportDeuce() {
		// report only once for a locally stored match
		if (!isMissingMatch(currentMatch.getMatchId())) {
			Games.Events.increment(gamesClient, getString(R.string.event_deuce), 1);
		}
	}

	/**
	 * Same once-per-stored-match rule as reportDeuce, for a win.
	 */
	private void reportWin() {
		// report only once for a locally stored match
		if (!isMissingMatch(currentMatch.getMatchId())) {
			Games.Events.increment(gamesClient, getString(R.string.event_win), 1);
		}
	}

	/**
	 * Same once-per-stored-match rule as reportDeuce, for a loss; the quit dialog also uses it.
	 */
	private void reportLoss() {
		// report only once for a locally stored match
		if (!isMissingMatch(currentMatch.getMatchId())) {
			Games.Events.increment(gamesClient, getString(R.string.event_lost), 1);
		}
	}

	/**
	 * Labels the first round whose winner is still 0, or the finished text once all three rounds
	 * have a winner.
	 */
	private String getRoundLabel() {
		if (matchState.winner1 == 0) {
			return getString(R.string.birincisoru);
		} else if (matchState.winner2 == 0) {
			return getString(R.string.ikincisoru);
		} else if (matchState.winner3 == 0) {
			return getString(R.string.ucuncusoru);
		} else {
			return getString(R.string.finished);
		}
	}

	/**
	 * Counts as player 1 when the stored p1Name equals this user's name or p1Id equals
	 * this device's participant id; every other case is player 2.
	 */
	private int getMyPlayerNumber() {
		// Needs both matchState and currentMatch, because getMyParticipantId reads the participant
		// id from currentMatch.
		if (matchState.p1Name.equals(Plus.PeopleApi
				.getCurrentPerson(gamesClient).getDisplayName())
				|| matchState.p1Id.equals(getMyParticipantId())) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Confirming counts the match as a loss before leaving it through submitResult; the negative
	 * button only closes the dialog.
	 */
	private void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(getString(R.string.alertmessage)).setTitle(
				getString(R.string.alerttitle));

		builder.setPositiveButton(R.string.alertpositive,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						reportLoss();
						submitResult();
					}
				});
		builder.setNegativeButton(R.string.alertnegative,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Shows the wait screen and leaves the match; when it was this player's turn, the opponent id
	 * is handed on as the next participant, which is null when the match does not have exactly two
	 * participants.
	 */
	private void submitResult() {
		showScreen(R.id.screen_wait);
		String participantID = getOpponentId(currentMatch);
		if (lastTurnWasMine) {
			Games.TurnBasedMultiplayer
					.leaveMatchDuringTurn(gamesClient, currentMatch.getMatchId(),
							participantID)
					.setResultCallback(new ResultCallback<TurnBasedMultiplayer.LeaveMatchResult>() {
						@Override
						public void onResult(TurnBasedMultiplayer.LeaveMatchResult result) {
							MainActivity.this.onLeaveResult(result);
						}
					});
		} else {
			Games.TurnBasedMultiplayer.leaveMatch(gamesClient, currentMatch.getMatchId())
					.setResultCallback(new ResultCallback<TurnBasedMultiplayer.LeaveMatchResult>() {
						@Override
						public void onResult(TurnBasedMultiplayer.LeaveMatchResult result) {
							MainActivity.this.onLeaveResult(result);
						}
					});
		}
	}

	/**
	 * The word and board are set up before the countdown starts and the game screen is shown.
	 */
	private void startRound() {
		setupRound();
		startCountdown();
		showScreen(R.id.screen_oyun);
	}

	/**
	 * Dismisses each finished match using the id kept in the row's hidden text view and hides the
	 * section; the rows stay in finishedList until the next refreshMatches rebuilds it.
	 */
	private void removeFinishedMatches() {

		for (int j = 0; j < finishedList.getChildCount(); j++) {
			String matchId = ((TextView) finishedList.getChildAt(j)
					.findViewById(R.id.tvRowMacId)).getText().toString();
			Games.TurnBasedMultiplayer.dismissMatch(gamesClient, matchId);
		}
		findViewById(R.id.layoutBitenOyunlar).setVisibility(View.GONE);

	}

	/**
	 * Asks for one auto-matched opponent (minimum and maximum both 1, exclusive mask 0) and puts
	 * the chosen language in the match variant; onMatchLoaded handles the result.
	 */
	private void createMatch() {
		showScreen(R.id.screen_wait);
		final int startLanguage = getLanguage();

		Bundle options = RoomConfig
				.createAutoMatchCriteria(1, 1, 0);

		TurnBasedMatchConfig config = TurnBasedMatchConfig.builder().setAutoMatchCriteria(options)
				.setVariant(startLanguage).build();

		ResultCallback<TurnBasedMultiplayer.InitiateMatchResult> listener = new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
			@Override
			public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
				MainActivity.this.onMatchLoaded(result);
			}
		};
		Games.TurnBasedMultiplayer.createMatch(gamesClient, config)
				.setResultCallback(listener);
	}

	/**
	 * Passing this player's own participant id saves the state while keeping the turn; no callback
	 * is attached.
	 */
	private void pushMatchData() {
		Games.TurnBasedMultiplayer.takeTurn(gamesClient,
				currentMatch.getMatchId(), matchState.toBytes(),
				getMyParticipantId());
	}

	/**
	 * Maps the value Games.o.a gives for gamesClient to this player's participant id in
	 * currentMatch, so currentMatch must be set.
	 */
	private String getMyParticipantId() {
		String currentPlayerId = Games.o.a(gamesClient);
		return currentMatch.getParticipantId(currentPlayerId); // My ID
	}

	/**
	 * Clears the opponent's name and picture and sets both belt images to entry 0 of
	 * playerBeltDrawables.
	 */
	private void resetOpponentView() {
		// Clear Texts
		((TextView) findViewById(R.id.tvPlayer2Name)).setText("");
		// Clear Avatars
		((ImageView) findViewById(R.id.imgPlayer2)).setImageDrawable(null);
		// Clear Belts
		setBeltImage(1, 0);
		setBeltImage(2, 0);
	}

	/**
	 * Own belt comes from calculateBelt and the opponent's from the stored level of the other
	 * player slot; while no opponent has joined, a waiting text and placeholder image are shown.
	 */
	private void updateOpponentView() {
		resetOpponentView();
		setBeltImage(1, calculateBelt());
		Participant opponent = currentMatch
				.getParticipant(getOpponentId(currentMatch));

		if (opponent == null) {
			((TextView) findViewById(R.id.tvPlayer2Name))
					.setText(getString(R.string.rakipbekleniyor));
			imageManager.loadImage(
					((ImageView) findViewById(R.id.imgPlayer2)),
					R.drawable.noimage);
			setBeltImage(2, 0);
		} else {
			((TextView) findViewById(R.id.tvPlayer2Name)).setText(opponent
					.getDisplayName());
			imageManager.loadImage(
					((ImageView) findViewById(R.id.imgPlayer2)),
					opponent.getIconImageUri());

			if (getMyPlayerNumber() == 1) {
				setBeltImage(2, matchState.p2Level);
			} else {
				setBeltImage(2, matchState.p1Level);
			}
		}

	}

	/**
	 * The word is drawn only when the stored one is empty and is then kept in matchState, so a
	 * later load for either player uses the same word; stage 4 leaves the answer letters
	 * unchanged.
	 */
	private void setupRound() {
		resetBoard();
		updateKeyboardVisibility();
		switch (stage) {
		case 1:
			if (matchState.word1.equals(""))
				matchState.word1 = loadRandomWord();
			fillAnswer(matchState.word1);
			break;
		case 2:
			if (matchState.word2.equals(""))
				matchState.word2 = loadRandomWord();
			fillAnswer(matchState.word2);
			break;
		case 3:
			if (matchState.word3.equals(""))
				matchState.word3 = loadRandomWord();
			fillAnswer(matchState.word3);
			break;
		case 4:
			break;
		}
		refreshRows();
		// Each joker can be used once per match by each player; a stored flag of 0 means still
		// available.
		if ((getMyPlayerNumber() == 1 && matchState.p1Joker1 == 0)
				|| (getMyPlayerNumber() == 2 && matchState.p2Joker1 == 0)) {
			enableJoker(1);
		} else {
			disableJoker(1);
		}
		if ((getMyPlayerNumber() == 1 && matchState.p1Joker2 == 0)
				|| (getMyPlayerNumber() == 2 && matchState.p2Joker2 == 0)) {
			enableJoker(2);
		} else {
			disableJoker(2);
		}
	}

	/**
	 * Shows the remaining guess count through the formatted tahminsay string.
	 */
	private void updateGuessCountText() {
		((TextView) findViewById(R.id.tvTahminSayisi))
				.setText(getString(R.string.tahminsay, guessesLeft));
	}

	/**
	 * Five guesses normally, one when singleGuess is set. Answer boxes 5 and 6 are shown only from
	 * stage 2 and 3, matching getLastLetterIndex.
	 */
	private void resetBoard() {
		((TextView) findViewById(R.id.tvSaniye))
				.setText(getString(R.string.saniyereset));
		if (matchState.singleGuess) {
			guessesLeft = 1;
		} else {
			guessesLeft = 5;
		}
		updateGuessCountText();
		// All seven slots are cleared, so a shorter word never keeps letters or states from an
		// earlier, longer one.
		for (int i = 0; i < 7; i++) {
			answerLetters[i] = "";
			letterStates[i] = 0;
			((TextView) findViewById(answerTextIds[i])).setText("");
		}
		letterIndex = 0;
		if (stage == 1) {
			findViewById(answerTextIds[5]).setVisibility(View.GONE);
			findViewById(answerTextIds[6]).setVisibility(View.GONE);
		} else if (stage == 2) {
			findViewById(answerTextIds[5]).setVisibility(View.VISIBLE);
			findViewById(answerTextIds[6]).setVisibility(View.GONE);
		} else {
			findViewById(answerTextIds[5]).setVisibility(View.VISIBLE);
			findViewById(answerTextIds[6]).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads one cell of a board row; any column above 5 falls through to the seventh letter.
	 */
	private String getLetter(int i, int j) {
		String str;
		switch (j) {
		case 0:
			str = rows.get(i).getLetter0();
			break;
		case 1:
			str = rows.get(i).getLetter1();
			break;
		case 2:
			str = rows.get(i).getLetter2();
			break;
		case 3:
			str = rows.get(i).getLetter3();
			break;
		case 4:
			str = rows.get(i).getLetter4();
			break;
		case 5:
			str = rows.get(i).getLetter5();
			break;
		default:
			str = rows.get(i).getLetter6();
			break;
		}
		return str;
	}

	/**
	 * Returns an empty string when the person has no image URL; for a non-zero size it replaces
	 * the last two characters with the pixel size, so a URL ending in sz=50 with a 96-pixel
	 * dimension would end in sz=96, while the callers here pass 0 and get the URL unchanged.
	 */
	private String getPhotoUrl(Person person, int size) {
		String url = "";
		if (person.getImage().hasUrl()) {
			url = person.getImage().getUrl();
			if (size != 0) {
				url = url.substring(0, url.length() - 2) + getResources().getDimensionPixelSize(size);
			}
		}
		return url;
	}

	/**
	 * Sets the state of one cell in row i and refreshes the board after each call.
	 */
	private void setLetterState(int i, int j, int state) {
		switch (j) {
		case 0:
			rows.get(i).setState0(state);
			break;
		case 1:
			rows.get(i).setState1(state);
			break;
		case 2:
			rows.get(i).setState2(state);
			break;
		case 3:
			rows.get(i).setState3(state);
			break;
		case 4:
			rows.get(i).setState4(state);
			break;
		case 5:
			rows.get(i).setState5(state);
			break;
		case 6:
			rows.get(i).setState6(state);
			break;

		}
		// Refreshes the list after every single cell change, which lets revealTask show each
		// letter as it is checked.
		boardAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills one match-list row with the opponent's name and picture and the row belt for the
	 * stored level of the given player slot; only the waiting text is set while the match has no
	 * opponent.
	 */
	private void bindOpponent(int player, TextView nameLabel, ImageView nameAvatarPhoto, ImageView beltImage) {
		Participant opponent = currentMatch
				.getParticipant(getOpponentId(currentMatch));

		if (opponent == null) {
			nameLabel.setText(getString(R.string.rakipbekleniyor));
		} else {
			nameLabel.setText(opponent.getDisplayName());
			imageManager.loadImage(nameAvatarPhoto, opponent.getIconImageUri());
			if (player == 1) {
				imageManager.loadImage(beltImage,
						rowBeltDrawables[matchState.p1Level]);
			} else {
				imageManager.loadImage(beltImage,
						rowBeltDrawables[matchState.p2Level]);
			}
		}
	}

	/**
	 * Writes into the row at currentRow only; it does not refresh the board, so callers notify the
	 * adapter themselves.
	 */
	private void setLetter(int j, String val) {
		switch (j) {
		case 0:
			rows.get(currentRow).setLetter0(val);
			break;
		case 1:
			rows.get(currentRow).setLetter1(val);
			break;
		case 2:
			rows.get(currentRow).setLetter2(val);
			break;
		case 3:
			rows.get(currentRow).setLetter3(val);
			break;
		case 4:
			rows.get(currentRow).setLetter4(val);
			break;
		case 5:
			rows.get(currentRow).setLetter5(val);
			break;
		case 6:
			rows.get(currentRow).setLetter6(val);
			break;

		}
	}

	/**
	 * The first row of a list hides its separator line; tapping a row loads the match whose id
	 * sits in the row's hidden text view.
	 */
	private void addRow(LinearLayout list, View row) {
		if (list.getChildCount() == 0) {
			row.findViewById(R.id.imgListLine)
					.setVisibility(View.GONE);
		}
		list.addView(row);
		final TextView macIdText = (TextView) row.findViewById(R.id.tvRowMacId);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMatchById(macIdText.getText().toString());
			}
		});
	}

	/**
	 * Records the ids of auto-matching matches and of matches at either player's turn in the local
	 * database so their results can be reported later; canceled, expired and complete matches are
	 * skipped.
	 */
	private void cleanupMatches(TurnBasedMatchBuffer lst) {
		try {
			database.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Iterator<TurnBasedMatch> i = lst.iterator();
		while (i.hasNext()) {
			TurnBasedMatch match = i.next();
			if (match.getStatus() == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING) {
				database.addMatch(match.getMatchId());
			}

			else if (match.getStatus() == TurnBasedMatch.MATCH_STATUS_CANCELED
					|| match.getStatus() == TurnBasedMatch.MATCH_STATUS_EXPIRED
					|| match.getStatus() == TurnBasedMatch.MATCH_STATUS_COMPLETE) {
				continue;
			}

			else if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
				database.addMatch(match.getMatchId());
			}

			else if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN) {
				database.addMatch(match.getMatchId());
			}
		}
		database.close();
	}

	/**
	 * Codes 0 and 5 continue. When getData() returns null this device starts the match as player 1
	 * through loadNewMatch; otherwise it records itself as player 2 and saves the state.
	 */
	private void onMatchLoaded(TurnBasedMultiplayer.InitiateMatchResult result) {
		TurnBasedMatch match = result.getMatch();
		if (checkMatchStatus(match, result.getStatus().getStatusCode())) {
			// Storing the id lets the result of this match be reported once through
			// isMissingMatch.
			saveMatchId(match.getMatchId());
			// Existing data means this device joins an opened match: onLoadMatch decodes it and
			// shows the result screen, then the player-2 fields are filled and saved while the
			// turn stays here.
			if (match.getData() != null) {
				onLoadMatch(match);
				Person person = Plus.PeopleApi.getCurrentPerson(gamesClient);

				matchState.p2Name = person.getDisplayName();
				matchState.p2Image = getPhotoUrl(person, 0);

				matchState.p2Id = getMyParticipantId();

				matchState.p2Level = calculateBelt();
				pushMatchData();
			} else {
				loadNewMatch(match);
			}
		}
	}

	/**
	 * Returns to the menu only when checkMatchStatus accepts the status code; otherwise it shows
	 * the error and disables the quit and next-round buttons.
	 */
	private void onLeaveResult(TurnBasedMultiplayer.LeaveMatchResult result) {
		if (checkMatchStatus(result.getMatch(),
				result.getStatus().getStatusCode())) {
			returnToMenu();
		}
	}

	/**
	 * Opens the match chosen from the list, or shows a short error toast when none came back.
	 */
	private void onMatchFetched(TurnBasedMultiplayer.LoadMatchResult result) {
		TurnBasedMatch match = result.getMatch();
		if (match != null) {
			onLoadMatch(match);
		} else {
			Toast.makeText(MainActivity.this,
					getString(R.string.matchloadingerror),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Splits the loaded matches into the four list sections, releasing each buffer once its rows
	 * are built; it ends with loadEvents, which shows the menu.
	 */
	private void onMatchesLoaded(TurnBasedMultiplayer.LoadMatchesResult result) {
		LoadMatchesResponse lists = result
				.getMatches();
		TurnBasedMatchBuffer inboxList = lists
				.getMyTurnMatches();
		TurnBasedMatchBuffer outboxList = lists
				.getTheirTurnMatches();
		TurnBasedMatchBuffer completedList = lists
				.getCompletedMatches();
		// One-time cleanup of the stored match ids.
		if (database.needsCopy) {
			if (inboxList.getCount() > 0) {
				cleanupMatches(inboxList);
			}
			if (outboxList.getCount() > 0) {
				cleanupMatches(outboxList);
			}
			database.needsCopy = false;
		}

		// Every section is hidden and emptied before rebuilding, because updateListVisibility can
		// only show sections.
		yourTurnSection.setVisibility(View.GONE);
		theirTurnSection.setVisibility(View.GONE);
		waitingSection.setVisibility(View.GONE);
		finishedSection.setVisibility(View.GONE);

		yourTurnList.removeAllViews();
		theirTurnList.removeAllViews();
		waitingList.removeAllViews();
		finishedList.removeAllViews();

		if (inboxList.getCount() > 0) {
			showMatchRows(inboxList);
		}
		inboxList.release();

		if (outboxList.getCount() > 0) {
			showMatchRows(outboxList);
		}
		outboxList.release();

		if (completedList.getCount() > 0) {
			showMatchRows(completedList);
		}
		completedList.release();

		updateListVisibility();
		loadEvents();

	}

	/**
	 * Codes 0 and 5 are accepted; 2 and 6 show the toast whose string matches them, and any other
	 * code is refused without a message; every refusal disables the quit and next-round buttons.
	 */
	private boolean checkMatchStatus(TurnBasedMatch match, int statusCode) {
		switch (statusCode) {
		case 0:
		case 5:
			return true;

		case 2:
			showToast(getString(R.string.client_reconnect_required));
			break;

		case 6:
			showToast(getString(R.string.network_error_operation_failed));
			break;

		}
		findViewById(R.id.sonucButon2).setEnabled(false);
		findViewById(R.id.sonucButon3).setEnabled(false);
		return false;
	}

	/**
	 * Rebuilds rows from matchState, then refreshes the board.
	 */
	private void refreshRows() {
		loadRows();
		boardAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the board from the six stored guesses: empty guesses among the first five become
	 * blank rows, then currentRow is set to the last filled guess. For example, two stored guesses
	 * give two filled and three blank rows and currentRow 1, and advanceRow then moves typing to
	 * row 2.
	 */
	private void loadRows() {
		String[] guesses = { matchState.guess1, matchState.guess2,
				matchState.guess3, matchState.guess4, matchState.guess5,
				matchState.guess6 };
		rows.clear();

		String[] letters = new String[7];
		for (int i = 0; i < 6; i++) {
			if (guesses[i].equals("")) {
				if (i < 5) {
					rows.add(new GuessRow("", "", "", "", "", "", ""));
				}
			} else {
				for (int j = 0; j < 5; j++) {
					letters[j] = Character.toString(guesses[i].charAt(j));
				}
				// Characters 5 and 6 are read only when the stage's word is long enough for them.
				if (getLastLetterIndex() > 4) {
					letters[5] = Character.toString(guesses[i].charAt(5));
				} else {
					letters[5] = "";
				}
				if (getLastLetterIndex() == 6) {
					letters[6] = Character.toString(guesses[i].charAt(6));
				} else {
					letters[6] = "";
				}
				rows.add(new GuessRow(letters[0], letters[1], letters[2], letters[3],
						letters[4], letters[5], letters[6]));
			}
		}
		// With all six guesses filled, the default 5 stays; with none, currentRow becomes -1.
		currentRow = 5;
		for (int i = 0; i < 6; i++) {
			if (guesses[i].equals("")) {
				currentRow = i - 1;
				break;
			}
		}
		// Previous guesses are scored first, then advanceRow moves to the first empty row with the
		// known letters filled in, and finally the joker reveals are applied to it.
		precomputeStates();
		advanceRow();
		restoreLetterStates();
	}

	/**
	 * Moves typing to the next row, appending a sixth row when it passes index 4, and prefills
	 * known correct letters while showing unknown positions as "."; position 0 is always prefilled
	 * because precomputeStates marks it known.
	 */
	private void advanceRow() {
		currentRow += 1;
		if (currentRow > 4) {
			rows.add(new GuessRow("", "", "", "", "", "", ""));
		}
		for (int j = 0; j <= getLastLetterIndex(); j++) {
			if (letterStates[j] == 1) {
				setLetter(j, answerLetters[j]);
			} else {
				setLetter(j, ".");
			}
		}
		ListView boardList = ((ListView) findViewById(R.id.lwPano));
		// Scrolling is posted so it runs after the list has laid out the changed rows.
		boardList.post(new Runnable() {
			@Override
			public void run() {
				((ListView) findViewById(R.id.lwPano))
						.setSelection(boardAdapter.getCount() - 1);
			}
		});
		boardAdapter.notifyDataSetChanged();
	}

	/**
	 * Each reveal slot holds a letter position; only values above 0 are applied, and findFreeSlot
	 * never stores position 0.
	 */
	private void restoreLetterStates() {
		int[] revealedPositions = { matchState.revealed1, matchState.revealed2,
				matchState.revealed3, matchState.revealed4,
				matchState.revealed5, matchState.revealed6,
				matchState.revealed7 };
		for (int i = 0; i < 7; i++) {
			if (revealedPositions[i] > 0) {
				letterStates[revealedPositions[i]] = 1;
				setLetter(revealedPositions[i], answerLetters[revealedPositions[i]]);
			}
		}
		boardAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Reveals the first unknown position from 1 onward, stores it in matchState and spends joker
	 * 1, then counts the unbroken run of known positions from 1. For example, with stage 1 and
	 * states 1,1,1,0,1, position 3 is revealed, the run covers 1 to 4, correctPos becomes 5, which
	 * is above 4, so Enter is locked and the row is revealed as a guess.
	 */
	private void useJoker() {
		// place joker
		int firstBlank = findFreeSlot();
		if (firstBlank != -1) {
			letterStates[firstBlank] = 1;
			setLetter(firstBlank, answerLetters[firstBlank]);
			boardAdapter.notifyDataSetChanged();
		}

		if (getMyPlayerNumber() == 1) {
			matchState.p1Joker1 = 1;
		} else {
			matchState.p2Joker1 = 1;
		}
		disableJoker(1);

		int correctPos = 1;
		for (int j = 1; j <= getLastLetterIndex(); j++) {
			if (letterStates[j] != 0) {
				correctPos += 1;
			} else {
				break;
			}
		}
		if (correctPos > getLastLetterIndex()) {
			findViewById(R.id.btnTamam).setEnabled(false);
			startReveal();
		}
	}

	/**
	 * Sums the states over the word; when fewer positions are known than the last index, one more
	 * position is recorded in matchState for the next load. For example, states 1,1,0,0,0 sum to
	 * 2, which is below 4, so position 2 is recorded; letterStates itself is not changed.
	 */
	private void checkRemainingLetters() {
		// record one more revealed letter if the word is not complete
		int k = 0;
		for (int j = 0; j <= getLastLetterIndex(); j++) {
			k += letterStates[j];
		}
		if (k < getLastLetterIndex()) {
			findFreeSlot();
		}
	}

	/**
	 * Returns the first position from 1 whose state is 0 after writing it into the first reveal
	 * slot that is still below 1, falling to the seventh slot when the first six are used; it
	 * returns -1 when nothing is unknown.
	 */
	private int findFreeSlot() {
		for (int j = 1; j <= getLastLetterIndex(); j++) {
			if (letterStates[j] == 0) {
				// store the position in the first free reveal slot
				if (matchState.revealed1 < 1) {
					matchState.revealed1 = j;
				} else if (matchState.revealed2 < 1) {
					matchState.revealed2 = j;
				} else if (matchState.revealed3 < 1) {
					matchState.revealed3 = j;
				} else if (matchState.revealed4 < 1) {
					matchState.revealed4 = j;
				} else if (matchState.revealed5 < 1) {
					matchState.revealed5 = j;
				} else if (matchState.revealed6 < 1) {
					matchState.revealed6 = j;
				} else {
					matchState.revealed7 = j;
				}
				return j;
			}
		}
		return -1;
	}

	/**
	 * Replays every row of the board against the word to rebuild letterStates and the cell states,
	 * since both live only in memory. Each row gets an exact-position pass, then a presence pass
	 * that uses up one unmarked occurrence per letter through markLetter, and a final pass that
	 * returns the states to 0 or 1 before the next row.
	 */
	private void precomputeStates() {
		// set letter states
		letterStates[0] = 1;
		for (int i = 0; i < rows.size(); i++) {
			// test right places
			for (int j = 0; j <= getLastLetterIndex(); j++) {
				if (getLetter(i, j).equals(answerLetters[j])) {
					letterStates[j] = 1;
				} else if (letterStates[j] == 1) {
					letterStates[j] = 3;
				}
			}
			// test present letters
			for (int j = 0; j <= getLastLetterIndex(); j++) {
				if (letterStates[j] == 1) { // correct
					setLetterState(i, j, 1);
				} else {
					if (markLetter(getLetter(i, j))) {
						setLetterState(i, j, 2);
					}
				}
			}
			for (int j = 0; j <= getLastLetterIndex(); j++) {
				if (letterStates[j] == 2) {
					letterStates[j] = 0;
				} else if (letterStates[j] == 3 || letterStates[j] == 4) {
					letterStates[j] = 1;
				}
			}
		}
	}

	/**
	 * Removing the pending task first keeps a single countdown running when a round restarts.
	 */
	private void startCountdown() {
		handler.removeCallbacks(countdownTask);
		countdownSeconds = 90;
		handler.postDelayed(countdownTask, 1000);
	}

	/**
	 * The first letter is checked after 500 ms and each following one 300 ms later by revealTask.
	 */
	private void startReveal() {
		revealIndex = 0;
		correctLetters = 0;
		handler.postDelayed(revealTask, 500);
	}

	/**
	 * Clears the guesses, the reveal slots and the single-guess flag so the next round starts with
	 * an empty board; the words and winners are kept.
	 */
	private void resetProgress() {
		matchState.guess1 = "";
		matchState.guess2 = "";
		matchState.guess3 = "";
		matchState.guess4 = "";
		matchState.guess5 = "";
		matchState.guess6 = "";
		matchState.singleGuess = false;
		matchState.revealed1 = 0;
		matchState.revealed2 = 0;
		matchState.revealed3 = 0;
		matchState.revealed4 = 0;
		matchState.revealed5 = 0;
		matchState.revealed6 = 0;
		matchState.revealed7 = 0;
	}

	/**
	 * Counts a network that is connected or still connecting as online.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * Reason 1 is a canceled match, 2 an expired one and any other value a finished one. Each case
	 * reports the outcome as an event, which isMissingMatch limits to once per stored match; in
	 * the canceled case and the expired comparison, a lower score gives an empty text and reports
	 * nothing.
	 */
	private String getResultText(int myScore, int enemyScore, int reason) {
		String result = "";
		switch (reason) {
		case 1: // Canceled
			int who = compareScores(myScore, enemyScore);
			if (who == 0) {
				result = getString(R.string.berabere);
				reportDeuce();
			} else if (who == 1) {
				result = getString(R.string.kazandiniz);
				reportWin();
			}
			break;
		case 2: // Expired
			if (currentMatch
					.getParticipant(getMyParticipantId())
					.getStatus() == 6) {
				result = getString(R.string.kaybettiniz);
				reportLoss();
			} else {
				int whoo = compareScores(myScore, enemyScore);
				if (whoo == 0) {
					result = getString(R.string.berabere);
					reportDeuce();
				} else if (whoo == 1) {
					result = getString(R.string.kazandiniz);
					reportWin();
				}
			}
			break;
		default: // Finished
			int whoo = compareScores(myScore, enemyScore);
			if (whoo == 0) {
				result = getString(R.string.berabere);
				reportDeuce();
			} else if (whoo == 1) {
				result = getString(R.string.kazandiniz);
				reportWin();
			} else if (whoo == 2) {
				result = getString(R.string.kaybettiniz);
				reportLoss();
			}
			break;
		}
		return result;
	}

	// 0 = tie, 1 = this player wins, 2 = this player loses
	private int compareScores(int player1Score, int player2Score) {
		// For example, as player 2 with player1Score 250 and player2Score 100, the first score is
		// higher and this player is not player 1, so the result is 2.
		int who = 1;
		if (player1Score == player2Score) {
			who = 0;
		} else if (player1Score > player2Score) {
			if (getMyPlayerNumber() != 1) {
				who = 2;
			}
		} else if (getMyPlayerNumber() == 1) {
			who = 2;
		}
		return who;
	}

	/**
	 * Each tick lowers the count and reschedules itself. At zero it ends the round as lost only if
	 * Enter is enabled, meaning no reveal is running; otherwise it stops and lets the reveal check
	 * the time when it finishes.
	 */
	Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			if (countdownSeconds == 0) {
				if (findViewById(R.id.btnTamam).isEnabled()) {
					checkRemainingLetters();
					finishRound(false);
				}
			} else {
				countdownSeconds -= 1;
				((TextView) findViewById(R.id.tvSaniye))
						.setText(String.valueOf(countdownSeconds));
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Checks one letter of the current row per tick. Past the last position it settles the letter
	 * states and decides: every letter correct wins, a single-guess round or a used fifth row
	 * loses, time left moves to the next row, and no time left records a reveal and loses; Enter
	 * is enabled again at the end.
	 */
	Runnable revealTask = new Runnable() {
		@Override
		public void run() {
			// Checks if reveal completed
			if (revealIndex == getLastLetterIndex() + 1) {
				for (int j = 0; j <= getLastLetterIndex(); j++) {
					if (letterStates[j] == 2) {
						letterStates[j] = 0;
					} else if (letterStates[j] == 3
							|| letterStates[j] == 4) {
						letterStates[j] = 1;
					}
				}
				// For example, with stage 2 the word has six letters, so all 6 must be correct,
				// matching getLastLetterIndex() + 1.
				if (correctLetters == getLastLetterIndex() + 1) {
					finishRound(true);
				} else if (matchState.singleGuess) {
					finishRound(false);
				} else if (currentRow > 3) {
					// last guess was used
					finishRound(false);
				} else if (countdownSeconds > 0) {
					advanceRow();
					guessesLeft -= 1;
					updateGuessCountText();
				} else {
					// time is up.
					checkRemainingLetters();
					finishRound(false);
				}
				findViewById(R.id.btnTamam).setEnabled(true);
			} else { // Letter revealing
				String checkedLetter = getLetter(currentRow, revealIndex);
				if (checkedLetter.equals(answerLetters[revealIndex])) {
					setLetterState(currentRow, revealIndex, 1);
					correctLetters += 1;
				} else {
					// A wrong letter found elsewhere in the word marks its cell as present;
					// otherwise the cell keeps its default state.
					if (markLetter(getLetter(currentRow, revealIndex))) {
						setLetterState(currentRow, revealIndex, 2);
					}
				}
				revealIndex += 1;
				handler.postDelayed(this, 300);
			}
		}
	};

	/**
	 * Ignores results after onDestroy has cleared billingHelper. On success, premium is set only
	 * when the stored purchase carries the payload isPremiumPurchase expects, and
	 * updateAdVisibility then continues on to loadProfile and the match list; a failed query shows
	 * an error and does not continue.
	 */
	IabHelper.QueryInventoryFinishedListener queryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(ErrorInfo result, Inventory inventory) {
			if (billingHelper == null)
				return;

			if (result.isFailure()) {
				showError(getString(R.string.query_inventory_failed)
						+ result);
			} else {
				Purchase p = inventory.getPurchase(PACK_PREMIUM);
				isPremium = (p != null && isPremiumPurchase(p));
				updateAdVisibility();
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
		@Override
		public void onPurchaseFinished(ErrorInfo result, Purchase purchase) {
			if (billingHelper == null)
				return;

			if (result.isFailure()) {
				showError(getString(R.string.purchasing_error));
				showLoading(false);
			} else if (!isPremiumPurchase(purchase)) {
				showError(getString(R.string.verification_failed));
				showLoading(false);
			} else if (purchase.getSku().equals(PACK_PREMIUM)) {
				showAlertDialog(getString(R.string.upgraded_premium));
				isPremium = true;
				updateAdVisibility();
				showLoading(false);
			}
		}
	};

	/**
	 * Runs on every onConnected. After setup succeeds and while billingHelper is still set, it
	 * registers the receiver for purchase-update broadcasts and queries the inventory; a failed
	 * setup shows an error and the inventory query is not made.
	 */
	private void setupBilling() {
		String publicKey = BillingConfig.publicKey;
		billingHelper = new IabHelper(this, publicKey);
		billingHelper.enableDebugLogging(false);
		billingHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
			@Override
			public void onSetupFinished(ErrorInfo result) {
				if (!result.isSuccess()) {
					showError(getString(R.string.iab_setting_problem) + result);
				} else if (billingHelper != null) {
					billingReceiver = new ActionReceiver(MainActivity.this);
					IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
					registerReceiver(billingReceiver, filter);
					try {
						billingHelper.queryInventoryAsync(queryListener);
					} catch (ServiceException e) {
						showError(getString(R.string.querying_inventory_error));
					}
				}
			}
		});
	}

    /**
     * Called by billingReceiver when purchases change, so the premium state is queried again.
     */
    @Override
	public void onAction() {
		try {
			billingHelper.queryInventoryAsync(queryListener);
		} catch (ServiceException e) {
			showError(getString(R.string.querying_inventory_error));
		}
	}

	/**
	 * Starts reconnecting and meanwhile shows the login screen.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		gamesClient.connect();
		showLoginScreen();
	}

	/**
	 * Billing setup drives the way to the menu. Points earned while disconnected are now
	 * submitted, and the match-update listener is registered so changes arrive while the app is
	 * open.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		setupBilling();
		if (pendingPoints > 0) {
			int points = pendingPoints;
			pendingPoints = 0;
			rewardPoints(points);
		}

		// register listener so we are notified of match updates
		// while we are in the game
		Games.TurnBasedMultiplayer
				.registerMatchUpdateListener(gamesClient, this);
	}

	/**
	 * Starts the resolution flow at most once per request, then always shows the login screen;
	 * while a resolution is in progress it returns without changing the screen.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		if (resolvingError) {
			// Already attempting to resolve an error.
			return;
		} else if (signInRequested || autoSignIn) {
			autoSignIn = false;
			signInRequested = false;
			// Launch the sign-in flow if the button was clicked or if auto
			// sign-in failed.
			resolvingError = BaseGameUtils.resolveConnectionFailure(MainActivity.this, gamesClient,
					connectionResult, SIGN_IN_REQUEST_CODE,
					getString(R.string.signin_other_error));
		}
		showLoginScreen();
	}

	/**
	 * Refreshes the list only when the menu is showing, so a match in progress is not interrupted.
	 */
	@Override
	public void onTurnBasedMatchReceived(TurnBasedMatch match) {
		if (currentScreen == R.id.screen_menu) {
			refreshMatches();
		}
	}

	/**
	 * Opens the updated match when its status code is accepted, taking lastTurnWasMine from its
	 * turn status.
	 */
	public void onMatchUpdated(
			TurnBasedMultiplayer.UpdateMatchResult result) {
		TurnBasedMatch match = result.getMatch();
		if (checkMatchStatus(match, result.getStatus().getStatusCode())) {
			lastTurnWasMine = match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN;
			onLoadMatch(match);
		}
	}

	/**
	 * Same rule as onTurnBasedMatchReceived: only the visible menu is refreshed.
	 */
	@Override
	public void onTurnBasedMatchRemoved(String matchId) {
		if (currentScreen == R.id.screen_menu) {
			refreshMatches();
		}
	}

	/**
	 * Switches the menu and wait screens directly, not through showScreen, so currentScreen is
	 * left unchanged.
	 */
	void showLoading(boolean show) {
		findViewById(R.id.screen_menu).setVisibility(
				show ? View.GONE : View.VISIBLE);
		findViewById(R.id.screen_wait).setVisibility(
				show ? View.VISIBLE : View.GONE);
	}

	/**
	 * The payload must equal PACK_PREMIUM, a dash and the value Games.o.a gives for gamesClient,
	 * the same string launchPurchase sends.
	 */
	boolean isPremiumPurchase(Purchase purchase) {
		return (PACK_PREMIUM + "-" + Games.o.a(gamesClient))
				.equals(purchase.getDeveloperPayload());
	}

	// Launches the purchase flow for consumable inapp products
	public void launchPurchase() {
		// Request code 10001 comes back through onActivityResult, which passes it to
		// billingHelper.
		showLoading(true);

		String payload = PACK_PREMIUM + "-"
				+ Games.o.a(gamesClient);
		try {
			billingHelper.launchPurchaseFlow(this, PACK_PREMIUM, 10001,
					purchaseListener, payload);
		} catch (ServiceException e) {
			showError(getString(R.string.purchase_flow_error));
			showLoading(false);
		}
	}

	/**
	 * Product id of the premium purchase and the first part of its payload.
	 */
	public static final String PACK_PREMIUM = "premium";

	/**
	 * The language is passed in the "LANG" extra; onResume later reads a "PUAN" extra from the
	 * intent that started this activity.
	 */
	public void openSinglePlayer(boolean deep) {
		returnToLogin = deep;
		Intent i = new Intent(this, TekliActivity.class);
		i.putExtra("LANG", getLanguage());
		startActivity(i);
	}

	/**
	 * Decodes the match data and opens the result screen, with the next-round button enabled only
	 * when it is this player's turn.
	 */
	public void onLoadMatch(final TurnBasedMatch match) {

		currentMatch = match;

		final int turnStatus = match.getTurnStatus();
		matchState = GameState.fromBytes(currentMatch
				.getData());

		if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
			// Player Turn.
			showMatchScreen(true);

		} else {
			showMatchScreen(false);
		}
	}

	/**
	 * Checks for the id and, when it is found, deletes it, so only the first call for a stored id
	 * returns false and later calls return true.
	 */
	public boolean isMissingMatch(String id) {
		try {
			database.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Cursor c = database.findMatch(id);
		boolean missing;
		if (c.moveToFirst()) {
			c.close();
			database.deleteMatch(id);
			database.close();
			missing = false;
		} else {
			c.close();
			database.close();
			missing = true;
		}
		return missing;
	}

	/**
	 * Ends with loadProfile, so it also carries the startup chain on to the score and the match
	 * list.
	 */
	public void updateAdVisibility() {
		if (isPremium) {
			// hide ads if player paid
			findViewById(R.id.btnRemoveAds).setVisibility(View.GONE);
			findViewById(R.id.adView_sm).setVisibility(View.GONE);
		} else {
			// make sure the Remove Ads button is visible
			findViewById(R.id.btnRemoveAds).setVisibility(View.VISIBLE);
			// show the banner
			findViewById(R.id.adView_sm).setVisibility(View.VISIBLE);
			if (!adsInitialized) { // setup ads if they are not loaded
				setupAds();
			} else {
				loadBanner();
			}
		}
		loadProfile();
	}

	/**
	 * This device creates the match as player 1 and stores its name, photo, participant id, belt
	 * and the chosen language; taking the turn with its own id saves the state, and onMatchUpdated
	 * then opens the match.
	 */
	public void loadNewMatch(TurnBasedMatch match) {
		matchState = new GameState();
		currentMatch = match;
		String myID = getMyParticipantId();
		Person person = Plus.PeopleApi.getCurrentPerson(gamesClient);

		matchState.p1Name = person.getDisplayName();
		matchState.p1Image = getPhotoUrl(person, 0);

		matchState.p1Id = myID;

		matchState.p1Level = calculateBelt();

		matchState.lang = getLanguage();

		Games.TurnBasedMultiplayer.takeTurn(gamesClient,
				match.getMatchId(), matchState.toBytes(), myID).setResultCallback(
				new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {

					@Override
					public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
						MainActivity.this.onMatchUpdated(result);

					}

				});

	}

	/**
	 * Stores the id so the match's result can be reported once through isMissingMatch.
	 */
	public void saveMatchId(String matchId) {
		try {
			database.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		database.addMatch(matchId);
		database.close();
	}
	
	void showError(String message) {
		showAlertDialog(getString(R.string.alert_header) + message); 
	}

	void showAlertDialog(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton(getString(R.string.alert_ok), null);
		bld.create().show();
	}

	/**
	 * A sign-in result clears both sign-in flags and reconnects when it is OK; other results go to
	 * billingHelper first, and any it does not handle reach super a second time.
	 */
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		if (request == SIGN_IN_REQUEST_CODE) { /* Returned from GPGS */
			signInRequested = false;
			resolvingError = false;
			if (response == RESULT_OK) {
				gamesClient.connect();
			} else {
				BaseGameUtils.showActivityResultError(
						MainActivity.this, request, response, R.string.signin_other_error);
			}
		} else if (billingHelper != null
				&& !billingHelper.handleActivityResult(request, response, data)) {
			super.onActivityResult(request, response, data);
		}
	}

	/**
	 * On the game screen, Back gives up the round like a timeout; on the result, belt and wait
	 * screens it returns to the menu, and on other screens it does nothing because super is not
	 * called.
	 */
	@Override
	public void onBackPressed() {
		switch (currentScreen) {
		case R.id.screen_sonuc:
		case R.id.screen_belts:
		case R.id.screen_wait:
			returnToMenu();
			break;

		case R.id.screen_oyun:
			handler.removeCallbacks(countdownTask);
			checkRemainingLetters();
			finishRound(false);
			break;
		}
	}

	/**
	 * Single dispatcher for every button bound in bindButtons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnStartLogin:
			openSinglePlayer(true);
			break;
		case R.id.btnSignin:
			// start the asynchronous sign in flow
			signInRequested = true;
			gamesClient.connect();
			break;
		case R.id.btnRemoveAds:
			launchPurchase();
			break;
		case R.id.btnLeaderboard:
			// show list of all leaderboards
			this.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gamesClient), 5001);
			break;
		case R.id.btnBelts:
			// show list of belts
			showScreen(R.id.screen_belts);
			break;
		case R.id.btnEng:
			savePreferenceLanguage(1);
			findViewById(R.id.btnEng).setAlpha(1f);
			findViewById(R.id.btnTr).setAlpha(0.6f);
			break;
		case R.id.btnTr:
			savePreferenceLanguage(2);
			findViewById(R.id.btnEng).setAlpha(0.6f);
			findViewById(R.id.btnTr).setAlpha(1f);
			break;
		case R.id.btnStart1:
			int listSize = yourTurnList.getChildCount();
			int waitingSize = waitingList.getChildCount();
			int theirSize = theirTurnList.getChildCount();
			// New matches are allowed while fewer than 3 are at this player's turn and fewer than
			// 10 are active; for example 2 + 4 + 3 = 9 is allowed.
			if (listSize < 3 && (listSize + waitingSize + theirSize) < 10) {
				createMatch();
			} else {
				showToast(getString(R.string.nonewmatch));
			}
			break;
		case R.id.btnStart2:
			openSinglePlayer(false);
			break;
		case R.id.btnRefresh:
			refreshMatches();
			break;
		case R.id.btnRemoveMatches:
			removeFinishedMatches();
			break;
		case R.id.sonucButon1:
			// Main Menu.
			returnToMenu();
			break;
		case R.id.sonucButon2:
			// Quit
			showQuitDialog();
			break;
		case R.id.sonucButon3:
			// Next Round.
			startRound();
			break;
		case R.id.btnSignout:
			// user wants to sign out
			// sign out, update UI, and stop playing
			signedOut = true;
			signInRequested = false;
			if (gamesClient != null && gamesClient.isConnected()) {
				Games.signOut(gamesClient);
				gamesClient.disconnect();
			}
			showLoginScreen();
			break;
		case R.id.btnJoker1:
			if (findViewById(R.id.btnTamam).isEnabled()) {
				useJoker();
			}
			break;
		case R.id.btnJoker2:
			// Adds 30 seconds to the countdown, restarting it if it stopped at zero during a reveal;
			// the joker is then spent for this match.
			if (countdownSeconds == 0 && !findViewById(R.id.btnTamam).isEnabled()) {
				// Only a countdown stopped at zero while Enter is disabled needs rescheduling; a
				// running one simply continues with the extra seconds.
				handler.postDelayed(countdownTask, 1000);
			}
			countdownSeconds += 30; // EXTRA 30 seconds
			if (getMyPlayerNumber() == 1) {
				matchState.p1Joker2 = 1;
			} else {
				matchState.p2Joker2 = 1;
			}
			disableJoker(2);
			break;
		case R.id.btnSil:
			// BackSpace button.
			if (letterIndex < getLastLetterIndex()) {
				if (letterIndex > 0) {
					letterIndex -= 1;
					((TextView) findViewById(answerTextIds[letterIndex]))
							.setText("");
				}
			} else {
				if (((TextView) findViewById(answerTextIds[getLastLetterIndex()]))
						.getText().toString().equals("")) {
					letterIndex -= 1;
					((TextView) findViewById(answerTextIds[letterIndex]))
							.setText("");
				} else {
					((TextView) findViewById(answerTextIds[getLastLetterIndex()]))
							.setText("");
				}
			}
			break;
		case R.id.btnTamam:
			// Enter button.
			if (!((TextView) findViewById(answerTextIds[getLastLetterIndex()]))
					.getText().toString().equals("")) {
				findViewById(R.id.btnTamam).setEnabled(false);
				String myGuess = "";
				for (int j = 0; j <= getLastLetterIndex(); j++) {
					setLetter(j, ((TextView) findViewById(answerTextIds[j]))
							.getText().toString());
					if (answerLetters[j].equals(((TextView) findViewById(answerTextIds[j]))
							.getText().toString())) {
						letterStates[j] = 1;
					} else if (letterStates[j] == 1) {
						letterStates[j] = 3;
					}
					myGuess += getLetter(currentRow, j);
				}
				boardAdapter.notifyDataSetChanged();
				saveCurrentWord(myGuess);

				for (int id : answerTextIds) {
					((TextView) findViewById(id)).setText("");
				}
				letterIndex = 0;
				startReveal();
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Create the Google Api Client with access to the Play Games services
		gamesClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();

		imageManager = ImageManager.create(this);

		initDatabase();

		eventCallback = new ScoreLoader(this);
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before super.onDestroy; the billing receiver and helper are
		// released afterwards, and clearing billingHelper makes late billing callbacks return
		// early.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		if (billingReceiver != null) {
			unregisterReceiver(billingReceiver);
		}
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
			int position, long id) {
		// Spinner positions 0 and 1 map to languages 1 and 2.
		savePreferenceLanguage(position + 1);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parentView) {
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * The banner resumes only for players without premium.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isPremium) {
			if (adView != null) {
				adView.resume();
			}
		}
		
		// -1 means no "PUAN" extra; removing it keeps a later resume from counting the same points
		// again.
		int pointsEarned = this.getIntent().getIntExtra("PUAN", -1);
		this.getIntent().removeExtra("PUAN");

		// Any returned value of 0 or more may show an interstitial, while only a positive value
		// adds points.
		if (pointsEarned > -1) {
			if (pointsEarned > 0) {
				rewardPoints(pointsEarned);
			}

			// display ad if player didn't purchase premium
			if (!isPremium && isOnline()) {
				if (adsInitialized) {
					showInterstitial();
				} else {
					setupAds();
				}
			}
		}
	}

	/**
	 * Offline, or after a return that asked for the login screen, the login screen is shown;
	 * otherwise it connects unless the player signed out.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (isOnline()) {
			if (returnToLogin) {
				showScreen(R.id.screen_login);
			} else {
				// start the sign in flow
				if (!startupSignInDone && !signedOut) {
					gamesClient.connect();
				}
			}
		} else {
			showScreen(R.id.screen_login);
		}
	}

	/**
	 * Leaving during a round counts as giving it up, like a timeout, before the client
	 * disconnects.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (currentScreen == R.id.screen_oyun) {
			handler.removeCallbacks(countdownTask);
			checkRemainingLetters();
			finishRound(false);
		}
		if (gamesClient.isConnected()) {
			gamesClient.disconnect();
		}
	}

	/**
	 * A round won is worth 100, 150 or 250 by round; for example winners 1, 2, 1 give player 1 350
	 * points and player 2 150 points.
	 */
	private int scoreFor(int p) {
		int score = 0;
		if (matchState.winner1 == p) {
			score += 100;
		}
		if (matchState.winner2 == p) {
			score += 150;
		}
		if (matchState.winner3 == p) {
			score += 250;
		}
		return score;
	}

	/**
	 * Applies three fonts from the assets to the fixed set of labels and buttons on every screen.
	 */
	private void applyFonts() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "arnold.ttf");
		Typeface tf_roboto = Typeface.createFromAsset(getAssets(),
				"robotoregular.ttf");
		Typeface tf_robotobold = Typeface.createFromAsset(getAssets(),
				"robotobold.ttf");

		((TextView) findViewById(R.id.tvLogo)).setTypeface(tf_roboto);
		// Start Screen
		((TextView) findViewById(R.id.tvNewgame)).setTypeface(tf);
		((TextView) findViewById(R.id.tvProfile)).setTypeface(tf);
		((TextView) findViewById(R.id.tvSeninSiran)).setTypeface(tf);
		((TextView) findViewById(R.id.tvOnlarinSirasi)).setTypeface(tf);
		((TextView) findViewById(R.id.tvRakipBekleniyor)).setTypeface(tf);
		((TextView) findViewById(R.id.tvBitenOyunlar)).setTypeface(tf);
		((TextView) findViewById(R.id.tvWait)).setTypeface(tf);
		((TextView) findViewById(R.id.tvVs)).setTypeface(tf);
		((TextView) findViewById(R.id.tvProfileName)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvist1header)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvist2header)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvist3header)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvist1value)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvist2value)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvist3value)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvProfilePuan)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvPlayer1Name)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvPlayer2Name)).setTypeface(tf_roboto);
		// Game Screen
		((TextView) findViewById(R.id.tvSaniye)).setTypeface(tf_robotobold);
		((TextView) findViewById(R.id.tvSonuc)).setTypeface(tf_robotobold);
		((TextView) findViewById(R.id.tvTahminSayisi))
				.setTypeface(tf_robotobold);
		// Result Screen
		((TextView) findViewById(R.id.tvSonucHeader1)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucHeader2)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucHeader3)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucKelime1)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucKelime2)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucKelime3)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucPuan1)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucPuan2)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucPuan3)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucKazanan1)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucKazanan2)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvSonucKazanan3)).setTypeface(tf_roboto);
		// Belt Screen
		((TextView) findViewById(R.id.tvbelts1)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvbelts2)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvbelts3)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvbelts4)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvbelts5)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvbelts6)).setTypeface(tf_roboto);
		((TextView) findViewById(R.id.tvbelts7)).setTypeface(tf_roboto);
		// Language buttons
		((Button) findViewById(R.id.btnEng)).setTypeface(tf_roboto);
		((Button) findViewById(R.id.btnTr)).setTypeface(tf_roboto);
		// Clickable Buttons
		((Button) findViewById(R.id.btnStart1)).setTypeface(tf);
		((Button) findViewById(R.id.btnStart2)).setTypeface(tf);
		((Button) findViewById(R.id.btnBelts)).setTypeface(tf);
		((Button) findViewById(R.id.btnRefresh)).setTypeface(tf);
		((Button) findViewById(R.id.sonucButon1)).setTypeface(tf);
		((Button) findViewById(R.id.sonucButon2)).setTypeface(tf);
		((Button) findViewById(R.id.sonucButon3)).setTypeface(tf);
		((Button) findViewById(R.id.btnJoker1)).setTypeface(tf);
		((Button) findViewById(R.id.btnJoker2)).setTypeface(tf);
		((Button) findViewById(R.id.btnRemoveAds)).setTypeface(tf);
		((Button) findViewById(R.id.btnStartLogin)).setTypeface(tf);
		// Letters
		for (int id : answerTextIds) {
			((TextView) findViewById(id)).setTypeface(tf_robotobold);
		}

	}

	/**
	 * The stored language is selected before the listener is attached.
	 */
	private void setupSpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.spinner);

		String[] languages = getResources().getStringArray(R.array.diller);
		int[] flags = {R.drawable.flag_eng, R.drawable.flag_tr};
		Typeface tf = Typeface.createFromAsset(getAssets(), "robotoregular.ttf");		
		SpinnerAdapter adapter = new SpinnerAdapter(this,flags, languages, tf);
		spinner.setAdapter(adapter);
		spinner.setSelection(getLanguage() - 1);
		spinner.setOnItemSelectedListener(MainActivity.this);
	}

	/**
	 * Initialises the ads SDK, loads the banner, and creates the interstitial, which reloads
	 * itself when closed; adsInitialized then makes later calls only reload.
	 */
	private void setupAds() {
		MobileAds.initialize(this,
				"ca-app-pub-0000000000000000~0000000000");
		loadBanner();
		interstitialAd = new InterstitialAd(this);
		interstitialAd
				.setAdUnitId(getString(R.string.adUnit_inter));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial();
			}
		});
		loadInterstitial();
		adsInitialized = true;
	}

	private void loadBanner() {
		adView = (AdView) findViewById(R.id.adView_sm);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Requests a new interstitial only when none is loading or already loaded.
	 */
	private void loadInterstitial() {
		if (!interstitialAd.isLoading()) {
			if (!interstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		}
	}

	/**
	 * Shows a loaded interstitial, or starts loading one for next time.
	 */
	private void showInterstitial() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else if (interstitialAd != null) {
			loadInterstitial();
		}
	}

	/**
	 * A failure to create the database stops the app with an Error; the rest wires buttons, fonts,
	 * the spinner, the language button alpha, the list sections and the board adapter.
	 */
	private void initDatabase() {
		database = new DatabaseHelper(this);
		try {
			database.createDatabase();
		} catch (IOException e) {
			throw new Error("Database!");
		}
		bindButtons();
		applyFonts();
		setupSpinner();

		if (getLanguage() == 1) {
			findViewById(R.id.btnEng).setAlpha(1f);
			findViewById(R.id.btnTr).setAlpha(0.6f);
		} else {
			findViewById(R.id.btnEng).setAlpha(0.6f);
			findViewById(R.id.btnTr).setAlpha(1f);
		}
		yourTurnList = (LinearLayout) findViewById(R.id.lwSeninSiran);
		theirTurnList = (LinearLayout) findViewById(R.id.lwOnlarinSirasi);
		waitingList = (LinearLayout) findViewById(R.id.lwRakipBekleniyor);
		finishedList = (LinearLayout) findViewById(R.id.lwBitenOyunlar);
		yourTurnSection = (LinearLayout) findViewById(R.id.layoutSeninSiran);
		waitingSection = (LinearLayout) findViewById(R.id.layoutRakipBekleniyor);
		theirTurnSection = (LinearLayout) findViewById(R.id.layoutOnlarinSirasi);
		finishedSection = (LinearLayout) findViewById(R.id.layoutBitenOyunlar);

		ListView boardList = (ListView) findViewById(R.id.lwPano);
		boardList.setEnabled(false);
		boardAdapter = new BoardAdapter(this, rows, Typeface
				.createFromAsset(getAssets(), "robotobold.ttf"));
		boardList.setAdapter(boardAdapter);
	}

	/**
	 * Each keyboard button captures its label text once and passes it to appendLetter.
	 */
	private void bindButtons() {
		findViewById(R.id.btnSignin).setOnClickListener(this);
		findViewById(R.id.btnLeaderboard).setOnClickListener(this);
		findViewById(R.id.btnBelts).setOnClickListener(this);
		findViewById(R.id.btnEng).setOnClickListener(this);
		findViewById(R.id.btnTr).setOnClickListener(this);
		findViewById(R.id.btnSignout).setOnClickListener(this);
		findViewById(R.id.btnRefresh).setOnClickListener(this);
		findViewById(R.id.btnRemoveMatches).setOnClickListener(this);
		findViewById(R.id.sonucButon1).setOnClickListener(this);
		findViewById(R.id.sonucButon2).setOnClickListener(this);
		findViewById(R.id.sonucButon3).setOnClickListener(this);
		findViewById(R.id.btnSil).setOnClickListener(this);
		findViewById(R.id.btnTamam).setOnClickListener(this);
		findViewById(R.id.btnJoker1).setOnClickListener(this);
		findViewById(R.id.btnJoker2).setOnClickListener(this);
		findViewById(R.id.btnRemoveAds).setOnClickListener(this);
		findViewById(R.id.btnStart1).setOnClickListener(this);
		findViewById(R.id.btnStart2).setOnClickListener(this);
		findViewById(R.id.btnStartLogin).setOnClickListener(this);

		for (int i = 0; i < 32; i++) {
			final String ltr = ((Button) findViewById(keyboardButtonIds[i]))
					.getText() + "";
			findViewById(keyboardButtonIds[i]).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							appendLetter(ltr);
						}
					});
		}
	}

	private void showLoginScreen() {
		showScreen(R.id.screen_login);
	}

	/**
	 * Shows exactly one of the six screens and records it in currentScreen.
	 */
	private void showScreen(int screenId) {
		for (int id : screenIds) {
			findViewById(id).setVisibility(screenId == id ? View.VISIBLE : View.GONE);
		}
        currentScreen = screenId;
	}

	private void savePreferenceLanguage(int lang) {
		SharedPreferences sett = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor edt = sett.edit();
		edt.putInt("language", lang);
		edt.apply();
	}

	/**
	 * Stored under "language"; 1 when nothing has been saved yet.
	 */
	private int getLanguage() {
		SharedPreferences sett = getPreferences(MODE_PRIVATE);
		return sett.getInt("language", 1); // English by default
	}

	/**
	 * Adds the earned points to this language's leaderboard score, using 0 when the player has
	 * none yet. Example: 1200 stored plus 45 earned submits 1245. If the load fails, the points
	 * are not submitted; while the client is not connected they wait for the connection.
	 */
	private void rewardPoints(final int amount) {
		final int langIndex = getLanguage() - 1;
		if (gamesClient.isConnected()) {
			Games.Leaderboards
					.loadCurrentPlayerLeaderboardScore(gamesClient,
							leaderboardIds[langIndex], 2, 0)
					.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
						@Override
						public void onResult(Leaderboards.LoadPlayerScoreResult loadScoreResult) {
							if (loadScoreResult != null) {
								if (loadScoreResult.getStatus().getStatusCode() == 0) {
									long playerPoints = 0;
									if (loadScoreResult.getScore() != null) {
										playerPoints = loadScoreResult
												.getScore().getRawScore();
									}
									long extended = amount + playerPoints;
									Games.Leaderboards.submitScore(
											gamesClient,
											leaderboardIds[langIndex],
											extended);
								}
							}
						}
					});
		} else {
			// Points add up while disconnected and are submitted together from onConnected.
			pendingPoints += amount;
		}
	}

	/**
	 * Writes into the box at letterIndex and advances until the last box for the stage.
	 */
	private void appendLetter(String letter) {
		((TextView) findViewById(answerTextIds[letterIndex])).setText(letter);
		if (letterIndex < getLastLetterIndex()) {
			letterIndex += 1;
		}
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Player 1 is the own top-panel belt and player 2 the opponent's; belt indexes run 0 to 7.
	 */
	private void setBeltImage(int player, int belt) {
		if (player == 1) {
			imageManager.loadImage(
					((ImageView) findViewById(R.id.player1Belt)),
					playerBeltDrawables[belt]);
		} else {
			imageManager.loadImage(
					((ImageView) findViewById(R.id.player2Belt)),
					playerBeltDrawables[belt]);
		}

	}

	/**
	 * Builds one row per match; currentMatch and matchState are set for each match because the
	 * helpers used here read them, and matchState is cleared after each built row. Matches with no
	 * data or unreadable data are skipped before any row is added.
	 */
	private void showMatchRows(TurnBasedMatchBuffer matchBuffer) {

		for (TurnBasedMatch match : matchBuffer) {
			View convertView = ((LayoutInflater) getApplicationContext().getSystemService(
			      Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.row, null);

			ImageView imgView = (ImageView) convertView
					.findViewById(R.id.imgRow);

			ImageView imgRowBelt = (ImageView) convertView
					.findViewById(R.id.imgRowBelt);

			ImageView imgRowLang = (ImageView) convertView
					.findViewById(R.id.imgRowLang);

			TextView tvOpponent = (TextView) convertView
					.findViewById(R.id.tvRowName);

			TextView tvMatchId = (TextView) convertView
					.findViewById(R.id.tvRowMacId);

			TextView tvInfo = (TextView) convertView
					.findViewById(R.id.tvRowInfo);

			TextView tvTime = (TextView) convertView
					.findViewById(R.id.tvRowTime);

			TextView tvScore = (TextView) convertView
					.findViewById(R.id.tvRowSkor);

			currentMatch = match;

			tvMatchId.setText(currentMatch.getMatchId());
			int status = currentMatch.getStatus();
			int turnStatus = currentMatch.getTurnStatus();

			if (currentMatch.getData() == null) { // no stored match data
				continue;
			}

			matchState = GameState.fromBytes(currentMatch
					.getData());

			if (matchState == null) { // stored match data could not be read
				continue;
			}

			if (matchState.lang == 1) {
				imgRowLang.setImageResource(R.drawable.flag_eng);
			} else {
				imgRowLang.setImageResource(R.drawable.flag_tr);
			}

			// myPoints is player 1's score and theirPoints player 2's; the order below makes the
			// row text read own score first.
			int myPoints = scoreFor(1);
			int theirPoints = scoreFor(2);

			if (getMyPlayerNumber() == 1) {
				bindOpponent(2, tvOpponent, imgView, imgRowBelt);
				tvScore.setText(myPoints + " - " + theirPoints);
			} else {
				bindOpponent(1, tvOpponent, imgView, imgRowBelt);
				tvScore.setText(theirPoints + " - " + myPoints);
			}

			// Status is checked before turn status, so canceled, expired and complete matches land
			// in the finished list whatever their turn.
			if (status == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING) {
				tvInfo.setText(getRoundLabel());
				tvTime.setText("");
				addRow(waitingList, convertView);
			} else if (status == TurnBasedMatch.MATCH_STATUS_CANCELED) {
				tvInfo.setText(getResultText(myPoints, theirPoints, 1));
				tvTime.setText(getString(R.string.canceled));
				addRow(finishedList, convertView);
			} else if (status == TurnBasedMatch.MATCH_STATUS_EXPIRED) {
				tvInfo.setText(getResultText(myPoints, theirPoints, 2));
				tvTime.setText(getString(R.string.expired));
				addRow(finishedList, convertView);
			} else if (status == TurnBasedMatch.MATCH_STATUS_COMPLETE) {
				tvInfo.setText(getResultText(myPoints, theirPoints, 3));
				tvTime.setText(getString(R.string.finished));
				addRow(finishedList, convertView);
			} else if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
				tvInfo.setText(getRoundLabel());
				tvTime.setText("");
				addRow(yourTurnList, convertView);
			} else if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN) {
				tvInfo.setText(getRoundLabel());
				tvTime.setText("");
				addRow(theirTurnList, convertView);
			}
			matchState = null;
		}
	}

	/**
	 * Shows the result screen; next round is enabled only on this player's turn and quit is
	 * enabled, and both are disabled for a canceled, expired or complete match.
	 */
	private void showMatchScreen(boolean myTurn) {

		lastTurnWasMine = myTurn;
		findViewById(R.id.sonucButon3).setEnabled(myTurn);
		findViewById(R.id.sonucButon2).setEnabled(true);

		boolean finished = false;
		switch (currentMatch.getStatus()) {
		case TurnBasedMatch.MATCH_STATUS_CANCELED:
		case TurnBasedMatch.MATCH_STATUS_EXPIRED:
		case TurnBasedMatch.MATCH_STATUS_COMPLETE:
			finished = true;
			findViewById(R.id.sonucButon3).setEnabled(false);
			findViewById(R.id.sonucButon2).setEnabled(false);
			break;
		}

		// The opponent panel is rebuilt only when arriving from another screen.
		if (currentScreen != R.id.screen_sonuc)
			updateOpponentView();

		resetWordViews(finished);
		showScreen(R.id.screen_sonuc);
	}

	/**
	 * Returns the participant id that is not this player's, or null unless the match has exactly
	 * two participants.
	 */
	private String getOpponentId(TurnBasedMatch match) {
		String opponentID;
		ArrayList<String> participantIds = match.getParticipantIds();

		if (participantIds.size() != 2) {
			opponentID = null;
		} else {
			String myId = match.getParticipantId(Games.o.a(gamesClient));

			// Get just one element that is not me!
			if (participantIds.get(0).equals(myId))
				opponentID = participantIds.get(1);
			else
				opponentID = participantIds.get(0);
		}
		return opponentID;
	}

	private void showScore(int playerPoints) {
		((TextView) findViewById(R.id.tvProfilePuan))
				.setText(String.valueOf(playerPoints));
	}

	/**
	 * Player slot 1 or 2 is mapped to the top-panel name: the own name is in tvPlayer1Name and the
	 * opponent's in tvPlayer2Name.
	 */
	private String getPlayerNameBy(int player) {
		String playerName = "";
		if (player == 1) {
			if (getMyPlayerNumber() == 1) {
				playerName = ((TextView) findViewById(R.id.tvPlayer1Name))
						.getText().toString();
			} else {
				playerName = ((TextView) findViewById(R.id.tvPlayer2Name))
						.getText().toString();
			}
		} else {
			if (getMyPlayerNumber() == 1) {
				playerName = ((TextView) findViewById(R.id.tvPlayer2Name))
						.getText().toString();
			} else {
				playerName = ((TextView) findViewById(R.id.tvPlayer1Name))
						.getText().toString();
			}
		}
		return playerName;
	}

	/**
	 * Derives the stage from which round winners are set and fills the three word and winner
	 * cells; a winner of 3 shows "X". For example, winner1 = 2 and winner2 = 0 give stage 2 with
	 * the first word and its winner shown.
	 */
	private void resetWordViews(boolean finished) {

		stage = 1;
		((TextView) findViewById(R.id.tvSonucKelime1)).setText("?");
		((TextView) findViewById(R.id.tvSonucKelime2)).setText("-");
		((TextView) findViewById(R.id.tvSonucKelime3)).setText("-");
		((TextView) findViewById(R.id.tvSonucKazanan1)).setText("-");
		((TextView) findViewById(R.id.tvSonucKazanan2)).setText("-");
		((TextView) findViewById(R.id.tvSonucKazanan3)).setText("-");
		((TextView) findViewById(R.id.tvSonuc)).setText("");

		if (matchState.winner1 != 0) {
			// enable second word

			stage = 2;
			((TextView) findViewById(R.id.tvSonucKelime1)).setText(matchState.word1);
			if (matchState.winner1 == 3) {
				((TextView) findViewById(R.id.tvSonucKazanan1)).setText("X");
			} else {
				((TextView) findViewById(R.id.tvSonucKazanan1)).setText(getPlayerNameBy(matchState.winner1));
			}

			if (matchState.winner2 == 0) {
				((TextView) findViewById(R.id.tvSonucKelime2)).setText("?");
			} else {
				// enable third word

				stage = 3;
				((TextView) findViewById(R.id.tvSonucKelime2)).setText(matchState.word2);
				if (matchState.winner2 == 3) {
					((TextView) findViewById(R.id.tvSonucKazanan2)).setText("X");
				} else {
					((TextView) findViewById(R.id.tvSonucKazanan2)).setText(getPlayerNameBy(matchState.winner2));
				}

				if (matchState.winner3 == 0) {
					((TextView) findViewById(R.id.tvSonucKelime3)).setText("?");
					// With the first two rounds decided, the pending third word is played with
					// singleGuess set, so resetBoard gives one guess.
					matchState.singleGuess = true;
				} else {
					// show third word

					stage = 4;
					((TextView) findViewById(R.id.tvSonucKelime3)).setText(matchState.word3);
					if (matchState.winner3 == 3) {
						((TextView) findViewById(R.id.tvSonucKazanan3)).setText("X");
					} else {
						((TextView) findViewById(R.id.tvSonucKazanan3)).setText(getPlayerNameBy(matchState.winner3));
					}

					findViewById(R.id.sonucButon3).setEnabled(false);
					findViewById(R.id.sonucButon2).setEnabled(false);
					finished = true;
				}
			}
		}
		if (finished) {
			// The final text is judged with compareScores from this player's side.
			int who = compareScores(scoreFor(1), scoreFor(2));
			switch (who) {
			case 0:
				((TextView) findViewById(R.id.tvSonuc))
						.setText(getString(R.string.berabere));
				break;
			case 1:
				((TextView) findViewById(R.id.tvSonuc))
						.setText(getString(R.string.kazandiniz));
				break;
			case 2:
				((TextView) findViewById(R.id.tvSonuc))
						.setText(getString(R.string.kaybettiniz));
				break;
			}
		}

	}

	/**
	 * Takes belts 1 to 7 and indexes both arrays with belt - 1.
	 */
	private void showBelt(int belt) {
		imageManager.loadImage(
				((ImageView) findViewById(R.id.imgProfileBelt)),
				profileBeltDrawables[belt - 1]);
		((TextView) findViewById(R.id.tvProfileBelt))
				.setText(getString(beltNames[belt - 1]));
	}

	/**
	 * Finishes the match on the server without a callback.
	 */
	private void finishMatch(TurnBasedMatch match) {
		Games.TurnBasedMultiplayer.finishMatch(gamesClient, match.getMatchId());
	}

	/**
	 * A win stores this player's number as the round winner and a currentRow of 6 stores 3; any
	 * other loss shows the result screen and passes the turn with singleGuess set, so the opponent
	 * plays the same word with one guess.
	 */
	private void finishRound(boolean hasWon) {
		handler.removeCallbacks(countdownTask);
		// Back or leaving during a reveal ends the round here, so the reveal must not end it again.
		handler.removeCallbacks(revealTask);
		findViewById(R.id.btnTamam).setEnabled(true);
		if (hasWon) {
			sendTurnResult(getMyPlayerNumber());
		} else if (currentRow == 6) {
			sendTurnResult(3);
		} else {
			showMatchScreen(false);
			submitMatchTurn(false);
		}
		if (!isPremium) {
			showInterstitial();
		}

	}

	/**
	 * For example stage 1 gives 4, so positions 0 to 4 form a five-letter word.
	 */
	private int getLastLetterIndex() {
		return stage + 3;
	}

	/**
	 * Stores the inverse of the argument as singleGuess, hands the turn to the opponent and
	 * reopens the match from the callback; matchState is cleared right away, before that callback.
	 */
	private void submitMatchTurn(boolean singleGuess) {
		matchState.singleGuess = !singleGuess;
		String nextParticipantID = getOpponentId(currentMatch);
		Games.TurnBasedMultiplayer.takeTurn(gamesClient,
				currentMatch.getMatchId(), matchState.toBytes(), nextParticipantID)
				.setResultCallback(new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {

					@Override
					public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
						MainActivity.this.onMatchUpdated(result);
					}
				});
		matchState = null;
	}

	/**
	 * Clears the round progress and records the winner of the current stage. In round 1 player 1
	 * hands the turn over while player 2 keeps it; round 2 is the reverse; round 3 saves and
	 * finishes the match.
	 */
	private void sendTurnResult(int winner) {
		resetProgress();
		switch (stage) {
		case 1:
			matchState.winner1 = winner;
			if (getMyPlayerNumber() == 1) {
				showMatchScreen(false);
				submitMatchTurn(true);
			} else {
				pushMatchData();
				showMatchScreen(true);

			}
			break;
		case 2:
			matchState.winner2 = winner;
			if (getMyPlayerNumber() == 2) {
				showMatchScreen(false);
				submitMatchTurn(true);
			} else {
				pushMatchData();
				showMatchScreen(true);
			}
			break;
		case 3:
			matchState.winner3 = winner;
			showMatchScreen(false);
			pushMatchData();
			finishMatch(currentMatch);
			break;
		case 4:
			break;
		}
	}

	/**
	 * Marks the first position holding the letter whose state is 0 (to 2) or 3 (to 4) and reports
	 * whether one was marked. For example, with the word ABCAD and position 0 known, a wrong A
	 * elsewhere marks position 3 and returns true, while a second A in the same guess finds
	 * nothing and returns false.
	 */
	private boolean markLetter(String letter) {
		boolean found = false;
		if (Arrays.asList(answerLetters).contains(letter)) {
			// letter is in the word: mark the first unmarked position
			for (int j = 0; j <= getLastLetterIndex(); j++) {
				if (letter.equals(answerLetters[j])) {
					if (letterStates[j] == 0) {
						letterStates[j] = 2;
						found = true;
						break;
					} else if (letterStates[j] == 3) {
						letterStates[j] = 4;
						found = true;
						break;
					}
				} else if (j == getLastLetterIndex()) {
					found = false;
				}
			}
		} else {
			found = false;
		}
		return found;
	}

	/**
	 * Disables the given joker button and dims it to half alpha.
	 */
	private void disableJoker(int joker) {
		if (joker == 1) {
			findViewById(R.id.btnJoker1).setEnabled(false);
			findViewById(R.id.btnJoker1).setAlpha(0.5f);
		} else {
			findViewById(R.id.btnJoker2).setEnabled(false);
			findViewById(R.id.btnJoker2).setAlpha(0.5f);
		}
	}

	/**
	 * Enables the given joker button at full alpha.
	 */
	private void enableJoker(int joker) {
		if (joker == 1) {
			findViewById(R.id.btnJoker1).setEnabled(true);
			findViewById(R.id.btnJoker1).setAlpha(1f);
		} else {
			findViewById(R.id.btnJoker2).setEnabled(true);
			findViewById(R.id.btnJoker2).setAlpha(1f);
		}
	}

	/**
	 * Loads one match by id and hands it to onMatchFetched.
	 */
	private void loadMatchById(String id) {
		Games.TurnBasedMultiplayer.loadMatch(gamesClient, id)
				.setResultCallback(new ResultCallback<TurnBasedMultiplayer.LoadMatchResult>() {
					@Override
					public void onResult(TurnBasedMultiplayer.LoadMatchResult result) {
						MainActivity.this.onMatchFetched(result);
					}
				});
	}

	/**
	 * Rows 0 to 5 map to guess1 to guess6; any other row stores nothing.
	 */
	private void saveCurrentWord(String val) {
		switch (currentRow) {
		case 0:
			matchState.guess1 = val;
			break;
		case 1:
			matchState.guess2 = val;
			break;
		case 2:
			matchState.guess3 = val;
			break;
		case 3:
			matchState.guess4 = val;
			break;
		case 4:
			matchState.guess5 = val;
			break;
		case 5:
			matchState.guess6 = val;
			break;
		}
	}

	/**
	 * Copies each character into answerLetters; positions past the word's length keep the values
	 * resetBoard left.
	 */
	private void fillAnswer(String word) {
		for (int j = 0; j < word.length(); j++) {
			answerLetters[j] = String.valueOf(word.charAt(j));

		}
	}

	/**
	 * Row being typed, shared by the board helpers; loadRows sets it to the last filled guess and
	 * advanceRow moves it on, so it is -1 before the first guess and becomes 0.
	 */
	private static int currentRow;

}
