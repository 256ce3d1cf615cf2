/*
 * Reads a view's framework size attributes from its AttributeSet and keeps the px-valued ones as
 * AutoAttr objects in an AutoLayoutInfo. The info is applied to views later. A layout that owns
 * this helper calls adjustChildren for its children, whose layout params expose an info through
 * AutoLayoutAware, and calls adjustLayout for itself. getAutoLayoutInfo is static, so layout
 * params can build their own info from the child's attributes, and the constructor uses it for the
 * host.
 */
package com.prideria.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prideria.attr.ElevationAttribute;
import com.prideria.attr.HeightAttribute;
import com.prideria.attr.MarginAttribute;
import com.prideria.attr.BottomMarginAttribute;
import com.prideria.attr.LeftMarginAttribute;
import com.prideria.attr.MaxHeightAttribute;
import com.prideria.attr.MaxWidthAttribute;
import com.prideria.attr.MinHeightAttribute;
import com.prideria.attr.MinWidthAttribute;
import com.prideria.attr.PaddingAttribute;
import com.prideria.attr.RightMarginAttribute;
import com.prideria.attr.TextSizeAttribute;
import com.prideria.attr.TopMarginAttribute;
import com.prideria.attr.WidthAttribute;
import com.prideria.layout.AutoLayoutInfo;
import com.toolsahead.flashlight.R;

/**
 * Scales the px sizes of a layout's children, read into each child's AutoLayoutInfo when its
 * layout params are made, and those of the layout itself.
 */
public class AutoLayoutHelper {
    /**
     * The framework attributes that can be scaled, in ascending id order as obtainStyledAttributes
     * needs; the indices below follow this order.
     */
    private static final int[] SCALED_ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            android.R.attr.elevation,
    };
    /**
     * Each index is a position in SCALED_ATTRS, and the switch in getAutoLayoutInfo matches on it,
     * so moving an entry in the array means renumbering these constants.
     */
    private static final int INDEX_TEXT_SIZE = 0;
    private static final int INDEX_PADDING = 1;
    private static final int INDEX_WIDTH = 2;
    private static final int INDEX_HEIGHT = 3;
    private static final int INDEX_MARGIN = 4;
    private static final int INDEX_MARGIN_LEFT = 5;
    private static final int INDEX_MARGIN_TOP = 6;
    private static final int INDEX_MARGIN_RIGHT = 7;
    private static final int INDEX_MARGIN_BOTTOM = 8;
    private static final int INDEX_MAX_WIDTH = 9;
    private static final int INDEX_MAX_HEIGHT = 10;
    private static final int INDEX_MIN_WIDTH = 11;
    private static final int INDEX_MIN_HEIGHT = 12;
    private static final int INDEX_ELEVATION = 13;

    private final ViewGroup host;
    /**
     * Built once, from the attributes the host was created with, and only adjustLayout reads it.
     */
    private final AutoLayoutInfo hostInfo;

    public AutoLayoutHelper(ViewGroup host, AttributeSet attrs) {
        this.host = host;
        this.hostInfo = getAutoLayoutInfo(host.getContext(), attrs);
    }

    /**
     * Applies each child's AutoLayoutInfo, reached through its layout params.
     */
    public void adjustChildren() {
        // The child count is read once, so the loop assumes no child is added or removed while the
        // attributes are applied.
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Children whose params don't implement AutoLayoutAware are skipped, and so are params
            // that return a null info, so only children with their own info are scaled.
            if (params instanceof AutoLayoutAware) {
                AutoLayoutInfo info = ((AutoLayoutAware) params).getAutoLayoutInfo();
                if (info != null) {
                    info.applyAttrs(child);
                }
            }
        }
    }

    /**
     * Applies the host's own AutoLayoutInfo to the view, unless its layout params are not set yet
     * or carry an AutoLayoutInfo that its parent applies.
     */
    public void adjustLayout(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Null params mean the view is not attached to a parent yet. AutoLayoutAware params carry
        // an info that the parent's adjustChildren applies, so skipping them keeps the view from
        // being scaled twice.
        if (params != null && !(params instanceof AutoLayoutAware)) {
            hostInfo.applyAttrs(view);
        }
    }

    /**
     * Reads the px-valued sizes of the attributes; values in other units are left as they are.
     */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();

        // The base flags come from a separate styleable and are read and recycled before the
        // framework attributes are fetched.
        TypedArray base = context.obtainStyledAttributes(attrs, R.styleable.AutoLayout_Layout);
        // A missing flag reads as 0, so with neither flag set every attribute falls back to its
        // own default axis.
        int w = base.getInt(R.styleable.AutoLayout_Layout_layout_auto_basewidth, 0);
        int h = base.getInt(R.styleable.AutoLayout_Layout_layout_auto_baseheight, 0);
        base.recycle();

        TypedArray array = context.obtainStyledAttributes(attrs, SCALED_ATTRS);
        // getIndexCount counts only the attributes present in the set, and getIndex maps each one
        // back to its position in SCALED_ATTRS.
        for (int i = 0; i < array.getIndexCount(); i++) {
            int index = array.getIndex(i);
            // peekValue gives the raw value, so the unit can be checked before conversion; values
            // that fail the check keep the framework's own handling.
            if (!DimensionUtils.isPixelDimension(array.peekValue(index))) {
                continue;
            }
            // For a px value the offset is the number itself, so layout_width="100px" yields 100,
            // which AutoAttr then scales.
            int px = array.getDimensionPixelOffset(index, 0);
            switch (index) {
                case INDEX_TEXT_SIZE:
                    info.addAttr(new TextSizeAttribute(px, w, h));
                    break;
                case INDEX_PADDING:
                    info.addAttr(new PaddingAttribute(px, w, h));
                    break;
                case INDEX_WIDTH:
                    info.addAttr(new WidthAttribute(px, w, h));
                    break;
                case INDEX_HEIGHT:
                    info.addAttr(new HeightAttribute(px, w, h));
                    break;
                case INDEX_MARGIN:
                    info.addAttr(new MarginAttribute(px, w, h));
                    break;
                case INDEX_MARGIN_LEFT:
                    info.addAttr(new LeftMarginAttribute(px, w, h));
                    break;
                case INDEX_MARGIN_TOP:
                    info.addAttr(new TopMarginAttribute(px, w, h));
                    break;
                case INDEX_MARGIN_RIGHT:
                    info.addAttr(new RightMarginAttribute(px, w, h));
                    break;
                case INDEX_MARGIN_BOTTOM:
                    info.addAttr(new BottomMarginAttribute(px, w, h));
                    break;
                case INDEX_MAX_WIDTH:
                    info.addAttr(new MaxWidthAttribute(px, w, h));
                    break;
                case INDEX_MAX_HEIGHT:
                    info.addAttr(new MaxHeightAttribute(px, w, h));
                    break;
                case INDEX_MIN_WIDTH:
                    info.addAttr(new MinWidthAttribute(px, w, h));
                    break;
                case INDEX_MIN_HEIGHT:
                    info.addAttr(new MinHeightAttribute(px, w, h));
                    break;
                case INDEX_ELEVATION:
                    info.addAttr(new ElevationAttribute(px, w, h));
                    break;
                // Unreachable for the listed attributes, since every index from 0 to 13 has a
                // case.
                default:
                    break;
            }
        }
        // The array is recycled only after every value has been read, because its values can't be
        // used once it is returned.
        array.recycle();
        return info;
    }

    /**
     * Implemented by layout params so that adjustChildren can reach each child's info without
     * knowing the params' class.
     */
    public interface AutoLayoutAware {
        AutoLayoutInfo getAutoLayoutInfo();
    }
}
