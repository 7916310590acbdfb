/*
 * Request whose fill step adds a positive computed duration to the shared params map. It then sets
 * a token, built from a device report's JSON payload, on the outgoing AdRequestInfo. Its path
 * comes from ConfigKeys2, and it supplies neither a body nor a parsed result.
 */
package cn.ad.code;

import android.content.Context;

import java.util.Map;

public class AdInfoRequest2 extends BaseAdView<String> {

    @Override
    public String getPath() {
        return ConfigKeys2.INFO_PATH;
    }

    public AdInfoRequest2(Context context, Map<String, Object> local) {
        super(context, local);
    }

    @Override
    public void fillRequest(ReportInfo2 info) {
        // A duration of zero or less is left out of params, and so is any duration when params is
        // null.
        long duration = DurationUtils.compute(requestConfig);
        Map<String, Object> params = this.params;
        if (params != null) {
            if (duration > 0) {
                params.put(ConfigKeyType.DURATION, duration);
            }
        }
        DeviceReport report = new DeviceReport(context, requestConfig, true);
        String token = buildPayload(report.toJson()).toString();
        // The info argument must be an AdRequestInfo; any other ReportInfo2 fails this cast.
        AdRequestInfo adInfo = (AdRequestInfo) info;
        adInfo.token = token;
    }

    @Override
    public Object parseResponse(Object body) {
        RawResponse response = (RawResponse) body;
        return null;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

}
