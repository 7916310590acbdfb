package com.belvilix.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvilix.settings.SettingActivity2;
import com.belvilix.tip.AutoUpgradeDialog;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.preferences.PreferencesStore;
import com.garviza.video.plugin.db001.R;
import com.zendanor.video.device.activity.db001.MainLiveVideoActivity;
import com.zendanor.video.device.activity.db001.MainLiveVideoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job D2: the doorbell main screen, opened by its owner from the host, shows the doorbell online with its name,
 * battery and network level (whose page, D10, names its Wi-Fi), prompts for the newer firmware the cloud offers, and its settings button opens the doorbell's settings;
 * with the camera refused, Face asks to set it in the app's settings page. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellMainActivityTest {

    /** The host opens the doorbell (its guide already done); returns the main screen the plugin's entry starts. */
    public static DoorBellMainActivity openMainScreen() throws Exception {
        return openMainScreen(MainLiveVideoActivityTest.openDoorbell());
    }

    /** The same, from the plugin entry intent the host sent. */
    public static DoorBellMainActivity openMainScreen(Intent entry) {
        return mainPage(entry).get();
    }

    /** The same, as a page that can go to the background and come back. */
    public static ActivityController<DoorBellMainActivity> mainPage(Intent entry) {
        // The user has allowed the photo and video access the screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
        PreferencesStore.setShouldShowNewMachineGuidePage(RuntimeEnvironment.getApplication(), entry.getStringExtra("uuid"), false);
        MainLiveVideoActivity live = Robolectric.buildActivity(MainLiveVideoActivity.class, entry).create().get();
        Intent main = shadowOf(live).getNextStartedActivity();
        assertEquals(DoorBellMainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(DoorBellMainActivity.class, main).setup();
    }

    /** The main screen's prompt for the newer firmware the cloud offers. */
    public static AutoUpgradeDialog firmwarePrompt(DoorBellMainActivity main) {
        HomeLogin.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AutoUpgradeDialog));
        return (AutoUpgradeDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AutoUpgradeDialog).findFirst().get();
    }

    /** The main screen's settings button, once the screen has the doorbell's data: returns the settings it opens. */
    public static Intent openSettings(DoorBellMainActivity main) {
        HomeLogin.waitFor(() -> main.batteryView.getProgress() == 100);
        main.findViewById(R.id.rl_more).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity2.class.getName(), settings.getComponent().getClassName());
        return settings;
    }

    @Test
    public void showsTheDoorbellAndItsBattery() throws Exception {
        DoorBellMainActivity main = openMainScreen();
        assertEquals("Doorbell", main.title.getText().toString());
        // The battery level the doorbell reports through the cloud (full, not charging).
        HomeLogin.waitFor(() -> main.batteryView.getProgress() == 100);
        assertEquals(View.VISIBLE, main.batteryArea.getVisibility());
        // Online: neither the offline nor the no-network tip shows.
        assertEquals(View.GONE, main.firstOfflineTipRl.getVisibility());
        assertEquals(View.GONE, main.rlOfflineTipsLayout.getVisibility());
        assertEquals(View.GONE, main.noNetRl.getVisibility());
        // Its network level as the cloud knows it (good while online).
        HomeLogin.waitFor(() -> main.netLevel.getDrawable() != null
                && shadowOf(main.netLevel.getDrawable()).getCreatedFromResId() == R.drawable.ic_netlevel_good);
        // Its net level page agrees, naming the Wi-Fi the doorbell was set up on.
        main.netLevel.performClick();
        NetLevelActivity level = Robolectric.buildActivity(NetLevelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        HomeLogin.waitFor(() -> "HomeNet".contentEquals(((TextView) level.findViewById(R.id.tv_connected_net_name)).getText()));
        assertEquals(View.GONE, level.findViewById(R.id.no_net_hint).getVisibility());
        // The cloud offers newer firmware (1.1.0): the user ignores the prompt, then opens the settings.
        firmwarePrompt(main).requireView().findViewById(R.id.tv_ignore).performClick();
        // With the camera refused, Face asks to set it in the settings: Cancel leaves the screen as it was.
        Dialog prompt = refuseCamera(main);
        tap(prompt.findViewById(R.id.velravik_info_dialog_cancel_btn));
        assertFalse(prompt.isShowing() || main.isFinishing());
        assertNull(shadowOf(main).peekNextStartedActivity());
        // OK opens the app's own page in the system settings.
        tap(refuseCamera(main).findViewById(R.id.velravik_info_dialog_ok_btn));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        openSettings(main);
    }

    /** A finger down and up at the view's centre, on its own window. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Face tapped, the camera asked for and refused by the user: the prompt the screen shows. */
    private static Dialog refuseCamera(DoorBellMainActivity main) {
        tap(main.face);
        // The system's request for the camera, answered "Don't allow".
        Intent ask = shadowOf(main).getNextStartedActivity();
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, camera)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Permission deny", ((TextView) prompt.findViewById(R.id.velravik_info_dialog_message)).getText().toString());
        assertEquals("Go setting", ((TextView) prompt.findViewById(R.id.velravik_info_dialog_ok_btn)).getText().toString());
        return prompt;
    }
}
