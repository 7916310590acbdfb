package com.garviza.ipcdouble.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.garviza.app.beans.SortDeviceSp;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.activity.home.live.BaseLiveFragment;
import com.garviza.common.fragment.home.CtrlFunCardFragment;
import com.garviza.common.fragment.live.MainLiveCommonFragment;
import com.garviza.ipcdouble.fragment.MainLiveDualFragment;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.ipcdouble.view.MultiPlayerView;
import com.garviza.ipcdouble.view.PositionPlayerView;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.HomePopupWindow;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H9: a dual-lens camera added to the account plays its preview on home (Wi-Fi), has its card menu there and opens
 * through the router on the dual live page: both lenses play.
 */
@RunWith(RobolectricTestRunner.class)
public class IpcCommonActivityTest {
    @Test
    public void aDualLensCameraOpensTheDualLivePageAndPlays() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent toHome = HomeLogin.loginToHome();
        // A dual-lens camera (the dual 310, 113GG2: two channels from the cloud, two lenses in its product feature) added.
        Device dual = HomeLogin.addDevice("113GG2", "Dual");
        String id = dual.getDeviceId();
        assertTrue(dual.isDoubleDev());
        // The classic live page (the "new live page" switch of the app's settings off), on Wi-Fi.
        AnalyticsTracker.putBoolean(Velravik.get().getBuilder().getClientId() + "_new_live_page", false);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        List<PlayStatus.VideoStatus> seen = new ArrayList<>();
        PlayStatusManager.getInstance().getPlayStatus(id).listeners.add(new PlayStatusListener() {
            public void onAudioStatusChange(PlayStatus.VoiceStatus v, PlayStatus.TalkStatus t, boolean talk) { }
            public void onVideoPlayTypeChange(VideoPlayType type) { }
            public void onVideoStatusChange(PlayStatus.VideoStatus status) { seen.add(status); }
            public void onRecorderStatusChange(boolean recording) { }
        });

        // Home on Wi-Fi plays the first card's preview, the dual-lens camera's: both lenses, given their surfaces, show frames.
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, toHome).setup().get();
        HomeLogin.waitFor(() -> seen.contains(PlayStatus.VideoStatus.Begin_Playing));
        MultiPlayerView card = home.findViewById(com.garviza.appalcidae.R.id.mutliPlayerView);
        for (PositionPlayerView lens : Arrays.asList(card.binding.player1, card.binding.player2)) {
            lens.binding.scaleTextureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        }
        HomeLogin.waitFor(() -> seen.contains(PlayStatus.VideoStatus.Playing));
        seen.clear();

        // On home, its card's menu lists share, records, settings, size and the lens choice.
        HomeLogin.waitFor(() -> moreOf(home.getWindow().getDecorView(), "Dual") != null);
        moreOf(home.getWindow().getDecorView(), "Dual").performClick();
        HomePopupWindow menu = (HomePopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(5, menu.items.size());
        // Its lens choice shows one lens: the card's players change places through a ConstraintSet.
        menu.getContentView().findViewWithTag(com.garviza.appalcidae.R.mipmap.ic_pop_cam_single).performClick();
        HomeLogin.waitFor(() -> !card.isDualChanging());
        assertEquals(3, SortDeviceSp.getSort(id).getCamType());

        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, dual, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent live = shadowOf(router).getNextStartedActivity();
        assertEquals(IpcCommonActivity.class.getName(), live.getComponent().getClassName());
        IpcCommonActivity page = Robolectric.buildActivity(IpcCommonActivity.class, live).setup().get();
        HomeLogin.waitFor(() -> seen.contains(PlayStatus.VideoStatus.Playing));

        // The page shows both lenses' views; each lens, given its surface as the platform would, shows frames.
        BaseLiveFragment top = (BaseLiveFragment) ((MainLiveCommonFragment) page.getHomeFragment()).getLiveTopFragment();
        assertEquals(View.VISIBLE, top.getPlayerView().getRenderView1().getVisibility());
        assertEquals(View.VISIBLE, top.getPlayerView().getRenderView2().getVisibility());
        top.getPlayerView().getRenderView1().getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        top.getPlayerView().getRenderView2().getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        HomeLogin.waitFor(() -> !top.getBitmapsForChannel(1).isEmpty() && !top.getBitmapsForChannel(2).isEmpty());

    }

    /** On the dual live page, with the second lens picked, the PTZ panel's calibration takes that lens. */
    @Test
    public void calibrationTakesThePickedLens() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device dual = HomeLogin.addDevice("113GG2", "Dual");
        AnalyticsTracker.putBoolean(Velravik.get().getBuilder().getClientId() + "_new_live_page", false);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, dual, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        IpcCommonActivity page = Robolectric.buildActivity(IpcCommonActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        MainLiveDualFragment home = (MainLiveDualFragment) page.getHomeFragment();
        home.refreshChannel(2, "lens 2");
        assertEquals(2, ((CtrlFunCardFragment) home.getCtrlFunCardFragment()).getCalibrationViewModel().getChannel());
    }

    /** A popup of items side by side leaves its shadow the same margin around them as a popup of items in a column. */
    @Test
    public void aSideBySidePopupLeavesItsShadowTheMargin() {
        List<ShadowPopupWindow.PopupItem> items = ShadowPopupWindow.createItems(new int[]{0, 1}, new String[]{"Rename", "Delete"});
        ShadowPopupWindow column = new ShadowPopupWindow(RuntimeEnvironment.getApplication(), items);
        ShadowPopupWindow row = new ShadowPopupWindow(RuntimeEnvironment.getApplication(), items, ShadowPopupWindow.Orientation.HORIZONTAL);
        int margin = column.getWidth() - ScreenUtil.dpToPxContext(RuntimeEnvironment.getApplication(), column.itemWidth);
        assertEquals(margin, row.getWidth() - row.contentWidth);
    }

    /** An edge tip asked for at 1x zoom, where there is no edge to show, leaves the lens's hand control on. */
    @Test
    public void anEdgeTipAtNoZoomLeavesHandControlOn() {
        PositionPlayerView lens = new PositionPlayerView(RuntimeEnvironment.getApplication());
        lens.binding.scaleTextureView.setCanCtrlByHand(true);
        lens.showGuideArrow(1);
        assertTrue(lens.binding.scaleTextureView.isCanCtrlByHand());
    }

    /** The "more" button of the home card named name. */
    private static View moreOf(View v, String name) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View more = moreOf(((ViewGroup) v).getChildAt(i), name);
            if (more != null) return more;
        }
        TextView title = v.findViewById(com.garviza.appalcidae.R.id.tv_device_name);
        return title != null && title.isShown() && name.contentEquals(title.getText()) ? v.findViewById(com.garviza.appalcidae.R.id.img_device_more) : null;
    }
}
