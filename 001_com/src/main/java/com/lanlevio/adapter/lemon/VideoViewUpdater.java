/*
 * Runnable that captures the arguments of one AdViewFactory.show call and makes that call,
 * unchanged, each time run is invoked.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mgmobi.VideoOption;

import org.json.JSONObject;

public final class VideoViewUpdater implements Runnable {
    public final Context context;
    public final FrameLayout container;
    public final PlayerCallback config;
    public final TextView titleView;
    public final ImageView imageView;
    public final VideoPlayerController[] entries;
    public final com.mgmobi.a.u session;
    public final VideoOption videoOption;
    public final String deviceId;
    public final View anchorView;
    public final JSONObject json;
    public final String label;
    public final Runnable[] callbacks;
    public final FrameLayout.LayoutParams layoutParams;
    /**
     * flags, enabledFlags, toggles, sizes and callbacks are stored as the given arrays, not
     * copies, so the creator can still change their elements before run executes.
     */
    public final boolean[] flags;
    public final boolean[] enabledFlags;
    public final boolean[] toggles;
    public final int[] sizes;

    /**
     * Parameter order differs from field declaration order and matches the argument order of the
     * show call in run; keep the two aligned when adding or reordering parameters.
     */
    public VideoViewUpdater(boolean[] flags, VideoPlayerController[] entries, com.mgmobi.a.u session, String deviceId, Context context, FrameLayout container, TextView titleView, VideoOption videoOption, View anchorView, Runnable[] callbacks, FrameLayout.LayoutParams layoutParams, boolean[] enabledFlags, PlayerCallback config, boolean[] toggles, ImageView imageView, JSONObject json, String label, int[] sizes) {
        this.flags = flags;
        this.entries = entries;
        this.session = session;
        this.deviceId = deviceId;
        this.context = context;
        this.container = container;
        this.titleView = titleView;
        this.videoOption = videoOption;
        this.anchorView = anchorView;
        this.callbacks = callbacks;
        this.layoutParams = layoutParams;
        this.enabledFlags = enabledFlags;
        this.config = config;
        this.toggles = toggles;
        this.imageView = imageView;
        this.json = json;
        this.label = label;
        this.sizes = sizes;

    }

    @Override
    public final void run() {
        // Nothing is checked or copied before forwarding, so null fields reach show as they are.
        AdViewFactory.show(flags, entries, session, deviceId, context, container, titleView, videoOption, anchorView, callbacks, layoutParams, enabledFlags, config, toggles, imageView, json, label, sizes);
    }
}
