package cn.ad.code;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loaded ads kept for reuse, by slot tag.
 */
public class AdCache {
    public static final AdCache instance = new AdCache();
    public final Map<String, List<AdBaseView>> viewsByTag = new HashMap<>();
}
