/*
 * Checks the backgrounds that the AutoView family and the Frigate layouts build from shape
 * attributes: a solid or gradient fill, one or four corner radii, and a stroke. It also covers the
 * cases where an existing background or a photo background takes precedence. Each test builds
 * several view types from one attribute set and reads the drawable they end up with, using
 * Robolectric shadows for stroke data and for the resource ids the drawables came from.
 */
package com.prideria.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.prideria.layout.FrigateFrameLayout;
import com.prideria.layout.FrigateLinearLayout;
import com.prideria.layout.FrigateRelativeLayout;
import com.toolsahead.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Backgrounds built from the AutoView attributes; radii scale by width (320 / 750). */
@RunWith(RobolectricTestRunner.class)
public class ShapeBackgroundTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    /**
     * The shape-building paths leave a GradientDrawable as the background, so this cast fails if a
     * view kept some other drawable.
     */
    private static GradientDrawable shape(View view) {
        return (GradientDrawable) view.getBackground();
    }

    @Test
    public void solidColourAndOneRadius() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.solidColor, "#FF112233")
                .addAttribute(R.attr.roundRadius, "75px")
                .build();
        for (View view : new View[]{new AutoView(activity, attrs), new AutoImageView(activity, attrs),
                new AutoTextView(activity, attrs), new AutoButton(activity, attrs),
                new FrigateLinearLayout(activity, attrs), new FrigateFrameLayout(activity, attrs),
                new FrigateRelativeLayout(activity, attrs)}) {
            // The class name is the assertion message, so a failure names the view type that
            // broke; roundRadius 75px scales by width to 75 * 320 / 750 = 32.
            assertEquals(view.getClass().getSimpleName(), 0xFF112233, shape(view).getColor().getDefaultColor());
            assertEquals(32f, shape(view).getCornerRadius(), 0f);
        }
    }

    @Test
    public void gradientWithAndWithoutACentreAndFourRadii() {
        AttributeSet two = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gradient_startColor, "#FFFF0000")
                .addAttribute(R.attr.gradient_endColor, "#FF0000FF")
                .addAttribute(R.attr.gradient_angle, "6")
                .addAttribute(R.attr.tl_roundRadius, "75px")
                .addAttribute(R.attr.br_roundRadius, "150px")
                .build();
        GradientDrawable shape = shape(new AutoView(activity, two));
        assertArrayEquals(new int[]{0xFFFF0000, 0xFF0000FF}, shape.getColors());
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, shape.getOrientation());
        // GradientDrawable keeps radii as x,y pairs for top-left, top-right, bottom-right,
        // bottom-left, so 75px gives 32 in the first pair, 150px gives 64 in the third, and unset
        // corners stay 0.
        assertArrayEquals(new float[]{32, 32, 0, 0, 64, 64, 0, 0}, shape.getCornerRadii(), 0f);

        AttributeSet three = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gradient_startColor, "#FFFF0000")
                .addAttribute(R.attr.gradient_centerColor, "#FF00FF00")
                .addAttribute(R.attr.gradient_endColor, "#FF0000FF")
                .build();
        // With a centre colour all three colours are kept in order, and with no angle the
        // orientation is TOP_BOTTOM.
        shape = shape(new FrigateFrameLayout(activity, three));
        assertArrayEquals(new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF}, shape.getColors());
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, shape.getOrientation());
    }

    @Test
    public void strokeNeedsColourAndWidth() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.strokeColor, "#FF00FF00")
                .addAttribute(R.attr.strokeWidth, "3px")
                .build();
        for (View view : new View[]{new AutoTextView(activity, attrs), new FrigateLinearLayout(activity, attrs),
                new FrigateFrameLayout(activity, attrs), new FrigateRelativeLayout(activity, attrs)}) {
            // These views read strokeWidth as a dimension, so 3px comes out as 3 without scaling.
            assertEquals(view.getClass().getSimpleName(), 3, shadowOf(shape(view)).getStrokeWidth());
            assertEquals(0xFF00FF00, shadowOf(shape(view)).getStrokeColor());
        }
        // The getInt readers take an integer of design px and scale it: 3 * 320 / 750 gives 1.
        AttributeSet designPx = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.strokeColor, "#FF00FF00")
                .addAttribute(R.attr.strokeWidth, "3")
                .build();
        for (View view : new View[]{new AutoView(activity, designPx), new AutoImageView(activity, designPx),
                new AutoButton(activity, designPx)}) {
            assertEquals(view.getClass().getSimpleName(), 1, shadowOf(shape(view)).getStrokeWidth());
            assertEquals(0xFF00FF00, shadowOf(shape(view)).getStrokeColor());
        }
        AttributeSet noWidth = Robolectric.buildAttributeSet().addAttribute(R.attr.strokeColor, "#FF00FF00").build();
        // A stroke colour without a width leaves the stroke width at 0.
        assertEquals(0, shadowOf(shape(new FrigateRelativeLayout(activity, noWidth))).getStrokeWidth());
    }

    @Test
    public void anExistingBackgroundWinsWhereTheCodeSaysSo() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "#FF445566")
                .addAttribute(R.attr.solidColor, "#FF112233")
                .build();
        for (View view : new View[]{new AutoView(activity, attrs), new AutoImageView(activity, attrs),
                new AutoButton(activity, attrs), new FrigateFrameLayout(activity, attrs),
                new FrigateRelativeLayout(activity, attrs), new FrigateLinearLayout(activity, attrs)}) {
            // These six views keep an android:background that is already set, as a ColorDrawable,
            // and ignore solidColor.
            assertEquals(view.getClass().getSimpleName(), 0xFF445566, ((ColorDrawable) view.getBackground()).getColor());
        }
        // AutoTextView instead replaces that background with the shape built from solidColor.
        assertEquals(0xFF112233, shape(new AutoTextView(activity, attrs)).getColor().getDefaultColor());

        // With has_backphoto the image is the background; FrigateLinearLayout keeps a second one.
        AttributeSet photo = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.has_backphoto, "true")
                .addAttribute(R.attr.background_img, "@drawable/chose_on")
                .addAttribute(R.attr.background_img2, "@drawable/chose_off")
                .addAttribute(R.attr.solidColor, "#FF112233")
                .build();
        // has_backphoto makes background_img the background even with solidColor set.
        // setBackGround(1) switches FrigateLinearLayout to background_img2, while
        // FrigateFrameLayout shows the first image.
        FrigateLinearLayout linear = new FrigateLinearLayout(activity, photo);
        assertEquals(R.drawable.chose_on, shadowOf(linear.getBackground()).getCreatedFromResId());
        linear.setBackGround(1);
        assertEquals(R.drawable.chose_off, shadowOf(linear.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.chose_on, shadowOf(new FrigateFrameLayout(activity, photo).getBackground()).getCreatedFromResId());

        // Without a second image setBackGround keeps the background it has.
        FrigateLinearLayout plain = new FrigateLinearLayout(activity, attrs);
        // Clearing the background lets the null check below show that setBackGround(1), with no
        // second image in attrs, sets nothing.
        View.class.cast(plain).setBackground(null);
        plain.setBackGround(1);
        assertNull(plain.getBackground());
        // The one-argument constructor still ends up with a shape background.
        assertTrue(new FrigateLinearLayout(activity).getBackground() instanceof GradientDrawable);
    }
}
