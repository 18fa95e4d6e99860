// Stand-in for MMKV (com.tencent:mmkv), whose served AAR holds only Android native code: a key-value
// store kept in the app's SharedPreferences file "mmkv.default" (the context comes from initialize,
// else from the running application), or in memory until a context is known.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class MMKV {

    private static Context appContext;
    private static MMKV defaultInstance;

    private final Map<String, Object> memory = new HashMap<>();
    private SharedPreferences prefs;
    private Context attachedTo;

    private MMKV() {
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) defaultInstance = new MMKV();
        defaultInstance.attach();
        return defaultInstance;
    }

    public synchronized boolean encode(String key, String value) {
        return put(key, value);
    }

    public synchronized boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    private boolean put(String key, Object value) {
        if (prefs == null) {
            if (value == null) memory.remove(key);
            else memory.put(key, value);
            return true;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        editor.apply();
        return true;
    }

    private Object get(String key) {
        return prefs == null ? memory.get(key) : prefs.getAll().get(key);
    }

    /**
     * Moves to the SharedPreferences file as soon as a context is known, taking the values so far;
     * follows a new application (each Robolectric test has its own).
     */
    private synchronized void attach() {
        Context context = appContext;
        if (context == null) {
            try {
                context = Utils.getApp();
            } catch (Throwable noApplication) {
                context = null;
            }
        }
        if (context == null || context == attachedTo) return;
        attachedTo = context;
        boolean first = prefs == null;
        prefs = context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
        if (first) {
            for (Map.Entry<String, Object> entry : memory.entrySet()) put(entry.getKey(), entry.getValue());
            memory.clear();
        }
    }
}
