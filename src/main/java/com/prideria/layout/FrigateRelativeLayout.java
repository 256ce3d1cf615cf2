/*
 * A RelativeLayout that builds its own gradient background from AutoView attributes during
 * construction, unless the layout already gave it a background. That shape combines gradient
 * colours, an optional stroke, an optional solid fill and corner radii. Each child inflated from
 * XML gets layout params carrying an AutoLayoutInfo. After inflation, the AutoLayoutHelper made in
 * the constructor adjusts the children and this layout. No event names are handled.
 */
package com.prideria.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.prideria.autolayout.AutoLayoutHelper;
import com.prideria.autolayout.AutoLayoutUtils;
import com.prideria.listener.EventListener;
import com.prideria.listener.FrigateMarker;
import com.prideria.listener.LayoutListener;
import com.toolsahead.flashlight.R;

public class FrigateRelativeLayout extends RelativeLayout implements EventListener {
    int topLeftRadius;
    int topRightRadius;
    int bottomLeftRadius;
    int bottomRightRadius;
    int gradientAngle;
    int gradientStartColor;
    int gradientCenterColor;
    int gradientEndColor;
    /**
     * When nonzero, this single radius is used for all corners; the per-corner fields are then not
     * read and stay 0.
     */
    int roundRadius;
    int strokeColor;
    int strokeWidth;
    int solidColor;
    GradientDrawable.Orientation gradientOrientation;
    /**
     * Replaced in every constructor, since field initialisers run before the constructor body that
     * assigns it.
     */
    private AutoLayoutHelper layoutHelper = null;
    Context context;
    public interface RelativeLayoutListener extends FrigateMarker{

    }
    @Override
    public void onEvent(String s, Object... objects) {
        switch (s){
            default:
                break;
        }
    }

    public FrigateMarker getEventListener() {
        return listener;
    }

    public void setEventListener(LayoutListener listener) {
        // The argument must also implement RelativeLayoutListener, or the cast throws
        // ClassCastException.
        this.listener = (RelativeLayoutListener) listener;
    }

    private RelativeLayoutListener listener;

    public FrigateRelativeLayout(Context context) {
        this(context, null);
    }

    public FrigateRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrigateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The one- and two-argument constructors chain here with null attributes and defStyleAttr
        // 0.
        super(context,attrs,defStyleAttr);
        this.context = context;
        // context is assigned before this call because setBackgroundShape reads attributes through
        // it.
        setBackgroundShape(attrs);
        // Created after the background so that the helper works on the styled view.
        layoutHelper = new AutoLayoutHelper(this,attrs);
    }

    private void setBackgroundShape(AttributeSet attrs) {
        // The super constructor has already applied any background from the layout; keeping it
        // means no attributes are read and no TypedArray is opened.
        if (getBackground()!=null){
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoView);
        // The stroke width is used as read, while the radii below pass through scaleWidth.
        strokeWidth = a.getDimensionPixelOffset(R.styleable.AutoView_strokeWidth,0);

        roundRadius = AutoLayoutUtils.scaleWidth(a.getDimensionPixelOffset(R.styleable.AutoView_roundRadius,0));
        if(roundRadius == 0){
            topLeftRadius = AutoLayoutUtils.scaleWidth(a.getDimensionPixelOffset(R.styleable.AutoView_tl_roundRadius,0));
            topRightRadius = AutoLayoutUtils.scaleWidth(a.getDimensionPixelOffset(R.styleable.AutoView_tr_roundRadius,0));
            bottomLeftRadius = AutoLayoutUtils.scaleWidth(a.getDimensionPixelOffset(R.styleable.AutoView_bl_roundRadius,0));
            bottomRightRadius = AutoLayoutUtils.scaleWidth(a.getDimensionPixelOffset(R.styleable.AutoView_br_roundRadius,0));
        }

        gradientAngle = a.getInt(R.styleable.AutoView_gradient_angle,0);

        strokeColor = a.getColor(R.styleable.AutoView_strokeColor,0);
        solidColor = a.getColor(R.styleable.AutoView_solidColor,0);
        gradientStartColor = a.getColor(R.styleable.AutoView_gradient_startColor,0);
        gradientCenterColor = a.getColor(R.styleable.AutoView_gradient_centerColor,0);
        gradientEndColor = a.getColor(R.styleable.AutoView_gradient_endColor,0);

        // All values are already in fields, so the array is released before the drawable is built.
        a.recycle();

        updateGradientOrientation();
        int[] color;
        // A centre colour of 0 gives a two-stop gradient {start, end}; any other value gives three
        // stops.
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
        if(solidColor != 0){
            d.setColor(solidColor);
        }
        //set round corners
        if (roundRadius != 0) {
            d.setCornerRadius(roundRadius);
        } else {
            // Radii go in x,y pairs: top-left, top-right, bottom-right, bottom-left.
            d.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius});
        }

        setBackgroundDrawable(d);
    }
    // maps the gradient_angle attribute value to a gradient direction
    private void updateGradientOrientation(){
        // Each step of 1 turns the direction 45 degrees clockwise from top-to-bottom, so 6 gives
        // LEFT_RIGHT. Unknown values use TOP_BOTTOM.
        switch (gradientAngle){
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
    public FrigateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setBackgroundShape(attrs);
        layoutHelper = new AutoLayoutHelper(this,attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // adjustChildren is skipped in the layout editor preview, while adjustLayout runs in both
        // cases.
        if (!isInEditMode()) {
            layoutHelper.adjustChildren();
        }
        layoutHelper.adjustLayout(this);
    }

    @Override
    public RelativeLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RelativeLayoutParams(getContext(),attrs);
    }

    public static class RelativeLayoutParams extends RelativeLayout.LayoutParams
            implements AutoLayoutHelper.AutoLayoutAware{
        private AutoLayoutInfo layoutInfo;

        public RelativeLayoutParams(Context c,AttributeSet attrs){
            super(c,attrs);
            // Parsed once from the child's attributes when the params are created.
            layoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c,attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return layoutInfo;
        }
    }
}
