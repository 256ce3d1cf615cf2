/*
 * Keeps one shared snapshot of the screen's pixel size and the design size read from the
 * application's meta-data. init builds a complete object and only then publishes it, and
 * getInstance returns whatever init last published.
 */
package com.prideria.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and the design size the layouts' px values are written for. The
 * design size comes from the application's meta-data "design_width" and "design_height"; init runs
 * when the application starts, before any view is built.
 */
public class ScreenConfig {
    /**
     * Null until init runs, so getInstance returns null before then.
     */
    private static ScreenConfig instance;

    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;

    /**
     * Every call reads the display and the meta-data again and replaces the previous instance.
     */
    public static void init(Context context) {
        ScreenConfig config = new ScreenConfig();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // widthPixels and heightPixels describe the display at the moment init runs and are not
        // updated when the display changes later.
        config.screenWidth = metrics.widthPixels;
        config.screenHeight = metrics.heightPixels;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getInt returns 0 for a key that is absent.
            config.designWidth = metaData.getInt("design_width");
            config.designHeight = metaData.getInt("design_height");
        } catch (PackageManager.NameNotFoundException e) {
            // The package being looked up is the caller's own, and its absence is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        instance = config;
    }

    public static ScreenConfig getInstance() {
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}
