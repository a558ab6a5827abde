// Stand-in for the old blankj utilcode ToastUtils (com.blankj.utilcode.utils), written for this app: a long toast on the running application's context.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.widget.Toast;

import foundation.toast.ToastUtil;

public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Shows text as a long toast. The library took its context from an init call; this app makes
     * none, so the running application is asked for it, as foundation's ToastUtil does.
     */
    public static void showLongToast(CharSequence text) {
        Context context = ToastUtil.appContext();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
