package com.ixrelin.batchu;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixrelin.batchu.vo.GameConstants;

class OpponentSearchEditorListener implements TextView.OnEditorActionListener {
	final ListOpponetActivity activity;

	OpponentSearchEditorListener(ListOpponetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the search action is handled; false for others leaves the default behaviour in
		// place.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// Switches to the search tab (tabSearch) and clears old results before the new
			// search, which starts at its first page.
			activity.tabType = GameConstants.tabSearch;
			activity.searched.clear();
			activity.searchPage = 1;
			activity.searchOpponent(activity.searchInput.getText().toString());
			handled = true;
		}
		return handled;
	}
}
