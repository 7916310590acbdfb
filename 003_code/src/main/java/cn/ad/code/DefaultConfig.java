/*
 * Supplies BaseConfig with three fixed key strings for slot, cache and user lookups, and adds no
 * other behaviour.
 */
package cn.ad.code;

import android.content.Context;

public class DefaultConfig extends BaseConfig {

    public DefaultConfig(Context context) {
        super(context);
    }

    @Override
    public String getSlotKey() {
        return "kfte";
    }

    @Override
    public String getCacheKey() {
        return "kfct";
    }

    @Override
    public String getUserKey() {
        return "kful";
    }
}
