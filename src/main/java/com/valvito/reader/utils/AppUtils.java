/*
 * Keeps app-wide state in static fields: the font mode, the first-launch flag, a cached signature,
 * the banner height and the start time used to pace reward ads. init must run before the methods
 * that read appContext, because it stores that context. It also loads the "app_config" preferences
 * and marks first launch as used. The preference setters write back to the same "app_config"
 * store. showAdWithReward takes a caller's counter and either shows an interstitial directly or
 * offers a dialog for a rewarded video. Its timing is measured from the first allowed call, and a
 * value read from CacheStore can switch it off.
 */
package com.valvito.reader.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import com.google.android.gms.ads.InterstitialAd;
import com.valvito.reader.R;

import java.util.Random;

public class AppUtils {

    /**
     * Holds the application context rather than the caller's context, so a static reference does
     * not keep an activity alive.
     */
    private static Context appContext;

    /**
     * Starts as true only until init replaces it.
     */
    private static boolean simpleFont = true;

    /**
     * Holds the value that was stored before init wrote false, so it stays true for the whole
     * first run after install.
     */
    private static boolean firstLaunch = true;

    /**
     * Computed on the first getSignature call and reused for the rest of the process.
     */
    private static String signature;

    /**
     * Zero means the pacing clock has not started. It is set on the first allowed showAdWithReward
     * call and cleared by resetRewardTime.
     */
    private static long rewardStartTime;

    /**
     * Replaced in init by the resource dimension, and later by any non-zero setAdBannerHeight
     * value.
     */
    private static int adBannerHeight = 12;

