/*
 * Loads the next page of challenge matches when the list is scrolled to its end. It shares page,
 * hasMore, idle and matchType with the activity and with its tab listeners.
 */
package com.ixrelin.batchu;

import android.widget.AbsListView;

class ChallengeScrollListener implements AbsListView.OnScrollListener {

    final ListMatchChallengeActivity activity;

    ChallengeScrollListener(ListMatchChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // The load needs the final adapter row to be visible and its bottom to lie within the
            // list's height, so a last row that is only partly shown does not start a load.
            if (activity.listView.getLastVisiblePosition() == activity.listView.getAdapter().getCount() - 1 && activity.listView.getChildAt(activity.listView.getChildCount() - 1).getBottom() <= activity.listView.getHeight()) {
                // hasMore stops paging, and so does a page still in flight (idle false);
                // matchType, set by the tabs, picks the list.
                if (activity.hasMore && activity.idle) {
                    activity.page++;
                    activity.loadMatches(activity.matchType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
