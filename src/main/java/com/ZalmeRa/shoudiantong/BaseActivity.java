/*
 * Base for the app's activities: it sets a translucent status bar, registers with the default
 * EventBus for its whole life, and binds event names to listeners from a JSON asset named after
 * the runtime class, for example a_ZalmeRaMainActivity.json for ZalmeRaMainActivity. The asset's
 * "interest" object is parsed once and cached in interestConfig. registerFrigate binds its entries
 * whenever a layout is set and on each onResume, and unregisterFrigate clears every listed event
 * on onPause. Lifecycle callbacks also call into com.android.client.b alongside the framework
 * ones.
 */
package com.ZalmeRa.shoudiantong;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ZalmeRa.shoudiantong.event.FlashEvent;
import com.prideria.listener.EventListener;
import com.prideria.layout.FrigateLayoutActivity;
import com.toolsahead.flashlight.R;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressLint("Registered")
public class BaseActivity extends FrigateLayoutActivity implements EventListener {
    /**
     * Cached "interest" object from the asset. It stays null until a read and parse succeed, so a
     * missing asset or key makes each later register or unregister call try the read again.
     */
    private JSONObject interestConfig;
    /**
     * Root view of the layout most recently set; the tags in the asset are looked up under it.
     */
    private View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the override below, so the base layout is bound at once. A subclass that
        // sets its own layout binds again against that new root, reusing the cached config.
        setContentView(R.layout.activity_base);
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19); older devices get
        // FLAG_LAYOUT_NO_LIMITS, which lets the window extend outside the screen limits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Paired with the unregister in onDestroy. EventBus needs at least one @Subscribe method
        // taking an event, which onMessageEvent(FlashEvent) provides.
        EventBus.getDefault().register(this);
        com.android.client.b.a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.android.client.b.c();
        // Calls clearListeners for each event listed in the asset; onResume binds them again.
        unregisterFrigate("a_" + this.getClass().getSimpleName() + ".json");
    }


    @Override
    protected void onStart() {
        super.onStart();
        com.android.client.b.a();
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.android.client.b.b();
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The first child of android.R.id.content is the root view inflated from layoutResID.
        contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        registerFrigate("a_" + this.getClass().getSimpleName() + ".json", this, contentView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.android.client.b.b(this);
        // Binds again after onPause cleared the events, against the root from the last
        // setContentView.
        registerFrigate("a_" + this.getClass().getSimpleName() + ".json", this, contentView);

    }

    /**
     * "interest" maps event names to view tags. An empty value binds the event to the listener.
     * Otherwise a comma list such as "a,b" binds the views tagged "a" and "b", each of which must
     * implement EventListener. Tags are not trimmed. Any exception silently stops the remaining registrations.
     */
    protected void registerFrigate(String assetsName, EventListener listener, View contentView) {
        try {
            if (interestConfig == null) {
                String json = com.prideria.data.EventManager.readRawAsset(this, assetsName);
                JSONObject config = new JSONObject(json);
                interestConfig = config.getJSONObject("interest");
                if (interestConfig == null) return;
            }
            Iterator<String> its = interestConfig.keys();
            while (its.hasNext()) {
                String event = its.next();
                String views = interestConfig.getString(event);
                if (TextUtils.isEmpty(views)) {
                    com.prideria.data.EventManager.getInstance().registerListener(event, listener);
                    Log.e("klt_setting", "registerFrigate: " + event);
                } else {
                    String[] split = views.split(",");
                    for (String view : split) {
                        Log.e("klt_setting", "registerFrigate:,,,,,,,, " + event + "view ====" + view);
                        Log.e("klt_setting", "registerFrigate:,,,,,,,, " + event + "view ====" + contentView.findViewWithTag(view));

                        // findViewWithTag searches the tree under contentView, the root included,
                        // and returns the first match, so when two views share a tag only one of
                        // them is bound.
                        com.prideria.data.EventManager.getInstance().registerListener(event, (EventListener) contentView.findViewWithTag(view));
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * assetsName matters only while nothing is cached; once interestConfig is set, the argument is
     * ignored here and in registerFrigate.
     */
    protected void unregisterFrigate(String assetsName) {
        try {
            if (interestConfig == null) {
                String json = com.prideria.data.EventManager.readRawAsset(this, assetsName);
                JSONObject config = new JSONObject(json);
                interestConfig = config.getJSONObject("interest");
                if (interestConfig == null) return;
            }
            Iterator<String> its = interestConfig.keys();
            while (its.hasNext()) {
                String event = its.next();
                com.prideria.data.EventManager.getInstance().clearListeners(event);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Receives events that the asset binds with an empty tag list, since registerFrigate is called
     * with this activity as the listener; subclasses override it.
     */
    @Override
    public void onEvent(String s, Object... objects) {

    }

    /**
     * 设置透明状态栏
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent-status bit is set or cleared, and the other window flags keep their
        // values; setAttributes is what applies the change to the window.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    @Override
    public void onDestroy() {
        com.android.client.b.d();
        super.onDestroy();
        // Matches the register in onCreate; left registered, the bus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onMessageEvent() {

    }

    public void onStringEvent(String action, String interval) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(@NonNull FlashEvent event) {

    }


    /**
     * Returns the installed version code, or 0 when the package manager cannot find this package;
     * ZalmeRaMainActivity compares it with the remote version.
     */
    public int getVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        int versionCode = 0;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }
}
