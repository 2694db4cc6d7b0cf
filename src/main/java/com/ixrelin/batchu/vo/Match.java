package com.ixrelin.batchu.vo;

/**
 * Mutable holder for a match. The players stay null, and the scores, round and turn stay 0, until
 * their setters run.
 */
public class Match {

	private PlayerObject firstPlayer;
	private PlayerObject secondPlayer;
	private int scoreOne;
	private int scoreTwo;
	private int round;
	private int turn;

	public PlayerObject getFirstPlayer() {
		return firstPlayer;
	}

	public void setFirstPlayer(PlayerObject firstPlayer) {
		this.firstPlayer = firstPlayer;
	}

	public void setScoreOne(int scoreOne) {
		this.scoreOne = scoreOne;
	}

	public PlayerObject getSecondPlayer() {
		return secondPlayer;
	}

	public void setSecondPlayer(PlayerObject secondPlayer) {
		this.secondPlayer = secondPlayer;
	}

	public void setScoreTwo(int scoreTwo) {
		this.scoreTwo = scoreTwo;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public void setTurn(int turn) {
		this.turn = turn;
	}

}
