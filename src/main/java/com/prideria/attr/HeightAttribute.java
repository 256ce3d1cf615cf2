/*
 * Stores the pixel value supplied by the inherited AutoAttr logic in the height field of the
 * view's current LayoutParams, and reports itself as vertical with flag 2.
 */
package com.prideria.attr;

import android.view.View;
import android.view.ViewGroup;

public class HeightAttribute extends  AutoAttr{

    public HeightAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxHeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = pxHeight;
    }

    @Override
    protected int getFlag() {
        return 2;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }
}
