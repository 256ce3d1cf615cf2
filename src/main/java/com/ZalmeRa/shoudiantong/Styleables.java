package com.ZalmeRa.shoudiantong;

import com.toolsahead.flashlight.R;

/**
 * The app's names for its generated styleables: plain aliases of the R fields.
 */
public final class Styleables {

    public static final class Styleable {
        public static final int[] AutoColorBtnView = R.styleable.AutoColorBtnView;
        public static final int[] AutoImageToogleView = R.styleable.AutoImageToogleView;
        public static final int[] AutoImageTextHView = R.styleable.AutoImageTextHView;
    }
}
