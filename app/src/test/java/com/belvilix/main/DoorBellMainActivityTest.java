package com.belvilix.main;

import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job D2: the doorbell main screen, opened by its owner from the host, shows the doorbell online with its name,
 * battery and network level (whose page, D10, names its Wi-Fi), prompts for the newer firmware the cloud offers, and its settings button opens the doorbell's settings. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellMainActivityTest {

    /** The host opens the doorbell (its guide already done); returns the main screen the plugin's entry starts. */
    public static DoorBellMainActivity openMainScreen() throws Exception {
        return openMainScreen(MainLiveVideoActivityTest.openDoorbell());
    }

    /** The same, from the plugin entry intent the host sent. */
    public static DoorBellMainActivity openMainScreen(Intent entry) {
        // The user has allowed the photo and video access the screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
        PreferencesStore.setShouldShowNewMachineGuidePage(RuntimeEnvironment.getApplication(), entry.getStringExtra("uuid"), false);
        MainLiveVideoActivity live = Robolectric.buildActivity(MainLiveVideoActivity.class, entry).create().get();
        Intent main = shadowOf(live).getNextStartedActivity();
        assertEquals(DoorBellMainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(DoorBellMainActivity.class, main).setup().get();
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
        openSettings(main);
    }
}
