package com.garviza.app.ui.home.devicesetting;

import android.content.Intent;
import android.widget.TextView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity;
import com.garviza.video.plugin.c314.setting.sd_manage.CrossDayPlanView;
import com.garviza.video.plugin.c314.setting.sd_manage.MergedRecordPlan;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.CrossDayPlanPresenter;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H15: the camera's settings open its SD card page, which shows the card's size (32 GB, half free); its record
 * plan presenter saves a plan that may span midnight, in two halves, to the channel asked. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSdCardSettingTest {

    @Test
    public void sdCardPageShowsTheCardsSize() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, camera,
                IpcRouterActivity.ACTION_SETTING);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        AppDeviceSettingMainActivity settings = Robolectric.buildActivity(AppDeviceSettingMainActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();

        for (int pos = 0; shadowOf(settings).peekNextStartedActivity() == null; pos++) {
            settings.recyclerView.scrollToPosition(pos);
            settings.recyclerView.layout(0, 0, 1080, 1920);
            NormalSettingItem row = settings.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.item_normal);
            if (row != null && row.getTextId() == R.string.manage_local_recordings) row.performClick();
        }
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SupportRecModeRecordManagerActivity.class.getName(), next.getComponent().getClassName());

        SupportRecModeRecordManagerActivity sd = Robolectric.buildActivity(SupportRecModeRecordManagerActivity.class, next).setup().get();
        TextView used = sd.findViewById(R.id.used_space_text);
        HomeLogin.waitFor(() -> used.getText().length() > 0);
        assertEquals(String.format(sd.getString(R.string.sd_space_used), 16f, 32f), used.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMergedPlanIsWrittenToTheChannelAsked() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        String id = HomeLogin.addDevice("113GF2", "Camera").getDeviceId();
        RecordPlan plan = new RecordPlan();
        plan.setStatus_open(true);
        plan.setStart_time("22:00:00");
        plan.setEnd_time("06:00:00");
        plan.setWeek(Weekday.everyday());
        boolean[] saved = new boolean[1];
        new CrossDayPlanPresenter(new CrossDayPlanView() {
            public void onGetRecordPlan(MergedRecordPlan p) {
            }

            public void onGetError() {
            }

            public void onSetSuccess() {
                saved[0] = true;
            }

            public void onSetError() {
            }
        }).setMergedPlan(new MergedRecordPlan(plan, null), id, 2);
        HomeLogin.waitFor(() -> saved[0]);

        // The device keeps the fields of the last Set request it was sent.
        Field devices = DeviceStandIn.class.getDeclaredField("DEVICES");
        devices.setAccessible(true);
        assertEquals(2, ((Map<String, Map<String, Object>>) devices.get(null)).get(id).get("ch_no"));
    }
}
