/*
 * Shows an image that switches between a checked and an unchecked drawable, over a
 * GradientDrawable background built from the same AutoView attributes that AutoButton uses. The
 * three-argument constructor stores the context and runs setBackgroundShape. That method first
 * reads the shape values, then reads the AutoImageView image attributes and applies the checked
 * state, and only after that skips the background if one already exists. setChecked is the one
 * place that swaps the image. onEvent maps string keys either to setChecked or to a short spin
 * held in rotateAnimator, which detaching and cancelRotation both stop.
 */
package com.prideria.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.prideria.autolayout.AutoLayoutUtils;
import com.prideria.listener.EventListener;
import com.toolsahead.flashlight.R;

public class AutoImageView extends AppCompatImageView implements EventListener {
    int strokeWidth, roundRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, gradientAngle;
    int strokeColor, solidColor, gradientStartColor, gradientCenterColor, gradientEndColor;
    /**
     * Read once from layout attributes and never reloaded; either one may be null.
     */
    Drawable checkedDrawable, uncheckedDrawable;
    boolean checked;

    GradientDrawable.Orientation orientation;
    Context context;

    public void setChecked(boolean checked) {
        this.checked = checked;
        // With only one drawable set, the state is stored but the image stays as it is: only
        // img_checked plus setChecked(true) records true and changes nothing on screen.
        if (checkedDrawable != null && uncheckedDrawable != null) {
            setImageDrawable(this.checked ? checkedDrawable : uncheckedDrawable);
        }

    }

    /**
     * Reads no attributes, so views made this way get neither a background shape nor checked
     * images.
     */
    public AutoImageView(Context context) {
        super(context);
    }

    public AutoImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // context must be set before setBackgroundShape, which reads attributes through it.
        this.context = context;
        setBackgroundShape(attrs);
    }


    private void setBackgroundShape(AttributeSet attrs) {

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AutoView);
        // Stroke width is read as a plain integer and scaled through AutoLayoutUtils.scaleWidth,
        // as in AutoButton.
        strokeWidth = AutoLayoutUtils.scaleWidth(arr.getInt(R.styleable.AutoView_strokeWidth, 0));

        roundRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_roundRadius, 0));
        // Per-corner radii are read only when no uniform radius is set; otherwise they stay 0 and
        // go unused.
        if (roundRadius == 0) {
            topLeftRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_tl_roundRadius, 0));
            topRightRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_tr_roundRadius, 0));
            bottomLeftRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_bl_roundRadius, 0));
            bottomRightRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_br_roundRadius, 0));
        }

        gradientAngle = arr.getInt(R.styleable.AutoView_gradient_angle, 0);

        strokeColor = arr.getColor(R.styleable.AutoView_strokeColor, 0);
        solidColor = arr.getColor(R.styleable.AutoView_solidColor, 0);
        gradientStartColor = arr.getColor(R.styleable.AutoView_gradient_startColor, 0);
        gradientCenterColor = arr.getColor(R.styleable.AutoView_gradient_centerColor, 0);
        gradientEndColor = arr.getColor(R.styleable.AutoView_gradient_endColor, 0);

        arr.recycle();


        // Image attributes come from a second TypedArray and are applied before the background
        // check, so a view with android:background still gets its checked or unchecked image.
        TypedArray imageArray = context.obtainStyledAttributes(attrs, R.styleable.AutoImageView);
        checkedDrawable = imageArray.getDrawable(R.styleable.AutoImageView_img_checked);
        uncheckedDrawable = imageArray.getDrawable(R.styleable.AutoImageView_img_no_checked);
        checked = imageArray.getBoolean(R.styleable.AutoImageView_is_checked, false);
        // Applies the initial is_checked state, false when the attribute is absent, so the first
        // image shown matches it.
        setChecked(checked);
        imageArray.recycle();

        // An existing background wins, and none of the shape values read above are used then.
        if (getBackground() != null) {
            return;
        }

        initOrientation();
        // A center colour of 0 drops the middle stop, so only start and end form the gradient.
        int[] colors = (gradientCenterColor == 0) ?
                new int[]{gradientStartColor, gradientEndColor} :
                new int[]{gradientStartColor, gradientCenterColor, gradientEndColor};
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        if (strokeColor != 0 && strokeWidth != 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        // setColor replaces the gradient with one fill colour whenever solidColor is non-zero.
        if (solidColor != 0) {
            drawable.setColor(solidColor);
        }
        if (roundRadius != 0) {
            drawable.setCornerRadius(roundRadius);
        } else {
            // radii pairs in order: top-left, top-right, bottom-right, bottom-left
            drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }

        setBackgroundDrawable(drawable);
    }

    // Maps the gradient_angle attribute (0..7) to a gradient direction
    private void initOrientation() {
        // Values run in 45-degree steps: 2 gives RIGHT_LEFT and 6 gives LEFT_RIGHT, and anything
        // outside 0..7 behaves like 0.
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

    /**
     * Holds the latest spin; detaching and cancelRotation stop it only while it is running.
     */
    private ObjectAnimator rotateAnimator;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    public void startRotation() {
        // One full turn from 0 to 360 degrees in 400 ms; LinearInterpolator keeps the speed
        // constant instead of the default ease in and out.
        rotateAnimator = ObjectAnimator.ofFloat(this, ROTATION, 0, 360);
        rotateAnimator.setDuration(400);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    public void cancelRotation() {
        // Cancel stops the spin where it is, leaving the view at whatever angle it had reached
        // rather than resetting it to 0.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onEvent(String key, Object... response) {
        // Every key, handled or not, is logged at error level before dispatch.
        Log.e("chfq", "===imageview=======" + key);
        switch (key) {

            // This key, changeToggle and edit_mode all cast response[0] to boolean, so a missing
            // or non-Boolean argument throws instead of being ignored.
            case "changeChecked":
                setChecked((boolean) response[0]);
                break;
            case "changeToggle":
                Log.e("klt", "onFrigateEvent: " + (boolean) response[0]);
                setChecked((boolean) response[0]);
                break;
            case "shortRotate":
                startRotation();
                break;
            case "cancelshortRotate":
                cancelRotation();
                break;
            case "edit_mode":
                setChecked((boolean) response[0]);
                break;
            // The click_index_r_c keys form a 4 by 4 grid where only the diagonal keys, with r
            // equal to c, check the view: click_index_2_2 sets true and click_index_2_3 sets
            // false.
            case "click_index_1_1":
                setChecked(true);
                break;
            case "click_index_1_2":
                setChecked(false);
                break;
            case "click_index_1_3":
                setChecked(false);
                break;
            case "click_index_1_4":
                setChecked(false);
                break;
            case "click_index_2_1":
                setChecked(false);
                break;
            case "click_index_2_2":
                setChecked(true);
                break;
            case "click_index_2_3":
                setChecked(false);
                break;
            case"click_index_2_4":
                setChecked(false);
                break;
            case "click_index_3_1":
                setChecked(false);
                break;
            case "click_index_3_2":
                setChecked(false);
                break;
            case "click_index_3_3":
                setChecked(true);
                break;
            case"click_index_3_4":
                setChecked(false);
                break;
            case "click_index_4_1":
                setChecked(false);
                break;
            case "click_index_4_2":
                setChecked(false);
                break;
            case "click_index_4_3":
                setChecked(false);
                break;
            case "click_index_4_4":
                setChecked(true);
                break;
            // Unknown keys leave the view unchanged.
            default:
                break;
        }
    }
}
