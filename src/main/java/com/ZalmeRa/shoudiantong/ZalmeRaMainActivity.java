/*
 * Main screen: it reads integer settings from a remote JSON string, may offer an app store update,
 * tracks battery temperature, and shows MainFragment as the single page of a ViewPager. The launch
 * intent's isOpenApp flag decides whether the light starts on. That flag is sent to
 * ZalmeRaPhoneCallService as lightIsOn, posted as a FlashEvent and saved in the call_sos_setting
 * preferences. FlashEvents reach MainFragment through onMessageEvent, and the asset-bound flash_*
 * events reach it through onEvent. Back opens an exit dialog instead of closing, and onDestroy
 * stops the call service.
 */
package com.ZalmeRa.shoudiantong;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ZalmeRa.shoudiantong.fragment.FragmentTabAdapter;
import com.ZalmeRa.shoudiantong.bservice.ZalmeRaPhoneCallService;
import com.ZalmeRa.shoudiantong.event.ColorChoiceFragment;
import com.ZalmeRa.shoudiantong.event.FlashEvent;
import com.ZalmeRa.shoudiantong.event.MainFragment;
import com.ZalmeRa.shoudiantong.util.AppStoreUtils;
import com.ZalmeRa.shoudiantong.util.UiUtils;
import com.ZalmeRa.shoudiantong.view.ViewDialog;
import com.prideria.listener.EventListener;
import com.prideria.view.AutoImageView;
import com.prideria.view.AutoTextView;
import com.toolsahead.flashlight.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: hosts MainFragment in a ViewPager, keeps the call service in step with the light,
 * and handles frigate events routed to it through onEvent().
 */
public class ZalmeRaMainActivity extends BaseActivity implements View.OnClickListener, EventListener {

