// Stand-in for Google Mobile Ads' interstitial ad (an ad service, not rebuilt here): it never loads an ad,
// shows nothing and logs what it is asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class g {
    private static final String TAG = "AdsStandIn";

    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
        Log.i(TAG, "ad unit " + unitId);
    }

    /** Loads an ad for the request. */
    public void a(b_2 request) {
        Log.i(TAG, "interstitial requested");
    }

    /** Whether an ad has loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
        Log.i(TAG, "interstitial shown");
    }
}
