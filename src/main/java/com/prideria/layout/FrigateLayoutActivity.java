/*
 * Activity base that swaps inflated FrameLayout, LinearLayout and RelativeLayout tags for the
 * Frigate layouts, passing the same context and attributes. Every other name goes to the default
 * inflation.
 */
package com.prideria.layout;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replaces FrameLayout, LinearLayout and RelativeLayout with the Frigate layouts.
 */
public class FrigateLayoutActivity extends AppCompatActivity {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {


        View view = null;
        // Only the exact short tag names match, so a fully qualified tag such as
        // android.widget.FrameLayout is not replaced.
        if (name.equals("FrameLayout")) {
            view = new FrigateFrameLayout(context, attrs);
        }
        if (name.equals("LinearLayout")) {
            view = new FrigateLinearLayout(context, attrs);
        }

        if (name.equals("RelativeLayout")) {
            view = new FrigateRelativeLayout(context, attrs);
        }

        if (view != null)
            return view;

        return super.onCreateView(name, context, attrs);
    }
}
