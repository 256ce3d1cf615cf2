/*
 * Writes the AutoAttr pixel value into a view's top margin and marks itself vertical with flag 64.
 */
package com.prideria.attr;

import android.view.View;
import android.view.ViewGroup;

public class TopMarginAttribute extends AutoAttr{
    public TopMarginAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxTop) {
        // Returns without change when the layout params hold no margins or are null.
        if(!(view.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams)){
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.topMargin = pxTop;
    }

    @Override
    protected int getFlag() {
        return 64;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }
}
