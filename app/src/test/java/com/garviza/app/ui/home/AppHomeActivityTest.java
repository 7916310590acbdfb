package com.garviza.app.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.appalcidae.R;

import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job H7: a new account's home is empty; once a camera and a doorbell are added it lists them from the cloud as named
 * cards; the bottom bar switches pages. */
@RunWith(RobolectricTestRunner.class)
public class AppHomeActivityTest {
    @Test
    public void listsTheDevicesAndSwitchesTabs() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent intent = HomeLogin.loginToHome();
        AppHomeActivity empty = Robolectric.buildActivity(AppHomeActivity.class, intent).setup().get();
        HomeLogin.waitFor(() -> empty.homeFragment.binding.viewPager.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.homeFragment.binding.layoutEmpty.getVisibility());

        HomeLogin.addDevice("113GF2", "Garage");
        HomeLogin.addDevice("113GDA", "FrontDoor");
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, intent).setup().get();
        HomeLogin.waitFor(() -> home.homeFragment.sortDevices != null);
        // The account's camera and doorbell, each as a card with its name.
        int count = home.homeFragment.sortDevices.size();
        assertEquals(2, count);
        List<String> names = new ArrayList<>();
        HomeLogin.waitFor(() -> {
            names.clear();
            collectCardNames(home.getWindow().getDecorView(), names);
            return names.size() >= count;
        });
        assertTrue(names.containsAll(List.of("Garage", "FrontDoor")));

        home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_PROFILE);
        assertEquals(AppHomeActivity.PAGE_PROFILE, home.binding.viewPager.getCurrentItem());
        home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_MALL);
        assertEquals(AppHomeActivity.PAGE_MALL, home.binding.viewPager.getCurrentItem());
        home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_DEVICE);
        assertEquals(AppHomeActivity.PAGE_DEVICE, home.binding.viewPager.getCurrentItem());
    }

    private static void collectCardNames(View v, List<String> names) {
        if (v.getId() == R.id.tv_device_name && v.isShown()) names.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectCardNames(((ViewGroup) v).getChildAt(i), names);
        }
    }
}
