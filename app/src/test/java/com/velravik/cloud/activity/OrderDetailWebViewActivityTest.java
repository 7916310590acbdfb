package com.velravik.cloud.activity;

import android.app.Activity;
import android.content.Intent;

import com.belvilix.DoorbellPlugin;
import com.belvilix.util.ClassCodeUtil;
import com.garviza.app.ui.home.HomeLogin;
import com.lanlevio.adapter.lemon.PayWebServerCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D12: the doorbell plugin's "open cloud storage" entry opens the cloud order page; it asks the cloud whether
 * automatic payment is offered, then (no) which pay web server holds the order page for this doorbell.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailWebViewActivityTest {
    @Test
    public void orderPageFindsItsPayServer() throws Exception {
        Device doorbell = DoorbellPlugin.loginAndFindDoorbell();
        DoorbellPlugin.enter(doorbell);

        // As the plugin's message screens call it (MsgPicActivity "open cloud").
        Activity plugin = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailWebViewActivity.startActivityForAddService(plugin, doorbell.getDeviceId(),
                DeviceHelper.getServiceType(doorbell.getProductTypes().get(0)), doorbell.getAlias(),
                ClassCodeUtil.convertClassCode(doorbell.getDeviceType()), false, 0);
        Intent open = shadowOf(plugin).getNextStartedActivity();
        assertEquals(OrderDetailWebViewActivity.class.getName(), open.getComponent().getClassName());

        Robolectric.buildActivity(OrderDetailWebViewActivity.class, open).setup();
        HomeLogin.waitFor(() -> UserCache.getCache().hasSetAutoPay());
        assertEquals(false, UserCache.getCache().isAutoPay());

        // Without automatic payment the page asks for its pay web server (on this and every later visit).
        Robolectric.buildActivity(OrderDetailWebViewActivity.class, open).setup();
        HomeLogin.waitFor(() -> PayWebServerCache.getInstance().getFlag(doorbell.getDeviceId()));
        assertEquals("/cloud/order", PayWebServerCache.getInstance().getServerPath(doorbell.getDeviceId()));
    }
}
