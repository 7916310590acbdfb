package cn.ad.code;

import android.content.Context;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * The device facts of DeviceInfoBase as the JSON body of a request.
 */
public class DeviceReport extends DeviceInfoBase {
    public final RequestConfig config;
    public final boolean full;

    public DeviceReport(Context context) {
        this(context, null, false);
    }

    public DeviceReport(Context context, RequestConfig config, boolean full) {
        super(context, AppContextHolder.appKey);
        this.config = config;
        this.full = full;
    }

    public JSONObject getDeviceJson() {
        JSONObject o = new JSONObject();
        for (Field f : DeviceInfoBase.class.getFields()) {
            try {
                o.putOpt(f.getName(), f.get(this));
            } catch (Exception ignored) {
            }
        }
        return o;
    }

    public JSONObject toJson() {
        JSONObject o = getDeviceJson();
        if (full && config != null) {
            try {
                o.put("duration", DurationUtils.compute(config));
            } catch (Exception ignored) {
            }
        }
        return o;
    }
}
