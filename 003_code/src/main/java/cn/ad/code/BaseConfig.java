package cn.ad.code;

import android.content.Context;

/**
 * A config store that names its preference keys.
 */
public abstract class BaseConfig extends ConfigStore {
    public BaseConfig(Context context) {
        super(context);
    }

    public abstract String getSlotKey();

    public abstract String getCacheKey();

    public abstract String getUserKey();
}
