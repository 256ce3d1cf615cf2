/*
 * A colour-swatch button that paints its own background with the colour from its btn_color
 * attribute and, when tapped, posts a "change_screen_color" event carrying that colour as an int.
 * The constructor inflates screen_btn into this view, reads the attribute and wires the click and
 * the colour. onFinishInflate wires them again, so instances built in code and instances inflated
 * from XML both end up configured.
 */
package com.ZalmeRa.shoudiantong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prideria.data.EventManager;
import com.prideria.layout.FrigateLinearLayout;
import com.prideria.listener.EventListener;
import com.toolsahead.flashlight.R;

public class AutoColorBtnView extends FrigateLinearLayout implements EventListener {

    private LinearLayout buttonContainer;
    /**
     * Colour painted on the background and sent with each click.
     */
    private int backgroundColor;

    public AutoColorBtnView(Context context) {
        this(context, null);
    }

    public AutoColorBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoColorBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before loadAttributes, which obtains the attributes through this field.
        this.context = context;
        //Button按钮区域
        this.buttonContainer = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.screen_btn, this, true).findViewById(R.id.btn);
        // 从布局文件中加载属性
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        //加载自定义属性文件中的属性值
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.AutoColorBtnView);

        // An unset btn_color gives opaque white.
        this.backgroundColor = typedArray.getColor(R.styleable.AutoColorBtnView_btn_color, Color.WHITE);

        typedArray.recycle();  //回收内存，不然会导致内存泄露  obtainStyledAttributes方法必须与typedArray.recycle();配合使用

        //设置点击事件和背景色
        bindClickAndColor();
    }

    /**
     * Android calls this only for XML inflation. Calling bindClickAndColor again replaces the
     * listener with an equivalent one and repaints the same colour.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        //设置点击事件和背景色
        bindClickAndColor();
    }

    /**
     * The background must be a GradientDrawable, such as a shape resource: any other drawable
     * fails the cast, and a missing background throws NullPointerException.
     */
    private void bindClickAndColor() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backgroundColor is read when the click happens, so the event carries the ARGB
                // int that loadAttributes stored.
                EventManager.getInstance().postEvent("change_screen_color", backgroundColor);
                Log.e("klt","onClick: "+backgroundColor);
            }
        });

        // mutate, so that buttons sharing one shape resource each keep their own colour.
        ((GradientDrawable) getBackground().mutate()).setColor(this.backgroundColor);

    }

    @Override
    public void onEvent(String event, Object... args) {
        Log.e("klt", "onFrigateEvent: shoudaoleshoudaole" + event);
        switch (event) {
            case "chargingImage":
                break;
        }
    }
}
