package com.velrilio.octopus;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A3: the WindMill mediation's custom native adapter loads the Octopus native ad for the slot its server
 * configured; the Octopus SDK (a stand-in) loads a blank express ad, the host shows its view and the user closes it,
 * and the ad reports loaded, shown and closed to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OctopusNativeAdapterTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void nativeLoadsShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WMCustomNativeAdapter host = new WMCustomNativeAdapter(activity, 26) {
            public void callNativeAdShow(WMNativeAdData adData) {
                events.add("shown");
            }
        };
        OctopusNativeAdapterBase adapter = new OctopusNativeAdapter(activity, host, new OctopusNativeAdapterBase.NativeAdLoadListener2() {
            public void onNativeAdLoadSuccess(List<WMNativeAdData> ads, Object price) {
                events.add("loaded");
            }

            public void onNativeAdFailToLoad(WMAdapterError error) {
                events.add(error.toString());
            }
        });
        adapter.loadAd("5005", new HashMap<>(), new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        WMNativeAdData ad = adapter.getAdList().get(0);
        ad.setInteractionListener(null); // the app gave the host no listener of its own
        ad.setDislikeInteractionCallback(activity, (position, value, enforce) -> events.add("closed"));
        activity.addContentView(ad.getExpressAdView(), new ViewGroup.LayoutParams(-1, 150));
        ad.getExpressAdView().performClick();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }
}
