/*
 * FrameLayout that builds its own background from custom attributes, applies AutoLayoutHelper
 * sizing to its children and itself, and reacts to named events. Those events change its
 * visibility or start color and scale animations. The constructors read the attributes in
 * setBackgroundShape before creating the helper, and onFinishInflate then uses the helper on the
 * inflated children. The before, middle and after colors read at construction are the fade targets
 * later used by background_color_change. Running animators are cancelled once the view leaves its
 * window.
 */
package com.prideria.layout;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.prideria.autolayout.AutoLayoutHelper;
import com.prideria.autolayout.AutoLayoutUtils;
import com.prideria.data.EventManager;
import com.prideria.listener.EventListener;
import com.prideria.listener.FrigateMarker;
import com.prideria.listener.LayoutListener;
import com.toolsahead.flashlight.R;

public class FrigateFrameLayout extends FrameLayout implements EventListener {

    /**
     * Kept so onDetachedFromWindow can cancel a color fade still in progress.
     */
    private ObjectAnimator backgroundAnimator;
    /**
     * Kept so onDetachedFromWindow can cancel a shrink still in progress.
     */
    private AnimatorSet scaleAnimator;

    public FrigateMarker getEventListener() {
        return eventListener;
    }

    public void setEventListener(LayoutListener layoutListener) {
        // The cast requires a FrigateEventListener, and any other LayoutListener type throws
        // ClassCastException.
        eventListener = (FrigateEventListener) layoutListener;
    }

    private FrigateEventListener eventListener;

    private void hide() {

        // GONE removes the view from layout as well as from drawing.
        this.setVisibility(GONE);

    }

    /**
     * Shrinks the view to zero in both axes over 500 ms and then dispatches short_gone and
     * short_animation_end; short_gone is also one of the names onEvent handles by hiding.
     */
    private void animateScaleOut() {
         scaleAnimator = new AnimatorSet();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 0f);

