package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.a;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A3: the mediation host (AnyThink/Taku) starts a client bid on the elrinor reward, interstitial and native
 * adapters, loaded by class name with the placement's server settings; the bidding core asks the UU (YoMore) network,
 * whose SDK (a stand-in) loads a blank ad, the host shows it, the user taps it closed, and the adapter reports to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AllAdaptersTest {
    private final List<String> events = new ArrayList<>();
    private BaseAd cached;
    private Activity activity;

    /** A host listener that records each call. */
    private <T> T host(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> events.add(m.getName())));
    }

    private ATBaseAdAdapter bid(String name) throws Exception {
        ATBaseAdAdapter adapter = (ATBaseAdAdapter) Class.forName("com.lanlevio.adapter.lemon." + name)
                .getDeclaredConstructor().newInstance();
        adapter.mBiddingListener = new ATBiddingListener() { // as the host sets it before a client bid
            public void onC2SBidResult(ATBiddingResult result) {
                events.add("bid failed");
            }

            public void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd ad) {
                events.add("loaded");
                cached = ad;
            }
        };
        Map<String, Object> server = new HashMap<>();
        server.put("app_id", "6006");
        server.put("slot_id", "7007");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.startBiddingRequest(activity, server, new HashMap<>(), adapter.mBiddingListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7007", adapter.getNetworkPlacementId());
        return adapter;
    }

    @Test
    public void rewardLoadsShowsRewardsAndCloses() throws Exception {
        CustomRewardVideoAdapter adapter = (CustomRewardVideoAdapter) bid("reward.AllRewardAdapter");
        assertTrue(adapter.isAdReady());
        adapter.mImpressionListener = host(CustomRewardedVideoEventListener.class);
        adapter.show(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick(); // the user taps the blank ad
        assertEquals(Arrays.asList("loaded", "onRewardedVideoAdPlayStart", "onReward", "onRewardedVideoAdClosed"), events);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        CustomInterstitialAdapter adapter = (CustomInterstitialAdapter) bid("interstitial.AllInterstitialAdapter");
        assertTrue(adapter.isAdReady());
        adapter.mImpressListener = host(CustomInterstitialEventListener.class);
        adapter.show(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "onInterstitialAdShow", "onInterstitialAdClose"), events);
    }

    /** The host renders the cached native ad into its own view, shown as the activity's content. */
    @Test
    public void nativeLoadsShowsAndCloses() throws Exception {
        bid("natives.AllNativeAdapter");
        ((a) cached).setNativeEventListener(host(a.NativeEventListener.class));
        FrameLayout view = new FrameLayout(activity);
        ((CustomNativeAd) cached).prepare(view, new ATNativePrepareInfo());
        activity.setContentView(view);
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "onAdImpressed", "onAdDislikeButtonClicked"), events);
    }
}