    private static PowerManager.WakeLock wakeLock = null;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Records the thread that called init.
     */
    private static Thread mainThread;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        mainThread = Thread.currentThread();
        // The resource flag is the default; a stored font choice wins over it.
        simpleFont = appContext.getResources().getBoolean(R.bool.isSimpleFont);
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        simpleFont = sharedPreferences.getBoolean("is_simple_font", simpleFont);
        // The stored flag is read before false is written, so this run sees true and later runs
        // see false.
        firstLaunch = sharedPreferences.getBoolean("is_first_launch", true);
        if (firstLaunch) {
            sharedPreferences.edit().putBoolean("is_first_launch", false).apply();
        }
        adBannerHeight = context.getResources().getDimensionPixelSize(R.dimen.ad_banner_height);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Encrypts "packageName:versionCode" with fixed key bytes. For example, package "a.b" at
     * version 7 gives the input "a.b:7". If the package lookup fails, the version falls back to
     * "100".
     */
    public static String getSignature() {
        if (signature == null) {
            String packageName = getAppContext().getPackageName();
            PackageManager packageManager = getAppContext().getPackageManager();
            String versionNumber = "100";
            try {
                versionNumber = packageManager.getPackageInfo(packageName, 0).versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            signature = Crypto.encrypt((packageName + ":" + versionNumber).getBytes(), "20401117".getBytes());
        }
        return signature;
    }

    /**
     * Returns 0 when the package info cannot be read.
     */
    public static int getVersionCode() {
        String packageName = getAppContext().getPackageName();
        PackageManager packageManager = getAppContext().getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isSimpleFont() {
        return simpleFont;
    }

    /**
     * Updates the in-memory flag at once; apply() writes the preference in the background.
     */
    public static void setSimpleFont(boolean isSimple) {
        simpleFont = isSimple;
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("is_simple_font", isSimple).apply();
    }

    /**
     * A zero height is ignored, so an unmeasured value cannot erase the one read in init.
     */
    public static void setAdBannerHeight(int h) {
        if (h != 0) {
            adBannerHeight = h;
        }
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Stays false until setGooglePlayCommented stores true.
     */
    public static boolean isGooglePlayCommented() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("google_play_commented", false);
    }

    public static void setGooglePlayCommented() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("google_play_commented", true).apply();
    }

    public static String getUserAgent() {
        String androidSystemVersion = Build.VERSION.RELEASE;
        String androidDeviceModel = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // For example, release "9", maker "M" and model "X" give "(Android 9; M/X)".
        return "(Android " + androidSystemVersion + "; " + manufacturer + "/" + androidDeviceModel + ")";
    }

    /**
     * Returns without showing anything when rewards are not allowed, when count is below 4, or
     * when the interstitial is not loaded.
     */
    public static void showAdWithReward(Context context, final InterstitialAd ad, final com.google.android.gms.ads.reward.RewardedVideoAd rewardVideoAd, final int count) {
        if (isRewardAllowed(context)) {

            // The clock starts before the count and load checks, so an early call that returns
            // still starts the timing.
            if (rewardStartTime == 0) {
                rewardStartTime = SystemClock.elapsedRealtime();
            }
            if (count < 4) return;
            if (ad == null || !ad.isLoaded()) return;


            // The base interval comes from preferences. It stays 2 when the read throws, and
            // values outside 2..5 are reset to 2.
            int initShow = 2;
            try {
                initShow = PrefsHelper.getInstance().getInt("ad_time_init", 2);
            } catch (Exception e) {
            }

            if (initShow < 2 || initShow > 5) {
                initShow = 2;
            }

            // Elapsed time picks a band that adds 0 to 4. For example, a base of 3 and 2 hours
            // elapsed falls in the 1h50–2h40 band, giving 5, so counts 5, 10 and 15 trigger.
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - rewardStartTime;

            // 前 1 小时不增加间隔
            if (elapsed < 60 * 60 * 1000L) {
                initShow += 0;
            }
            // 1 小时 - 1 小时 50 分钟
            else if (elapsed >= 60 * 60 * 1000L && elapsed < (60 * 60 + 60 * 50) * 1000L) {
                initShow += 1;
            }
            // 1 小时 50 分钟 - 2 小时 40 分钟
            else if (elapsed >= (60 * 60 + 60 * 50) * 1000L && elapsed < (60 * 60 * 2 + 60 * 40) * 1000L) {
                initShow += 2;
            }
            // 2 小时 40 分钟 - 4 小时
            else if (elapsed >= (60 * 60 * 2 + 60 * 40) * 1000L && elapsed < 60 * 60 * 4 * 1000L) {
                initShow += 3;
            }
            // 超过 4 小时
            else if (elapsed >= 60 * 60 * 4 * 1000L) {
                initShow += 4;
            }
            // 其他时间
            else {
                initShow += 1;
            }

            // In the first 15 minutes, and whenever the random draw or the cap fails, ad.show() is
            // called directly instead of offering the dialog.
            if (count % initShow == 0) {
                // 15 分钟之后才可能会展示
                if (elapsed > 60 * 15 * 1000L) {
                    // times counts shown dialogs, with a cap of 10000. nextInt(100) yields 0..99,
                    // so a threshold of 15 gives a 15% chance; 0 never passes and 100 or more
                    // always passes.
                    int times = PrefsHelper.getInstance().getInt("show_reward");
                    int threshold = PrefsHelper.getInstance().getInt("reward_threshold", 15);
                    if (new Random().nextInt(100) < threshold && times < 10000) {
                        final DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // If the rewarded video is not loaded, confirming only closes the
                                // dialog and no ad is shown.
                                if (rewardVideoAd != null && rewardVideoAd.isLoaded()) {
                                    rewardVideoAd.show();
                                }
                                dialogInterface.dismiss();
                            }
                        };

                        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The dialog is dismissed before the interstitial is shown.
                                ad.show();
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                .setIcon(R.drawable.reward_icon)
                                .setTitle(context.getString(R.string.reward_dialog_title))
                                .setCancelable(true).setMessage(context.getString(R.string.reward_dialog_message))
                                .setPositiveButton(context.getString(R.string.reward_dialog_confirm), confirm)
                                .setNegativeButton(context.getString(R.string.reward_dialog_cancel), cancel);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // On API 17 and later, closing the dialog with the back key also calls
                            // ad.show(); the buttons dismiss it without cancelling.
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    ad.show();
                                }
                            });
                        }
                        final AlertDialog dialog = builder.create();
                        // Touches outside the dialog do not close it, so it closes only through
                        // the buttons or the back key.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // The pre-increment stores times plus one as the new count.
                        PrefsHelper.getInstance().put("show_reward", ++times);

                        // Returning here skips the direct ad.show() below.
                        return;
                    }
                }
                ad.show();
            }
        }
    }

    /**
     * Restarts the clock on the next allowed call, so the interval returns to its base and the
     * 15-minute wait starts again.
     */
    public static void resetRewardTime() {
        rewardStartTime = 0;
    }

    /**
     * Reads a cached value: "10" or "1" disables rewards. Any other value, a null value or an
     * exception leaves the result true.
     */
    public static boolean isRewardAllowed(Context context) {
        boolean result = true;
        try {
            String cacheValue = CacheStore.get(context, "reward_cache_name").getString("reward_cache_key");
            if (cacheValue != null) {
                if (new String("10").equals(cacheValue)) {
                    result = false;
                } else if (new String("1").equals(cacheValue)) {
                    result = false;
                } else {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

}
