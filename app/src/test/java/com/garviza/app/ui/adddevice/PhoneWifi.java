package com.garviza.app.ui.adddevice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garviza.app.ui.adddevice.config.LinkToDevViewState;
import com.garviza.app.ui.home.HomeLogin;
import com.velravik.stub.DeviceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test help for the add-device jobs: the phone, on its home Wi-Fi, sees a device's set-up hotspot and joins it. */
final class PhoneWifi {
    private PhoneWifi() {
    }

    /** Set-up permissions granted, location on, the phone on "HomeNet" (2.4 GHz) with the device's hotspot in its scan. */
    static void sees(DeviceStandIn.SetUp device) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo net = ShadowWifiInfo.newInstance();
        shadowOf(net).setSSID("\"HomeNet\"");
        shadowOf(net).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(net);
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = device.ssid;
        hotspot.BSSID = "02:00:00:a1:b2:00";
        shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
        // The system refuses a fresh scan (as when scans are throttled), so the app reads the last results.
        shadowOf(wifi).setStartScanSucceeds(false);
    }

    /** The link page of that intent, which joins the hotspot when the system offers it (the device is 192.168.1.1 there)
     * and hands the device the Wi-Fi; once it has succeeded, failed or found the device bound by another. */
    static AppLinkToDevActivity link(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        AppLinkToDevActivity link = Robolectric.buildActivity(AppLinkToDevActivity.class, intent).setup().get();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        HomeLogin.waitFor(() -> !shadowOf(cm).getNetworkCallbacks().isEmpty());
        DhcpInfo hotspotDhcp = new DhcpInfo();
        hotspotDhcp.gateway = 0x0101A8C0;
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(hotspotDhcp);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(ShadowNetwork.newInstance(7));
        HomeLogin.waitFor(() -> link.stateLiveData.getValue() == LinkToDevViewState.SUCCESS
                || link.stateLiveData.getValue() == LinkToDevViewState.FAILED
                || link.stateLiveData.getValue() == LinkToDevViewState.BIND_BY_OTHERS);
        return link;
    }

    /** The intent of the screen that page started (once it has), which must be of that class. */
    static Intent next(Activity from, Class<?> expected) {
        HomeLogin.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
