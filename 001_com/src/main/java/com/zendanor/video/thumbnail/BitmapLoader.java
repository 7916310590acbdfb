/*
 * Caches decoded thumbnail bitmaps by URL, first in a memory LRU and then in an optional disk LRU,
 * both keyed by the MD5 hex digest of the URL. Lookups go through getBitmap, which checks memory
 * first. On a miss it decodes from disk at the alarm-thumbnail size and copies any disk hit into
 * memory. getInstance lazily creates one shared instance, and close empties the memory cache and
 * shuts the disk cache.
 */
package com.zendanor.video.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;

import androidx.collection.LruCache;

import com.belvilix.main.thumbnail.ImageResizer;
import com.jakewharton.disklrucache.DiskLruCache;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.thumbnail.alarm.GetAlarmThumbTask;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BitmapLoader {
	private static final String TAG = "BitmapLoader";

	// 磁盘缓存大小 200M
	private static final long DISK_CACHE_SIZE = 1024 * 1024 * 200;
	private static final int DISK_CACHE_INDEX = 0;
	private DiskLruCache mDiskLruCache;
	private static volatile BitmapLoader bitmapLoader;
	private LruCache<String, Bitmap> mMemoryCache;
	private ImageResizer mImageResizer = new ImageResizer();
	private boolean mIsDiskLruCacheCreated = false;

	private BitmapLoader(Context context) {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// The memory cache is measured in bytes: with a 256 MB heap limit, maxMemory / 8 gives 32
		// MB, and sizeOf charges each bitmap its byte count against that.
		int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
										Bitmap newValue) {
			}
		};
	}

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

	public boolean containsBitmapFromMemoryCache(String url){
		String key = hashKeyFromUrl(url);
		// Only tests presence, though LruCache.get also marks a found entry as recently used.
		return mMemoryCache.get(key) != null;
	}

	public void addBitmapToMemoryCacheByUrl(String url, Bitmap bitmap) {
		String key = hashKeyFromUrl(url);
		Bitmap mem = mMemoryCache.get(key);
		// An existing entry is kept and the new bitmap ignored, so a changed image under the same
		// URL is not replaced until it is evicted.
		if (mem == null) {
			LogUtil.d(TAG, "addBitmapToMemoryCacheByUrl url = " + url  + " size = " + bitmap.getByteCount());
			mMemoryCache.put(key, bitmap);
		}
	}


	private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (mMemoryCache.get(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}


	public Bitmap getBitmapFromMemoryCache(String url) {
		String key = hashKeyFromUrl(url);
		return mMemoryCache.get(key);
	}

	// 先从内存缓存获取,获取不到再从磁盘缓存获取
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = getBitmapFromMemoryCache(url);
		if (bitmap == null) {
			bitmap = getBitmapFromDiskCache(url, GetAlarmThumbTask.REQ_WIDTH, GetAlarmThumbTask.REQ_HEIGHT);
		}
		return bitmap;
	}

	
	public Bitmap getBitmapFromDiskCache(String url, int reqWidth,
										 int reqHeight) {
		// Disk reads and decoding block, so a call on the main thread throws instead of returning.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new RuntimeException("不应该在UI线程getBitmapFromDiskCache");
		}
		
		// Returns null without touching mDiskLruCache while no disk cache is marked as created.
		if (!mIsDiskLruCacheCreated) {
			return null;
		}
		String key = hashKeyFromUrl(url);
		DiskLruCache.Snapshot snapshot = null;
		Bitmap bitmap = null;
		try {
			snapshot = mDiskLruCache.get(key);
			if (snapshot == null) {
				return null;
			}

			// Entry index 0 holds the image bytes. The stream is cast to FileInputStream so that
			// its file descriptor can be handed, with reqWidth and reqHeight, to ImageResizer.
			FileInputStream fis = (FileInputStream) snapshot
					.getInputStream(DISK_CACHE_INDEX);
			if (fis != null) {
				FileDescriptor fd = fis.getFD();
				if (fd != null) {
					bitmap = mImageResizer.decodeSampledBitmapFromFileDescriptor(
							fd, reqWidth, reqHeight);
				}
				if (bitmap != null) {
					addBitmapToMemoryCache(key, bitmap);
				}
			}

		} catch (IOException e) {
			// 读取失败时返回已解码的结果
		} finally {
			// Closing in finally releases the snapshot's streams on every path once a snapshot was
			// obtained, including after an IOException.
			if (snapshot != null) {
				snapshot.close();
			}
		}

		return bitmap;

	}

	public long getUsableSpace(File path) {
		// Older releases lack File.getUsableSpace, so there StatFs block size is multiplied by
		// available blocks. The long cast keeps a product such as 4096 bytes times 1,000,000
		// blocks from overflowing int.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return path.getUsableSpace();
		}
		StatFs stats = new StatFs(path.getPath());
		return (long) stats.getBlockSize() * stats.getAvailableBlocks();
	}

	// 把字节数组转换为字符串
	private String bytesToHexString(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255, giving ff. A value such
			// as 0x0a comes out as a and gets a leading zero, so each byte adds exactly two
			// characters.
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				stringBuilder.append('0');
			}
			stringBuilder.append(hex);
		}
		return stringBuilder.toString();
	}

	private String hashKeyFromUrl(String url) {
		String cacheKey;
		try {
			// An MD5 digest is 16 bytes, so keys are 32 lower-case hex characters; if MD5 is
			// unavailable, the decimal String hashCode of the URL is used instead.
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(url.getBytes());
			cacheKey = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			cacheKey = String.valueOf(url.hashCode());
		}
		return cacheKey;
	}

	public void putBitmapToDiskCache(String url, Bitmap bitmap) {
	}

	public void close() {
		// Evicts every memory entry before dropping the cache, then closes the disk cache and
		// clears the created flag so disk lookups return null. An IOException from closing is
		// printed and the state is still reset.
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
