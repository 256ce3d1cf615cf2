/*
 * Runs the main flashlight screen. Toggle taps, knob drags, onEvent strings and FlashEvent objects
 * all move the knob, and all but onLightEvent reach ZalmeRaPhoneCallService through setFlashMode
 * or applyFlashState. Layout-dependent state is set in global-layout callbacks: initSosDrag's
 * callback creates sosLayoutParams and the drag handler, and the later ones record the track and
 * knob heights and place the knob from the service's isLightOn flag. Turning the light off from
 * the toggle or the knob also runs onCloseFlash, which may show the dialog from showPriseDialog
 * once per fragment instance and then notifies the FlashListener. onDestroy closes the banner,
 * advances the stored prise_index and sends the off intent.
 */
package com.ZalmeRa.shoudiantong.event;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ZalmeRa.shoudiantong.ZalmeRaMainActivity;
import com.ZalmeRa.shoudiantong.ZalmeRaScreenLightActivity;
import com.ZalmeRa.shoudiantong.bservice.ZalmeRaPhoneCallService;
import com.ZalmeRa.shoudiantong.util.AppStoreUtils;
import com.ZalmeRa.shoudiantong.util.SharedPrefsUtils;
import com.ZalmeRa.shoudiantong.util.UiUtils;
import com.ZalmeRa.shoudiantong.view.AutoImageToogleView;
import com.android.client.AdClient;
import com.prideria.layout.FrigateLinearLayout;
import com.prideria.listener.EventListener;
import com.prideria.view.AutoImageView;
import com.prideria.view.AutoTextView;
import com.toolsahead.flashlight.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main flashlight screen: a knob (sosLayout) slides inside a track (choseBgLayout). A top margin
 * of 5 is the on position and track height minus knob height is the off position. Every state
 * change is sent to ZalmeRaPhoneCallService as "lightIsOn" (0 off, otherwise on) plus
 * "sos_state".
 */
public class MainFragment extends Fragment implements View.OnClickListener, EventListener {
    /**
     * May stay null; every call through it is guarded, so no listener just means no notifications.
     */
    private FlashListener listener;


    /**
     * Track and knob heights, each captured once in its first global-layout callback and used for
     * the initial off position.
     */
    private int choseBgHeight;
    private int sosHeight;

    private ImageView settingButton;
    private ImageView giftButton;

    private AutoImageView toggleView;
    private FrigateLinearLayout mainRoot;

    private ImageView screenLightButton;
    /**
     * Mirrors the knob: true means at the top (on), false at the bottom (off). The drag handler
     * updates it while moving, and ACTION_UP acts on its last value.
     */
    private boolean toggleOn = false;
    private ZalmeRaMainActivity mainActivity;
    private AlertDialog priseDialog;
    /**
     * Set on the first off within this fragment instance, so the prise_index check happens at most
     * once per instance; onDestroy advances the stored index only when it is set.
     */
    private boolean priseShown = false;
    /**
     * Copy of the stored prise_index, read in onCloseFlash with 1 as its default.
     */
    private int priseIndex;

    private SharedPreferences callSosPrefs;
    /**
     * Starts from the call_sos_setting preference and is replaced by
     * ZalmeRaPhoneCallService.isLightOn once the knob has been measured.
     */
    private boolean lightOn;
    private SharedPreferences prefs;
    private int redPoint;
    /**
     * Shared by every path that moves the knob. It is created in initSosDrag's layout callback, or
     * in applyFlashState if still null, so the other paths that use it directly need first layout
     * to have run.
     */
    private LinearLayout.LayoutParams sosLayoutParams;
    private LinearLayout choseBgLayout;
    private FrameLayout sosLayout;
    private ImageView choseStateImage;
    private LinearLayout adFullMain;
    private LinearLayout adFullMainSecond;
    private AutoImageToogleView toggleImage;
    private boolean autoStart = true;
    int flashMode = -1;
    private long mainInterval;
    private boolean isXiaomi;
    /**
     * Last non-off state passed to applyFlashState, sent to the service as sos_state.
     */
    private int sosState;
    private Handler handler=new Handler();
    private int flashInterval=6;
    private boolean paused;
    private RelativeLayout giftLayout;
    /**
     * Shows the main_banner through AdClient; onViewCreated schedules it and onPause cancels it.
     */
    Runnable bannerTask=new Runnable() {
        @Override
        public void run() {
            showBannerAd();
        }
    };

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main2, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        bindClicks();
        // Compares the lowercased Build.BRAND with a fixed brand name and keeps the result in
        // isXiaomi.
        if (Build.BRAND.toLowerCase().equals("xiaomi")) {
            isXiaomi = true;
        } else {
            isXiaomi = false;
        }
        // The host must be a ZalmeRaMainActivity, or this cast throws ClassCastException; onEvent
        // later reads its sosHighSwitch.
        mainActivity = (ZalmeRaMainActivity) getActivity();


