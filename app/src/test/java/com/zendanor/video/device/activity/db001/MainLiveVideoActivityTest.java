package com.zendanor.video.device.activity.db001;

import android.content.Intent;

import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.main.NewMachineUseGuideActivity;
import com.garviza.preferences.PreferencesStore;
import com.velravik.video.account.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.HQApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job D1: the plugin's entry (as IpcActivityManager launches it) hands off to the guide or the doorbell main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainLiveVideoActivityTest {
    private static final String UUID = "DB001TEST0001";

    /** After the start, runs the entry with the extras IpcActivityManager.putDeviceExtras sends; returns the Activity it starts. */
    private Intent handOff(int getType) {
        Robolectric.buildActivity(SplashActivity.class).setup(); // the program's start: terms accepted, SDKs started
        ShadowDialog.getLatestDialog().findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_ok_btn).performClick();
        Intent launch = new Intent().putExtra("uuid", UUID).putExtra("deviceName", "Front door").putExtra("getType", getType)
                .putExtra("hostFrom", "host_from_fenravio").putExtra("userControl", "token1").putExtra("userId", "1001")
                .putExtra("userName", "13800138000").putExtra("ak", "ak1").putExtra("sk", "sk1").putExtra("ddp", 6);
        MainLiveVideoActivity entry = Robolectric.buildActivity(MainLiveVideoActivity.class, launch).create().get();
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(UUID, next.getStringExtra("uuid"));
        assertEquals("Front door", next.getStringExtra("deviceName"));
        return next;
    }

    @Test
    public void ownerSeesTheNewMachineGuideFirst() {
        assertEquals(NewMachineUseGuideActivity.class.getName(), handOff(1).getComponent().getClassName());
        assertEquals("owner", HQApplication.get().getRole());
    }

    @Test
    public void ownerWithGuideDoneGoesToTheDoorbell() {
        PreferencesStore.setShouldShowNewMachineGuidePage(HQApplication.get(), UUID, false);
        assertEquals(DoorBellMainActivity.class.getName(), handOff(1).getComponent().getClassName());
    }

    @Test
    public void sharedUserGoesToTheDoorbell() {
        assertEquals(DoorBellMainActivity.class.getName(), handOff(2).getComponent().getClassName());
        assertEquals("family", HQApplication.get().getRole());
    }
}
