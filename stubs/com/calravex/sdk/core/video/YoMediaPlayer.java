/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.video;

import android.view.TextureView;
import android.view.ViewGroup;

/** The SDK's ad video player. */
public interface YoMediaPlayer {
    interface VideoListener {
    }

    interface ProgressListener {
    }

    void bindTextureView(TextureView textureView, ViewGroup container);

    void setVideoListener(VideoListener listener);

    void setProgressListener(ProgressListener listener);

    void pause();

    void resume();

    void release();
}