        try {
            Log.e("extra json", "data=" + AdClient.getExtraData());
            // If the extra data is not valid JSON, the exception is caught and mainInterval stays
            // 0; optInt also gives 0 when main_interval is absent.
            JSONObject json = new JSONObject(AdClient.getExtraData());
            mainInterval = json.optInt("main_interval");
            Log.e("extra json", "duration=" + mainInterval);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callSosPrefs = getActivity().getSharedPreferences("call_sos_setting", Context.MODE_PRIVATE);
        lightOn = callSosPrefs.getBoolean("lightIsOn", false);
        Log.e("klt", "onViewCreated: " + lightOn);
        // Must follow initViews, which assigns toggleView, mainRoot and choseBgLayout used here;
        // at this point the saved preference decides the toggle look.
        refreshToggle();
        prefs = getActivity().getSharedPreferences("small_red_point", Context.MODE_PRIVATE);
        redPoint = prefs.getInt("redpoint", 0);
        UiUtils.logEvent("aa", "onResume......");

        choseBgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself after one call, so later layouts do not overwrite
                // this height.
                choseBgHeight = choseBgLayout.getHeight();
                choseBgLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Log.e("hhm", "ll_chose_bg的高 = " + choseBgLayout.getHeight());
            }
        });

        sosLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sosHeight = sosLayout.getHeight();
                sosLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Log.e("hhm", "fl_sos的高 = " + sosLayout.getHeight());

                // The service's static flag overrides the preference value read earlier. When it
                // is on, the knob keeps the top margin 5 that initSosDrag set. When it is off, the
                // knob moves to the bottom using sosLayoutParams and choseBgHeight from the
                // choseBgLayout listeners: track 300 and knob 100 give topMargin 200.
                lightOn = ZalmeRaPhoneCallService.isLightOn;
                if (lightOn) {
                    choseStateImage.setImageResource(R.drawable.chose_on);
                } else {
                    sosLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    sosLayoutParams.topMargin = choseBgHeight - sosHeight;
                    sosLayout.setLayoutParams(sosLayoutParams);
                    choseStateImage.setImageResource(R.drawable.chose_off);
                }

            }
        });


        UiUtils.startRotation(giftButton);
        // A pause within these 300 ms removes the post, so the banner is not shown.
        handler.postDelayed(bannerTask, 300);

    }

    /**
     * A false lightOn leaves the toggle unchecked with background -1 (off); a true one leaves it
     * checked with background 1 (on).
     */
    public void refreshToggle() {
        if (!lightOn) {
            toggleView.setChecked(false);
            mainRoot.setBackGround(-1);
            toggleOn = false;
        } else {
            toggleView.setChecked(true);
            mainRoot.setBackGround(1);
            // Only the on branch colours the track; the off branch leaves its colour as it was.
            choseBgLayout.setBackgroundColor(1);
            toggleOn = true;
        }
    }

    /**
     * Gives the on look without moving the knob or starting the service.
     */
    public void showOnState() {
        toggleView.setChecked(true);
        mainRoot.setBackGround(1);
        toggleOn = true;
    }

    @Override
    public void onPause() {
        // Drops a still-pending banner post so the banner does not appear after the pause.
        handler.removeCallbacks(bannerTask);
        super.onPause();
        paused=true;
    }

    private void bindClicks() {
        settingButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        screenLightButton.setOnClickListener(this);

        // Only registers a layout listener here; sosLayoutParams and the touch handler exist after
        // first layout.
        initSosDrag();
    }

    private void initViews(View view) {
        screenLightButton = (ImageView) view.findViewById(R.id.iv_screen_light);
        toggleImage = (AutoImageToogleView) view.findViewById(R.id.fl);
        mainRoot = (FrigateLinearLayout) view.findViewById(R.id.main_root);
        toggleView = (AutoImageView) view.findViewById(R.id.iv_click_toggle);
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the two ends. On moves the knob to margin 5 and asks the
                // service for light mode 1. Off moves it to the bottom using live heights, sends
                // off through setFlashMode(0) and runs onCloseFlash.
                if (!toggleOn) {
                    sosLayoutParams.topMargin = 5;
                    sosLayout.setLayoutParams(sosLayoutParams);
                    choseStateImage.setImageResource(R.drawable.chose_on);
                    setFlashMode(1);
                    toggleOn = true;
                } else {
                    sosLayoutParams.topMargin = choseBgLayout.getHeight() - sosLayout.getHeight();
                    sosLayout.setLayoutParams(sosLayoutParams);
                    choseStateImage.setImageResource(R.drawable.chose_off);
                    setFlashMode(0);
                    onCloseFlash();
                    toggleOn = false;
                }
                // The checked state follows toggleOn after either branch.
                toggleView.setChecked(toggleOn);
            }
        });
        choseBgLayout = (LinearLayout) view.findViewById(R.id.ll_chose_bg);
        sosLayout = (FrameLayout) view.findViewById(R.id.fl_sos);
        choseStateImage = (ImageView) view.findViewById(R.id.iv_chose_state);

        settingButton = (ImageView) view.findViewById(R.id.iv_setting);
        giftButton = (ImageView) view.findViewById(R.id.iv_gift);
        adFullMain = (LinearLayout) view.findViewById(R.id.ll_ad_full_main);
        adFullMainSecond = (LinearLayout) view.findViewById(R.id.ll_ad_full_main1);
        giftLayout = (RelativeLayout) view.findViewById(R.id.rl_gift);

    }

    private void showBannerAd() {
        AdClient.showBanner("main_banner", 4);
    }

    private void initSosDrag() {
        choseBgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //当layout执行结束后回调此方法。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    choseBgLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    choseBgLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // The knob starts at the top until saved state moves it.
                sosLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                sosLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                sosLayoutParams.topMargin = 5;
                sosLayout.setLayoutParams(sosLayoutParams);


                sosLayout.setOnTouchListener(new View.OnTouchListener() {
                    int lastRawY;
                    int top, bottom;
                    int startY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Stops every ancestor from intercepting the gesture, so a scrolling
                        // parent cannot take over a vertical drag.
                        sosLayout.getParent().requestDisallowInterceptTouchEvent(true);
                        Log.e("hhm", "ll_sos_fu.getMeasuredWidth() = " + choseBgLayout.getMeasuredHeight());
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Raw screen Y is used because the knob moves under the finger, so
                                // coordinates relative to the view would shift on each move.
                                startY = (int) event.getRawY();
                                lastRawY = startY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // The offset is measured from the previous event and added to the
                                // knob's current top.
                                int offsetY = (int) event.getRawY() - lastRawY;
                                // Clamped below to the range 0 to track height minus knob height:
                                // with track 300 and knob 100, a top of -10 becomes 0 and 250
                                // becomes 200.
                                top = v.getTop() + offsetY;
                                bottom = v.getBottom() + offsetY;
                                //到达顶部
                                if (top < 0) {
                                    top = 0;
                                    bottom = top + v.getHeight();
                                }
                                //到达底部
                                if (top >= choseBgLayout.getHeight() - v.getHeight()) {
                                    top = choseBgLayout.getHeight() - v.getHeight();
                                    bottom = choseBgLayout.getHeight();
                                }
                                // The halfway point is half the knob height: with a 100 px knob,
                                // top 40 means on, 60 means off, and exactly 50 keeps the previous
                                // value.
                                if (top < v.getHeight() / 2) {
                                    toggleOn = true;
                                } else if (top > v.getHeight() / 2) {
                                    toggleOn = false;
                                }

                                sosLayoutParams.topMargin = top;
                                sosLayout.setLayoutParams(sosLayoutParams);
                                // Reset so the next move adds only the new delta.
                                lastRawY = (int) event.getRawY();


                                break;
                            // On release the knob snaps to one end and drives the flash. A false
                            // toggleOn snaps to the bottom and turns the light off.
                            // ACTION_CANCEL leaves the knob where it is.
                            case MotionEvent.ACTION_UP:
                                if (!toggleOn) {
                                    sosLayoutParams.topMargin = choseBgLayout.getHeight() - v.getHeight();
                                    sosLayout.setLayoutParams(sosLayoutParams);
                                    choseStateImage.setImageResource(R.drawable.chose_off);
                                    setFlashMode(0);
                                    onCloseFlash();
                                } else {
                                    // Snaps to the top and sends lightIsOn 1 without a sos_state
                                    // extra.
                                    sosLayoutParams.topMargin = 5;
                                    sosLayout.setLayoutParams(sosLayoutParams);
                                    choseStateImage.setImageResource(R.drawable.chose_on);
                                    setFlashMode(1);
                                }
                        }
                        // Consuming every event, ACTION_DOWN included, keeps the later MOVE and UP
                        // events coming to this listener.
                        return true;
                    }
                });
            }
        });

    }




    public void setFlashMode(int mode) {
        // Mode 0 goes through applyFlashState(-1), which moves the knob, unchecks the toggle and
        // sends lightIsOn 0. Any other mode only sets the on background and sends lightIsOn equal
        // to the mode, without sos_state and without moving the knob.
        if (mode == 0) {
            applyFlashState(-1);
            return;
        }

        mainRoot.setBackGround(1);
        //启动通话服务
        Intent intent = new Intent(getActivity(), ZalmeRaPhoneCallService.class);
        intent.putExtra("lightIsOn", mode);
        getActivity().startService(intent);
    }

    private void notifyGift() {
        if (listener != null) {
            listener.onGiftClicked();
        }
    }

    private void onCloseFlash() {
        if (!priseShown) {
            priseShown = true;
            // Defaults to 1 when never stored. Counting only instances that turn the light off: an
            // index of 1 shows nothing and stores 2 at onDestroy, indexes 2, 3 and 4 show the
            // dialog, and 5 or above never do. The positive button jumps straight to 5.
            priseIndex = (int) SharedPrefsUtils.getPref(getContext(), "prise_index", 1);
            Log.e("klt", "closeFlashAd: " + priseIndex);
            if (priseIndex > 1 && priseIndex < 5) {
                showPriseDialog();
            }
        }

        // Runs on every off from the toggle or the knob, not only the first.
        if (listener != null) {
            listener.onClosed();
        }
    }

    private void showPriseDialog() {
        View contentView = View.inflate(getContext(), R.layout.dialog_prise, null);
        // Views are looked up by tag, so dialog_prise must carry the button_close, button_positive
        // and button_negative tags.
        AutoImageView closeButton = (AutoImageView) contentView.findViewWithTag("button_close");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priseDialog.dismiss();
            }
        });
        AutoTextView priseComment = (AutoTextView) contentView.findViewWithTag("button_positive");
        AutoTextView noComment = (AutoTextView) contentView.findViewWithTag("button_negative");
        noComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priseDialog.dismiss();
            }
        });

        priseComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priseDialog.dismiss();
                AppStoreUtils.openAppStore(getContext(), getActivity().getPackageName());
                // Kept in the field too, so that onDestroy does not store the old index over it.
                priseIndex = 5;
                SharedPrefsUtils.putPref(getContext(), "prise_index", priseIndex);
            }
        });


        priseDialog =
                new AlertDialog.Builder(getContext(), R.style.dialog).create();
        // Taps outside do not close it; the three buttons dismiss it.
        priseDialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        priseDialog.show();
        priseDialog.setContentView(contentView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AdClient.closeBanner("main_banner");
        // Stores one more than the index read in onCloseFlash, so each instance that turned the
        // light off moves the count on by one.
        if (priseShown) {
            SharedPrefsUtils.putPref(getContext(), "prise_index", ++priseIndex);
        }

        //启动通话服务
        Intent intent = new Intent(getActivity(), ZalmeRaPhoneCallService.class);
        // Sent on every destroy whatever the current state, so the service is always told the
        // light is off when this screen goes away.
        intent.putExtra("lightIsOn", 0);
        getActivity().startService(intent);
    }

    /**
     * Copies an outside state into lightOn and the knob only: 1 is on and any other value is off.
     * It sends nothing to the service and leaves toggleOn and toggleView as they are.
     */
    public void onLightEvent(FlashEvent event) {
        Log.e("hhm", "event = " + event.state);
        if (event.state == 1) {
            lightOn = true;
            sosLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            sosLayoutParams.topMargin = 5;
            sosLayout.setLayoutParams(sosLayoutParams);
            choseStateImage.setImageResource(R.drawable.chose_on);

        } else {
            lightOn = false;
            sosLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            sosLayoutParams.topMargin = choseBgLayout.getHeight() - sosLayout.getHeight();
            sosLayout.setLayoutParams(sosLayoutParams);
            choseStateImage.setImageResource(R.drawable.chose_off);
        }
    }

    @Override
    public void onEvent(String event, Object... args) {
        // flash_zero through flash_three map to applyFlashState -1, 0, 1 and 5. -1 is off, and the
        // others turn the light on with that value as sos_state. Unknown event names are ignored.
        switch (event) {
            case "flash_zero":
                applyFlashState(-1);
                Log.e("klt", "onFrigateEvent: flash _zero");

                break;
            case "flash_one":
                applyFlashState(0);
                sosLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                sosLayoutParams.topMargin = 5;
                sosLayout.setLayoutParams(sosLayoutParams);
                choseStateImage.setImageResource(R.drawable.chose_on);
                break;
            case "flash_two":
                applyFlashState(1);
                break;
            case "flash_three":
                applyFlashState(5);
                Log.e("hhm", "sos_high");
                Log.e("hhm", "sos_high = " + mainActivity.sosHighSwitch);
                break;
        }
    }


    /**
     * -1 is the off path: background -1, toggle unchecked, toggle image turned off, service told
     * lightIsOn 0, knob moved to the bottom, then it returns. Any other value is kept in sosState,
     * moves the knob to the top and is sent with lightIsOn 1 as sos_state.
     */
    private void applyFlashState(int state) {
        if (mainRoot != null) {
            mainRoot.setBackGround(state);
        }
        if (state == -1) {
            // 关灯
            if (toggleView != null) {
                toggleView.setChecked(false);
            }
            if (toggleImage != null) {
                toggleImage.turnOff();
            }
            //启动通话服务
            Intent intent = new Intent(getActivity(), ZalmeRaPhoneCallService.class);
            intent.putExtra("lightIsOn", 0);
            getActivity().startService(intent);
            sosLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            sosLayoutParams.topMargin = choseBgLayout.getHeight() - sosLayout.getHeight();
            sosLayout.setLayoutParams(sosLayoutParams);
            choseStateImage.setImageResource(R.drawable.chose_off);
            toggleOn = false;
            return;
        }

        if (toggleView != null) {
            toggleView.setChecked(true);
        }
        sosState = state;
        // Creates the params if the first layout has not yet run, so an on state can still be
        // applied.
        if (sosLayoutParams == null) {
            sosLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        sosLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        sosLayoutParams.topMargin = 5;
        sosLayout.setLayoutParams(sosLayoutParams);
        choseStateImage.setImageResource(R.drawable.chose_on);
        toggleOn = true;
        //启动通话服务
        Intent intent = new Intent(getActivity(), ZalmeRaPhoneCallService.class);
        intent.putExtra("lightIsOn", 1);
        intent.putExtra("sos_state", sosState);
        getActivity().startService(intent);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The settings tap only reports an analytics event here.
            case R.id.iv_setting:
                UiUtils.reportEvent("手电筒界面", "进入设置界面", "", 1);
                break;

            case R.id.iv_gift:
                notifyGift();
                UiUtils.reportEvent("广告位_礼包", "点击礼包", "", 1);
                break;
            case R.id.iv_screen_light:
                startActivity(new Intent(getContext(), ZalmeRaScreenLightActivity.class));
                break;

        }
    }

    public void setListener(FlashListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run on the UI thread, from the click and touch handlers in this class.
     */
    public interface FlashListener {
        void onClosed();

        void onGiftClicked();
    }
}
