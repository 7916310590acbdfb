package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sollalin.log.LogReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the bitmaps and the prepared MediaPlayer for one ad. It notifies readyListener once
 * everything this ad type needs is present.
 */
public class AdDataCache implements MediaPlayer.OnPreparedListener {

    private static final String TAG = "AdDataCache";

    public interface CacheReadyListener {
        void onReady();
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 当前上下文
    public WeakReference<Context> contextRef;
    // 广告数据
    public AdDataAccessor config;
    // 图片缓存
    public HashMap bitmapCache = new HashMap();
    // 媒体预编译完成
    public boolean prepared = false;
    // 是否已通知就绪
    public boolean readyNotified = false;
    // 任务列表
    public ArrayList pendingTasks = new ArrayList();
    // 媒体播放器
    public MediaPlayer mediaPlayer;
    // 是否静音
    public boolean muted;
    // 数据就绪监听器
    public CacheReadyListener readyListener;

    /**
     * These urls are set in preloadImages only when a load actually starts. notifyIfReady and the
     * getters look up bitmapCache by them.
     */
    public String mainImageUrl;
    public String backupImageUrl;
    public String splashImageUrl;

    public AdDataCache(Context context, AdDataAccessor adConfig, CacheReadyListener listener) {
        contextRef = new WeakReference(context);
        config = adConfig;
        readyListener = listener;
    }

    /**
     * Storing a bitmap under a url recycles the bitmap held there before, so a bitmap fetched
     * earlier for that url must not be used afterwards. Null or recycled bitmaps are ignored.
     * After release the map is null, so nothing is stored.
     */
    public static void putBitmap(AdDataCache cache, String url, Bitmap bitmap) {
        try {
            if (cache.bitmapCache == null || bitmap == null || bitmap.isRecycled()) return;

            Bitmap oldBitmap = (Bitmap) cache.bitmapCache.get(url);
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }
            cache.bitmapCache.put(url, bitmap);
            cache.notifyIfReady();
        } catch (Exception e) {
            LogReporter.logAsync(TAG, e);
        }
    }

    /**
     * 通知数据缓存完成。视频类需预编译完成，图片类需下载图片
     */
    public final void notifyIfReady() {
        try {
            Context context = (Context) contextRef.get();
            if (context == null) return;

            HashMap imageMap = bitmapCache;
            if (imageMap == null) return;

            boolean mainDownloaded = false;
            boolean backupDownloaded = false;

            // A video ad needs onPrepared plus the splash bitmap if a splash url is set. An image
            // ad needs only the main bitmap. Any other type is ready at once.
            if (config.hasVideoMaterial()) {
                boolean splashDownloaded = true;
                if (!TextUtils.isEmpty(splashImageUrl)) {
                    splashDownloaded = imageMap.containsKey(splashImageUrl);
                }
                // 当完成MediaPlayer预编译且splashImage获取完成
                if (prepared && splashDownloaded) {
                    mainDownloaded = true;
                }
            } else if (config.hasImageMaterial()) {
                mainDownloaded = imageMap.containsKey(mainImageUrl);
            } else {
                // 其他广告类型仅需数据基础集合
                mainDownloaded = true;
            }

            // The backup bitmap is waited for only when its url is set and the scene is not feeds.
            if (!TextUtils.isEmpty(backupImageUrl) && !config.isFeedsScene()) {
                // backupImage非空，需要判断
                backupDownloaded = imageMap.containsKey(backupImageUrl);
            } else {
                // backupImage为空，默认成功
                backupDownloaded = true;
            }

            // 表示全部图片已下载
            if (mainDownloaded && backupDownloaded) {
                // 防止多次回调
                if (!readyNotified) {
                    // The flag is set before posting, so this method posts onReady at most once.
                    readyNotified = true;
                    // 回到主线程通知图片缓存完成
                    mainHandler.post(() -> readyListener.onReady());
                }
            }
        } catch (Exception e) {
            LogReporter.logAsync(TAG, e);
            Context context = (Context) contextRef.get();
            if (context != null) {
                // A failure is reported with stage codes 6, 2, 2, but only while the context is
                // still alive.
                LogReporter.reportStage(context, 6, 2, 2, LogFormatter.getCompactStackTrace(e));
            }
        }
    }

    /**
     * layoutType is handed to the callback unchanged. If the context is gone or the task fails to
     * start, readiness is checked again instead.
     */
    public final void loadImage(int layoutType, String imageUrl) {
        Context context = (Context) contextRef.get();
        if (context == null) {
            notifyIfReady();
            return;
        }
        try {
            ImageDownloadTask task = new ImageDownloadTask(context, new ImageDownloadCallback(this, layoutType, imageUrl));
            // The task is kept so that release() can cancel it.
            pendingTasks.add(task);
            task.execute(new String[]{imageUrl});
        } catch (Exception e) {
            LogReporter.logAsync(TAG, e);
            notifyIfReady();
        }
    }

