package com.garviza.app.ui.settings.cloud;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.common.activity.web.NewH5WebBuildActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.RecyclerItemCloudStateBinding;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H17: the cloud service list shows an unpaid camera as not yet opened; its button opens the order page for it,
 * or the new cloud page once the cloud offers one. */
@RunWith(RobolectricTestRunner.class)
public class AppCloudStateListActivityTest {

    @Test
    public void unpaidDeviceOpensOrderPage() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        HomeLogin.addDevice("113GF2", "Camera");

        AppCloudStateListActivity cloud = Robolectric.buildActivity(AppCloudStateListActivity.class).setup().get();
        assertTrue(cloud.getDevices() != null && !cloud.getDevices().isEmpty());
        HomeLogin.waitFor(() -> cloud.cloudAdapter.getItemCount() == cloud.getDevices().size());
        RecyclerView list = cloud.binding.recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerItemCloudStateBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals(cloud.getString(R.string.dev_not_yet_open_cloud), row.deviceName.getText().toString());

        row.rightButton.performClick();
        HomeLogin.waitFor(() -> shadowOf(cloud).peekNextStartedActivity() != null);
        Intent next = shadowOf(cloud).getNextStartedActivity();
        assertEquals(OrderDetailWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cloud.getDevices().get(0).getDeviceId(), next.getStringExtra(OrderDetailWebViewActivity.EXTRA_DEVICE_ID));
        Robolectric.buildActivity(OrderDetailWebViewActivity.class, next).setup();

        // With the new cloud page published (app resource type 7), the same button opens it for the device.
        HomeLogin.post(server, "/stub/resource", "{\"resource_type\":7,\"resource_url\":\"https://pay.example/cloud\"}");
        row.rightButton.performClick();
        HomeLogin.waitFor(() -> shadowOf(cloud).peekNextStartedActivity() != null);
        next = shadowOf(cloud).getNextStartedActivity();
        assertEquals(NewH5WebBuildActivity.class.getName(), next.getComponent().getClassName());
        NewH5WebBuildActivity page = Robolectric.buildActivity(NewH5WebBuildActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> page.url != null);
        assertTrue(page.url.startsWith("https://pay.example/cloud?") && page.url.contains("&dev=" + cloud.getDevices().get(0).getDeviceId()));
    }
}
