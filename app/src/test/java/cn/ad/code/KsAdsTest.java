package cn.ad.code;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A3: the piece's Kuaishou reward ad (RewardVideoAd3) starts the SDK with the slot's app id, loads the
 * slot's ad (a blank one from the stand-in), shows it and the user closes it; the app hears loaded, shown, reward and
 * closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KsAdsTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void rewardLoadsShowsRewardsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo info = new AdInfo();
        info.appId = "90010";
        info.slotId = "5005";
        RewardVideoAd3 ad = new RewardVideoAd3(activity, info, new AdListenerImpl(new RewardVideoCallback() {
            public void onAdLoaded(BaseAdController ad) {
                events.add("loaded");
            }

            public void onRewardVideoCached() {
            }

            public void onAdShow() {
                events.add("shown");
            }

            public void onAdClicked() {
            }

            public void onAdClosed() {
                events.add("closed");
            }

            public void onVideoComplete() {
            }

            public void onVideoFailed(int platform, int code, String message) {
                events.add("failed");
            }

            public void onReward() {
                events.add("reward");
            }
        }));
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded"), events);
        ad.showAd(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(0).performClick(); // the blank ad over the (empty) content
        assertEquals(Arrays.asList("loaded", "shown", "reward", "closed"), events);
    }
}
