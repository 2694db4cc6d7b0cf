/*
 * Runnable on the win screen that may show an interstitial, depending on a random number.
 */
package com.ixrelin.batchu;

import com.ixrelin.batchu.util.StringUtil;

class WinRandomRunnable implements Runnable{

	final WinActivity activity;

    WinRandomRunnable(WinActivity activity) {
        this.activity = activity;
    }

    public void run() {
    	int rand = StringUtil.randomInt(10);
    	// The interstitial shows only when the value from StringUtil.randomInt(10) is divisible by
    	// 3.
    	if(rand % 3 == 0) {
    		activity.showInterstitial();
    	}
    }
}
