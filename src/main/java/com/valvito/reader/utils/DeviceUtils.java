/*
 * Returns a device identifier. On API 26 and later it is the telephony device ID, or a random
 * numeric string if that call throws; on earlier versions it is Build.SERIAL.
 */
package com.valvito.reader.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getSimpleName();

    public static String getDeviceId(final Context context) {
        String deviceSerial = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                deviceSerial = telephonyManager.getDeviceId();
            } catch (Exception exception) {
                // A new random value is made on each failing call, so it differs between calls.
                deviceSerial = "0010640" + Math.random() * 100000000;
            }
        } else {
            deviceSerial = Build.SERIAL;
        }
        return deviceSerial;
    }

}
