/*
 * Runnable that opens HomeActivity and then finishes the start activity, so pressing back on the
 * home screen does not return to it.
 */
package com.ixrelin.batchu;

import android.content.Intent;

class NavigateToHomeTask implements Runnable {
    final StartActivity activity;

    NavigateToHomeTask(StartActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
