package com.ixrelin.batchu;

import android.widget.AbsListView;

import com.ixrelin.batchu.vo.GameConstants;

class OpponentScrollListener implements AbsListView.OnScrollListener {
	final ListOpponetActivity activity;

	OpponentScrollListener(ListOpponetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Paging runs only when the list shows rows, the last item is visible and its bottom fits
		// inside the list, and no request is in flight (while one is, its progress dialog shows).
		if (activity.listView.getChildCount() > 0 && !activity.progressDialog.isShowing()
				&& activity.listView.getLastVisiblePosition() == activity.listView
				.getAdapter().getCount() - 1
				&& activity.listView.getChildAt(
						activity.listView.getChildCount() - 1).getBottom() <= activity.listView
						.getHeight()) {
			// tabType picks the list to page: tabFriends friends, tabOthers others, and any other
			// value the search results.
			if (activity.tabType == GameConstants.tabFriends) {
				if (!activity.friendsEnd) {
					activity.friendsPage++;
					activity.loadOpponents(GameConstants.tabFriends);
				}
			} else if (activity.tabType == GameConstants.tabOthers) {
				if (!activity.othersEnd) {
					activity.otherPage++;
					activity.loadOpponents(GameConstants.tabOthers);
				}
			} else {
				if (!activity.searchEnd) {
					// Search paging repeats the current input text with the next page number.
					activity.searchPage++;
					activity.searchOpponent(activity.searchInput.getText()
							.toString());
				}
			}
		}
	}
}
