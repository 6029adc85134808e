/*
 * Passes debug messages straight to android.util.Log under the caller's tag.
 */
package com.pririra.utils;

import android.util.Log;

public class LoggerOrder {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
