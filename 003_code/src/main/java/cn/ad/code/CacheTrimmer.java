/*
 * Moves matching ad entries from a pending list into a sorted list and drops each moved one from
 * one of two registries. add collects AdBaseView instances of adClass whose adInfo.key equals tag.
 * trim sorts pendingItems by their natural order and appends them to sortedItems one at a time.
 * Depending on cacheType, it removes each entry from AdCache's per-tag view list (1) or from
 * AdSdkManager's adInfos map (2). It stops once the running total of entry items reaches maxCount.
 */
package cn.ad.code;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class CacheTrimmer implements Trimmable {
    public final int maxCount;
    public final String tag;
    public final Class adClass;
    public final List pendingItems;
    public final List sortedItems;
    public final int cacheType;

    public CacheTrimmer(Class adClass, String tag, List pendingItems, List sortedItems, int cacheType, int maxCount) {
        this.adClass = adClass;
        this.tag = tag;
        this.pendingItems = pendingItems;
        this.sortedItems = sortedItems;
        this.cacheType = cacheType;
        this.maxCount = maxCount;
    }

    public void trim() {
        int size = pendingItems.size();
        if (size > 0) {
            // The elements must be Comparable, or the sort throws ClassCastException.
            Collections.sort(pendingItems);
            AdData desc = null;
            int counter = 0;
            int adCount = 0;
            for (int i = 0; i < size; i++) {
                desc = (AdData) pendingItems.get(i);
                adCount = ((AdData) pendingItems.get(i)).items.size();
                counter += adCount;
                sortedItems.add(desc);
                // For any cacheType other than 1 or 2, entries are only copied to sortedItems.
                switch (cacheType) {
                    case 1: {
                        AdCache cache = AdCache.instance;
                        String tag = this.tag;
                        // Locks the shared AdCache instance while reading and changing its per-tag
                        // list.
                        synchronized (cache) {
                            if (!TextUtils.isEmpty(tag) && desc != null) {
                                List<AdBaseView> list = cache.viewsByTag.get(tag);
                                if (list != null && list.contains(desc)) {
                                    list.remove(desc);
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        AdSdkManager manager = AdSdkManager.Holder.instance;
                        AdInfo adInfo = desc.adInfo;
                        // Locks the manager while it derives the map key with keyOf and removes
                        // that entry.
                        synchronized (manager) {
                            if (adInfo != null) {
                                String key = manager.keyOf(adInfo);
                                manager.adInfos.remove(key);
                            }
                        }
                        break;
                    }
                }
                // stop once enough ads have been moved
                if (counter >= maxCount) {
                    break;
                }
            }
            // Entries that were not reached before the break are discarded along with the rest.
            pendingItems.clear();
        }
    }

    public void add(AdBaseView ba) {
        if (ba.adInfo != null) {
            // When adClass is null nothing is collected. Matching views are cast to AdData, so
            // they must also be AdData.
            if (adClass != null && adClass.isAssignableFrom(ba.getClass())) {
                String key = ba.adInfo.key;
                if (TextUtils.equals(tag, key)) {
                    pendingItems.add((AdData) ba);
                }
            }
        }
    }
}
