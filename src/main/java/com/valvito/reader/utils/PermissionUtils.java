/*
 * Opens an activity with the system page for this app's write-settings permission stacked on top,
 * so the user sees the grant page first.
 */
package com.valvito.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionUtils {

    /**
     * Starts intent with the system screen that grants WRITE_SETTINGS on top of it; going back
     * from that screen lands on the started activity.
     */
    public static void startWithPermission(Context context, Intent intent) {
        Intent grant = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // The flag lets a context that is not an activity start the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivities(new Intent[]{intent, grant});
    }
}
