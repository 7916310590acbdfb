package org.quanolix.all.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.banner.api.UMTCustomBannerAdapter;
import com.lantedex.base.adapter.BaseAdnAdapter;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.common.InnerLoadListener;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTCustomFeedAdapter;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;
import com.lantedex.reward.api.UMTCustomRewardAdapter;
import com.lantedex.reward.common.RewardEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A3: the mediation host (Lantedex/UMT) loads the elrinor bidding adapters by class name for the slot its server
 * configured; the bidding core asks the UU (YoMore) network, whose SDK (a stand-in) loads a blank ad, the host shows
 * it, the user taps it closed, and the adapter reports loaded, shown (reward) and closed to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AllAdaptersTest {
    private final List<String> events = new ArrayList<>();
    private final RewardEventListener host = new RewardEventListener() {
        public void onAdShow(IAdnBridge ad) {
            events.add("shown");
        }

        public void onAdClick(IAdnBridge ad) {
            events.add("clicked");
        }

        public void onAdDismiss(IAdnBridge ad) {
            events.add("closed");
        }

        public void onVideoPlayStart(IAdnBridge ad) {
            events.add("video start");
        }

        public void onVideoPlayComplete(IAdnBridge ad) {
            events.add("video end");
        }

        public void onVideoPlayError(IAdnBridge ad, ErrorBean error) {
            events.add(error.code);
        }

        public void onRewardVerify(IAdnBridge ad) {
            events.add("reward");
        }

        public void onVideoSkip(IAdnBridge ad) {
            events.add("skipped");
        }
    };
    private Activity activity;

    private <T extends BaseAdnAdapter> T load(String name, int renderType) throws Exception {
        T adapter = (T) Class.forName("org.quanolix.all.adapter." + name).getDeclaredConstructor().newInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.loadListener = new InnerLoadListener() {
            public void onAdCacheSuccess(IAdnBridge ad) {
                events.add("loaded");
            }

            public void onNoAdError(IAdnBridge ad, ErrorBean error) {
                events.add(error.msg);
            }

            public void onTimeout() {
                events.add("timeout");
            }
        };
        adapter.devEventListener = host;
        UMTAdnServerConfig server = new UMTAdnServerConfig();
        server.adnAppId = "6006";
        server.adnSlotId = "7007";
        Field render = UMTAdnServerConfig.class.getDeclaredField("renderType");
        render.setAccessible(true);
        render.setInt(server, renderType); // 1: express feed, as the server configured the slot
        adapter.load(activity, new UMTAdConfig.Builder().setWidth(320).setHeight(50).build(), server);
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    /** The blank ad shown over the activity's (empty) content. */
    private View overContent() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void rewardLoadsShowsRewardsAndCloses() throws Exception {
        UMTCustomRewardAdapter adapter = load("reward.AllRewardAdapter", 0);
        assertEquals(AdnReadyStatus.ADN_READY, adapter.isReady());
        adapter.internalShow(activity, host);
        overContent().performClick(); // the user taps the blank ad
        assertEquals(Arrays.asList("loaded", "shown", "reward", "closed"), events);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        UMTCustomInterstitialAdapter adapter = load("interstitial.AllInterstitialAdapter", 0);
        assertEquals(AdnReadyStatus.ADN_READY, adapter.isReady());
        adapter.show(activity);
        overContent().performClick(); // the user taps the blank ad
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }

    @Test
    public void nativeLoadsShowsAndCloses() throws Exception {
        UMTCustomFeedAdapter adapter = load("natives.AllNativeAdapter", 1);
        UMTCustomFeedAdBean ad = adapter.loadedAds.get(0);
        ad.devEventListener = host;
        ad.register(activity, new UMTFeedAdView(activity), new UMTFeedExtraInfo());
        ad.renderView();
        activity.addContentView(ad.getExpressView(), new ViewGroup.LayoutParams(-1, 150));
        ad.getExpressView().performClick();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }

    @Test
    public void bannerLoadsShowsAndCloses() throws Exception {
        UMTCustomBannerAdapter adapter = load("banner.AllBannerAdapter", 0);
        assertEquals(AdnReadyStatus.ADN_READY, adapter.isReady());
        View banner = adapter.getBannerView();
        activity.addContentView(banner, new ViewGroup.LayoutParams(-1, 150));
        banner.performClick();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }
}
