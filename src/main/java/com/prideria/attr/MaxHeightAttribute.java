/*
 * Applies the AutoAttr pixel value as a maximum height by reflectively calling setMaxHeight(int)
 * on the view's runtime class; views without that public method, and any other failure, are passed
 * over silently.
 */
package com.prideria.attr;

import android.view.View;

public class MaxHeightAttribute  extends AutoAttr{
    public MaxHeightAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxHeight) {
        try {
            view.getClass().getMethod("setMaxHeight",int.class).invoke(view,pxHeight);
        } catch (Exception e) {

        }
    }

    @Override
    protected int getFlag() {
        return 0x10000;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }
}
