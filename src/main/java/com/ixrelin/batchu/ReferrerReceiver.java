/*
 * Reads the Play Store install referrer broadcast and stores, through AppConfig, a partner id and
 * a referral code taken from its utm_content parameter. RegisterActivity later sends both values
 * with sign-up.
 */
package com.ixrelin.batchu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixrelin.batchu.util.AppConfig;

import java.net.URLDecoder;

public class ReferrerReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        String partner = null;
        String ref = null;
        String action = intent.getAction();
        if (action != null && TextUtils.equals(action,"com.android.vending.INSTALL_REFERRER")) {
            try {
                String referrer =URLDecoder.decode(intent.getStringExtra("referrer"),"UTF-8");
                for (String value : referrer.split("&")) {
                    if (value.startsWith("utm_content=")) {
                        ref = value.substring("utm_content=".length());
                        // A value with exactly one dash splits in two: utm_content=p7-abc gives
                        // partner p7 and ref abc. A value of abc or a-b-c keeps the whole value as
                        // ref and leaves partner null, so no partner is saved.
                        String[] p = ref.split("-");
                        if (p.length == 2) {
                            partner = p[0];
                            ref = p[1];
                        }

                        if (partner != null) AppConfig.setPartnerId(context, partner);
                        if (ref != null) AppConfig.setRefCode(context, ref);

                        Log.i("ReferrerReceiver", "Partner=" + (partner == null?"NULL":partner));
                        Log.i("ReferrerReceiver", "Refcode=" + (ref == null?"NULL":ref));
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure while decoding or parsing is only printed, and the broadcast is
                // otherwise ignored.
                e.printStackTrace();
            }

        }
    }
}
