/*
 * Writes an error message to the Android log under the AUTO_LAYOUT tag, but only while the static
 * debugEnabled flag is true.
 */
package com.prideria.autolayout;

import android.util.Log;

public class AutoLayoutLog {

    public static boolean debugEnabled = false;

    /**
     * 打印错误级别的日志
     */
    public static void logError(String format) {
        if (debugEnabled) {
            Log.e("AUTO_LAYOUT", format);
        }
    }
}
