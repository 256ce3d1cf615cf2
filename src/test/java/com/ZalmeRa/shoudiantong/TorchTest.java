/*
 * Checks the torch from the main screen through ZalmeRaPhoneCallService to the camera's torch
 * mode. The toggle, a drag of the knob fl_sos, the flash-mode areas, new intents and direct
 * service intents each queue a service start. runServices then delivers the start, and idle or
 * idleFor runs the posted work and timers, after which torch() and the screen state are read. The
 * knob's position is its top margin inside ll_chose_bg: 5 when the torch is on, and the lowest
 * possible top when it is off.
 */
package com.ZalmeRa.shoudiantong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ZalmeRa.shoudiantong.bservice.ZalmeRaPhoneCallService;
import com.toolsahead.flashlight.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The torch jobs, from the main screen through the service to the camera's torch. */
public class TorchTest extends AppTest {

    /**
     * Set by open or by a test before any helper that reads views from it is used.
     */
    private ZalmeRaMainActivity main;

    private ZalmeRaMainActivity open() {
        main = launchMain().get();
        return main;
    }

    private View knob() {
        return main.findViewById(R.id.fl_sos);
    }

    private int knobTop() {
        return ((LinearLayout.LayoutParams) knob().getLayoutParams()).topMargin;
    }

    /**
     * The lowest top the knob can have is its container's height minus its own height.
     */
    private int knobBottom() {
        return main.findViewById(R.id.ll_chose_bg).getHeight() - knob().getHeight();
    }

    private int stateImage() {
        return resourceOf(((ImageView) main.findViewById(R.id.iv_chose_state)).getDrawable());
    }

    private void touch(int action, float y) {
        // Down and event times are 0, x is fixed at 10 and there are no meta keys, so only the
        // action and y vary.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        knob().dispatchTouchEvent(event);
        // The event is recycled after dispatch, so it is not held once the gesture ends.
        event.recycle();
    }

