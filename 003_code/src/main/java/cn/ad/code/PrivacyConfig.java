package cn.ad.code;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Privacy switches sent by the server; until then the gate is open and ids follow the flags.
 */
public class PrivacyConfig {
    private static final PrivacyConfig instance = new PrivacyConfig();
    public final Settings settings = new Settings();
    public JSONArray kgsArray;
    public JSONObject compliantInfo;

    public static PrivacyConfig getInstance() {
        return instance;
    }

    public static class Settings {
        public boolean alwaysOn = true;
        public boolean deviceIdAllowed;
        public boolean permissionAllowed;
    }

    /**
     * The first rule object of the list, null for an empty list.
     */
    public JSONObject parse(JSONArray array) {
        return array == null ? null : array.optJSONObject(0);
    }

    public void apply(JSONObject info) {
        compliantInfo = info;
    }
}
