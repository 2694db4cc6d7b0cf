package com.ixrelin.batchu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * All values live in the "batchu_online" preferences file, opened in private mode (0).
 */
public class PrefsHelper {
    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("batchu_online", 0);
    }

    public static SharedPreferences.Editor edit2(Context ctx) {
        return getPrefs(ctx).edit();
    }

    /**
     * Defaults for an absent key: 0 for ints, -1 for longs, null for strings.
     */
    public static int getInt2(Context ctx, String name) {
        return getPrefs(ctx).getInt(name, 0);
    }

    public static long getLong2(Context ctx, String name) {
        return getPrefs(ctx).getLong(name, -1);
    }

    public static String getString2(Context ctx, String name) {
        return getPrefs(ctx).getString(name, null);
    }

    public static boolean getBooleanOrFalse(Context ctx, String name) {
        return getPrefs(ctx).getBoolean(name, false);
    }


    public static boolean getBoolean2(Context ctx, String name, boolean value) {
        return getPrefs(ctx).getBoolean(name, value);
    }


    public static void putInt(Context ctx, String name, int value) {
        SharedPreferences.Editor editor = edit2(ctx);
        editor.putInt(name, value);
        // commit writes synchronously, blocking the caller until the file is saved; the same holds
        // for every put method here.
        editor.commit();
    }

    public static void putLong(Context ctx, String name, long value) {
        Log.v("DBHelper", "saveDataLong-->Key=" + name + ",Value:" + value);
        SharedPreferences.Editor editor = edit2(ctx);
        editor.putLong(name, value);
        editor.commit();
    }


    /**
     * A null value removes the key, so getString2 returns null again.
     */
    public static void putString(Context ctx, String name, String value) {
        SharedPreferences.Editor editor = edit2(ctx);
        editor.putString(name, value);
        editor.commit();
    }


    public static void putBoolean(Context ctx, String name, boolean value) {
        SharedPreferences.Editor editor = edit2(ctx);
        editor.putBoolean(name, value);
        editor.commit();
    }


}
