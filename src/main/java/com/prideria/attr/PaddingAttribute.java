/*
 * Sets padding on all four sides of a view, either by width and height size or with one value on
 * every side.
 */
package com.prideria.attr;

import android.view.View;

public class PaddingAttribute  extends AutoAttr{


    public PaddingAttribute(int num, int w, int h) {
        super(num, w, h);

    }

    @Override
    public void apply(View view) {
        // Example: a width size of 16 and a height size of 8 give setPadding(16, 8, 16, 8), in
        // left, top, right, bottom order.
        if(useDefault()){
            int paddingHor = getWidthSize();
            int paddingVer = getHeightSize();
            view.setPadding(paddingHor,paddingVer,paddingHor,paddingVer);
            return;
        }
        super.apply(view);
    }

    @Override
    protected void applyValue(View view, int pxPadding) {
        view.setPadding(pxPadding,pxPadding,pxPadding,pxPadding);
    }

    @Override
    protected int getFlag() {
        return 0x00000008;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

}
