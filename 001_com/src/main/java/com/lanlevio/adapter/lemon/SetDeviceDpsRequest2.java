/*
 * Builds a SetDeviceDps request whose body carries a device id and a map from key to typed value
 * entries; the constructors fill it with one or two entries.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SetDeviceDpsRequest2 extends V5BaseRequest {
    public Body2 body;

    /**
     * An inner class, not a static one, so each entry needs an enclosing request instance, which
     * the constructors supply.
     */
    public class DpsEntry {
        public int type;
        public Object value;
    }

    public class Body2 {
        public String deviceId;
        public Map<String, DpsEntry> dps = new HashMap<>();
    }

    public SetDeviceDpsRequest2(int apiVersion, String deviceId, String key, int type, Object value, String key2, int type2, Object value2) {
        super("SetDeviceDps", apiVersion);
        this.body = new Body2();
        this.body.deviceId = deviceId;
        DpsEntry entry1 = new DpsEntry();
        entry1.type = type;
        entry1.value = value;
        DpsEntry entry2 = new DpsEntry();
        entry2.type = type2;
        entry2.value = value2;
        this.body.dps.put(key, entry1);
        // If key2 equals key, entry2 replaces entry1 and the map ends up with one entry.
        this.body.dps.put(key2, entry2);
    }

    public SetDeviceDpsRequest2(int apiVersion, String deviceId, String key, int type, Object value) {
        super("SetDeviceDps", apiVersion);
        this.body = new Body2();
        this.body.deviceId = deviceId;
        DpsEntry entry = new DpsEntry();
        entry.type = type;
        entry.value = value;
        this.body.dps.put(key, entry);
    }
}
