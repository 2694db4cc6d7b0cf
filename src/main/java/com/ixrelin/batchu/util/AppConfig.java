/*
 * Holds app-wide settings as public static fields and as entries in PrefsHelper's preferences.
 * loadConfig seeds those entries from the config.txt and ref.txt property files in assets, and the
 * setters and getters read and write the same keys. The server URL and access key come from TDMask
 * instead of preferences. loadConfig should run before the getters are relied on, because stored
 * keys read null until it or a setter writes them.
 */
package com.ixrelin.batchu.util;

import android.content.Context;

import com.ixrelin.mobile.util.TDMask;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {

    /**
     * Public mutable statics: any class can change these at runtime, and changes are not
     * persisted.
     */
    public static long tipPrice = 50L;

    public static String coinName="Xu";

    public static String gemName="Ruby";

    public static boolean premiumEnabled = false;

    public static String getClientType(){
        // Fixed client type that RequestHelper sends as the client attribute.
        return "2";
    }

    public static void loadConfig(Context context) throws IOException {
        Properties properties = new Properties ();
        InputStream config = context.getAssets().open("config.txt");
        properties.load(config);
        config.close();

        // Partner id, access key and ref code are seeded only when no value is stored yet, so a
        // value written by setPartnerId or setRefCode survives relaunches; version and server URL
        // are overwritten on every load.
        if(PrefsHelper.getString(context, "setting.partnerid") ==null){
            PrefsHelper.putString(context, "setting.partnerid", properties.getProperty("partner"));
        }

        // A missing property gives null, which PrefsHelper.putString turns into removal of the
        // key.
        PrefsHelper.putString(context, "setting.version", properties.getProperty("version"));

        if(PrefsHelper.getString(context, "setting.accesskey") ==null){
            PrefsHelper.putString(context, "setting.accesskey", properties.getProperty("accessKey"));
        }

        PrefsHelper.putString(context, "setting.server.normal", properties.getProperty("serverUrl"));

        Properties ref = new Properties ();
        InputStream refFile = context.getAssets().open("ref.txt");
        ref.load(refFile);
        refFile.close();

        if(PrefsHelper.getString(context, "setting.refcode") ==null){
            PrefsHelper.putString(context, "setting.refcode", ref.getProperty("refcode"));
        }


    }

    public static void setRefCode(Context context, String code){
        PrefsHelper.putString(context, "setting.refcode", code);
    }


    public static void setTipRemember(Context context, boolean isRemember){
        PrefsHelper.putBoolean(context, "setting.tip.remember", isRemember);
    }

    public static String getRefCode(Context context){
        return PrefsHelper.getString(context, "setting.refcode");
    }
    public static void setDevice(Context context, String device){
        PrefsHelper.putString(context, "setting.device", device);
    }


    public static void setSound(Context context, boolean isSoundOn){
        PrefsHelper.putBoolean(context, "setting.sound", isSoundOn);
    }

    public static String getServerUrl(Context context){
        return TDMask.getNormalAdd();
    }
    public static void setPartnerId(Context context, String partnerId){
        PrefsHelper.putString(context, "setting.partnerid", partnerId);
    }

    public static String getAccessKey(Context context){
        return TDMask.getAccessKey();
    }

    public static String getDevice(Context context){
        return PrefsHelper.getString(context, "setting.device");
    }

    public static boolean isTipRemembered(Context context){
        return PrefsHelper.getBooleanOrFalse(context, "setting.tip.remember");
    }


    public static String getVersion(Context context){
        return PrefsHelper.getString(context, "setting.version");
    }
    public static String getPartnerId(Context context){
        return PrefsHelper.getString(context, "setting.partnerid");
    }

    public static boolean isSoundOn(Context context){
        // Defaults to true, so sound stays on until setSound(false) is stored.
        return PrefsHelper.getBoolean(context, "setting.sound", true);
    }
}
