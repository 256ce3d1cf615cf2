/*
 * Starts the launcher activity under Robolectric, runs the main looper until it is empty, and
 * prints the view tree under the content view. Each line shows the view's class, its resource
 * entry name and string tag when it has them, and its laid-out size, indented by depth. The output
 * has no assertions and only reports what the screen holds.
 */
package com.ZalmeRa.shoudiantong;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric, the host here, launches the launcher activity as Android would, and this
 * prints what the main screen holds (mvn -q test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ZalmeRaMainActivity activity = Robolectric.setupActivity(ZalmeRaMainActivity.class);
        // Runs work that setup posted, so the sizes printed afterwards come from the completed
        // layout.
        ShadowLooper.idleMainLooper();
        System.out.println("Main screen of " + activity.getString(com.toolsahead.flashlight.R.string.app_name) + ":");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views without an id are skipped, because getResourceEntryName throws for an id that
        // isn't a resource.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Only String tags are printed; other tag types and null are left out.
        String tag = view.getTag() instanceof String ? " tag=" + view.getTag() : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + tag
                + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
