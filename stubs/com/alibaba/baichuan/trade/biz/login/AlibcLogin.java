// Stand-in for Alibaba Baichuan's AlibcLogin, written for this app: there is no Taobao sign-in here, so nobody is ever signed in and showLogin reports failure.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {

    /** Reported by showLogin: the Taobao sign-in service is not part of this build. */
    private static final int ERROR_NO_SERVICE = -1;

    private static AlibcLogin sInstance;

    private final Session session = new Session();

    private AlibcLogin() {
    }

    public static synchronized AlibcLogin getInstance() {
        if (sInstance == null) {
            sInstance = new AlibcLogin();
        }
        return sInstance;
    }

    /** The current session; its nick stays empty, as nobody can sign in. */
    public Session getSession() {
        return session;
    }

    /** Would open the Taobao sign-in; the stand-in cannot, and tells the callback so on the main thread. */
    public void showLogin(final AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(ERROR_NO_SERVICE, "Taobao login is not available"));
    }

    /** Clears the session (nobody is signed in afterwards) and reports success on the main thread. */
    public void logout(final AlibcLoginCallback callback) {
        session.nick = "";
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0));
    }
}
