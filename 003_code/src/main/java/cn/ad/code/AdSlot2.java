package cn.ad.code;

import org.json.JSONObject;

/**
 * The slot of a server-chosen ad: its id, price and display config.
 */
public class AdSlot2 {
    public String slotId;
    public long price;
    public AdConfig adConfig;

    public static AdSlot2 parse(JSONObject json) {
        AdSlot2 slot = new AdSlot2();
        slot.slotId = json.optString("slotId");
        slot.price = json.optLong("price");
        return slot;
    }
}
