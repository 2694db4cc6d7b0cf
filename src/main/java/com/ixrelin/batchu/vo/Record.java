/*
 * Plain pair of a string id and a long amount. The fields are package-private, so code in the same
 * package can bypass the accessors.
 */
package com.ixrelin.batchu.vo;

public class Record {

	String id;
	long amount;

	public String getId() {
		return id;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getAmount() {
		return amount;
	}

}
