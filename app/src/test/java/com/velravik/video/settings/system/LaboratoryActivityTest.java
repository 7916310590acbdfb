package com.velravik.video.settings.system;

import android.content.Intent;
import android.view.View;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.settings.AppSettingsActivity;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job H20, laboratory: from settings, turning on the device search gives home its search entry with only two devices. */
@RunWith(RobolectricTestRunner.class)
public class LaboratoryActivityTest {

    @Test
    public void deviceSearchSwitchShowsHomeSearch() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent toHome = HomeLogin.loginToHome();
        HomeLogin.addDevice("113GF2", "Camera");
        HomeLogin.addDevice("113GDA", "Doorbell");

        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        settings.binding.labItem.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LaboratoryActivity.class.getName(), next.getComponent().getClassName());
        LaboratoryActivity lab = Robolectric.buildActivity(LaboratoryActivity.class, next).setup().get();
        assertFalse(lab.binding.deviceSearchSwitch.switchButton.isChecked());
        lab.binding.deviceSearchSwitch.switchButton.setChecked(true);

        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, toHome).setup().get();
        HomeLogin.waitFor(() -> home.homeFragment.sortDevices != null);
        assertEquals(2, home.homeFragment.sortDevices.size());
        assertEquals(View.VISIBLE, home.homeFragment.binding.imgSearch.getVisibility());
    }
}
