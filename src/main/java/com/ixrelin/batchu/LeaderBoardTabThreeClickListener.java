/*
 * Selects the third leaderboard tab. It loads the board of type GameConstants.typeFour, then
 * colours the third button white and the first two dark orange.
 */
package com.ixrelin.batchu;

import android.view.View;

import com.ixrelin.batchu.vo.GameConstants;

import ui.MyButtonBold;

class LeaderBoardTabThreeClickListener implements View.OnClickListener{
	
	final LeaderBoardActivity activity;
	private final MyButtonBold tabOneButton, tabTwoButton, tabThreeButton;
	
	LeaderBoardTabThreeClickListener(LeaderBoardActivity activity, MyButtonBold tabOneButton, MyButtonBold tabTwoButton, MyButtonBold tabThreeButton) {
		this.activity = activity;
		this.tabOneButton = tabOneButton;
		this.tabTwoButton = tabTwoButton;
		this.tabThreeButton = tabThreeButton;
	}

	@Override
	public void onClick(View v) {
		activity.loadLeaderboard(GameConstants.typeFour);
        // White marks the selected tab and dark orange the others; the sibling tab listeners use
        // the same scheme.
        tabOneButton.setTextColor(activity.getApplication().getResources().getColor(R.color.orange_dark));
        tabTwoButton.setTextColor(activity.getApplication().getResources().getColor(R.color.orange_dark));
        tabThreeButton.setTextColor(activity.getApplication().getResources().getColor(R.color.white));
	}

}
