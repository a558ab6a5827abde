package com.torrato.youhuiba;

import android.app.Application;

/**
 * The Application named in the manifest. It keeps itself reachable for code that has no Context
 * of its own, such as DatasStore's static methods.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
