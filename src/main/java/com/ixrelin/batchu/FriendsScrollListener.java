package com.ixrelin.batchu;

import android.widget.AbsListView;

class FriendsScrollListener implements AbsListView.OnScrollListener {
    final FriendsListActivity activity;

    FriendsScrollListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// The next page loads only when the last item is visible and its bottom fits inside the
    	// list.
    	if (activity.playerList.getLastVisiblePosition() == activity.playerList.getAdapter().getCount() -1 && activity.playerList.getChildAt(activity.playerList.getChildCount() - 1).getBottom() <= activity.playerList.getHeight()) {
    		// endReached stops paging, and so does a page still in flight (its progress dialog
    		// shows); the page is bumped before the load.
    		if(!activity.endReached && !activity.progressDialog.isShowing()) {
	    		activity.page ++;
	    		activity.loadPlayers();
    		}
    	}
    }
}
