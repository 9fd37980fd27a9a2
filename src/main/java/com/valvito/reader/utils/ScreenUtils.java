/*
 * Reports the status bar and navigation bar heights in pixels by looking up the platform's own
 * dimension resources by name through the application context.
 */
package com.valvito.reader.utils;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getStatusBarHeight() {
        return getDimension("status_bar_height");
    }

    public static int getNavBarHeight() {
        return getDimension("navigation_bar_height");
    }

    /**
     * A size the system declares under the given name, 0 when there is none.
     */
    private static int getDimension(String name) {
        Resources res = AppUtils.getAppContext().getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
