package com.garviza.app.ui.adddevice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H8, typed pin: the search page's manual add opens the web add page; the product it picks goes to the Wi-Fi page,
 * which (showing the phone's Wi-Fi; no pin yet) asks the code page; there the pin is typed by hand, and the link page gets it with the Wi-Fi
 * (the link itself is the hotspot test's).
 */
@RunWith(RobolectricTestRunner.class)
public class EnterPinCodeActivityTest {
    @Test
    public void typedPinGoesToTheLinkPage() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent homeIntent = HomeLogin.loginToHome();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The phone is on its home Wi-Fi (2.4 GHz).
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo net = ShadowWifiInfo.newInstance();
        shadowOf(net).setSSID("\"HomeNet\"");
        shadowOf(net).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(net);

        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, homeIntent).setup().get();
        home.homeFragment.binding.headLayout.ivAdd.performClick();
        home.homeFragment.addDevicePopup.getContentView().findViewById(R.id.add_dev).performClick();
        AddDeviceBySearchMixActivity search = Robolectric.buildActivity(AddDeviceBySearchMixActivity.class,
                next(home, AddDeviceBySearchMixActivity.class)).setup().get();
        search.binding.addByHandText.performClick();
        AppWebDevAddActivity web = Robolectric.buildActivity(AppWebDevAddActivity.class,
                next(search, AppWebDevAddActivity.class)).setup().get();
        // The page picks a camera for the hotspot link through its bridge.
        ((AppWebDevAddActivity.AppJsBridge) shadowOf(web.webView).getJavascriptInterface("JavaScriptClass"))
                .jumpToApp("wifi", "{\"product_code\":\"113GF2\",\"support_product\":\"113GF2\",\"cur_type\":3}");

        AppInputWifiInfoActivity input = Robolectric.buildActivity(AppInputWifiInfoActivity.class,
                next(web, AppInputWifiInfoActivity.class)).setup().get();
        HomeLogin.waitFor(() -> "HomeNet".equals(input.binding.etSsid.getText().toString()));
        input.binding.etPassword.setText("homepass1");
        input.binding.bnStartLink.performClick();
        Intent qrIntent = next(input, AppQRLinkActivity.class);
        AppQRLinkActivity qr = Robolectric.buildActivity(AppQRLinkActivity.class, qrIntent).setup().get();
        qr.binding.handInputText.performClick();
        Intent pinIntent = next(qr, EnterPinCodeActivity.class);
        EnterPinCodeActivity pin = Robolectric.buildActivity(EnterPinCodeActivity.class, pinIntent).setup().get();
        pin.binding.editTextPinCode.setText("00041394");
        pin.binding.tvEnterPinByHand.performClick();

        // Each page hands its result back to the one that asked.
        ShadowActivity pinShadow = shadowOf(pin);
        shadowOf(qr).receiveResult(pinIntent, pinShadow.getResultCode(), pinShadow.getResultIntent());
        shadowOf(input).receiveResult(qrIntent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        Intent link = next(input, AppLinkToDevActivity.class);
        assertEquals("00041394", link.getStringExtra("pin_code"));
        assertEquals("113GF2", link.getStringExtra("product_code"));
        assertEquals("HomeNet", link.getStringExtra("ssid"));
        assertEquals("homepass1", link.getStringExtra("password"));
    }

    private static Intent next(Activity from, Class<?> expected) {
        HomeLogin.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
