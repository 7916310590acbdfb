package com.garviza.app.ui.adddevice;

import android.content.Intent;
import android.widget.EditText;

import com.garviza.app.ui.adddevice.config.LinkToDevViewState;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.appalcidae.R;
import com.garviza.doorbell.activity.DoorbellHomeActivity;
import com.garviza.doorbell.activity.InstallGuideActivity;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.lanlevio.adapter.lemon.HomeModelImpl;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import static com.garviza.app.ui.adddevice.PhoneWifi.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H8, QR path: the home screen's add menu opens the scanner; a doorbell's setup QR code read by the scan view is
 * looked up on the cloud, which names its product, pin and hotspot, and the web add-device page opens with them; its
 * Wi-Fi step asks the code again for the pin, the link page adds the doorbell and opens its install guide, and the named
 * doorbell opens its own pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AppQRLinkActivityTest {
    @Test
    public void scannedDoorbellIsAddedAndOpensItsPages() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent homeIntent = HomeLogin.loginToHome();
        DeviceStandIn.SetUp bell = DeviceStandIn.setUp("113GGT");
        PhoneWifi.sees(bell);

        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, homeIntent).setup().get();
        home.homeFragment.binding.headLayout.ivAdd.performClick();
        home.homeFragment.addDevicePopup.getContentView().findViewById(R.id.scan_qr).performClick();
        AppQRLinkActivity qr = Robolectric.buildActivity(AppQRLinkActivity.class, next(home, AppQRLinkActivity.class)).setup().get();
        scan(qr, bell.qr);
        Intent webIntent = next(qr, AppWebDevAddActivity.class);
        assertEquals("113GGT", webIntent.getStringExtra("product_code"));
        assertEquals(bell.pin, webIntent.getStringExtra("pin_code"));
        assertEquals(Collections.singletonList("IPC-113GGT-"), webIntent.getStringArrayListExtra("device_ssids"));
        assertEquals(3001, webIntent.getIntExtra("link_type", 0));

        // The page goes on to the Wi-Fi step through its bridge; with no product picture it asks the code for the pin.
        AppWebDevAddActivity web = Robolectric.buildActivity(AppWebDevAddActivity.class, webIntent).setup().get();
        ((AppWebDevAddActivity.AppJsBridge) shadowOf(web.webView).getJavascriptInterface("JavaScriptClass"))
                .jumpToApp("wifi", "{\"cur_type\":3}");
        AppInputWifiInfoActivity input = Robolectric.buildActivity(AppInputWifiInfoActivity.class,
                next(web, AppInputWifiInfoActivity.class)).setup().get();
        HomeLogin.waitFor(() -> "HomeNet".equals(input.binding.etSsid.getText().toString()));
        input.binding.etPassword.setText("homepass1");
        input.binding.bnStartLink.performClick();
        Intent pinScanIntent = next(input, AppQRLinkActivity.class);
        AppQRLinkActivity pinScan = Robolectric.buildActivity(AppQRLinkActivity.class, pinScanIntent).setup().get();
        scan(pinScan, bell.qr);
        shadowOf(input).receiveResult(pinScanIntent, shadowOf(pinScan).getResultCode(), shadowOf(pinScan).getResultIntent());

        AppLinkToDevActivity link = PhoneWifi.link(next(input, AppLinkToDevActivity.class));
        assertEquals(LinkToDevViewState.SUCCESS, link.stateLiveData.getValue());
        // The success view's install guide opens for the new doorbell, through its network step.
        link.binding.apConfigSuccessBinding.tvInstallGuide.performClick();
        InstallGuideActivity guide = Robolectric.buildActivity(InstallGuideActivity.class,
                next(link, InstallGuideActivity.class)).setup().get();
        assertEquals(bell.id, guide.getIntent().getStringExtra("device_id"));
        guide.findViewById(com.garviza.doorbell.R.id.btn_next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(guide.getSupportFragmentManager().findFragmentByTag("InstallGuideFragment2").isResumed());
        link.binding.apConfigSuccessBinding.tvComplete.performClick();
        DeviceSetNameActivity setName = Robolectric.buildActivity(DeviceSetNameActivity.class,
                next(link, DeviceSetNameActivity.class)).setup().get();
        ((EditText) setName.findViewById(R.id.et_name)).setText("FrontDoor");
        setName.findViewById(R.id.tv_commit).performClick();
        HomeLogin.waitFor(setName::isFinishing);

        // Listed under its name as a doorbell, its card opens the native doorbell page.
        Device added = null;
        for (Device d : new HomeModelImpl().getDeviceList2(true, false).blockingFirst()) if (d.getDeviceId().equals(bell.id)) added = d;
        assertEquals("FrontDoor", added.getAlias());
        assertEquals(ProductType.DOORBELL, added.getProductTypes().get(0));
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, IpcJumpHelper.getIntentByTypeDefault(
                RuntimeEnvironment.getApplication(), ProductType.DOORBELL, added, 0)).setup().get();
        next(router, DoorbellHomeActivity.class);
    }

    /** The scan view reports a code to the callback the scanner page gave it. */
    private static void scan(AppQRLinkActivity page, String code) throws Exception {
        RemoteView view = (RemoteView) field(page.scannerFragment, "remoteView");
        ((RemoteView.OnResultCallback) field(view, "resultCallback")).onResult(new HmsScan[]{new HmsScan(code)});
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
