/*
 * A LinearLayout that sets its own background from AutoView attributes when it is built. The
 * background is either an image drawable or a generated GradientDrawable with gradient colours,
 * stroke, fill and corner radii. Later calls switch between two image drawables: flash_change
 * events and setBackGround both pick background for state -1 and background2 for any other state.
 * Each child inflated from XML gets layout params that carry an AutoLayoutInfo. After inflation,
 * the AutoLayoutHelper built in the constructor adjusts the children and this layout.
 */
package com.prideria.layout;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.prideria.autolayout.AutoLayoutHelper;
import com.prideria.autolayout.AutoLayoutUtils;
import com.prideria.listener.EventListener;
import com.prideria.listener.FrigateMarker;
import com.prideria.listener.LayoutListener;
import com.toolsahead.flashlight.R;

public class FrigateLinearLayout extends LinearLayout implements EventListener {
    protected Context context;
    public AutoLayoutHelper layoutHelper;
    /**
     * Set from has_backphoto; when true and background_img is present, the image is applied and no
     * gradient shape is built.
     */
    private boolean backPhoto;
    /**
     * Raw orientation_ value: 0 sets HORIZONTAL, 1 sets VERTICAL, and the default -1 leaves
     * LinearLayout's own orientation alone.
     */
    private int orientation;
    /**
     * Read from background_img; shown for state -1 and also applied during construction.
     */
    private android.graphics.drawable.Drawable background;
    /**
     * Read from background_img2; shown for any state other than -1.
     */
    private android.graphics.drawable.Drawable background2;
    /**
     * Only read on detach, where it is cancelled if it is set and running.
     */
    private ObjectAnimator animator;
    /**
     * Marker type that setEventListener casts its argument to, so listeners passed in must
     * implement it.
     */
    public interface LinearLayoutListener extends FrigateMarker{

    }


    @Override
    public void onEvent(String s, Object... objects) {
        switch (s) {
            case "flash_change":
                Log.e("klt","onFrigateEvent: "+objects[0]);
                if ((int)objects[0]==-1){
                    int sdk = Build.VERSION.SDK_INT;
                    // setBackground exists only from JELLY_BEAN on, so older versions use
                    // setBackgroundDrawable for the same effect.
                    if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                        setBackground(background);
                    } else {
                        setBackgroundDrawable(background);
                    }
                }else {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                        setBackground(background2);
                    } else {
                        setBackgroundDrawable(background2);
                    }
                }

                break;


