package com.ixrelin.batchu.vo;

/**
 * Natural order is by id alone and is case-sensitive, so every compared Option needs an id set.
 */
public class Option implements Comparable {
	private String id;
	private String answer;
	private String fullWord;
	private String image;
	private boolean passed;
	private boolean preload;

	public int compareById(Option other) {
		// A null id on either side throws NullPointerException. Uppercase sorts before
		// lowercase, so "Zed" comes before "abc".
		return id.compareTo(other.id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setPreload(boolean preload) {
		this.preload = preload;
	}

	public String getFullWord() {
		return fullWord;
	}

	public void setFullWord(String fullWord) {
		this.fullWord = fullWord;
	}

	@Override
	public int compareTo(Object other) {
		// Throws ClassCastException when the argument is not an Option.
		return compareById((Option) other);
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isPreload() {
		return preload;
	}

}
