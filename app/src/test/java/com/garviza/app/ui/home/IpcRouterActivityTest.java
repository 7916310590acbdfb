package com.garviza.app.ui.home;

import android.content.Intent;

import com.garviza.common.activity.home.IpcHomeActivity;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H9: a camera of the logged-in account opened from its home-list intent (jumpTag 0) reaches the live page. */
@RunWith(RobolectricTestRunner.class)
public class IpcRouterActivityTest {
    @Test
    public void openingACameraStartsItsLivePage() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        try {
            HomeLogin.register(server);
            HomeLogin.loginToHome();
            // The account's camera, and the intent the home list builds for it.
            Device camera = HomeLogin.addDevice("113GF2", "Camera");
            Intent open = IpcJumpHelper.getIntentByTypeDefault(
                    org.robolectric.RuntimeEnvironment.getApplication(), ProductType.ALL, camera, 0);
            assertEquals(IpcRouterActivity.class.getName(), open.getComponent().getClassName());

            IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
            HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
            Intent live = shadowOf(router).getNextStartedActivity();
            assertEquals(IpcHomeActivity.class.getName(), live.getComponent().getClassName());
            assertEquals(camera.getDeviceId(), live.getStringExtra("uuid"));
        } finally {
            server.stop();
        }
    }
}
