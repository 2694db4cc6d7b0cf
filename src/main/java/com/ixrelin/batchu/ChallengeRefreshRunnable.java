package com.ixrelin.batchu;

class ChallengeRefreshRunnable implements Runnable {
	
	final ChallengeActivity activity;

	ChallengeRefreshRunnable(final ChallengeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// answer is read when this runs, not when it is posted.
		activity.submitAnswer(activity.answer);
	}
}
