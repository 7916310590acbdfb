package cn.ad.code;

import java.io.File;

public interface CacheListener extends CachedFileLoader.Callback {
    void onCached(boolean success, int type, String key, File file);
}
