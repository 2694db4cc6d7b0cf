/*
 * Click handler bound to one letter position: each click calls the activity's pickLetter with the
 * index fixed at construction.
 */
package com.ixrelin.batchu;

import android.view.View;

class ChallengeActionClickListener implements View.OnClickListener {

	final ChallengeActivity activity;
	private final int index;

	ChallengeActionClickListener(final ChallengeActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		activity.pickLetter(index);
	}
}
