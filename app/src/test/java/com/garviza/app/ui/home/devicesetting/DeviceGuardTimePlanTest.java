package com.garviza.app.ui.home.devicesetting;

import android.app.Activity;
import android.content.Intent;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.R;
import com.garviza.common.activity.setting.HouseGuardTimePlanActivity;
import com.garviza.common.activity.setting.ai.PushMessageSettingActivity;
import com.garviza.common.activity.setting.ai.SettingAIActivity;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.constant.device.ProductType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job H15: the AI page of a camera's settings opens the guard time plan, whose night plan the device keeps, and the push
 * settings, whose switch the cloud keeps. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGuardTimePlanTest {

    public static Intent click(Activity page, androidx.recyclerview.widget.RecyclerView list, int textId) {
        for (int pos = 0; shadowOf(page).peekNextStartedActivity() == null; pos++) {
            list.scrollToPosition(pos);
            list.layout(0, 0, 1080, 1920);
            NormalSettingItem row = list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.item_normal);
            if (row != null && row.getTextId() == textId) row.performClick();
        }
        return shadowOf(page).getNextStartedActivity();
    }

    /** Logged in, the settings of a camera with local mode and a 4G base (113GEH, as its home-list settings open them) open
     * its AI page, once loaded. */
    static SettingAIActivity aiPage() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL,
                HomeLogin.addDevice("113GEH", "Camera"), IpcRouterActivity.ACTION_SETTING);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        AppDeviceSettingMainActivity settings = Robolectric.buildActivity(AppDeviceSettingMainActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        SettingAIActivity ai = Robolectric.buildActivity(SettingAIActivity.class,
                click(settings, settings.recyclerView, R.string.ai_set)).setup().get();
        HomeLogin.waitFor(() -> ai.motionAlarmLevel != null && ai.soundAlarmLevel != null);
        return ai;
    }

    @Test
    public void theNightGuardPlanIsKeptByTheDevice() throws Exception {
        SettingAIActivity ai = aiPage();
        Intent next = click(ai, ai.recyclerView, R.string.guard_time_plan);
        assertEquals(HouseGuardTimePlanActivity.class.getName(), next.getComponent().getClassName());

        HouseGuardTimePlanActivity plan = Robolectric.buildActivity(HouseGuardTimePlanActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> !plan.progressDialog.isShowing());
        // A new camera guards all day until a plan is set.
        assertFalse(ShadowToast.showedToast(plan.getString(R.string.house_guard_plan_get_error)));
        assertEquals(HouseGuardTimePlanActivity.SPAN_ALL_DAY, plan.timeSpanSelector.getSelectedIndex());
        plan.binding.spanNightLl.performClick();
        HomeLogin.waitFor(() -> !plan.progressDialog.isShowing());

        HouseGuardTimePlanActivity again = Robolectric.buildActivity(HouseGuardTimePlanActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> !again.progressDialog.isShowing());
        assertEquals(HouseGuardTimePlanActivity.SPAN_NIGHT, again.timeSpanSelector.getSelectedIndex());
    }

    @Test
    public void pushSettingsLoadAndPushSwitchedOffStaysOff() throws Exception {
        SettingAIActivity ai = aiPage();
        Intent next = click(ai, ai.recyclerView, R.string.msg_push);
        assertEquals(PushMessageSettingActivity.class.getName(), next.getComponent().getClassName());
        PushMessageSettingActivity push = Robolectric.buildActivity(PushMessageSettingActivity.class, next).setup().get();
        // The camera's push: on, no interval set; nothing fails to load.
        SwitchableSettingItem item = push.binding.phonePushItem;
        HomeLogin.waitFor(() -> item.state == SwitchableSettingItem.State.LOADED && item.switchButton.isChecked());
        HomeLogin.waitFor(() -> push.getString(R.string.push_type_tv_tip).contentEquals(push.binding.pushMsgIntervalItem.statusTextView.getText()));
        for (int fail : new int[]{R.string.error_get_push_interval, R.string.setting_push_msg_type_get_fail, R.string.setting_push_msg_plan_get_fail}) {
            assertFalse(ShadowToast.showedToast(push.getString(fail)));
        }

        item.switchButton.performClick();
        HomeLogin.waitFor(() -> item.state == SwitchableSettingItem.State.LOADED && !item.switchButton.isChecked());
        PushMessageSettingActivity again = Robolectric.buildActivity(PushMessageSettingActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> again.binding.phonePushItem.state == SwitchableSettingItem.State.LOADED);
        assertFalse(again.binding.phonePushItem.switchButton.isChecked());
    }
}
