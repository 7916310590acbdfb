package com.garviza.app.ui.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garviza.app.ui.adddevice.config.LinkToDevViewState;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.HomeModelImpl;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.garviza.app.ui.adddevice.PhoneWifi.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H8, typed pin: the search page's manual add opens the web add page; the product it picks goes to the Wi-Fi page,
 * which (showing the phone's Wi-Fi; no pin yet) asks the code page; there the pin is typed by hand, and the link page
 * hands it with the Wi-Fi to the camera in set-up mode: a wrong pin is refused, the right one adds the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterPinCodeActivityTest {
    @Test
    public void aWrongTypedPinIsRefusedAndTheRightOneAddsTheCamera() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent homeIntent = HomeLogin.loginToHome();
        DeviceStandIn.SetUp camera = DeviceStandIn.setUp("113GF2");
        PhoneWifi.sees(camera);

        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, homeIntent).setup().get();
        home.homeFragment.binding.headLayout.ivAdd.performClick();
        home.homeFragment.addDevicePopup.getContentView().findViewById(R.id.add_dev).performClick();
        AddDeviceBySearchMixActivity search = Robolectric.buildActivity(AddDeviceBySearchMixActivity.class,
                next(home, AddDeviceBySearchMixActivity.class)).setup().get();
        search.binding.addByHandText.performClick();
        AppWebDevAddActivity web = Robolectric.buildActivity(AppWebDevAddActivity.class,
                next(search, AppWebDevAddActivity.class)).setup().get();

        AppLinkToDevActivity refused = linkWithTypedPin(web, "12345678");
        assertEquals(LinkToDevViewState.FAILED, refused.stateLiveData.getValue());
        assertEquals(refused.getString(R.string.pin_code_error), refused.errorMessageLiveData.getValue());

        AppLinkToDevActivity link = linkWithTypedPin(web, camera.pin);
        assertEquals(LinkToDevViewState.SUCCESS, link.stateLiveData.getValue());
        link.binding.apConfigSuccessBinding.tvComplete.performClick();
        DeviceSetNameActivity setName = Robolectric.buildActivity(DeviceSetNameActivity.class,
                next(link, DeviceSetNameActivity.class)).setup().get();
        ((EditText) setName.findViewById(R.id.et_name)).setText("Porch");
        setName.findViewById(R.id.tv_commit).performClick();
        HomeLogin.waitFor(setName::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setName).getResultCode());
        boolean listed = false;
        for (Device d : new HomeModelImpl().getDeviceList2(true, false).blockingFirst()) {
            listed |= d.getDeviceId().equals(camera.id) && "Porch".equals(d.getAlias());
        }
        assertTrue(listed);
    }

    /** The web page picks a camera for the hotspot link through its bridge; the Wi-Fi page asks the code page, where the
     * pin is typed; each page hands its result back to the one that asked, and the link page runs. */
    private static AppLinkToDevActivity linkWithTypedPin(AppWebDevAddActivity web, String typed) {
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
        pin.binding.editTextPinCode.setText(typed);
        pin.binding.tvEnterPinByHand.performClick();

        ShadowActivity pinShadow = shadowOf(pin);
        shadowOf(qr).receiveResult(pinIntent, pinShadow.getResultCode(), pinShadow.getResultIntent());
        shadowOf(input).receiveResult(qrIntent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        Intent link = next(input, AppLinkToDevActivity.class);
        assertEquals(typed, link.getStringExtra("pin_code"));
        assertEquals("113GF2", link.getStringExtra("product_code"));
        assertEquals("HomeNet", link.getStringExtra("ssid"));
        return PhoneWifi.link(link);
    }
}
