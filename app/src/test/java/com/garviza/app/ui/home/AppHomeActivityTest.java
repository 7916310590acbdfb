package com.garviza.app.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.appalcidae.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetDevStatusRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;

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
 * cards, the camera's with its sleep toggle, which the camera keeps; the bottom bar switches pages. */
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

        String camera = HomeLogin.addDevice("113GF2", "Garage").getDeviceId();
        HomeLogin.addDevice("113GDA", "FrontDoor");
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, intent).setup().get();
        HomeLogin.waitFor(() -> home.homeFragment.sortDevices != null);
        // The account's camera and doorbell, each as a card with its name.
        int count = home.homeFragment.sortDevices.size();
        assertEquals(2, count);
        List<String> names = new ArrayList<>();
        HomeLogin.waitFor(() -> {
            names.clear();
            for (View v : shown(home, R.id.tv_device_name)) names.add(((TextView) v).getText().toString());
            return names.size() >= count;
        });
        assertTrue(names.containsAll(List.of("Garage", "FrontDoor")));

        // Only the camera's product has the on/off feature: its card's toggle puts it to sleep, which the camera keeps
        // and the cloud lists.
        List<View> toggles = shown(home, R.id.img_device_onoff);
        assertEquals(1, toggles.size());
        toggles.get(0).performClick();
        HomeLogin.waitFor(() -> DeviceCache.getInstance().getDevice(camera).getOnlineType() == OnlineType.SLEEP);
        HomeLogin.waitFor(() -> HomeLogin.post(server, "/v5/device", "{\"cmd\":\"UserDeviceList\"}").contains("\"online\":2"));
        GetDevStatusRequest status = new GetDevStatusRequest();
        status.setCh_no(1);
        assertEquals(1, Velravik.get().getDeviceSdk().command()
                .getDevStatus(DeviceCache.getInstance().getDevice(camera).getCmdDeviceInfo(), status).blockingFirst().getStatus());

        home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_PROFILE);
        assertEquals(AppHomeActivity.PAGE_PROFILE, home.binding.viewPager.getCurrentItem());
        home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_MALL);
        assertEquals(AppHomeActivity.PAGE_MALL, home.binding.viewPager.getCurrentItem());
        home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_DEVICE);
        assertEquals(AppHomeActivity.PAGE_DEVICE, home.binding.viewPager.getCurrentItem());
    }

    /** The views of that id shown on the page. */
    private static List<View> shown(AppHomeActivity home, int id) {
        List<View> out = new ArrayList<>();
        collect(home.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
