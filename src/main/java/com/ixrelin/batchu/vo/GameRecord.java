package com.ixrelin.batchu.vo;

/**
 * Plain holder for one record.
 */
public class GameRecord {
	private String title;
	private String owner;
	private String note;
	private int rank;
	private int count;
	private int size;
	private int score;

	/**
	 * active is a Boolean object, so it stays null until setActive runs, and unboxing getActive()
	 * before then throws NullPointerException.
	 */
	private Boolean active;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Boolean getActive() {
		return active;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getScore() {
		return score;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getOwner() {
		return owner;
	}

	public int getSize() {
		return size;
	}

	public int getCount() {
		return count;
	}

	public String getNote() {
		return note;
	}
}
