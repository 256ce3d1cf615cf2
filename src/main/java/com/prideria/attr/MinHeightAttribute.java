/*
 * Passes the AutoAttr pixel value to View.setMinimumHeight, which every View has, inside a try
 * block that ignores exceptions, and marks itself vertical with flag 0x8000.
 */
package com.prideria.attr;

import android.view.View;

public class MinHeightAttribute  extends AutoAttr{
    public MinHeightAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxHeight) {
        try {
            view.setMinimumHeight(pxHeight);
        } catch (Exception e) {

        }
    }

    @Override
    protected int getFlag() {
        return 0x8000;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }
}
