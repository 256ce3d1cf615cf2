/*
 * Robolectric tests that build each custom view or layout, mostly from an attribute set, send it
 * named events through onEvent, and check the drawable, text, visibility, rotation, scale or
 * background colour that results. Animations are stepped by idling the main looper for a number of
 * milliseconds rather than by waiting. Images are compared by the resource id each drawable was
 * made from, not by drawable instance. The frame layout test goes through the shared EventManager
 * singleton and clears its short_gone listeners before and after, so no listener outlives the
 * test.
 */
package com.prideria.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.prideria.data.EventManager;
import com.prideria.layout.FrigateFrameLayout;
import com.prideria.layout.FrigateLinearLayout;
import com.toolsahead.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** What each control does with the events bound to it. */
@RunWith(RobolectricTestRunner.class)
public class ViewEventsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own started
     * activity; views that must animate are attached to it with setContentView.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis and runs the tasks that fall due, which
        // is how the tests step animations forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int resourceOf(android.graphics.drawable.Drawable drawable) {
        // Yields the resource id Robolectric recorded when the drawable was loaded, so assertions
        // can compare against R.drawable ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void autoImageViewChecksRotatesAndFollowsTheClickIndex() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.img_checked, "@drawable/toggle_on")
                .addAttribute(R.attr.img_no_checked, "@drawable/toggle_off")
                .build();
        AutoImageView view = new AutoImageView(activity, attrs);
        // With no event yet, the view shows the img_no_checked image.
        assertEquals(R.drawable.toggle_off, resourceOf(view.getDrawable()));
        view.onEvent("changeChecked", true);
        assertEquals(R.drawable.toggle_on, resourceOf(view.getDrawable()));
        // The click_index events override the checked state set by changeChecked: 2_3 goes back to
        // toggle_off although the view was just checked, and 3_3 to toggle_on.
        view.onEvent("click_index_2_3");
        assertEquals(R.drawable.toggle_off, resourceOf(view.getDrawable()));
        view.onEvent("click_index_3_3");
        assertEquals(R.drawable.toggle_on, resourceOf(view.getDrawable()));

        // Attached to the activity before shortRotate, so the rotation runs on a view inside a
        // window.
        activity.setContentView(view);
        view.onEvent("shortRotate");
        idleFor(200);
        float turned = view.getRotation();
        // A delta of 0 means any non-zero angle after 200 ms passes.
        assertNotEquals(0f, turned, 0f);
        view.onEvent("cancelshortRotate");
        idleFor(400);
        // A further 400 ms after the cancel leaves the angle where it was, so cancelling stops the
        // animation without resetting it to 0.
        assertEquals(turned, view.getRotation(), 0f);
    }

    @Test
    public void autoTextViewSetsTextsVisibilityAndPads() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pad_normal, "@drawable/chose_on")
                .addAttribute(R.attr.pad_passed, "@drawable/chose_off")
                .build();
        AutoTextView view = new AutoTextView(activity, attrs);
        view.onEvent("set_junk_size", "12 MB");
        assertEquals("12 MB", view.getText().toString());
        // False hides the view with GONE, not INVISIBLE.
        view.onEvent("set_clean_subvisible", false);
        assertEquals(View.GONE, view.getVisibility());
        // Shown again first, so the INVISIBLE that follows can only come from setuppad.
        view.onEvent("set_clean_subvisible", true);
        view.onEvent("setuppad");
        assertEquals(View.INVISIBLE, view.getVisibility());

        // True gives the pad_normal image and false the pad_passed one.
        view.onEvent("dot_one", true);
        assertEquals(R.drawable.chose_on, resourceOf(view.getBackground()));
        view.onEvent("dot_two", false);
        assertEquals(R.drawable.chose_off, resourceOf(view.getBackground()));
        // A non-boolean argument to dot_two hides the view with GONE instead of changing its
        // background.
        view.onEvent("dot_two", "yes");
        assertEquals(View.GONE, view.getVisibility());

        // Built in code, the text view and the button still load a typeface from the assets.
        String asset = "raw/a_ZalmeRaMainActivity.json";
        // The one-argument constructor, with no attribute set.
        AutoTextView inCode = new AutoTextView(activity);
        inCode.setTypeface(asset);
        assertEquals(asset, shadowOf(inCode.getTypeface()).getFontDescription().getFamilyName());
        AutoButton button = new AutoButton(activity);
        button.setTypeface(asset);
        assertEquals(asset, shadowOf(button.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void frigateFrameLayoutAnimatesShowsAndHides() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.before_color, "#FF000000")
                .addAttribute(R.attr.middle_color, "#FF808080")
                .addAttribute(R.attr.after_color, "#FFFFFFFF")
                .build();
        FrigateFrameLayout layout = new FrigateFrameLayout(activity, attrs);
        activity.setContentView(layout);
        // Argument 0 animates from before_color to middle_color, 1 from middle_color to
        // after_color; 2100 ms lets each run finish, so only the end colour is checked.
        layout.onEvent("background_color_change", 0);
        idleFor(2100);
        assertEquals(0xFF808080, ((ColorDrawable) layout.getBackground()).getColor());
        layout.onEvent("background_color_change", 1);
        idleFor(2100);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) layout.getBackground()).getColor());

        // load_fl false hides the layout; title_left with a string shows it and with false hides
        // it.
        layout.onEvent("load_fl", false);
        assertEquals(View.GONE, layout.getVisibility());
        layout.onEvent("title_left", "shown");
        assertEquals(View.VISIBLE, layout.getVisibility());
        layout.onEvent("title_left", false);
        assertEquals(View.GONE, layout.getVisibility());
        // Made visible again so the GONE checked below can only come from short_gone.
        layout.onEvent("load_fl", true);

        // short_scale shrinks it, then announces short_gone, which hides what listens.
        EventManager.getInstance().clearListeners("short_gone");
        EventManager.getInstance().registerListener("short_gone", layout);
        layout.onEvent("short_scale");
        idleFor(600);
        // After 600 ms the horizontal scale has reached 0 and the layout's own short_gone
        // announcement has reached it and hidden it.
        assertEquals(0f, layout.getScaleX(), 0f);
        assertEquals(View.GONE, layout.getVisibility());
        EventManager.getInstance().clearListeners("short_gone");
    }

    @Test
    public void frigateLinearLayoutSwapsItsImagesOnFlashChange() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.background_img, "@drawable/bg_off")
                .addAttribute(R.attr.background_img2, "@drawable/bg_on")
                .build();
        FrigateLinearLayout layout = new FrigateLinearLayout(activity, attrs);
        // The starting background is kept so the later check can be by identity.
        android.graphics.drawable.Drawable off = layout.getBackground();
        layout.onEvent("flash_change", 2);
        // With 2 the background becomes a GradientDrawable of a fixed colour, not the
        // background_img2 image.
        assertEquals(0xFFFFF8E1, ((android.graphics.drawable.GradientDrawable) layout.getBackground()).getColor().getDefaultColor());
        layout.onEvent("flash_change", -1);
        // -1 restores the very drawable object set at construction, not a freshly loaded copy.
        assertSame(off, layout.getBackground());
    }
}
