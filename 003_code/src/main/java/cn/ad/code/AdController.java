package cn.ad.code;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the ad of a server-chosen slot with the bid prices it was given.
 */
public class AdController {
    public final AdSlot2 slot;
    public final AdLoadListener listener;
    public final Map<String, Object> params = new HashMap<>();

    public AdController(AdSlot2 slot, AdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void putParams(Map<String, Object> map) {
        params.putAll(map);
    }

    public void start() {
        if (listener != null) listener.onStart(this);
    }
}
