/*
 * A single shared instance reads and writes strings and ints in the app's private "reader_prefs"
 * file. The file is looked up again on every call through AppUtils' application context, so the
 * instance keeps no state of its own.
 */
package com.valvito.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static final PrefsHelper instance = new PrefsHelper();

    public static PrefsHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppUtils.getAppContext().getSharedPreferences("reader_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    /**
     * apply writes in the background, but a read right after already sees the new value.
     */
    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
