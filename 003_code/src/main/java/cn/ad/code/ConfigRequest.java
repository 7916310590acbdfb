/*
 * Describes a request whose endpoint is ConfigKeys2.CONFIG_URL and whose parsed result is the
 * response's data as a String. The body is a JSON object built from the context, type and slot,
 * then encoded and stored as the token of a JsonRequestInfo.
 */
package cn.ad.code;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

@ConfigMarker
public class ConfigRequest extends BaseAdView<String> {

    public final AdInfo adSlot;
    public String requestId;
    public final int type;


    public ConfigRequest(Context context, int type, AdInfo adSlot, Map<String, Object> options) {
        super(context, null, null);

        this.type = type;
        this.adSlot = adSlot;

        // With a null slot, adInfo and requestId are left unset.
        if (adSlot != null) {
            this.adInfo = adSlot.toInfo();
            this.requestId = adSlot.getRequestId();
        }

    }

    @Override
    public Object parseResponse(Object response) {
        ParseResult wrapper = (ParseResult) response;
        // A null wrapper or null data gives null; any other data must be a String or the cast
        // throws.
        return wrapper != null && wrapper.getData() != null ? (String) wrapper.getData() : null;
    }

    @Override
    public String getUrl() {
        return ConfigKeys2.CONFIG_URL;
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public void writeResult(AdRequestInfo result) {
        final JSONObject object = JsonUtils.buildParams(context, type, adSlot);
        if (object != null) {
            // result must be a JsonRequestInfo; when buildParams returns null, the token keeps its
            // previous value.
            final String data = encodeParams(object).toString();
            ((JsonRequestInfo) result).token = data;
        }
    }

    @Override
    public void writeResult(AdRequestInfo result, ParseResult wrapper) {

    }
}
