/*
 * Gives static entry points that forward each call to Glide's shared instance. The with methods
 * cast the returned RequestManager to GlideRequestManager.
 */
package com.lanlevio.adapter.lemon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {
    /**
     * The lint suppression allows calling Glide's test-only API from production code without a
     * warning.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void enableHardwareBitmaps() {
        Glide.enableHardwareBitmaps();
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * May return null, as the annotation says, so callers must check before using the directory.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Same as getPhotoCacheDir, but uses cacheName as the subdirectory name.
     */
    @Nullable
    public static File getNamedPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Installs a configured Glide built from builder. This is a test hook, so it must run before
     * the shared instance is first created for the builder to take effect.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initWithBuilder(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initWithGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void isGlideInitialized() {
        Glide.isInitialized();
    }

    /**
     * Releases the shared Glide instance, so a later call builds or installs a new one.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownGlide() {
        Glide.tearDown();
    }

    /**
     * Takes a platform Activity. It is deprecated in favour of withFragmentActivity or
     * withContext.
     */
    @Deprecated
    @NonNull
    public static GlideRequestManager withActivity(@NonNull Activity activity) {
        return (GlideRequestManager)Glide.with(activity);
    }

    @Deprecated
    @NonNull
    public static GlideRequestManager withFragment(@NonNull Fragment fragment) {
        return (GlideRequestManager)Glide.with(fragment);
    }

    /**
     * Each cast throws ClassCastException unless Glide is set up to return GlideRequestManager
     * instances.
     */
    @NonNull
    public static GlideRequestManager withContext(@NonNull Context context) {
        return (GlideRequestManager)Glide.with(context);
    }

    @NonNull
    public static GlideRequestManager withView(@NonNull View view) {
        return (GlideRequestManager)Glide.with(view);
    }

    @NonNull
    public static GlideRequestManager withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequestManager)Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager withFragmentActivity(@NonNull FragmentActivity activity) {
        return (GlideRequestManager)Glide.with(activity);
    }
}
