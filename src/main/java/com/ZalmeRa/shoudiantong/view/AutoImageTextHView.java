/*
 * A horizontal row with an icon, a title, an optional subtitle with two extra texts, a badge and a
 * divider, all configured from XML attributes. The constructor inflates auto_image_text_h_view,
 * looks up the child views and copies every attribute into fields. onFinishInflate then pushes
 * those fields onto the children and posts any non-empty URL or address attributes as events for
 * other listeners. After that, onEvent switches the icon between the selected and default
 * drawables when one of the listed state events arrives. Sizes and margins are stored as raw
 * integers and scaled through AutoLayoutUtils only when they are applied.
 */
package com.ZalmeRa.shoudiantong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prideria.autolayout.AutoLayoutUtils;
import com.prideria.data.EventManager;
import com.prideria.layout.FrigateLinearLayout;
import com.prideria.layout.FrigateRelativeLayout;
import com.prideria.listener.EventListener;
import com.toolsahead.flashlight.R;

public class AutoImageTextHView extends FrigateLinearLayout implements EventListener {
    private int backgroundColor;
    private boolean showImage;
    private Drawable selectedIcon;
    private Drawable defaultIcon;
    private String titleText;
    private int titleColor;
    private int iconSize;
    private int titleTextSize;
    private int subtitleColor;
    private int subtitleTextSize;
    private boolean showBadge;
    private Drawable badgeIcon;
    private boolean showDivider;
    private boolean showSubtitle;
    private boolean showExtras;
    private int leftMargin;
    private int rightMargin;
    private String subtitleText;

