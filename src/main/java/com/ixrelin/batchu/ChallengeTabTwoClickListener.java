/*
 * Does the same as the first tab, but for match type 2. It highlights the second tab, greys the
 * first, clears the matches, restarts at page 1 and loads.
 */
package com.ixrelin.batchu;

import android.view.View;

class ChallengeTabTwoClickListener implements View.OnClickListener {

    final ListMatchChallengeActivity activity;

    ChallengeTabTwoClickListener(ListMatchChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.otherMatchButton.setTextColor(activity.getApplication().getResources().getColor(R.color.white));
        activity.myMatchButton.setTextColor(activity.getApplication().getResources().getColor(R.color.gray));
        // The other tab's rows are dropped before the first page of this tab is requested.
        activity.matches.clear();
        activity.matchType = 2;
        activity.page = 1;
        activity.hasMore = true;
        activity.loadMatches(activity.matchType);
    }

}
