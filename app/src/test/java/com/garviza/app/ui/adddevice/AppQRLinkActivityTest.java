package com.garviza.app.ui.adddevice;

import android.Manifest;
import android.content.Intent;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H8, QR path: the home screen's add menu opens the scanner; a camera's setup QR code read by the scan view is
 * looked up on the cloud, which names its product, pin and hotspot, and the web add-device page opens with them
 * (that page then runs the hotspot link itself).
 */
@RunWith(RobolectricTestRunner.class)
public class AppQRLinkActivityTest {
    @Test
    public void scannedCodeOpensWebAddWithItsDevice() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent homeIntent = HomeLogin.loginToHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, homeIntent).setup().get();
        home.homeFragment.binding.headLayout.ivAdd.performClick();
        home.homeFragment.addDevicePopup.getContentView().findViewById(R.id.scan_qr).performClick();
        Intent qrIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(AppQRLinkActivity.class.getName(), qrIntent.getComponent().getClassName());

        AppQRLinkActivity qr = Robolectric.buildActivity(AppQRLinkActivity.class, qrIntent).setup().get();
        // The scan view reports a code to the callback the scanner page gave it.
        RemoteView view = (RemoteView) field(qr.scannerFragment, "remoteView");
        ((RemoteView.OnResultCallback) field(view, "resultCallback"))
                .onResult(new HmsScan[]{new HmsScan("https://qr.example/d?p=113GF2&n=00041394")});

        HomeLogin.waitFor(() -> shadowOf(qr).peekNextStartedActivity() != null);
        Intent web = shadowOf(qr).getNextStartedActivity();
        assertEquals(AppWebDevAddActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("113GF2", web.getStringExtra("product_code"));
        assertEquals("00041394", web.getStringExtra("pin_code"));
        assertEquals(Collections.singletonList("IPC-113GF2-"), web.getStringArrayListExtra("device_ssids"));
        assertEquals(3001, web.getIntExtra("link_type", 0));
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
