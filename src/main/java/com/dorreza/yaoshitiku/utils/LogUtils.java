/*
 * Error-level log wrapper gated on API.IS_RELEASE, so release builds print nothing.
 */
package com.dorreza.yaoshitiku.utils;

import android.util.Log;

import com.dorreza.yaoshitiku.http.API;

public class LogUtils {

    // Logs only in debug builds.
    public static void e(String tag, String msg) {
        if (!API.IS_RELEASE)
            Log.e(tag, msg);
    }
}
