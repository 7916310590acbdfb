/*
 * Applies a JSON array config: it stores the array on PrivacyConfig, caches its text under "kgs",
 * then parses it and applies the result. A non-array config throws ClassCastException from the
 * cast outside the try. Failures inside the try are swallowed, and the steps already done remain
 * in effect.
 */
package cn.ad.code;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class KgsConfigHandler implements ConfigHandler {

    @Override
    public void handle(Object config) {
        JSONArray array = (JSONArray) config;
        try {
            PrivacyConfig.getInstance().kgsArray = array;
            Context configCtx = AppContextHolder.context;
            CacheUtils.put(configCtx, "kgs", array.toString()); //update cache kgsArray
            JSONObject compliantInfo = PrivacyConfig.getInstance().parse(array); //parse kgsArray
            PrivacyConfig.getInstance().apply(compliantInfo); //update compliantInfo
        } catch (Throwable e) {
        }
    }
}
