// Stands in for the native engine's logger.
package com.tencent.liteav.base;

public class Log {
    public static void a(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
