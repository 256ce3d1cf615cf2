/*
 * Writes the AutoAttr pixel value into a view's right margin and marks itself horizontal with flag
 * 128.
 */
package com.prideria.attr;

import android.view.View;
import android.view.ViewGroup;

public class RightMarginAttribute extends AutoAttr{
    public RightMarginAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxMargin) {
        // Returns without change when the layout params hold no margins or are null.
        if(!(view.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams)){
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.rightMargin = pxMargin;
    }

    @Override
    protected int getFlag() {
        return 128;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
