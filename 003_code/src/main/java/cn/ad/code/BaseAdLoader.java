/*
 * Loads ads tier by tier and decides which loaded ad entries, and which of their presentation
 * items, are handed to the subclass through onLoaded. loadPage does the selection. In mediation
 * mode it waits until the current tier is filled, or until backfill is allowed. It then splits the
 * entries into bidding, non-bidding and failed groups, lets the sorter track the best price, and
 * orders the chosen entries. Otherwise it takes the first earlier tier that has any ads, or walks
 * the current tier until pageSize items are gathered. The ads and results lists are shared state
 * that hasAd, getPageResults, refreshAds and onEvent also read.
 */
package cn.ad.code;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 所有广告加载类基类
 * @param <A> 广告实体数据泛型
 * @param <C> 广告回调监听泛型
 * @param <R> 广告表现层数据泛型
 */
public abstract class BaseAdLoader<A extends AdData, C extends AdCallback, R> extends AdRequestTask {

    /**
     * 广告数据列表
     */
    public final List<A> ads = new ArrayList<>();

    /**
     * 广告加载类每次返回表现数据结果列表
     */
    public final List<R> results = new ArrayList<>();

    /**
     * 广告候选位数
     */
    public int pageSize = 1;

    /**
     * 封装排序类
     */
    public final AdSorter<A, R> sorter = new AdSorter<A, R>();

    /**
     * 构造方法
     * @param act 上下文
     * @param pageSize 广告候选位数
     * @param callback 广告回调监听
     * @param type 广告类型
     */
    public BaseAdLoader(Context act, int pageSize, C callback, int type) {
        super(act);
        // A pageSize below 1 is ignored, so the field keeps its default of 1; passing 0 or -3
        // leaves pageSize at 1.
        if (pageSize >= 1) {
            this.pageSize = pageSize;
        }
        this.setCallback(callback);
        this.setType(type);
    }

    /**
     * 覆写接口 是否可以接受广告
     * @param ad  广告类
     */
    @Override
    public boolean acceptAd(AdBaseView ad) {
        // After release this always answers false; containsAd below makes the same membership
        // check without looking at released.
        return released ? false : hasAd((A) ad);
    }

    /**
     * 覆写接口 该广告类是否在缓存中
     * @param ad 广告类
     * @return true:包含 false:不包含
     */
    @Override
    public boolean containsAd(AdBaseView ad) {
        return hasAd((A) ad);
    }

    /**
     * 覆写接口 广告因为过期被移除回调
     * @param ad 广告类
     */
    @Override
    public void onAdExpired(AdBaseView ad) {
        A adData = (A) ad;
    }

    /**
     * 清除广告表现数据结果列表并调用父类方法
     */
    @Override
    public synchronized void clearResults() {
        // This class's own results are emptied before the parent's clearing runs, and the method
        // is synchronized.
        if (results != null) {
            results.clear();
        }
        super.clearResults();
    }

    /**
     * Returns a new list holding at most the first pageSize items, so callers can change it
     * without touching results; with pageSize 2, five results give the first two and one result
     * gives just that one.
     */
    public List<R> getPageResults() {
        int pageSize = this.pageSize;
        //根据候选位数得到返回的表现层广告数据结果
        List<R> bufferArray = new ArrayList<R>();
        if (results.size() > pageSize) {
            for (int i = 0; i < pageSize; i++) {
                bufferArray.add(results.get(i));
            }
        } else {
            bufferArray.addAll(results);
        }
        return bufferArray;
    }

