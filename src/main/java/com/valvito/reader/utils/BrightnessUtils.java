/*
 * Reads the system brightness settings and overrides brightness for a single activity's window.
 * Reads go through the settings content resolver with fallback values. Writes change only the
 * window's layout params, scaling the 0-255 value into the 0.0-1.0 float the window uses, and
 * setDefaultBrightness removes the override.
 */
package com.valvito.reader.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Brightness values run from 0 to 255, as in the system setting.
 */
public class BrightnessUtils {

    public static boolean isAutoBrightness(Activity activity) {
        // With no stored mode this falls back to manual, so the result is false.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static int getScreenBrightness(Activity activity) {
        // Falls back to 255, full brightness, when the setting is absent.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Sets this window's brightness only; the system setting is left alone.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Float division: 128 gives about 0.50 and 255 gives 1.0. The value is not clamped here.
        lp.screenBrightness = brightness / 255f;
        // The changed params take effect only once they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * The window follows the system brightness again.
     */
    public static void setDefaultBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This constant tells the window to use the system level again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
