/*
 * Static image helpers with two independent paths. The first keeps decoded bitmaps in a
 * process-wide LRU cache keyed by the caller's URL string: display, checkCached, getBitmapSize and
 * prefetch read bitmapCache first and pass work to the shared executor only on a miss, while
 * downloadBitmap fetches over HttpURLConnection, decodes, and stores the result in that same
 * cache. The second is a set of thin Glide wrappers, each building one request with its own
 * placeholder, transform, cache strategy and optional listener. These wrappers share only TAG and
 * never touch bitmapCache.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {
    /**
     * A cached pool creates threads on demand and reuses idle ones, with no upper bound on their
     * number, so every miss submitted below may run concurrently.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * posts them.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Capacity is the maximum heap divided by 1024 and then by 8. For a 256 MiB heap that gives
     * 268435456 / 1024 / 8 = 32768. The int cast happens after the divisions.
     */
    public static final BitmapLruCache2 bitmapCache = new BitmapLruCache2((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

    /**
     * A null or empty url returns without touching the view or the callback. A cache hit sets the
     * view and calls the callback synchronously on the calling thread. A miss hands all three to
     * an ImageLoadRunnable on the executor and returns at once. Either imageView or callback may
     * be null.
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
     * url must not be null, because isEmpty is called on it directly. The callback arrives on
     * different threads depending on the case: an empty url is reported through mainHandler, a
     * cache hit calls onComplete(true) immediately on the caller's thread, and a miss is left to
     * LoadTask on the executor.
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
     * Reads only the cache and never downloads. It returns {width, height} of the cached bitmap,
     * or null for a null or empty url or for a miss.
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

    /**
     * Does nothing when the url is blank or already cached. Otherwise it queues a
     * StringDispatchRunnable and returns without waiting.
     */
    public static void prefetch(String url) {
        if (url == null || url.isEmpty()) return;
        if (bitmapCache.get(url) != null) return;
        executor.submit(new StringDispatchRunnable(url));
    }

    /**
     * A blocking network fetch, so it belongs on a worker thread; Android throws
     * NetworkOnMainThreadException for network calls on the main thread. The url passes through
     * UrlResolver before connecting, but the cache key stays the caller's original url, so later
     * display or getBitmapSize calls with the same string hit. Every Throwable, including an
     * OutOfMemoryError while decoding, ends in a null return.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            String secureUrl = UrlResolver.resolve(url);
            URL imageUrl = new URL(secureUrl);
            connection = (HttpURLConnection) imageUrl.openConnection();
            // Allows 5000 ms to connect and 8000 ms between reads. Going past either limit throws
            // SocketTimeoutException, which ends in a null return.
            int connectTimeout = 3000 + 2000;
            int readTimeout = 2000 + 6000;
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            inputStream = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int bytesRead;
            // read returns -1 at end of stream, which ends the loop. The whole body is held in
            // memory before decoding.
            while ((bytesRead = inputStream.read(chunk)) > 0) {
                buffer.write(chunk, 0, bytesRead);
            }
            byte[] imageData = buffer.toByteArray();
            // decodeByteArray returns null when the bytes are not a decodable image. A null bitmap
            // is not cached, and the caller cannot tell it apart from a network failure.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

            if (bitmap != null) {
                bitmapCache.put(url, bitmap);
            }
            return bitmap;

        } catch (Throwable throwable) {
            return null;
        } finally {
            // Runs on success and on failure, so the connection is dropped even when reading or
            // decoding throws.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Log tag that the Glide listeners read through getTag. It is a mutable static, so reassigning
     * it changes the tag for every later log.
     */
    public static String TAG = "GlideUtil";

    public interface DrawableCallback {
        void onDrawableReady(Drawable resource);
    }

    /**
     * Same as preloadWithCallbacks with no failure callback, so a failed load is only logged.
     */
    public static void preload2(Context context, Object obj, int placeholder, final DrawableCallback callback) {
        preloadWithCallbacks(context, obj, placeholder, callback, null);
    }

    public interface DrawableLoadCallback extends DrawableCallback {
        void onLoadFailed();
    }

    /**
     * Fetches without a view. skipMemoryCache(true) keeps the result out of Glide's memory cache,
     * and RESOURCE stores the transformed image on disk rather than the original bytes. The
     * placeholder is resolved eagerly by context.getDrawable, which throws
     * Resources.NotFoundException for an invalid id such as 0 before any request starts.
     */
    public static void preloadWithDrawableLoadCallback(Context context, Object obj, int placeholder, final DrawableLoadCallback callback) {
        Glide.with(context)
                .load(obj)
                .apply(new RequestOptions()
                        .placeholder(context.getDrawable(placeholder))
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e(getTag(),"Glide listener onLoadFailed", e);
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                        // Returning true tells Glide the listener has handled the event, so the
                        // target is not notified and the callbacks are the only outcome a caller
                        // sees.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onDrawableReady(resource);
                        }
                        return true;
                    }
                }).preload();
    }

    public interface LoadFailedCallback {
        void onLoadFailed(boolean isFirstResource);
    }

    /**
     * Both callbacks may be null independently. failedCallback receives Glide's isFirstResource
     * flag unchanged.
     */
    public static void preloadWithCallbacks(Context context, Object obj, int placeholder, final DrawableCallback drawableReadyCallback, final LoadFailedCallback failedCallback) {
        Glide.with(context)
                .load(obj)
                .apply(new RequestOptions()
                        .placeholder(context.getDrawable(placeholder))
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e(getTag(),"Glide listener onLoadFailed", e);
                        if (failedCallback != null) {
                            failedCallback.onLoadFailed(isFirstResource);
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (drawableReadyCallback != null) {
                            drawableReadyCallback.onDrawableReady(resource);
                        }
                        return true;
                    }
                }).preload();
    }

    public interface BitmapCallback{
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * CustomTarget's no-argument constructor requests the original size, so the full-resolution
     * bitmap is decoded. On failure only a log line is written and the callback is never invoked,
     * so a caller cannot tell a failure from a load still in progress.
     */
    public static void loadBitmapCallback(Context context, String url, final BitmapCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onBitmapLoaded(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.i(getTag(), "onLoadFailed " + url);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Glide may reuse the bitmap after this point, so callers must not keep
                        // the bitmap from onBitmapLoaded past a clear.
                        Log.i(getTag(), "onLoadCleared " + url);
                    }
                });
    }

    /**
     * The same resource id serves as the model, the placeholder and the error drawable. NONE keeps
     * the result out of the disk cache.
     */
    public static void loadResourceId(Context context, int resId, ImageView view) {
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(context.getDrawable(resId))
                        .error(context.getDrawable(resId))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(view);
    }

    /**
     * The signature becomes part of every cache key. The same url with a different sign string is
     * fetched and cached separately, and reusing a sign hits the earlier entry.
     */
    public static void loadWithSignature(Context context, String url, String sign, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .signature(new ObjectKey(sign))
                .into(imageView);
    }

    /**
     * centerCrop scales the image to fill the view and trims whatever overflows.
     */
    public static void loadString(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(context.getDrawable(placeholder))
                        .centerCrop())
                .into(imageView);
    }

    /**
     * Uri counterpart of loadString, with the same placeholder and centerCrop.
     */
    public static void loadUri(Context context, Uri url, int placeholder, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(context.getDrawable(placeholder))
                        .centerCrop())
                .into(imageView);
    }

    //加载url缩略图，从头开始加载
    public static void loadUriThumbnail(Context context, Uri url, int placeholder, float thumbnailRadio, ImageView imageView) {
        // thumbnail(thumbnailRadio) starts a second request at that fraction of the target size,
        // e.g. 0.1 for one tenth, which is shown until the full image arrives.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(context.getDrawable(placeholder))
                        .dontAnimate())
                .thumbnail(thumbnailRadio)
                .frame(0) //指定具体的加载第几帧，当加载一个视频作为一个图片的时候
                .into(imageView);
    }

    //加载file缩略图，从头开始加载
    public static void loadFileThumbnail(Context context, File url, int placeholder, float thumbnailRadio, ImageView imageView) {
        // Neither the memory cache nor the disk cache is used, so every call decodes the file
        // again, together with its thumbnail request.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(context.getDrawable(placeholder))
                        .skipMemoryCache(true))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(thumbnailRadio)
                .into(imageView);
    }

    //加载url缩略图，从头开始加载
    public static void loadStringThumbnail(Context context, String url, int placeholder, float thumbnailRadio, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(context.getDrawable(placeholder))
                        .dontAnimate())
                .thumbnail(thumbnailRadio)
                .into(imageView);
    }

    /**
     * dontTransform removes every transformation, including the one Glide would otherwise pick
     * from the ImageView's scaleType. The same drawable is used as placeholder and error.
     */
    public static void loadStringNoTransform(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .dontTransform()
                        .error(context.getDrawable(placeholder))
                        .placeholder(context.getDrawable(placeholder)))
                .into(imageView);
    }

    /**
     * Width is fixed to the given pixels while height stays SIZE_ORIGINAL, and nothing is cached
     * in memory or on disk.
     */
    public static void loadStringWithWidth(Context context, String url, int placeholder, int width, ImageView imageView, final DrawableCallback callback) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        //高度保持原始尺寸
                        .override(width, Target.SIZE_ORIGINAL)
                        .placeholder(context.getDrawable(placeholder))
                        .error(context.getDrawable(placeholder))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onDrawableReady(resource);
                        }
                        // Returning false lets Glide still set the drawable into imageView after
                        // the callback runs. On failure the error drawable is shown and the
                        // callback is not called.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * An explicit bitmapTransform means Glide does not add its own scaleType-based crop, so only
     * the rounding applies. AUTOMATIC lets Glide choose what to keep on disk for each data source.
     */
    public static void loadUriRounded(Context context, Uri url, int placeholder, int round, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(round))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(context.getDrawable(placeholder)))
                .into(imageView);
    }

    /**
     * Blocks until the download finishes. Glide's future refuses get on the main thread and
     * throws; that exception, like any network or cancellation error, lands in the catch and
     * yields false. DATA keeps the original bytes on disk under a key that includes
     * url_resource_key.
     */
    public static boolean downloadWithKey(Context context, String url, String url_resource_key) {
        try {
            FutureTarget<File> future = Glide.with(context).downloadOnly()
                    .load(url)
                    .signature(new ObjectKey(url_resource_key))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .submit();
            File cacheFile = future.get();
            // Clearing the future after get releases the request. The downloaded file stays in the
            // disk cache.
            Glide.with(context).clear(future);
            // True only when Glide handed back a file that exists on disk.
            return cacheFile != null && cacheFile.exists();
        } catch (Exception e) {
            Log.i(TAG, "downloadImageWithCustomKey Exception " + e);
        }
        return false;
    }

    /**
     * Cancels any pending load for img and frees the resource it was showing.
     */
    public static void clear2(Context context, ImageView img) {
        Glide.with(context).clear(img);
    }

    public static void loadRounded(Context context, String url, int round, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new RoundedCorners(round))).into(imageView);
    }

    public static void loadDrawableRounded(Context context, Drawable drawable, int round, ImageView imageView) {
        Glide.with(context).load(drawable)
                .apply(new RequestOptions().transform(new RoundedCorners(round))).into(imageView);
    }


    /**
     * Skips both caches and sets only an error drawable, with no placeholder.
     */
    public static void loadStringNoMemoryCache(Context context, String url, int resid, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(context.getDrawable(resid))
                        .skipMemoryCache(true))
                .into(imageView);
    }

    public static void loadFileWithError(Context context, File file, int placeHolder, ImageView imageView) {
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions().placeholder(context.getDrawable(placeHolder)).error(context.getDrawable(placeHolder)).dontAnimate())
                .into(imageView);
    }

    public static void loadFileConditionalPlaceholder(Context context, File file, int placeHolder, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate();

        // A placeHolder of 0 means none: the guard skips the drawable lookup for it.
        // AppCompatResources also loads vector drawables on older platforms.
        if (placeHolder != 0) {
            requestOptions = requestOptions.placeholder(AppCompatResources.getDrawable(context, placeHolder))
                    .error(AppCompatResources.getDrawable(context, placeHolder));
        }

        Glide.with(context)
                .load(file)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * lastModified is part of the cache key, so rewriting the file produces a fresh entry instead
     * of reusing the stored RESOURCE. For a missing file lastModified returns 0, and the key
     * becomes "0".
     */
    public static void loadFileWithModifiedSignature(Context context, File file, int placeHolder, ImageView imageView) {
        Glide.with(context).load(file)
                .signature(new ObjectKey(file.lastModified() + ""))
                .apply(new RequestOptions().placeholder(context.getDrawable(placeHolder))
                        .error(context.getDrawable(placeHolder)).dontAnimate())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * asGif decodes only GIF data, so any other resource fails to load rather than showing as a
     * still image.
     */
    public static void loadGifRounded(Context context, int resid, int round, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(resid)
                .apply(new RequestOptions().transform(new RoundedCorners(round)))
                .into(imageView);
    }

    /**
     * Same as loadGifRounded, but with a string model and a signature in the cache key.
     */
    public static void loadGifWithSignature(Context context, String resid, String sign, int round, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(resid)
                .signature(new ObjectKey(sign))
                .apply(new RequestOptions().transform(new RoundedCorners(round)))
                .into(imageView);
    }

    public static void loadObjectCroppedOverride(Context context, Object obj, int width, int height,
                                                 int round, ImageView icon) {
        // MultiTransformation applies its steps in order, so the corners are rounded on the bitmap
        // that was already center-cropped.
        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCorners(round)
        );

        // optionalTransform skips the transformation for resource types that have none registered
        // instead of failing. override sets the decode size to width by height.
        Glide.with(context).load(obj)
                .apply(new RequestOptions().optionalTransform(transformation))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(width, height)
                .into(icon);
    }


    /**
     * ALL stores both the original data and the transformed resource on disk.
     */
    public static void loadObjectAll(Context context, Object obj, int resid, ImageView imageView) {
        Glide.with(context).load(obj).apply(new RequestOptions()
                .placeholder(context.getDrawable(resid))
        ).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadObjectFitCenter(Context context, Object obj, int resid, ImageView imageView) {
        Glide.with(context).load(obj)
                .apply(new RequestOptions().fitCenter()
                        .placeholder(context.getDrawable(resid))
                )
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * options is applied last, so any value it sets overrides the size, fitCenter and RESOURCE
     * strategy chosen before it. Both listener methods return false, so Glide still shows the
     * resource or error drawable itself, and only failures reach callback.
     */
    public static void loadObjectWithOptions(Context context, Object obj, RequestOptions options, int width, int height, ImageView imageView, final LoadFailedCallback callback) {
        Glide.with(context).load(obj)
                .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.d(getTag(), "withObjectListener onLoadFailed  e = " + e);
                                if (callback != null) {
                                    callback.onLoadFailed(isFirstResource);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                //不拦截让他回调
                                return false;
                            }
                        }
                )
                .override(width, height)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options)
                .into(imageView);
    }

    public static void loadObjectFromFragment(Fragment fragment, Object obj, RequestOptions options, int width, int height, ImageView imageView, final LoadFailedCallback callback) {
        // Glide.with(fragment) throws for a fragment that is not attached, so here that case
        // becomes a silent no-op. The load then follows the fragment's lifecycle.
        if (!fragment.isAdded()) {
            return;
        }
        Glide.with(fragment)
                .load(obj)
                .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.d(getTag(), "withObjectListener onLoadFailed  e = " + e);
                                if (callback != null) {
                                    callback.onLoadFailed(isFirstResource);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                //不拦截让他回调
                                return false;
                            }
                        }
                )
                .override(width, height)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options)
                .into(imageView);
    }

    public static void loadStringPlaceholder(Context context, String url, int resId, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(context.getDrawable(resId))).into(imageView);
    }

    public static String getTag() {
        return TAG;
    }

    public static void loadStringSimple(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadStringNoAnimate(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Loads an in-memory bitmap with centerCrop applied before display.
     */
    public static void loadBitmap(Context context, Bitmap bitmap, int placeholder, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(bitmap)
                .apply(new RequestOptions()
                        .placeholder(context.getDrawable(placeholder))
                        .centerCrop())
                .into(imageView);
    }

    /**
     * Bitmap counterpart of loadStringNoTransform.
     */
    public static void loadBitmapNoTransform(Context context, Bitmap bitmap, int placeholder, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(bitmap)
                .apply(
                        new RequestOptions()
                                .dontTransform()
                                .error(context.getDrawable(placeholder))
                                .placeholder(context.getDrawable(placeholder))
                )
                .into(imageView);
    }

    /**
     * Same crop-then-round chain as loadObjectCroppedOverride, for an in-memory bitmap and without
     * a size override.
     */
    public static void loadBitmapCropped(Context context, Bitmap resid, int round, ImageView imageview) {
        MultiTransformation<Bitmap> transformation =
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(round)
                );

        Glide.with(context).
                asBitmap()
                .load(resid)
                .apply(
                        new RequestOptions().optionalTransform(transformation)
                )
                .into(imageview);
    }

    public static void loadBase64(Context context, String base64, ImageView imageview) {
        // Base64.decode throws IllegalArgumentException on malformed input. Nothing catches it, so
        // it reaches the caller before any Glide request starts.
        byte[] byteArray = Base64.decode(base64, Base64.DEFAULT);

        Glide.with(context).load(byteArray).into(imageview);
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached, so callers must
     * check that first. circleCrop clips the image to the largest centred circle.
     */
    public static void loadCircleCrop(Fragment fragment, String url, int placeholder, ImageView target) {
        Glide.with(fragment)
                .load(url)
                .apply(RequestOptions.placeholderOf(AppCompatResources.getDrawable(fragment.requireContext(), placeholder))
                        .circleCrop())
                .into(target);
    }
}
