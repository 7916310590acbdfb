package cn.ad.code;

import java.util.Map;

/**
 * What a request sends: the ad, the kind of report and the signed body.
 */
public interface ReportInfo2 {
    String getAdId();

    ReportType getType();

    String getToken();

    Map<String, Object> getExtras();
}
