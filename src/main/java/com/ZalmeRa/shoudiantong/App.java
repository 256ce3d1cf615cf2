package com.ZalmeRa.shoudiantong;

import android.app.Application;

/**
 * Application subclass; onCreate only runs the framework's own setup.
 */
public class App extends Application {

    public static App instance;

    public void onCreate() {
        super.onCreate();
    }
}
