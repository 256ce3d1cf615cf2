package com.prideria;

import com.toolsahead.flashlight.R;

/**
 * The library's names for the app's generated resources: plain aliases of the R fields.
 */
public final class ResourceIds {

    public static final class AutoStyleables {
        public static final int[] AutoView = R.styleable.AutoView;
        public static final int AutoView_orientation_ = R.styleable.AutoView_orientation_;
        public static final int AutoView_has_backphoto = R.styleable.AutoView_has_backphoto;
        public static final int AutoView_background_img = R.styleable.AutoView_background_img;
        public static final int AutoView_background_img2 = R.styleable.AutoView_background_img2;
        public static final int AutoView_strokeWidth = R.styleable.AutoView_strokeWidth;
        public static final int AutoView_strokeColor = R.styleable.AutoView_strokeColor;
        public static final int AutoView_roundRadius = R.styleable.AutoView_roundRadius;
        public static final int AutoView_tl_roundRadius = R.styleable.AutoView_tl_roundRadius;
        public static final int AutoView_tr_roundRadius = R.styleable.AutoView_tr_roundRadius;
        public static final int AutoView_bl_roundRadius = R.styleable.AutoView_bl_roundRadius;
        public static final int AutoView_br_roundRadius = R.styleable.AutoView_br_roundRadius;
        public static final int AutoView_gradient_angle = R.styleable.AutoView_gradient_angle;
        public static final int AutoView_solidColor = R.styleable.AutoView_solidColor;
        public static final int AutoView_gradient_startColor = R.styleable.AutoView_gradient_startColor;
        public static final int AutoView_gradient_centerColor = R.styleable.AutoView_gradient_centerColor;
        public static final int AutoView_gradient_endColor = R.styleable.AutoView_gradient_endColor;
        public static final int AutoView_before_color = R.styleable.AutoView_before_color;
        public static final int AutoView_middle_color = R.styleable.AutoView_middle_color;
        public static final int AutoView_after_color = R.styleable.AutoView_after_color;
        public static final int AutoView_change_color = R.styleable.AutoView_change_color;
        public static final int AutoView_error_color = R.styleable.AutoView_error_color;
        public static final int AutoView_pad_normal = R.styleable.AutoView_pad_normal;
        public static final int AutoView_pad_passed = R.styleable.AutoView_pad_passed;
        public static final int AutoView_typeface = R.styleable.AutoView_typeface;
        public static final int AutoView_use_gradient = R.styleable.AutoView_use_gradient;

        public static final int[] AutoImageView = R.styleable.AutoImageView;
        public static final int AutoImageView_img_checked = R.styleable.AutoImageView_img_checked;
        public static final int AutoImageView_img_no_checked = R.styleable.AutoImageView_img_no_checked;
        public static final int AutoImageView_is_checked = R.styleable.AutoImageView_is_checked;

        public static final int[] AutoLayout_Layout = R.styleable.AutoLayout_Layout;
        public static final int AutoLayout_Layout_layout_auto_basewidth = R.styleable.AutoLayout_Layout_layout_auto_basewidth;
        public static final int AutoLayout_Layout_layout_auto_baseheight = R.styleable.AutoLayout_Layout_layout_auto_baseheight;

        public static final int[] AutoTabLayout = R.styleable.AutoTabLayout;
        public static final int AutoTabLayout_auto_textSize = R.styleable.AutoTabLayout_auto_textSize;
        public static final int AutoTabLayout_auto_textSize_base_width = R.styleable.AutoTabLayout_auto_textSize_base_width;

        public static final int[] MetroLayout = R.styleable.MetroLayout;
        public static final int MetroLayout_metro_spacing = R.styleable.MetroLayout_metro_spacing;
    }

    public static final class Ids {
        public static final int id_tag_autolayout_size = R.id.id_tag_autolayout_size;
    }
}
