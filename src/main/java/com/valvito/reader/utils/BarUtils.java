/*
 * Toggles the activity window's status bar and navigation bar. The status bar is shown or hidden
 * through the window's fullscreen flag. The navigation bar is changed by setting or clearing bits
 * in the decor view's system UI visibility, and any other bits already set are kept.
 */
package com.valvito.reader.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class BarUtils {
    /**
     * Combining hide-navigation with sticky immersive lets a swipe bring the bar back for a moment
     * without clearing these flags.
     */
    private static final int HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Lets the content reach under a translucent status bar (API 19+).
     */
    public static void initStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat the call does nothing and the status bar stays opaque.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Only these two bits are cleared; for example, layout flags set elsewhere on the decor
        // view stay in place.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~HIDE_NAVIGATION);
    }

    public static void hideNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR-ing the bits in keeps the view's existing visibility flags.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | HIDE_NAVIGATION);
    }
}
