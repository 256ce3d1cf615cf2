/*
 * Tab layout whose default tab labels get a pixel text size scaled from a design value, read from
 * the auto_textSize and auto_textSize_base_width attributes. Scaling runs after every measure
 * pass, and markTagOnce keeps a label from being scaled twice. Any received event links the tabs
 * to the ViewPager passed as its first data item.
 */
package com.prideria.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prideria.autolayout.AutoLayoutUtils;
import com.prideria.listener.EventListener;
import com.toolsahead.flashlight.R;

public class AutoTabLayout extends TabLayout implements EventListener {
    private boolean useWidthScale;

    private int designTextSize;

    protected AutoTabLayout() {
        super(null);
    }

    public AutoTabLayout(Context context) {
        this(context, null);
    }

    public AutoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoTabLayout);
        // The value stays at -1 when the attribute is absent, which is the sentinel scaleTabText
        // checks.
        designTextSize = a.getDimensionPixelSize(R.styleable.AutoTabLayout_auto_textSize, -1);
        // True scales the size by the screen width ratio, false by the height ratio.
        useWidthScale = a.getBoolean(R.styleable.AutoTabLayout_auto_textSize_base_width, false);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Running after each measure pass reaches tabs added since the previous pass.
        scaleTabText();
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        super.addTab(tab, setSelected);
    }

    private void scaleTabText() {
        for (int i = 0; i < getTabCount(); i++) {
            // -1 disables scaling. A custom-view tab or an already tagged tab is skipped, and the
            // later tabs are still scaled.
            if (this.designTextSize == -1 || this.getTabAt(i).getCustomView() != null) {
                continue;
            }

            // Walks the internal tab views: child 0 is taken as the strip of tab views, the entry
            // at the tab's position as its view, and child 1 of that as the label; the casts
            // depend on that internal structure.
            TextView tabTv = (TextView)((ViewGroup)((ViewGroup)getChildAt(0)).getChildAt(getTabAt(i).getPosition())).getChildAt(1);
            //防止重复设置
            if (AutoLayoutUtils.markTagOnce(tabTv)) { continue; }
            // The size is given in raw pixels because scaleWidth and scaleHeight already return
            // device pixels, for example design 30 with design height 1280 on a 1920-high screen
            // gives 45px.
            tabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.useWidthScale ? AutoLayoutUtils.scaleWidth(this.designTextSize) : AutoLayoutUtils.scaleHeight(this.designTextSize));
        }
    }

    @Override
    public void onEvent(String event, Object... data) {
        // The event name is not checked, so every event is treated as a request to attach a
        // ViewPager, and data[0] must be one.
        setupWithViewPager((ViewPager) data[0]);
    }
}
