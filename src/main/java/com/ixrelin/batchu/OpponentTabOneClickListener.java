package com.ixrelin.batchu;

import android.view.View;

import com.ixrelin.batchu.vo.GameConstants;

import ui.MyButtonBold;

/**
 * First opponent tab: tabFriends, backed by the friends list.
 */
class OpponentTabOneClickListener implements View.OnClickListener {
	final ListOpponetActivity activity;
	private final MyButtonBold allButton, otherButton;

	OpponentTabOneClickListener(ListOpponetActivity activity,
                                       MyButtonBold allButton, MyButtonBold otherButton) {
		this.activity = activity;
		this.allButton = allButton;
		this.otherButton = otherButton;
	}

	@Override
	public void onClick(View v) {
		allButton.setTextColor(activity.getApplication().getResources()
				.getColor(R.color.white));
		otherButton.setTextColor(activity.getApplication().getResources()
				.getColor(R.color.orange_dark));
		// tabType is set before the load, so later scrolling pages the friends list; the list, its
		// page and end flag, and the search text are reset.
		activity.tabType = GameConstants.tabFriends;
		activity.friends.clear();
		activity.friendsPage = 1;
		activity.friendsEnd = false;
		activity.searchInput.setText("");
		activity.loadOpponents(GameConstants.tabFriends);
	}

}
