/*
 * A full-size frame holding one image view that shows an animated APNG loaded from the asset
 * loading48.png. The animation runs only while the view is visible. The drawable is attached and
 * resumed when the view is attached or made visible. It is detached and paused on detach or when
 * hidden.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;

public class HMLoadingAnimView extends FrameLayout {

    public final APNGDrawable loadingDrawable;
    public final ImageView loadingImageView;

    public HMLoadingAnimView(@NonNull Context context) {
        this(context, null);
    }

    public HMLoadingAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        AssetStreamLoader streamLoader = new AssetStreamLoader(context, "loading48.png");
        loadingDrawable = new APNGDrawable(streamLoader);
        loadingImageView = new AppCompatImageView(context);
        // -1 is MATCH_PARENT for both dimensions, so the image fills the frame.
        this.addView(loadingImageView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            loadingImageView.setImageDrawable(loadingDrawable);
            loadingDrawable.resume();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A hidden view already had its drawable removed and paused by setVisibility, so there is
        // nothing to undo here.
        if (getVisibility() == VISIBLE) {
            loadingImageView.setImageDrawable(null);
            loadingDrawable.pause();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Unlike the attach and detach hooks, this runs whether or not the view is attached, so a
        // visible but detached view still resumes the drawable.
        if (visibility == VISIBLE) {
            loadingImageView.setImageDrawable(loadingDrawable);
            loadingDrawable.resume();
        } else {
            loadingImageView.setImageDrawable(null);
            loadingDrawable.pause();
        }
    }

}
