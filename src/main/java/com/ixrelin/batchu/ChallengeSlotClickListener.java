/*
 * Click handler for one slot; each click calls removeLetterAt with the index captured at
 * construction, so every slot needs its own instance.
 */
package com.ixrelin.batchu;

import android.view.View;

class ChallengeSlotClickListener implements View.OnClickListener {

	final ChallengeActivity activity;
	private final int index;

	ChallengeSlotClickListener(final ChallengeActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(final View view) {
		activity.removeLetterAt(index);
	}
}
