/*
 * Each click calls the challenge activity's requestHelp; this listener does not call goBack or
 * navigate back.
 */
package com.ixrelin.batchu;

import android.view.View;

class ChallengeBackListener implements View.OnClickListener {

	final ChallengeActivity activity;

	ChallengeBackListener(final ChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.requestHelp();
	}
}
