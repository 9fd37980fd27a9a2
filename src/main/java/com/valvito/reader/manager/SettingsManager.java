/*
 * Reads and writes the reader's settings in the "settings" preferences, which Config also reads
 * for its no-image switch. Each call fetches the preferences again from the app context. Setters
 * use apply, so later reads see the new value at once while the disk write happens in the
 * background. Setters store what they are given without checking its range.
 */
package com.valvito.reader.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvito.reader.utils.AppUtils;

/**
 * Reader settings, kept in the "settings" preferences.
 */
public class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();

    public static SettingsManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppUtils.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isNightMode() {
        return prefs().getBoolean("night_mode", false);
    }

    public boolean isFullScreen() {
        return prefs().getBoolean("full_screen", false);
    }

    public boolean isAutoBrightness() {
        return prefs().getBoolean("auto_brightness", true);
    }

    /**
     * 0 to 255, as BrightnessUtils takes it.
     */
    public int getBrightness() {
        // Defaults to 128, about the middle of the range.
        return prefs().getInt("brightness", 128);
    }

    public boolean isVolumeKeyPaging() {
        // Volume-key paging is on unless the user turns it off.
        return prefs().getBoolean("volume_key_paging", true);
    }

    public void setNightMode(boolean on) {
        prefs().edit().putBoolean("night_mode", on).apply();
    }

    public void setFullScreen(boolean on) {
        prefs().edit().putBoolean("full_screen", on).apply();
    }

    public void setAutoBrightness(boolean on) {
        prefs().edit().putBoolean("auto_brightness", on).apply();
    }

    /**
     * The value is not clamped; callers must keep it between 0 and 255.
     */
    public void setBrightness(int brightness) {
        prefs().edit().putInt("brightness", brightness).apply();
    }

    public void setVolumeKeyPaging(boolean on) {
        prefs().edit().putBoolean("volume_key_paging", on).apply();
    }

    /**
     * The reader's page mode, 0 to 3; the chapter seek bar is off in modes 1 and 3.
     */
    public int getPageMode() {
        // Defaults to mode 0, in which the chapter seek bar is shown.
        return prefs().getInt("page_mode", 0);
    }

    public void setPageMode(int mode) {
        // The value is not checked against the range 0 to 3.
        prefs().edit().putInt("page_mode", mode).apply();
    }

    /**
     * Reader text size in sp.
     */
    public int getTextSize() {
        return prefs().getInt("text_size", 18);
    }

    public void setTextSize(int size) {
        prefs().edit().putInt("text_size", size).apply();
    }

    /**
     * Index of the reader's page background.
     */
    public int getReadTheme() {
        return prefs().getInt("read_theme", 0);
    }

    public void setReadTheme(int theme) {
        prefs().edit().putInt("read_theme", theme).apply();
    }
}
