package com.ixrelin.batchu;

import android.view.View;

import com.ixrelin.batchu.vo.GameConstants;

import ui.MyButtonBold;

/**
 * Second opponent tab: tabOthers, backed by the others list.
 */
class OpponentTabTwoClickListener implements View.OnClickListener {
	final ListOpponetActivity activity;
	private final MyButtonBold allButton, otherButton;

	OpponentTabTwoClickListener(ListOpponetActivity activity,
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
		// tabType is set before the load, so later scrolling pages the others list; the list, its
		// page and end flag, and the search text are reset.
		activity.tabType = GameConstants.tabOthers;
		activity.others.clear();
		activity.otherPage = 1;
		activity.othersEnd = false;
		activity.searchInput.setText("");
		activity.loadOpponents(GameConstants.tabOthers);
	}
}