    /**
     * Applying the attributes waits for this callback, which Android issues only when the view is
     * inflated from XML.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //应用各项属性
        applyAttributes();
    }

    /**
     * Applies the fields read in the constructor. For sizes and margins, zero is the unset value.
     */
    private void applyAttributes() {
        //设置背景颜色
        if (backgroundColor != ContextCompat.getColor(context, R.color.A1)) {
            // A1 is also the attribute default, so an unset background_color, or one equal to A1,
            // leaves the layout's own background in place.
            setBackgroundColor(backgroundColor);
        }
        // The selected drawable is shown first. Later events switch between the selected and
        // default drawables.
        if (showImage && iconView != null){
            //设置图标
            iconView.setImageDrawable(selectedIcon);
        }
        if (titleText != null){
            //设置标题内容
            titleView.setText(titleText);
        }
        // A zero icon_size hides the icon entirely rather than keeping its layout size. Otherwise
        // width and height both use scaleWidth, so the icon stays square: icon_size 48 gives both
        // sides scaleWidth(48).
        if (iconSize != 0) {
            // The icon's parent must supply FrigateRelativeLayout params, or this cast fails. The
            // same holds for the two casts below.
            FrigateRelativeLayout.RelativeLayoutParams layoutParams = (FrigateRelativeLayout.RelativeLayoutParams) iconView.getLayoutParams();
            layoutParams.width = AutoLayoutUtils.scaleWidth(iconSize);
            layoutParams.height = AutoLayoutUtils.scaleWidth(iconSize);
            Log.e("klt","sendMess: "+layoutParams.width+"++++"+layoutParams.height);
            iconView.setLayoutParams(layoutParams);
        }else {
            iconView.setVisibility(GONE);
        }
        if (titleTextSize != 0){
            // Without font padding, the line height follows the scaled pixel size with no extra
            // ascent and descent space.
            titleView.setIncludeFontPadding(false);
            // The size is scaled by screen height and set in raw pixels, so it ignores the user's
            // sp font-scale setting.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleHeight(titleTextSize));
        }
        if (leftMargin != 0){
            // The left margin is set on the text container. The right margin below is set on the
            // icon instead.
            FrigateRelativeLayout.RelativeLayoutParams layoutParams = (FrigateRelativeLayout.RelativeLayoutParams) textContainer.getLayoutParams();
            layoutParams.leftMargin = AutoLayoutUtils.scaleHeight(leftMargin);
            textContainer.setLayoutParams(layoutParams);
        }
        if (rightMargin != 0){
            FrigateRelativeLayout.RelativeLayoutParams layoutParams = (FrigateRelativeLayout.RelativeLayoutParams) iconView.getLayoutParams();
            layoutParams.rightMargin = AutoLayoutUtils.scaleHeight(rightMargin);
            iconView.setLayoutParams(layoutParams);
        }
        // Each non-empty string is posted under its own event name for other listeners. A null or
        // empty value posts nothing.
        if (!TextUtils.isEmpty(priseUrl)) {
            EventManager.getInstance().postEvent("side_prise_url_", priseUrl);
        }
        if (!TextUtils.isEmpty(familyMailAddress)) {
            EventManager.getInstance().postEvent("side_family_mail_address_", familyMailAddress);
        }
        if (!TextUtils.isEmpty(followUrl)) {
            EventManager.getInstance().postEvent("side_follow_url_", followUrl);
        }
        // Always applied. Its default is the title view's current colour, so an unset title_color
        // changes nothing.
        titleView.setTextColor(titleColor);
        if (showBadge){
            // If show_badge is set but there is no badge_icon, the badge keeps whatever visibility
            // the layout gives it.
            if (badgeIcon != null){
                badgeView.setVisibility(VISIBLE);
                badgeView.setImageDrawable(badgeIcon);
            }
        }else {
            badgeView.setVisibility(GONE);
        }

        if (!showDivider){
            divider.setVisibility(GONE);
        }else {
            divider.setVisibility(VISIBLE);
        }


        if (showSubtitle){
            // The subtitle text is replaced only when non-empty, so otherwise the layout's text
            // stays.
            if (!TextUtils.isEmpty(subtitleText)){
                subtitleView.setText(subtitleText);
            }
            subtitleContainer.setVisibility(VISIBLE);
            subtitleView.setTextColor(subtitleColor);

            if (subtitleTextSize != 0){
                subtitleView.setIncludeFontPadding(false);
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleHeight(subtitleTextSize));
            }

            // The extras are toggled only inside the subtitle branch. With the subtitle hidden,
            // they keep the visibility the layout gave them.
            if (showExtras){
                extraTextOne.setVisibility(VISIBLE);
                extraTextTwo.setVisibility(VISIBLE);
            }else {
                extraTextOne.setVisibility(GONE);
                extraTextTwo.setVisibility(GONE);
            }

        }else {
            subtitleContainer.setVisibility(GONE);
        }
    }

    private void setImage(Object obj) {
        // obj must be a non-null Boolean. An Integer throws ClassCastException here, unlike in
        // updateIcon.
        boolean isSelected = (boolean) obj;
        iconView.setImageDrawable(isSelected ? selectedIcon : defaultIcon);
    }

    /**
     * Child views, all found in the two-argument constructor from auto_image_text_h_view.
     */
    TextView titleView,subtitleView,extraTextOne,extraTextTwo;//标题 , 副标题
    ImageView iconView,badgeView;//图标 , badge 标识
    LinearLayout textContainer, subtitleContainer; //文本容器 , 副标题容器
    View divider;//分割线
    /**
     * Strings that applyAttributes posts as events when they are non-empty.
     */
    private String priseUrl;
    private String familyMailAddress;
    private String followUrl;

    /**
     * args must have at least one element. The six image events accept only a Boolean,
     * while the other events also accept an int.
     */
    public void onEvent(String event, Object... args) {
        Log.e("klt", "onFrigateEvent: shoudaoleshoudaole" + event);
        // Unlisted events fall through and change nothing.
        switch (event) {
            case "chargingImage":
            case "tongzhiImage":
            case "notifiImage":
            case "floatImage":
            case "autoImage":
            case "unloadImage":
                setImage(args[0]);
                break;
            case "item_device":
                updateIcon(args[0]);
                break;

            case "change_open_light_toggle":
                updateIcon(args[0]);
                break;

            case "change_battery_control":
                updateIcon(args[0]);
                break;

            case "set_notification_toggle":
                updateIcon(args[0]);
                break;
        }
    }

    /**
     * A Boolean is used as is. Anything else is unboxed as an Integer and counts as selected when
     * positive: 3 selects, while 0 and -1 deselect. Other types throw ClassCastException, and null
     * throws NullPointerException.
     */
    private void updateIcon(Object obj) {
        boolean isSelected = false; // 默认未选中状态
        if (obj instanceof Boolean) {
            isSelected = (boolean) obj;
        } else {
            // index 大于 0 表示选中
            int index = (int) obj;
            isSelected = (index > 0);
        }
        // 设置图标为选中或默认图标
        iconView.setImageDrawable(isSelected ? selectedIcon : defaultIcon);
    }

    protected AutoImageTextHView() {
        super(null);
    }

    public AutoImageTextHView(Context context) {
        // Code-built instances get no onFinishInflate call, so their attributes are read but never
        // applied.
        this(context, null);
    }

    public AutoImageTextHView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the children belong to this view and findViewById
        // can reach them right away.
        LayoutInflater.from(context).inflate(R.layout.auto_image_text_h_view, this, true);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        badgeView = (ImageView) findViewById(R.id.iv_badge);
        textContainer = (LinearLayout) findViewById(R.id.ll_text);
        titleView = (TextView) findViewById(R.id.tv_title);
        subtitleContainer = (LinearLayout) findViewById(R.id.ll_subtitle);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        extraTextOne = (TextView) findViewById(R.id.tv_extra_one);
        extraTextTwo = (TextView) findViewById(R.id.tv_extra_two);
        divider = findViewById(R.id.v_divider);

        // The lookups above must come first, because the title and subtitle colour defaults are
        // read from those views.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoImageTextHView);
        backgroundColor = a.getColor(R.styleable.AutoImageTextHView_background_color, ContextCompat.getColor(context, R.color.A1));
        showImage = a.getBoolean(R.styleable.AutoImageTextHView_show_image, false);
        selectedIcon = a.getDrawable(R.styleable.AutoImageTextHView_selected_icon);
        defaultIcon = a.getDrawable(R.styleable.AutoImageTextHView_default_icon);
        titleText = a.getString(R.styleable.AutoImageTextHView_title_text);
        titleColor = a.getColor(R.styleable.AutoImageTextHView_title_color, titleView.getCurrentTextColor());
        // Sizes and margins are read as plain integers, not dimensions, and scaled later in
        // applyAttributes. Zero means unset.
        iconSize = a.getInt(R.styleable.AutoImageTextHView_icon_size, 0);
        titleTextSize = a.getInt(R.styleable.AutoImageTextHView_title_text_size, 0);
        subtitleText = a.getString(R.styleable.AutoImageTextHView_subtitle_text);
        subtitleColor = a.getColor(R.styleable.AutoImageTextHView_subtitle_color, subtitleView.getCurrentTextColor());
        subtitleTextSize = a.getInt(R.styleable.AutoImageTextHView_subtitle_text_size, 0);
        showBadge = a.getBoolean(R.styleable.AutoImageTextHView_show_badge, false);
        badgeIcon = a.getDrawable(R.styleable.AutoImageTextHView_badge_icon);
        showDivider = a.getBoolean(R.styleable.AutoImageTextHView_show_divider, false);
        showSubtitle = a.getBoolean(R.styleable.AutoImageTextHView_show_subtitle, false);
        showExtras = a.getBoolean(R.styleable.AutoImageTextHView_show_extras, false);
        leftMargin = a.getInt(R.styleable.AutoImageTextHView_left_margin, 0);
        rightMargin = a.getInt(R.styleable.AutoImageTextHView_right_margin, 0);
        priseUrl = a.getString(R.styleable.AutoImageTextHView_prise_url);
        familyMailAddress = a.getString(R.styleable.AutoImageTextHView_family_mail_address);
        followUrl = a.getString(R.styleable.AutoImageTextHView_follow_url);
        // Each obtained TypedArray must be recycled once it has been read.
        a.recycle();
    }
}
