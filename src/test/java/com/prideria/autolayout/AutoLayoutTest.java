/*
 * Checks the layer that maps design pixels to the device screen: the sizes ScreenConfig holds, how
 * the scale helpers round, the px test that decides what gets scaled, and the result on an
 * inflated layout and on a child added by hand. Widths use the ratio 320 / 750 and heights 470 /
 * 1334, so each expected number below is a design value times one of those ratios, rounded the way
 * the helper does.
 */
package com.prideria.autolayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prideria.config.ScreenConfig;
import com.prideria.layout.FrigateLinearLayout;
import com.prideria.layout.FrigateRelativeLayout;
import com.toolsahead.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The design is 750 x 1334 px (the manifest's meta-data), Robolectric's screen 320 x 470 px: a
 * width scales by 320 / 750, a height by 470 / 1334.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLayoutTest {

    @Test
    public void screenConfigHoldsTheScreenAndTheDesign() {
        ScreenConfig config = ScreenConfig.getInstance();
        assertEquals(320, config.getScreenWidth());
        assertEquals(470, config.getScreenHeight());
        assertEquals(750, config.getDesignWidth());
        assertEquals(1334, config.getDesignHeight());
    }

    @Test
    public void scaleFollowsTheScreenRoundingAsDocumented() {
        // Plain scaling drops the fraction, turning 12.8 into 12 and 10.57 into 10, but a non-zero
        // input that would drop to 0 is raised to 1; zero stays zero.
        assertEquals(12, AutoLayoutUtils.scaleWidth(30));     // 12.8
        assertEquals(10, AutoLayoutUtils.scaleHeight(30));    // 10.57
        assertEquals(1, AutoLayoutUtils.scaleWidth(1));       // 0.43 is kept visible
        assertEquals(0, AutoLayoutUtils.scaleWidth(0));
        // The Ceil forms round up instead, giving 13 and 11, while 75 * 320 / 750 = 32 needs no
        // rounding.
        assertEquals(13, AutoLayoutUtils.scaleWidthCeil(30));
        assertEquals(32, AutoLayoutUtils.scaleWidthCeil(75)); // exact
        assertEquals(11, AutoLayoutUtils.scaleHeightCeil(30));

        View view = new View(Robolectric.buildActivity(Activity.class).get());
        // The first call marks the view and reports that it was not marked before; the second call
        // finds the mark.
        assertFalse(AutoLayoutUtils.markTagOnce(view));
        assertTrue(AutoLayoutUtils.markTagOnce(view));
    }

    @Test
    public void onlyPxIsAPixelDimension() {
        // Only a dimension whose complex unit is px counts; a dip dimension, a non-dimension type
        // and null are all rejected, null without throwing.
        TypedValue value = new TypedValue();
        value.type = TypedValue.TYPE_DIMENSION;
        value.data = TypedValue.COMPLEX_UNIT_PX << TypedValue.COMPLEX_UNIT_SHIFT;
        assertTrue(DimensionUtils.isPixelDimension(value));
        value.data = TypedValue.COMPLEX_UNIT_DIP << TypedValue.COMPLEX_UNIT_SHIFT;
        assertFalse(DimensionUtils.isPixelDimension(value));
        value.type = TypedValue.TYPE_INT_DEC;
        value.data = 0;
        assertFalse(DimensionUtils.isPixelDimension(value));
        assertFalse(DimensionUtils.isPixelDimension(null));
    }

    @Test
    public void anAppLayoutIsScaledToTheScreen() {
        Activity activity = Robolectric.buildActivity(com.ZalmeRa.shoudiantong.ZalmeRaMainActivity.class).create().get();
        ViewGroup dialog = (ViewGroup) View.inflate(activity, R.layout.dialog_update, null);
        // The scaled values below are already in place right after inflation, with no measure or
        // layout pass.
        assertTrue(dialog instanceof FrigateRelativeLayout);

        // Widths and side margins use the width ratio, heights and top or bottom margins the
        // height ratio: 64 gives 27 and 22, and a margin of 16 gives 6 and 5.
        View close = dialog.findViewWithTag("button_close");
        ViewGroup.MarginLayoutParams closeParams = (ViewGroup.MarginLayoutParams) close.getLayoutParams();
        assertEquals(27, closeParams.width);        // 64 px by width
        assertEquals(22, closeParams.height);       // 64 px by height
        assertEquals(6, closeParams.leftMargin);    // margin 16 px: sides by width
        assertEquals(5, closeParams.topMargin);     // top and bottom by height

        TextView message = dialog.findViewById(R.id.tv_message);
        assertEquals(33, ((ViewGroup.MarginLayoutParams) message.getLayoutParams()).topMargin);
        // Padding follows the same split, so 30 gives 12 across and 10 down; text size uses
        // height, so 32 * 470 / 1334 = 11.27 is truncated to 11.
        assertEquals(12, message.getPaddingLeft()); // padding 30 px
        assertEquals(10, message.getPaddingTop());
        assertEquals(11f, message.getTextSize(), 0f); // 32 px by height

        View positive = dialog.findViewWithTag("button_positive");
        assertEquals(12, ((LinearLayout.LayoutParams) positive.getLayoutParams()).leftMargin);
    }

    @Test
    public void flagsChooseTheSideAndDpIsLeftAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Setting layout_auto_baseheight to width makes the width scale by the height ratio: 100 *
        // 470 / 1334 = 35.2, kept as 35.
        AttributeSet byHeight = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "100px")
                .addAttribute(android.R.attr.layout_height, "100dp")
                .addAttribute(R.attr.layout_auto_baseheight, "width")
                .build();
        FrigateLinearLayout parent = new FrigateLinearLayout(activity);
        View child = new View(activity);
        parent.addView(child, parent.generateLayoutParams(byHeight));
        // Called by hand because no layout pass runs; this call rewrites the child's params.
        parent.layoutHelper.adjustChildren();
        assertEquals(35, child.getLayoutParams().width);   // 100 px by height, as asked
        assertEquals(100, child.getLayoutParams().height); // dp is not a design px
    }
}
