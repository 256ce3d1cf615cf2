/*
 * Converts sizes given against a design resolution into device pixels, using the screen and design
 * dimensions from ScreenConfig, and tags views so an adjustment is applied only once. Width and
 * height follow the same scheme. The float versions truncate toward zero and lift tiny positive
 * results to 1. The Ceil versions use integer math and round up.
 */
package com.prideria.autolayout;

import android.view.View;

import com.prideria.config.ScreenConfig;
import com.toolsahead.flashlight.R;

/**
 * 尺寸适配工具类
 */
public class AutoLayoutUtils {


    /**
     * 给 View 打上标记，若已标记过则返回 true
     */
    public static boolean markTagOnce(View view) {
        // Any non-null tag under this key counts as already handled; the stored string itself is
        // never read.
        if (view.getTag(R.id.id_tag_autolayout_size) != null) {
            return true;
        }
        view.setTag(R.id.id_tag_autolayout_size, "Just Identify");
        return false;
    }

    /**
     * 根据原始的常量宽度算出适配后的对应的实际宽度，结果在 0 到 1 之间时取 1
     *
     */
    public static int scaleWidth(int designWidth) {
        int deviceWidth = ScreenConfig.getInstance().getScreenWidth();
        // The float division keeps the fraction, for example 100 design units with a design width
        // of 720 on a 1080-wide screen give 150.
        float width = designWidth * 1.0f / ScreenConfig.getInstance().getDesignWidth() * deviceWidth;
        // Without this, a positive result such as 0.4 would truncate to 0 and a small nonzero size
        // would disappear; zero and negative results pass unchanged.
        width = width > 0 && width < 1 ? 1 : width;
        return (int) width;
    }

    /**
     * 根据原始像素算出适配后的对应的实际像素（向上取整）
     *
     */
    public static int scaleWidthCeil(int designWidth) {
        int deviceWidth = ScreenConfig.getInstance().getScreenWidth();
        int adjustDesignWidth = ScreenConfig.getInstance().getDesignWidth();
        int calResult = designWidth * deviceWidth;
        // Integer division rounds up whenever there is a remainder: 100 × 1080 / 750 is exactly
        // 144, while 101 × 1080 = 109080 gives 145 remainder 330, so 146.
        return calResult % adjustDesignWidth == 0 ? calResult / adjustDesignWidth : calResult / adjustDesignWidth + 1;
    }

    /**
     * 根据原始像素算出适配后的对应的实际像素（向上取整）
     *
     */
    public static int scaleHeightCeil(int designHeight) {
        int deviceHeight = ScreenConfig.getInstance().getScreenHeight();
        int adjustDesignHeight = ScreenConfig.getInstance().getDesignHeight();

        int calResult = designHeight * deviceHeight;
        return calResult % adjustDesignHeight == 0 ? calResult / adjustDesignHeight : calResult / adjustDesignHeight + 1;
    }

    /**
     * 根据原始的常量高度算出适配后的对应的实际高度，结果在 0 到 1 之间时取 1
     *
     */
    public static int scaleHeight(int designHeight) {
        int deviceHeight = ScreenConfig.getInstance().getScreenHeight();
        float height = designHeight * 1.0f / ScreenConfig.getInstance().getDesignHeight() * deviceHeight;
        height = height > 0 && height < 1 ? 1 : height;
        return (int) height;
    }
}
