/*
 * Decoded video frames arrive through onFigureOutFrame and are drawn onto one TextureView, either
 * whole or split into four quadrants, with one NormalRenderHelper per area held in a map. Call
 * setChannels before frames can be drawn: it picks the channel mode, rebuilds the helper map and
 * sets the running flag that gates frame delivery. Frames go to helpers by channel number, or to
 * key 0 in single mode. stop tears the map down. Screenshots, timeouts and drag bounds are passed
 * to helpers in that map, and most paths act only when the show mode is NORMAL.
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
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.sdk.callback.VelravikSuraceHolderCallback;
import com.velravik.video.sdk.callback.VelravikTextureViewListener;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.constant.ChannelMode;
import com.velravik.video.sdk.constant.RenderOrientation;
import com.velravik.video.sdk.helper.NormalRenderHelper;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.VelravikRenderer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频播放器
 */
public class VelravikPlayer implements OnFigureOutFrameListener {

    private static final String TAG = "VelravikPlayer";

    /**
     * Passed to every NormalRenderHelper when it is built, so it must be set through preStart or
     * setDeviceId before setChannels.
     */
    private String mDeviceId;
    /** 渲染帮助类 */
    private ConcurrentHashMap<Integer, NormalRenderHelper> mRenderHelperMap = null;

    /** 通道模式 */
    private ChannelMode mChannelMode = ChannelMode.SINGLE;

    /**
     * Channel list from the last setChannels call. Single mode reads only index 0, and four-split
     * mode needs exactly four entries.
     */
    private int[] mChannels;
    /** 是否在播放 */
    private boolean mIsPlaying;
    /** 是否正在运行 */
    private boolean mIsRunning;
    /** 状态监听器 */
    private OnPlayerStateChangeListener mListener;
    /** 超时接口 */
    private OnFrameTimeOutListener mOnFrameTimeOutListener;

    /** Context */
    private Context mContext;
    /** SurfaceHolderCallback */
    private VelravikSuraceHolderCallback mSurfaceHolderCallback;
    /** TextureViewListener */
    private VelravikTextureViewListener mTextureViewListener;

    /** TextureView */
    private TextureView mTextureView;

    /** 鱼眼的渲染类 */
    private VelravikRenderer mFisheyeRenderer;
    /** 鱼眼的GLSurfaceView */
    private VelravikGlSurfaceView mFisheyeView;
    private OnAudioDataCallback mAudioDataCallback = null;

    /**
     * Checked on most paths; only NORMAL leads to any rendering, screenshot or visibility change.
     */
    private ShowMode mShowMode = ShowMode.NORMAL;

    /**
     * Returns NORMAL whatever the player's state is.
     */
    public FishMode getFishMode() {
        return FishMode.NORMAL;
    }

    /**
     * 构造方法
     *
     * @param context     Context
     * @param textureView TextureView
     */
    public VelravikPlayer(Context context, TextureView textureView) {
        this.mIsRunning = false;
        this.mContext = context;
        this.mTextureView = textureView;
        //绑定SurfaceListener>>>>>>>>>
        bindTextViewListener(textureView);
    }

    /**
     * The GL surface view is only hidden and never stored, so all drawing still goes to the
     * TextureView.
     */
    public VelravikPlayer(Context context, TextureView textureView, VelravikGlSurfaceView glSurfaceView) {
        this.mIsRunning = false;
        this.mContext = context;
        this.mTextureView = textureView;
        //绑定SurfaceListener>>>>>>>>>
        bindTextViewListener(textureView);

        if (glSurfaceView != null) {
            glSurfaceView.setVisibility(View.GONE);
        }
    }

    private VelravikPlayer() {
    }

    /**
     * 为TextureView绑定SurfaceTextureListener
     *
     * @param textureView TextureView
     */
    private void bindTextViewListener(TextureView textureView) {
        // A listener is installed only when none is set. If a VelravikTextureViewListener is already
        // set, it is kept and stored in mTextureViewListener.
        if (textureView.getSurfaceTextureListener() == null) {
            // The new listener gets this player and later collects the helpers that follow
            // window-size changes.
            VelravikTextureViewListener listener = new VelravikTextureViewListener(this);
            textureView.setSurfaceTextureListener(listener);
            this.mTextureViewListener = listener;
        } else if (textureView.getSurfaceTextureListener() != null) {
            if (textureView.getSurfaceTextureListener() instanceof VelravikTextureViewListener) {
                mTextureViewListener = (VelravikTextureViewListener) textureView.getSurfaceTextureListener();
            } else {
                // Any other listener already on the view is replaced, so it stops getting surface
                // callbacks.
                VelravikTextureViewListener listener = new VelravikTextureViewListener(this);
                textureView.setSurfaceTextureListener(listener);
                this.mTextureViewListener = listener;
            }
        }
    }

