/*
 * Reports auction wins and losses back to a Baidu ad object through reflection. It first tries the
 * single-String biddingSuccess or biddingFail method. If that method is missing or throws, it
 * falls back to the map-plus-BiddingListener form. The FromMap variants read their values and an
 * eventTime out of a report map and skip reporting when any value is absent. initialized and
 * sdkType are process-wide state written by BaiduAdAdapter's init.
 */
package cn.ad.code;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BiddingReporter {

    /**
     * Set once the Baidu SDK init has finished, so that init is not repeated.
     */
    public static boolean initialized = false;
    /**
     * Holds -1 until BaiduAdAdapter's init assigns it from the supported ad types.
     */
    public static int sdkType = -1;

    public static void reportBidSuccess(Object ad, int price, long time) {
        boolean success = false;
        try {
            // The String form receives the price as decimal text, so 150 becomes "150".
            Method method = ad.getClass().getMethod("biddingSuccess", String.class);
            if (method != null) {
                method.invoke(ad, String.valueOf(price));
                success = true;
            }
        } catch (Throwable t) {
        }
        // The fallback runs only if the String method is absent or its call threw.
        if (!success) {
            try {
                Method method = ad.getClass().getMethod("biddingSuccess", LinkedHashMap.class, BiddingListener.class);
                if (method != null) {
                    LinkedHashMap<String, Object> bidInfo = new LinkedHashMap<>();
                    bidInfo.put("", price);
                    // time is in milliseconds and is sent in whole seconds; for example, 5500
                    // becomes 5.
                    bidInfo.put("ad_time", time/1000);
                    bidInfo.put("", 3);
                    // The signature requires a result callback, and its outcome is ignored.
                    BiddingListener listener = new BiddingListener() {
                        @Override
                        public void onBiddingResult(boolean result, String message, HashMap<String, Object> hashMap) {
                        }
                    };
                    method.invoke(ad, bidInfo, listener);
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void reportBidSuccessFromMap(Object ad, Map<String, Object> reportInfo) {
        try {
            // A value of the wrong type throws ClassCastException, which is caught below, so
            // nothing is reported.
            Integer otherPrice = (Integer) reportInfo.get("");
            if (otherPrice != null) {
                Integer price = (Integer) reportInfo.get("");
                if (price != null) {
                    Long t = (Long) reportInfo.get("eventTime");
                    if (t != null) {
                        reportBidSuccess(ad, price, t );
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    public static void reportBidFail(Object ad, int price, int error, int bid, long time) {
        boolean success = false;
        try {
            Method method = ad.getClass().getMethod("biddingFail", String.class);
            if (method != null) {
                String reason = "|100|返回超时或没有广告|";
                // Error 1 sends the lost-auction text; every other error keeps the default timeout
                // or no-ad text.
                switch (error) {
                    case 1:
                        reason = "|202|竞价失败|表示公开竞价情况下输给了其他参竞方|";
                        break;
                }
                method.invoke(ad, reason);

                success = true;
            }
        } catch (Throwable t) {
        }
        if (!success) {
            try {
                Method method = ad.getClass().getMethod("biddingFail", LinkedHashMap.class, BiddingListener.class);
                if (method != null) {
                    LinkedHashMap<String, Object> bidInfo = new LinkedHashMap<>();
                    bidInfo.put("", price);
                    bidInfo.put("ad_time", time/1000);
                    bidInfo.put("", 3);
                    // Error codes 1, 2 and 3 map to reason codes 203, 100 and 301; anything else
                    // sends 900.
                    String reason = "900";
                    switch (error) {
                        case 1:
                            reason = "203";
                            break;
                        case 2:
                            reason = "100";
                            break;
                        case 3:
                            reason = "301";
                            break;
                    }
                    bidInfo.put("reason", reason);

                    // A bid value of 2 becomes platform 2, 10 becomes 3, and every other value
                    // becomes 10.
                    int platform = 10;
                    switch (bid) {
                        case 2:
                            platform = 2;
                            break;
                        case 10:
                            platform = 3;
                            break;
                    }
                    bidInfo.put("", platform);

                    BiddingListener listener = new BiddingListener() {
                        @Override
                        public void onBiddingResult(boolean result, String message, HashMap<String, Object> hashMap) {
                        }
                    };
                    method.invoke(ad, bidInfo, listener);
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void reportBidFailFromMap(Object ad, Map<String, Object> reportInfo) {
       // A null ad returns early, while a null map throws inside the try and is swallowed.
       if (ad == null) {
           return;
       }
        try {
            Integer price = (Integer) reportInfo.get("");
            if (price != null) {
                Integer errorType = (Integer) reportInfo.get("");
                if (errorType != null) {
                    Integer platform = (Integer) reportInfo.get("");
                    if (platform != null) {
                        Long t = (Long) reportInfo.get("eventTime");
                        if (t != null) {
                            reportBidFail(ad, price, errorType, platform, t);
                        }
                    }
                }
            }
        } catch (Throwable t) {
        }
    }
}