    /**
     * Created in onCreate and null until then, which is why every use checks for null.
     */
    private MainFragment mainFragment;
    private ColorChoiceFragment screenLightFragment;
    private String exitTag = "exit";
    private String loadingTag = "loading";
    private LinearLayout fullAdLayout;
    public ViewPager viewPager;
    private Handler handler = new Handler();
    /**
     * Read from the remote config in onCreate; each stays 0 when parsing stops before its key.
     */
    private int exitFullConfig;
    private int colorFullConfig;
    public int sosHighSwitch;
    private BatteryReceiver batteryReceiver;
    /**
     * Battery temperature in degrees Celsius, updated by BatteryReceiver.
     */
    public double batteryTemperature;
    /**
     * True between onPause and the next onResume.
     */
    private boolean paused;
    private int serverVersion;
    /**
     * Holds whichever of the update or exit dialogs was created last; the buttons of both dialogs
     * dismiss through this field.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return this new intent instead of the one that first started
        // the activity.
        setIntent(intent);
        boolean isOpenApp = getIntent().getBooleanExtra("isOpenApp", false);
        Log.e("hhm", "isOpenApp = " + isOpenApp);
        // Both branches tell the service and the bus the new state. The off branch reaches
        // MainFragment only through the FlashEvent handled in onMessageEvent, while the on branch
        // also calls showOnState directly.
        if (isOpenApp) {
            Log.e("hhm", "mainFragment = " + mainFragment);
            if (mainFragment != null) {
                mainFragment.showOnState();
            }
            Intent serviceIntent = new Intent(this, ZalmeRaPhoneCallService.class);
            serviceIntent.putExtra("lightIsOn", 1);
            startService(serviceIntent);
            EventBus.getDefault().post(new FlashEvent(1));
        } else {
            Intent serviceIntent = new Intent(this, ZalmeRaPhoneCallService.class);
            serviceIntent.putExtra("lightIsOn", 0);
            startService(serviceIntent);
            EventBus.getDefault().post(new FlashEvent(0));
        }
    }

    private SharedPreferences sosPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String remoteConfig = com.android.client.b.e();
        JSONObject object;

        // getInt throws on the first missing or non-numeric key, and the catch leaves that key and
        // every later one at 0. For example, without "version", both serverVersion and
        // sosHighSwitch stay 0.
        try {
            object = new JSONObject(remoteConfig);
            exitFullConfig = object.getInt("exit_full");
            colorFullConfig = object.getInt("color_full");
            serverVersion = object.getInt("version");
            sosHighSwitch = object.getInt("sos_high_switch");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.e("klt", "onCreate: " + serverVersion);
        // Goes through BaseActivity.setContentView, which binds the asset's events to this layout;
        // views are looked up only after it.
        setContentView(R.layout.activity_main2);

        // With installed code 5 and remote version 6 the dialog shows. If the config failed to
        // parse, serverVersion is 0 and no dialog appears.
        if (getVersionCode() < serverVersion) {
            showUpdateDialog();
        }


        batteryReceiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is sticky, so onReceive soon runs with the current battery state
        // rather than waiting for the next change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        boolean isOpenApp = getIntent().getBooleanExtra("isOpenApp", false);
        Log.e("hhm", "isOpenApp = " + isOpenApp);
        if (isOpenApp) {
            Intent serviceIntent = new Intent(this, ZalmeRaPhoneCallService.class);
            serviceIntent.putExtra("lightIsOn", 1);
            startService(serviceIntent);
            EventBus.getDefault().post(new FlashEvent(1));
        }
        sosPreferences = getSharedPreferences("call_sos_setting", MODE_PRIVATE);
        // The FlashEvent above finds no fragment yet; MainFragment reads this when its view is
        // created.
        sosPreferences.edit().putBoolean("lightIsOn", isOpenApp).apply();
        viewPager = findViewById(R.id.viewpager);
        fullAdLayout = findViewById(R.id.ll_ad_full);
        initViews();

        // The adapter holds only MainFragment, so the pager has a single page at position 0.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        mainFragment = MainFragment.newInstance();
        // Both callbacks forward to onStringEvent with an event name and an interval key, as
        // onBackPressed does for the exit case.
        mainFragment.setListener(new MainFragment.FlashListener() {
            @Override
            public void onClosed() {
                onStringEvent("full_exit", "full_exit_interval");
            }

            @Override
            public void onGiftClicked() {
                onStringEvent("gift", "full_gift_interval");
            }
        });
        adapter.addFragment(mainFragment);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    screenLightFragment.clickCount = 0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * The three buttons are found by tag, so the dialog_update layout must carry the tags
     * button_close, button_positive and button_negative.
     */
    private void showUpdateDialog() {
        View inflate = View.inflate(this, R.layout.dialog_update, null);
        AutoImageView close = inflate.findViewWithTag("button_close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        AutoTextView ok = inflate.findViewWithTag("button_positive");
        AutoTextView cancel = inflate.findViewWithTag("button_negative");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                AppStoreUtils.openAppStore(ZalmeRaMainActivity.this, getPackageName());
            }
        });
        // show() runs before setContentView because AlertDialog builds its own layout when first
        // shown, which would replace content set earlier. Touching outside does not close this
        // dialog, so one of its buttons must be used.
        alertDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.setContentView(inflate);
    }


    private void initViews() {
    }

    @Override
    public void onClick(View v) {
        // Each exit-dialog button dismisses quitDialog; only the quit button also finishes the
        // activity, after which it falls into the empty default case.
        switch (v.getId()) {
            case R.id.btn_back:
                UiUtils.reportEvent("主界面", "退出弹框的返回", "", 1);
                quitDialog.dismiss();
                break;
            case R.id.tv_quit_cancel:
                com.android.client.b.track("主界面", "退出弹框的取消", "", 1);
                quitDialog.dismiss();
                break;
            case R.id.tv_quit_quit:
                UiUtils.reportEvent("主界面", "退出弹框的退出", "", 1);
                quitDialog.dismiss();
                finish();
            default:
                break;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing extra gives 0, so the result is 0.0.
                batteryTemperature = intent.getIntExtra("temperature", 0);
                // Android reports the temperature in tenths of a degree Celsius, so 312 becomes
                // 31.2.
                batteryTemperature = batteryTemperature / 10.0;
                Log.e("hhm", "电池温度：" + batteryTemperature);
            }
        }
    }

    private ViewDialog quitDialog;

    /**
     * Opened from onBackPressed. Only main_good finishes the activity; main_bad, the close icon
     * and a touch outside just dismiss the dialog.
     */
    private void showAutoExitDialog() {
        View inflate = View.inflate(this, R.layout.dialog_auto_exit, null);
        AutoTextView main_bad = inflate.findViewById(R.id.main_bad);
        AutoTextView main_good = inflate.findViewById(R.id.main_good);
        AutoImageView close = inflate.findViewById(R.id.exit_close);
        main_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        main_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        alertDialog.setContentView(inflate);
    }

    /**
     * Forwards each FlashEvent state to MainFragment once it exists; the super call reaches the
     * base handler, which does nothing.
     */
    @Override
    @Subscribe
    public void onMessageEvent(FlashEvent event) {
        UiUtils.logEvent("rqy", "event--" + event.state);
        if (mainFragment != null) {
            mainFragment.onLightEvent(event);
        }
        super.onMessageEvent(event);
    }

    @Override
    public void onBackPressed() {
        onStringEvent("full_exit", "full_exit_interval");
        showAutoExitDialog();
    }

    @Override
    public void onEvent(String event, Object... objects) {

        // Switching on a String throws NullPointerException for a null event name.
        switch (event) {
            case "onPhoneClick":
                Log.e("klt", "onFrigateEvent: onPhoneClick2222222222" + viewPager.getCurrentItem());
                viewPager.setCurrentItem(1);
                Log.e("klt", "onFrigateEvent: onPhoneClick");
                break;
            // flash_one, flash_zero and flash_two are passed on unchanged to MainFragment.onEvent.
            // When the fragment is null, a new instance is stored but the event itself is not
            // delivered.
            case "flash_one":
                if (mainFragment != null) {
                    mainFragment.onEvent("flash_one");
                } else {
                    mainFragment = MainFragment.newInstance();
                }
                break;
            case "flash_zero":
                if (mainFragment != null) {
                    mainFragment.onEvent("flash_zero");
                } else {
                    mainFragment = MainFragment.newInstance();
                }
                break;
            case "flash_two":
                if (mainFragment != null) {
                    mainFragment.onEvent("flash_two");
                } else {
                    mainFragment = MainFragment.newInstance();
                }

                break;
            case "flash_three":
                // Unlike the three cases above, flash_three is simply dropped when the fragment is
                // null.
                if (mainFragment != null) {
                    mainFragment.onEvent("flash_three");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes all pending callbacks and messages, so none run after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        // Stops the service that onCreate or onNewIntent may have started; this runs before
        // super.onDestroy, which unregisters from EventBus.
        Intent serviceIntent = new Intent(this, ZalmeRaPhoneCallService.class);
        stopService(serviceIntent);
        super.onDestroy();
    }

}
