/*
 * Reflectively calls setMaxWidth(int) on the view's runtime class with the AutoAttr pixel value,
 * so only views exposing that public method change; every exception is swallowed.
 */
package com.prideria.attr;

import android.view.View;

public class MaxWidthAttribute extends AutoAttr{
    public MaxWidthAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxWidth) {
        try {
            view.getClass().getMethod("setMaxWidth",int.class).invoke(view,pxWidth);
        } catch (Exception e) {

        }
    }

    @Override
    protected int getFlag() {
        return 0x4000;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
