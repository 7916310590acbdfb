/* Stand-in for the Youzan web-cache library's ZanLruCache (spiderman, vendor, not served on Maven
 * Central): a least-recently-used map bounded by the summed sizeOf(key, value); evicted entries go to
 * entryRemoved. putCacheMap/getCacheMap load and save the whole map. */
package com.youzan.spiderman.lru;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZanLruCache<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>(16, 0.75f, true);
    private final long maxSize;
    private long size;

    public ZanLruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized boolean contain(K key) {
        return map.containsKey(key);
    }

    public V put(K key, V value) {
        V old;
        synchronized (this) {
            old = map.put(key, value);
            size += sizeOf(key, value) - (old == null ? 0 : sizeOf(key, old));
        }
        if (old != null) entryRemoved(false, key, old, value);
        trimToSize();
        return old;
    }

    private void trimToSize() {
        while (true) {
            Map.Entry<K, V> eldest;
            synchronized (this) {
                if (size <= maxSize || map.isEmpty()) return;
                Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
                eldest = it.next();
                it.remove();
                size -= sizeOf(eldest.getKey(), eldest.getValue());
            }
            entryRemoved(true, eldest.getKey(), eldest.getValue(), null);
        }
    }

    public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    public long sizeOf(K key, V value) {
        return 1;
    }

    /** The summed size of the entries. */
    public synchronized long sizeOf() {
        return size;
    }

    public void putCacheMap(LinkedHashMap<K, V> entries) {
        if (entries == null) return;
        for (Map.Entry<K, V> e : entries.entrySet()) put(e.getKey(), e.getValue());
    }

    public synchronized LinkedHashMap<K, V> getCacheMap() {
        return new LinkedHashMap<>(map);
    }
}
