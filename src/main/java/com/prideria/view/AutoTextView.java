/*
 * Draws text with an optional asset typeface over a GradientDrawable background built from
 * AutoView attributes, and lets outside code change its text, visibility or pad background through
 * string keys. The attribute constructor stores the context, loads the typeface, then runs
 * setBackgroundShape. That method reads shape values, two pad drawables and two extra colours into
 * fields before installing the background. At runtime onEvent passes most keys' response[0] to
 * setAText, while dot_one and dot_two swap between the pad drawables kept from construction. The
 * change and error colours are only stored and exposed through getters.
 */
package com.prideria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import com.prideria.autolayout.AutoLayoutUtils;
import com.prideria.listener.EventListener;
import com.toolsahead.flashlight.R;

public class AutoTextView extends AppCompatTextView implements EventListener {
    int strokeWidth, roundRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, gradientAngle;
    int strokeColor, solidColor, gradientStartColor, gradientCenterColor, gradientEndColor;
    String typefaceName = null;
    Context context;
    GradientDrawable.Orientation orientation;
    boolean useGradient;
    /**
     * Colours from change_color and error_color, 0 when absent; they are read once at construction
     * and only returned by the getters.
     */
    private int changeColor;
    private int errorColor;
    /**
     * From pad_normal and pad_passed, either may be null; the dot events install one of them as
     * the background.
     */
    private Drawable normalPadDrawable, passedPadDrawable;

    public int getChange_color() {
        return changeColor;
    }

    public int getError_color() {
        return errorColor;
    }


    /**
     * This constructor reads no attributes; it keeps context for setTypeface(String).
     */
    public AutoTextView(Context context) {
        super(context);
        this.context = context;
    }

