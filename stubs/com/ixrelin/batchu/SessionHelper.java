// Stand-in for the session hooks of the ad-pacing service (not rebuilt here): nothing in the app reads
// them back, so each event is only logged.
package com.ixrelin.batchu;

import android.util.Log;

public class SessionHelper {
    private static final String TAG = "SessionHelper";

    public static void reset() {
        Log.i(TAG, "reset");
    }

    public static void notifyCorrect() {
        Log.i(TAG, "correct");
    }

    public static void notifyWrong() {
        Log.i(TAG, "wrong");
    }
}
