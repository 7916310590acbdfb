/*
 * Renders raw video frames into a TextureView. setVideoSize allocates an ARGB_8888 bitmap sized to
 * the frame, and renderFrame copies each ByteBuffer into that bitmap and draws it scaled into
 * mRenderTargetRect. adjustRenderRect computes that rectangle from the view size, the video size
 * and the orientation: either the whole window keeping aspect ratio, or one quadrant. The
 * TargetGestureHelper gets every size change and gesture, and can replace the target rect through
 * its listener, which triggers a redraw without new pixels. startFrameTimeout arms a Timer that
 * reports a timeout on the main thread unless a frame with data arrives first; that first frame
 * reports playing and cancels the timer.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import androidx.annotation.RequiresApi;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.callback.OnWindowSizeChangeListener;
import com.velravik.video.sdk.constant.RenderOrientation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class NormalRenderHelper implements OnWindowSizeChangeListener {
    public static final String TAG = "NormalRenderHelper";
    public static final RenderOrientation DEFAULT_ORIENTATION = RenderOrientation.FULL;

    // 超时时间
    public static final long TIMEOUT_MS = 30 * 1000;

    public ZoomBoundsTracker mAuxHelper;
    /**
     * Gets size and orientation updates and gesture input; the constructor creates it, and it is
     * recreated lazily wherever it is found null.
     */
    public TargetGestureHelper mRenderer;

    /**
     * Both video dimensions stay -1 until setVideoSize assigns them.
     */
    public int mVideoWidth = -1;//视频帧的宽
    public int mVideoHeight = -1;//视频帧的高

    public int mWindowWidth = -1;
    public int mWindowHeight = -1;

    /**
     * Null until adjustRenderRect or the gesture helper's rect listener sets it; the draw and
     * clear methods compute it on demand while it is null.
     */
    public Rect mRenderTargetRect = null;//将视频帧换算至适应当前窗体的矩形大小

    /**
     * Reused by clearRenderRect so each clear copies into one Rect instead of allocating.
     */
    public Rect mClipRect = null;
    /**
     * Dirty region passed to lockCanvas in renderFrame: the full window in FULL mode, one quadrant
     * otherwise.
     */
    public Rect mWindowRect = null;

    /**
     * Stays null until setOrientation; while null, adjustRenderRect computes nothing.
     */
    public RenderOrientation mOrientation = null;

    public int mFrameIndex = 0;//当前播放的帧索引

    public volatile Rect mCachedRect;
    /**
     * Pixels are overwritten by every renderFrame call that carries data; release recycles it.
     */
    public Bitmap mRenderBitmap;

    public TextureView mTextureView;
    public Paint mPaint;

    public boolean mDirectRender;

    public OnPlayerStateChangeListener mStateChangeListener = null;//播放状态监听器

    public OnFrameTimeOutListener mFrameTimeOutListener = null;//超时监听器

    /**
     * Volatile because the Timer thread reads it through isFrameTimedOut while renderFrame writes
     * it.
     */
    public volatile boolean mFrameReceived = false;//是否接收到下一帧
    public Timer mTimer = null;

    public boolean mReleased = false;
    /**
     * Written by cancelTimer and the posted timeout runnable, and read on the main thread before
     * notifying.
     */
    public volatile boolean mTimerStopped = false;

    public File mSnapshotFile = null;
    /**
     * saveBitmap stops writing once this reaches 1, so each instance saves at most one snapshot.
     */
    public int mSnapshotCount = 0;

    public PaintFlagsDrawFilter mDrawFilter;

    public NormalRenderHelper(TextureView textureView, boolean directRender) {
        mTextureView = textureView;

        mDirectRender = directRender;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // Clears no flags and sets anti-aliasing and bitmap filtering, smoothing the frame when it
        // is scaled into the target rect.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

        // Runs while the sizes are -1 and the orientation is null; the real values reach the
        // renderer later through updateSize.
        initRenderer();
    }

    /**
     * 开始超时计时
     */
    public void startFrameTimeout(long timeoutMillis) {
        // cancelTimer nulls the field because a cancelled Timer cannot schedule again, so a fresh
        // one is made here.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        setTimerStopped(false);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A frame has already been received, so no timeout is reported.
                if (isFrameTimedOut()) {
                    return;
                }
                // Moves the notification onto the main thread so listeners run on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because cancelTimer may have run between the post and this
                        // runnable executing.
                        if(isTimerStopped()){
                            return;
                        }
                        notifyTimeout();
                        setTimerStopped(true);
                    }
                });
            }
        }, timeoutMillis);
    }

    public synchronized void release() {
        // renderFrame checks this flag first, so nothing is drawn after release.
        mReleased = true;
        mStateChangeListener = null;
        cancelTimer();
        if (mRenderBitmap != null && !mRenderBitmap.isRecycled()) {
            mRenderBitmap.recycle();
        }
        mRenderBitmap = null;
        System.gc();
    }

    public final void cancelTimer(){
        if (mTimer != null) {
            // purge drops cancelled tasks and cancel discards the pending timeout task.
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        // Makes any timeout runnable already posted to the main thread return without notifying.
        setTimerStopped(true);
    }

    @Override
    public void onWindowSizeChange(int width, int height) {
        updateWindowSize(width, height);
    }

    public void setOnFrameTimeOutListener(OnFrameTimeOutListener listener) {
        mFrameTimeOutListener = listener;
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public int getFrameIndex() {
        return mFrameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        mFrameIndex = frameIndex;
    }

    public boolean isFrameTimedOut() {
        return mFrameReceived;
    }

    public void setFrameReceived(boolean frameReceived) {
        mFrameReceived = frameReceived;
    }

    public void updateWindowSize(int width, int height) {
        // Only a real change triggers a recompute, and adjustRenderRect then rereads the size from
        // the TextureView when one is set.
        if (mWindowWidth != width || mWindowHeight != height) {
            mWindowWidth = width;
            mWindowHeight = height;
            adjustRenderRect();
        }
    }

    public void saveBitmap(File file, Bitmap bitmap) {
        if (file == null) {
            return;
        }
        // The count is incremented before writing, so a failed write still uses up the single
        // snapshot.
        if (mSnapshotCount == 1) return;
        mSnapshotCount++;

        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and its encoder ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final synchronized void allocateBitmap(int width, int height) {
        // A matching bitmap is kept, which also skips the size-change notification.
        if (mRenderBitmap != null
                && mRenderBitmap.getWidth() == width
                && mRenderBitmap.getHeight() == height) {
            return;
        }

        try {
            mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            if (mRenderBitmap != null) {
                mRenderBitmap.recycle();
            }
            mRenderBitmap = null;
            System.gc();
            mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        notifyVideoSizeChange();
    }

    public void adjustRenderRect() {
        if (mTextureView != null) {
            // The view's actual size overrides any size stored earlier, including the one from
            // updateWindowSize.
            mWindowWidth = mTextureView.getWidth();
            mWindowHeight = mTextureView.getHeight();

            LogUtil.e("adjustRenderRect", "mRenderWindowWidth = " + mWindowWidth + "mRenderWindowHeight" + mWindowHeight);
        }
        if (mRenderer == null) {
            this.initRenderer();
        }
        // Without an orientation or a non-zero window size no rectangle can be derived, so the
        // previous rects stay.
        if (mOrientation == null || mWindowHeight == 0 || mWindowWidth == 0) {
            return;
        }
        switch (mOrientation) {
            case FULL:
                fitFullRect();
                break;
            case TOP_LEFT:
                // Quadrant modes halve the window with shifts; a 1080x1920 window gives
                // (0,0,540,960), and the frame is stretched to fill the quadrant.
                mRenderTargetRect = new Rect(0, 0, mWindowWidth >> 1, mWindowHeight >> 1);
                mWindowRect = new Rect(0, 0, mWindowWidth >> 1, mWindowHeight >> 1);
                mRenderer.updateSize(mVideoWidth, mVideoHeight, mWindowWidth, mWindowHeight, RenderOrientation.TOP_LEFT);
                break;
            case TOP_RIGHT:
                // With a 1080x1920 window this yields (540,0,1080,960).
                mRenderTargetRect = new Rect(mWindowWidth >> 1, 0, mWindowWidth, mWindowHeight >> 1);
                mWindowRect = new Rect(mWindowWidth >> 1, 0, mWindowWidth, mWindowHeight >> 1);
                mRenderer.updateSize(mVideoWidth, mVideoHeight, mWindowWidth, mWindowHeight, RenderOrientation.TOP_RIGHT);
                break;
            case BOTTOM_LEFT:
                mRenderTargetRect = new Rect(0, mWindowHeight >> 1, mWindowWidth >> 1, mWindowHeight);
                mWindowRect = new Rect(0, mWindowHeight >> 1, mWindowWidth >> 1, mWindowHeight);
                mRenderer.updateSize(mVideoWidth, mVideoHeight, mWindowWidth, mWindowHeight, RenderOrientation.BOTTOM_LEFT);
                break;
            case BOTTOM_RIGHT:
                mRenderTargetRect = new Rect(mWindowWidth >> 1, mWindowHeight >> 1, mWindowWidth, mWindowHeight);
                mWindowRect = new Rect(mWindowWidth >> 1, mWindowHeight >> 1, mWindowWidth, mWindowHeight);
                mRenderer.updateSize(mVideoWidth, mVideoHeight, mWindowWidth, mWindowHeight, RenderOrientation.BOTTOM_RIGHT);
                break;
            default:
                break;
        }
    }

    /**
     * 以满屏模式适配渲染区域
     */
    public final void fitFullRect() {
        // The smaller factor makes the whole frame fit. Window 1080x1920 and video 1280x720 give
        // factors 0.84375 and 2.667, so 0.84375 is used.
        float widthFactor = (float) mWindowWidth / (float) mVideoWidth;
        float heightFactor = (float) mWindowHeight / (float) mVideoHeight;
        LogUtil.e("adjustRenderRect", "widthFactor = " + widthFactor + " heightFactor = " + heightFactor);
        float initialFactor = Math.min(widthFactor, heightFactor);

        LogUtil.e("adjustRenderRect", "initialFactor = " + initialFactor);

        // Continuing the example: half width = 1280*0.84375/2 = 540 and half height = 303.75,
        // truncated to 303, giving the rect (0,657,1080,1263).
        int targetRectWidthHalf = (int) ((float) mVideoWidth * initialFactor / 2f);
        int targetRectHeightHalf = (int) ((float) mVideoHeight * initialFactor / 2f);
        LogUtil.e("adjustRenderRect", "targetRectWidthHalf = " + targetRectWidthHalf + " targetRectHeightHalf = " + targetRectHeightHalf);

        mRenderTargetRect = new Rect((mWindowWidth >> 1) - targetRectWidthHalf,
                (mWindowHeight >> 1) - targetRectHeightHalf,
                (mWindowWidth >> 1) + targetRectWidthHalf,
                (mWindowHeight >> 1) + targetRectHeightHalf);

        LogUtil.e("adjustRenderRect", "mRenderTargetRect = " + mRenderTargetRect);


        // The whole window is locked when drawing, so the bars above and below the letterboxed
        // frame are cleared too.
        mWindowRect = new Rect(0, 0, mWindowWidth, mWindowHeight);
        mRenderer.updateSize(mVideoWidth, mVideoHeight, mWindowWidth, mWindowHeight, RenderOrientation.FULL);
    }

    public void createSnapshotFile(int width, int height) {
        // The name encodes the dimensions, for example video_1280_720.png in the external storage
        // root.
        final File file = new File(Environment.getExternalStorageDirectory() + File.separator + "video_" + width + "_" + height + ".png");
        // If the file already exists, mSnapshotFile is left unchanged; saveBitmap returns early
        // when it is still null.
        if (!file.exists()) {
            try {
                file.createNewFile();
                mSnapshotFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void clearCanvas() {
        Canvas canvas = null;
        try {
            if (mTextureView != null) {
                // A null dirty rect locks the whole surface, so the entire view is painted black.
                canvas = mTextureView.lockCanvas(null);
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                }
            }
        } catch (Exception e) {
            LogUtil.e("TextureTest", "e ;  " + e.getMessage());
            e.printStackTrace();
            SystemClock.sleep(5);
        } finally {
            // Unlock only when the lock succeeded, so every locked canvas is posted exactly once.
            if (canvas != null) {
                try {
                    mTextureView.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清除渲染区域
     */
    public synchronized void clearRenderRect() {
        Canvas canvas = null;
        try {
            if (mRenderTargetRect == null)
                adjustRenderRect();
            if (mRenderTargetRect != null && mTextureView != null) {
                if (mClipRect == null) {
                    mClipRect = new Rect();
                }
                mClipRect.set(mRenderTargetRect);
                // Locking only the target rect paints black over the video area alone.
                canvas = mTextureView.lockCanvas(mClipRect);
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                }
            }
        } catch (Exception e) {
            LogUtil.e("TextureTest", "e ;  " + e.getMessage());
            e.printStackTrace();

            SystemClock.sleep(5);

        } finally {
            if (canvas != null) {
                try {
                    mTextureView.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the live bitmap that renderFrame keeps overwriting, not a snapshot of it.
     */
    public synchronized Bitmap getBitmap() {
        return mRenderBitmap;
    }

    public final void initRenderer() {
        // Captures the current field values; from the constructor these are -1 sizes and a null
        // orientation.
        mRenderer = new TargetGestureHelper(mVideoWidth, mVideoHeight, mWindowWidth, mWindowHeight, mOrientation);
            mRenderer.setRectListener(new TargetGestureHelper.OnTargetRectListener() {
                @Override
                public void onRectChanged(Rect rect) {
                    mRenderTargetRect = rect;
                    // A null buffer redraws the existing bitmap in the new rect without copying
                    // pixels or counting as a received frame.
                    NormalRenderHelper.this.renderFrame(null);
                }
            });
    }

    public void notifyVideoPlaying() {
        if (mStateChangeListener != null) {
            mStateChangeListener.onVideoPlaying(mFrameIndex);
        }
    }

    public void notifyTimeout() {
        // The frame-timeout listener takes precedence; the state listener hears about a timeout
        // only when no timeout listener is set.
        if (mFrameTimeOutListener != null) {
            mFrameTimeOutListener.onFrameTimeOut();
        } else if (mStateChangeListener != null) {
            mStateChangeListener.onVideoTimout();
        }
    }

    public void notifyVideoSizeChange() {
        if (mStateChangeListener != null) {
            mStateChangeListener.onVideoSizeChange(mFrameIndex, mVideoWidth, mVideoHeight);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public synchronized void renderFrame(ByteBuffer buffer){

        if (isReleased()) {
            return;
        }

        Canvas canvas = null;
        try {
            if (buffer != null) {
                ((Buffer) buffer).rewind();
                if (mRenderBitmap != null) {
                    // The buffer must hold width*height*4 bytes, for example 3 686 400 for
                    // 1280x720; a short buffer throws and is caught below.
                    mRenderBitmap.copyPixelsFromBuffer(buffer);
                }
            }

            if (mRenderTargetRect == null)
                adjustRenderRect();

            if (mRenderBitmap != null && mRenderTargetRect != null && mTextureView != null) {
                canvas = mTextureView.lockCanvas(mWindowRect);

                if (canvas != null) {
                    // Clearing the locked region first keeps the previous frame from showing
                    // outside the new target rect.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.setDrawFilter(mDrawFilter);
                    // A null source rect scales the whole bitmap into the target rect.
                    canvas.drawBitmap(mRenderBitmap, null, mRenderTargetRect, mPaint);
                }
            }
        } catch (Exception e) {
                LogUtil.e("TextureTest", "e ;  " + e.getMessage());
            SystemClock.sleep(5);
        } finally {
            if (canvas != null) {
                try {
                    mTextureView.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 收到第一帧后通知正在播放并停止超时计时
        if (buffer != null && !isFrameTimedOut()) {
            Log.i(TAG, "NormalRender: running time = " + System.currentTimeMillis());
            setFrameReceived(true);
            notifyVideoPlaying();
            cancelTimer();
        }
    }

    public synchronized void applyGesture(boolean isDrag, PointF distance, PointF center, float scale) {
        if (mRenderer == null) {
            initRenderer();
        }
        // A drag forwards the distance, while a pinch forwards the focal centre; both pass the
        // scale.
        if (isDrag) {
            mRenderer.onDrag(distance, scale);
        } else {
            mRenderer.onScaleChanged(center, scale);
        }
    }

    public void setRenderListener(TargetGestureHelper.OnTargetEventListener l) {
        // Ignored if the renderer is null, though the constructor always creates one.
        if (mRenderer != null) {
            mRenderer.setEventListener(l);
        }
    }

    public void setOrientation(RenderOrientation orientation) {
        mOrientation = orientation;
        adjustRenderRect();
    }

    public void setVideoSize(int width, int height) {
        // An unchanged size returns early, so no reallocation and no size notification.
        if (width == mVideoWidth && height == mVideoHeight) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;

        // The bitmap is resized before the renderer and rects are updated, so the next draw copies
        // into a bitmap of the new size.
        allocateBitmap(width, height);
        LogUtil.e(TAG, "setVideoSize");
        if (mRenderer != null) {
            mRenderer.updateSize(mVideoWidth, mVideoHeight, mWindowWidth, mWindowHeight, mOrientation);
        }
        adjustRenderRect();
    }

    public final boolean isReleased() {
        return mReleased;
    }

    public final boolean isTimerStopped() { return mTimerStopped; }

    public final void setTimerStopped(boolean val) {
        mTimerStopped = val;
    }
}
