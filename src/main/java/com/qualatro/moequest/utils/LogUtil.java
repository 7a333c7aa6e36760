/*
 * Logs at info level under the tag "zaoan"; String.valueOf turns null into "null".
 */
package com.qualatro.moequest.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "zaoan";

    public static void all(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
