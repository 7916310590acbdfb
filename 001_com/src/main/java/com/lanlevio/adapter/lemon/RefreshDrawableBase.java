package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.baoyz.widget.PullRefreshLayout;

/**
 * Base of the pull-to-refresh indicators: an animatable drawable that knows its layout and is
 * told how far the list has been pulled (as an offset and as a fraction of the refresh distance).
 */
public abstract class RefreshDrawableBase extends Drawable implements Animatable {
    private final Context context;
    private final PullRefreshLayout refreshLayout;

    public RefreshDrawableBase(Context context, PullRefreshLayout layout) {
        this.context = context;
        this.refreshLayout = layout;
    }

    public Context getContext() {
        return context;
    }

    public PullRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public abstract void setColorSchemeColors(int[] colors);

    /** The indicator moved by offset pixels; each indicator uses one of the two names. */
    public void onOffsetChanged(int offset) {
    }

    public void addPullOffset(int offset) {
    }

    /** The pull reached this fraction of the refresh distance; each indicator uses one of the two names. */
    public void setPercent(float percent) {
    }

    public void setProgress(float progress) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
