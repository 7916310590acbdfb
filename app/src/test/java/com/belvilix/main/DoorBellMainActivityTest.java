package com.belvilix.main;

import android.content.Intent;
import android.view.View;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.preferences.PreferencesStore;
import com.zendanor.video.device.activity.db001.MainLiveVideoActivity;
import com.zendanor.video.device.activity.db001.MainLiveVideoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job D2: the doorbell main screen, opened by its owner from the host, shows the doorbell's name and battery. */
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

    @Test
    public void showsTheDoorbellAndItsBattery() throws Exception {
        DoorBellMainActivity main = openMainScreen();
        assertEquals("Doorbell", main.title.getText().toString());
        // The battery level the doorbell reports through the cloud (full, not charging).
        HomeLogin.waitFor(() -> main.batteryView.getProgress() == 100);
        assertEquals(View.VISIBLE, main.batteryArea.getVisibility());
    }
}
