/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils.report;

import com.lantedex.base.ADN;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.base.bean.ReportResult;

import java.util.HashMap;
import java.util.Map;

/** Builds the tracking events of one ad request. */
public class ReportEventBuilder {
    private static Map<String, Object> event(String type, ReportResult ad, Object detail) {
        Map<String, Object> e = new HashMap<>();
        e.put("type", type);
        e.put("requestId", ad != null ? ad.requestId : null);
        e.put("detail", detail);
        return e;
    }

    public static Map<String, Object> buildLoadSuccess(ReportResult ad, Object adnBean) {
        return event("load_success", ad, adnBean);
    }

    public static Map<String, Object> buildLoadFail(ReportResult ad, ErrorBean error) {
        return event("load_fail", ad, error);
    }

    public static Map<String, Object> buildShowCalled(ReportResult ad, Object adnBean) {
        return event("show_called", ad, adnBean);
    }

    public static Map<String, Object> buildShowReady(ReportResult ad, Object adnBean) {
        return event("show_ready", ad, adnBean);
    }

    public static Map<String, Object> buildShow(ReportResult ad, ADN adn, boolean first) {
        return event("show", ad, adn.adnProxy);
    }

    public static Map<String, Object> buildExposure(ReportResult ad, ADN adn) {
        return event("exposure", ad, adn.adnProxy);
    }

    public static Map<String, Object> buildClick(ReportResult ad, Object adnBean, boolean first) {
        return event("click", ad, adnBean);
    }

    public static Map<String, Object> buildFilteredClick(ReportResult ad, Object adnBean) {
        return event("filtered_click", ad, adnBean);
    }

    public static Map<String, Object> buildVideoEvent(ReportResult ad, Object adnBean, String name, String value) {
        return event("video " + name, ad, adnBean);
    }

    public static Map<String, Object> buildVideoError(ReportResult ad, Object adnBean, ErrorBean error) {
        return event("video_error", ad, error);
    }
}
