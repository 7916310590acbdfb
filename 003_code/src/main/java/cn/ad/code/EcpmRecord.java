package cn.ad.code;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * eCPM (effective Cost Per Mille) information entity class
 *
 * Stores an ad identifier with either full price information or a bid price.
 */
public class EcpmRecord {

    public String key;        // Ad identifier
    public double ecpm;       // Effective cost per mille
    public int priority;      // Priority
    public long requestInterval; // Request interval
    public long cacheTime;    // Cache duration
    public double bidPrice = -1; // Bid price, -1 indicates invalid value

    /**
     * Parse EcpmRecord object from JSON
     *
     * Falls back to the bid price form when the full price form is absent or invalid.
     *
     * @param jsonObject Input JSON object
     * @return Parsed EcpmRecord instance or null if parsing fails
     */
    public static EcpmRecord parse(JSONObject jsonObject) {
        double bidPrice;
        String key = null;
        try {
            key = jsonObject.getString("");
            if (jsonObject.has("")) {
                double ecpm = jsonObject.getDouble("");
                int priority = jsonObject.getInt("");
                long requestInterval = jsonObject.getLong("");
                long cacheTime = jsonObject.getLong("");
                if (!TextUtils.isEmpty(key) && ecpm >= 0 && priority >= 0 && requestInterval > 0 && cacheTime > 0) {
                    EcpmRecord info = new EcpmRecord();
                    info.key = key;
                    info.ecpm = ecpm;
                    info.priority = priority;
                    info.requestInterval = requestInterval;
                    info.cacheTime = cacheTime;
                    info.bidPrice = -1;
                    return info;
                }
            }
        } catch (Exception ignore) {
            try {
                jsonObject.toString();
            } catch (Exception ex) {
                return null;
            }
        }
        try {
            bidPrice = -1;
            if (jsonObject.has("")) {
                bidPrice = jsonObject.getDouble("");
            }
            if (TextUtils.isEmpty(key) || bidPrice <= 0) {
                return null;
            }
            EcpmRecord info = new EcpmRecord();
            info.bidPrice = bidPrice;
            info.key = key;
            return info;
        } catch (Exception ignore) {

        }
        return null;
    }

    /**
     * Convert EcpmRecord to JSON object
     *
     * @return JSON representation or null if serialization fails
     */
    public JSONObject toJson() {
        try {
            JSONObject json;
            if (TextUtils.isEmpty(key) || ecpm < 0 || requestInterval <= 0) {
                if (bidPrice <= 0) {
                    return null;
                }
                json = new JSONObject();
                json.put("", key);
                json.put("", bidPrice);
                return json;
            }
            json = new JSONObject();
            json.put("", key);
            json.put("", priority);
            json.put("", ecpm);
            json.put("", requestInterval);
            json.put("", cacheTime);
            return json;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Validate if the ad identifier/price info is valid
     *
     * Checks if all required fields are properly set and non-negative.
     *
     * @return true if valid, false otherwise
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(key) && ecpm >= 0 && priority >= 0 &&
                requestInterval > 0 && cacheTime > 0;
    }
}
