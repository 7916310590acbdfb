package com.garviza.app.ui.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import com.garviza.app.ui.adddevice.config.LinkToDevViewState;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.HomeModelImpl;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;
import com.velravik.stub.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H8: from the home screen's add menu, the search finds a device's setup hotspot (known to the cloud by its
 * name), the pin is confirmed, the home Wi-Fi entered, the link page pairs the device, and it is named (by default as
 * its product), the install guide offered for a doorbell only; a device another account holds is refused, naming that
 * owner, and its unbinding can be applied for.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceBySearchMixActivityTest {
    @Test
    public void searchPairsADoorbellNamedAsItsProduct() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent homeIntent = HomeLogin.loginToHome();
        // A doorbell in setup mode opens its hotspot.
        DeviceStandIn.SetUp bell = DeviceStandIn.setUp("113GGT");
        DeviceStandIn.setUp("113GF2"); // another device, put in set-up mode after it: the hand-off still reaches the doorbell

        // The link page joins the doorbell's hotspot, sends it the Wi-Fi and a cloud code; it signs on and is added.
        AppLinkToDevActivity link = linkFromSearch(homeIntent, bell);
        assertEquals(LinkToDevViewState.SUCCESS, link.stateLiveData.getValue());
        assertEquals(View.VISIBLE, link.binding.apConfigSuccessBinding.tvInstallGuide.getVisibility());
        link.binding.apConfigSuccessBinding.tvComplete.performClick();

        Intent nameIntent = shadowOf(link).getNextStartedActivity();
        assertEquals(DeviceSetNameActivity.class.getName(), nameIntent.getComponent().getClassName());
        DeviceSetNameActivity setName = Robolectric.buildActivity(DeviceSetNameActivity.class, nameIntent).setup().get();
        // The default name is the product's, as the cloud named the hotspot; it is kept when no other is typed.
        assertEquals("Stand-in doorbell", ((EditText) setName.findViewById(R.id.et_name)).getHint().toString());
        setName.findViewById(R.id.tv_commit).performClick();
        HomeLogin.waitFor(setName::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setName).getResultCode());

        // The account now lists the new doorbell under that name.
        boolean listed = false;
        for (Device d : new HomeModelImpl().getDeviceList2(true, false).blockingFirst()) {
            listed |= d.getDeviceId().equals(bell.id) && "Stand-in doorbell".equals(d.getAlias());
        }
        assertTrue(listed);

        // A camera added the same way is offered no (doorbell's) install guide.
        AppLinkToDevActivity camera = linkFromSearch(homeIntent, DeviceStandIn.setUp("113GEH"));
        assertEquals(LinkToDevViewState.SUCCESS, camera.stateLiveData.getValue());
        assertEquals(View.GONE, camera.binding.apConfigSuccessBinding.tvInstallGuide.getVisibility());
    }

    @Test
    public void aCameraAnotherAccountHoldsNamesItsOwner() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        // Another account added the camera (it signed on with that account's check code), and it is set up again here.
        String other = "13500135000";
        DeviceStandIn.SetUp camera = DeviceStandIn.setUp("113GF2");
        HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserReg\",\"body\":{\"user_name\":\"" + other + "\"}}");
        HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserRegCheck\",\"body\":{\"user_name\":\"" + other + "\",\"user_pass\":\""
                + HomeLogin.PASS + "\",\"verification_code\":\"" + server.lastCode(other) + "\"}}");
        HomeLogin.post(server, "/stub/signon", "{\"device_id\":\"" + camera.id + "\",\"product_code\":\"113GF2\",\"check_code\":\"c1\",\"pin\":\""
                + camera.pin + "\"}");
        HomeLogin.post(server, "/v5/device", "{\"cmd\":\"UserDeviceAddV2\",\"body\":{\"check_code\":\"c1\",\"pin\":\"" + camera.pin + "\"}}");
        HomeLogin.register(server);

        AppLinkToDevActivity link = linkFromSearch(HomeLogin.loginToHome(), camera);
        assertEquals(LinkToDevViewState.BIND_BY_OTHERS, link.stateLiveData.getValue());
        assertEquals(link.getString(R.string.device_bound_by_other_xxx, other),
                link.binding.apConfigAlreadyBoundBinding.tvBoundInfo.getText().toString());
        link.binding.apConfigAlreadyBoundBinding.tvUnbind.performClick();
        assertTrue(shadowOf(link).getNextStartedActivity().getStringExtra("url").endsWith("#/apply?device_id=" + camera.id));
    }

    @Test
    public void wifiTurnedOnInItsSettingsStartsTheSearch() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent homeIntent = HomeLogin.loginToHome();
        PhoneWifi.sees(DeviceStandIn.setUp("113GF2"));
        // The phone's Wi-Fi (and Bluetooth) is off: the search shows the switch tip.
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, homeIntent).setup().get();
        home.homeFragment.binding.headLayout.ivAdd.performClick();
        home.homeFragment.addDevicePopup.getContentView().findViewById(R.id.add_dev).performClick();
        AddDeviceBySearchMixActivity search = Robolectric.buildActivity(AddDeviceBySearchMixActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        HomeLogin.waitFor(() -> search.binding.switchTipLayout.getVisibility() == View.VISIBLE);

        // Its button opens the Wi-Fi settings; Wi-Fi is turned on there, and they come back cancelled, as they do.
        search.binding.enableText.performClick();
        Intent settings = shadowOf(search).getNextStartedActivity();
        wifi.setWifiEnabled(true);
        shadowOf(search).receiveResult(settings, Activity.RESULT_CANCELED, null);
        HomeLogin.waitFor(() -> search.mixSearchResultAdapter.getItemCount() == 1);
    }

    /** Home's add menu, the search's one hotspot (that device's), its pin confirmed and the home Wi-Fi entered: the link page,
     * once it has run. */
    private static AppLinkToDevActivity linkFromSearch(Intent homeIntent, DeviceStandIn.SetUp device) {
        PhoneWifi.sees(device);
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, homeIntent).setup().get();
        home.homeFragment.binding.headLayout.ivAdd.performClick();
        home.homeFragment.addDevicePopup.getContentView().findViewById(R.id.add_dev).performClick();
        Intent searchIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(AddDeviceBySearchMixActivity.class.getName(), searchIntent.getComponent().getClassName());

        AddDeviceBySearchMixActivity search = Robolectric.buildActivity(AddDeviceBySearchMixActivity.class, searchIntent).setup().get();
        HomeLogin.waitFor(() -> search.mixSearchResultAdapter.getItemCount() == 1);
        search.binding.deviceRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        search.binding.deviceRecycler.layout(0, 0, 1080, 1920);
        search.binding.deviceRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_connect).performClick();

        // The hotspot's pin (from the cloud) is shown for confirmation.
        Intent pinIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(PinCodeConfirmActivity.class.getName(), pinIntent.getComponent().getClassName());
        PinCodeConfirmActivity pin = Robolectric.buildActivity(PinCodeConfirmActivity.class, pinIntent).setup().get();
        pin.findViewById(R.id.confirm_button).performClick();

        Intent wifiIntent = shadowOf(pin).getNextStartedActivity();
        assertEquals(AppInputWifiInfoActivity.class.getName(), wifiIntent.getComponent().getClassName());
        AppInputWifiInfoActivity input = Robolectric.buildActivity(AppInputWifiInfoActivity.class, wifiIntent).setup().get();
        HomeLogin.waitFor(() -> "HomeNet".equals(input.binding.etSsid.getText().toString()));
        input.binding.etPassword.setText("homepass1");
        input.binding.bnStartLink.performClick();

        Intent linkIntent = shadowOf(input).getNextStartedActivity();
        assertEquals(AppLinkToDevActivity.class.getName(), linkIntent.getComponent().getClassName());
        assertEquals("HomeNet", linkIntent.getStringExtra("ssid"));
        assertEquals("homepass1", linkIntent.getStringExtra("password"));
        assertEquals(device.pin, linkIntent.getStringExtra("pin_code"));
        assertEquals(device.product, linkIntent.getStringExtra("product_code"));
        return PhoneWifi.link(linkIntent);
    }
}
