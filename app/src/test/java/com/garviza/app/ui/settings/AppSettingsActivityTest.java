package com.garviza.app.ui.settings;

import android.content.Intent;
import android.widget.TextView;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H20: the settings screen opens the auto-play choice, the choice is stored and shown on return. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    /** The program's start: the launcher SplashActivity with its terms accepted (the app restarts itself otherwise). */
    static void startProgram() {
        Robolectric.buildActivity(com.velravik.video.account.view.SplashActivity.class).setup();
        // The SDK is a process-wide singleton: it installs once per JVM, however many tests run in it.
        if (!com.velravik.sdk.Velravik.get().isInstalled()) {
            org.robolectric.shadows.ShadowDialog.getLatestDialog()
                    .findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        }
    }

    @Test
    public void autoPlayChoiceIsStoredAndShown() {
        startProgram();
        ActivityController<AppSettingsActivity> settings = Robolectric.buildActivity(AppSettingsActivity.class).setup();
        TextView value = settings.get().findViewById(R.id.tv_video_auto_play_value);
        assertEquals(settings.get().getString(R.string.auto_play_wifi), value.getText().toString());

        settings.get().findViewById(R.id.layout_video_auto_play).performClick();
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(AppSetAutoPlayActivity.class.getName(), next.getComponent().getClassName());

        AppSetAutoPlayActivity autoPlay = Robolectric.buildActivity(AppSetAutoPlayActivity.class, next).setup().get();
        autoPlay.findViewById(R.id.layout_off).performClick();
        assertEquals(3, PrefStore.getDefaultInt("AUTO_PLAY_TYPE", 2));

        settings.pause().resume();
        assertEquals(settings.get().getString(R.string.auto_play_off), value.getText().toString());
    }
}
