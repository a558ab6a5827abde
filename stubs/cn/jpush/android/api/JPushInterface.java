// Stand-in for the JPush client's JPushInterface (cn.jpush.android.api), written for this app: there is no push service in this build, so there is nothing to stop or resume.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Would stop the push service; none runs here. */
    public static void stopPush(Context context) {
    }

    /** Would resume the push service; none runs here. */
    public static void resumePush(Context context) {
    }
}
