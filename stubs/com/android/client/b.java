package com.android.client;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad and analytics SDK's client, which is not served: no network and no ads.
 * It keeps the lifecycle calls and the tracked events where a run can read them; the remote
 * config is empty json until a run sets it.
 */
public class b {
    public static String config = "{}";
    public static final List<String> lifecycle = new ArrayList<>();
    public static final List<String> tracked = new ArrayList<>();

    /** On create. */
    public static void a(Activity activity) {
        lifecycle.add("create");
    }

    /** On start. */
    public static void a() {
        lifecycle.add("start");
    }

    /** On resume. */
    public static void b(Activity activity) {
        lifecycle.add("resume");
    }

    /** On pause. */
    public static void c() {
        lifecycle.add("pause");
    }

    /** On stop. */
    public static void b() {
        lifecycle.add("stop");
    }

    /** On destroy. */
    public static void d() {
        lifecycle.add("destroy");
    }

    /** The remote config json. */
    public static String e() {
        return config;
    }

    public static void track(String category, String action, String label, int value) {
        tracked.add(category + "/" + action + "/" + label + "/" + value);
    }
}
