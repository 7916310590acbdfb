package com.anythink.network.fanwei;

import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.garviza.app.ui.home.HomeLogin;
import com.tk.adsdk.lib.model.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job A3: the mediation host (AnyThink/Taku) loads a network's splash adapter by its class name with the placement's
 * server settings; the network (a stand-in) has no ad, and the adapter reports that through the host's load listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FwATSplashAdapterTest {
    @Test
    public void splashAdapterReportsNoFillToItsHost() throws Exception {
        CustomSplashAdapter adapter = (CustomSplashAdapter) Class.forName("com.anythink.network.fanwei.FwATSplashAdapter")
                .getDeclaredConstructor().newInstance();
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
        serverExtra.put("app_id", "1001");
        serverExtra.put("app_key", "key1001");
        serverExtra.put("unit_id", "2002");
        adapter.loadCustomNetworkAd(RuntimeEnvironment.getApplication(), serverExtra, new HashMap<>());

        // The network starts on a worker thread; its answer comes on the main thread.
        HomeLogin.waitFor(() -> result[0] != null);
        assertEquals(String.valueOf(AdError.NO_FILL), result[0]);
        assertEquals("no fill", result[1]);
        assertEquals("2002", adapter.getNetworkPlacementId());
        assertFalse(adapter.isAdReady());
    }
}
