package com.ixrelin.batchu;

import android.view.View;

/**
 * Button handler that asks for a tip.
 */
class PracticeClickListener implements View.OnClickListener {
    final PracticeActivity activity;

    PracticeClickListener(PracticeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.requestHelp();
    }
}
