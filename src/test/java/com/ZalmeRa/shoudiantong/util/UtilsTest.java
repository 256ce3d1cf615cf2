/*
 * Tests the app's small helpers against a Robolectric activity: typed preference storage, opening
 * store and web links, a spinning animation, and event tracking. Each test calls one helper and
 * reads the result back through the platform or Robolectric shadows, and the preference test reads
 * back values written earlier in the same method.
 */
package com.ZalmeRa.shoudiantong.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.android.client.b;
import com.android.ui.demo.tracking.TrackReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Built with setup(), so the activity is created, started and resumed and can both hold
     * preferences and start other activities.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void prefsKeepEachTypeAndIgnoreOthers() {
        SharedPrefsUtils.putPref(activity, "i", 3);
        SharedPrefsUtils.putPref(activity, "b", true);
        SharedPrefsUtils.putPref(activity, "s", "x");
        SharedPrefsUtils.putPref(activity, "f", 1.5f);
        SharedPrefsUtils.putPref(activity, "l", 9L);
        SharedPrefsUtils.putPref(activity, "d", 2.5d);
        assertEquals(3, SharedPrefsUtils.getPref(activity, "i", 0));
        assertEquals(true, SharedPrefsUtils.getPref(activity, "b", false));
        assertEquals("x", SharedPrefsUtils.getPref(activity, "s", ""));
        assertEquals(1.5f, SharedPrefsUtils.getPref(activity, "f", 0f));
        assertEquals(9L, SharedPrefsUtils.getPref(activity, "l", 0L));
        // Nothing usable was stored under "d", so a read with an int default returns that default,
        // 7.
        assertEquals(7, SharedPrefsUtils.getPref(activity, "d", 7));
        // With a double default the result is null rather than the default, as asserted.
        assertNull(SharedPrefsUtils.getPref(activity, "d", 0d));
    }

    /**
     * Opens the link, then takes the intent that the shadow activity recorded as started next;
     * every case must be an ACTION_VIEW intent, and its data string is what callers compare.
     */
    private String opened(String link) {
        AppStoreUtils.openAppStore(activity, link);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void storeLinksOpenTheStorePageOtherLinksAsTheyAre() {
        // No store app is installed here, so the store page is the https one.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app",
                opened("https://play.google.com/store/apps/details?id=com.example.app"));
        // A bare package name becomes the same https details page as the full store link above,
        // and a link of any other kind keeps its text unchanged.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", opened("com.example.app"));
        assertEquals("http://example.com/page", opened("http://example.com/page"));
    }

    @Test
    public void rotationTurnsEveryTwoSecondsForever() {
        ImageView view = new ImageView(activity);
        UiUtils.startRotation(view);
        Animation animation = view.getAnimation();
        assertTrue(animation instanceof RotateAnimation);
        assertEquals(2000, animation.getDuration());
        assertEquals(Animation.INFINITE, animation.getRepeatCount());
    }

    @Test
    public void trackReachesTheSdk() {
        // The list is cleared first so entries from earlier calls stay out of the comparison; each
        // call is expected to add its four arguments joined by slashes, so the empty third
        // argument to reportEvent shows as two adjacent slashes.
        b.tracked.clear();
        TrackReporter.track("a", "b", "c", 4);
        UiUtils.reportEvent("d", "e", "", 1);
        assertEquals(java.util.Arrays.asList("a/b/c/4", "d/e//1"), b.tracked);
    }
}
