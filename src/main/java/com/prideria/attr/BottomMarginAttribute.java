/*
 * Writes the pixel value supplied by the inherited AutoAttr logic into a view's bottom margin, and
 * marks itself vertical with flag 256.
 */
package com.prideria.attr;

import android.view.View;
import android.view.ViewGroup;

public class BottomMarginAttribute extends AutoAttr{
    public BottomMarginAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxBottom) {
        // Views whose layout params have no margin fields return here unchanged, and so does a
        // view with null params, since instanceof is false for null.
        if(!(view.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams)){
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.bottomMargin = pxBottom;
    }

    @Override
    protected int getFlag() {
        return 256;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }
}
