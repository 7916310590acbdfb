package com.garviza.app.ui.settings;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.adapter.BaseDataBindingAdapter;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.PrefStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H20: the settings screen opens the auto-play choice, the choice is stored and shown on return; the connectivity test
 * reaches the camera's server and uploads its report. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    @Before
    public void cloud() throws Exception {
        HomeLogin.cloudOn443(); // before the app's HTTP clients take the JVM's trust
    }

    @org.junit.After
    public void endApp() {
        com.garviza.app.ui.account.AppRegisterPhoneActivityTest.endProcess();
    }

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

    @Test
    public void connectivityTestReachesTheCamerasServerAndUploadsItsReport() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        String camera = HomeLogin.addDevice("113GF2", "Camera").getDeviceId();
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recycler);
        rows.layout(0, 0, 1080, 1920);
        int row = ((BaseDataBindingAdapter<?, ?>) rows.getAdapter()).getData().indexOf(R.string.setting_connectivity_test);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppConnectivityTestActivity.class.getName(), next.getComponent().getClassName());

        AppConnectivityTestActivity test = Robolectric.buildActivity(AppConnectivityTestActivity.class, next).setup().get();
        test.binding.inputEdit.setText(camera);
        test.binding.startButton.performClick();
        HomeLogin.waitFor(() -> test.getConnectState().get() == AppConnectivityTestActivity.ConnectivityState.ShowResult);
        assertTrue(test.binding.addressEdit.getText().toString().contains("result: ok"));
        test.binding.summaryText.performClick();
        HomeLogin.waitFor(() -> test.getString(R.string.setting_upload_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
