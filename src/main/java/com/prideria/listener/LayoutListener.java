/*
 * Combines the listener interfaces nested in AutoDrawerLayout, FrigateFrameLayout,
 * FrigateLinearLayout and FrigateRelativeLayout, adds no methods, so one implementation can be
 * passed to all four layouts.
 */
package com.prideria.listener;

import com.prideria.layout.AutoDrawerLayout;
import com.prideria.layout.FrigateFrameLayout;
import com.prideria.layout.FrigateLinearLayout;
import com.prideria.layout.FrigateRelativeLayout;

public interface LayoutListener extends AutoDrawerLayout.DrawerEventListener,
        FrigateFrameLayout.FrigateEventListener, FrigateLinearLayout.LinearLayoutListener,
        FrigateRelativeLayout.RelativeLayoutListener {

}
