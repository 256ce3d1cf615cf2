/*
 * A four-level selector made of four tagged frames. Tapping a frame dispatches that frame's own
 * event name, flash_zero to flash_three, and shows the matching drawable in one shared background
 * image. The constructor inflates auto_toogle_view, finds the children by tag and reads the four
 * drawables. onFinishInflate attaches the click listeners and shows the zero drawable. turnOff
 * returns the image to level zero without dispatching anything.
 */
package com.ZalmeRa.shoudiantong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.prideria.data.EventManager;
import com.prideria.layout.FrigateFrameLayout;
import com.prideria.layout.FrigateLinearLayout;
import com.prideria.listener.EventListener;
import com.toolsahead.flashlight.R;

public class AutoImageToogleView extends FrigateLinearLayout implements EventListener {
    private FrigateFrameLayout zeroLayout, oneLayout, twoLayout, threeLayout;
    private Drawable oneDrawable,twoDrawable,threeDrawable, zeroDrawable;
    private ImageView flashBackground;

    public AutoImageToogleView(Context context) {
        this(context, null);
    }

    public AutoImageToogleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoImageToogleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before loadAttributes, which obtains the attributes through this field.
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.auto_toogle_view, this, true);
        // Children are found by tag, so the layout must carry all five tags. A missing tag leaves
        // a null field, and setupClickListeners then throws NullPointerException.
        flashBackground = (ImageView) findViewWithTag("flash_background");
        zeroLayout = (FrigateFrameLayout) findViewWithTag("flash_zero");
        oneLayout = (FrigateFrameLayout) findViewWithTag("flash_one");
        twoLayout = (FrigateFrameLayout) findViewWithTag("flash_two");
        threeLayout = (FrigateFrameLayout) findViewWithTag("flash_three");

        // 从布局文件中加载属性
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        //加载自定义属性文件中的属性值
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.AutoImageToogleView);

        // A missing attribute gives null, and showing null clears the image.
        this.zeroDrawable = typedArray.getDrawable(R.styleable.AutoImageToogleView_img_zero);
        this.oneDrawable = typedArray.getDrawable(R.styleable.AutoImageToogleView_img_one);
        this.twoDrawable = typedArray.getDrawable(R.styleable.AutoImageToogleView_img_two);
        this.threeDrawable = typedArray.getDrawable(R.styleable.AutoImageToogleView_img_three);
        typedArray.recycle();  //回收内存，不然会导致内存泄露  obtainStyledAttributes方法必须与typedArray.recycle();配合使用
    }

    /**
     * Runs only on XML inflation. Instances built in code get no click listeners and no initial
     * image.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 在布局填充完成后设置点击监听器
        setupClickListeners();
    }

    private void setupClickListeners() {
        // Every frame follows the same pattern: dispatch its own name with no arguments, then show
        // its drawable. Apart from the image itself, nothing records the chosen level.
        zeroLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                EventManager.getInstance().dispatchEvent("flash_zero");
                flashBackground.setImageDrawable(zeroDrawable);
            }
        });
        oneLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                EventManager.getInstance().dispatchEvent("flash_one");
                flashBackground.setImageDrawable(oneDrawable);
            }
        });
        twoLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                EventManager.getInstance().dispatchEvent("flash_two");
                flashBackground.setImageDrawable(twoDrawable);
            }
        });
        threeLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                EventManager.getInstance().dispatchEvent("flash_three");
                flashBackground.setImageDrawable(threeDrawable);
            }
        });
        // The view starts at level zero.
        flashBackground.setImageDrawable(zeroDrawable);
        // Clears this view's own background colour, leaving the children to draw what is seen.
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onEvent(String event, Object... args) {
        switch (event) {

        }
    }

    /**
     * Resets only the image: unlike a tap on the zero frame, it dispatches no event. It does
     * nothing when img_zero is unset.
     */
    public void turnOff() {
        if (flashBackground != null && zeroDrawable != null){
            flashBackground.setImageDrawable(zeroDrawable);
        }
    }
}
