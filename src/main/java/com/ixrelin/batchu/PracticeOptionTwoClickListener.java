package com.ixrelin.batchu;

import android.view.View;

/**
 * Places the letter of the tile whose index was fixed at creation (onLetterClicked).
 */
class PracticeOptionTwoClickListener implements View.OnClickListener{

	final PracticeActivity activity;
	private final int option;
	
	PracticeOptionTwoClickListener (PracticeActivity activity, int option) {
		this.activity = activity;
		this.option = option;
	}
	
	@Override
	public void onClick(View v) {
		activity.onLetterClicked(this.option);
	}

}
