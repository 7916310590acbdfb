package com.garviza.app.ui.home;

import android.content.Intent;

import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job H7: after login the home screen lists the account's devices from the cloud; the bottom bar switches pages. */
@RunWith(RobolectricTestRunner.class)
public class AppHomeActivityTest {
    @Test
    public void listsTheDevicesAndSwitchesTabs() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        try {
            HomeLogin.register(server);
            Intent intent = HomeLogin.loginToHome();
            AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, intent).setup().get();
            HomeLogin.waitFor(() -> home.homeFragment.sortDevices != null);
            assertEquals(2, home.homeFragment.sortDevices.size());

            home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_PROFILE);
            assertEquals(AppHomeActivity.PAGE_PROFILE, home.binding.viewPager.getCurrentItem());
            home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_MALL);
            assertEquals(AppHomeActivity.PAGE_MALL, home.binding.viewPager.getCurrentItem());
            home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_DEVICE);
            assertEquals(AppHomeActivity.PAGE_DEVICE, home.binding.viewPager.getCurrentItem());
        } finally {
            server.stop();
        }
    }
}
