package com.lanlevio.adapter.lemon;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.garviza.adn.AdnSplashAdapter;
import com.garviza.adn.providers.GarvizaSplashAdapterImpl;
import com.garviza.adn.providers.TakuSplashAdapterImpl;
import com.garviza.adn.providers.UbixSplashAdapterImpl;
import com.garviza.app.platform.response.v5.user.GetSplashAdPltIDResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A1 rules: how the cloud's splash policy picks the ad platform — the first policy entry counts, its intervals
 * are seconds, a blocked package or a too-recent install/background/splash stops or downgrades the ad, and an
 * unknown platform id fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPolicyTest {
    private static final AdnSplashConfig COLD = new AdnSplashConfig(true);
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void resetState() {
        AdNetworkManager.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        AdNetworkManager.INSTANCE.setColdStartPending(true);
        AdNetworkManager.INSTANCE.setSplashClicked(false);
        AdNetworkManager.INSTANCE.setAppInstallTime(0);
        AdNetworkManager.INSTANCE.setLastBackgroundTime(0);
        PrefStore.putDefault("LAST_COLD_START_SHOW_SPLASH_AD", 0L);
        PrefStore.putDefault("ad_3th_switch_off_time", 0L);
    }

    private static GetSplashAdPltIDResponse.Body entry(String id, List<String> blocked, int hot, int cold, int install) {
        return new GetSplashAdPltIDResponse.Body(id, blocked, hot, cold, install, Collections.emptyList());
    }

    private static SplashPolicy policy(String id, long cold, long hot, long install, List<String> blocked) {
        return new SplashPolicy(id, cold, hot, install, blocked);
    }

    private static Object select(SplashPolicy policy) {
        try {
            return ((Single<?>) new SplashAdapterSelector(COLD).apply(policy)).blockingGet();
        } catch (RuntimeException e) {
            return (e.getCause() != null ? e.getCause() : e).getMessage();
        }
    }

    private static String check(SplashPolicy policy) {
        try {
            Object out = ((Single<?>) new SplashPolicyChecker(new Intent(), COLD).apply(policy)).blockingGet();
            return out == policy ? "show" : String.valueOf(out);
        } catch (RuntimeException e) {
            return (e.getCause() != null ? e.getCause() : e).getMessage();
        }
    }

    @Test
    public void firstPolicyEntryCountsWithIntervalsInMillis() {
        SplashPolicy p = SplashPolicyMapper.INSTANCE.apply(new GetSplashAdPltIDResponse(Arrays.asList(
                entry(AdNetworkManager.takuPlatformId, Arrays.asList("com.rival.app"), 30, 60, 86400),
                entry(AdNetworkManager.ubixPlatformId, Collections.emptyList(), 0, 0, 0))));
        assertEquals(AdNetworkManager.takuPlatformId, p.getAdPlatformId());
        assertEquals(60_000L, p.getColdStartInterval());
        assertEquals(30_000L, p.getHotStartInterval());
        assertEquals(86_400_000L, p.getInstallInterval());
        assertEquals(Arrays.asList("com.rival.app"), p.getBlockedPackageList());

        // No entry at all: empty platform, which the selector rejects.
        SplashPolicy none = SplashPolicyMapper.INSTANCE.apply(new GetSplashAdPltIDResponse(Collections.emptyList()));
        assertEquals("", none.getAdPlatformId());
        assertTrue(String.valueOf(select(none)).contains("not support"));
    }

    @Test
    public void platformIdPicksItsAdapterAndUnknownIdFails() {
        AdnProviderRegistry.init(app.HqThirdAdUtilImpl.get());
        assertTrue(select(policy(AdNetworkManager.ubixPlatformId, 0, 0, 0, Collections.emptyList())) instanceof UbixSplashAdapterImpl);
        assertTrue(select(policy(AdNetworkManager.takuPlatformId, 0, 0, 0, Collections.emptyList())) instanceof TakuSplashAdapterImpl);
        assertTrue(select(policy(AdNetworkManager.ownPlatformId, 0, 0, 0, Collections.emptyList())) instanceof GarvizaSplashAdapterImpl);
        assertEquals("AdNetworkManager platform 1234abcd not support by this app",
                select(policy("1234abcd", 0, 0, 0, Collections.emptyList())));

        // Third-party ads switched off within 30 days: the own adapter, whatever the cloud chose.
        PrefStore.putDefault("ad_3th_switch_off_time", System.currentTimeMillis() - 29 * DAY);
        assertTrue(select(policy(AdNetworkManager.takuPlatformId, 0, 0, 0, Collections.emptyList())) instanceof GarvizaSplashAdapterImpl);
        PrefStore.putDefault("ad_3th_switch_off_time", System.currentTimeMillis() - 31 * DAY);
        assertTrue(select(policy(AdNetworkManager.takuPlatformId, 0, 0, 0, Collections.emptyList())) instanceof TakuSplashAdapterImpl);
    }

    @Test
    public void coldStartWindowFallsBackToOwnAdapter() {
        AdnProviderRegistry.init(app.HqThirdAdUtilImpl.get());
        PrefStore.putDefault("LAST_COLD_START_SHOW_SPLASH_AD", System.currentTimeMillis() - 10_000L);
        SplashPolicy p = policy(AdNetworkManager.takuPlatformId, 60_000L, 0, 0, Collections.emptyList());
        assertTrue(select(p) instanceof GarvizaSplashAdapterImpl);
        // Once a splash was shown in this process the cold-start window no longer applies.
        AdNetworkManager.INSTANCE.setColdStartPending(false);
        assertTrue(select(p) instanceof TakuSplashAdapterImpl);
        // Outside the window the cloud's choice stands.
        AdNetworkManager.INSTANCE.setColdStartPending(true);
        PrefStore.putDefault("LAST_COLD_START_SHOW_SPLASH_AD", System.currentTimeMillis() - 70_000L);
        assertTrue(select(p) instanceof TakuSplashAdapterImpl);
    }

    @Test
    public void intervalsAndBlockedPackagesStopTheAd() {
        long now = System.currentTimeMillis();
        List<String> blocked = Arrays.asList("com.rival.app");
        assertEquals("show", check(policy(AdNetworkManager.takuPlatformId, 0, 30_000L, DAY, blocked)));

        AdNetworkManager.INSTANCE.setAppInstallTime(now - 3600_000L);
        assertEquals("AdNetworkManager createSplashAdapter, new install time control",
                check(policy(AdNetworkManager.takuPlatformId, 0, 30_000L, DAY, blocked)));
        AdNetworkManager.INSTANCE.setAppInstallTime(now - 2 * DAY);

        AdNetworkManager.INSTANCE.setLastBackgroundTime(now - 10_000L);
        assertEquals("AdNetworkManager createSplashAdapter, hot start time control",
                check(policy(AdNetworkManager.takuPlatformId, 0, 30_000L, DAY, blocked)));
        AdNetworkManager.INSTANCE.setLastBackgroundTime(now - 40_000L);
        assertEquals("show", check(policy(AdNetworkManager.takuPlatformId, 0, 30_000L, DAY, blocked)));

        // A listed package that is installed (has a launcher entry) blocks the ad.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName rival = new ComponentName("com.rival.app", "com.rival.app.Main");
        pm.addActivityIfNotPresent(rival);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(rival, launcher);
        assertEquals("AdNetworkManager should not show",
                check(policy(AdNetworkManager.takuPlatformId, 0, 30_000L, DAY, blocked)));
        assertEquals("show", check(policy(AdNetworkManager.takuPlatformId, 0, 30_000L, DAY, Collections.emptyList())));

        // A splash click skips exactly the next request.
        AdNetworkManager.INSTANCE.onSplashAdClicked();
        assertEquals("AdNetworkManager createSplashAdapter, isJustClickedAdnAd",
                check(policy(AdNetworkManager.takuPlatformId, 0, 0, 0, Collections.emptyList())));
        assertEquals("show", check(policy(AdNetworkManager.takuPlatformId, 0, 0, 0, Collections.emptyList())));
    }
}
