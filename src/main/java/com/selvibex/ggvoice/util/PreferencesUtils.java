/*
 * Reads and writes strings in one private preferences file, named by PREFERENCE_NAME and looked up
 * through the Context each call is given.
 */
package com.selvibex.ggvoice.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's preferences file (last mobile number, music lists).
 */
public class PreferencesUtils {

    /**
     * Changing this name points every read at a new, empty file, so values saved earlier would no
     * longer be found.
     */
    public static final String PREFERENCE_NAME = "ggvoice";

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        editor.putString(key, value);
        // commit writes synchronously, blocking the calling thread, and returns whether the write
        // reached storage; putString passes that result on.
        return editor.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        // defaultValue comes back when the key was never stored.
        return preferences(context).getString(key, defaultValue);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
