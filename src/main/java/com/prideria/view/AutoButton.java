/*
 * Builds a button whose background is a GradientDrawable made from AutoView layout attributes,
 * unless a background is already present, and lets outside code drive the button through onEvent.
 * The attribute constructor stores the context and then calls setBackgroundShape. That method
 * reads every shape value into fields, asks initOrientation for the gradient direction and
 * installs the drawable. onEvent routes string keys to a slide-in animation or to a visibility
 * change, and the animator is kept in a field so a detach can cancel it.
 */
package com.prideria.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.prideria.autolayout.AutoLayoutUtils;
import com.prideria.listener.EventListener;
import com.toolsahead.flashlight.R;

public class AutoButton extends AppCompatButton implements EventListener {
    int strokeWidth, roundRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, gradientAngle;
    int strokeColor, solidColor, gradientStartColor, gradientCenterColor, gradientEndColor;
    String typefaceName;
    GradientDrawable.Orientation orientation;
    Context context;

    protected AutoButton() {
        super(null);
    }

    public AutoButton(Context context) {
        super(context);
        this.context = context;
    }

    public AutoButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // Only inflated buttons get a shape; the single-argument constructor sets no background
        // and leaves every shape field at zero.
        setBackgroundShape(attrs);
    }

    private void setBackgroundShape(AttributeSet attrs) {
        // A background that is already set, for example by android:background, wins, and the shape
        // attributes are then never read.
        if (getBackground() != null) {
            return;
        }
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AutoView);
        // Stroke width is read as a plain integer rather than a dimension, then passed through
        // AutoLayoutUtils.scaleWidth like the radii.
        strokeWidth = AutoLayoutUtils.scaleWidth(arr.getInt(R.styleable.AutoView_strokeWidth, 0));

        roundRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_roundRadius, 0));
        // Per-corner radii are read only when no uniform radius is given; with both absent, all
        // four stay 0 and the corners are square.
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

        initOrientation();
        // A center colour of 0, meaning absent or fully transparent, gives a two-stop gradient:
        // start red, center 0 and end blue yield {red, blue}.
        int[] colors = (gradientCenterColor == 0) ?
                new int[]{gradientStartColor, gradientEndColor} :
                new int[]{gradientStartColor, gradientCenterColor, gradientEndColor};
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        // A border needs both a non-zero colour and a non-zero width; if either is missing, no
        // stroke is drawn.
        if (strokeColor != 0 && strokeWidth != 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        // setColor switches the drawable to a single fill, so any solid colour overrides the
        // gradient built above.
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
        // Each step turns the direction by 45 degrees, from 0 = TOP_BOTTOM through 4 = BOTTOM_TOP;
        // a value such as 9 or -1 falls to the default and behaves like 0.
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
     * Null or empty names are ignored and keep the current typeface; otherwise the name is a path
     * under the app's assets.
     */
    public void setTypeface(String typeFaceName) {
        if (!TextUtils.isEmpty(typeFaceName)) {
            this.typefaceName = typeFaceName;
            setTypeface(Typeface.createFromAsset(context.getAssets(), this.typefaceName));
        }
    }

    private ObjectAnimator animator;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the animator from moving a view that has left the window.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void startEntranceAnimation() {
        // Slides up from 295 pixels below the laid-out position to 0 over 500 ms; the view is made
        // visible right after start, so it appears while moving.
        animator = ObjectAnimator.ofFloat(this, TRANSLATION_Y, 295, 0);
        animator.setDuration(500);
        animator.start();
        setVisibility(VISIBLE);
    }

    private void applyVisibility(Object o) {
        // The argument must be a Boolean: another type throws ClassCastException and null throws
        // NullPointerException on unboxing.
        boolean isVisible = (boolean) o;
        if (isVisible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onEvent(String key, Object... response) {
        // Unknown keys are ignored; button_is_visible reads response[0], so sending it with no
        // extra arguments throws ArrayIndexOutOfBoundsException.
        switch (key) {
            case "start_animation":
                startEntranceAnimation();
                break;
            case "button_is_visible":
                applyVisibility(response[0]);
                break;
            default:
                break;
        }
    }
}
