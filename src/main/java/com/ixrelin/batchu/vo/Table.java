package com.ixrelin.batchu.vo;

/**
 * Mutable holder for one table. The players stay null, and round, turn and timeLeft stay 0, until
 * set. Setters store values as given.
 */
public class Table {

	private int round;
	private int turn;
	private String title;
	private PlayerObject playerOne;
	private PlayerObject playerTwo;
	private int timeLeft;

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setPlayerOne(PlayerObject playerOne) {
		this.playerOne = playerOne;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public int getTurn() {
		return turn;
	}

	public void setPlayerTwo(PlayerObject playerTwo) {
		this.playerTwo = playerTwo;
	}

	public void setTurn(int turn) {
		this.turn = turn;
	}

	public int getRound() {
		return round;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public String getTitle() {
		return title;
	}

	public PlayerObject getPlayerOne() {
		return playerOne;
	}

	public PlayerObject getPlayerTwo() {
		return playerTwo;
	}

}
