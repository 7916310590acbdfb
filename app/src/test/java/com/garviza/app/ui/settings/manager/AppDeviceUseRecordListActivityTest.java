package com.garviza.app.ui.settings.manager;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.garviza.common.activity.setting.AccessRecordV2Activity;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H18: device management's use records list the account's devices; the camera opens its own-use access records. */
@RunWith(RobolectricTestRunner.class)
public class AppDeviceUseRecordListActivityTest {

    @Test
    public void cameraOpensItsAccessRecords() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");

        AppDeviceManagerActivity manager = Robolectric.buildActivity(AppDeviceManagerActivity.class).setup().get();
        manager.findViewById(R.id.layout_use_record).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(AppDeviceUseRecordListActivity.class.getName(), next.getComponent().getClassName());

        AppDeviceUseRecordListActivity list = Robolectric.buildActivity(AppDeviceUseRecordListActivity.class, next).setup().get();
        assertEquals(1, list.deviceAdapter.getItemCount());
        HomeLogin.waitFor(() -> list.binding.recyclerView.getChildCount() == 1);
        list.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(AccessRecordV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(camera.getDeviceId(), next.getStringExtra("device_id"));

        // No one else used the camera: only the own-use page, without tabs.
        AccessRecordV2Activity records = Robolectric.buildActivity(AccessRecordV2Activity.class, next).setup().get();
        ViewPager2 pages = records.findViewById(R.id.view_pager);
        HomeLogin.waitFor(() -> pages.getAdapter() != null);
        assertEquals(1, pages.getAdapter().getItemCount());
        assertEquals(View.GONE, records.findViewById(R.id.tab_layout).getVisibility());
    }
}
