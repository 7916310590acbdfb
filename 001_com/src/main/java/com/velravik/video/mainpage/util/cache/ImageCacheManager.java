/*
 * Holds decoded bitmaps in a memory LRU capped at the smaller of one sixteenth of the heap and 5
 * MiB, and reads and writes image files under a directory the caller supplies. Memory keys pass
 * through CacheUtil.hashKeyForDisk on every add and get. Disk loads store their result under the
 * hashed file name, so a later getBitmapFromMemoryCache(fileName) finds it. File paths are dir
 * plus fileName, with ".png" appended when the name has no extension. The URL overload of
 * addBitmapToDiskCache downloads on its own thread and deletes the file when the copy fails.
 */
package com.velravik.video.mainpage.util.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.velravik.video.mainpage.util.MainFileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageCacheManager {

    private static final String TAG = "CacheManager";

    private LruCache<String, Bitmap> mMemoryCache;
    /** 5M */
    private static final int MAX_MEMORY_CACHE = 1024 * 1024 * 5;

    private static class SingletonLoader {
        private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    }

    public static ImageCacheManager getInstance() {
        return SingletonLoader.INSTANCE;
    }

    private ImageCacheManager() {
        /* set internal memory size, Max 5M */
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 16);

        // For example, a 256 MiB heap gives 16 MiB, which is cut to 5 MiB; a 64 MiB heap gives 4
        // MiB, which is kept.
        memoryCacheSize = Math.min(memoryCacheSize, MAX_MEMORY_CACHE);

        mMemoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sized in bytes: for example, a 100x100 ARGB_8888 bitmap costs 40,000.
                return bitmap.getByteCount();
            }
        };
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        key = CacheUtil.hashKeyForDisk(key);
        // LruCache.put rejects a null bitmap with a NullPointerException.
        mMemoryCache.put(key, bitmap);
    }

    public Bitmap getBitmapFromMemoryCache(String key) {
        key = CacheUtil.hashKeyForDisk(key);
        return mMemoryCache.get(key);
    }

    public void addBitmapToDiskCache(String dir, String url, String fileName) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return;
        }

        // The parts are joined with no separator, so dir must end with one. For example, "/img/"
        // and "cat" give "/img/cat.png", while "cat.jpg" gives "/img/cat.jpg".
        String filePath = TextUtils.isEmpty(CacheUtil.getFileExtension(fileName))
                ? TextUtils.concat(dir, fileName, ".png").toString() : TextUtils
                .concat(dir, fileName).toString();
        final File file = new File(filePath);
        // The method returns before the download starts and reports no result; failures are only
        // logged.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // mkdirs() returns false when the parent already exists, so createNewFile runs
                    // only right after the parent is created; otherwise FileOutputStream creates
                    // the file itself.
                    if (!file.exists() && file.getParentFile().mkdirs()) {
                        file.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    // downloadUrlToStream closes this stream once it has wrapped it; closing it
                    // again here is harmless and covers a failure before the wrap.
                    boolean done = downloadUrlToStream(url, out);
                    out.close();
                    if (!done) {
                        // A failed copy can leave a partial file, so it is removed to keep later
                        // loads from decoding it.
                        file.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 保存图片到本地
     *
     * @param dir
     * @param fileName
     * @param bitmap
     */
    public void addBitmapToDiskCache(String dir, String fileName, Bitmap bitmap) {
        MainFileUtil.saveImage(dir, fileName, bitmap, 0);
    }

    public Bitmap getBitmapFromDiskCache(String dir, String fileName) {
        return getBitmapFromDiskCache(dir, fileName, -1);
    }

    /**
     * @return The cache Bitmap not in Memory.
     */
    public Bitmap getBitmapFromDiskCache(String dir, String fileName, int reqWidth) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return null;
        }

        String filePath = TextUtils.isEmpty(CacheUtil.getFileExtension(fileName))
                ? TextUtils.concat(dir, fileName, ".png").toString() : TextUtils
                .concat(dir, fileName).toString();
        Bitmap bitmap = MainFileUtil.loadImageBitmap(filePath, reqWidth);
        /** Get the Bitmap which has been loaded. */
        if (bitmap != null) {
            // The memory key comes from fileName alone, so the same name in two directories shares
            // one memory entry.
            fileName = CacheUtil.hashKeyForDisk(fileName);
            mMemoryCache.put(fileName, bitmap);
        }
        return bitmap;
    }

    /**
     * @return The cache Bitmap not in Memory.
     */
    public Bitmap getBitmapFromDiskCache(String dir, String fileName, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return null;
        }

        String filePath = TextUtils.isEmpty(CacheUtil.getFileExtension(fileName))
                ? TextUtils.concat(dir, fileName, ".png").toString() : TextUtils
                .concat(dir, fileName).toString();
        Bitmap bitmap = MainFileUtil.loadImageBitmap(filePath, reqWidth, reqHeight);
        /** Get the Bitmap which has been loaded. */
        if (bitmap != null) {
            fileName = CacheUtil.hashKeyForDisk(fileName);
            mMemoryCache.put(fileName, bitmap);
        }
        return bitmap;
    }

    /**
     * Copies the response body byte by byte through 8 KiB buffers and returns true only when the
     * copy reaches end of stream. Any IOException, including a malformed URL, gives false. The
     * finally block disconnects and closes both wrappers, and closing out flushes its buffer into
     * outputStream.
     */
    private boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            out = new BufferedOutputStream(outputStream, 8 * 1024);

            int b = 0;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 删除所有内存缓存数据
     */
    public void deleteMemoryCache() {
        if (mMemoryCache != null && mMemoryCache.size() > 0) {
            mMemoryCache.evictAll();
        }
    }

}
