package com.ixrelin.batchu;

import android.view.View;

/**
 * Removes the letter at the option index fixed at creation.
 */
class PracticeOptionOneClickListener implements View.OnClickListener{

	final PracticeActivity activity;
	private final int option;
	
	PracticeOptionOneClickListener (PracticeActivity activity, int option) {
		this.activity = activity;
		this.option = option;
	}
	
	@Override
	public void onClick(View v) {
		activity.onLetterClicked(this.option);
	}

}
