package com.ZalmeRa.shoudiantong;

import android.app.Application;

import com.prideria.config.ScreenConfig;

/**
 * Application subclass; onCreate reads the screen and design sizes that the auto layout scales by.
 */
public class App extends Application {

    public static App instance;

    public void onCreate() {
        super.onCreate();
        ScreenConfig.init(this);
    }
}
