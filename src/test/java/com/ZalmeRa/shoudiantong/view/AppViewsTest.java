/*
 * Builds the app's custom views straight from Robolectric attribute sets, finishes them by hand
 * the way inflation would, and checks what they show. The icon row applies its text, colour, size
 * and visibility attributes and swaps between two icons on named events. Each colour button
 * colours its own shape. On each click, the toggle view dispatches a level event through the
 * shared EventManager and shows the matching image. Listeners are registered before the toggle
 * view is built and removed afterwards, because the manager is a singleton used by every test.
 */
package com.ZalmeRa.shoudiantong.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideria.data.EventManager;
import com.prideria.listener.EventListener;
import com.toolsahead.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's own controls, built from an AttributeSet and finished as a layout would. */
@RunWith(RobolectricTestRunner.class)
public class AppViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Robolectric records the resource id a drawable was loaded from, which lets the tests tell
     * icons apart without comparing bitmaps.
     */
    private static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void imageTextRowShowsItsAttributesAndSwapsIcons() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "Torch")
                .addAttribute(R.attr.title_color, "#FF112233")
                .addAttribute(R.attr.icon_size, "75")
                .addAttribute(R.attr.selected_icon, "@drawable/toggle_on")
                .addAttribute(R.attr.default_icon, "@drawable/toggle_off")
                .addAttribute(R.attr.show_subtitle, "true")
                .addAttribute(R.attr.subtitle_text, "on")
                .addAttribute(R.attr.show_divider, "false")
                .build();
        AutoImageTextHView row = new AutoImageTextHView(activity, attrs);
        // Called by hand because no inflater runs here; the child lookups below expect their views
        // to exist after this call.
        row.onFinishInflate();
        TextView title = row.findViewById(R.id.tv_title);
        assertEquals("Torch", title.getText().toString());
        assertEquals(0xFF112233, title.getCurrentTextColor());
        assertEquals("on", ((TextView) row.findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_subtitle).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_extra_one).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.v_divider).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_badge).getVisibility());
        // The icon size 75 scales by width, 75 * 320 / 750 = 32 exactly, and the same value is
        // used for the height.
        ImageView icon = row.findViewById(R.id.iv_icon);
        assertEquals(32, icon.getLayoutParams().width);   // 75 by width, square
        assertEquals(32, icon.getLayoutParams().height);

        // True and 2 select the selected icon, while false and 0 select the default one, across
        // three different event names.
        row.onEvent("chargingImage", true);
        assertEquals(R.drawable.toggle_on, resourceOf(icon.getDrawable()));
        row.onEvent("chargingImage", false);
        assertEquals(R.drawable.toggle_off, resourceOf(icon.getDrawable()));
        row.onEvent("item_device", 2);
        assertEquals(R.drawable.toggle_on, resourceOf(icon.getDrawable()));
        row.onEvent("set_notification_toggle", 0);
        assertEquals(R.drawable.toggle_off, resourceOf(icon.getDrawable()));
    }

    @Test
    public void colourButtonsSharingOneShapeKeepTheirOwnColours() {
        // Both buttons load the same bg_off resource. Drawables from one resource share state
        // unless mutated, so if a view coloured that shared state, the first button would show the
        // second colour and the first assertion would fail.
        AutoColorBtnView[] buttons = new AutoColorBtnView[2];
        String[] colours = {"#FFFFEB3B", "#FFF44336"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new AutoColorBtnView(activity, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.background_img, "@drawable/bg_off")
                    .addAttribute(R.attr.btn_color, colours[i])
                    .build());
        }
        assertEquals(0xFFFFEB3B, ((GradientDrawable) buttons[0].getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFF44336, ((GradientDrawable) buttons[1].getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void toggleAreasDispatchTheirLevelAndShowItsImage() {
        final List<String> heard = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(String typeName, Object... value) {
                heard.add(typeName);
            }
        };
        String[] levels = {"flash_zero", "flash_one", "flash_two", "flash_three"};
        int[] images = {R.drawable.flash_zero, R.drawable.flash_one, R.drawable.flash_two, R.drawable.flash_three};
        for (String level : levels) {
            // Clearing before registering stops listeners left by another test from adding names
            // to heard.
            EventManager.getInstance().clearListeners(level);
            EventManager.getInstance().registerListener(level, listener);
        }
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.img_zero, "@drawable/flash_zero")
                .addAttribute(R.attr.img_one, "@drawable/flash_one")
                .addAttribute(R.attr.img_two, "@drawable/flash_two")
                .addAttribute(R.attr.img_three, "@drawable/flash_three")
                .build();
        AutoImageToogleView toggle = new AutoImageToogleView(activity, attrs);
        toggle.onFinishInflate();
        ImageView background = (ImageView) toggle.findViewWithTag("flash_background");
        assertEquals(R.drawable.flash_zero, resourceOf(background.getDrawable()));
        // Clicking from three down to zero makes every click change the image, including the last
        // one, which goes from flash_one back to flash_zero. In an ascending loop, the first click
        // would leave the starting image in place and prove nothing.
        for (int i = 3; i >= 0; i--) {
            toggle.findViewWithTag(levels[i]).performClick();
            assertEquals(levels[i], heard.get(heard.size() - 1));
            assertEquals(images[i], resourceOf(background.getDrawable()));
        }
        // A fifth click puts the view at level two before turnOff. The count of 5 afterwards shows
        // that turnOff resets the image to zero without dispatching an event.
        toggle.findViewWithTag("flash_two").performClick();
        toggle.turnOff();
        assertEquals(R.drawable.flash_zero, resourceOf(background.getDrawable()));
        assertEquals(5, heard.size());
        for (String level : levels) {
            EventManager.getInstance().clearListeners(level);
        }
    }
}
