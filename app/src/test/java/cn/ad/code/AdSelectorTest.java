package cn.ad.code;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Bid ranking in a mediation round, the waterfall pick, and moving on when a group has no ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdSelectorTest {

    private static AdSelector<AdBaseView, AdCallback> selector(boolean mediation, int count) {
        AdSelector<AdBaseView, AdCallback> selector =
                new AdSelector<AdBaseView, AdCallback>(RuntimeEnvironment.getApplication(), null, count) {
                };
        selector.mediation = mediation;
        return selector;
    }

    private static AdBaseView ad(AdSelector<AdBaseView, AdCallback> selector, int slot, double price, int priority,
                                 boolean loaded) {
        AdInfo info = new AdInfo();
        info.price = price;
        info.priority = priority;
        info.bidding = true;
        AdBaseView ad = new AdBaseView<AdCallback>(null, info, null) {
        };
        if (loaded) {
            ad.onLoaded();
        }
        selector.getQueue(0).ads.put(slot, ad);
        return ad;
    }

    @Test
    public void highestBidWinsTheMediationRound() {
        AdSelector<AdBaseView, AdCallback> selector = selector(true, 3);
        ad(selector, 0, 3, 0, true);
        AdBaseView best = ad(selector, 1, 8, 0, true);
        ad(selector, 2, 5, 0, true);
        selector.selectBest(1, 3);
        assertSame(best, selector.selectedAd);
        assertTrue(selector.finished);
    }

    @Test
    public void waterfallBreaksEqualPricesByPriority() {
        AdSelector<AdBaseView, AdCallback> selector = selector(false, 2);
        selector.inclusive = true;
        ad(selector, 0, 4, 1, true);
        AdBaseView first = ad(selector, 1, 4, 7, true);
        selector.selectBest(1, 2);
        assertSame(first, selector.selectedAd);
    }

    @Test
    public void loadedAdWithoutAdInfoDoesNotStopTheMediationRound() {
        AdSelector<AdBaseView, AdCallback> selector = selector(true, 1);
        AdBaseView ad = new AdBaseView<AdCallback>(null, null, null) {
        };
        ad.onLoaded();
        selector.getQueue(0).ads.put(0, ad);
        selector.selectBest(1, 1);
        assertNull(selector.selectedAd);
        assertEquals(1, selector.currentIndex);
    }

    @Test
    public void groupWithoutLoadedAdMovesToTheNext() {
        AdSelector<AdBaseView, AdCallback> selector = selector(false, 1);
        ad(selector, 0, 4, 1, false);
        selector.selectBest(1, 1);
        assertNull(selector.selectedAd);
        assertFalse(selector.finished);
        assertEquals(1, selector.currentIndex);
    }
}
