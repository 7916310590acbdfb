/*
 * Runnable that decodes a response string. If the response holds an ad object, it builds the slot,
 * a controller and the controller's price parameters on the shared AdLoadState, then starts the
 * state with 2000. Any failure is swallowed.
 */
package cn.ad.code;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 广告配置加载器
 * 负责解析配置数据并初始化控制器
 */
public class AdConfigLoader implements Runnable {

    public final AdLoadState state;
    public final String json;

    public AdConfigLoader(AdLoadState state, String json) {
        this.state = state;
        this.json = json;
    }

    @Override
    public void run() {
        AdLoadState state = this.state;
        String json = this.json;
        try {
            // Flags are cleared first, so a decode or parse failure still leaves the state marked
            // not loaded and not shown.
            state.loaded = false;
            state.shown = false;
            String sdkName = SdkContext.name;
            String decoded = StringCodec.decode(json);
            JSONObject object = new JSONObject(decoded);
            String adKey = ResponseKeys.AD;
            if (object.has(adKey)) {
                JSONObject adJson = object.getJSONObject(adKey);
                String rateKey = ResponseKeys.RATE;
                if (object.has(rateKey)) {
                    state.rate = object.optDouble(rateKey);
                } else {
                    // Fallback rate used when the response carries no rate key.
                    state.rate = 101.0;
                }
                state.slot = AdSlot2.parse(adJson);
                AdConfig config = AdConfig.createDefault();
                AdSlot2 slot = state.slot;
                // The slot always gets the default config here, never one parsed from the
                // response.
                slot.adConfig = config;
                AdLoadListener listener = new AdLoadListener();
                state.controller = new AdController(slot, listener);
                long price = state.slot.price;
                HashMap<String, Object> map = new HashMap<>();
                map.put("_wPU", price);
                map.put("_lPU", price);
                state.controller.putParams(map);
                state.start(2000);
            }
        } catch (Throwable ignored) {}
    }
}
