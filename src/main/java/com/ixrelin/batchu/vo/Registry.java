/*
 * Pairs a request id with a raw HashMap of attributes. The map is kept and returned as the same
 * reference, so changes made through either side are shared.
 */
package com.ixrelin.batchu.vo;

import java.util.HashMap;

public class Registry {
	private HashMap attributes;
	private int requestId;

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setAttributes(HashMap attributes) {
		this.attributes = attributes;
	}

	public HashMap getAttributes() {
		return attributes;
	}

}
