/*
 * Holds one design px value and, on apply, decides whether to scale it by screen width or by
 * screen height, then passes the scaled value to the subclass's applyValue. Each subclass supplies
 * its own flag and its default axis, and the w and h masks are tested against that flag with a
 * bitwise and.
 */
package com.prideria.attr;

import android.view.View;

import com.prideria.autolayout.AutoLayoutUtils;

/**
 * One px-valued attribute of a view, scaled to the screen. num is the design px; w and h hold the
 * flags (getFlag) of the attributes the view asks to scale by width and by height.
 */
public abstract class AutoAttr {
    protected int num;
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int num, int w, int h) {
        this.num = num;
        this.baseWidth = w;
        this.baseHeight = h;
    }

    public void apply(View view) {
        int val;
        if (useDefault()) {
            // Neither flag set: horizontal attributes follow the width, the others the height.
            val = isHorizontal() ? getWidthSize() : getHeightSize();
        } else if (baseWidth()) {
            val = getWidthSize();
        } else {
            val = getHeightSize();
        }
        applyValue(view, val);
    }

    protected int getWidthSize() {
        return AutoLayoutUtils.scaleWidth(num);
    }

    protected int getHeightSize() {
        return AutoLayoutUtils.scaleHeight(num);
    }

    protected boolean baseWidth() {
        return (baseWidth & getFlag()) != 0;
    }

    protected boolean baseHeight() {
        return (baseHeight & getFlag()) != 0;
    }

    protected boolean useDefault() {
        return !baseWidth() && !baseHeight();
    }

    protected abstract void applyValue(View view, int val);

    protected abstract int getFlag();

    protected abstract boolean isHorizontal();
}
