// Stand-in for Google Mobile Ads' interstitial ad (an ad service, not rebuilt here): it never loads an ad,
// shows nothing and logs what it is asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "AdsStandIn";

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        Log.i(TAG, "ad unit " + unitId);
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "interstitial requested");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i(TAG, "interstitial shown");
    }
}
