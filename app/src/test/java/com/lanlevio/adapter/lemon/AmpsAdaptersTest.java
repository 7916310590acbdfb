package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import xyz.adscope.amps.AMPSSDK;
import xyz.adscope.amps.ad.banner.adapter.AMPSBannerAdAdapterListener;
import xyz.adscope.amps.ad.banner.adapter.AMPSBannerAdapter;
import xyz.adscope.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.adscope.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.adscope.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.adscope.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.model.AMPSAdapterModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A3: the AMPS mediation loads the Octopus channel's reward, interstitial and banner adapters by class name for the
 * slot (and channel app id) its server configured; the Octopus SDK (a stand-in) loads a blank ad, the host shows it and
 * the user closes it, and the adapter reports loaded, shown (reward) and closed to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AmpsAdaptersTest {
    private final List<String> events = new ArrayList<>();
    private final Host host = new Host();
    private Activity activity;
    private ViewGroup content;

    private class Host implements AMPSRewardVideoAdAdapterListener, AMPSInterstitialAdAdapterListener, AMPSBannerAdAdapterListener {
        public void onAdLoad() {
            events.add("loaded");
        }

        public void onAdFailed(String code, String msg) {
            events.add(code);
        }

        public void onAdShow() {
            events.add("shown");
        }

        public void onAdShowFailed(String code, String msg) {
            events.add(code);
        }

        public void onAdClicked() {
        }

        public void onAdDismiss() {
            events.add("closed");
        }

        public void onVideoComplete() {
        }

        public void onRewardArrived(boolean verified, Integer amount, Map<String, Object> extra) {
            events.add("reward");
        }

        public void onRewardVideoCached() {
        }
    }

    private Object adapter(String name) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        AMPSSDK.init(activity);
        return Class.forName("com.lanlevio.adapter.lemon." + name).getDeclaredConstructor().newInstance();
    }

    private AMPSAdapterModel slot() {
        AMPSAdapterModel model = new AMPSAdapterModel();
        model.spaceId = "5005";
        model.initConfig = new AMPSInitAdapterConfig("1001");
        return model;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardLoadsShowsRewardsAndCloses() throws Exception {
        AMPSRewardAdapter adapter = (AMPSRewardAdapter) adapter("AmpsRewardAdapter");
        adapter.loadAdWithListener(activity, slot(), host);
        idle();
        adapter.showAd(activity);
        content.getChildAt(0).performClick(); // the blank ad over the (empty) content
        assertEquals(Arrays.asList("loaded", "shown", "reward", "closed"), events);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        AMPSInterstitialAdapter adapter = (AMPSInterstitialAdapter) adapter("InterstitialAdAdapter");
        adapter.loadNetworkAdBase(activity, slot(), host);
        idle();
        adapter.showAd(activity);
        content.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void bannerLoadsShowsAndCloses() throws Exception {
        AMPSBannerAdapter adapter = (AMPSBannerAdapter) adapter("OctopusBannerAdapter");
        adapter.loadWithBaseListener(activity, slot(), host);
        idle();
        adapter.showInContainer(content);
        content.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }
}
