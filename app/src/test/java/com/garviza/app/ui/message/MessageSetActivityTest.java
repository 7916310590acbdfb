package com.garviza.app.ui.message;

import android.content.Intent;
import android.view.View;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.common.view.SwitchableSettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H14: the message centre's settings show the account's push switches from the cloud; one switched off stays off there. */
@RunWith(RobolectricTestRunner.class)
public class MessageSetActivityTest {
    @Test
    public void deviceAlarmPushSwitchIsKeptByTheCloud() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Robolectric.buildActivity(AppHomeActivity.class, HomeLogin.loginToHome()).setup();
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        center.getBinding().titleBar.leftIconView.performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageSetActivity.class.getName(), next.getComponent().getClassName());

        MessageSetActivity set = Robolectric.buildActivity(MessageSetActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> set.binding.llSysMessageSwitch.getVisibility() == View.VISIBLE);
        SwitchableSettingItem device = set.binding.deviceNoticeSwitch;
        assertTrue(device.switchButton.isChecked());
        device.switchButton.performClick();
        HomeLogin.waitFor(() -> device.state == SwitchableSettingItem.State.LOADED);

        MessageSetActivity again = Robolectric.buildActivity(MessageSetActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> again.binding.llSysMessageSwitch.getVisibility() == View.VISIBLE);
        assertFalse(again.binding.deviceNoticeSwitch.switchButton.isChecked());
        assertTrue(again.binding.activityNoticeSwitch.switchButton.isChecked());
    }
}
