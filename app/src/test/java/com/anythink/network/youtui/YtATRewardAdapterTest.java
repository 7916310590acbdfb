package com.anythink.network.youtui;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.seldenix.ssp.ad.api.SAAllianceAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A3: the mediation host (AnyThink/Taku) loads the YouTui network's reward adapter by class name with the
 * placement's server settings; the network's SDK (a stand-in) has no ad, which reaches the host's load listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YtATRewardAdapterTest {
    @Test
    public void rewardAdapterReportsNoFillToItsHost() throws Exception {
        CustomRewardVideoAdapter adapter = (CustomRewardVideoAdapter) Class
                .forName("com.anythink.network.youtui.YtATRewardAdapter").getDeclaredConstructor().newInstance();
        String[] result = new String[2];
        adapter.mLoadListener = new ATCustomLoadListener() {
            @Override
            public void onAdCacheLoaded(BaseAd... ads) {
                result[0] = "loaded";
            }

            @Override
            public void onAdLoadError(String errorCode, String errorMsg) {
                result[0] = errorCode;
                result[1] = errorMsg;
            }
        };
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("app_id", "3003");
        serverExtra.put("unit_id", "4004");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.loadCustomNetworkAd(activity, serverExtra, new HashMap<>());

        // The SDK answers on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(SAAllianceAd.NO_FILL), result[0]);
        assertEquals("no fill", result[1]);
        assertEquals("4004", adapter.getNetworkPlacementId());
        assertFalse(adapter.isAdReady());
    }
}
