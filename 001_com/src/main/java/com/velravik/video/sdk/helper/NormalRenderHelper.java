/*
 * Copies decoded RGBA frames from a ByteBuffer into a bitmap sized to the video, then scales that
 * bitmap onto a TextureView inside a target rectangle. The rectangle comes from the render
 * orientation and can later be replaced by gestures. setVideoSize sizes the bitmap, and
 * updateRenderWindowSize or setRenderOrientation compute mRenderTargetRect and mDirtyRect, which
 * render(buffer) uses to lock, clear and draw. A TargetGestureHelper callback swaps in a new
 * target rect and redraws the current bitmap through render(null). startPlayTimeoutTask arms a
 * Timer that reports a timeout on the main thread unless the first non-null frame arrives first
 * and cancels it; stop() makes every later render call return at once and frees the bitmap.
 */
package com.velravik.video.sdk.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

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
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description 默认渲染模式
 * 输出给View
 */
public class NormalRenderHelper implements OnWindowSizeChangeListener {
    /**
     * 30 * 1000 milliseconds, that is 30 seconds.
     */
    private static final long DEFAULT_PLAY_TIME_OUT_TIME = 30 * 1000;
    private static final String TAG = "NormalRenderHelper";
    private static final RenderOrientation DEFALUT_ORIENTATION = RenderOrientation.FULL;

    private Bitmap mRenderBitmap;

    private TextureView mTextureView;

    private boolean mIsMutilChannel;//标志当前模式是单通道还是多通道

    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    private int mRenderWindowWidth = -1;
    private int mRenderWindowHeight = -1;
    /**
     * Stays null until an orientation is set and the window has a nonzero size, and render draws
     * nothing while it is null; a gesture callback can also replace it.
     */
    private Rect mRenderTargetRect = null;//渲染区域，真实屏幕尺寸
    private Rect mLocakcanvasRest = null;//drawBlack 锁定画布时使用的区域
    /**
     * The region locked in render: the whole window for FULL, or the same quadrant as the target
     * for the other orientations.
     */
    private Rect mDirtyRect = null;
    /**
     * 手势控制工具类
     */
    private TargetGestureHelper targetGestureHelper;
    private Gesture mGestureHandler;
    private RenderOrientation mOrientation = null;

    private int mChannel = 0;
    private OnPlayerStateChangeListener mListener = null;
    private OnFrameTimeOutListener mFrameOutListener = null;
    /**
     * Volatile because PlayTimeoutTask reads it on the Timer thread and on the main thread, while
     * render writes it on the rendering thread.
     */
    private volatile boolean mIsFirstFrameRendered = false;
    private Timer mPlayTimeoutTimer = null;
    private boolean mIsStopped = false;
    /**
     * Set to true after a timeout is reported or the timer is stopped, so each start of the timer
     * reports a timeout at most once.
     */
    private volatile boolean mStopTimeoutTimer = false;

    private PaintFlagsDrawFilter mPaintFilter;
    private Paint mPaint;

    /**
     * 当前裁剪边界
     */
    private volatile Rect mClipBoundRect;


    /**
     * 渲染API
     *
     * @param textureView   渲染View
     * @param isMutilChanne 是否多通道模式
     */
    public NormalRenderHelper(TextureView textureView, boolean isMutilChanne) {
        mTextureView = textureView;
        mIsMutilChannel = isMutilChanne;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaintFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The gesture helper starts with sizes of -1 and a null orientation; setVideoSize and
        // adjustRenderRect pass it the real values later through updateSize.
        initTargetGesture();
    }

    /**
     * 设置视频宽高
     *
     * @param width  宽
     * @param height 高
     */
    public void setVideoSize(int width, int height) {
        // Unchanged dimensions return early, so the bitmap is not rebuilt and no size-change
        // callback fires.
        if (width == mVideoWidth && height == mVideoHeight) {
            return;
        }

        mVideoWidth = width;
        mVideoHeight = height;
        adjustRenderBitmap(mVideoWidth, mVideoHeight);
        LogUtil.e(TAG, "setVideoSize");
        // The window size passed here is still -1 if no window size or rect adjustment has
        // happened yet.
        if (targetGestureHelper != null)
            targetGestureHelper.updateSize(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight, mOrientation);
    }

