package cn.ad.code;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK config from the server: settings per ad network type and per slot.
 */
public class RequestConfig {
    public List<ConfigItem> items = new ArrayList<>();
    public List<SlotConfig> slotConfigs = new ArrayList<>();
    public long requestTime;

    public static class ConfigItem {
        public int type;
        public JSONObject params;
        public String value;
    }
}
