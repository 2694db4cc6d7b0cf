/*
 * Adds common attributes to a caller's request map and posts it to the configured server through
 * HttpHelper, returning the raw response text.
 */
package com.ixrelin.batchu.util;

import android.content.Context;
import android.util.Log;

import com.ixrelin.batchu.vo.SettingsStore;

import java.util.HashMap;

public class RequestHelper {

    /**
     * Gọi method send request và trả kết quả
     */
    public static String sendRequest(Context context, int f, HashMap attributes) {
        // The caller's map is changed in place, so these keys remain in it afterwards.
        attributes.put("client", AppConfig.getClientType());
        attributes.put("f", f + "");
        attributes.put("accessKey", AppConfig.getAccessKey(context));

        // Function codes 0 and 1 are sent without user id and session key; for example, f 5 adds
        // uid, and adds sessionKey when one is stored.
        if (f != 1 && f != 0) {
            attributes.put("uid", SettingsStore.getUserId(context) + "");
            if (SettingsStore.getSessionKey(context) != null)
                attributes.put("sessionKey", SettingsStore.getSessionKey(context));
        }
        String response = HttpHelper.request(AppConfig.getServerUrl(context), attributes);
        Log.v("SendRequestHelper:", "URL:" + AppConfig.getServerUrl(context) + "-->f:" + f + "-->Res:" + response);
        return response;
    }

}
