/*
 * Sets a view's elevation from the AutoAttr pixel value by calling setElevation(float) through
 * reflection; invoke widens the int to float, and any exception, including a missing method, is
 * dropped.
 */
package com.prideria.attr;

import android.view.View;

public class ElevationAttribute extends AutoAttr{
    public ElevationAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxElevation) {
        try {
            view.getClass().getMethod("setElevation",float.class).invoke(view,pxElevation);
        } catch (Exception e) {

        }
    }

    @Override
    protected int getFlag() {
        return 0x10000 * 2;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }
}
