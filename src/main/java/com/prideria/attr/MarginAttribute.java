/*
 * Sets all four margins of a view. When the inherited useDefault() is true, left and right take
 * getWidthSize() and top and bottom take getHeightSize(); otherwise it defers to the base apply,
 * and applyValue, when called, writes one value to every side.
 */
package com.prideria.attr;

import android.view.View;
import android.view.ViewGroup;

public class MarginAttribute extends AutoAttr{
    public MarginAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    public void apply(View view) {
        // This check guards both branches; applyValue repeats no such test and casts directly.
        if(!(view.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams)){
            return;
        }
        if(useDefault()){
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int marginHor = getWidthSize();
            int marginVer = getHeightSize();
            // Example: a width size of 20 and a height size of 10 give left = right = 20 and top =
            // bottom = 10.
            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = marginHor;
            marginLayoutParams.topMargin = marginLayoutParams.bottomMargin = marginVer;
            return;
        }
        super.apply(view);
    }

    @Override
    protected void applyValue(View view, int pxMargin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.leftMargin = pxMargin;
        marginLayoutParams.rightMargin = pxMargin;
        marginLayoutParams.bottomMargin = pxMargin;
        marginLayoutParams.topMargin = pxMargin;
    }

    @Override
    protected int getFlag() {
        return 0x10;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }
}