        scaleAnimator.setDuration(500);
        // with() starts both axis animators together, so the view shrinks evenly toward its pivot.
        scaleAnimator.play(scaleXAnimator).with(scaleYAnimator);
        scaleAnimator.start();
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // A cancelled AnimatorSet still calls onAnimationEnd, so these events are also
                // dispatched when detaching cancels the shrink.
                EventManager.getInstance().dispatchEvent("short_gone");
                EventManager.getInstance().dispatchEvent("short_animation_end");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void onEvent(String event, Object... data) {

        Log.e("chfq", "==fl==" + event);

        switch (event) {
            case "background_color_change":
                // data[0] must be an Integer: 0 fades from before to middle color, and any other
                // value fades from middle to after color.
                if ((int) data[0] == 0){
                    animateBackgroundColor(beforeColor, middleColor);
                }
                else {
                    animateBackgroundColor(middleColor, afterColor);
                }
                break;
            case "rotate_visible":
                hide();
                break;
            // rotate_visible and short_gone both end in the same hide.
            case "short_gone":
                hide();
                break;
            case "short_scale":
                    animateScaleOut();
                break;
            case "load_fl":
                // data[0] must be a Boolean, because unboxing null or another type throws.
                if ((boolean)data[0]){
                    setVisibility(View.VISIBLE);
                }
                else {
                    setVisibility(View.GONE);
                }
                break;
            case "title_left":
                // Unlike load_fl, a null or non-Boolean first item shows the view instead of
                // throwing, although data must still hold at least one item.
                if ((data[0]) instanceof Boolean) {
                    if ((boolean) data[0]) {
                        setVisibility(View.VISIBLE);
                    } else {
                        setVisibility(View.GONE);
                    }
                }
                else {
                    setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Drives setBackgroundColor through the "backgroundColor" property for 2 seconds, and
     * ArgbEvaluator blends each color channel separately. A background that is not a
     * ColorDrawable, such as the built GradientDrawable, is replaced by a plain color.
     */
    public void animateBackgroundColor(int beforeColor, int afterColor) {
        // Each call makes a new animator and keeps only it in the field, so detaching cancels just
        // the latest fade.
        backgroundAnimator = ObjectAnimator.ofInt(this, "backgroundColor", beforeColor, afterColor);
        backgroundAnimator.setDuration(2000L);
        backgroundAnimator.setRepeatCount(0);
        backgroundAnimator.setEvaluator(new ArgbEvaluator());
        backgroundAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (backgroundAnimator != null && backgroundAnimator.isRunning())
            backgroundAnimator.cancel();
        if (scaleAnimator != null && scaleAnimator.isRunning())
            scaleAnimator.cancel();
    }

    public static interface FrigateEventListener extends FrigateMarker {

    }

    private Drawable backgroundImage;
    private boolean hasBackphoto;
    GradientDrawable.Orientation gradientOrientation;
    /**
     * Fade targets for background_color_change, and each one is 0 when its attribute is not set.
     */
    int beforeColor, middleColor, afterColor;

    /**
     * Index from 0 to 7 that resolveGradientOrientation turns into a direction.
     */
    int gradientAngle; //gradient
    int strokeColor, strokeWidth;
    int solidColor; // The color to fill the shape
    int gradientStartColor, gradientCenterColor, gradientEndColor;
    /**
     * A nonzero value rounds every corner alike and the four corner fields are then never read
     * from the attributes.
     */
    int cornerRadius;
    int topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    private AutoLayoutHelper autoLayoutHelper;
    protected Context context;

    public FrigateFrameLayout(Context context) {
        this(context, null);
    }

    public FrigateFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public FrigateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored first because setBackgroundShape reads the attributes through it.
        this.context = context;
        setBackgroundShape(attrs);
        autoLayoutHelper = new AutoLayoutHelper(this, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrigateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setBackgroundShape(attrs);
        autoLayoutHelper = new AutoLayoutHelper(this, attrs);
    }

    /**
     * Reads the colors, stroke, radii and gradient settings, then picks a background. The image is
     * used when has_backphoto is set and an image is given. An already set background is kept when
     * has_backphoto is false. In every other case a GradientDrawable is built.
     */
    private void setBackgroundShape(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoView);
        beforeColor = array.getColor(R.styleable.AutoView_before_color, 0);
        middleColor = array.getColor(R.styleable.AutoView_middle_color, 0);
        afterColor = array.getColor(R.styleable.AutoView_after_color, 0);

        hasBackphoto = array.getBoolean(R.styleable.AutoView_has_backphoto, false);
        backgroundImage = array.getDrawable(R.styleable.AutoView_background_img);
        //stroke
        strokeWidth = array.getDimensionPixelOffset(R.styleable.AutoView_strokeWidth, 0);
        //corners
        cornerRadius = AutoLayoutUtils.scaleWidth(array.getDimensionPixelOffset(R.styleable.AutoView_roundRadius, 0));
        // Per-corner radii are read only when no overall radius is set.
        if (cornerRadius == 0) {
            topLeftRadius = AutoLayoutUtils.scaleWidth(array.getDimensionPixelOffset(R.styleable.AutoView_tl_roundRadius, 0));
            topRightRadius = AutoLayoutUtils.scaleWidth(array.getDimensionPixelOffset(R.styleable.AutoView_tr_roundRadius, 0));
            bottomLeftRadius = AutoLayoutUtils.scaleWidth(array.getDimensionPixelOffset(R.styleable.AutoView_bl_roundRadius, 0));
            bottomRightRadius = AutoLayoutUtils.scaleWidth(array.getDimensionPixelOffset(R.styleable.AutoView_br_roundRadius, 0));
        }

        //gradient
        gradientAngle = array.getInt(R.styleable.AutoView_gradient_angle, 0);
        strokeColor = array.getColor(R.styleable.AutoView_strokeColor, 0);
        solidColor = array.getColor(R.styleable.AutoView_solidColor, 0);
        gradientStartColor = array.getColor(R.styleable.AutoView_gradient_startColor, 0);
        gradientCenterColor = array.getColor(R.styleable.AutoView_gradient_centerColor, 0);
        gradientEndColor = array.getColor(R.styleable.AutoView_gradient_endColor, 0);

        array.recycle();

        // When has_backphoto is true but no image is given, neither return runs and the built
        // gradient replaces any existing background.
        if (hasBackphoto) {
            if (backgroundImage != null) {
                setBackground(backgroundImage);
                return;
            }
        } else if (getBackground() != null) {
            return;
        }

        resolveGradientOrientation();

        int[] gradientColor;
        // A center color of 0 gives two stops, for example start red, center 0 and end blue become
        // {red, blue}.
        if (gradientCenterColor == 0) {
            gradientColor = new int[]{gradientStartColor, gradientEndColor};
        } else {
            gradientColor = new int[]{gradientStartColor, gradientCenterColor, gradientEndColor};
        }

        GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, gradientColor);
        if (strokeColor != 0 && strokeWidth != 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }

        if (solidColor != 0) {
            // setColor turns the drawable into a solid fill, so a nonzero solid color overrides
            // the gradient colors.
            gradientDrawable.setColor(solidColor);
        }

        if (cornerRadius != 0) {
            gradientDrawable.setCornerRadius(cornerRadius);
        } else {
            // GradientDrawable expects an x and a y radius per corner, in the order top-left,
            // top-right, bottom-right, bottom-left.
            gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }

        setBackgroundDrawable(gradientDrawable);
    }

    private void resolveGradientOrientation() {
        // Each step turns the direction a further 45 degrees: 0 is top to bottom, 2 right to left,
        // 4 bottom to top and 6 left to right.
        switch (gradientAngle) {
            case 0:
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 1:
                gradientOrientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 2:
                gradientOrientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 3:
                gradientOrientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 4:
                gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 5:
                gradientOrientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 6:
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 7:
                gradientOrientation = GradientDrawable.Orientation.TL_BR;
                break;
            default:
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        }
    }

    @Override
    public AutoLayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated into this layout receive AutoLayoutParams, which carry the per-child
        // info the helper reads.
        return new AutoLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child adjustment is skipped in the layout editor preview, but this view's own
        // adjustment still runs.
        if (!isInEditMode()) {
            autoLayoutHelper.adjustChildren();
        }
        autoLayoutHelper.adjustLayout(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public static class AutoLayoutParams extends FrameLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutAware {
        private AutoLayoutInfo layoutInfo;

        public AutoLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // The info is read once from the child's attributes when its params are created.
            layoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return layoutInfo;
        }
    }
}
