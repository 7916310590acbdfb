package cn.ad.code;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ranks the ads of a waterfall tier and remembers the best bid and its ad.
 */
public class AdSorter<A, R> {
    public int bestPrice = -1;
    public int bestType = -1;
    public String bestAdId;
    public String bestPackageName;
    public final AdQueue<A> outcomes = new AdQueue<>();

    /**
     * True when price beats the best bid so far, which it then becomes.
     */
    public synchronized boolean updateBest(int price, int type) {
        if (price <= bestPrice) return false;
        bestPrice = price;
        bestType = type;
        return true;
    }

    public void sortFailed(List<A> ads) {
        outcomes.enqueue(ads);
    }

    public void sortLoaded(List<A> ads, int weight) {
        outcomes.enqueue(ads, weight);
    }

    public void sortAd(A ad, int weight) {
        outcomes.enqueue(ad, weight);
    }

    public double score(SortableAd ad) {
        return ad.getScore();
    }

    @SuppressWarnings("unchecked")
    public void sortResults(List<R> results) {
        try {
            List sorted = new ArrayList<>(results);
            Collections.sort(sorted);
            results.clear();
            results.addAll(sorted);
        } catch (Exception ignored) {
        }
    }
}
