package com.ixrelin.batchu;

import android.view.View;

/**
 * Passes the level index fixed at creation to onLetterClicked.
 */
class PracticeLevelOneClickListener implements View.OnClickListener{

	final PracticeActivity activity;
	private final int level;
	
	PracticeLevelOneClickListener (PracticeActivity activity, int level) {
		this.activity = activity;
		this.level = level;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeLetterAt(level);
	}

}
