/*
 * Click handler for one hint position; each click calls pickLetter with the index fixed at
 * construction, like ChallengeActionClickListener.
 */
package com.ixrelin.batchu;

import android.view.View;

class ChallengeHintClickListener implements View.OnClickListener {

	final ChallengeActivity activity;
	private final int index;

	ChallengeHintClickListener(final ChallengeActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		activity.pickLetter(index);
	}
}
