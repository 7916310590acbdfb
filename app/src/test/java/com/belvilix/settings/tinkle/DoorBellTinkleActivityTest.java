package com.belvilix.settings.tinkle;

import android.content.Intent;
import android.widget.SeekBar;

import com.belvilix.main.DoorBellMainActivityTest;
import com.belvilix.settings.SettingActivity2;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D8 (settings: chime): from the doorbell's settings (opened from its main screen) the chime screen shows the doorbell's volume; a new volume
 * set on the slider is kept by the doorbell (a new visit reads it back from the cloud stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellTinkleActivityTest {
    private static SeekBar volume(Intent open) {
        DoorBellTinkleActivity screen = Robolectric.buildActivity(DoorBellTinkleActivity.class, open).setup().get();
        SeekBar bar = screen.findViewById(R.id.clips_seekBar);
        HomeLogin.waitFor(bar::isEnabled);
        return bar;
    }

    @Test
    public void volumeChangeIsKept() throws Exception {
        Intent settings = DoorBellMainActivityTest.openSettings(DoorBellMainActivityTest.openMainScreen());
        SettingActivity2 settingScreen = Robolectric.buildActivity(SettingActivity2.class, settings).setup().get();
        settingScreen.findViewById(R.id.doorbell_setting_set).performClick();
        Intent open = shadowOf(settingScreen).getNextStartedActivity();
        assertEquals(DoorBellTinkleActivity.class.getName(), open.getComponent().getClassName());

        SeekBar bar = volume(open);
        assertEquals(50, bar.getProgress());
        bar.setProgress(30); // the user drags the slider and lets go
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        HomeLogin.waitFor(() -> volume(open).getProgress() == 30);
    }
}
