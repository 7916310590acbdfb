package cn.ad.code;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads of a bidding round with their outcome weight (1 lost, 2 runner-up, 3 not bidding, 5 late),
 * and the best price and priority seen, for the win/loss notices.
 */
public class AdQueue<A> {
    public final List<A> ads = new ArrayList<>();
    public final List<Integer> weights = new ArrayList<>();
    public int bestPrice = -1;
    public int bestPriority = -1;

    public synchronized void enqueue(A ad, int weight) {
        if (ad != null) {
            ads.add(ad);
            weights.add(weight);
        }
    }

    public void enqueue(List<A> list, int weight) {
        for (A a : list) enqueue(a, weight);
    }

    /**
     * Ads that did not load.
     */
    public void enqueue(List<A> list) {
        enqueue(list, 0);
    }

    public void enqueueSpecial(List<A> list, int weight) {
        enqueue(list, weight);
    }

    public synchronized void setRanking(int price, int priority) {
        bestPrice = price;
        bestPriority = priority;
    }
}
