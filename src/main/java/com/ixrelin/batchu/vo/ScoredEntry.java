package com.ixrelin.batchu.vo;

/**
 * Natural order is by score ascending. weight, id, title and note play no part in it.
 */
public class ScoredEntry implements Comparable {
	double score;
	String title;
	double weight;
	int id;
	String note;

	public ScoredEntry(int id, double score, double weight, String title) {
		this.id = id;
		this.score = score;
		this.weight = weight;
		this.title = title;
	}

	public double getScore() {
		return score;
	}

	public int compareScore(ScoredEntry other) {
		// Compares with < and > rather than subtraction, so no cast to int is needed. A NaN score
		// compares equal to everything.
		return score > other.score ? 1 : (score < other.score ? -1 : 0);
	}

	public void setNote(String note) {
		this.note = note;
	}

	public double getWeight() {
		return weight;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int compareTo(Object arg0) {
		// Throws ClassCastException when the argument is not a ScoredEntry.
		return compareScore((ScoredEntry) arg0);
	}

	public int getId() {
		return id;
	}

	public String getNote() {
		return note;
	}

}
