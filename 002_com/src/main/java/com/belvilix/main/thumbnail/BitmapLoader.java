/*
 * Caches bitmaps at two levels, keyed by the MD5 hex of a URL string: a memory LruCache capped at
 * an eighth of the VM heap limit, and a 200 MiB DiskLruCache in the "bitmap" cache directory.
 * Memory puts go through addBitmapToMemoryCacheByUrl, and putBitmapToDiskCache writes lossless PNG
 * to disk. getBitmapFromDiskCache decodes a downsampled copy and also stores it in memory, so a
 * later getBitmapFromMemoryCache for the same URL hits. Disk methods throw on the main thread and
 * do nothing when the disk cache did not open; close empties and drops both caches.
 */
package com.belvilix.main.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;

import androidx.collection.LruCache;

import com.belvilix.util.FileUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * BitmapLoader
 * Description：图片的内存缓存与磁盘缓存
 */
public class BitmapLoader {
    private static final String TAG = "BitmapLoader";
    private static final int DISK_CACHE_INDEX = 0;
    /**
     * 1024 × 1024 × 200 is 209,715,200 bytes, small enough for the int multiplication not to
     * overflow before widening.
     */
    private static final long DISK_CACHE_SIZE = 1024 * 1024 * 200;

    private static volatile BitmapLoader bitmapLoader;
    private LruCache<String, Bitmap> mMemoryCache;
    private DiskLruCache mDiskLruCache;
    private boolean mIsDiskLruCacheCreated = false;
    private ImageResizer mImageResizer = new ImageResizer();

    private BitmapLoader(Context context) {
        // 设置图片内存缓存占用八分之一
        long maxMemory = Runtime.getRuntime().maxMemory();
        // A 256 MiB heap limit gives a budget of 33,554,432, counted in bytes because sizeOf
        // returns each bitmap's byte count.
        int cacheSize = (int) (maxMemory / 8);

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() ;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {

            }
        };

        String diskCachePath = "bitmap";
        File diskCacheDir = FileUtils.getDiskCacheDir(context, diskCachePath);
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }

        // The disk cache opens only with more than 200 MiB free; otherwise mIsDiskLruCacheCreated
        // stays false and both disk methods return without touching disk.
        if (getUsableSpace(diskCacheDir) > DISK_CACHE_SIZE) {
            try {
                // App version 1 and one value per entry, which is read and written at
                // DISK_CACHE_INDEX.
                mDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE);
                mIsDiskLruCacheCreated = true;
            } catch (IOException e) {
                mIsDiskLruCacheCreated = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * The context is used only by the first call; later calls ignore it.
     */
    public static BitmapLoader getInstance(Context context) {
        if (bitmapLoader == null) {
            synchronized (BitmapLoader.class) {
                if (bitmapLoader == null) {
                    bitmapLoader = new BitmapLoader(context);
                }
            }
        }
        return bitmapLoader;
    }

    public boolean containsBitmapFromMemoryCache(String url) {
        String key = hashKeyFromUrl(url);
        return mMemoryCache.get(key) != null;
    }

    public void addBitmapToMemoryCacheByUrl(String url, Bitmap bitmap) {
        String key = hashKeyFromUrl(url);
        // The first bitmap stored for a key stays; a later one for the same URL is ignored rather
        // than replacing it.
        if (mMemoryCache.get(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (mMemoryCache.get(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * 提供给外部使用
     */
    public Bitmap getBitmapFromMemoryCache(String url) {
        String key = hashKeyFromUrl(url);
        return mMemoryCache.get(key);
    }

    public void putBitmapToDiskCache(String url, Bitmap bitmap) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("不应该在UI线程putBitmapFromDiskCache");
        }
        if (!mIsDiskLruCacheCreated) {
            return;
        }
        final String key = hashKeyFromUrl(url);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream out = null;
        try {
            editor = mDiskLruCache.edit(key);
            // edit returns null while another edit on the same key is open, and then nothing is
            // written.
            if (editor == null) {
                return;
            }
            try {
                out = new BufferedOutputStream(editor.newOutputStream(DISK_CACHE_INDEX));
                // Commits only after a complete PNG write; on failure abort drops the edit so the
                // key gets no half-written value.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                    editor.commit();
                } else {
                    editor.abort();
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * 注意：这个方法不要在UI线程调用，否则会抛出RuntimeException
     */
    public Bitmap getBitmapFromDiskCache(String url, int reqWidth, int reqHeight) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("不应该在UI线程getBitmapFromDiskCache");
        }
        if (!mIsDiskLruCacheCreated) {
            return null;
        }
        Bitmap bitmap = null;
        String key = hashKeyFromUrl(url);
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = mDiskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }

            // The cast gives access to getFD, so the resizer decodes straight from the cached
            // file's descriptor.
            FileInputStream inputStream = (FileInputStream) snapshot.getInputStream(DISK_CACHE_INDEX);
            if (inputStream != null) {
                FileDescriptor fileDescriptor = inputStream.getFD();
                if (fileDescriptor != null) {
                    bitmap = mImageResizer.decodeSampledBitmapFromFileDescriptor(fileDescriptor, reqWidth, reqHeight);
                }
                if (bitmap != null) {
                    // Uses the already-hashed key, which is why the private variant is called
                    // instead of the URL one.
                    addBitmapToMemoryCache(key, bitmap);
                }
            }
        } catch (IOException e) {
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }

        return bitmap;
    }

    public long getUsableSpace(File path) {
        // Before API level 9, free space comes from StatFs; the long cast keeps block size times
        // block count from overflowing int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return path.getUsableSpace();
        }
        final StatFs stats = new StatFs(path.getPath());
        return stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }

    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF reads the byte as unsigned, and single digits get a leading zero:
            // -1 becomes "ff" and 10 becomes "0a", so a 16-byte MD5 yields 32 characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    private String hashKeyFromUrl(String url) {
        String cacheKey;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset; when MD5 is unavailable the key falls
            // back to the decimal String.hashCode.
            digest.update(url.getBytes());
            cacheKey = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(url.hashCode());
        }
        return cacheKey;
    }

    public void close() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
            mMemoryCache = null;
        }
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mDiskLruCache = null;
            mIsDiskLruCacheCreated = false;
        }
    }

}