    /**
     * 多通道模式下，设置当前渲染on是哪一个通道
     * 单通道模式下，设置不进行多通道标记
     *
     * @param channelNo
     */
    public void setChannel(int channelNo) {
        mChannel = channelNo;
    }

    public int getChannel() {
        return mChannel;
    }

    /**
     * 设置当前渲染是否第一帧已经渲染完成，
     * 作用以判断视频超时
     */
    public void setFirstFrameRendered(boolean rendered) {
        mIsFirstFrameRendered = rendered;
    }

    public void setOnFrameTimeOutListener(OnFrameTimeOutListener listener) {
        mFrameOutListener = listener;
    }


    /**
     * 获取第一帧是否已经渲染
     *
     * @return 是否已经渲染
     */
    public boolean isFirstFrameRendered() {
        return mIsFirstFrameRendered;
    }

    /**
     * 通知APP层，当前画面已经开始播放
     */
    public void notifyFirstFrameRendered() {
        if (mListener != null) {
            mListener.onVideoPlaying(mChannel);
        }
    }

    /**
     * 播放媒体超时，通知APP层判断是否继续播放
     */
    public void notifyPlayTimeout() {
        // When both listeners are set, only the frame timeout listener is told; onVideoTimout runs
        // only when no such listener is set.
        if (mFrameOutListener != null) {
            mFrameOutListener.onFrameTimeOut();
        } else if (mListener != null) {
            mListener.onVideoTimout();
        }

    }

    public void notifyVideoSizeChange() {
        if (mListener != null) {
            mListener.onVideoSizeChange(mChannel, mVideoWidth, mVideoHeight);
        }
    }

