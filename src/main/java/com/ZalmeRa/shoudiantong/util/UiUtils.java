/*
 * Small UI helpers: one forwards an event report to com.android.client.b.track, one spins an
 * ImageView endlessly, and one is a logging stub.
 */
package com.ZalmeRa.shoudiantong.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class UiUtils {


    public static void reportEvent(String category, String action, String label, int n) {
        com.android.client.b.track(category, action, label, n);
    }


    /**
     * Spins the view around its own centre, one full turn every 2000 ms at constant speed,
     * repeating until the animation is cleared.
     */
    public static void startRotation(ImageView aim) {
        RotateAnimation rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        aim.setAnimation(rotateAnimation);
        rotateAnimation.setDuration(2000);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(linearInterpolator);
        aim.startAnimation(rotateAnimation);
    }

    // Logging is disabled; this does nothing.
    public static void logEvent(String TAG, String text) {
    }

}
