/*
 * Drives the main screen through its start, dialogs, rating prompt, event reports, banner and
 * battery reading. The app's config is set through b.config before launch, and the outcome is
 * checked through the latest AlertDialog, through b.lifecycle, b.tracked and AdClient.banners, and
 * through the activities the screen starts. Buttons inside dialogs are found by view tag or by id
 * in the dialog's decor view. ShadowAlertDialog.reset is needed between launches, because
 * otherwise getLatestAlertDialog would still return an earlier dialog.
 */
package com.ZalmeRa.shoudiantong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ZalmeRa.shoudiantong.event.MainFragment;
import com.ZalmeRa.shoudiantong.util.SharedPrefsUtils;
import com.ZalmeRa.shoudiantong.view.AutoImageToogleView;
import com.ZalmeRa.shoudiantong.view.ViewDialog;
import com.android.client.AdClient;
import com.android.client.b;
import com.prideria.view.AutoImageView;
import com.prideria.view.AutoTextView;
import com.toolsahead.flashlight.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;

/** The main screen's jobs besides the torch: start, dialogs, prompts, icons, banner, battery. */
public class MainScreenTest extends AppTest {

    /**
     * Null when no dialog has been created since the last reset, so callers that dereference it
     * expect a dialog to exist.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static View inDialog(String tag) {
        return dialog().getWindow().getDecorView().findViewWithTag(tag);
    }

    private static View inDialog(int id) {
        return dialog().getWindow().getDecorView().findViewById(id);
    }

    /**
     * Takes the next started activity off the queue, so a second call reads the one after it, and
     * fails unless it is an ACTION_VIEW intent.
     */
    private String startedPage(ZalmeRaMainActivity main) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    @Test
    public void startShowsTheMainFragmentAndReachesTheSdk() {
        ActivityController<ZalmeRaMainActivity> controller = launchMain();
        ZalmeRaMainActivity main = controller.get();
        // The adapter holds a single page, and the first fragment in the manager is expected to be
        // that page.
        assertEquals(1, main.viewPager.getAdapter().getCount());
        Fragment page = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof MainFragment);
        assertTrue(page.getView().findViewById(R.id.fl) instanceof AutoImageToogleView);
        assertTrue(page.getView().findViewById(R.id.iv_click_toggle) instanceof AutoImageView);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        controller.pause().stop().destroy();
        // b.lifecycle is expected to hold the six lifecycle steps exactly once each and in this
        // order, which also shows it was empty when the test started.
        assertEquals(Arrays.asList("create", "start", "resume", "pause", "stop", "destroy"), b.lifecycle);
    }

    @Test
    public void batteryTemperatureIsKeptInDegrees() {
        ZalmeRaMainActivity main = launchMain().get();
        // The extra is sent in tenths of a degree: 315 becomes 31.5, compared with a tolerance of
        // 0.0001.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 315));
        idle();
        assertEquals(31.5, main.batteryTemperature, 0.0001);
    }

    @Test
    public void backShowsTheExitDialog() {
        ZalmeRaMainActivity main = launchMain().get();
        main.onBackPressed();
        assertTrue(dialog().isShowing());
        // main_bad and exit_close each dismiss the dialog without finishing, and back opens it
        // again each time.
        inDialog(R.id.main_bad).performClick();
        assertFalse(dialog().isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(inDialog(R.id.exit_close) instanceof AutoImageView);
        inDialog(R.id.exit_close).performClick();
        assertFalse(dialog().isShowing());
        assertFalse(main.isFinishing());

        // Shows and dismisses a ViewDialog directly, without going through the back flow.
        ViewDialog quit = new ViewDialog(main) {
        };
        quit.show();
        assertTrue(quit.isShowing());
        quit.dismiss();

        main.onBackPressed();
        // Only main_good, a text view, both dismisses the dialog and finishes the activity.
        assertTrue(inDialog(R.id.main_good) instanceof AutoTextView);
        inDialog(R.id.main_good).performClick();
        assertFalse(dialog().isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionOffersTheStore() {
        // With version 2 the update dialog is shown at launch; the same config with version 1
        // shows none.
        b.config = "{\"exit_full\":1,\"color_full\":1,\"version\":2,\"sos_high_switch\":0}";
        ZalmeRaMainActivity main = launchMain().get();
        assertTrue(dialog().isShowing());
        inDialog("button_positive").performClick();
        assertFalse(dialog().isShowing());
        // The positive button opens a store page whose address ends in the app's package name.
        assertTrue(startedPage(main).endsWith("details?id=com.toolsahead.flashlight"));
    }

    @Test
    public void updateCloseAndNegativeOnlyDismiss() {
        b.config = "{\"exit_full\":1,\"color_full\":1,\"version\":2,\"sos_high_switch\":0}";
        ZalmeRaMainActivity main = launchMain().get();
        inDialog("button_close").performClick();
        assertFalse(dialog().isShowing());
        // Clears the first dialog so that inDialog reads the one shown by the second launch.
        ShadowAlertDialog.reset();

        main = launchMain().get();
        inDialog("button_negative").performClick();
        assertFalse(dialog().isShowing());
        // Neither close nor negative starts an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noUpdateForTheSameVersionOrAnUnreadableConfig() {
        b.config = "{\"exit_full\":1,\"color_full\":1,\"version\":1,\"sos_high_switch\":0}";
        launchMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A config that isn't JSON shows no dialog and doesn't stop the launch.
        b.config = "not json";
        launchMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The toggle press is followed by delivery of the service start it queued and by running the
     * posted work, so the torch and the UI have both settled before the next step.
     */
    private void tap(ZalmeRaMainActivity main) {
        main.findViewById(R.id.iv_click_toggle).performClick();
        runServices();
        idle();
    }

    @Test
    public void turningOffAskForARatingWhileTheIndexIsTwoToFour() {
        // With a stored index of 2, the first tap turns the torch on and shows nothing, and the
        // second tap turns it off and asks.
        SharedPrefsUtils.putPref(app, "prise_index", 2);
        ActivityController<ZalmeRaMainActivity> controller = launchMain();
        ZalmeRaMainActivity main = controller.get();
        tap(main);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(main);
        assertTrue(dialog().isShowing());
        inDialog("button_positive").performClick();
        assertFalse(dialog().isShowing());
        assertTrue(startedPage(main).endsWith("details?id=com.toolsahead.flashlight"));
        // The positive button stores 5 under prise_index, which is outside the range that asks.
        assertEquals(5, SharedPrefsUtils.getPref(app, "prise_index", 1));

        // Once per screen: a second turn-off asks nothing.
        ShadowAlertDialog.reset();
        tap(main);
        tap(main);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().destroy();
        // Destroying the screen must not store a value below 5 after the rating was given.
        assertFalse((int) SharedPrefsUtils.getPref(app, "prise_index", 1) < 5);
    }

    @Test
    public void ratingIsNotAskedOutsideTwoToFourAndTheIndexCounts() {
        ActivityController<ZalmeRaMainActivity> controller = launchMain();
        tap(controller.get());
        tap(controller.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().destroy();
        // From the default of 1, one visit with two taps leaves 2, so each visit counts once.
        assertEquals(2, SharedPrefsUtils.getPref(app, "prise_index", 1));

        SharedPrefsUtils.putPref(app, "prise_index", 4);
        controller = launchMain();
        tap(controller.get());
        tap(controller.get());
        // At index 4 the prompt appears, and the negative button also stores 5.
        inDialog("button_negative").performClick();
        assertFalse(dialog().isShowing());
        controller.pause().stop().destroy();
        assertEquals(5, SharedPrefsUtils.getPref(app, "prise_index", 1));

        ShadowAlertDialog.reset();
        controller = launchMain();
        tap(controller.get());
        tap(controller.get());
        // At 5 the prompt no longer appears on a new screen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void giftAndSettingsReportTheirEvents() {
        ZalmeRaMainActivity main = launchMain().get();
        MainFragment page = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        // An array, because the anonymous listener can't assign to a local variable.
        final boolean[] gift = {false};
        page.setListener(new MainFragment.FlashListener() {
            @Override
            public void onClosed() {
            }

            @Override
            public void onGiftClicked() {
                gift[0] = true;
            }
        });
        main.findViewById(R.id.iv_setting).performClick();
        // The settings click is the first entry in b.tracked, and the gift click adds a second
        // entry and also calls the listener.
        assertEquals(Arrays.asList("手电筒界面/进入设置界面//1"), b.tracked);
        main.findViewById(R.id.iv_gift).performClick();
        assertEquals("广告位_礼包/点击礼包//1", b.tracked.get(1));
        assertTrue(gift[0]);
    }

    @Test
    public void bannerShowsAfter300msNotIfPausedFirstAndClosesOnDestroy() {
        // Frames run only as the clock moves, so the fragment's view is created at the first one.
        ShadowChoreographer.setPaused(true);
        ActivityController<ZalmeRaMainActivity> controller = launchMain();
        // The first 20 ms lets the first frame create the view; 250 ms after that no banner is
        // shown, and 100 ms more passes 300 ms, at which point "main_banner" appears.
        idleFor(20);
        idleFor(250);
        assertTrue(AdClient.banners.isEmpty());
        idleFor(100);
        assertEquals(Arrays.asList("main_banner"), AdClient.banners);
        controller.pause().stop().destroy();
        // Destroying the screen empties the banner list.
        assertTrue(AdClient.banners.isEmpty());

        controller = launchMain();
        idleFor(20);
        // Pausing 20 ms after launch, before 300 ms have passed, means no banner appears even
        // after a further second.
        controller.pause();
        idleFor(1000);
        assertTrue(AdClient.banners.isEmpty());
    }
}