            default:
                break;
        }
    }
    /**
     * Uses the same state rule as flash_change, but returns first when background2 is null, so the
     * current background is left as it is.
     */
    public void setBackGround(int state) {
        if (background2==null){
            Log.e("klt","setBackGround: "+background2);
            return;
        }
        if (state==-1){
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(background);
            } else {
                setBackgroundDrawable(background);
            }
        }else {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(background2);
            } else {
                setBackgroundDrawable(background2);
            }
        }
    }

    private void setCoolingVisible(Object object) {
        // The argument must be a Boolean. False uses GONE, which also removes the view's space
        // from the layout, not just its drawing.
        boolean t = (boolean) object;
        if (t) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null){
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    public FrigateMarker getEventListener() {
        return eventListener;
    }

    public void setEventListener(LayoutListener eventListener) {
        // The argument must also implement LinearLayoutListener, or the cast throws
        // ClassCastException.
        this.eventListener = (LinearLayoutListener) eventListener;
    }

    private LinearLayoutListener eventListener;

    public FrigateLinearLayout(Context context) {
        this(context, null);
    }

    public FrigateLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FrigateLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // context is assigned before this call because setBackgroundShape reads attributes through
        // it.
        setBackgroundShape(attrs);
        // Built after the background so that the helper sees the already-styled view.
        layoutHelper = new AutoLayoutHelper(this, attrs);
    }

    int topLeftRadius;
    int topRightRadius;
    int bottomLeftRadius;
    int bottomRightRadius;
    int gradientAngle;
    int gradientStartColor;
    int gradientCenterColor;
    int gradientEndColor;
    /**
     * When nonzero, this single radius is used for all corners; the four per-corner fields are
     * then not read and stay 0.
     */
    int roundRadius;
    int strokeColor;
    int strokeWidth;
    int solidColor;
    GradientDrawable.Orientation gradientOrientation;

    /**
     * Reads AutoView attributes and picks one of three outcomes: the image background, a
     * background already present, or a newly built gradient shape. Every early return recycles the
     * TypedArray itself, because the recycle further down is skipped.
     */
    private void setBackgroundShape(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoView);
        orientation = a.getInt(R.styleable.AutoView_orientation_, -1);
        backPhoto = a.getBoolean(R.styleable.AutoView_has_backphoto, false);
        background = a.getDrawable(R.styleable.AutoView_background_img);
        background2 = a.getDrawable(R.styleable.AutoView_background_img2);
        // Without background_img, a background from the layout stays.
        if (background != null) {
            try {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(background);
                } else {
                    setBackgroundDrawable(background);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (orientation == 0) {
            setOrientation(HORIZONTAL);
        } else if (orientation == 1) {
            setOrientation(VERTICAL);
        }


        // an image background or an existing background replaces the generated shape
        if (backPhoto) {
            // If has_backphoto is true but background_img is missing, this falls through and
            // builds the gradient shape, replacing any layout background.
            if (background != null) {
                try {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                        setBackground(background);
                    } else {
                        setBackgroundDrawable(background);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                a.recycle();
                return;
            }
        } else if (getBackground() != null) {
            a.recycle();
            return;
        }

        // Unlike the radii, the stroke width is used as read, without scaleWidth.
        strokeWidth = a.getDimensionPixelOffset(R.styleable.AutoView_strokeWidth, 0);

        // Radii pass through AutoLayoutUtils.scaleWidth before use.
        roundRadius = AutoLayoutUtils.scaleWidth(a.getDimensionPixelOffset(R.styleable.AutoView_roundRadius, 0));
        if (roundRadius == 0) {
            topLeftRadius = AutoLayoutUtils.scaleWidth(a.getDimensionPixelOffset(R.styleable.AutoView_tl_roundRadius, 0));
            topRightRadius = AutoLayoutUtils.scaleWidth(a.getDimensionPixelOffset(R.styleable.AutoView_tr_roundRadius, 0));
            bottomLeftRadius = AutoLayoutUtils.scaleWidth(a.getDimensionPixelOffset(R.styleable.AutoView_bl_roundRadius, 0));
            bottomRightRadius = AutoLayoutUtils.scaleWidth(a.getDimensionPixelOffset(R.styleable.AutoView_br_roundRadius, 0));
        }

        gradientAngle = a.getInt(R.styleable.AutoView_gradient_angle, 0);

        strokeColor = a.getColor(R.styleable.AutoView_strokeColor, 0);
        solidColor = a.getColor(R.styleable.AutoView_solidColor, 0);
        gradientStartColor = a.getColor(R.styleable.AutoView_gradient_startColor, 0);
        gradientCenterColor = a.getColor(R.styleable.AutoView_gradient_centerColor, 0);
        gradientEndColor = a.getColor(R.styleable.AutoView_gradient_endColor, 0);

        // All attributes have been copied into fields, so the array can be released before the
        // drawable is built.
        a.recycle();

        updateGradientOrientation();
        int[] color;
        // A centre colour of 0 means a two-stop gradient. For example, a start colour, no centre
        // and an end colour give {start, end}, so a fully transparent centre cannot be chosen.
        if (gradientCenterColor == 0) {
            color = new int[]{gradientStartColor, gradientEndColor};
        } else {
            color = new int[]{gradientStartColor, gradientCenterColor, gradientEndColor};
        }
        GradientDrawable d = new GradientDrawable(gradientOrientation, color);

        //set border
        if (strokeColor != 0 && strokeWidth != 0) {
            d.setStroke(strokeWidth, strokeColor);
        }
        //set solid color
        if (solidColor != 0) {
            d.setColor(solidColor);
        }
        //set round corners
        if (roundRadius != 0) {
            d.setCornerRadius(roundRadius);
        } else {
            // Each corner takes an x and a y radius, in the order top-left, top-right,
            // bottom-right, bottom-left.
            d.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius});
        }

        setBackgroundDrawable(d);
    }

    // maps the gradient_angle attribute value to a gradient direction
    private void updateGradientOrientation() {
        // Each step of 1 turns the direction 45 degrees clockwise from top-to-bottom; for example,
        // 2 gives RIGHT_LEFT. Values outside 0 to 7 fall back to TOP_BOTTOM.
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

    @TargetApi(21)
    public FrigateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setBackgroundShape(attrs);
        layoutHelper = new AutoLayoutHelper(this, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // adjustChildren is skipped in the layout editor preview, while adjustLayout runs in both
        // cases.
        if (!isInEditMode()) {
            layoutHelper.adjustChildren();
        }
        // layoutHelper is never null here, because every constructor path creates it.
        layoutHelper.adjustLayout(this);
    }

    @Override
    public LinearLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LinearLayoutParams(getContext(), attrs);
    }

    public static class LinearLayoutParams extends LinearLayout.LayoutParams
            implements AutoLayoutHelper.AutoLayoutAware {
        private AutoLayoutInfo layoutInfo;

        public LinearLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Parsed once, from the child's attributes, when the params are created.
            layoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return layoutInfo;
        }
    }
}
