/*
 * Receives decoded video frames through onFigureOutFrame and draws them onto one TextureView,
 * using NormalRenderHelper instances held in a concurrent map. setChannels has to run first. It
 * picks single or four-split mode from the channel count, rebuilds the helpers and sets the
 * playing flag; after that, each frame goes to the helper for its channel. stop, pause and resume
 * change the playing flag that gates every frame, and stop also stops and discards the helpers.
 * Screenshots, frame-timeout tasks, drag and scale bounds and sleep handling all act on helpers in
 * the map, and they are skipped while the map is null.
 */
package com.velravik.video.sdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.sdk.callback.VelravikSuraceHolderCallback;
import com.velravik.video.sdk.callback.VelravikTextureViewListener;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.constant.ChannelMode;
import com.velravik.video.sdk.constant.RenderOrientation;
import com.velravik.video.sdk.helper.FisheyeRenderHelper;
import com.velravik.video.sdk.helper.NormalRenderHelper;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.helper.TargetGestureHelper;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.VelravikRenderer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The class's onFigureOutFrame override is its only entry point for frame data; all drawing
 * follows from it.
 */
public class VelravikPlayer implements OnFigureOutFrameListener {
    private static final String TAG = "VelravikPlayer";
    private Context mContext;
    /**
     * Single mode keys its one helper by 0, and four-split mode keys each helper by its channel
     * number; the map is null before setChannels and after stop.
     */
    private ConcurrentHashMap<Integer, NormalRenderHelper> mRenderHelperMap = null;
    /**
     * Holds the last list passed to setChannels; a length of 1 selects SINGLE and any greater
     * length selects FOUR_SPLIT.
     */
    private int[] mChannels;
    private ChannelMode mChannelMode = ChannelMode.SINGLE;
    /**
     * Forwards surface size changes to every helper registered through
     * addOnWindowSizeChangeListener.
     */
    private VelravikTextureViewListener mTextureViewListener;
    private OnAudioDataCallback mAudioDataCallback = null;
    private OnPlayerStateChangeListener mListener;
    private OnFrameTimeOutListener mOnFrameTimeOutListener;
    private String mDeviceId;
    private ShowMode mShowMode = ShowMode.NORMAL;
    /**
     * Gates rendering: frames that arrive while this is false are dropped, not queued.
     */
    private boolean mIsPlaying = false;
    private TextureView mTextureView;
    private VelravikSuraceHolderCallback mSurfaceHolderCallback;
    private FisheyeRenderHelper mFisheyeHelper;
    private VelravikGlSurfaceView mFisheyeView;
    private FishMode mFishMode = FishMode.NORMAL;
    private VelravikRenderer mFisheyeRenderer;
    private TargetGestureHelper.LimitReachedListener limitListener;
    private File mFile = null;
    /**
     * Counts writes made by writeDataIntoFile; it starts at 0 and is never reset, so only the
     * first call on a player writes anything.
     */
    private int writeTime = 0;

    public void useBuffer(boolean use) {
    }

    private VelravikPlayer() {
    }

    /**
     * Binding the listener here lets helpers created later by setChannels register for size
     * changes.
     */
    public VelravikPlayer(Context context, TextureView textureView) {
        this.mContext = context;
        this.mTextureView = textureView;
        bindTextViewListener(this.mTextureView);
    }

    public VelravikPlayer(Context context, TextureView textureView, VelravikGlSurfaceView glSurfaceView) {
        this.mContext = context;
        this.mTextureView = textureView;

        bindTextViewListener(this.mTextureView);

        if (glSurfaceView != null) {
            // The GL view is only hidden here and is not stored.
            glSurfaceView.setVisibility(View.GONE);

        }

    }

    private void bindTextViewListener(TextureView textureView) {

        // Installs a VelravikTextureViewListener when the view has no listener; a listener of
        // another type is replaced, and an existing VelravikTextureViewListener is kept and stored.
        if (textureView.getSurfaceTextureListener() == null) {
            mTextureViewListener = new VelravikTextureViewListener(this);
            textureView.setSurfaceTextureListener(mTextureViewListener);
        } else {
            if (textureView.getSurfaceTextureListener() instanceof VelravikTextureViewListener) {
                // Reusing the existing listener keeps the helpers already registered on it until
                // adjustRenderHelper calls removeAll.
                mTextureViewListener = (VelravikTextureViewListener) textureView.getSurfaceTextureListener();
            } else {
                mTextureViewListener = new VelravikTextureViewListener(this);
                textureView.setSurfaceTextureListener(mTextureViewListener);
            }
        }
    }

