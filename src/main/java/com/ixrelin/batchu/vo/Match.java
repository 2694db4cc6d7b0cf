package com.ixrelin.batchu.vo;

/**
 * Mutable holder for a match. The players stay null, and the id, status, winner and winAmount
 * stay 0, until their setters run.
 */
public class Match {

	private PlayerObject firstPlayer;
	private PlayerObject secondPlayer;
	private int id;
	private int status;
	private int winner;
	private int winAmount;

	public PlayerObject getFirstPlayer() {
		return firstPlayer;
	}

	public void setFirstPlayer(PlayerObject firstPlayer) {
		this.firstPlayer = firstPlayer;
	}

	public void setId(int id) {
		this.id = id;
	}

	public PlayerObject getSecondPlayer() {
		return secondPlayer;
	}

	public void setSecondPlayer(PlayerObject secondPlayer) {
		this.secondPlayer = secondPlayer;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setWinner(int winner) {
		this.winner = winner;
	}

	public void setWinAmount(int winAmount) {
		this.winAmount = winAmount;
	}

}
