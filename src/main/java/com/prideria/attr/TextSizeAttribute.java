/*
 * Sets a TextView's text size in raw pixels from the AutoAttr value; every other view type is left
 * unchanged.
 */
package com.prideria.attr;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextSizeAttribute  extends AutoAttr{
    public TextSizeAttribute(int num, int w, int h) {
        super(num, w, h);
    }

    @Override
    protected void applyValue(View view, int pxTextSize) {
        if(!(view instanceof TextView)) return;
        TextView textView = (TextView) view;
        // Turning font padding off drops the extra space reserved above and below the text.
        textView.setIncludeFontPadding(false);
        // COMPLEX_UNIT_PX keeps the value in pixels, so it is not scaled again by density or font
        // scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,pxTextSize);
    }

    @Override
    protected int getFlag() {
        return 0x00000004;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }
}
