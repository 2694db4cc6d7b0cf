/*
 * Click handler for one answer position; each click calls removeLetterAt on the challenge activity
 * with the index given at construction.
 */
package com.ixrelin.batchu;

import android.view.View;

class ChallengeAnswerClickListener implements View.OnClickListener {

	final ChallengeActivity activity;
	private final int index;

	ChallengeAnswerClickListener(final ChallengeActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(final View view) {
		activity.removeLetterAt(index);
	}
}
