package com.garviza.app.ui.settings.manager;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.garviza.common.activity.setting.AccessRecordV2Activity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H18: device management's use records list the account's devices; the camera opens its own-use access records, which list its live view. */
@RunWith(RobolectricTestRunner.class)
public class AppDeviceUseRecordListActivityTest {

    @Test
    public void cameraOpensItsAccessRecords() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        // The live page reports each live view of the camera (the program's own report call).
        Velravik.get().getAccountServiceV5().setDevOperationRecord(camera.getDeviceId(), AROperetionType.LIVE.getValue()).blockingFirst();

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
        // The own-use page lists that live view under its day.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        HomeLogin.waitFor(() -> {
            RecyclerView own = records.findViewById(R.id.rv_access_records);
            return own != null && own.getAdapter() != null && own.getAdapter().getItemCount() == 2;
        });
    }
}
