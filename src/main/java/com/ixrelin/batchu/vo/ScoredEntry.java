package com.ixrelin.batchu.vo;

/**
 * Natural order is by price ascending. amount, type, number and syntax play no part in it.
 */
public class ScoredEntry implements Comparable {
	double price;
	String number;
	double amount;
	int type;
	String syntax;

	public ScoredEntry(int type, double price, double amount, String number) {
		this.type = type;
		this.price = price;
		this.amount = amount;
		this.number = number;
	}

	public double getPrice() {
		return price;
	}

	public int comparePrice(ScoredEntry other) {
		// Compares with < and > rather than subtraction, so no cast to int is needed. A NaN price
		// compares equal to everything.
		return price > other.price ? 1 : (price < other.price ? -1 : 0);
	}

	public void setSyntax(String syntax) {
		this.syntax = syntax;
	}

	public double getAmount() {
		return amount;
	}

	public String getNumber() {
		return number;
	}

	@Override
	public int compareTo(Object other) {
		// Throws ClassCastException when the argument is not a ScoredEntry.
		return comparePrice((ScoredEntry) other);
	}

	public int getType() {
		return type;
	}

	public String getSyntax() {
		return syntax;
	}

}
