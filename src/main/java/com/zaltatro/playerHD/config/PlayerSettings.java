/*
 * Static accessors read and write player preferences through the AppPreferences singleton, each
 * keyed by a string resource id except the MAC address pair, which uses a literal key. A few
 * getters combine a stored value with live device state: network availability and type for net
 * play and downloads, and media and ring volume for the greeting check. The screen-on setting is
 * stored as a numeric string, and applyScreenOnMode turns it into a broadcast plus acquiring or
 * releasing the one class-wide wake lock, which releaseScreenOn also releases. Integer settings
 * stored as strings are parsed on every read, so a non-numeric stored value makes those getters
 * throw NumberFormatException.
 */
package com.zaltatro.playerHD.config;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public final class PlayerSettings {
    /**
     * Shared by applyScreenOnMode and releaseScreenOn; stays null until mode 2 is first applied,
     * which is why releaseScreenOn checks for null before use.
     */
    private static PowerManager.WakeLock wakeLock = null;

    public static boolean isOfflineMode(Context context) {
        return AppPreferences.getInstance(context).getBoolean(R.string.st_offline_mode_key, false);
    }

    public static boolean isPhoneAppWarning(Context context) {
        return AppPreferences.getInstance(context).getBoolean(R.string.st_diaplay_phoneapp_warning, true);
    }

    public static void setPhoneAppWarning(Context context, boolean allow) {
        AppPreferences.getInstance(context).putBoolean2(R.string.st_diaplay_phoneapp_warning, allow);
    }

    public static boolean isAutoPlay(Context context) {
        return AppPreferences.getInstance(context).getBoolean(R.string.st_auto_play_key, false);
    }

    public static boolean isAllowHeadset(Context context) {
        return AppPreferences.getInstance(context).getBoolean(R.string.st_allow_headset_key, true);
    }

    public static boolean isNetPlayAllowed(Context context) {
        // With the default "AUTO", an available network allows play only when its type reads
        // "wifi", and no network at all returns true; any other stored value allows play only if
        // it is "HIGH". Example: "AUTO" with a non-wifi connection up gives false, "LOW" gives
        // false, "HIGH" gives true whatever the network.
        AppPreferences settings = AppPreferences.getInstance(context);
        String type = settings.getString(R.string.st_netplay_type_key, "AUTO");
        if ("AUTO".equals(type)) {
            if (AppUtils.isNetworkAvailable(context)) {
                return "wifi".equals(AppUtils.getNetworkType2(context));
            } else {
                return true;
            }
        }
        return "HIGH".equals(type);
    }

    public static boolean canDownloadNow(Context context) {
        String type = "AUTO";
        // If the stored value under this key is not a String, the ClassCastException is swallowed
        // and type keeps its "AUTO" default; isDownloadTypeAuto reads the same key without this
        // guard.
        try {
            type = AppPreferences.getInstance(context).getString(R.string.st_download_type_key, "AUTO");
        } catch (ClassCastException e) {
        }
        // Unlike isNetPlayAllowed, "AUTO" here does not check availability first, so it is true
        // only when getNetworkType2 returns "wifi".
        return "AUTO".equals(type) ? "wifi".equals(AppUtils.getNetworkType2(context)) : "HIGH".equals(type);
    }

    public static boolean isDownloadTypeAuto(Context context) {
        return "AUTO".equals(AppPreferences.getInstance(context).getString(R.string.st_download_type_key, "AUTO"));
    }

    public static boolean isScreenOnEnabled(Context context) {
        // Modes 2 and 3 count as screen-on; 1 and any other number count as off.
        int type = getScreenOnSetting(context);
        return type == 2 || type == 3;
    }

    public static void applyScreenOnMode(Context context) {
        // Mode 3 broadcasts screen_on true and drops the wake lock, leaving the screen-on request
        // to receivers of the broadcast; mode 2 broadcasts false and holds the wake lock instead;
        // mode 1 drops the lock and broadcasts false; other values change nothing.
        switch (getScreenOnSetting(context)) {
        case 3:
            context.sendBroadcast(new Intent("com.kugouhd.android.play_view_screen_on_action").putExtra("screen_on", true));
            releaseScreenOn();
            return;
        case 2:
            context.sendBroadcast(new Intent("com.kugouhd.android.play_view_screen_on_action").putExtra("screen_on", false));
            // The lock is built once and reused across calls, so repeated mode 2 applications
            // never create a second lock.
            if (wakeLock == null) {
                // "power" is the literal value of Context.POWER_SERVICE.
                PowerManager pm = (PowerManager) context.getSystemService("power");
                // SCREEN_BRIGHT_WAKE_LOCK keeps the screen at full brightness while held, and
                // ON_AFTER_RELEASE restarts the screen timeout on release so the screen does not
                // go dark the instant the lock is dropped.
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                        "kugou_screen_on");
                // With reference counting off, a single release frees the lock however many times
                // acquire ran.
                wakeLock.setReferenceCounted(false);
            }
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
                return;
            }
            return;
        case 1:
            releaseScreenOn();
            context.sendBroadcast(new Intent("com.kugouhd.android.play_view_screen_on_action").putExtra("screen_on", false));
            return;
        default:
            return;
        }
    }

    public static boolean isAutoHelloWithVolume(Context context) {
        // The volumes are read once for logging and again for the result, so each AppUtils volume
        // call runs twice.
        Log.i("curVolume", new StringBuilder(String.valueOf(AppUtils.getMediaVolume(context))).toString());
        Log.i("SystemVolume", new StringBuilder(String.valueOf(AppUtils.getRingVolume(context))).toString());
        // True only when both media and ring volume are non-zero and the stored flag, defaulting
        // to true, is set; a muted ringer alone makes it false.
        return (AppUtils.getMediaVolume(context) != 0) && AppUtils.getRingVolume(context) != 0 && AppPreferences.getInstance(context).getBoolean(R.string.st_auto_hello_kugou_key, true);
    }

    public static boolean isLockScreen(Context context) {
        return AppPreferences.getInstance(context).getBoolean(R.string.st_lock_screen_key, true);
    }

    private static int getScreenOnSetting(Context context) {
        // An unset value defaults to "3", so a fresh install keeps the screen on through the
        // broadcast path rather than the wake lock.
        return Integer.parseInt(AppPreferences.getInstance(context).getString(R.string.st_screen_on_key, "3"));
    }

    public static int getRadioCacheNum(Context context) {
        // The stored default "20" matches getDefaultCacheNum.
        return Integer.parseInt(AppPreferences.getInstance(context).getString(R.string.st_radio_cache_num_key, "20"));
    }

    public static int getDefaultCacheNum() {
        return 20;
    }

    public static String getDownloadedFolder(Context context) {
        return AppPreferences.getInstance(context).getString(R.string.st_downloaded_folder_key, StoragePaths.downloadDir);
    }

    public static float getLyricTextSize(Context context) {
        return AppPreferences.getInstance(context).getFloat(R.string.st_lyric_text_size_key);
    }

    public static void setLyricTextSize(Context context, float lyricSize) {
        AppPreferences.getInstance(context).putFloat2(R.string.st_lyric_text_size_key, lyricSize);
    }

    public static int getLyricTextSizeIndex(Context context) {
        return AppPreferences.getInstance(context).getInt(R.string.st_lyric_text_size_index_key, 1);
    }

    public static void setLyricTextSizeIndex(Context context, int size) {
        AppPreferences.getInstance(context).putInt2(R.string.st_lyric_text_size_index_key, size);
    }

    public static boolean isSleepModeOn(Context context) {
        return AppPreferences.getInstance(context).getBoolean(R.string.st_isopen_sleep_mode_key, false);
    }

    public static int getSleepMode(Context context) {
        // Integer.valueOf is unboxed to int; an unset value gives 0.
        return Integer.valueOf(AppPreferences.getInstance(context).getString(R.string.st_sleep_mode_key, "0"));
    }

    public static boolean setSleepMode(Context context, String value) {
        return AppPreferences.getInstance(context).putString2(R.string.st_sleep_mode_key, value);
    }

    public static boolean isNetworkUsable(Context context) {
        // Simply the negation of AppUtils.isNeedUpdateChannel; no preference is read.
        return !AppUtils.isNeedUpdateChannel(context);
    }

    public static boolean setSleepTime(Context context, int value) {
        return AppPreferences.getInstance(context).putInt2(R.string.st_sleep_time, value);
    }

    public static int getSleepTime(Context context) {
        return AppPreferences.getInstance(context).getInt(R.string.st_sleep_time, 20);
    }

    public static void setSleepModeEnabled(Context context, boolean allow) {
        AppPreferences.getInstance(context).putBoolean2(R.string.st_isopen_sleep_mode_key, allow);
    }

    public static boolean isAutoDownloadLyric(Context context) {
        return AppPreferences.getInstance(context).getBoolean(R.string.st_auto_download_lyric_key, true);
    }

    public static boolean isAutoDownloadAvatar(Context context) {
        return AppPreferences.getInstance(context).getBoolean(R.string.st_auto_download_avatar_key, true);
    }

    public static String getSelectDefaultShare(Context context) {
        return AppPreferences.getInstance(context).getString(R.string.st_select_default_share_key, "all");
    }

    public static String getSplashId(Context context) {
        // When unset, returns the string "-1", not null.
        return AppPreferences.getInstance(context).getString(R.string.st_splash_id_key, String.valueOf(-1));
    }

    public static void setSplashId(Context context, String id) {
        AppPreferences.getInstance(context).putString2(R.string.st_splash_id_key, id);
    }

    public static long getSplashDayStart(Context context) {
        return AppPreferences.getInstance(context).getLong(R.string.st_splash_day_start_key);
    }

    public static void setSplashDayStart(Context context, long startTime) {
        AppPreferences.getInstance(context).putLong2(R.string.st_splash_day_start_key, startTime);
    }

    public static long getSplashDayEnd(Context context) {
        return AppPreferences.getInstance(context).getLong(R.string.st_splash_day_end_key);
    }

    public static void setSplashDayEnd(Context context, long endTime) {
        AppPreferences.getInstance(context).putLong2(R.string.st_splash_day_end_key, endTime);
    }

    public static String getSplashDayBackgroundColor(Context context) {
        String color = AppPreferences.getInstance(context).getString(R.string.st_splash_day_background_color, "#F5F5F5");
        // TextUtils.isEmpty also catches a stored empty string or null, so both fall back to
        // "#F5F5F5" just like a missing key.
        return TextUtils.isEmpty(color) ? "#F5F5F5" : color;
    }

    public static void setSplashDayBackgroundColor(Context context, String color) {
        AppPreferences.getInstance(context).putString2(R.string.st_splash_day_background_color, color);
    }

    public static void setAutoHelloKugou(Context context, boolean allow) {
        AppPreferences.getInstance(context).putBoolean2(R.string.st_auto_hello_kugou_key, allow);
    }

    public static String getWifiMacAddress(Context context) {
        // This pair uses the literal key "wifi_macaddr" and the putString3 variant instead of a
        // resource-id key.
        return AppPreferences.getInstance(context).getString("wifi_macaddr", "");
    }

    public static void setWifiMacAddress(Context context, String macAddress) {
        AppPreferences.getInstance(context).putString3("wifi_macaddr", macAddress);
    }

    public static boolean isDesktopLyricMode(Context context) {
        return AppPreferences.getInstance(context).getBoolean(R.string.st_desktop_lyric_mode_key, false);
    }

    public static boolean setDesktopLyricMode(Context context, boolean isDesktopLyric) {
        return AppPreferences.getInstance(context).putBoolean2(R.string.st_desktop_lyric_mode_key, isDesktopLyric);
    }

    public static boolean isDesktopLyricLock(Context context) {
        return AppPreferences.getInstance(context).getBoolean(R.string.st_desktop_lyric_is_lock, false);
    }

    public static boolean setDesktopLyricLock(Context context, boolean isDesktopLyricLock) {
        return AppPreferences.getInstance(context).putBoolean2(R.string.st_desktop_lyric_is_lock, isDesktopLyricLock);
    }

    public static int getDesktopLyricLocation(Context context) {
        return AppPreferences.getInstance(context).getInt(R.string.st_desktop_lyric_is_location, 0);
    }

    public static boolean setDesktopLyricLocation(Context context, int location) {
        return AppPreferences.getInstance(context).putInt2(R.string.st_desktop_lyric_is_location, location);
    }

    public static boolean isSwingAccuracyEnabled(Context context) {
        // An unset value defaults to "0", so accuracy is disabled until a non-zero string is
        // stored.
        return getSwingAccuracy(context) != 0;
    }

    public static int getSwingAccuracy(Context context) {
        return Integer.valueOf(AppPreferences.getInstance(context).getString(R.string.st_swing_accuracy_key, "0"));
    }

    public static void setSwingAccuracy(Context context, String value) {
        AppPreferences.getInstance(context).putString2(R.string.st_swing_accuracy_key, value);
    }

    public static float getLyricDeskTextSize(Context context) {
        return AppPreferences.getInstance(context).getFloat(R.string.st_lyric_desk_text_size_key);
    }

    public static boolean setLyricDeskTextSize(Context context, float lyricDeskTextSize) {
        return AppPreferences.getInstance(context).putFloat2(R.string.st_lyric_desk_text_size_key, lyricDeskTextSize);
    }

    public static int getWeiboValidate(Context context) {
        return AppPreferences.getInstance(context).getInt(R.string.st_weibo_validate, 0);
    }

    public static boolean setWeiboValidate(Context context, int validate) {
        return AppPreferences.getInstance(context).putInt2(R.string.st_weibo_validate, validate);
    }

    public static boolean setLyricDeskBackgroundColor(Context context, int color) {
        return AppPreferences.getInstance(context).putInt2(R.string.st_lyric_desk_background_color_key, color);
    }

    public static boolean setLyricDeskFrontColor(Context context, int color) {
        return AppPreferences.getInstance(context).putInt2(R.string.st_lyric_desk_front_color_key, color);
    }

    public static void releaseScreenOn() {
        // Does nothing when applyScreenOnMode never created the lock or it is not held, so it may
        // be called at any time.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
