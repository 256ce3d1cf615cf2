/*
 * Builds library controls from attribute sets outside any layout and drives them through their
 * onEvent names. Robolectric's paused main looper is advanced by hand so that animations and
 * posted work can finish. The drawer also reports its state through the shared EventManager, and
 * the test listens for those reports. The Frigate layouts are checked for the shape their style
 * builds, and MetroLayout for where it places children of given sizes.
 */
package com.prideria.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prideria.autolayout.AutoLayoutUtils;
import com.prideria.data.EventManager;
import com.prideria.listener.EventListener;
import com.prideria.view.AutoButton;
import com.prideria.widget.MetroLayout;
import com.toolsahead.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The controls built from an AttributeSet, as a layout that uses them would, and their jobs. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idleFor(long millis) {
        // Moves the paused main looper's clock forward, running every posted message and animation
        // frame due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void autoButtonSlidesInAndShowsOrHides() {
        AutoButton button = new AutoButton(activity, Robolectric.buildAttributeSet().build());
        button.setVisibility(View.GONE);
        // start_animation shows a hidden button about 295 px below its place. After 600 ms it has
        // slid back to zero offset, so the animation ends within that time; button_is_visible with
        // false then hides it.
        button.onEvent("start_animation");
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(295f, button.getTranslationY(), 1f);
        idleFor(600);
        assertEquals(0f, button.getTranslationY(), 0f);
        button.onEvent("button_is_visible", false);
        assertEquals(View.GONE, button.getVisibility());
    }

    /** The drawer slides as it is drawn; nothing draws here, so the test moves it on. */
    private static void settle(DrawerLayout drawer) {
        // Forty steps of 25 ms give the slide a full second of clock time, and each computeScroll
        // call moves the drawer as far as that time allows; the final idle runs anything posted
        // once the slide stops.
        for (int i = 0; i < 40; i++) {
            idleFor(25);
            drawer.computeScroll();
        }
        idleFor(100);
    }

    @Test
    public void autoDrawerLayoutOpensAndClosesTheStartDrawerAndSaysSo() {
        final List<String> heard = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(String typeName, Object... value) {
                heard.add(typeName);
            }
        };
        for (String event : new String[]{"drawerIsOpen", "hongIsVisible", "drawerIsClose"}) {
            EventManager.getInstance().clearListeners(event);
            EventManager.getInstance().registerListener(event, listener);
        }
        AutoDrawerLayout drawer = new AutoDrawerLayout(activity, Robolectric.buildAttributeSet().build());
        // The first child is the content; the second, 200 px wide with START gravity, is the
        // drawer that open_drawer and close_drawer move.
        drawer.addView(new FrameLayout(activity), new DrawerLayout.LayoutParams(-1, -1));
        drawer.addView(new FrameLayout(activity), new DrawerLayout.LayoutParams(200, -1, GravityCompat.START));
        drawer.onFinishInflate();
        // Attaching to the activity gives the drawer a window and a layout pass, and the 100 ms
        // idle lets that finish before the first event.
        activity.setContentView(drawer);
        idleFor(100);

        drawer.onEvent("open_drawer");
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        drawer.onEvent("close_drawer");
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // One open and one close produce exactly these three events in this order, with
        // hongIsVisible between the open and close reports.
        assertEquals(List.of("drawerIsOpen", "hongIsVisible", "drawerIsClose"), heard);
    }

    private static ViewPager pager(Activity activity) {
        ViewPager pager = new ViewPager(activity);
        // Two pages titled "Page 0" and "Page 1", which the tab layout turns into tab labels.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Page " + position;
            }
        });
        return pager;
    }

    private static TextView measuredFirstTabText(AutoTabLayout tabs) {
        // The text size is read after a measure pass at the 320 px screen width; the index path
        // then walks from the tab strip to the first tab and its text view at index 1.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        ViewGroup tab = (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
        return (TextView) tab.getChildAt(1);
    }

    @Test
    public void autoTabLayoutSetsUpWithThePagerAndScalesTabTextOnce() {
        // By default auto_textSize scales by height, so 30 * 470 / 1334 = 10.57 is truncated to
        // 10.
        AttributeSet byHeight = Robolectric.buildAttributeSet().addAttribute(R.attr.auto_textSize, "30px").build();
        AutoTabLayout tabs = new AutoTabLayout(activity, byHeight);
        tabs.onEvent("setup", pager(activity));
        assertEquals(2, tabs.getTabCount());
        assertEquals("Page 1", tabs.getTabAt(1).getText());
        TextView text = measuredFirstTabText(tabs);
        assertEquals(10f, text.getTextSize(), 0f);   // 30 px by height
        assertTrue(AutoLayoutUtils.markTagOnce(text)); // marked, so not scaled again

        // auto_textSize_base_width switches to the width ratio, so 30 * 320 / 750 = 12.8 is kept
        // as 12.
        AttributeSet byWidth = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.auto_textSize, "30px")
                .addAttribute(R.attr.auto_textSize_base_width, "true")
                .build();
        tabs = new AutoTabLayout(activity, byWidth);
        tabs.onEvent("setup", pager(activity));
        assertEquals(12f, measuredFirstTabText(tabs).getTextSize(), 0f);   // 30 px by width
    }

    @Test
    public void frigateLayoutsFromAStyleBuildTheirShapeAndFinish() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.solidColor, "#FF112233").build();
        // Each four-argument constructor still reads solidColor into a GradientDrawable
        // background.
        ViewGroup[] layouts = {new FrigateRelativeLayout(activity, attrs, 0, 0),
                new FrigateFrameLayout(activity, attrs, 0, 0), new FrigateLinearLayout(activity, attrs, 0, 0)};
        for (ViewGroup layout : layouts) {
            assertEquals(0xFF112233, ((GradientDrawable) layout.getBackground()).getColor().getDefaultColor());
        }
        ((FrigateRelativeLayout) layouts[0]).onFinishInflate();
        ((FrigateFrameLayout) layouts[1]).onFinishInflate();
        ((FrigateLinearLayout) layouts[2]).onFinishInflate();
    }

    @Test
    public void metroLayoutPlacesVisibleChildrenOnTheTopmostFreeBlock() {
        MetroLayout metro = new MetroLayout(activity, Robolectric.buildAttributeSet().build());
        View[] children = new View[4];
        // At Robolectric's default density one dp is one pixel, so every child is 100 px wide.
        int[] heights = {50, 50, 0, 80};
        for (int i = 0; i < children.length; i++) {
            children[i] = new View(activity);
            AttributeSet size = Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.layout_width, "100dp")
                    .addAttribute(android.R.attr.layout_height, heights[i] + "dp")
                    .build();
            metro.addView(children[i], metro.generateLayoutParams(size));
        }
        // The GONE third child is skipped. The two 100-wide children fill the 200 px row at lefts
        // 0 and 100, and the 80-tall fourth goes into the free block under the first: left 0, top
        // 50, bottom 130.
        children[2].setVisibility(View.GONE);
        metro.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        metro.layout(0, 0, 200, 300);
        assertEquals(0, children[0].getLeft());
        assertEquals(100, children[1].getLeft());
        assertEquals(0, children[1].getTop());
        assertEquals(0, children[3].getLeft());
        assertEquals(50, children[3].getTop());
        assertEquals(130, children[3].getBottom());

        // Three in a row leave blocks on one top edge; merged, the fourth leaves room beside it.
        metro = new MetroLayout(activity, Robolectric.buildAttributeSet().build());
        // In a 300 px row the first three fill the top, each leaving a 100-wide free block at y =
        // 50. Only once those are merged into one 300-wide block can the 150-wide fourth go at
        // left 0, top 50, leaving 150 to 300 free at that height for the fifth.
        int[] widths = {100, 100, 100, 150, 100};
        for (int width : widths) {
            AttributeSet size = Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.layout_width, width + "dp")
                    .addAttribute(android.R.attr.layout_height, "50dp")
                    .build();
            metro.addView(new View(activity), metro.generateLayoutParams(size));
        }
        metro.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        metro.layout(0, 0, 300, 300);
        assertEquals(150, metro.getChildAt(4).getLeft());
        assertEquals(50, metro.getChildAt(4).getTop());
    }
}
