/*
 * Background job that brings the three in-memory LRU indexes for scripts, images and HTML content
 * back in line with the files on disk. For each directory it collects every file name that the
 * matching cache lacks, together with its current byte length, in listing order. It hands each
 * non-empty batch to LruCacheWrapper, which adds the batch to that cache unless a save is running
 * at that moment.
 */
package com.youzan.spiderman.lru;

import com.youzan.spiderman.cache.FilePath;
import com.youzan.spiderman.job.Job;
import com.youzan.spiderman.utils.Logger;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 检查源文件与内存中缓存的文件是否一致，防止保存到数据库前crash导致不一致
 */
class CheckCacheJob extends Job {
    private static final String TAG = "CheckCacheJob";

    public CheckCacheJob() {
    }

    private void diffScript() {
        ZanLruCache<String, Long> lruCache = ScriptLruCache.instance();
        LinkedHashMap<String, Long> notCached = new LinkedHashMap<>();
        File file = new File(FilePath.getScriptPath());
        // A missing path, or one that is not a directory, yields no entries. list() can still
        // return null on an I/O error, which is why that case is checked.
        if (file.exists() && file.isDirectory()) {
            String[] files = file.list();
            if (files != null) {
                for (String name : files) {
                    // Cache keys are bare file names, so a file counts as cached only when its
                    // name equals a key.
                    if (!lruCache.contain(name)) {
                        // The file length in bytes is the value that the image and script caches
                        // count toward their byte limits.
                        long fileSize = new File(file, name).length();
                        notCached.put(name, fileSize);
                    }
                }
            }
        }
        // Skipping an empty batch avoids marking the wrapper's caches as changed when nothing was
        // found.
        if (!notCached.isEmpty()) {
            LruCacheWrapper.getInstance().pushScriptCache(notCached);
        }
    }

    private void diffImage() {
        ZanLruCache<String, Long> lruCache = ImageLruCache.instance();
        LinkedHashMap<String, Long> notCached = new LinkedHashMap<>();
        File file = new File(FilePath.getImagePath());
        if (file.exists() && file.isDirectory()) {
            String[] files = file.list();
            if (files != null) {
                for (String name : files) {
                    if (!lruCache.contain(name)) {
                        long fileSize = new File(file, name).length();
                        notCached.put(name, fileSize);
                    }
                }
            }
        }
        if (!notCached.isEmpty()) {
            LruCacheWrapper.getInstance().pushImageCache(notCached);
        }
    }

    private void diffHtmlData() {
        ZanLruCache<String, Long> lruCache = HtmlDataLruCache.instance();
        LinkedHashMap<String, Long> notCached = new LinkedHashMap<>();
        // Only the content directory is scanned; header files are picked up only through their
        // shared key at eviction time.
        File file = new File(FilePath.getHtmlContentPath());
        if (file.exists() && file.isDirectory()) {
            String[] files = file.list();
            if (files != null) {
                for (String name : files) {
                    if (!lruCache.contain(name)) {
                        long fileSize = new File(file, name).length();
                        notCached.put(name, fileSize);
                    }
                }
            }
        }
        if (!notCached.isEmpty()) {
            LruCacheWrapper.getInstance().pushHtmlDataCache(notCached);
        }
    }

    /**
     * Each check uses its own directory and cache. An exception in one check skips the checks
     * after it.
     */
    @Override
    public void onRun() throws Throwable {
        //检查script
        diffScript();
        //检查image
        diffImage();
        //检查html
        diffHtmlData();
    }

    @Override
    public void onThrowable(Throwable e) {
        Logger.e(TAG, e);
    }
}
