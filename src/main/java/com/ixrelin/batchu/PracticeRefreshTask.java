/*
 * Runnable that moves the practice screen on to its win screen when it runs.
 */
package com.ixrelin.batchu;

class PracticeRefreshTask implements Runnable {
    final PracticeActivity activity;

    PracticeRefreshTask(PracticeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.goToWinScreen();
    }
}
