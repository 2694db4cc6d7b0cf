/*
 * Click handler on the win screen that sends the player back to practice through openPractice.
 */
package com.ixrelin.batchu;

import android.view.View;

class WinButtonClickListener implements View.OnClickListener {
    final WinActivity activity;

    WinButtonClickListener(WinActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openPractice();
    }
}
