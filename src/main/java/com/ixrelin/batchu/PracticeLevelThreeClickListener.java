package com.ixrelin.batchu;

import android.view.View;

/**
 * Gives back the letter of the answer slot whose index was fixed at creation (removeLetterAt).
 */
class PracticeLevelThreeClickListener implements View.OnClickListener{

	final PracticeActivity activity;
	private final int index;
	
	PracticeLevelThreeClickListener (PracticeActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeLetterAt(index);
	}

}
