/*
 * Static wrappers that read and write single preference values, each call fetching the shared
 * preferences by name. Reads return a fixed default for a missing key. Writes commit
 * synchronously, so the value is on disk before the method returns.
 */
package com.ixrelin.batchu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * All values live in the "batchu_online" preferences file, opened in private mode.
 */
public class PrefsHelper {
    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("batchu_online", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(Context ctx) {
        return getPrefs(ctx).edit();
    }

    /**
     * Missing keys read as 0 here, -1 from getLong and null from getString, so callers cannot tell
     * a stored 0 or -1 from an absent key.
     */
    public static int getInt(Context ctx, String name) {
        return getPrefs(ctx).getInt(name, 0);
    }

    public static long getLong(Context ctx, String name) {
        return getPrefs(ctx).getLong(name, -1);
    }

    public static String getString(Context ctx, String name) {
        return getPrefs(ctx).getString(name, null);
    }

    public static boolean getBooleanOrFalse(Context ctx, String name) {
        return getPrefs(ctx).getBoolean(name, false);
    }


    /**
     * Returns the caller's value when the key is absent, unlike getBooleanOrFalse.
     */
    public static boolean getBoolean(Context ctx, String name, boolean value) {
        return getPrefs(ctx).getBoolean(name, value);
    }


    public static void putInt(Context ctx, String name, int value) {
        SharedPreferences.Editor editor = edit(ctx);
        editor.putInt(name, value);
        editor.commit();
    }

    public static void putLong(Context ctx, String name, long value) {
        // Logs every key and value at verbose level before storing.
        Log.v("DBHelper", "saveDataLong-->Key=" + name + ",Value:" + value);
        SharedPreferences.Editor editor = edit(ctx);
        editor.putLong(name, value);
        editor.commit();
    }


    /**
     * A null value removes the key, so getString returns null again.
     */
    public static void putString(Context ctx, String name, String value) {
        SharedPreferences.Editor editor = edit(ctx);
        editor.putString(name, value);
        editor.commit();
    }


    public static void putBoolean(Context ctx, String name, boolean value) {
        SharedPreferences.Editor editor = edit(ctx);
        editor.putBoolean(name, value);
        editor.commit();
    }


}
