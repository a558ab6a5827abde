// Stand-in for NiceVideoPlayer's LogUtil (com.xiao.nicevideoplayer), written for this app: writes to android.util.Log.
package com.xiao.nicevideoplayer;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "NiceVideoPlayer";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
