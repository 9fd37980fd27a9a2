/*
 * Reads the no-image switch from the same "settings" preferences that SettingsManager uses; it is
 * off by default and is looked up again on each call.
 */
package com.valvito.reader.manager;

import android.content.Context;

import com.valvito.reader.utils.AppUtils;

public class Config {
    private static final Config instance = new Config();

    public static Config getInstance() {
        return instance;
    }

    public boolean isNoImageMode() {
        return AppUtils.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("no_image_mode", false);
    }
}
