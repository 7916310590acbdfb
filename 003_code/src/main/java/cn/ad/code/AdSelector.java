/*
 * Chooses one ad from buckets of loaded and loading ads and sends every other ad into adQueue with
 * an outcome code. selectBest works in one of two modes. In sequential mode it judges the bucket
 * at currentIndex once that bucket is full, and picks among bidding ads whose own price meets
 * their floor. Otherwise it takes the head of the first non-empty earlier bucket, or falls back to
 * the first loaded ad of the last bucket. A success sets finished, clears every bucket and hands
 * selectedAd to the bid or plain handler; a miss releases the bucket and advances currentIndex,
 * and onRankUpdate feeds adQueue a ranking and re-enqueues ads.
 */
package cn.ad.code;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AdSelector<A extends AdBaseView, C extends AdCallback> extends AdRequestTask<A, C> {

    /**
     * Receives the ads that were not picked; the int passed with them (1, 2, 3, 5 or none) marks
     * which branch put them there.
     */
    public final AdQueue<A> adQueue = new AdQueue<A>();
    /**
     * Winner of selectBest; isSelectable and isSelected compare against it by reference, and retry
     * and onRankUpdate reuse it.
     */
    public A selectedAd;

    public AdSelector(Context context, C event, int loadType) {
        super(context);
        setCallback(event);
        // The load type is passed on as the maximum size.
        setMaxSize(loadType);
    }

    @Override
    public boolean isSelectable(A ad) {
        // True only for the selected instance itself, and only while bidding is off; an equal but
        // distinct ad does not count.
        return !bidding && selectedAd != null && ad == selectedAd;
    }

    @Override
    public void selectBest(int queueCount, int size) {

        // Once a pick has succeeded, every later call returns here.
        if (finished) {
            return;
        }

        final int count = this.count;

        SelectStatus status = SelectStatus.STATUS_WAIT;
        if (isSequential()) {
            if (count == 0) {
                status = SelectStatus.STATUS_EMPTY;
            } else {
                int price;
                int ecpm = -1;
                int priority = -1;

                AdBucket<A> bucket = getQueue(currentIndex);
                // Waits until the current bucket holds count ads, unless inclusive allows a partly
                // filled bucket to be judged; otherwise status stays WAIT and nothing changes.
                if (bucket.ads.size() == count || inclusive) {

                    List<A> loadingList = new ArrayList<A>();
                    List<A> slaveList = new ArrayList<A>();
                    List<A> waitingList = new ArrayList<A>();
                    List<A> pendingList = new ArrayList<A>();

                    for (int i = 0; i < count; i++) {
                        A ad = bucket.getAd(i);
                        if (ad == null) {
                            continue;
                        }
                        if (ad.isLoaded()) {
                            if (ad.isBidding()) {

                                // Price is truncated to int, and ecpm keeps the running maximum
                                // together with its priority. setRanking runs after each bidding
                                // ad, so prices 80.9 then 120.5 give it (80, p1) and then (120,
                                // p2).
                                price = (int) ad.adInfo.price;
                                if (ecpm < price) {
                                    ecpm = price;
                                    priority = ad.getPriority();
                                }
                                adQueue.setRanking(ecpm, priority);

                                boolean slave;
                                double myPrice = ad.adInfo.price;
                                // An ad becomes a candidate when its own non-negative price is at
                                // least getPrice(). 120 against 100 qualifies; 80 against 100 goes
                                // to loadingList and records a loss; a negative price never
                                // qualifies.
                                if (myPrice >= 0 && myPrice >= ad.getPrice()) {
                                    slave = true;
                                } else {
                                    slave = false;
                                }

                                if (slave) {
                                    slaveList.add(ad);
                                } else {
                                    loadingList.add(ad);

                                    double myPrice1 = ad.adInfo.price;
                                    double theirPrice = ad.getPrice();

                                    ad.recordLoss();
                                }
                            } else {
                                // A loaded ad that is not bidding cannot win here, so it is parked
                                // with code 3 and its loss is recorded.
                                pendingList.add(ad);

                                double myPrice = null != ad.adInfo ? ad.adInfo.price : -1;
                                double theirPrice = ad.getPrice();
                                ad.recordLoss();
                            }
                        } else {
                            // Ads still loading are kept in the plain queue with no loss recorded.
                            waitingList.add(ad);

                            double myPrice = ad.adInfo.price;

                        }
                    }

                    adQueue.enqueue(loadingList, 1);
                    adQueue.enqueue(waitingList);
                    adQueue.enqueueSpecial(pendingList, 3);
                    if (slaveList.size() > 0) {
                        // Sorted by natural order and then by AdUtils.sortByPrice, whose order
                        // decides which candidate is taken; the rest go to adQueue with code 2.
                        Collections.sort(slaveList);
                        AdUtils.sortByPrice(slaveList);
                        selectedAd = slaveList.remove(0);

                        adQueue.enqueue(slaveList, 2);
                        status = SelectStatus.STATUS_SUCCESS;
                    } else {
                        // No candidate in this bucket, so the switch below releases it and tries
                        // the next one.
                        status = SelectStatus.STATUS_NEXT;
                    }
                } else {
                    status = SelectStatus.STATUS_WAIT;
                }

            }
        } else {
            try {
                // Scans the buckets before lastIndex, or up to and including it when inclusive is
                // set. With lastIndex 2 that is buckets 0 and 1, or 0 to 2. With lastIndex 0 and
                // inclusive off, nothing is scanned.
                if (inclusive && lastIndex >= 0 || !inclusive && lastIndex > 0) {
                    final int last = inclusive ? (lastIndex + 1) : lastIndex;
                    for (int i = 0; i < last; i++) {
                        List<A> list = getQueue(i).getList();
                        if (list != null && list.size() > 0) {
                            try {
                                // A failed sort is ignored, so the head is then taken in the
                                // list's current order.
                                Collections.sort(list);
                            } catch (Exception ignored) {
                            }
                            selectedAd = list.get(0);
                            status = SelectStatus.STATUS_SUCCESS;
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            // The last bucket is only inspected when no earlier bucket had an ad
            if (status != SelectStatus.STATUS_SUCCESS) {
                status = SelectStatus.STATUS_EMPTY;
                AdBucket<A> bucket = getQueue(lastIndex);

                // Walks the slots in order. An empty slot means the bucket is still filling
                // (WAIT), the first loaded ad wins, and reaching the last slot still unloaded
                // gives NEXT; with count 0 the status stays EMPTY.
                for (int i = 0; i < count; i++) {
                    A ad = bucket.getAd(i);

                    if (ad == null) {
                        status = SelectStatus.STATUS_WAIT;
                        break;
                    } else {
                        if (ad.isLoaded()) {
                            selectedAd = ad;
                            status = SelectStatus.STATUS_SUCCESS;
                            break;
                        } else {
                            if (i == count - 1) {
                                status = SelectStatus.STATUS_NEXT;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Ordinal 1 is a successful pick; ordinals 2 and 3 move on to the next bucket
        switch (status.ordinal()) {
            case 1:
                // Set first, so every later call returns at the top even if clearing or the
                // handler throws.
                finished = true;

                try {
                    if (queueMap != null && queueMap.size() > 0) {
                        // The size argument is overwritten here and only bounds this loop, which
                        // fetches buckets by keys 0 to size-1.
                        size = queueMap.size();
                        for (int i = 0; i < size; i++) {
                            AdBucket<A> queue = queueMap.get(i);
                            if (queue != null) {
                                queue.clear();
                            }
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    // Bidding picks go through handleBidSelected and others through
                    // handleSelected; a throw in either is swallowed and finished stays set.
                    if (bidding) {
                        handleBidSelected(selectedAd);
                    } else {
                        handleSelected(selectedAd);
                    }
                } catch (Exception e) {
                }
                break;
            case 2:
            case 3:
                // Frees the exhausted bucket before currentIndex moves to the next one.
                releaseCurrent();
                currentIndex++;

                getPriority();

                break;
        }
    }

    /**
     * Plain, non-bidding picks are delivered straight to onContentLoaded.
     */
    public void handleSelected(A ad) {
        onContentLoaded(ad);
    }

    @Override
    public void retry() {
        // Only in non-sequential mode, and only with a pick already made, is the pick resent
        // through the bid handler; otherwise nothing happens.
        if (!isSequential() && selectedAd != null && selectedAd instanceof AdBaseView) {
            handleBidSelected(selectedAd);
        }
    }

    /**
     * A null view is ignored. The view gets the current rank and its slot position, and the
     * controller is wired to the view, to this selector as loader and to the shared callback.
     */
    public void bindAd(A adView, AdInfo info, AbstractAdController controller, int index) {
        if (adView != null) {
            adView.rank = getRank();
            adView.position = index;

            AdInfo myConf = info;
            AdInfo conf = adView.adInfo;
            // The view's own AdInfo wins over the one passed in; info is used only when the view
            // has none.
            if (conf != null) {
                myConf = conf;
            }
            controller.content = adView;
            controller.adSlot = myConf;
            controller.loader = this;
            controller.listener = callback;
        }
    }

    @Override
    public void addAd(A ad) {
        // A single ad goes into adQueue through the plain enqueue, with no outcome code.
        final List<A> temp = new ArrayList<A>();
        temp.add(ad);
        adQueue.enqueue(temp);
    }


    @Override
    public void onRankUpdate(int index, AdParam adParam) {
        try {
            // Only sequential mode tracks rankings; other modes ignore updates.
            if (!isSequential()) {
                return;
            }

            int price = -1;
            int priority = -1;
            if (adParam != null) {
                // The score is truncated to int. Priority stays -1 unless the param is a
                // BiddingAdSlot, and a null param gives (-1, -1).
                price = (int) adParam.getScore();
                if (adParam instanceof BiddingAdSlot) {
                    priority = ((BiddingAdSlot) adParam).getPriority();
                }
            }
            // Only index 1 is acted on; any other index is ignored.
            if (index == 1) {
                adQueue.setRanking(price, priority);
                // After a pick, only the winner is re-enqueued, with code 5. Before a pick, each
                // ad in bucket 0 is sorted into adQueue as selectBest would: bidding ads with 5,
                // loaded non-bidding ads with 3, unloaded ones plain.
                if (finished) {
                    if (selectedAd != null) {
                        adQueue.enqueue(selectedAd, 5);
                    }
                } else {
                    if (queueMap != null && queueMap.size() > 0) {
                        AdBucket<A> queue = queueMap.get(0);
                        if (queue != null && queue.ads.size() > 0) {
                            final int size = queue.ads.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    A ad = queue.ads.valueAt(i);
                                    if (ad == null) {
                                        continue;
                                    }
                                    if (ad.isLoaded()) {
                                        if (ad.isBidding()) {
                                            adQueue.enqueue(ad, 5);
                                        } else {
                                            List<A> single = new ArrayList<A>();
                                            single.add(ad);
                                            adQueue.enqueueSpecial(single, 3);
                                        }
                                    } else {
                                        List<A> single = new ArrayList<A>();
                                        single.add(ad);
                                        adQueue.enqueue(single);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isSelected(A ad) {
        // Unlike isSelectable, this ignores bidding and only tests reference identity.
        return selectedAd != null && ad == selectedAd;
    }
}
