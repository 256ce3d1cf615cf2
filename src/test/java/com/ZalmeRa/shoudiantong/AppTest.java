/*
 * Base class for the app's Robolectric tests. Before each test it gives the shadow CameraManager a
 * camera "0" with a flash, and it clears the statics that would otherwise carry state from one
 * test to the next. Subclasses launch activities through launch, so that after each test any
 * EventBus registration those activities left is removed. runServices stands in for the system: it
 * delivers every service start the app has queued to a single ZalmeRaPhoneCallService controller,
 * created the first time it is needed.
 */
package com.ZalmeRa.shoudiantong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;


import com.ZalmeRa.shoudiantong.bservice.ZalmeRaPhoneCallService;
import com.android.client.AdClient;
import com.android.client.b;
import com.prideria.data.EventManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric with a camera that has a torch, and hands the services that the
 * app starts to one service instance, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected CameraManager cameraManager;
    /**
     * Stays null until a test first delivers a service start, and is then kept for the rest of
     * that test.
     */
    private ServiceController<ZalmeRaPhoneCallService> service;
    private final List<Activity> launched = new ArrayList<>();

    @Before
    public void resetHost() {
        app = RuntimeEnvironment.getApplication();
        cameraManager = app.getSystemService(CameraManager.class);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Without FLASH_INFO_AVAILABLE the camera would report no flash; it is set before the
        // camera is added.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("0", characteristics);
        // The app keeps the torch and its listeners in statics, which outlive a test.
        ZalmeRaPhoneCallService.isLightOn = false;
        ZalmeRaPhoneCallService.cameraId = null;
        ZalmeRaPhoneCallService.camera = null;
        for (String event : new String[]{"flash_zero", "flash_one", "flash_two", "flash_three", "change_screen_color"}) {
            EventManager.getInstance().clearListeners(event);
        }
        // Restores the fields of b and AdClient that tests set or read, so that one test's config,
        // recorded calls and banners don't reach the next.
        b.config = "{}";
        b.lifecycle.clear();
        b.tracked.clear();
        AdClient.extraData = "{}";
        AdClient.banners.clear();
    }

    @After
    public void releaseHost() {
        // Only activities started through launch are in this list, and only those still registered
        // are unregistered, because unregistering an object that isn't registered is not allowed.
        for (Activity activity : launched) {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
    }

    /**
     * setup runs create, start, resume and the first layout, and the idle that follows runs
     * anything those steps posted to the main looper.
     */
    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller.get());
        idle();
        return controller;
    }

    protected ActivityController<ZalmeRaMainActivity> launchMain() {
        return launch(ZalmeRaMainActivity.class, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Starts the services that the app asked for, in order. */
    protected ZalmeRaPhoneCallService runServices() {
        Intent intent;
        // Drains the started-service queue in order, feeding each intent to the same controller
        // with flags 0 and start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(ZalmeRaPhoneCallService.class).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        // Null when the app queued no service start and none was delivered earlier in the test.
        return service == null ? null : service.get();
    }

    protected boolean torch() {
        // Reads the torch mode that the shadow CameraManager recorded for camera "0", the only
        // camera added in resetHost.
        return shadowOf(cameraManager).getTorchMode("0");
    }

    protected static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