    public AutoTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The typeface is loaded before the background; both read the same AutoView attributes
        // through separate TypedArrays.
        loadTypefaceFromAttributes(attrs);
        setBackgroundShape(attrs);
    }

    private void setBackgroundShape(AttributeSet attrs) {
        // getTextSize returns pixels, so this re-applies the same size with the pixel unit and the
        // visible size does not change here.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,getTextSize());
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AutoView);
        // Unlike the radii, stroke width here is a dimension used as is, without
        // AutoLayoutUtils.scaleWidth.
        strokeWidth = arr.getDimensionPixelOffset(R.styleable.AutoView_strokeWidth, 0);
        roundRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_roundRadius, 0));
        normalPadDrawable = arr.getDrawable(R.styleable.AutoView_pad_normal);
        passedPadDrawable = arr.getDrawable(R.styleable.AutoView_pad_passed);
        // Per-corner radii are read only when no uniform radius is set.
        if (roundRadius == 0) {
            topLeftRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_tl_roundRadius, 0));
            topRightRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_tr_roundRadius, 0));
            bottomLeftRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_bl_roundRadius, 0));
            bottomRightRadius = AutoLayoutUtils.scaleWidth(arr.getDimensionPixelOffset(R.styleable.AutoView_br_roundRadius, 0));
        }
        gradientAngle = arr.getInt(R.styleable.AutoView_gradient_angle, 0);
        strokeColor = arr.getColor(R.styleable.AutoView_strokeColor, 0);
        changeColor = arr.getColor(R.styleable.AutoView_change_color, 0);
        errorColor = arr.getColor(R.styleable.AutoView_error_color, 0);
        solidColor = arr.getColor(R.styleable.AutoView_solidColor, 0);

        gradientStartColor = arr.getColor(R.styleable.AutoView_gradient_startColor, 0);
        gradientCenterColor = arr.getColor(R.styleable.AutoView_gradient_centerColor, 0);
        gradientEndColor = arr.getColor(R.styleable.AutoView_gradient_endColor, 0);
        // use_gradient defaults to false, so a view that omits it gets a solid fill even when
        // gradient colours are given.
        useGradient = arr.getBoolean(R.styleable.AutoView_use_gradient, false);


        arr.recycle();
        initOrientation();
        // A center colour of 0 gives a two-stop gradient from start to end.
        int[] colors = (gradientCenterColor == 0) ?
                new int[]{gradientStartColor, gradientEndColor} :
                new int[]{gradientStartColor, gradientCenterColor, gradientEndColor};
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        if (strokeColor != 0 && strokeWidth != 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        // use_gradient keeps the gradient; otherwise the solid colour fills the shape.
        if (!useGradient) {
            // Runs even when solidColor is 0, which is fully transparent: a view with gradient
            // colours but neither use_gradient nor solidColor gets a transparent fill with only
            // its stroke visible.
            drawable.setColor(solidColor);
        }
        if (roundRadius != 0) {
            drawable.setCornerRadius(roundRadius);
        } else {
            // radii pairs in order: top-left, top-right, bottom-right, bottom-left
            drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }

        // There is no check for an existing background, so this drawable replaces any
        // android:background from XML.
        setBackgroundDrawable(drawable);


    }

    // Maps the gradient_angle attribute (0..7) to a gradient direction
    private void initOrientation() {
        // Each value turns the direction by 45 degrees from TOP_BOTTOM at 0; anything outside 0..7
        // falls back to TOP_BOTTOM.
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

    private void loadTypefaceFromAttributes(AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AutoView);
        // getString gives null when the attribute is absent, and TextUtils.isEmpty treats null
        // like an empty name, so no typeface is set.
        typefaceName = arr.getString(R.styleable.AutoView_typeface);
        arr.recycle();

        if (!TextUtils.isEmpty(typefaceName)) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), this.typefaceName));
        }
    }

    public void setTypeface(String typeFaceName) {
        if (!TextUtils.isEmpty(typeFaceName)) {
            this.typefaceName = typeFaceName;
            setTypeface(Typeface.createFromAsset(context.getAssets(), this.typefaceName));
        }
    }

    /**
     * The argument must be a String; any other type throws ClassCastException.
     */
    public void setAText(Object text) {
        setText((String) text);
    }

    /**
     * The argument must be a Boolean; true shows the view and false removes it from the layout
     * with GONE.
     */
    public void setCleanSubVisible(Object isVisible) {
        boolean visible = (boolean) isVisible;
        if (visible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onEvent(String key, Object... response) {
        // Every key is logged at error level before dispatch.
        Log.e("chfq", "==auttextview==" + key);
        switch (key) {
            // All set_* text keys except set_clean_subvisible, as well as desc and desc2, use
            // response[0] as the new text; with no arguments the access throws.
            case "set_ram_size":
                setAText(response[0]);
                break;
            case "set_ram_danwei":
                setAText(response[0]);
                break;
            case "set_junk_size":
                setAText(response[0]);
                break;
            case "set_junk_danwei":
                setAText(response[0]);
                break;
            case "set_cooling_temp":
                setAText(response[0]);
                break;
            case "set_success_status":
                setAText(response[0]);
                break;
            case "set_clean_size":
                setAText(response[0]);
                break;
            case "set_clean_subvisible":
                setCleanSubVisible(response[0]);
                break;
            case "set_float_use":
                setAText(response[0]);
                break;
            case "set_float_free":
                setAText(response[0]);
                break;
            // INVISIBLE hides the text but keeps its space in the layout, unlike the GONE used by
            // the other hiding paths.
            case "setuppad":
                setVisibility(INVISIBLE);
                break;
            case "desc":
                setText((String)  response[0]);
                break;
            case "desc2":
                setText((String)  response[0]);
                break;
            // true installs pad_normal and false installs pad_passed; a missing or non-Boolean
            // first argument hides the view instead, and a null pad drawable clears the
            // background.
            case "dot_two":
                if (response.length > 0 && response[0] instanceof Boolean) {
                    if ((boolean) response[0]) {
                        setBackground(normalPadDrawable);
                    } else {
                        setBackground(passedPadDrawable);
                    }
                } else {
                    setVisibility(GONE);
                }
                break;
            // Same handling as dot_two, reading the same two pad drawables.
            case "dot_one":
                if (response.length > 0 && response[0] instanceof Boolean) {
                    if ((boolean) response[0]) {
                        setBackground(normalPadDrawable);
                    } else {
                        setBackground(passedPadDrawable);
                    }
                } else {
                    setVisibility(GONE);
                }
                break;
            // Unknown keys leave the view unchanged.
            default:
                break;
        }
    }
}
