package com.ixrelin.batchu.vo;

/**
 * Fields are package-private, so other classes in this package can set them directly.
 */
public class Record {

	String name;
	long timestamp;

	public String getName() {
		return name;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTimestamp() {
		return timestamp;
	}

}
