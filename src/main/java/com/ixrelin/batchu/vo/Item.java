package com.ixrelin.batchu.vo;

/**
 * Plain holder for one item. count and price are stored as given, with no range check.
 */
public class Item {
	private String label;
	private String code;
	private int count;
	private int price;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
