package cn.ad.code;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Config of one ad slot on one network, as the server sends it: the ids to load with, the
 * price rules and the display options.
 */
public class AdInfo {
    /**
     * Report kind of a crash report.
     */
    public static final int REPORT_TYPE = 3;

    public String key;
    public String slotId;
    public String posId;
    public String placementId;
    public String appId;
    public String appKey;
    public int platform;
    public int adType;
    public int priority;
    public boolean bidding;
    public int priceType;
    public double price;
    public double ecpm;
    public double defaultEcpm;
    public double floorPrice;
    public long timeoutMs = 5000;
    public long loadCost;
    public boolean muted;
    public int orientation;
    public String mediaExtra;
    public String userId;
    public String extraInfo;
    public String requestId = UUID.randomUUID().toString();

    public String getAdId() {
        return !TextUtils.isEmpty(posId) ? posId : slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isBiddingEnabled() {
        return bidding;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * The slot as sent with the config request.
     */
    public JSONObject toInfo() {
        JSONObject o = new JSONObject();
        try {
            o.put("slotId", slotId);
            o.put("posId", posId);
            o.put("platform", platform);
            o.put("adType", adType);
        } catch (Exception ignored) {
        }
        return o;
    }
}
