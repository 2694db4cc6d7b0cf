package com.ixrelin.batchu;

import android.view.View;

/**
 * Gives back the letter of the answer slot whose index was fixed at creation (removeLetterAt).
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
