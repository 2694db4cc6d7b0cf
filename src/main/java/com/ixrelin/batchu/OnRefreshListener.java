/*
 * Callback that the tip dialog calls after OK has stored the remember choice.
 */
package com.ixrelin.batchu;

public interface OnRefreshListener {
	
	public void refresh();
}
