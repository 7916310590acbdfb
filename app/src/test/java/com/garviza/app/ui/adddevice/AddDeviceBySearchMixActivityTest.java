package com.garviza.app.ui.adddevice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import com.garviza.app.ui.adddevice.config.LinkToDevViewState;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.HomeModelImpl;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H8: from the home screen's add menu, the search finds a camera's setup hotspot (known to the cloud by its
 * name), the pin is confirmed, the home Wi-Fi entered, the link page pairs the camera, and it is named.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceBySearchMixActivityTest {
    @Test
    public void searchPairsAndNamesACamera() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent homeIntent = HomeLogin.loginToHome();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        // A camera in setup mode opens its hotspot.
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = "IPC-113GF2-00A1B2";
        hotspot.BSSID = "02:00:00:a1:b2:00";
        shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
        // The system refuses a fresh scan (as when scans are throttled), so the app reads the last results.
        shadowOf(wifi).setStartScanSucceeds(false);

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
        input.binding.etSsid.setText("HomeNet");
        input.binding.etPassword.setText("homepass1");
        input.binding.bnStartLink.performClick();

        Intent linkIntent = shadowOf(input).getNextStartedActivity();
        assertEquals(AppLinkToDevActivity.class.getName(), linkIntent.getComponent().getClassName());
        assertEquals("HomeNet", linkIntent.getStringExtra("ssid"));
        assertEquals("homepass1", linkIntent.getStringExtra("password"));
        assertEquals("00041394", linkIntent.getStringExtra("pin_code"));
        assertEquals("113GF2", linkIntent.getStringExtra("product_code"));

        // The link page joins the camera's hotspot (the system offers it), sends it the Wi-Fi and a cloud code,
        // then adds the camera to the account.
        AppLinkToDevActivity link = Robolectric.buildActivity(AppLinkToDevActivity.class, linkIntent).setup().get();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        HomeLogin.waitFor(() -> !shadowOf(cm).getNetworkCallbacks().isEmpty());
        Network hotspotNet = ShadowNetwork.newInstance(7);
        DhcpInfo hotspotDhcp = new DhcpInfo();
        hotspotDhcp.gateway = 0x0101A8C0; // the camera's address on its hotspot, 192.168.1.1
        shadowOf(wifi).setDhcpInfo(hotspotDhcp);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(hotspotNet);
        HomeLogin.waitFor(() -> link.stateLiveData.getValue() == LinkToDevViewState.SUCCESS);
        link.binding.apConfigSuccessBinding.tvComplete.performClick();

        Intent nameIntent = shadowOf(link).getNextStartedActivity();
        assertEquals(DeviceSetNameActivity.class.getName(), nameIntent.getComponent().getClassName());
        DeviceSetNameActivity setName = Robolectric.buildActivity(DeviceSetNameActivity.class, nameIntent).setup().get();
        ((EditText) setName.findViewById(R.id.et_name)).setText("Garage");
        setName.findViewById(R.id.tv_commit).performClick();
        HomeLogin.waitFor(setName::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setName).getResultCode());

        // The account now lists the new camera under its name.
        boolean listed = false;
        for (Device d : new HomeModelImpl().getDeviceList2(true, false).blockingFirst()) {
            listed |= d.getDeviceId().equals(link.deviceId) && "Garage".equals(d.getAlias());
        }
        assertTrue(listed);
    }
}
