package com.lantedex.network.meishu;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.common.InnerLoadListener;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.reward.api.UMTCustomRewardAdapter;
import com.lantedex.reward.common.RewardEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A3: the mediation host (Lantedex/UMT) loads the MeiShu reward adapter by class name for the slot its server
 * configured; the MeiShu SDK (a stand-in) loads a blank ad, the host shows it, the user taps it closed, and the adapter
 * reports loaded, shown, reward and closed to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeiShuRewardAdapterTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void rewardLoadsShowsRewardsAndCloses() throws Exception {
        RewardEventListener host = new RewardEventListener() {
            public void onAdShow(IAdnBridge ad) {
                events.add("shown");
            }

            public void onAdClick(IAdnBridge ad) {
                events.add("clicked");
            }

            public void onAdDismiss(IAdnBridge ad) {
                events.add("closed");
            }

            public void onRewardVerify(IAdnBridge ad) {
                events.add("reward");
            }

            public void onVideoPlayStart(IAdnBridge ad) {
            }

            public void onVideoPlayComplete(IAdnBridge ad) {
            }

            public void onVideoPlayError(IAdnBridge ad, ErrorBean error) {
                events.add(error.code);
            }

            public void onVideoSkip(IAdnBridge ad) {
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UMTCustomRewardAdapter adapter = (UMTCustomRewardAdapter) Class.forName("com.lantedex.network.meishu.MeiShuRewardAdapter")
                .getDeclaredConstructor().newInstance();
        adapter.loadListener = new InnerLoadListener() {
            public void onAdCacheSuccess(IAdnBridge ad) {
                events.add("loaded");
            }

            public void onNoAdError(IAdnBridge ad, ErrorBean error) {
                events.add(error.code);
            }

            public void onTimeout() {
                events.add("timeout");
            }
        };
        adapter.devEventListener = host;
        UMTAdnServerConfig server = new UMTAdnServerConfig();
        server.adnSlotId = "9009";
        adapter.load(activity, new UMTAdConfig.Builder().build(), server);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdnReadyStatus.ADN_READY, adapter.isReady());
        adapter.internalShow(activity, host);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(0).performClick(); // the blank ad over the (empty) content
        assertEquals(0, content.getChildCount());
        assertEquals(Arrays.asList("loaded", "shown", "reward", "closed"), events);
    }
}
