// Stand-in for the hooks of the ad-pacing service (not rebuilt here): nothing in the app reads them back,
// so each event is only logged.
package com.ixrelin.batchu;

import android.util.Log;

public class AdManager {
    private static final String TAG = "AdManager";

    public static void onAnswerCorrect() {
        Log.i(TAG, "answer correct");
    }

    public static void onNextQuestion() {
        Log.i(TAG, "next question");
    }

    public static void onWinShown() {
        Log.i(TAG, "win shown");
    }
}
