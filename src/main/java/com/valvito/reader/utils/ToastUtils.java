/*
 * Toasts on the application context: makeText returns one unshown, and showToast shows a short one
 * at once.
 */
package com.valvito.reader.utils;

import android.widget.Toast;

public class ToastUtils {

    public static Toast makeText(int resId, int duration) {
        return Toast.makeText(AppUtils.getAppContext(), resId, duration);
    }

    public static void showToast(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
