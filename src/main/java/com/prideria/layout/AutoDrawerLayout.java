/*
 * Drawer layout that applies AutoLayoutHelper sizing to itself once inflation finishes. It reports
 * the drawer opening and closing through EventManager, and it opens or closes the start-edge
 * drawer when it receives named events. The helper is created in the attribute constructor and
 * first used in onFinishInflate, so inflation must go through a public constructor. An outside
 * listener can be stored and read back, but it has to implement DrawerEventListener.
 */
package com.prideria.layout;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

import com.prideria.autolayout.AutoLayoutHelper;
import com.prideria.data.EventManager;
import com.prideria.listener.EventListener;
import com.prideria.listener.FrigateMarker;
import com.prideria.listener.LayoutListener;

public class AutoDrawerLayout extends DrawerLayout implements EventListener {

    private DrawerEventListener eventListener;

    protected AutoDrawerLayout() {
        super(null);
    }

    public AutoDrawerLayout(Context context) {
        this(context, null);
    }

    public AutoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so both public constructors create the
        // helper before onFinishInflate needs it.
        autoLayoutHelper = new AutoLayoutHelper(this, attrs);
    }

    public AutoLayoutHelper autoLayoutHelper;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        autoLayoutHelper.adjustLayout(this);
        // The listener is registered after the helper's adjustment, so only the open and closed
        // callbacks produce events; slide and state changes do nothing.
        this.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                EventManager.getInstance().dispatchEvent("drawerIsOpen");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // A close produces two event names in sequence, so handlers of "hongIsVisible" run
                // before those of "drawerIsClose".
                EventManager.getInstance().dispatchEvent("hongIsVisible");
                EventManager.getInstance().dispatchEvent("drawerIsClose");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onEvent(String event, Object... data) {

        // Only these two names do anything, and both act on the START edge drawer; the data
        // arguments are ignored, and any other event name falls through with no effect.
        switch (event) {
            case "open_drawer":
                this.openDrawer(GravityCompat.START);
                break;
            case "close_drawer":
                this.closeDrawer(GravityCompat.START);
                break;
        }


    }

    public interface DrawerEventListener extends FrigateMarker {

    }


    public FrigateMarker getEventListener() {
        return eventListener;
    }

    public void setEventListener(LayoutListener layoutListener) {
        // A listener that is not a DrawerEventListener throws ClassCastException here, while null
        // is stored as is.
        eventListener = (DrawerEventListener) layoutListener;
    }
}
