package com.ixrelin.batchu.vo;

/**
 * Mutable holder for one table. The players stay null, and amount, status and id stay 0, until
 * set. Setters store values as given.
 */
public class Table {

	private int amount;
	private int status;
	private String description;
	private PlayerObject playerOne;
	private PlayerObject playerTwo;
	private int id;

	public int getId() {
		return id;
	}

	public void setPlayerOne(PlayerObject playerOne) {
		this.playerOne = playerOne;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setPlayerTwo(PlayerObject playerTwo) {
		this.playerTwo = playerTwo;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getDescription() {
		return description;
	}

	public PlayerObject getPlayerOne() {
		return playerOne;
	}

	public PlayerObject getPlayerTwo() {
		return playerTwo;
	}

}
