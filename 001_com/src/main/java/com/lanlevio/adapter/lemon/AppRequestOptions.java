/*
 * Supplies a Glide RequestOptions subtype whose chaining methods all return AppRequestOptions, so
 * a chain of settings keeps this type to the end. The static ...Of factories each build a new
 * instance and apply one setting through the overrides below. The ...Default factories instead
 * build one shared instance on the first call, apply a single transformation or flag, mark it with
 * autoClone and keep it in a public static field for later calls. Every override calls the Glide
 * superclass method and casts what it returns.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 应用级 Glide RequestOptions。
 * 提供静态工厂方法，以及返回本类型的链式配置方法。
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

  /**
   * Every ...Of factory starts from a new, unlocked instance, so the caller may keep chaining on
   * the result without affecting options used by other requests.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions downsampleOf(
      @NonNull DownsampleStrategy strategy) {
    return new AppRequestOptions().downsample(strategy);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions encodeFormatOf(
      @NonNull Bitmap.CompressFormat format) {
    return new AppRequestOptions().encodeFormat(format);
  }

  /**
   * The 0 to 100 range is only a lint annotation; the value is passed on unchecked here, and what
   * happens to it is decided in the Glide base class.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
    return new AppRequestOptions().encodeQuality(quality);
  }

  /**
   * Takes a drawable resource id, while errorOf takes a Drawable that may be null;
   * placeholderResOf and placeholderOf split the same way.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions errorResOf(@DrawableRes int id) {
    return new AppRequestOptions().error(id);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions errorOf(@Nullable Drawable drawable) {
    return new AppRequestOptions().error(drawable);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions formatOf(@NonNull DecodeFormat format) {
    return new AppRequestOptions().format(format);
  }

  /**
   * The frame time is in microseconds, so the frame at 1.5 seconds into a video is requested with
   * 1_500_000.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions frameOf(@IntRange(from = 0) long frameTimeMicros) {
    return new AppRequestOptions().frame(frameTimeMicros);
  }

  /**
   * Built lazily: the first call creates the instance and later calls return the same object.
   * autoClone makes later setters on it work on a copy, so a caller that chains onto this shared
   * value does not change it for everyone else.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions centerCropDefault() {
    if (centerCropDefaults == null) {
      centerCropDefaults =
          new AppRequestOptions().centerCrop().autoClone();
    }
    return centerCropDefaults;
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions centerInsideDefault() {
    if (centerInsideDefaults == null) {
      centerInsideDefaults =
          new AppRequestOptions().centerInside().autoClone();
    }
    return centerInsideDefaults;
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions circleCropDefault() {
    if (circleCropDefaults == null) {
      circleCropDefaults =
          new AppRequestOptions().circleCrop().autoClone();
    }
    return circleCropDefaults;
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
    return new AppRequestOptions().diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions fitCenterDefault() {
    if (fitCenterDefaults == null) {
      fitCenterDefaults =
          new AppRequestOptions().fitCenter().autoClone();
    }
    return fitCenterDefaults;
  }
  @NonNull
  @CheckResult
  public static AppRequestOptions dontAnimateDefault() {
    if (dontAnimateDefaults == null) {
      dontAnimateDefaults =
          new AppRequestOptions().dontAnimate().autoClone();
    }
    return dontAnimateDefaults;
  }
  /**
   * Caches for fitCenterDefault and dontAnimateDefault; each stays null until its matching method
   * first runs.
   */
  public static AppRequestOptions fitCenterDefaults;
  public static AppRequestOptions dontAnimateDefaults;
  @NonNull
  @CheckResult
  public static AppRequestOptions dontTransformDefault() {
    if (dontTransformDefaults == null) {
      dontTransformDefaults =
          new AppRequestOptions().dontTransform().autoClone();
    }
    return dontTransformDefaults;
  }

  /**
   * Cache for dontTransformDefault, null until that method first runs.
   */
  public static AppRequestOptions dontTransformDefaults;
  @NonNull
  @CheckResult
  public static AppRequestOptions overrideOf(int width, int height) {
    return new AppRequestOptions().override(width, height);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions overrideSizeOf(int size) {
    return new AppRequestOptions().override(size);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions placeholderResOf(@DrawableRes int id) {
    return new AppRequestOptions().placeholder(id);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions placeholderOf(@Nullable Drawable drawable) {
    return new AppRequestOptions().placeholder(drawable);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions priorityOf(@NonNull Priority priority) {
    return new AppRequestOptions().priority(priority);
  }

  /**
   * The type parameter ties the value to the option, so an Option<Integer> only accepts an Integer
   * value here.
   */
  @NonNull
  @CheckResult
  public static <T> AppRequestOptions setOf(
      @NonNull Option<T> option,
      @NonNull T value) {
    return new AppRequestOptions().set(option, value);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions signatureOf(@NonNull Key key) {
    return new AppRequestOptions().signature(key);
  }

  /**
   * The multiplier scales the target size: with 0.5, a 400 by 300 target is loaded as 200 by 150.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions sizeMultiplierOf(
      @FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return new AppRequestOptions().sizeMultiplier(sizeMultiplier);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
    return new AppRequestOptions().skipMemoryCache(skipMemoryCache);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions decodeOf(@NonNull Class<?> clazz) {
    return new AppRequestOptions().decode(clazz);
  }

  /**
   * Glide reads this timeout as milliseconds, so 2500 means two and a half seconds.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions timeoutOf(@IntRange(from = 0) int value) {
    return new AppRequestOptions().timeout(value);
  }

  /**
   * Applies one Bitmap transformation as required, unlike optionalTransform, which Glide skips for
   * resource types it has no transformation for.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions transformOf(@NonNull Transformation<Bitmap> transformation) {
    return new AppRequestOptions().transform(transformation);
  }

  /**
   * Caches for centerInsideDefault, centerCropDefault and circleCropDefault, each null until its
   * method first runs.
   */
  public static AppRequestOptions centerInsideDefaults;
  public static AppRequestOptions centerCropDefaults;
  public static AppRequestOptions circleCropDefaults;
  /**
   * Each override below calls the superclass method and narrows its result; the base methods
   * return this object or a copy made by clone, and Object.clone keeps the runtime class, so the
   * cast to AppRequestOptions holds.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions dontTransform() {
    return (AppRequestOptions) super.dontTransform();
  }

  @CheckResult
  @NonNull
  @Override
  @SafeVarargs
  public final AppRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    return (AppRequestOptions) super.transform(transformations);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings({"unchecked", "varargs"})
  @SafeVarargs
  @Deprecated
  public final AppRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    return (AppRequestOptions) super.transforms(transformations);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions useAnimationPool(boolean useAnimationPool) {
    return (AppRequestOptions) super.useAnimationPool(useAnimationPool);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (AppRequestOptions) super.encodeFormat(format);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions useUnlimitedSourceGeneratorsPool(
      boolean useUnlimitedSourceGeneratorsPool) {
    return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
    return (AppRequestOptions) super.encodeQuality(quality);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions error(@DrawableRes int id) {
    return (AppRequestOptions) super.error(id);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions error(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.error(drawable);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions fallback(@DrawableRes int id) {
    return (AppRequestOptions) super.fallback(id);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions fallback(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.fallback(drawable);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions format(@NonNull DecodeFormat format) {
    return (AppRequestOptions) super.format(format);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
    return (AppRequestOptions) super.frame(frameTimeMicros);
  }

  @NonNull
  @Override
  public AppRequestOptions lock() {
    return (AppRequestOptions) super.lock();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    return (AppRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  /**
   * Copies the settings that were set on the other options into these and returns the merged
   * result typed as AppRequestOptions.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
    return (AppRequestOptions) super.apply(o);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions optionalCircleCrop() {
    return (AppRequestOptions) super.optionalCircleCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.optionalTransform(transformation);
  }

  /**
   * The resource class chooses which decoded type the transformation is registered for, such as
   * Bitmap.class; types with no entry are skipped.
   */
  @CheckResult
  @NonNull
  @Override
  public <Y> AppRequestOptions optionalTransform(@NonNull Class<Y> resourceClass,
                                                 @NonNull Transformation<Y> transformation) {
    return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions override(int size) {
    return (AppRequestOptions) super.override(size);
  }

  /**
   * Locks these options while letting later setters return changed copies; the ...Default
   * factories rely on this to keep their shared instances unchanged.
   */
  @NonNull
  @Override
  public AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions placeholder(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions placeholder(@DrawableRes int id) {
    return (AppRequestOptions) super.placeholder(id);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions priority(@NonNull Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions circleCrop() {
    return (AppRequestOptions) super.circleCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions signature(@NonNull Key key) {
    return (AppRequestOptions) super.signature(key);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions decode(@NonNull Class<?> clazz) {
    return (AppRequestOptions) super.decode(clazz);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions theme(@Nullable Resources.Theme theme) {
    return (AppRequestOptions) super.theme(theme);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions disallowHardwareConfig() {
    return (AppRequestOptions) super.disallowHardwareConfig();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions timeout(@IntRange(from = 0) int timeout) {
    return (AppRequestOptions) super.timeout(timeout);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }

  /**
   * Registers a transformation for the given resource class as required, the counterpart of the
   * optionalTransform pair above.
   */
  @CheckResult
  @NonNull
  @Override
  public <Y> AppRequestOptions transform(@NonNull Class<Y> resourceClass,
                                         @NonNull Transformation<Y> transformation) {
    return (AppRequestOptions) super.transform(resourceClass, transformation);
  }
}
