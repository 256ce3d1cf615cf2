/*
 * A View whose three-argument constructor reads AutoView attributes once and turns them into a
 * GradientDrawable background, unless the view already has a background. The two-argument
 * constructor delegates there with a default style of 0, while the one-argument constructor skips
 * it entirely. The attribute values are kept in package-private fields, and updateOrientation must
 * run before the drawable is built because it sets the orientation used.
 */
package com.prideria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.prideria.autolayout.AutoLayoutUtils;
import com.prideria.listener.EventListener;
import com.toolsahead.flashlight.R;

/**
 * onEvent is empty, so events delivered through EventListener have no effect on this view.
 */
public class AutoView extends View implements EventListener {

    /**
     * Assigned only in the three-argument constructor; after the one-argument constructor it stays
     * null.
     */
    public Context context;
    int strokeWidth, roundRadius, strokeColor, solidColor;
    int topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    int gradientAngle, gradientStartColor, gradientCenterColor, gradientEndColor;
    GradientDrawable.Orientation orientation;

    /**
     * Builds no background shape and leaves context null, so the attribute fields keep their zero
     * defaults.
     */
    public AutoView(Context context) {
        super(context);
    }

    public AutoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs after super so that getBackground already reflects any background the View
        // constructor applied from attrs.
        setBackgroundShape(attrs);
    }

    /**
     * Builds a gradient background from the AutoView attributes,
     * unless a background has already been set.
     */
    private void setBackgroundShape(AttributeSet attrs) {
        // Returning early also leaves every attribute field at zero and orientation null.
        if (getBackground() != null)
            return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AutoView);

        // The stroke width is read as a plain integer rather than a dimension, then passed through
        // AutoLayoutUtils.scaleWidth like the radii.
        strokeWidth = AutoLayoutUtils.scaleWidth(typedArray.getInt(
                R.styleable.AutoView_strokeWidth, 0));
        roundRadius = AutoLayoutUtils.scaleWidth(typedArray.getDimensionPixelOffset(
                R.styleable.AutoView_roundRadius, 0));
        // Per-corner radii are read only when the uniform radius is zero, so any nonzero
        // roundRadius overrides them.
        if (roundRadius == 0) {
            topLeftRadius = AutoLayoutUtils.scaleWidth(typedArray.getDimensionPixelOffset(
                    R.styleable.AutoView_tl_roundRadius, 0));
            topRightRadius = AutoLayoutUtils.scaleWidth(typedArray.getDimensionPixelOffset(
                    R.styleable.AutoView_tr_roundRadius, 0));
            bottomLeftRadius = AutoLayoutUtils.scaleWidth(typedArray.getDimensionPixelOffset(
                    R.styleable.AutoView_bl_roundRadius, 0));
            bottomRightRadius = AutoLayoutUtils.scaleWidth(typedArray.getDimensionPixelOffset(
                    R.styleable.AutoView_br_roundRadius, 0));
        }
        gradientAngle = typedArray.getInt(R.styleable.AutoView_gradient_angle, 0);
        // Zero is treated as unset for every color below, so an explicitly transparent color
        // behaves the same as a missing one.
        strokeColor = typedArray.getColor(R.styleable.AutoView_strokeColor, 0);
        solidColor = typedArray.getColor(R.styleable.AutoView_solidColor, 0);
        gradientStartColor = typedArray.getColor(R.styleable.AutoView_gradient_startColor, 0);
        gradientCenterColor = typedArray.getColor(R.styleable.AutoView_gradient_centerColor, 0);
        gradientEndColor = typedArray.getColor(R.styleable.AutoView_gradient_endColor, 0);
        // Recycled only after every value has been read; the TypedArray must not be used after
        // this.
        typedArray.recycle();
        updateOrientation();
        // Two stops unless a center color is given: start red, center 0, end blue gives {red,
        // blue}; a green center gives {red, green, blue}.
        int[] colors = gradientCenterColor == 0 ? new int[]{gradientStartColor, gradientEndColor}
                : new int[]{gradientStartColor, gradientCenterColor, gradientEndColor};
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        if (strokeColor != 0 && strokeWidth != 0)
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        // A nonzero solid color replaces the gradient colors with one fill.
        if (solidColor != 0)
            gradientDrawable.setColor(solidColor);
        if (roundRadius != 0)
            gradientDrawable.setCornerRadius(roundRadius);
        else {
            // Eight values, an x and y radius per corner, ordered top-left, top-right,
            // bottom-right, bottom-left; all zero gives square corners.
            gradientDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Maps the gradient angle attribute (0 to 7) to a gradient orientation.
     */
    private void updateOrientation() {
        // Each step of 1 moves the gradient start one corner or edge clockwise: 0 starts at the
        // top, 2 at the right, 4 at the bottom, 6 at the left; any value outside 0 to 7 falls back
        // to TOP_BOTTOM.
        switch (gradientAngle) {
            case 0:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 1:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 4:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 5:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 6:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 7:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            default:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        }
    }

    @Override
    public void onEvent(String key, Object... params) {

    }
}
