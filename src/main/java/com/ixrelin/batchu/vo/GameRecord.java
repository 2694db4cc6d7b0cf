/*
 * Stores one game's data for two players: answers, times and right counts, plus an image and the
 * firstIsMe flag. Accessors store and return values with no checks. The ints start at 0 and the
 * strings at null until their setters run.
 */
package com.ixrelin.batchu.vo;

/**
 * Fields pair up by suffix: answerP1, timeP1 and rightP1 describe one player, and the P2 fields
 * describe the other.
 */
public class GameRecord {
	private String answerP1;
	private String answerP2;
	private String image;
	private int timeP1;
	private int rightP2;
	private int rightP1;
	private int timeP2;

	/**
	 * firstIsMe is a Boolean object, so it stays null until setFirstIsMe runs, and unboxing
	 * getFirstIsMe() before then throws NullPointerException.
	 */
	private Boolean firstIsMe;

	public int getTimeP1() {
		return timeP1;
	}

	public void setTimeP1(int timeP1) {
		this.timeP1 = timeP1;
	}

	public void setFirstIsMe(Boolean firstIsMe) {
		this.firstIsMe = firstIsMe;
	}

	public void setAnswerP1(String answerP1) {
		this.answerP1 = answerP1;
	}

	public Boolean getFirstIsMe() {
		return firstIsMe;
	}

	public void setTimeP2(int timeP2) {
		this.timeP2 = timeP2;
	}

	public void setAnswerP2(String answerP2) {
		this.answerP2 = answerP2;
	}

	public int getTimeP2() {
		return timeP2;
	}

	public void setRightP1(int rightP1) {
		this.rightP1 = rightP1;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAnswerP1() {
		return answerP1;
	}

	public void setRightP2(int rightP2) {
		this.rightP2 = rightP2;
	}

	public String getAnswerP2() {
		return answerP2;
	}

	public int getRightP1() {
		return rightP1;
	}

	public int getRightP2() {
		return rightP2;
	}

	public String getImage() {
		return image;
	}
}
