/*
 * Screen-colour activity: it places a ColorChoiceFragment in the fl_layout container. When the
 * bound event change_screen_color arrives, it passes the event's first argument to the fragment's
 * setColor.
 */
package com.ZalmeRa.shoudiantong;

import android.os.Bundle;

import com.ZalmeRa.shoudiantong.event.ColorChoiceFragment;
import com.prideria.listener.EventListener;
import com.toolsahead.flashlight.R;

/**
 * 更改屏幕颜色的界面
 */
public class ZalmeRaScreenLightActivity extends BaseActivity implements EventListener {

    private ColorChoiceFragment screenLightFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_flash_light_screen_light);
        screenLightFragment = ColorChoiceFragment.newInstance();
        attachFragment(screenLightFragment);

    }

    private void attachFragment(ColorChoiceFragment screenLightFragment) {
        // replace removes any fragment already in fl_layout. commit only schedules the
        // transaction, so the fragment is attached after this call returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_layout, screenLightFragment).commit();
    }


    @Override
    public void onEvent(String event, Object... objects) {
        super.onEvent(event, objects);
        switch (event) {
            case "change_screen_color":
                // Needs at least one argument, since an empty array throws
                // ArrayIndexOutOfBoundsException.
                screenLightFragment.setColor(objects[0]);
                break;
            default:
                break;
        }
    }
}
