/*
 * Click handler on the pass screen; each click has ChallengePassActivity move on by calling
 * nextQuestion.
 */
package com.ixrelin.batchu;

import android.view.View;

class ChallengePassClickListener implements View.OnClickListener {

	final ChallengePassActivity activity;
	
	ChallengePassClickListener(final ChallengePassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view) {
		activity.nextQuestion();
	}
}
