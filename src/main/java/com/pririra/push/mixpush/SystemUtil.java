package com.pririra.push.mixpush;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Facts about the device and the app for MixPushMoudle.
 */
public class SystemUtil {
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The IMEI, or defaultValue when the phone does not give it (no permission, no modem).
     */
    public static String getImei(Context context, String defaultValue) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei != null ? imei : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String GetVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
