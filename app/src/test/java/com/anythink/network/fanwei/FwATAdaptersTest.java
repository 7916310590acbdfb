package com.anythink.network.fanwei;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.garviza.app.ui.home.HomeLogin;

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

/**
 * Job A3: the mediation host (AnyThink/Taku) loads the FanWei network's reward, interstitial and banner adapters by
 * class name with the placement's server settings; the network (a stand-in) loads a blank ad for the slot, the host
 * shows it, the user taps it closed, and the adapter reports each step to the host's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FwATAdaptersTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /** A host listener that records each call (with its message, if any). */
    private <T> T host(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            events.add(a != null && a[a.length - 1] instanceof String ? m.getName() + ": " + a[a.length - 1] : m.getName());
            return null;
        }));
    }

    private ATBaseAdAdapter load(String name) throws Exception {
        ATBaseAdAdapter adapter = (ATBaseAdAdapter) Class.forName("com.anythink.network.fanwei." + name)
                .getDeclaredConstructor().newInstance();
        adapter.mLoadListener = host(ATCustomLoadListener.class);
        Map<String, Object> server = new HashMap<>();
        server.put("app_id", "1001");
        server.put("app_key", "key1001");
        server.put("unit_id", "2002");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.loadCustomNetworkAd(activity, server, new HashMap<>());
        // The network starts on a worker thread; its answer comes on the main thread.
        HomeLogin.waitFor(() -> !events.isEmpty());
        return adapter;
    }

    /** The user taps the blank ad shown over the activity's (empty) content. */
    private void tapAd() {
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void rewardLoadsShowsRewardsAndCloses() throws Exception {
        CustomRewardVideoAdapter adapter = (CustomRewardVideoAdapter) load("FwATRewardAdapter");
        assertTrue(adapter.isAdReady());
        adapter.mImpressionListener = host(CustomRewardedVideoEventListener.class);
        adapter.show(activity);
        tapAd();
        assertEquals(Arrays.asList("onAdCacheLoaded", "onRewardedVideoAdPlayStart", "onReward", "onRewardedVideoAdClosed"),
                events);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        CustomInterstitialAdapter adapter = (CustomInterstitialAdapter) load("FwATInterstitialAdapter");
        assertTrue(adapter.isAdReady());
        adapter.mImpressListener = host(CustomInterstitialEventListener.class);
        adapter.show(activity);
        tapAd();
        assertEquals(Arrays.asList("onAdCacheLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdVideoEnd", "onInterstitialAdClose"), events);
    }

    @Test
    public void bannerReportsItIsNotSupported() throws Exception {
        load("FwATBannerAdapter");
        assertEquals(Arrays.asList("onAdLoadError: not support FanWei banner"), events);
    }
}
