/*
 * Plain mutable report record whose getters return the public fields directly, so changes made
 * through the extras map returned by getExtras land in this object.
 */
package cn.ad.code;

import java.util.HashMap;
import java.util.Map;

public class AdRequestInfo implements ReportInfo2 {

    public String adId;
    public ReportType type;
    public String token;
    public Map<String, Object> extras = new HashMap<>();

    public AdRequestInfo() {
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public ReportType getType() {
        return type;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }
}
