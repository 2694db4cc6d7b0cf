package com.ixrelin.batchu.vo;

import java.util.HashMap;

/**
 * Keeps the given map itself, so later changes to it show through getAttributes.
 */
public class Registry {
	private HashMap attributes;
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAttributes(HashMap attributes) {
		this.attributes = attributes;
	}

	public HashMap getAttributes() {
		return attributes;
	}

}