    /**
     * 按层级选出可用广告并回调结果
     */
    @Override
    public void loadPage(int delay, int retryNum) {
        // Once a page has been delivered, loaded is true and further calls return at once.
        if (loaded) {
            return;
        }
        int tierCount = tierSize;
        SelectStatus temp_status = null;
        // Both lists are emptied so each attempt starts from nothing; until a status is reached,
        // hasAd sees no entries.
        ads.clear();
        results.clear();
        // The labelled block lets the earlier-tier scan in non-mediation mode jump straight to the
        // status switch with break search.
        search:
        {
            if (isMediation()) {
                //MSDK体系
                if (tierCount == 0) {//如果tier数为0
                    temp_status = SelectStatus.STATUS_EMPTY;
                } else {
                    TierResponse<A> adadResponse = getTier(tierIndex);
                    // With tierCount 3 and only 2 responses in adArray, and backfill not set, the
                    // result is a wait status and nothing is selected this time.
                    if (adadResponse.adArray.size() != tierCount && !backfill) {
                        //没有填充完或者没有补发，则等待
                        temp_status = SelectStatus.STATUS_WAIT;
                    } else {//tier数已经等于填充数，则排序确定出价等级
                        // maxPrice starts at -1, so the first bidding entry whose price is 0 or
                        // more becomes the running best.
                        int maxPrice = -1;
                        List<A> hasBuyerAds = new ArrayList<A>();
                        List<A> noBuyerAds = new ArrayList<A>();
                        List<A> sdkAds = new ArrayList<A>();
                        List<A> notInitOriginAds = new ArrayList<A>();
                        for (int a = 0; a < tierCount; a++) {
                            A tempdata = adadResponse.getAd(a);
                            if (null == tempdata) {
                                continue;
                            }
                            if (tempdata.isLoaded()) {
                                // The price comes from adInfo truncated to an int, or -1 when the
                                // entry has no adInfo.
                                int tempPrice = null != tempdata.adInfo ? (int) tempdata.adInfo.price : -1;
                                int bidPrice = tempdata.getBidPrice();
                                if (tempdata.isBidding()) {
                                    if (maxPrice < tempPrice) {//出价更高则替换maxPrice
                                        maxPrice = tempPrice;
                                        int type = tempdata.getSdkType();
                                        // The entry's id and package are recorded as best only
                                        // when the sorter accepts this price and type as an
                                        // improvement.
                                        if (sorter.updateBest(tempPrice, type)) {
                                            sorter.bestAdId = tempdata.adId;
                                            sorter.bestPackageName = tempdata.packageName;
                                        }
                                    }
                                    //出价不低于底价时，若没有价格低于1的表现层广告则直接选用
                                    if (bidPrice >= (int) tempdata.getFloorPrice()) {
                                        boolean isTp10Ads = true;
                                        List<R> temp_p_ad_datas = tempdata.items;
                                        if (temp_p_ad_datas != null && temp_p_ad_datas.size() > 0) {
                                            // The label lets the item scan stop at the first item
                                            // priced below 1.0; null items and items that are not
                                            // PricedAd do not affect the check.
                                            out:
                                            {
                                                for (R p_ad_data : temp_p_ad_datas) {
                                                    if (null == p_ad_data) {
                                                        continue;
                                                    }
                                                    if (p_ad_data instanceof PricedAd) {
                                                        if (((PricedAd) p_ad_data).getPrice() < 1.0d) {
                                                            isTp10Ads = false;
                                                            break out;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (isTp10Ads) {
                                            notInitOriginAds.add(tempdata);
                                            continue;
                                        }
                                    }
                                    // Bidding entries that were not picked directly are marked
                                    // ready and kept for scoring below.
                                    hasBuyerAds.add(tempdata);
                                    tempdata.markReady();
                                } else {
                                    // Loaded non-bidding entries are marked ready but are never
                                    // selected here; they are only passed to the sorter.
                                    sdkAds.add(tempdata);
                                    tempdata.markReady();
                                }
                            } else {
                                // Entries that have not loaded are collected and handed to
                                // sorter.sortFailed.
                                noBuyerAds.add(tempdata);
                                int ecpm = tempdata.getEcpm();
                                int price = tempdata.getBidPrice();
                            }
                        }
                        sorter.sortFailed(noBuyerAds);
                        sorter.sortLoaded(sdkAds, 3);
                        //筛选排序得分大于0的竞价广告
                        List<A> decrAds;
                        // Only buyer entries that are SortableAd and score above 0 survive; if
                        // scoring throws, every buyer entry is dropped and only the direct picks
                        // remain.
                        try {
                            if (hasBuyerAds.size() > 0) {
                                List<A> scoredAds = new ArrayList<A>();
                                for (A buyerAd : hasBuyerAds) {
                                    if (buyerAd != null && buyerAd instanceof SortableAd
                                            && sorter.score((SortableAd) buyerAd) > 0) {
                                        scoredAds.add(buyerAd);
                                    }
                                }
                                if (scoredAds.size() > 0) {
                                    decrAds = scoredAds;
                                } else {
                                    decrAds = null;
                                }
                            } else {
                                decrAds = null;
                            }
                        } catch (Throwable e) {
                            decrAds = null;
                        }
                        if (null != decrAds && decrAds.size() > 0) {
                            notInitOriginAds.addAll(decrAds);
                        }
                        if (notInitOriginAds.size() > 0) {
                            // Selected entries are put in A's natural order and then arranged;
                            // each entry goes into ads and all its items into results, in that
                            // order.
                            Collections.sort(notInitOriginAds);
                            AdUtils.arrange(notInitOriginAds);
                            for (int a = 0; a < notInitOriginAds.size(); a++) {
                                A tempdata = notInitOriginAds.get(a);
                                ads.add(tempdata);
                                results.addAll(tempdata.items);
                            }
                            // Success needs at least one item; entries that bring no items lead to
                            // the next status, just as selecting nothing does.
                            if (results.size() > 0) {
                                temp_status = SelectStatus.STATUS_SUCCESS;
                            } else {
                                temp_status = SelectStatus.STATUS_NEXT;
                            }
                        } else {
                            temp_status = SelectStatus.STATUS_NEXT;
                        }
                    }
                }
            } else {//非MSDK体系
                try {
                    int a = 0, a0 = 0;
                    // Earlier tiers are scanned when tierIndex is above 0, or when backfill is
                    // set, in which case the current tier is included too. tierIndex 2 without
                    // backfill scans tiers 0 and 1; with backfill it scans 0, 1 and 2; backfill at
                    // tierIndex 0 scans only tier 0.
                    if (tierIndex > 0 || backfill && tierIndex >= 0) {//检查切补量
                        if (!backfill) {//如果不能补发
                            a0 = tierIndex;
                        } else {
                            a0 = tierIndex + 1;//可以补发时包含当前层
                        }
                        for (a = 0; a < a0; a++) {//遍历所有TIER
                            TierResponse<A> adadResponse0;
                            adadResponse0 = getTier(a);//得到该TIER级响应的广告集合
                            List<A> temp_adadResponse0 = adadResponse0.getAds();
                            if (null != temp_adadResponse0 && temp_adadResponse0.size() > 0) {
                                try {
                                    // A failed sort is ignored and the response order is kept.
                                    Collections.sort(temp_adadResponse0);
                                } catch (Exception e) {
                                }
                                // The first scanned tier with any ads wins. Its entries are taken
                                // in order until pageSize items are gathered, and the status is
                                // success even if fewer items were found.
                                results.clear();
                                ads.clear();
                                for (int o = 0; o < temp_adadResponse0.size(); o++) {
                                    A adData = temp_adadResponse0.get(o);
                                    boolean shouldAdd = ads.add(adData);
                                    results.addAll(adData.items);
                                    if (results.size() >= pageSize) {//完成填充
                                        break;
                                    }
                                }
                                int numF = results.size();
                                temp_status = SelectStatus.STATUS_SUCCESS;
                                break search;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Reached when no scanned tier had ads or the scan threw; the status defaults to
                // empty, which is also the result when tierCount is 0.
                TierResponse<A> adResponse = getTier(tierIndex);
                //遍历完仍未确定结果时为空响应
                temp_status = SelectStatus.STATUS_EMPTY;
                // Slots are walked in order. A null slot means the tier is incomplete and gives a
                // wait status. Unloaded slots before the last are skipped. For example, with
                // pageSize 3 and three slots, slot 0 loaded with 2 items, slot 1 unloaded and slot
                // 2 loaded with 1 item give 3 items and success at slot 2.
                for (int i = 0; i < tierCount; i++) {
                    A tempAdData = adResponse.getAd(i);
                    if (null == tempAdData) {
                        temp_status = SelectStatus.STATUS_WAIT;
                        break;
                    }
                    if (tempAdData.isLoaded()) {
                        ads.add(tempAdData);
                        results.addAll(tempAdData.items);
                        int numF = results.size();
                        if (results.size() >= pageSize) {//完成填充
                            temp_status = SelectStatus.STATUS_SUCCESS;
                            break;
                        } else if (i == tierCount - 1) {//最后一个，不能再请求，完成填充
                            temp_status = SelectStatus.STATUS_SUCCESS;
                            break;
                        }
                    } else if (i == tierCount - 1) {//最后一个，不能再请求
                        // An unloaded last slot still succeeds if earlier slots supplied items;
                        // otherwise the next status is chosen.
                        temp_status = results.size() > 0 ? SelectStatus.STATUS_SUCCESS : SelectStatus.STATUS_NEXT;
                        break;
                    }
                }
            }
        }
        switch (temp_status) {
            case STATUS_SUCCESS:
                loaded = true;
                // In mediation mode the collected items are sorted through a raw list, and a
                // failure to compare them is ignored, before the final arrange.
                if (isMediation()) {
                    List finalList = results;
                    try {
                        Collections.sort(finalList);
                    } catch (Exception e) {
                    }
                    AdUtils.arrange(results);
                }
                // onLoaded gets the first selected entry, or null when ads is empty, plus at most
                // pageSize items. An exception from onLoaded is swallowed, so loaded stays true.
                int adSize = (ads != null && ads.size() > 0) ? ads.size() : -1;
                try {
                    onLoaded((adSize == -1 ? null : ads.get(0)), getPageResults());
                } catch (Exception e) {

                }
                break;
            case STATUS_WAIT:
                break;
            case STATUS_NEXT:
            case STATUS_EMPTY:
                // For the next and empty statuses the tier is finished, the retry count goes up,
                // and clearResults empties results and calls the parent's clearing.
                onTierFinished();
                retryCount++;
                clearResults();
                break;
        }
    }

    /**
     * 检查广告过期
     */
    @Override
    public void refreshAds() {
        // Expiry is checked only outside mediation mode and only after a page has been delivered.
        if (isMediation()) {
            return;
        }
        if (!loaded) {
            return;
        }
        // Anything thrown during the check is swallowed, so refreshAds returns normally.
        try {
            int adSize = (ads != null && ads.size() > 0) ? ads.size() : 0;
            if (adSize > 0) {
                for (int i = 0; i < adSize; i++) {
                    A adData = ads.get(i);
                    if (null == adData) {
                        continue;
                    }
                    // Null and unloaded entries are skipped; expireAd is called only for an entry
                    // that is absent from the cache and still held in ads.
                    if (!adData.isLoaded()) {
                        continue;
                    }
                    if (!((AdCacheManager.Holder) null).cache.contains(adData) && hasAd(adData)) {
                        expireAd(adData);
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 回调方法
     */
    public abstract void onLoaded(A adData, List<R> results);

    /**
     * 将表现层结果关联到广告数据上
     * @param adData 广告数据
     * @param results 广告表现层数据结果列表
     */
    public final void attachResults(A adData, List<R> results) {
        // Items are copied into adData.items only when that list is empty, is a different list
        // from results, and adData has an adInfo; null items are skipped.
        if (null != results && results.size() > 0) {
            if (results.size() > 0) {
                List<R> passBackResults = adData.items;
                if (passBackResults != null && passBackResults != results && passBackResults.size() == 0) {
                    if (null != adData.adInfo) {
                        int index = 0;
                        for (int i = 0; i < results.size(); i++) {
                            R p_ad_data = results.get(i);
                            if (null == p_ad_data) {
                                continue;
                            }
                            //可设置索引的表现层广告对象
                            if (p_ad_data instanceof IndexedAd) {
                                //索引从0开始
                                ((IndexedAd) p_ad_data).setIndex(index);
                                // The index counts only IndexedAd items, starting at 0, so the
                                // items [IndexedAd, plain, IndexedAd] get indices 0 and 1.
                                index++;
                            }
                            //添加到广告数据的表现层结果中
                            adData.items.add(p_ad_data);
                        }
                    }
                }
            }
            // Every non-null DaoHolder in results gets a fresh AdDao, whether or not the items
            // were copied above.
            for (R p_ad_data : results) {
                if (null == p_ad_data) {
                    continue;
                }
                if (p_ad_data instanceof DaoHolder) {
                    ((DaoHolder) p_ad_data).setDao(new AdDao());
                }
            }
        }
    }

    /**
     * Membership is by identity, not equals. An empty ads list, or any exception during the scan,
     * gives false.
     */
    public boolean hasAd(A adData) {
        try {
            int size = (ads != null && ads.size() > 0) ? ads.size() : 0;
            if (size > 0) {
                for (A bufferAdData : ads) {
                    if (bufferAdData == adData) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 为广告监听关联广告数据、配置和加载器
     *
     * @param adData          广告数据
     * @param adParams        模块配置信息
     * @param broadcastListen 广告监听
     * @param type            广告位置
     */
    public void prepareAd(A adData, AdInfo adParams, BaseAdListener broadcastListen, int type) {
        // A null adData leaves the listener untouched; otherwise the listener must be non-null.
        if (adData != null) {
            adData.requestId = getRequestId();
            //广告位置
            adData.position = type;
            // The entry's own adInfo is preferred and adParams is the fallback. The chosen info is
            // stored only on the listener, not written back to adData.
            AdInfo info = adData.adInfo;
            if (null == info) {
                info = adParams;
            }
            broadcastListen.ad = adData;
            broadcastListen.adInfo = info;
            broadcastListen.loader = this;
            broadcastListen.extra = extra;
        }
    }

    /**
     * 广告监听回调
     * @param whatEvent 广告回调
     * @param obj 广告回调所传的那个对象
     */
    @Override
    public void onEvent(int whatEvent, AdItem obj) {
        // Events are handled only in mediation mode, and any Throwable is swallowed. The price is
        // truncated to an int, and sdkId stays -1 unless obj is an SdkAdItem.
        try {
            if (!isMediation()) {
                return;
            }
            int tempPrice = -1;
            String adId = null;
            String packageName = null;
            int sdkId = -1;
            if (null != obj) {
                tempPrice = (int) obj.getPrice();
                adId = obj.getAdId();
                packageName = obj.getPackageName();
                if (obj instanceof SdkAdItem) {
                    sdkId = ((SdkAdItem) obj).getSdkType();
                }
            }
            switch (whatEvent) {
                case 1:
                    if (null != obj) {
                        // Event 1 first offers the event's own price and type to the sorter as a
                        // possible new best.
                        if (sorter.updateBest(tempPrice, sdkId)) {
                            sorter.bestAdId = adId;
                            sorter.bestPackageName = packageName;
                        }
                    }
                    //对表现层广告参与排序
                    if (loaded) {
                        if (null != results && results.size() > 0) {
                            sorter.sortResults(results);
                        }
                    } else {
                        // Before a page is loaded, the tier stored under key 0 is walked instead.
                        // Loaded bidding entries whose eCPM beats the running price raise it and
                        // may become best, and each one is passed to sortAd. Loaded non-bidding
                        // entries go to sortLoaded and failed entries to sortFailed, one at a
                        // time.
                        SparseArray<TierResponse<A>> tierArray = tiers;
                        if (tierArray != null && tierArray.size() > 0) {
                            TierResponse<A> tempAdResponse = tierArray.get(0);
                            if (tempAdResponse != null) {
                                SparseArray<A> tempAdResponseArray = tempAdResponse.adArray;
                                if (tempAdResponseArray != null && tempAdResponseArray.size() > 0) {
                                    int size = tempAdResponseArray.size();
                                    if (size > 0) {
                                        for (int a = 0; a < size; a++) {
                                            A curAd = tempAdResponseArray.valueAt(a);
                                            if (null == curAd) {
                                                continue;
                                            }
                                            if (curAd.isLoaded()) {
                                                if (curAd.isBidding()) {
                                                    // The running price starts at the event's price, so
                                                    // only an eCPM above it can replace the best.
                                                    if (tempPrice < curAd.getEcpm()) {
                                                        tempPrice = curAd.getEcpm();
                                                        int type = curAd.getSdkType();
                                                        if (sorter.updateBest(tempPrice, type)) {
                                                            sorter.bestAdId = curAd.adId;
                                                            sorter.bestPackageName = curAd.packageName;
                                                        }
                                                    }
                                                    sorter.sortAd(curAd, 5);
                                                } else {
                                                    List<A> temp_A = new ArrayList<>();
                                                    temp_A.add(curAd);
                                                    sorter.sortLoaded(temp_A, 3);
                                                }
                                            } else {
                                                List<A> temp_A = new ArrayList<A>();
                                                temp_A.add(curAd);
                                                sorter.sortFailed(temp_A);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    if (null != ads) {
                        for (A curAd : ads) {
                            // Event 2 checks the selected entries in order, and each higher eCPM
                            // raises the running price and is offered to the sorter.
                            if (null != curAd && curAd.isLoaded() && tempPrice < curAd.getEcpm()) {
                                tempPrice = curAd.getEcpm();
                                int type = curAd.getSdkType();
                                if (sorter.updateBest(tempPrice, type)) {
                                    sorter.bestAdId = curAd.adId;
                                    sorter.bestPackageName = curAd.packageName;
                                }
                            }
                            List<R> bufferArray = new ArrayList<>();
                            // Only the items beyond the first pageSize are re-sorted; with
                            // pageSize 2 and five results, the items at indices 2 to 4 are passed.
                            for (int a = 0; a < results.size(); a++) {
                                if (a >= pageSize) {
                                    bufferArray.add(results.get(a));
                                }
                            }
                            if (bufferArray.size() > 0) {
                                sorter.sortResults(bufferArray);
                            }
                        }
                    }
                    break;
            }
        } catch (Throwable e) {
        }
    }
}