    private void unbindTextViewListener(TextureView textureView) {
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            this.mTextureViewListener = null;
        }
    }

    /**
     * 绑定Surface的回调,例如{@link android.view.SurfaceHolder.Callback}
     *
     * @param glSurfaceView SurfaceHolderCallback
     */
    private void bindSurfaceHolderCallback(VelravikGlSurfaceView glSurfaceView) {
        if (glSurfaceView == null || glSurfaceView.getHolder() == null) {
            return;
        }
        if (mSurfaceHolderCallback != null) {
            glSurfaceView.getHolder().removeCallback(mSurfaceHolderCallback);
        }
        mSurfaceHolderCallback = new VelravikSuraceHolderCallback();
        glSurfaceView.getHolder().addCallback(mSurfaceHolderCallback);
        glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * 开启对应的通道
     *
     * @param channels 单通道(1个) or 四分屏(4个通道)
     */
    public synchronized void setChannels(int... channels) {
        // No copy is made; the varargs array is kept as given.
        this.mChannels = channels;
        // Any count above one selects FOUR_SPLIT. For example, setChannels(3) gives SINGLE,
        // setChannels(0,1,2,3) gives FOUR_SPLIT, and setChannels(0,1) also gives FOUR_SPLIT and
        // then throws IllegalArgumentException in adjustRenderHelper. An empty call gives SINGLE
        // and then reaches mChannels[0], which throws ArrayIndexOutOfBoundsException.
        if (channels.length > 1) {
            this.mChannelMode = ChannelMode.FOUR_SPLIT;
        } else {
            this.mChannelMode = ChannelMode.SINGLE;
        }
        if (mShowMode == ShowMode.NORMAL) {
            adjustRenderHelper(mChannels);
        }
        // Reached only if building the helpers did not throw. Outside NORMAL mode it is still set
        // even though no helpers are built.
        setIsRunning(true);
    }

    /**
     * 停止所有通道的渲染
     *
     * @param attachLast 未使用
     */
    public void stop(boolean attachLast) {
        // Defaults to immediate, so every stopped helper also draws an all-black frame.
        stop(attachLast, true);
    }

    /**
     * 停止所有通道的渲染
     *
     * @param attachLast 未使用
     * @param immediate  true->停止后绘制全黑帧
     */
    public void stop(boolean attachLast, boolean immediate) {
        synchronized (this) {
            setIsPlaying(false);
            // stop render
            if (mShowMode == ShowMode.NORMAL) {
                // The map is set to null, not just emptied, so later frames are dropped in
                // normalRender until setChannels rebuilds it. mIsRunning stays true.
                if (mRenderHelperMap != null) {
                    Iterator<NormalRenderHelper> iterator = mRenderHelperMap.values().iterator();
                    while (iterator.hasNext()) {
                        NormalRenderHelper next = iterator.next();
                        next.stop();
                        if (immediate)
                            next.drawAllBlack();
                    }
                    mRenderHelperMap.clear();
                    mRenderHelperMap = null;
                }
            }
        }
    }


    /**
     * Counts calls to writeDataIntoFile that reached the write. Once it reaches 1, later calls
     * write nothing.
     */
    private int writeTime = 0;

    /**
     * 调整渲染类
     */
    private void adjustRenderHelper(int[] channels) {
        // A null array leaves the current map and mode untouched.
        if (channels == null) {
            return;
        }
        if (this.mChannelMode == ChannelMode.SINGLE) {
            if (mRenderHelperMap != null) {
                // The old helpers are removed from the map here. The map object itself is kept for
                // reuse.
                mRenderHelperMap.clear();
            } else {
                mRenderHelperMap = new ConcurrentHashMap<>();
            }
            // One helper covers the whole view, so it gets RenderOrientation.FULL.
            NormalRenderHelper renderHelper = new NormalRenderHelper(mTextureView, false, mDeviceId);
            renderHelper.setRenderOrientation(RenderOrientation.FULL);
            renderHelper.setOnPlayerStateChangeListener(mListener);
            renderHelper.setChannel(mChannels[0]);

            // The listener is emptied first so that only the new helper gets window-size changes.
            if (mTextureViewListener != null) {
                mTextureViewListener.removeAll();
                mTextureViewListener.addOnWindowSizeChangeListener(renderHelper);
            }

            // Stored under key 0 rather than its channel number. normalRender, screenShot, the
            // timeout starters and setDragAndScaleBound all look it up there.
            mRenderHelperMap.put(0, renderHelper);
        } else if (this.mChannelMode == ChannelMode.FOUR_SPLIT) {
            if (mRenderHelperMap != null) {
                mRenderHelperMap.clear();
            } else {
                mRenderHelperMap = new ConcurrentHashMap<>();
            }
            // The check runs after the map is cleared, so a wrong count leaves an empty map
            // behind.
            if (mChannels.length != 4) {
                throw new IllegalArgumentException("Only support four split");
            }


            if (mTextureViewListener != null) {
                mTextureViewListener.removeAll();
            }
            // Array position sets the quadrant: 0 top-left, 1 top-right, 2 bottom-left, 3
            // bottom-right. For example, with setChannels(5,6,7,8), channel 7 is drawn
            // bottom-left.
            for (int i = 0; i < 4; i++) {
                int channel = mChannels[i];
                NormalRenderHelper renderHelper = new NormalRenderHelper(mTextureView, true, mDeviceId);
                renderHelper.setOnPlayerStateChangeListener(mListener);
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
                // Keyed by channel number, so a repeated number overwrites the earlier entry. For
                // (1,1,2,3) the map ends with three helpers, while the size listener holds all
                // four.
                mRenderHelperMap.put(channel, renderHelper);
            }
        }
    }

    /**
     * 录像开关
     *
     * @param savePath  文件路径
     * @param on        状态值
     * @param isPicture 是否为图片
     */
    public void screenShot(String savePath, boolean on, boolean isPicture) {
        // Uses the helper at key 0. In four-split mode that key exists only when channel 0 is one
        // of the channels.
        if (mShowMode == ShowMode.NORMAL && mTextureView != null && mRenderHelperMap != null && mRenderHelperMap.size() > 0) {
            ScreenShotHelper.screenShot(mRenderHelperMap.get(0), savePath, on, isPicture);
        }
    }

    /**
     * 获取当前画面的截图
     *
     * @return 截图,未运行时为null
     */
    public Bitmap getScreenShotBitmap() {
        Bitmap result = null;
        // The running flag is read before taking the lock, so a player that was never started
        // returns null without waiting.
        if (!isRunning()) {
            return result;
        }
        synchronized (this) {
            if (mShowMode == ShowMode.NORMAL) {
                // Captures from the TextureView itself, not from a helper.
                result = ScreenShotHelper.getScreenShotBitmap(mTextureView);
            }
        }
        return result;
    }

    /**
     * 数据回调接口
     *
     * @param deviceId   设备ID
     * @param channel    视频通道
     * @param defination 清晰度
     * @param frameRate  帧率
     * @param frame      解码数据
     * @param time       时间戳
     * @param width      视频宽度
     * @param height     视频高度
     */
    @Override
    public void onFigureOutFrame(String deviceId, int channel, int defination, int frameRate, ByteBuffer frame, long time, int width, int height) {
        // Holding the player lock keeps a frame from being drawn while setChannels or stop
        // replaces the helper map.
        synchronized (this) {
            // Frames that arrive before the first successful setChannels are dropped.
            if (isRunning()) {
                // 显示View
                controlViewShowState();

                // 渲染
                render(channel, width, height, frame);
            }
        }
    }

    private void render(int channel, int width, int height, ByteBuffer byteBuffer) {
        // Set for every frame that reaches here, even one that no helper ends up drawing.
        setIsPlaying(true);
        if (mShowMode == ShowMode.NORMAL) {
            normalRender(channel, width, height, byteBuffer);
        }
    }

    private void normalRender(int channel, int width, int height, ByteBuffer byteBuffer) {
        if (mRenderHelperMap != null) {
            NormalRenderHelper renderHelper = null;
            // In single mode the frame goes to the key-0 helper whatever its channel is; the
            // channel check below then filters it.
            if (mChannelMode == ChannelMode.SINGLE) {
                renderHelper = mRenderHelperMap.get(0);
            } else {
                renderHelper = mRenderHelperMap.get(channel);
            }
            if (renderHelper == null) {
                return;
            }
            int renderChannel = renderHelper.getChannel();
            // Frames from other channels are ignored. For example, a single helper set to channel
            // 2 skips frames tagged 3.
            if (renderChannel != channel) {
                return;
            }
            // The size is given on every frame, before rendering, so a change in resolution takes
            // effect right away.
            renderHelper.setVideoSize(width, height);
            renderHelper.render(byteBuffer);
        }
    }

    /**
     * 是否正在运行
     */
    public boolean isRunning() {
        return mIsRunning;
    }

    private void setIsRunning(boolean isRunning) {
        this.mIsRunning = isRunning;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.mIsPlaying = isPlaying;
    }

    /**
     * 设置状态监听器
     *
     * @param listener 状态监听器
     */
    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置帧超时监听
     *
     * @param frameTimeOutListener 帧超时监听
     */
    public void setOnFrameTimeOutListener(OnFrameTimeOutListener frameTimeOutListener) {
        this.mOnFrameTimeOutListener = frameTimeOutListener;
    }

    /**
     * 开启帧超时
     */
    public void startOnFrameTimeOutAndTry() {
        // Arms an 8000 ms timeout on each helper and hands it the registered frame-timeout
        // listener. If the player is stopped (null map), nothing happens.
        if (mShowMode == ShowMode.NORMAL) {
            if (mChannelMode == ChannelMode.SINGLE) {
                if (mRenderHelperMap != null) {
                    NormalRenderHelper normalRenderHelper = mRenderHelperMap.get(0);
                    // In single mode this assumes the key-0 entry exists whenever the map is
                    // non-null.
                    normalRenderHelper.setOnFrameTimeOutListener(mOnFrameTimeOutListener);
                    normalRenderHelper.startPlayTimeoutTask(8000L);
                }
            } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
                if (mRenderHelperMap != null) {
                    Iterator<NormalRenderHelper> iterator = mRenderHelperMap.values().iterator();
                    while (iterator.hasNext()) {
                        NormalRenderHelper next = iterator.next();
                        next.setOnFrameTimeOutListener(mOnFrameTimeOutListener);
                        next.startPlayTimeoutTask(8000L);
                    }
                }
            }
        }
    }

    /**
     * 开启播放超时检测(不带帧超时监听)
     */
    public void startOnPlayerTimeOut() {
        // Unlike the frame-timeout variant, this skips the show-mode check, clears each helper's
        // timeout listener and waits 25000 ms.
        if (mChannelMode == ChannelMode.SINGLE) {
            if (mRenderHelperMap != null) {
                NormalRenderHelper normalRenderHelper = mRenderHelperMap.get(0);
                normalRenderHelper.setOnFrameTimeOutListener(null);
                normalRenderHelper.startPlayTimeoutTask(25000L);
            }
        } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
            if (mRenderHelperMap != null) {
                Iterator<NormalRenderHelper> iterator = mRenderHelperMap.values().iterator();
                while (iterator.hasNext()) {
                    NormalRenderHelper next = iterator.next();
                    next.setOnFrameTimeOutListener(null);
                    next.startPlayTimeoutTask(25000L);
                }
            }
        }
    }

    public void setShowMode(ShowMode mode) {
        this.mShowMode = mode;
    }

    /**
     * This and the next three methods have empty bodies and change no state.
     */
    public void fishEyeHide() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void useBuffer(boolean isUseBuffer) {
    }

    private void controlViewShowState() {
        // View visibility must change on the main thread, so the work is posted there. A new
        // Handler is made per frame, and the show mode is checked when the task runs, not when it
        // is posted.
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

    /**
     * 控制正常显示的View的显示状态
     */
    private void normalViewShow() {
        // Visibility is set only when it differs, so repeated frames do not keep re-setting it.
        if (mTextureView != null && mTextureView.getVisibility() != View.VISIBLE) {
            mTextureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开启视频的准备工作,记录要播放的设备ID
     *
     * @param isStored 未使用
     * @param deviceId 指定要播放的设备ID
     */
    public synchronized boolean preStart(boolean isStored, String deviceId) {
        // Only records the device id and always returns true. The id must be set before
        // setChannels because helpers capture it when they are built.
        this.mDeviceId = deviceId;
        return true;
    }


    public String getDeviceId() {
        return mDeviceId;
    }


    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }


    public synchronized void setDragAndScaleBound(boolean direction, PointF dragBound, PointF scaleBound, float maxScale) {
        // Acts only in single mode, on the key-0 helper. In four-split mode the call does nothing.
        if (mRenderHelperMap != null && mChannelMode == ChannelMode.SINGLE) {
            mRenderHelperMap.get(0).setDragAndScaleBound(direction, dragBound, scaleBound, maxScale);
        }
    }

    private File mFile = null;

    public void createFileIfNotExists(int left, int top) {
        // The file sits at the root of external storage and is named from the two numbers. For
        // example, (10, 20) gives "video_10_20".
        String path = Environment.getExternalStorageDirectory() + File.separator + "video_" + left + "_" + top;
        File file = new File(path);
        // mFile is set only when a new file is made. If the file already exists, or createNewFile
        // fails, mFile keeps its old value.
        if (!file.exists()) {
            try {
                file.createNewFile();
                mFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeDataIntoFile(File file, byte[] videoData) {
        // Only the first call with a non-null file writes anything. A null file does not advance
        // the counter.
        if (file != null && writeTime != 1) {
            writeTime++;
            // FileOutputStream opens in overwrite mode, so the file holds just this one buffer.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                 BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream)) {
                bos.write(videoData);
                bos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
