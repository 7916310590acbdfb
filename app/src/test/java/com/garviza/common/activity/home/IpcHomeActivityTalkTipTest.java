package com.garviza.common.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.PopupWindow;

import com.garviza.app.ui.account.AppLoginActivity;
import com.garviza.app.ui.account.AppPersonalCenterActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.activity.home.live.BaseLiveFragment;
import com.garviza.common.fragment.live.MainLiveCommonFragment;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs H9 and H6: the live page's talk button shows its first-use tip once for each account, so an account that logs in
 * after another has had it and logged out in the personal centre gets it too.
 */
@RunWith(RobolectricTestRunner.class)
public class IpcHomeActivityTalkTipTest {
    @Test
    public void theNextAccountToLogInGetsTheTalkTipToo() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        String other = "13700137000";
        HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserReg\",\"request_id\":1,\"body\":{\"user_name\":\"" + other + "\",\"user_type\":1}}");
        HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserRegCheck\",\"request_id\":2,\"body\":{\"user_name\":\"" + other + "\",\"user_pass\":\""
                + HomeLogin.PASS + "\",\"verification_code\":\"" + server.lastCode(other) + "\",\"phone_code\":\"86\",\"user_type\":1}}");
        Intent toHome = HomeLogin.loginToHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        PopupWindow tip = tapTalkOnANewCamera();
        assertNotNull(tip);
        tip.dismiss();

        Robolectric.buildActivity(AppHomeActivity.class, toHome).create(); // the home under it (the logout closes it)
        AppPersonalCenterActivity center = Robolectric.buildActivity(AppPersonalCenterActivity.class).setup().get();
        HomeLogin.waitFor(() -> shadowOf(center).getResultCode() == Activity.RESULT_OK);
        center.findViewById(com.garviza.appalcidae.R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        login.binding.inputPhone.setText(other);
        login.binding.inputPwd.setText(HomeLogin.PASS);
        login.binding.cbAgree.setChecked(true);
        login.binding.commit.performClick();
        HomeLogin.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Robolectric.buildActivity(AppHomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        PopupWindow otherTip = tapTalkOnANewCamera();
        assertTrue(otherTip != null && otherTip != tip && otherTip.isShowing());
    }

    /** Adds a camera to the logged-in account, opens its live page as the router does on Wi-Fi, waits for the picture
     * and taps talk: the latest popup. */
    private static PopupWindow tapTalkOnANewCamera() {
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL,
                HomeLogin.addDevice("113GF2", "Camera"), 0);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        IpcHomeActivity live = Robolectric.buildActivity(IpcHomeActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        BaseLiveFragment top = (BaseLiveFragment) ((MainLiveCommonFragment) live.getHomeFragment()).getLiveTopFragment();
        top.getPlayerView().getRenderView1().getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        HomeLogin.waitFor(() -> !top.getBitmapsForChannel(1).isEmpty());
        live.findViewById(com.garviza.common.R.id.btn_talk).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
