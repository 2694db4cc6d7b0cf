/*
 * Switches the challenge list to match type 1. It highlights the first tab and greys the second,
 * empties the matches, and restarts paging at page 1 before loading.
 */
package com.ixrelin.batchu;

import android.view.View;

class ChallengeTabOneClickListener implements View.OnClickListener {
	final ListMatchChallengeActivity activity;

	ChallengeTabOneClickListener(ListMatchChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.myMatchButton.setTextColor(activity.getApplication()
				.getResources().getColor(R.color.white));
		activity.otherMatchButton.setTextColor(activity.getApplication()
				.getResources().getColor(R.color.gray));
		activity.matches.clear();
		activity.matchType = 1;
		activity.page = 1;
		// Setting hasMore back to true lets the scroll listener page again after an earlier list
		// has ended.
		activity.hasMore = true;
		activity.loadMatches(activity.matchType);
	}

}