    /**
     * 设备APP层事件接收回调接口
     *
     * @param l
     */
    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener l) {
        mListener = l;
    }

    /**
     * 更新输出窗口尺寸
     *
     * @param width
     * @param height
     */
    public void updateRenderWindowSize(int width, int height) {
        if (mRenderWindowWidth == width && mRenderWindowHeight == height) {
            return;
        }

        // adjustRenderRect then overwrites these values with the TextureView's own width and
        // height whenever a view is present.
        mRenderWindowWidth = width;
        mRenderWindowHeight = height;
        adjustRenderRect();
    }

    /**
     * 调整输出Bitmap尺寸
     *
     * @param width
     * @param height
     */
    private synchronized void adjustRenderBitmap(int width, int height) {
        // ARGB_8888 takes 4 bytes per pixel, so a 1920x1080 bitmap needs 8,294,400 bytes, and a
        // frame buffer copied in render must hold at least that many.
        if (null != mRenderBitmap &&
                mRenderBitmap.getWidth() == width &&
                mRenderBitmap.getHeight() == height) {
            return;
        }

        try {
            mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {//防止OOM
            if (null != mRenderBitmap) {
                mRenderBitmap.recycle();
            }
            mRenderBitmap = null;
            System.gc();
            mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // Runs only when a new bitmap was actually created, not when the size already matched.
        notifyVideoSizeChange();
    }

    /**
     * Runs once on the Timer thread and checks for a first frame both there and again inside the
     * posted runnable, because a frame can arrive between posting and running.
     */
    private class PlayTimeoutTask extends TimerTask {
        public void run() {
            if (!isFirstFrameRendered()) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    public void run() {
                        // If stop or a first frame set the stop flag after posting, no timeout is
                        // reported; setting the flag afterwards keeps a second pending task from
                        // reporting again.
                        if (!isStoppedTimeoutTimer() && !isFirstFrameRendered()) {
                            notifyPlayTimeout();
                            setStoppedTimeoutTimer(true);
                        }

                    }
                });
            }
        }
    }

    public void startPlayTimeoutTask(long timeout) {
        // One Timer is reused across calls, and each call adds another one-shot task; a stop flag
        // shared by all tasks means only the first one to fire reports.
        if (null == mPlayTimeoutTimer) {
            mPlayTimeoutTimer = new Timer();
        }
        setStoppedTimeoutTimer(false);
        mPlayTimeoutTimer.schedule(new PlayTimeoutTask(), timeout);
    }

    private void stopPlayTimeoutTask() {
        if (null != mPlayTimeoutTimer) {
            // Cancelling discards pending tasks, and nulling the field makes the next start build
            // a new Timer, since a cancelled Timer refuses new tasks.
            mPlayTimeoutTimer.purge();
            mPlayTimeoutTimer.cancel();
            mPlayTimeoutTimer = null;
        }
        // Set even when no timer exists, so a runnable already posted to the main thread does
        // nothing.
        setStoppedTimeoutTimer(true);
    }

    /**
     * 调整渲染区域
     */
    public void adjustRenderRect() {
        if (null != mTextureView) {
            mRenderWindowWidth = mTextureView.getWidth();
            mRenderWindowHeight = mTextureView.getHeight();

            LogUtil.e("adjustRenderRect", "mRenderWindowWidth = " + mRenderWindowWidth + "mRenderWindowHeight" + mRenderWindowHeight);
        }

        if (null == targetGestureHelper) {
            initTargetGesture();
        }
        // Returns without computing a rect while the orientation is unknown or the view has no
        // size yet; render and drawBlack call this method again while the rect is still null.
        if (null == mOrientation || mRenderWindowHeight == 0 || mRenderWindowWidth == 0) {
            return;
        }

        switch (mOrientation) {
            case FULL: {
                adjustRenderRectFull();
            }
            break;
            case TOP_LEFT: {
                // Each quadrant comes from halving with shifts. For a 1080x1920 window, TOP_LEFT
                // is (0, 0, 540, 960). The bitmap is stretched to fill the quadrant without
                // keeping its aspect ratio.
                mRenderTargetRect = new Rect(0, 0, mRenderWindowWidth >> 1, mRenderWindowHeight >> 1);
                mDirtyRect = new Rect(0, 0, mRenderWindowWidth >> 1, mRenderWindowHeight >> 1);
                targetGestureHelper.updateSize(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight, RenderOrientation.TOP_LEFT);
            }
            break;
            case TOP_RIGHT: {
                mRenderTargetRect = new Rect(mRenderWindowWidth >> 1, 0, mRenderWindowWidth, mRenderWindowHeight >> 1);
                mDirtyRect = new Rect(mRenderWindowWidth >> 1, 0, mRenderWindowWidth, mRenderWindowHeight >> 1);
                targetGestureHelper.updateSize(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight, RenderOrientation.TOP_RIGHT);
            }
            break;
            case BOTTOM_LEFT: {
                mRenderTargetRect = new Rect(0, mRenderWindowHeight >> 1, mRenderWindowWidth >> 1, mRenderWindowHeight);
                mDirtyRect = new Rect(0, mRenderWindowHeight >> 1, mRenderWindowWidth >> 1, mRenderWindowHeight);
                targetGestureHelper.updateSize(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight, RenderOrientation.BOTTOM_LEFT);
            }
            break;
            case BOTTOM_RIGHT: {
                mRenderTargetRect = new Rect(mRenderWindowWidth >> 1,
                        mRenderWindowHeight >> 1, mRenderWindowWidth,
                        mRenderWindowHeight);
                mDirtyRect = new Rect(mRenderWindowWidth >> 1,
                        mRenderWindowHeight >> 1, mRenderWindowWidth,
                        mRenderWindowHeight);
                targetGestureHelper.updateSize(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight, RenderOrientation.BOTTOM_RIGHT);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Fits the whole video in the window at the smaller of the two scale factors and centres it.
     * For a 1080x1920 window and 1920x1080 video, the factors are 0.5625 and about 1.778, so
     * 0.5625 is used. That gives half sizes of 540 and 303 (from 303.75) and a rect of (0, 657,
     * 1080, 1263).
     */
    private void adjustRenderRectFull() {
        float widthFactor = (float) mRenderWindowWidth / mVideoWidth;
        float heightFactor = (float) mRenderWindowHeight / mVideoHeight;
        LogUtil.e("adjustRenderRect", "widthFactor = " + widthFactor + " heightFactor = " + heightFactor);
        float initialFactor = Math.min(widthFactor, heightFactor);
        LogUtil.e("adjustRenderRect", "initialFactor = " + initialFactor);
        int targetRectWidthHalf = (int) ((mVideoWidth * initialFactor / 2));
        int targetRectHeightHalf = (int) ((mVideoHeight * initialFactor / 2));
        LogUtil.e("adjustRenderRect", "targetRectWidthHalf = " + targetRectWidthHalf + " targetRectHeightHalf = " + targetRectHeightHalf);
        mRenderTargetRect = new Rect(
                (mRenderWindowWidth >> 1) - targetRectWidthHalf,
                (mRenderWindowHeight >> 1) - targetRectHeightHalf,
                (mRenderWindowWidth >> 1) + targetRectWidthHalf,
                (mRenderWindowHeight >> 1) + targetRectHeightHalf);
        LogUtil.e("adjustRenderRect", "mRenderTargetRect = " + mRenderTargetRect);
        // The dirty rect covers the whole window, so the clear in render also wipes the bars
        // around the letterboxed picture.
        mDirtyRect = new Rect(0, 0, mRenderWindowWidth, mRenderWindowHeight);
        targetGestureHelper.updateSize(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight, RenderOrientation.FULL);
    }

    /**
     * 调整渲染Rect，根据方向进行调整
     *
     * @param o
     */
    public void setRenderOrientation(RenderOrientation o) {
        // The new orientation takes effect at once, because the rects are recomputed here.
        mOrientation = o;
        adjustRenderRect();
    }


    /**
     * A null buffer redraws the bitmap already held. Being synchronized with stop and
     * adjustRenderBitmap keeps the bitmap from being recycled or replaced during a draw.
     */
    public synchronized void render(ByteBuffer buffer) {
        if (isStopped()) {
            return;
        }
        // The body runs exactly once, because the break at its end always exits the loop.
        do {
            Canvas cas = null;
            try {
                if (null != buffer) {
                    // Rewinding makes the copy start at position 0 even if the buffer was read
                    // before; a buffer with too few bytes makes the copy throw, which the catch
                    // below handles.
                    buffer.rewind();
                    if (mRenderBitmap != null) {
                        mRenderBitmap.copyPixelsFromBuffer(buffer);
                    }
                }

                if (mRenderTargetRect == null) {
                    adjustRenderRect();
                }

                if (null != mRenderBitmap && mRenderTargetRect != null && mTextureView != null) {
                    cas = mTextureView.lockCanvas(mDirtyRect);

                    if (cas != null) {
                        /**
                         * PorterDuff.Mode.CLEAR 清除canvas
                         */
                        cas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // Anti-aliasing and bitmap filtering smooth the image when it is scaled
                        // into the target rect.
                        cas.setDrawFilter(mPaintFilter);
                        // A null source rect uses the whole bitmap, scaled into the target rect.
                        cas.drawBitmap(mRenderBitmap, null, mRenderTargetRect, mPaint);
                    }
                }

            } catch (Exception e) {
                // Failures are logged, followed by a 5 ms pause; the finally block still posts any
                // canvas that was locked.
                LogUtil.e("TextureTest", "e ;  " + e.getMessage());
                SystemClock.sleep(5);
            } finally {
                try {
                    if (cas != null)
                        mTextureView.unlockCanvasAndPost(cas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a real frame counts as the first frame, so gesture redraws with a null buffer
            // do not. The first frame reports playing once and cancels the timeout.
            if (null != buffer && !isFirstFrameRendered()) {
                Log.i(TAG, "NormalRender: running time = " + System.currentTimeMillis());
                setFirstFrameRendered(true);
                notifyFirstFrameRendered();
                stopPlayTimeoutTask();
            }
            break;
        } while (true);
    }

    /**
     * 停止当前渲染
     */
    public synchronized void stop() {
        // Clearing the listener stops further playing and size callbacks. No shown method sets
        // mIsStopped back to false, so render stays disabled after this.
        mIsStopped = true;
        mListener = null;
        stopPlayTimeoutTask();

        if (null != mRenderBitmap && !mRenderBitmap.isRecycled()) {
            mRenderBitmap.recycle();
        }
        mRenderBitmap = null;
        System.gc();
    }

    private boolean isStopped() {
        return mIsStopped;
    }

    private boolean isStoppedTimeoutTimer() {
        return mStopTimeoutTimer;
    }

    private void setStoppedTimeoutTimer(boolean b) {
        mStopTimeoutTimer = b;
    }


    public synchronized void drawBlack() {
        Canvas cas = null;
        try {
            if (mRenderTargetRect == null) {
                adjustRenderRect();
            }

            if (mRenderTargetRect != null && mTextureView != null) {
                // A copy of the target rect is locked because lockCanvas may enlarge the rectangle
                // it is given, and mRenderTargetRect must stay unchanged.
                if (mLocakcanvasRest == null) {
                    mLocakcanvasRest = new Rect();
                }
                mLocakcanvasRest.set(mRenderTargetRect);
                cas = mTextureView.lockCanvas(mLocakcanvasRest);
                if (cas != null)
                    cas.drawColor(Color.BLACK);
            }
        } catch (Exception e) {
            LogUtil.e("TextureTest", "e ;  " + e.getMessage());
            e.printStackTrace();
            SystemClock.sleep(5);
        } finally {
            try {
                if (cas != null) {
                    mTextureView.unlockCanvasAndPost(cas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public synchronized void drawAllBlack() {
        Canvas cas = null;
        try {
            if (null != mTextureView) {
                // A null dirty rect locks the whole surface, so the entire view turns black, not
                // just the target rect.
                cas = mTextureView.lockCanvas(null);
                if (cas != null)
                    cas.drawColor(Color.BLACK);
            }
        } catch (Exception e) {
            LogUtil.e("TextureTest", "e ;  " + e.getMessage());
            e.printStackTrace();
            SystemClock.sleep(5);
        } finally {
            try {
                if (cas != null) {
                    mTextureView.unlockCanvasAndPost(cas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onWindowSizeChange(int width, int height) {
        // Passes the new size on, and adjustRenderRect then reads the real size from the view.
        updateRenderWindowSize(width, height);

    }


    public synchronized void setDragAndScaleBound(boolean isDrag, PointF point, PointF scalePoint, float scale) {
        if (null == targetGestureHelper) {
            initTargetGesture();
        }
        // A drag moves the picture by point and a scale zooms around scalePoint; the resulting
        // rect comes back through the callback set in initTargetGesture.
        if (isDrag) {
            targetGestureHelper.drag(point, scale);
        } else {
            targetGestureHelper.scale(scalePoint, scale);
        }
    }

    private void initTargetGesture() {
        targetGestureHelper = new TargetGestureHelper(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight, mOrientation);
        targetGestureHelper.setGestureResultCallback(new TargetGestureHelper.GestureResultCallback() {
            @Override
            public void dragOrScale(Rect targetRect) {
                // The helper's rect replaces the computed one until the next adjustRenderRect,
                // which overwrites it. render(null) redraws the current bitmap without copying new
                // pixels.
                mRenderTargetRect = targetRect;
                render(null);
            }
        });
    }


    private int writeTime = 0;

    private File mFile = null;

    /**
     * 保存视频用于校验
     *
     * @param w
     * @param h
     */
    public void createFileIfNotExists(int w, int h) {
        // The file is named after the given size, such as video_1280_720.png, at the root of
        // external storage. mFile is set only when the file is newly created, and an existing file
        // leaves it unchanged.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "video_"
                + w + "_" + h + ".png");
        if (!file.exists()) {
            try {
                file.createNewFile();
                mFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeDataIntoFile(File file, Bitmap buffer) {
        if (file != null) {
            // writeTime lets each instance write at most one PNG; later calls return at once.
            if (writeTime == 1) {
                return;
            }
            writeTime += 1;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                buffer.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Returns the live bitmap, not a copy; it is null after stop or before any video size is set.
     */
    public synchronized Bitmap getRenderBitmap() {
        return mRenderBitmap;
    }

    public void setLimitListener(TargetGestureHelper.LimitReachedListener limitListener) {
        if (targetGestureHelper != null) {
            targetGestureHelper.setLimitReachedListener(limitListener);
        }
    }
}
