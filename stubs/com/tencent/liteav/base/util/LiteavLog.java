// Stands in for the native engine's logger.
package com.tencent.liteav.base.util;

import android.util.Log;

public class LiteavLog {
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.e(tag, msg);
    }
}
