package com.garviza.ui.settings;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.settings.AppSettingPrivacyActivity;
import com.garviza.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H20, permissions: from privacy settings, the camera row reads not granted; tapping it opens the app's page in the
 * system settings, and once granted there the row reads granted on return. */
@RunWith(RobolectricTestRunner.class)
public class PushPermissionActivityTest {

    @Test
    public void cameraRowLeadsToItsGrant() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        AppSettingPrivacyActivity privacy = Robolectric.buildActivity(AppSettingPrivacyActivity.class).setup().get();
        privacy.binding.adsItem.performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(PushPermissionActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<PushPermissionActivity> page = Robolectric.buildActivity(PushPermissionActivity.class, next).setup();
        TextView camera = page.get().findViewById(R.id.tv_permission_camera);
        assertEquals(page.get().getString(R.string.permission_not_granted), camera.getText().toString());
        page.get().findViewById(R.id.rl_permission_camera).performClick();
        Intent system = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + page.get().getPackageName(), system.getDataString());

        shadowOf(page.get().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.pause().resume();
        assertEquals(page.get().getString(R.string.permission_granted), camera.getText().toString());
    }
}