    /**
     * 释放所有资源，避免内存泄漏
     */
    public final void release() {
        // Afterwards the cache is unusable: pendingTasks, bitmapCache, mediaPlayer, contextRef and
        // config are all null. Bitmaps handed out earlier by the getters are recycled here as
        // well.
        try {
            if (pendingTasks != null) {
                Iterator iterator = pendingTasks.iterator();

                while (iterator.hasNext()) {
                    ImageDownloadTask task = (ImageDownloadTask) iterator.next();
                    if (task != null) {
                        task.cancel(true);
                    }
                }

                pendingTasks.clear();
                pendingTasks = null;
            }

            if (bitmapCache != null) {
                Iterator iterator = bitmapCache.values().iterator();

                while (iterator.hasNext()) {
                    Bitmap bitmap = (Bitmap) iterator.next();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                bitmapCache.clear();
                bitmapCache = null;
            }

            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            contextRef.clear();
            contextRef = null;
            config = null;
        } catch (Exception e) {
            LogReporter.logAsync(TAG, e);
        }
    }

    /**
     * Returns null when the url is unset, the bitmap has not arrived yet, or the cache was
     * released.
     */
    public final Bitmap getMainImage() {
        try {
            Bitmap bitmap = null;
            String mainImageUrl = this.mainImageUrl;
            if (!TextUtils.isEmpty(mainImageUrl)) {
                HashMap bitmapDowncache = bitmapCache;
                if (bitmapDowncache != null) {
                    bitmap = (Bitmap) bitmapDowncache.get(mainImageUrl);
                }
            }
            return bitmap;
        } catch (Exception e) {
            LogReporter.logAsync(TAG, e);
        }
        return null;
    }

    public final Bitmap getBackupImage() {
        try {
            Bitmap bitmap = null;
            String backupImageUrl = this.backupImageUrl;
            if (!TextUtils.isEmpty(backupImageUrl)) {
                HashMap bitmapDowncache = bitmapCache;
                if (bitmapDowncache != null) {
                    bitmap = (Bitmap) bitmapDowncache.get(backupImageUrl);
                }
            }
            return bitmap;
        } catch (Exception e) {
            LogReporter.logAsync(TAG, e);
        }
        return null;
    }

    public final Bitmap getSplashImage() {
        try {
            Bitmap bitmap = null;
            String splashImageUrl = this.splashImageUrl;
            if (!TextUtils.isEmpty(splashImageUrl)) {
                HashMap bitmapDowncache = bitmapCache;
                if (bitmapDowncache != null) {
                    bitmap = (Bitmap) bitmapDowncache.get(splashImageUrl);
                }
            }
            return bitmap;
        } catch (Exception e) {
            LogReporter.logAsync(TAG, e);
        }
        return null;
    }

    /**
     * The player is created only once. Muting is applied before setDataSource. The async prepare
     * ends in onPrepared, which sets prepared.
     */
    public final void prepareMediaPlayer() {
        try {
            if (this.mediaPlayer != null) return;
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnPreparedListener(this);
            if (this.muted) {
                this.mediaPlayer.setVolume(0.0F, 0.0F);
            }
            this.mediaPlayer.setDataSource(this.config.getFirstClickUrl());
            this.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogReporter.logAsync(TAG, e);
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        }
    }

    public final void preloadImages() {
        try {
            boolean imageLoading = false;

            // 图片原始素材，VideoAd除外
            boolean hasVideo = config.hasVideoMaterial();
            // The main image is fetched only for image ads without video, and only if it is not
            // cached yet.
            if (!hasVideo && config.hasImageMaterial()) {
                String mainImagePath = config.getFirstMaterialUrl();
                if (!bitmapCache.containsKey(mainImagePath) && !TextUtils.isEmpty(mainImagePath)) {
                    imageLoading = true;
                    mainImageUrl = mainImagePath;
                    loadImage(0, mainImagePath);
                }
            }

            // 备份图片，FeedsAd不需要请求
            ResponseData response = config.adResponse;
            // A backup image is requested only when the first response body carries backupImage.
            // Its path comes from getFirstTitle().
            boolean isJsonNewType = ResultHelper.hasEntries(response) && ((ResponseData.Body2) response.bodies.get(0)).backupImage != null;
            if (isJsonNewType && !config.isFeedsScene()) {
                String backupImagePath = config.getFirstTitle();
                if (!bitmapCache.containsKey(backupImagePath) && !TextUtils.isEmpty(backupImagePath)) {
                    imageLoading = true;
                    backupImageUrl = backupImagePath;
                    loadImage(16, backupImagePath);
                }
            }

            if (config.hasVideoMaterial()) {
                // imageLoading is set even without a splash url, because readiness then waits for
                // onPrepared.
                imageLoading = true;
                if (!TextUtils.isEmpty(config.getFirstLandingUrl())) {
                    splashImageUrl = config.getFirstLandingUrl();
                    loadImage(0, splashImageUrl);
                }
                prepareMediaPlayer();
            }
            // 不启动任何图片请求任务时，直接回调缓存完成
            if (!imageLoading) {
                // When nothing was started, no later callback would reach notifyIfReady, so
                // readiness is posted directly. readyNotified is not set on this path.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (readyListener != null) readyListener.onReady();
                    }
                });
            }
        } catch (Exception e) {
            LogReporter.logAsync(TAG, e);
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // prepared must be set before notifyIfReady, which reads it for video ads.
        prepared = true;
        notifyIfReady();
    }
}
