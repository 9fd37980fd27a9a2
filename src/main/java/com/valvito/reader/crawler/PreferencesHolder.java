/*
 * Caches one wrapper per SharedPreferences file name, so repeated lookups of a name share the same
 * instance and underlying preferences. Each wrapper opens its file in private mode through the
 * application context from AppUtils and exposes string reads only. A null or blank name falls back
 * to a fixed name, and getDefault asks for another fixed name.
 */
package com.valvito.reader.crawler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import com.valvito.reader.utils.AppUtils;

@SuppressLint("ApplySharedPref")
final public class PreferencesHolder {
    /**
     * Keyed by the file name after the blank-name fallback; entries are added on first use and
     * never removed.
     */
    private static SimpleArrayMap<String, PreferencesHolder> instances = new SimpleArrayMap<>();

    public static PreferencesHolder getDefault() {
        return getInstance("qy-android");
    }

    public static PreferencesHolder getInstance(String name) {
        // Null, empty and all-whitespace names share one fallback file, so "" and "  " both map to
        // the same instance.
        if (isBlank(name)) {
            name = "spUtils";
        }
        PreferencesHolder instance = instances.get(name);
        if (instance == null) {
            instance = new PreferencesHolder(name);
            instances.put(name, instance);
        }
        return instance;
    }

    private SharedPreferences preferences;

    private PreferencesHolder(String name) {
        preferences = AppUtils.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * True for null, empty, or only whitespace; for example "  " is blank, while " a" is not
     * because 'a' ends the scan early.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
