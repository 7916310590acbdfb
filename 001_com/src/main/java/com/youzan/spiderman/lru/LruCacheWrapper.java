/*
 * Process-wide front end to the three LRU caches. pushCache, pushHtmlCache, the restore in init
 * and the write in unInit all run on one single-thread executor, so they execute one at a time in
 * submit order. The batch push methods used by CheckCacheJob run on the caller's thread instead.
 * Pushes that arrive before the restore marks the caches ready are dropped. ifNeedSaved lets
 * unInit skip the write when nothing changed, and isSaving makes pushes return early while a write
 * is running.
 */
package com.youzan.spiderman.lru;

import com.youzan.spiderman.cache.CacheUrl;
import com.youzan.spiderman.cache.FilePath;
import com.youzan.spiderman.job.SpiderJobManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LruCacheWrapper {
    private static final String TAG = "LruCacheWrapper";
    private static LruCacheWrapper sInstance;

    //是否初始化完毕
    private boolean isCacheReady = false;

    //缓存有改变时需要去保存
    private boolean ifNeedSaved = false;

    //正在保存就不要在去推了
    private boolean isSaving = false;

    /**
     * These initializers create the cache singletons together with the wrapper, so Config limits
     * must be set before the first getInstance.
     */
    private ScriptLruCache scriptLruCache = ScriptLruCache.instance();
    private ImageLruCache imageLruCache = ImageLruCache.instance();
    private HtmlDataLruCache htmlDataLruCache = HtmlDataLruCache.instance();

    public static LruCacheWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new LruCacheWrapper();
        }

        return sInstance;
    }

    /**
     * A single thread keeps the queued restore, push and save tasks strictly ordered.
     */
    private ExecutorService cachedThreadPool = Executors.newFixedThreadPool(1);

    private LruCacheWrapper() {

    }

    /**
     * Even a key that is already present marks the caches as changed, but its recorded size is not
     * updated.
     */
    private void pushHtmlDataCache(String key, File file) {
        ifNeedSaved = true;
        if (htmlDataLruCache.get(key) == null) {
            htmlDataLruCache.put(key, file.length());
        }
    }

    private void pushImageCache(String key, File file) {
        ifNeedSaved = true;
        if (imageLruCache.get(key) == null) {
            imageLruCache.put(key, file.length());
        }
    }

    private void pushScriptCache(String key, File file) {
        ifNeedSaved = true;
        if (scriptLruCache.get(key) == null) {
            scriptLruCache.put(key, file.length());
        }
    }

    /**
     * The flag is cleared on the calling thread right after queueing. If the caches are not ready
     * when the task runs, nothing is written and the change is not re-marked.
     */
    private void saveLruCachePref() {

        if (!ifNeedSaved) {
            return;
        }

        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                // If init was called earlier, its restore task sits ahead on the same thread, so
                // readiness is already settled when this task runs.
                if (!isCacheReady) {
                    return;
                }

                isSaving = true;

                try {
                    imageLruCache.saveCacheMap();
                    scriptLruCache.saveCacheMap();
                    htmlDataLruCache.saveCacheMap();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    isSaving = false;
                }
            }
        });

        ifNeedSaved = false;
    }

    public void init() {

        if (isCacheReady) {
            return;
        }

        initLruCache();
    }

    /**
     * Runs on the executor thread once the restore finishes. Forcing the flag makes the next
     * unInit save the restored maps along with whatever the check adds.
     */
    public void startCheckCache() {

        if (!isCacheReady) {
            return;
        }

        //检查所有文件是否都被LRU缓存了，如果有crash会有文件没有被缓存起来
        SpiderJobManager.getInstance().add(new CheckCacheJob());

        ifNeedSaved = true;
    }

    public void pushHtmlDataCache(LinkedHashMap<String, Long> cacheInfo) {
        // While a save runs, the whole batch is dropped, not retried.
        if (isSaving) {
            return;
        }

        ifNeedSaved = true;
        htmlDataLruCache.putCacheMap(cacheInfo);
    }

    public void pushImageCache(LinkedHashMap<String, Long> cacheInfo) {
        if (isSaving) {
            return;
        }

        ifNeedSaved = true;
        imageLruCache.putCacheMap(cacheInfo);
    }

    public void pushScriptCache(LinkedHashMap<String, Long> cacheInfo) {
        if (isSaving) {
            return;
        }

        ifNeedSaved = true;
        scriptLruCache.putCacheMap(cacheInfo);
    }

    private void initLruCache() {

        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                imageLruCache.restoreCacheMap();

                scriptLruCache.restoreCacheMap();

                htmlDataLruCache.restoreCacheMap();

                // Readiness is set only after all three maps are restored, so pushes queued before
                // this point have already been discarded.
                isCacheReady = true;

                startCheckCache();
            }
        });
    }

    /**
     * Only image and script URLs are indexed; other types are ignored. The key is the URL's md5,
     * and the size is read from cacheFile when the task runs, so the file should be written by
     * then.
     */
    public void pushCache(final CacheUrl cacheUrl, final File cacheFile) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                if (!isCacheReady) {
                    return;
                }

                if (isSaving) {
                    return;
                }

                if (cacheUrl.isImg()) {
                    pushImageCache(cacheUrl.getMd5(), cacheFile);
                } else if (cacheUrl.isScript()) {
                    pushScriptCache(cacheUrl.getMd5(), cacheFile);
                }
            }
        });
    }

    //push to cache
    public void pushHtmlCache(final String cKey) {

        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                if (!isCacheReady) {
                    return;
                }

                if (isSaving) {
                    return;
                }

                // A missing content file has length 0 per File.length, and it is still pushed with
                // that size.
                File htmlContentCache = new File(FilePath.getHtmlContentPath(), cKey);
                pushHtmlDataCache(cKey, htmlContentCache);
            }
        });
    }

    /**
     * Only the save is queued here; the executor itself keeps running.
     */
    public void unInit() {
        saveLruCachePref();
    }
}
