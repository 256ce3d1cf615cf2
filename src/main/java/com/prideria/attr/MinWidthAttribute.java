/*
 * Passes the AutoAttr pixel value straight to View.setMinimumWidth, with no reflection or
 * exception handling, and marks itself horizontal.
 */
package com.prideria.attr;

import android.view.View;

public class MinWidthAttribute  extends AutoAttr{
    public MinWidthAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxWidth) {
        view.setMinimumWidth(pxWidth);
    }

    @Override
    protected int getFlag() {
        return 0x2000;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
