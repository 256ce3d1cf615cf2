/*
 * Stores the pixel value supplied by the inherited AutoAttr logic in the width field of the view's
 * current LayoutParams, and marks itself horizontal with flag 1.
 */
package com.prideria.attr;

import android.view.View;
import android.view.ViewGroup;

public class WidthAttribute extends AutoAttr{

    public WidthAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxWidth) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = pxWidth;
    }

    @Override
    protected int getFlag() {
        return 0x00000001;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
