package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageLoader2 {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Capacity is one eighth of the max heap counted in KiB. For example, a 256 MiB heap gives
     * 32768.
     */
    public static final BitmapLruCache2 bitmapCache = new BitmapLruCache2((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

    /**
     * A null or empty url does nothing and no callback fires. On a cache hit the image and
     * callback are set at once on the caller's thread. On a miss, loading moves to the executor.
     */
    public static void display(String url, ImageView imageView, BitmapCallback callback) {
        if (url == null || url.isEmpty()) return;

        Bitmap cachedBitmap = bitmapCache.get(url);
        if (cachedBitmap != null) {
            if (imageView != null) {
                imageView.setImageBitmap(cachedBitmap);
            }
            if (callback != null) {
                callback.onBitmapLoaded(cachedBitmap);
            }
            return;
        }

        executor.submit(new ImageLoadRunnable(url, imageView, callback));
    }

    /**
     * The url must be non-null. An empty url is answered on the main thread through the handler. A
     * cache hit calls onComplete(true) at once on the caller's thread.
     */
    public static void checkCached(String url, PreloadCallback2 callback) {
        if (url.isEmpty()) {
            mainHandler.post(new EmptyUrlRunnable(callback));
            return;
        }

        // 检查缓存
        if (bitmapCache.get(url) != null) {
            // 缓存命中直接回调完成
            callback.onComplete(true);
            return;
        }

        // 提交异步任务
        executor.submit(new LoadTask(url, callback));
    }


    /**
     * Returns {width, height} only for a bitmap already cached. It never starts a load and
     * otherwise returns null.
     */
    public static int[] getBitmapSize(String url) {
        if (url == null || url.isEmpty()) return null;

        Bitmap cachedBitmap = bitmapCache.get(url);
        if (cachedBitmap != null) {
            return new int[] {
                    cachedBitmap.getWidth(),
                    cachedBitmap.getHeight()
            };
        }

        return null;
    }

    public static void prefetch(String url) {
        if (url == null || url.isEmpty()) return;
        if (bitmapCache.get(url) != null) return;
        executor.submit(new StringDispatchRunnable(url));
    }

    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            // The connection uses the resolved url. The cache key below stays the url passed in,
            // so later lookups with that same url hit.
            String secureUrl = UrlResolver.resolve(url);
            URL imageUrl = new URL(secureUrl);
            connection = (HttpURLConnection) imageUrl.openConnection();
            // Connect timeout is 5000 ms and read timeout is 8000 ms.
            int connectTimeout = 3000 + 2000;
            int readTimeout = 2000 + 6000;
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            inputStream = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(chunk)) > 0) {
                buffer.write(chunk, 0, bytesRead);
            }
            byte[] imageData = buffer.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

            if (bitmap != null) {
                bitmapCache.put(url, bitmap);
            }
            return bitmap;

        } catch (Throwable throwable) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
