/*
 * Selects the second leaderboard tab. It loads the board of type GameConstants.typeTwo, then
 * colours the middle button white and the outer two dark orange.
 */
package com.ixrelin.batchu;

import android.view.View;

import com.ixrelin.batchu.vo.GameConstants;

import ui.MyButtonBold;

class LeaderBoardTabTwoClickListener implements View.OnClickListener{
	
	final LeaderBoardActivity activity;
	private final MyButtonBold tabOneButton, tabTwoButton, tabThreeButton;

	LeaderBoardTabTwoClickListener(LeaderBoardActivity activity, MyButtonBold tabOneButton, MyButtonBold tabTwoButton, MyButtonBold tabThreeButton) {
		this.activity = activity;
		this.tabOneButton = tabOneButton;
		this.tabTwoButton = tabTwoButton;
		this.tabThreeButton = tabThreeButton;
	}

	@Override
	public void onClick(View v) {
		activity.loadLeaderboard(GameConstants.typeTwo);
        // White marks the selected tab and dark orange the others; the sibling tab listeners use
        // the same scheme.
        tabOneButton.setTextColor(activity.getApplication().getResources().getColor(R.color.orange_dark));
        tabTwoButton.setTextColor(activity.getApplication().getResources().getColor(R.color.white));
        tabThreeButton.setTextColor(activity.getApplication().getResources().getColor(R.color.orange_dark));
	}

}
