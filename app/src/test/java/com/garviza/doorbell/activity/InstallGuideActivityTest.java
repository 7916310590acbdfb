package com.garviza.doorbell.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.doorbell.R;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H8, doorbells: a new doorbell's first opening shows its installation guide; once completed it is not shown again. */
@RunWith(RobolectricTestRunner.class)
public class InstallGuideActivityTest {
    @Test
    public void firstOpenShowsTheGuideOnce() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        // The account's new APZ36 doorbell (product 113GGT).
        Device doorbell = HomeLogin.addDevice("113GGT", "FrontDoor");

        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.DOORBELL, doorbell, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        DoorbellHomeActivity home = Robolectric.buildActivity(DoorbellHomeActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        HomeLogin.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent guideIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(InstallGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(guideIntent.getBooleanExtra("isFirstOpenDoorbell", false));

        InstallGuideActivity guide = Robolectric.buildActivity(InstallGuideActivity.class, guideIntent).setup().get();
        TextView next = guide.findViewById(R.id.btn_next);
        for (int step = 1; step < 4; step++) next.performClick();
        assertEquals(guide.getString(R.string.complete), next.getText().toString());
        next.performClick();
        assertTrue(guide.isFinishing());
        // The flag the doorbell home reads on opening: the guide is done for this doorbell.
        assertFalse(AppPrefsUtil.getBoolean("lunch", DeviceKeyFactory.keyOf(doorbell.getDeviceId()), true));
    }
}
