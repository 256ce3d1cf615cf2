/*
 * Tells whether a resolved attribute value is a dimension written in px. It does this by reading
 * the unit bits packed into the value's complex data field.
 */
package com.prideria.autolayout;

import android.util.TypedValue;

/**
 * 控件尺寸相关的工具类
 */
public class DimensionUtils {

    /**
     * 是否为如下的尺寸值form： "200px"或200px
     *
     */
    public static boolean isPixelDimension(TypedValue value) {
        return (value != null) && value.type == TypedValue.TYPE_DIMENSION && extractUnit(value.data) == TypedValue.COMPLEX_UNIT_PX;
    }

    /**
     * 提取单位
     */
    private static int extractUnit(int data) {
        // Shifts the unit field down and masks it to leave only the unit code.
        return (data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
    }
}
