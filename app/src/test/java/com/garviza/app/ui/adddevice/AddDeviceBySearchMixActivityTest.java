package com.garviza.app.ui.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
        // A camera in setup mode opens its hotspot.
        DeviceStandIn.SetUp camera = DeviceStandIn.setUp("113GF2");
        PhoneWifi.sees(camera);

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
        assertEquals(camera.pin, linkIntent.getStringExtra("pin_code"));
        assertEquals("113GF2", linkIntent.getStringExtra("product_code"));

        // The link page joins the camera's hotspot, sends it the Wi-Fi and a cloud code; the camera signs on and is added.
        AppLinkToDevActivity link = PhoneWifi.link(linkIntent);
        assertEquals(LinkToDevViewState.SUCCESS, link.stateLiveData.getValue());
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
            listed |= d.getDeviceId().equals(camera.id) && "Garage".equals(d.getAlias());
        }
        assertTrue(listed);
    }
}
