package com.garviza.app.ui.home.devicesetting;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.R;
import com.garviza.common.activity.home.IpcHomeActivity;
import com.garviza.common.activity.setting.LocalModeActivity;
import com.garviza.common.bean.SettingItem;
import com.garviza.video.activity.netbase.NetBaseModeActivity;
import com.garviza.video.activity.netbase.SettingNetBaseActivity;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiP2pManager;

import java.net.InetAddress;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H13/H15: the settings of a camera with local mode and a 4G base (product 113GEH) open its local mode page, which
 * connects to the camera over Wi-Fi Direct and opens its live view, and its 4G base's net page, whose network mode the
 * base keeps. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLocalModeNetBaseTest {
    private static Device camera;

    /** The phone's Wi-Fi Direct (its own world): a search finds the peers set here; joining one's group makes it the
     * group owner, reached at this machine's address. */
    @Implements(WifiP2pManager.class)
    public static class PhoneP2p extends ShadowWifiP2pManager {
        static final ArrayList<WifiP2pDevice> PEERS = new ArrayList<>();
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel c, WifiP2pManager.ActionListener done) {
            MAIN.post(() -> {
                done.onSuccess();
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
            });
        }

        @Implementation
        protected void requestPeers(WifiP2pManager.Channel c, WifiP2pManager.PeerListListener listener) {
            MAIN.post(() -> listener.onPeersAvailable(new WifiP2pDeviceList(PEERS)));
        }

        @Implementation
        @Override
        protected void connect(WifiP2pManager.Channel c, WifiP2pConfig config, WifiP2pManager.ActionListener done) {
            WifiP2pInfo group = new WifiP2pInfo();
            group.groupFormed = true;
            group.groupOwnerAddress = InetAddress.getLoopbackAddress();
            setConnectionInfo(c, group);
            super.connect(c, config, done);
        }
    }

    /** Logged in, the settings of a new 113GEH camera as its home-list settings open them. */
    private static AppDeviceSettingMainActivity settings() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        camera = HomeLogin.addDevice("113GEH", "Camera");
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL,
                camera, IpcRouterActivity.ACTION_SETTING);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        AppDeviceSettingMainActivity settings = Robolectric.buildActivity(AppDeviceSettingMainActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        // The program's own features of the product, not a stand-in set.
        assertFalse(ShadowToast.showedToast(settings.getString(R.string.product_not_adapter)));
        return settings;
    }

    @Test
    @Config(shadows = PhoneP2p.class)
    public void localModeRowOpensTheOwnersLocalModePageWhichConnectsAndPlays() throws Exception {
        AppDeviceSettingMainActivity settings = settings();
        Intent next = DeviceGuardTimePlanTest.click(settings, settings.recyclerView, R.string.local_mode);
        assertEquals(LocalModeActivity.class.getName(), next.getComponent().getClassName());
        LocalModeActivity local = Robolectric.buildActivity(LocalModeActivity.class, next).setup().get();
        assertEquals(settings.getString(R.string.local_mode), local.binding.titlebar.titleTextview.getText().toString());
        // The phone is on Wi-Fi, may search nearby devices, and finds the camera's Wi-Fi Direct group by its SN.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        WifiP2pDevice peer = new WifiP2pDevice();
        peer.deviceName = "DIRECT-" + camera.getSn();
        peer.deviceAddress = "02:00:00:00:00:01";
        PhoneP2p.PEERS.add(peer);
        // Entering local mode, confirmed: the page searches, connects with the key the cloud gave, and is done.
        local.binding.tvSetLocalMode.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> local.getString(R.string.experience_now).equals(local.binding.tvSetLocalMode.getText().toString()));
        assertEquals(local.getString(R.string.status_opened), local.binding.tvConnStatus.getText().toString());
        // Trying it opens the camera's live view, which plays.
        local.binding.tvSetLocalMode.performClick();
        Intent live = shadowOf(local).getNextStartedActivity();
        assertEquals(IpcHomeActivity.class.getName(), live.getComponent().getClassName());
        Robolectric.buildActivity(IpcHomeActivity.class, live).setup();
        HomeLogin.waitFor(() -> PlayStatusManager.getInstance().getPlayStatus(camera.getDeviceId()).getVideoStatus()
                == PlayStatus.VideoStatus.Playing);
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