    /**
     * One complete gesture, down, one move and up, followed by delivery of the service start and
     * the posted work, so the knob's final position is read after it has settled.
     */
    private void drag(float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromY);
        touch(MotionEvent.ACTION_MOVE, toY);
        touch(MotionEvent.ACTION_UP, toY);
        runServices();
        idle();
    }

    @Test
    public void tapTurnsTheTorchOnThenOff() {
        open();
        View toggle = main.findViewById(R.id.iv_click_toggle);
        int offColor = ((GradientDrawable) main.findViewById(R.id.main_root).getBackground()).getColor().getDefaultColor();
        // At launch the knob sits at the bottom, which is the off position.
        assertEquals(knobBottom(), knobTop());

        toggle.performClick();
        runServices();
        idle();
        assertTrue(torch());
        assertEquals(5, knobTop());
        assertEquals(R.drawable.chose_on, stateImage());
        assertEquals(R.drawable.toggle_on, resourceOf(((ImageView) toggle).getDrawable()));
        // The on state changes the root's background to 0xFFFFF8E1, and turning the torch off
        // restores the colour read before the first tap.
        assertEquals(0xFFFFF8E1, ((GradientDrawable) main.findViewById(R.id.main_root).getBackground()).getColor().getDefaultColor());

        toggle.performClick();
        runServices();
        idle();
        assertFalse(torch());
        assertEquals(knobBottom(), knobTop());
        assertEquals(R.drawable.chose_off, stateImage());
        assertEquals(R.drawable.toggle_off, resourceOf(((ImageView) toggle).getDrawable()));
        assertEquals(offColor, ((GradientDrawable) main.findViewById(R.id.main_root).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void dragUpTurnsTheTorchOnDownOffAndATapThenSwitches() {
        open();
        // Dragging from y 500 to 0 moves the knob up to the on position; the reverse drag puts it
        // back at the bottom.
        drag(500, 0);
        assertTrue(torch());
        assertEquals(5, knobTop());
        drag(0, 500);
        assertFalse(torch());
        assertEquals(knobBottom(), knobTop());

        // After a drag has turned the torch on, the toggle follows that state, so its next tap
        // turns the torch off.
        drag(500, 0);
        main.findViewById(R.id.iv_click_toggle).performClick();
        runServices();
        assertFalse(torch());
    }

    @Test
    public void dragSwitchesOnlyPastHalfTheKnob() {
        open();
        // The threshold is half the knob's height, and the drag starts from the knob's current
        // top.
        int half = knob().getHeight() / 2;
        int top = knob().getTop();
        // A top exactly at half the knob keeps the previous (off) state.
        drag(top, half);
        assertFalse(torch());
        assertEquals(knobBottom(), knobTop());

        // Runs anything the first gesture posted before a new start position is read.
        idle();
        top = knob().getTop();
        // One pixel above half the knob is enough to switch the torch on.
        drag(top, half - 1);
        assertTrue(torch());
    }

    /** Times in ms between the torch's switches, from a flash-mode tap on. */
    private List<Long> blinkIntervals(String area, int switches) {
        main.findViewById(R.id.fl).findViewWithTag(area).performClick();
        runServices();
        idle();
        List<Long> intervals = new ArrayList<>();
        // Polls every 50 ms, so each interval is a multiple of 50, and it gives up after 10000 ms
        // without a switch. For flash_one the three intervals are 1000 ms each.
        boolean state = torch();
        long waited = 0;
        while (intervals.size() < switches && waited < 10000) {
            idleFor(50);
            waited += 50;
            if (torch() != state) {
                state = torch();
                intervals.add(waited);
                waited = 0;
            }
        }
        return intervals;
    }

    @Test
    public void flashModesBlinkTheTorchWithTheirPatterns() {
        open();
        assertEquals(List.of(1000L, 1000L, 1000L), blinkIntervals("flash_one", 3));
        assertEquals(List.of(600L, 600L, 600L), blinkIntervals("flash_two", 3));
        // flash_zero brings no switch within 10 s and leaves the torch off, which also stops the
        // mode that was running before it.
        assertTrue(blinkIntervals("flash_zero", 1).isEmpty());
        assertFalse(torch());
    }

    @Test
    public void sosFollowsThePatternByIndex() {
        open();
        // Each wait comes from the pattern at the index just switched to: index 5 waits 900 ms.
        assertEquals(List.of(300L, 300L, 300L, 300L, 900L, 900L, 300L),
                blinkIntervals("flash_three", 7));
    }

    @Test
    public void newIntentTurnsTheTorchOnOrOff() {
        ActivityController<ZalmeRaMainActivity> controller = launchMain();
        main = controller.get();
        // The isOpenApp extra turns the torch on and moves the knob and toggle to on; a new intent
        // without the extra turns it off.
        controller.newIntent(new Intent(app, ZalmeRaMainActivity.class).putExtra("isOpenApp", true));
        runServices();
        idle();
        assertTrue(torch());
        assertEquals(5, knobTop());
        assertEquals(R.drawable.toggle_on, resourceOf(((ImageView) main.findViewById(R.id.iv_click_toggle)).getDrawable()));

        controller.newIntent(new Intent(app, ZalmeRaMainActivity.class));
        runServices();
        idle();
        assertFalse(torch());
        assertEquals(knobBottom(), knobTop());
    }

    @Test
    public void openedWithTheLightOnTheToggleShowsItAndATapTurnsItOff() {
        // Launched with the extra from the start, the toggle already shows on, and its first tap
        // turns the torch off.
        main = launch(ZalmeRaMainActivity.class, new Intent(app, ZalmeRaMainActivity.class).putExtra("isOpenApp", true)).get();
        runServices();
        idle();
        assertTrue(torch());
        ImageView toggle = main.findViewById(R.id.iv_click_toggle);
        assertEquals(R.drawable.toggle_on, resourceOf(toggle.getDrawable()));
        toggle.performClick();
        runServices();
        assertFalse(torch());
    }

    @Test
    public void serviceIntentsSwitchInvertAndRelease() {
        open();
        // lightIsOn 1 turns the torch on and 0 turns it off, without going through the screen.
        app.startService(new Intent(app, ZalmeRaPhoneCallService.class).putExtra("lightIsOn", 1));
        runServices();
        assertTrue(torch());
        app.startService(new Intent(app, ZalmeRaPhoneCallService.class).putExtra("lightIsOn", 0));
        runServices();
        assertFalse(torch());

        // From the notification: inverts the torch and moves the knob on the main screen.
        app.startService(new Intent(app, ZalmeRaPhoneCallService.class).putExtra("isNotifi", true));
        runServices();
        idle();
        assertTrue(torch());
        assertEquals(5, knobTop());

        // The release intent clears the static camera, but the torch mode is left on.
        Camera camera = Camera.open();
        ZalmeRaPhoneCallService.camera = camera;
        app.startService(new Intent(app, ZalmeRaPhoneCallService.class).putExtra("release", true));
        runServices();
        assertNull(ZalmeRaPhoneCallService.camera);
        assertTrue(torch());

        // Restarted by the system after a kill, the service gets no intent and keeps the torch.
        runServices().onStartCommand(null, 0, 9);
        assertTrue(torch());
    }
}
