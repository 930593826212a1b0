/*
 * Stores one board row of seven cells, each a letter string and an int state, which the game
 * screen edits and passes to its list adapter. Every cell has its own numbered getter and setter,
 * so callers pick a cell by switching on its index. States start at 0, and the constructor sets
 * only letters.
 */
package com.galsavex.lingo;

public class GuessRow {

	/**
	 * States as the game screen writes them: 0 plain, 1 letter in the right place, 2 letter found
	 * elsewhere in the word.
	 */
	private int state0 = 0;
	private int state1 = 0;
	private int state2 = 0;
	private int state3 = 0;
	private int state4 = 0;
	private int state5 = 0;
	private int state6 = 0;
	/**
	 * One-character strings, or the "" and "." placeholders the game screen writes.
	 */
	private String letter0;
	private String letter1;
	private String letter2;
	private String letter3;
	private String letter4;
	private String letter5;
	private String letter6;

	/**
	 * Goes through the setters in order 0 to 6; states are not parameters and stay 0.
	 */
	public GuessRow(final String letter0, final String letter1,
			final String letter2, final String letter3, final String letter4,
			final String letter5, final String letter6) {

		this.setLetter0(letter0);
		this.setLetter1(letter1);
		this.setLetter2(letter2);
		this.setLetter3(letter3);
		this.setLetter4(letter4);
		this.setLetter5(letter5);
		this.setLetter6(letter6);
	}

	public String getLetter0() {
		return letter0;
	}

	public void setState0(final int newState0) {
		this.state0 = newState0;
	}

	public void setLetter0(final String newLetter0) {
		this.letter0 = newLetter0;
	}

	public String getLetter1() {
		return letter1;
	}

	public void setState1(final int newState1) {
		this.state1 = newState1;
	}

	public void setLetter1(final String newLetter1) {
		this.letter1 = newLetter1;
	}

	public String getLetter2() {
		return letter2;
	}

	public void setState2(final int newState2) {
		this.state2 = newState2;
	}

	public void setLetter2(final String newLetter2) {
		this.letter2 = newLetter2;
	}

	public String getLetter3() {
		return letter3;
	}

	public void setState3(final int newState3) {
		this.state3 = newState3;
	}

	public void setLetter3(final String newLetter3) {
		this.letter3 = newLetter3;
	}

	public String getLetter4() {
		return letter4;
	}

	public void setState4(final int newState4) {
		this.state4 = newState4;
	}

	public void setLetter4(final String newLetter4) {
		this.letter4 = newLetter4;
	}

	public String getLetter5() {
		return letter5;
	}

	public void setState5(final int newState5) {
		this.state5 = newState5;
	}

	public void setLetter5(final String newLetter5) {
		this.letter5 = newLetter5;
	}

	public String getLetter6() {
		return letter6;
	}

	public void setState6(final int newState6) {
		this.state6 = newState6;
	}

	public void setLetter6(final String newLetter6) {
		this.letter6 = newLetter6;
	}

	public int getState0() {
		return state0;
	}

	public int getState1() {
		return state1;
	}

	public int getState2() {
		return state2;
	}

	public int getState3() {
		return state3;
	}

	public int getState4() {
		return state4;
	}

	public int getState5() {
		return state5;
	}

	public int getState6() {
		return state6;
	}

}
