// Stand-in for Umeng's UMShareAPI (com.umeng.socialize), written for this app: no Umeng service or platform app is reachable, so sign-in reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code the listener gets for getPlatformInfo. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Would sign in on the platform and fetch the user's profile; the stand-in cannot reach it and
     * reports onError to the listener on the main thread.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform,
                ACTION_GET_PROFILE,
                new IllegalStateException(platform + " sign-in is not available")));
    }

    /** The library reads the platform app's reply here; no platform app is ever started by the stand-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
