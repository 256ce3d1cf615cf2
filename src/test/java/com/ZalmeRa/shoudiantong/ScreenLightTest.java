/*
 * Follows the screen light from the main screen's button to ZalmeRaScreenLightActivity and back.
 * Each colour button's own fill colour must become the background of rl_bg, and back must finish
 * the screen. The test then resumes the main screen and checks that a flash mode still reaches the
 * torch after the screen light has been closed.
 */
package com.ZalmeRa.shoudiantong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.ZalmeRa.shoudiantong.view.AutoColorBtnView;
import com.toolsahead.flashlight.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The screen light: opened from the main screen, coloured by its buttons, closed by back. */
public class ScreenLightTest extends AppTest {

    /**
     * Walks the tree depth first and doesn't look inside a button once it has been found; the
     * buttons are collected in layout order.
     */
    private static void collect(View view, List<AutoColorBtnView> buttons) {
        if (view instanceof AutoColorBtnView) {
            buttons.add((AutoColorBtnView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    @Test
    public void colourButtonsTurnTheScreenTheirColourAndBackCloses() {
        ActivityController<ZalmeRaMainActivity> mainController = launchMain();
        ZalmeRaMainActivity main = mainController.get();
        main.findViewById(R.id.iv_screen_light).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ZalmeRaScreenLightActivity.class.getName(), started.getComponent().getClassName());
        // Puts the main screen into the state it would be in behind the new activity before that
        // activity is launched.
        mainController.pause().stop();

        // Launched with the very intent the main screen built, so any extras it carries arrive
        // too.
        ActivityController<ZalmeRaScreenLightActivity> controller = launch(ZalmeRaScreenLightActivity.class, started);
        ZalmeRaScreenLightActivity screen = controller.get();
        View background = screen.findViewById(R.id.rl_bg);
        List<AutoColorBtnView> buttons = new ArrayList<>();
        collect(background, buttons);
        // The layout is expected to hold exactly five colour buttons under rl_bg.
        assertEquals(5, buttons.size());
        for (AutoColorBtnView button : buttons) {
            // Each button's fill colour is read before its click, and the background must then be
            // a plain colour equal to it.
            int colour = ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
            button.performClick();
            idle();
            assertEquals(colour, ((ColorDrawable) background.getBackground()).getColor());
        }

        screen.findViewById(R.id.iv_back).performClick();
        // Back finishes the screen at once, without a dialog.
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();

        // Back on the main screen, the flash-mode events reach it again.
        mainController.restart().start().resume();
        main.findViewById(R.id.fl).findViewWithTag("flash_one").performClick();
        runServices();
        // flash_one blinks: the torch comes on again 1000 ms after its first switch.
        idleFor(1000);
        assertTrue(torch());
    }
}
