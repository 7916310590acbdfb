package com.lantedex.network.ylh;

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
 * Job A3: the mediation host (Lantedex/UMT) loads the YLH network's banner and feed adapters by class name for the
 * slot its server configured; the YLH SDK (a stand-in) loads a blank ad, the host puts it on screen and the user
 * closes it, and the adapter reports loaded, shown and closed to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YlhAdaptersTest {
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

    private static BaseAdnAdapter adapter(String name) throws Exception {
        return (BaseAdnAdapter) Class.forName("com.lantedex.network.ylh." + name).getDeclaredConstructor().newInstance();
    }

    private BaseAdnAdapter load(BaseAdnAdapter adapter) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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

    /** The host puts the ad's view on screen; the user taps the blank ad in it, which closes it. */
    private void showAndClose(View ad) {
        activity.addContentView(ad, new ViewGroup.LayoutParams(-1, 150));
        ((ViewGroup) ad).getChildAt(0).performClick();
        assertEquals(0, ((ViewGroup) ad).getChildCount());
    }

    @Test
    public void bannerLoadsShowsAndCloses() throws Exception {
        UMTCustomBannerAdapter adapter = (UMTCustomBannerAdapter) load(adapter("YlhBannerAdapter"));
        assertEquals(AdnReadyStatus.ADN_READY, adapter.isReady());
        showAndClose(adapter.getBannerView());
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }

    @Test
    public void feedLoadsShowsAndCloses() throws Exception {
        UMTCustomFeedAdapter adapter = (UMTCustomFeedAdapter) adapter("YlhFeedAdapter");
        adapter.renderType = 1; // express, as the server configured the slot
        load(adapter);
        UMTCustomFeedAdBean ad = adapter.loadedAds.get(0);
        ad.devEventListener = host;
        ad.register(activity, new UMTFeedAdView(activity), new UMTFeedExtraInfo());
        ad.renderView();
        showAndClose(ad.getExpressView());
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }
}
