/*
 * Runnable that submits whatever currentAnswer returns at the moment it runs, not at the moment it
 * was posted.
 */
package com.ixrelin.batchu;

class ChallengeUpdateRunnable implements Runnable {
	
	final ChallengeActivity activity;

	ChallengeUpdateRunnable(final ChallengeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.submitAnswer(activity.currentAnswer());
	}
}
