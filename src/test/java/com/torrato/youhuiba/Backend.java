package com.torrato.youhuiba;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one back-end stand-in on a free loopback port for the whole run, with the app's
 * setting pointed at it before any model class reads it and ButterKnife's clicks turned on; and a
 * wait that runs the main looper while the app's requests are answered.
 */
public final class Backend {
    private static String address;

    private Backend() {
    }

    public static synchronized String start() {
        // ButterKnife turns clicks back on with a task posted after each click; a test that ends
        // right after one would leave every ButterKnife click of the following tests ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (address == null) {
            String given = System.getProperty("youhuiba.api");
            if (given != null) {
                address = given;
            } else {
                int port = freePort();
                BackendServer.start(port);
                address = "http://127.0.0.1:" + port;
                System.setProperty("youhuiba.api", address);
            }
        }
        return address;
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after twenty seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        if (!runLooper(condition, 20000)) {
            throw new AssertionError("condition not met in time");
        }
    }

    /** Runs the main looper for the given time, so that the app's requests are answered. */
    public static void settle(long millis) {
        runLooper(() -> false, millis);
    }

    private static boolean runLooper(Callable<Boolean> condition, long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        try {
            while (System.currentTimeMillis() < end) {
                looper.idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