    private void unbindTextViewListener(TextureView textureView) {

        // A null view is ignored; otherwise both the view's listener and the stored reference are
        // cleared.
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            mTextureViewListener = null;
        }
    }

    private void bindSurfaceHolderCallback(VelravikGlSurfaceView velravikGlSurfaceView) {
        if (velravikGlSurfaceView == null
                || velravikGlSurfaceView.getHolder() == null) {
            return;
        }

        // The previous callback is removed first, so the holder never carries two callbacks from
        // this player.
        if (null != mSurfaceHolderCallback) {

            velravikGlSurfaceView.getHolder().removeCallback(mSurfaceHolderCallback);

        }

        mSurfaceHolderCallback = new VelravikSuraceHolderCallback();
        velravikGlSurfaceView.getHolder().addCallback(mSurfaceHolderCallback);
        velravikGlSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * 设置当前需要播放通道视频
     */
    public synchronized void setChannels(int... channels) {
        // Callers must pass at least one channel, because SINGLE mode reads mChannels[0] when it
        // builds the helper.
        mChannels = channels;
        if (channels.length > 1) {
            mChannelMode = ChannelMode.FOUR_SPLIT;
        } else {
            mChannelMode = ChannelMode.SINGLE;
        }

        // Helpers are rebuilt only in NORMAL show mode; in other modes the channel list and mode
        // are stored, and the map is left as it was.
        if (mShowMode == ShowMode.NORMAL) {
            adjustRenderHelper(mChannels);
        }

        // Playing is set even when no helper was built; in that case normalRender returns early on
        // the null map.
        setIsPlaying(true);

    }

    /**
     * 停止播放
     */
    public void stop(boolean isNative) {
        // Defaults to drawing black over each helper's area when it stops.
        stop(isNative, true);
    }

    /**
     * 停止播放，并销毁对应Render
     */
    public void stop(boolean isNative, boolean canDrawBlack) {
        // Holds the same lock as onFigureOutFrame, so no frame can render while helpers are being
        // stopped and removed.
        synchronized (this) {
            setIsPlaying(false);


            if (mShowMode == ShowMode.NORMAL) {

                if (mRenderHelperMap != null) {
                    Collection<NormalRenderHelper> renderHelpers = mRenderHelperMap.values();
                    for (NormalRenderHelper renderHelper : renderHelpers) {
                        renderHelper.stop();
                        if (canDrawBlack) {
                            renderHelper.drawAllBlack();
                        }

                    }

                    mRenderHelperMap.clear();
                    // With the map null, later frames return early in normalRender, and the next
                    // setChannels creates a fresh map.
                    mRenderHelperMap = null;
                }

            }
        }
    }


    private void adjustRenderHelper(int[] channels) {
        if (channels != null) {
            // 清除不需要的renderhelper
            if (mChannelMode == ChannelMode.SINGLE) {
                if (mRenderHelperMap != null) {
                    mRenderHelperMap.clear();
                } else {
                    mRenderHelperMap = new ConcurrentHashMap<>();
                }

                // In SINGLE mode the helper is stored under key 0 whatever its channel. For
                // example, setChannels(3) gives {0: helper for channel 3}; a frame for channel 3
                // renders and a frame for channel 5 is dropped.
                NormalRenderHelper renderHelper = new NormalRenderHelper(mTextureView, false);
                renderHelper.setRenderOrientation(RenderOrientation.FULL);
                renderHelper.setOnPlayerStateChangeListener(mListener);
                renderHelper.setChannel(mChannels[0]);
                renderHelper.setLimitListener(limitListener);

                if (mTextureViewListener != null) {
                    // removeAll detaches helpers from the previous layout so they stop receiving
                    // size changes.
                    mTextureViewListener.removeAll();
                    mTextureViewListener.addOnWindowSizeChangeListener(renderHelper);
                }
                mRenderHelperMap.put(0, renderHelper);

            } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
                if (mRenderHelperMap != null) {
                    mRenderHelperMap.clear();
                } else {
                    mRenderHelperMap = new ConcurrentHashMap<>();
                }


                int channelCount = mChannels.length;
                // Four-split requires exactly four channels. With 2, 3 or 5 channels it throws
                // IllegalArgumentException, and by then the map has already been cleared.
                if (channelCount == 4) {
                    if (mTextureViewListener != null) {
                        mTextureViewListener.removeAll();
                    }

                    for (int i = 0; i < 4; i++) {
                        int channel = mChannels[i];
                        NormalRenderHelper renderHelper = new NormalRenderHelper(mTextureView, true);
                        renderHelper.setOnPlayerStateChangeListener(mListener);
                        // The position in the channel array sets the quadrant: index 0 is
                        // top-left, 1 top-right, 2 bottom-left and 3 bottom-right.
                        switch (i) {
                            case 0:
                                renderHelper.setRenderOrientation(RenderOrientation.TOP_LEFT);
                                break;
                            case 1:
                                renderHelper.setRenderOrientation(RenderOrientation.TOP_RIGHT);
                                break;
                            case 2:
                                renderHelper.setRenderOrientation(RenderOrientation.BOTTOM_LEFT);
                                break;
                            case 3:
                                renderHelper.setRenderOrientation(RenderOrientation.BOTTOM_RIGHT);
                                break;
                        }

                        renderHelper.setChannel(channel);

                        if (mTextureViewListener != null) {
                            mTextureViewListener.addOnWindowSizeChangeListener(renderHelper);
                        }

                        // Keyed by channel number, so a repeated channel overwrites the earlier
                        // entry, while both helpers stay registered for size changes.
                        mRenderHelperMap.put(channel, renderHelper);
                    }
                } else {
                    throw new IllegalArgumentException("Only support four split");
                }

            }

        }
    }

    public void screenShot(String strFileName, boolean isDandale, boolean showtip) {
        LogUtil.s("Often watch position", "Click the screenshot screenShot ");
        boolean canShot = false;

        if (mShowMode == ShowMode.NORMAL && mTextureView != null) {
            if (null != mRenderHelperMap && mRenderHelperMap.size() > 0) {
                // Always takes the helper under key 0; in four-split mode that key exists only
                // when channel 0 was among the channels.
                NormalRenderHelper renderHelper = mRenderHelperMap.get(0);
                ScreenShotHelper.screenShot(renderHelper, strFileName, isDandale, showtip);
                canShot = true;

                LogUtil.s("Often watch position", "Click the screenshot screenShot mRenderHelperMap != null ");
            }
        }

        // A failure is reported only when the caller asked for tips; code 6 is passed through as
        // it is.
        if (!canShot && showtip) {
            ScreenShotHelper.notifyScreenShotOverFail(6);
        }
    }

    public Bitmap getScreenShotBitmap() {
        // Returns null while not playing or outside NORMAL mode; the bitmap is read from the
        // TextureView, not from a helper.
        if (!isPlaying()) {
            return null;
        }

        synchronized (this) {
            if (mShowMode == ShowMode.NORMAL) {
                return ScreenShotHelper.getScreenShotBitmap(mTextureView);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onFigureOutFrame(String devID, int channelIndex, int TF,
                                 int frameType, ByteBuffer dataByte, long dateUnix, int width, int height) {


        // Locked together with setChannels and stop so the helper map cannot be replaced
        // mid-render; only channelIndex, width, height and dataByte are used.
        synchronized (this) {
            if (!isPlaying()) {
                return;
            }

            // Posts a visibility check to the main thread for every frame, because view visibility
            // may only be changed there.
            controlViewShowState();
            render(channelIndex, width, height, dataByte);
        }
    }

    private void render(int index, int width, int height, ByteBuffer dataByte) {


        if (mShowMode == ShowMode.NORMAL) {
            normalRender(index, width, height, dataByte);
        }

    }

    private void normalRender(final int channel, final int width, final int height, ByteBuffer dataByte) {
        if (mRenderHelperMap == null) {
            return;
        }
        NormalRenderHelper renderHelper;

        // In SINGLE mode the lookup ignores the frame's channel and always uses key 0; the channel
        // check below then filters the frame.
        if (mChannelMode == ChannelMode.SINGLE) {

            renderHelper = mRenderHelperMap.get(0);
        } else {
            renderHelper = mRenderHelperMap.get(channel);
        }
        //说明多分屏情况下，render已经被销毁
        if (renderHelper == null) {
            return;
        }

        // 当前render 的频道与请求的不一致，不进行渲染
        if (!(renderHelper.getChannel() == channel)) {
            return;
        }

        // The size is set before every render, so a change in resolution takes effect on the very
        // next frame.
        renderHelper.setVideoSize(width, height);
        renderHelper.render(dataByte);

    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    private void setIsPlaying(boolean isPlaying) {
        this.mIsPlaying = isPlaying;
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        this.mListener = listener;
    }

    public void setOnFrameTimeOutListener(OnFrameTimeOutListener onFrameTimeOutListener) {
        this.mOnFrameTimeOutListener = onFrameTimeOutListener;
    }

    public void startOnFrameTimeOutAndTry() {
        // Runs only in NORMAL mode; each helper gets the frame-timeout listener and a 5 * 1000L =
        // 5000 ms timeout task.
        if (mShowMode == ShowMode.NORMAL) {
            if (mChannelMode == ChannelMode.SINGLE) {
                if (null != mRenderHelperMap) {
                    NormalRenderHelper mRenderHelper = mRenderHelperMap.get(0);
                    mRenderHelper.setOnFrameTimeOutListener(mOnFrameTimeOutListener);
                    mRenderHelper.startPlayTimeoutTask(5 * 1000L);
                }
            } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
                if (null != mRenderHelperMap) {
                    Collection<NormalRenderHelper> renderHelpers = mRenderHelperMap.values();
                    for (NormalRenderHelper renderHelper : renderHelpers) {
                        renderHelper.setOnFrameTimeOutListener(mOnFrameTimeOutListener);
                        renderHelper.startPlayTimeoutTask(5 * 1000L);
                    }
                }
            }
        }
    }

    /**
     * 启动播放超时任务，不设置帧超时监听
     */
    public void startOnPlayerTimeOut() {

        // Unlike startOnFrameTimeOutAndTry this does not check the show mode, clears each helper's
        // listener, and uses an 8000 ms timeout.
        if (mChannelMode == ChannelMode.SINGLE) {
            if (null != mRenderHelperMap) {
                NormalRenderHelper mRenderHelper = mRenderHelperMap.get(0);
                mRenderHelper.setOnFrameTimeOutListener(null);
                mRenderHelper.startPlayTimeoutTask(8 * 1000L);
            }
        } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
            if (null != mRenderHelperMap) {
                Collection<NormalRenderHelper> renderHelpers = mRenderHelperMap.values();
                for (NormalRenderHelper renderHelper : renderHelpers) {
                    renderHelper.setOnFrameTimeOutListener(null);
                    renderHelper.startPlayTimeoutTask(8 * 1000L);
                }
            }
        }

    }

    public void setShowMode(ShowMode showMode) {
        this.mShowMode = showMode;
    }

    public FishMode getFishMode() {
        return mFishMode;
    }

    private void controlViewShowState() {
        // A new main-looper Handler is made per call; the runnable checks mShowMode again when it
        // runs, so a mode change made after posting is honoured.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mShowMode == ShowMode.NORMAL) {
                    normalViewShow();
                }
            }
        });


    }

    private void normalViewShow() {
        if (mTextureView != null && mTextureView.getVisibility() != View.VISIBLE) {
            mTextureView.setVisibility(View.VISIBLE);
        }
    }


    public synchronized boolean preStart(boolean isNativeDevice, String devId) {
        // Stores the device id and always returns true.
        this.mDeviceId = devId;
        return true;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * 暂时不渲染
     */
    public void pause() {
        // The helpers are kept, so resume continues with the same layout and channels; frames that
        // arrive in between are dropped.
        setIsPlaying(false);
    }

    /**
     * 恢复渲染
     */
    public void resume() {
        setIsPlaying(true);
    }


    public void fishEyeHide() {
    }

    public synchronized void setDragAndScaleBound(boolean b, final PointF lt, final PointF rb, final float minFactor) {
        // Bounds apply only in SINGLE mode, to the key-0 helper; in four-split mode the call does
        // nothing.
        if (mRenderHelperMap != null && mChannelMode == ChannelMode.SINGLE) {
            NormalRenderHelper renderHelper = mRenderHelperMap.get(0);

            if (renderHelper != null) {
                renderHelper.setDragAndScaleBound(b, lt, rb, minFactor);
            }
        }

    }

    public void createFileIfNotExists(int channelIndex, int frameType) {
        // The file is named video_<channel>_<frameType> in the external storage root; for example,
        // channel 1 and frame type 2 give video_1_2.
        String path = Environment.getExternalStorageDirectory() + File.separator + "video_" + channelIndex + "_" + frameType;
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
                // mFile is set only when the file is newly created here; an existing file leaves
                // mFile unchanged.
                mFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    public void writeDataIntoFile(File file, byte[] toWrite) {
        if (file == null) {
            return;
        }
        // Once the first write has been counted, every later call returns here, even for a
        // different file.
        if (writeTime == 1) {
            return;
        }
        ++writeTime;
        // Opened without append, so the file is truncated before the bytes are written. Both
        // streams are closed even when a write fails.
        try (FileOutputStream output = new FileOutputStream(file);
             BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(output)) {
            bufferedOutputStream.write(toWrite);
            bufferedOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void onDeviceSleep() {

        if (mShowMode == ShowMode.NORMAL && mTextureView != null) {
            if (null != mRenderHelperMap && mRenderHelperMap.size() > 0) {
                NormalRenderHelper renderHelper = mRenderHelperMap.get(0);
                if (renderHelper != null) {
                    // Only the key-0 helper has its first-frame flag reset; the other four-split
                    // helpers are left unchanged.
                    renderHelper.setFirstFrameRendered(false);
                }

            }
        }

    }

    public void setLimitListener(TargetGestureHelper.LimitReachedListener limitListener) {
        // Applies only to single-mode helpers built after this call; four-split helpers never
        // receive this listener.
        this.limitListener = limitListener;
    }

    public FisheyeRenderHelper getFisheyeHelper() {
        // Returns the field as it stands; no method in this class assigns it.
        return mFisheyeHelper;
    }
}
