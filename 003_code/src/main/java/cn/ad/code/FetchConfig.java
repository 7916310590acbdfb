package cn.ad.code;

import android.content.Context;

/**
 * Where a config fetch goes.
 */
public class FetchConfig {
    public final Context context;
    public String url;

    public FetchConfig(Context context) {
        this.context = context;
    }
}
