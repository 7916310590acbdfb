/*
 * Process-wide singleton that keeps one EcpmRecord per placement key, with a price, priority,
 * cache time, bid price and last update time. updateRecord creates or reconfigures a record.
 * updatePrice, directly or through updateRecordFromAd, raises the stored eCPM or replaces it once
 * the record's cache time has passed. filterByPrice uses the stored price or bid price to cut the
 * head off a price-ordered list of ad groups. persist writes qualifying records as a JSON array
 * under "snhpk" through CacheUtils. All methods synchronize on the instance.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EcpmCache {
    public static final EcpmCache INSTANCE = new EcpmCache();
    public boolean enabled = false;
    public final ConcurrentHashMap<String, EcpmRecord> records = new ConcurrentHashMap<>();

    public EcpmCache() {
    }

    public synchronized void updateRecord(String key, int priority, long cacheDuration) {
        try {
            if (TextUtils.isEmpty(key)) return;
            EcpmRecord record = this.records.get(key);
            if (null == record) {
                record = new EcpmRecord();
                record.key = key;
                // A new record starts at the lowest int value as its price and the lowest long as
                // its time. Any first nonnegative price from updatePrice beats it, and persist
                // skips the record until then.
                record.ecpm = -2.147483648E9;
                record.requestInterval = Long.MIN_VALUE;
                if (priority >= 0) record.priority = priority;
                if (cacheDuration > 0L) record.cacheTime = cacheDuration;
                this.records.put(key, record);
            } else {
                int oldPriority = record.priority;
                long oldDuration = record.cacheTime;
                // An existing record changes only when both new values are usable and at least one
                // differs. For example, stored priority 2 and duration 60000, updated with 2 and
                // 60000, returns without touching or persisting anything.
                if (priority < 0 || cacheDuration <= 0L || priority == oldPriority && oldDuration == cacheDuration)
                    return;
                record.priority = priority;
                record.cacheTime = cacheDuration;
                if (record.isValid()) this.persist();
            }
        } catch (Exception ignored) {
        }
    }

    public synchronized void updateRecordFromAd(String key, Object ad) {
        try {
            if (null != ad && ad instanceof AdBaseView) {
                AdInfo adInfo = ((AdBaseView) ad).adInfo;
                double ecpm = adInfo.ecpm;
                // When priceType is 2 the recorded price is 0.0 instead of the ad's ecpm; a
                // missing record for the key makes updatePrice do nothing.
                updatePrice(key, 2 == adInfo.priceType ? 0.0D : ecpm);
            }
        } catch (Exception ignored) {
        }
    }

    public final synchronized void updatePrice(String key, double ecpm) {
        if (TextUtils.isEmpty(key) || ecpm < 0.0D) return;
        EcpmRecord record = this.records.get(key);
        if (null == record) return;
        double oldEcpm = record.ecpm;
        // Any accepted call clears bidPrice to -1, which sends filterByPrice back to its
        // priority-based branch.
        record.bidPrice = -1.0D;
        boolean expired = record.isValid() && System.currentTimeMillis() - record.requestInterval > record.cacheTime;
        if (!expired) System.currentTimeMillis();
        // Example: stored 5.0, new 3.0 and not expired is ignored; new 7.0 is stored with a fresh
        // timestamp and persisted. Once expired, even 3.0 replaces 5.0.
        if (ecpm > oldEcpm || expired) {
            record.ecpm = ecpm;
            record.requestInterval = System.currentTimeMillis();
            this.persist();
        }

    }

    public synchronized double getPrice(String key) {
        if (null != this.records && this.records.size() > 0) {
            EcpmRecord record = this.records.get(key);
            if (null != record) {
                return record.ecpm;
            }
        }

        // -1 marks "no record", which findPositionByPrice treats as no floor because it requires a
        // price of at least 0.
        return -1.0D;
    }

    /**
     * Finds the first group whose leading ad is priced at or below the stored price, then steps
     * back by priority. Example: leading ecpms [10, 8, 5, 3], price 6, priority 1 gives match 2
     * and returns 1. With no match among 4 groups, priority 0 returns 3 and priority 2 returns 2.
     * Returns -1 when the price or priority is negative or the list is empty.
     */
    public final synchronized int findPositionByPrice(String key, List<List<AdInfo>> ads, int priority) {
        double priceFloor = this.getPrice(key);
        if (priceFloor >= 0.0D && ads.size() > 0 && priority >= 0) {
            int index = -1;

            for (int i = 0; i < ads.size(); ++i) {
                List<AdInfo> adInfos = ads.get(i);
                if (null != adInfos && adInfos.size() > 0 && null != adInfos.get(0) && adInfos.get(0).ecpm <= priceFloor) {
                    index = i;
                    break;
                }
            }

            return -1 != index ? index - priority : (0 == priority ? ads.size() - 1 : ads.size() - priority);
        } else {
            return -1;
        }
    }

    public synchronized List<List<AdInfo>> filterByPrice(String key, List<List<AdInfo>> ads) {
        try {
            if (null != this.records && this.records.size() > 0) {
                EcpmRecord record = this.records.get(key);
                if (null != record && record.isValid() && record.bidPrice <= 0.0D) {
                    int priority = record.priority;
                    if (!TextUtils.isEmpty(key) && priority >= 0 && ads.size() > 0) {
                        int index = this.findPositionByPrice(key, ads, priority);
                        // Only an index strictly inside the list cuts anything. In the example
                        // above, index 1 drops the group led by 10; an index of 0 or below keeps
                        // the full list.
                        if (index > 0 && index < ads.size()) {
                            List<List<AdInfo>> list = AdUtils.subList(ads, index, ads.size());
                            if (list.size() > 0) return list;
                        }
                    }
                } else if (null != record && record.bidPrice > 0.0D) {
                    // In the bid-price branch, if no group is priced at or below bidPrice, index
                    // stays 0 and the whole list is kept.
                    int index = 0;

                    for (int i = 0; i < ads.size(); ++i) {
                        List<AdInfo> adInfos = ads.get(i);
                        if (null != adInfos && adInfos.size() > 0 && adInfos.get(0).ecpm <= record.bidPrice) {
                            index = i;
                            break;
                        }
                    }

                    List<List<AdInfo>> filtered = AdUtils.subList(ads, index, ads.size());
                    if (filtered.size() > 0) {
                        return filtered;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Falls back to the unfiltered list when there is no record, no cut applies or any
        // exception occurs.
        return ads;
    }

    public final synchronized void persist() {
        try {
            Context context = AdConfig2.context;
            Set<String> keys = this.records.keySet();
            // With no records at all, the stored "snhpk" value is left as it was rather than
            // removed.
            if (keys.size() > 0) {
                JSONArray arr = new JSONArray();
                Iterator<String> iterator = keys.iterator();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    EcpmRecord record = this.records.get(key);
                    // A record is saved only if it is valid with a positive price, or has a
                    // positive bid price.
                    if (null != record && (record.ecpm > 0.0D && record.isValid() || record.bidPrice > 0.0D)) {
                        JSONObject json = record.toJson();
                        if (null != json) {
                            arr.put(json);
                        }
                    }
                }

                if (arr.length() > 0)
                    CacheUtils.putString(context, "snhpk", arr.toString().trim());
                else
                    CacheUtils.remove(context, "snhpk");
            }
        } catch (Exception ignored) {
        }

    }
}
