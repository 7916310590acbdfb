package cn.ad.code;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ads held by the reuse cache; loaders expire their own ads that are not in it.
 */
public class AdCacheManager {
    public static class Holder {
        public static final List<Object> cache = new CopyOnWriteArrayList<>();
    }
}
