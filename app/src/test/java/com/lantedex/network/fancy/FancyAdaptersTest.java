package com.lantedex.network.fancy;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A3: the mediation host (Lantedex/UMT) loads the Fancy network's reward, interstitial, feed and banner adapters by
 * the classes its init manager registers, for the slot its server configured; the PTG SDK (a stand-in) loads a blank
 * ad, the host shows it, the user taps it (which closes it), and the adapter reports the events to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FancyAdaptersTest {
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
    private Activity activity;

    /** 2 feed, 3 reward, 4 banner, 5 interstitial: the adapter the init manager registers for the type. */
    private BaseAdnAdapter adapter(int type) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        return (BaseAdnAdapter) new FancyInitManager().initAdapter().get(type).getDeclaredConstructor().newInstance();
    }

    private BaseAdnAdapter load(BaseAdnAdapter adapter) {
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
        server.adnSlotId = "8008";
        adapter.load(activity, new UMTAdConfig.Builder().setWidth(320).setHeight(50).build(), server);
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    /** The user taps the blank ad over the activity's (empty) content. */
    private void tapOverlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        assertEquals(0, content.getChildCount());
    }

    /** The host puts the ad's view on screen; the user taps the blank ad. */
    private void showAndTap(View ad) {
        activity.addContentView(ad, new ViewGroup.LayoutParams(-1, 150));
        ad.performClick();
    }

    @Test
    public void rewardLoadsShowsRewardsAndCloses() throws Exception {
        UMTCustomRewardAdapter adapter = (UMTCustomRewardAdapter) load(adapter(3));
        assertEquals(AdnReadyStatus.ADN_READY, adapter.isReady());
        adapter.internalShow(activity, host);
        tapOverlay();
        assertEquals(Arrays.asList("loaded", "shown", "reward", "closed"), events);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        UMTCustomInterstitialAdapter adapter = (UMTCustomInterstitialAdapter) load(adapter(5));
        assertEquals(AdnReadyStatus.ADN_READY, adapter.isReady());
        adapter.show(activity);
        tapOverlay();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }

    @Test
    public void feedLoadsShowsAndCloses() throws Exception {
        UMTCustomFeedAdapter adapter = (UMTCustomFeedAdapter) load(adapter(2));
        UMTCustomFeedAdBean ad = adapter.loadedAds.get(0);
        ad.devEventListener = host;
        ad.register(activity, new UMTFeedAdView(activity), new UMTFeedExtraInfo());
        ad.renderView();
        showAndTap(ad.getExpressView());
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }

    @Test
    public void bannerLoadsShowsAndCloses() throws Exception {
        UMTCustomBannerAdapter adapter = (UMTCustomBannerAdapter) load(adapter(4));
        assertEquals(AdnReadyStatus.ADN_READY, adapter.isReady());
        showAndTap(adapter.getBannerView());
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }
}
