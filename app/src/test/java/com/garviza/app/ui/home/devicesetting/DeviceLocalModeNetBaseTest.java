package com.garviza.app.ui.home.devicesetting;

import android.content.Intent;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.R;
import com.garviza.common.activity.setting.LocalModeActivity;
import com.garviza.common.bean.SettingItem;
import com.garviza.video.activity.netbase.NetBaseModeActivity;
import com.garviza.video.activity.netbase.SettingNetBaseActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H13/H15: the settings of a camera with local mode and a 4G base (product 113GEH) open its local mode page and
 * its 4G base's net page, whose network mode the base keeps. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLocalModeNetBaseTest {

    /** Logged in, the settings of a new 113GEH camera as its home-list settings open them. */
    private static AppDeviceSettingMainActivity settings() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL,
                HomeLogin.addDevice("113GEH", "Camera"), IpcRouterActivity.ACTION_SETTING);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        AppDeviceSettingMainActivity settings = Robolectric.buildActivity(AppDeviceSettingMainActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        // The program's own features of the product, not a stand-in set.
        assertFalse(ShadowToast.showedToast(settings.getString(R.string.product_not_adapter)));
        return settings;
    }

    @Test
    public void localModeRowOpensTheOwnersLocalModePage() throws Exception {
        AppDeviceSettingMainActivity settings = settings();
        Intent next = DeviceGuardTimePlanTest.click(settings, settings.recyclerView, R.string.local_mode);
        assertEquals(LocalModeActivity.class.getName(), next.getComponent().getClassName());
        LocalModeActivity local = Robolectric.buildActivity(LocalModeActivity.class, next).setup().get();
        assertEquals(settings.getString(R.string.local_mode), local.binding.titlebar.titleTextview.getText().toString());
        // The owner's page takes the tap that enters local mode.
        assertTrue(local.binding.tvSetLocalMode.hasOnClickListeners());
    }

    @Test
    public void netBaseRowOpensTheBasesNetPage() throws Exception {
        AppDeviceSettingMainActivity settings = settings();
        // The row asks the device for its base's status first, then opens the page for a connected base.
        int index = settings.settingItems.indexOf(settings.base4gItem), pos = index;
        // Its adapter position: after the section headers before it.
        while (settings.adapter.getIndexForPosition(pos) < index || settings.adapter.getIndexForPosition(pos + 1) == index) pos++;
        settings.recyclerView.scrollToPosition(pos);
        settings.recyclerView.layout(0, 0, 1080, 1920);
        NormalSettingItem row = settings.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.item_normal);
        assertEquals(R.string.setting_4g_base_title, row.getTextId());
        row.performClick();
        HomeLogin.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingNetBaseActivity.class.getName(), next.getComponent().getClassName());
        SettingNetBaseActivity net = Robolectric.buildActivity(SettingNetBaseActivity.class, next).setup().get();
        // Its network row shows the base's mode: Wi-Fi first, 4G when Wi-Fi is lost.
        SettingItem mode = net.settingItems.stream().filter(i -> i.getItemText() == R.string.setting_network_change).findFirst().get();
        HomeLogin.waitFor(() -> settings.getString(R.string.traffic_auto_switch).equals(mode.getStatusText()));

        // The row opens the mode page; "only 4G" chosen there is the mode the page shows when opened again.
        NetBaseModeActivity choose = Robolectric.buildActivity(NetBaseModeActivity.class,
                DeviceGuardTimePlanTest.click(net, net.recyclerView, R.string.setting_network_change)).setup().get();
        HomeLogin.waitFor(() -> choose.getSelectedOptionIndex() == 0);
        choose.getCheckboxes().get(1).performClick();
        HomeLogin.waitFor(() -> choose.getSelectedOptionIndex() == 1);
        SettingNetBaseActivity again = Robolectric.buildActivity(SettingNetBaseActivity.class, next).setup().get();
        SettingItem modeAgain = again.settingItems.stream().filter(i -> i.getItemText() == R.string.setting_network_change).findFirst().get();
        HomeLogin.waitFor(() -> settings.getString(R.string.traffic_only_4g).equals(modeAgain.getStatusText()));
    }
}
