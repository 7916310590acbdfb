/*
 * Routes decoded video frames to per-channel NormalRenderHelper renderers that draw on one
 * TextureView, and handles the view's visibility, frame timeouts, gestures and screenshots.
 * setChannels chooses single or four-split mode from the channel count, builds the renderers and
 * turns playing on. onFigureOutFrame then hands each frame, under the object's lock, to the
 * renderer for its channel. The renderers map, playing flag, showMode and channelMode are shared
 * between the frame callback and the caller's thread. After releaseRenderers drops the map, frame
 * dispatch and timeout calls return early until setChannels runs again.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.sdk.callback.VelravikSuraceHolderCallback;
import com.velravik.video.sdk.callback.VelravikTextureViewListener;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.constant.ChannelMode;
import com.velravik.video.sdk.constant.RenderOrientation;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

public class VideoPlayerController2 implements OnFigureOutFrameListener {
    public static final String TAG = "qo1";
    /**
     * Keyed by 0 in SINGLE mode and by channel number in FOUR_SPLIT mode. It is null until
     * createRenderers runs and again after releaseRenderers.
     */
    public ConcurrentHashMap<Integer, NormalRenderHelper> renderers = null;
    public ChannelMode channelMode = ChannelMode.SINGLE;

    public VelravikSuraceHolderCallback holderCallback;
    public VelravikTextureViewListener textureListener;
    public OnAudioDataCallback audioCallback = null;
    public OnPlayerStateChangeListener playerStateListener;
    public OnFrameTimeOutListener frameTimeOutListener;
    public TargetGestureHelper.OnTargetEventListener renderConfig;
    public Context context;
    public TextureView textureView;
    /**
     * Set by setChannels; createRenderers reads its channel numbers from here.
     */
    public int[] channels;

    public ShowMode showMode = ShowMode.NORMAL;
    /**
     * Gates frame dispatch in onFigureOutFrame and capture in captureBitmap. It is set by
     * setChannels, resume, pause and releaseRenderers.
     */
    public boolean playing = false;
    public String displayName;
    public File recordFile = null;
    /**
     * Counts writes made by saveBytesToFile, which writes only while this is not 1.
     */
    public int recordCount = 0;

    public void stopAndRelease(boolean notifyDeviceClosed) {
        releaseRenderers(notifyDeviceClosed, true);
    }

    /**
     * Puts every renderer on an 8000 ms frame timeout with its timeout listener cleared.
     * startFrameTimeout differs: it attaches frameTimeOutListener and uses 5000 ms. A null map
     * returns quietly.
     */
    public void stopRenderers() {
        if (this.channelMode == ChannelMode.SINGLE) {
            ConcurrentHashMap<Integer, NormalRenderHelper> map = this.renderers;
            if (map == null) {
                return;
            }
            NormalRenderHelper renderer = map.get(0);
            renderer.setOnFrameTimeOutListener(null);
            renderer.startFrameTimeout(8000L);
            return;
        }
        if (this.channelMode == ChannelMode.FOUR_SPLIT) {
            ConcurrentHashMap<Integer, NormalRenderHelper> map = this.renderers;
            if (map == null) {
                return;
            }
            for (NormalRenderHelper temp : map.values()) {
                temp.setOnFrameTimeOutListener(null);
                temp.startFrameTimeout(8000L);
            }
        }
    }

    /**
     * Uses the same lock as onFigureOutFrame, so no frame is rendered while the renderers are
     * being released.
     */
    public void releaseRenderers(boolean notifyDeviceClosed, boolean clearRendererCache) {
        synchronized (this) {
            // Clearing playing first means frames that take the lock afterwards skip dispatch.
            setPlaying(false);
            // Renderers are released only in NORMAL show mode; in any other mode the map is left
            // as it is.
            if (this.showMode == ShowMode.NORMAL && this.renderers != null) {
                for (NormalRenderHelper temp : this.renderers.values()) {
                    temp.release();
                    if (clearRendererCache) {
                        // The canvas is cleared only when the caller asks for it, as
                        // stopAndRelease does.
                        temp.clearCanvas();
                    }
                }
                this.renderers.clear();
                // With the map null, dispatchFrame, stopRenderers and startFrameTimeout return
                // early.
                this.renderers = null;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final void clearTextureListener(TextureView textureView) {
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            this.textureListener = null;
        }
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void onReady() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * The argument is checked only for null, and the channel numbers are read from the channels
     * field, so setChannels must store them first. An existing map is cleared and reused.
     */
    public final void createRenderers(int[] channels) {
        NormalRenderHelper renderHelper;
        if (channels == null) {
            return;
        }
        if (this.channelMode == ChannelMode.SINGLE) {
            ConcurrentHashMap<Integer, NormalRenderHelper> map = this.renderers;
            if (map != null) {
                map.clear();
            } else {
                this.renderers = new ConcurrentHashMap<>();
            }
            // One non-split renderer fills the whole view and takes its frame index from the first
            // channel. It is the only renderer that receives the gesture listener renderConfig.
            NormalRenderHelper singleHelper = new NormalRenderHelper(this.textureView, false);
            singleHelper.setOrientation(RenderOrientation.FULL);
            singleHelper.setOnPlayerStateChangeListener(this.playerStateListener);
            singleHelper.setFrameIndex(this.channels[0]);
            singleHelper.setRenderListener(this.renderConfig);
            if (this.textureListener != null) {
                // removeAll leaves the new renderer as the only window-size listener.
                this.textureListener.removeAll();
                this.textureListener.addOnWindowSizeChangeListener(singleHelper);
            }
            this.renderers.put(0, singleHelper);
        } else if (this.channelMode == ChannelMode.FOUR_SPLIT) {
            ConcurrentHashMap<Integer, NormalRenderHelper> map = this.renderers;
            if (map != null) {
                map.clear();
            } else {
                this.renderers = new ConcurrentHashMap<>();
            }
            // The map has already been cleared when this throws, so a wrong count leaves no
            // renderers.
            if (this.channels.length != 4) {
                throw new IllegalArgumentException("Only support four split");
            }
            if (this.textureListener != null) {
                this.textureListener.removeAll();
            }
            // Quadrants follow array order: index 0 top-left, 1 top-right, 2 bottom-left, 3
            // bottom-right.
            for (int i = 0; i < 4; i++) {
                int channel = this.channels[i];
                renderHelper = new NormalRenderHelper(this.textureView, true);
                renderHelper.setOnPlayerStateChangeListener(this.playerStateListener);
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                renderHelper.setOrientation(RenderOrientation.BOTTOM_RIGHT);
                            }
                        } else {
                            renderHelper.setOrientation(RenderOrientation.BOTTOM_LEFT);
                        }
                    } else {
                        renderHelper.setOrientation(RenderOrientation.TOP_RIGHT);
                    }
                } else {
                    renderHelper.setOrientation(RenderOrientation.TOP_LEFT);
                }
                renderHelper.setFrameIndex(channel);
                if (this.textureListener != null) {
                    this.textureListener.addOnWindowSizeChangeListener(renderHelper);
                }
                // Renderers are keyed by channel number, so a repeated number overwrites the
                // earlier entry. For example, channels {1, 1, 2, 3} leave three renderers, and the
                // top-left one is lost.
                this.renderers.put(Integer.valueOf(channel), renderHelper);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final void attachTextureListener(TextureView textureView) {
        // Installs a VelravikTextureViewListener when the view has none and replaces any other kind.
        // An existing VelravikTextureViewListener stays and is kept as textureListener.
        if (textureView.getSurfaceTextureListener() == null) {
            this.textureListener = new VelravikTextureViewListener(this);
            textureView.setSurfaceTextureListener(this.textureListener);
        } else {
            if (textureView.getSurfaceTextureListener() instanceof VelravikTextureViewListener) {
                this.textureListener = (VelravikTextureViewListener) textureView.getSurfaceTextureListener();
            } else {
                this.textureListener = new VelravikTextureViewListener(this);
                textureView.setSurfaceTextureListener(this.textureListener);
            }
        }
    }

    /**
     * Leaves context and textureView null and installs no surface listener.
     */
    public VideoPlayerController2() {
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public VideoPlayerController2(Context context, TextureView textureView) {
        this.context = context;
        this.textureView = textureView;
        attachTextureListener(textureView);
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public VideoPlayerController2(Context context, TextureView textureView, VelravikGlSurfaceView velravikGlSurfaceView) {
        this.context = context;
        this.textureView = textureView;
        attachTextureListener(textureView);
        if (velravikGlSurfaceView != null) {
            velravikGlSurfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * While playing, each frame posts a main-thread task that shows the view, then renders the
     * frame, all while holding the object's lock. Frames that arrive while paused are dropped, not
     * queued.
     */
    @Override // com.velravik.video.callback.OnFigureOutFrameListener
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onFigureOutFrame(String callId, int channel, int format, int bitsPerPixel, ByteBuffer data, long sampleTime, int width, int height) {
        synchronized (this) {
            if (isPlaying()) {
                scheduleShowView();
                dispatchFrameIfShown(channel, width, height, data);
            }
        }
    }

    public final void dispatchFrameIfShown(int channel, int width, int height, ByteBuffer data) {
        if (this.showMode == ShowMode.NORMAL) {
            dispatchFrame(channel, width, height, data);
        }
    }

    /**
     * In SINGLE mode the key-0 renderer is used whatever the channel, and the frame is dropped
     * unless that renderer's frame index equals the channel. For example, after setChannels(3) the
     * key-0 renderer has frame index 3, so a frame for channel 3 is drawn and one for channel 5 is
     * dropped. In FOUR_SPLIT mode the lookup is by channel, and frames for unknown channels are
     * dropped.
     */
    public final void dispatchFrame(int channel, int width, int height, ByteBuffer data) {
        NormalRenderHelper renderHelper;
        ConcurrentHashMap<Integer, NormalRenderHelper> map = this.renderers;
        if (map == null) {
            return;
        }
        if (this.channelMode == ChannelMode.SINGLE) {
            renderHelper = map.get(0);
        } else {
            renderHelper = map.get(Integer.valueOf(channel));
        }
        if (renderHelper == null) {
            return;
        }
        if (renderHelper.getFrameIndex() != channel) {
            return;
        }
        renderHelper.setVideoSize(width, height);
        renderHelper.renderFrame(data);
    }

    /**
     * A new main-looper Handler is created for each frame. The show mode is checked again when the
     * task runs, because it may have changed after posting.
     */
    public final void scheduleShowView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                if (VideoPlayerController2.this.showMode == ShowMode.NORMAL) {
                    VideoPlayerController2.this.showTextureView();
                }
            }
        });
    }

    public final void showTextureView() {
        View view = this.textureView;
        // 0 is View.VISIBLE, so a view that is already visible is left alone.
        if (view != null && view.getVisibility() != 0) {
            this.textureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gestures reach only the key-0 renderer, and only in SINGLE mode.
     */
    public synchronized void handleTouch(boolean handled, PointF lastXy, PointF currentXy, float velocity) {
        NormalRenderHelper renderHelper;
        if (this.renderers != null && this.channelMode == ChannelMode.SINGLE && (renderHelper = this.renderers.get(0)) != null) {
            renderHelper.applyGesture(handled, lastXy, currentXy, velocity);
        }
    }

    /**
     * Resets the frame-received flag of the key-0 renderer. In FOUR_SPLIT mode that renderer
     * exists only if one of the channels is numbered 0.
     */
    public void refreshRenderer() {
        ConcurrentHashMap<Integer, NormalRenderHelper> map;
        if (this.showMode == ShowMode.NORMAL && this.textureView != null && (map = this.renderers) != null && map.size() > 0) {
            NormalRenderHelper renderHelper = this.renderers.get(0);
            if (renderHelper != null) {
                renderHelper.setFrameReceived(false);
            }
        }
    }

    /**
     * Creates an empty file named video_<devId>_<defnType> in external storage, for example
     * video_7_2 for devId 7 and defnType 2. recordFile is set only when the file is newly made. An
     * existing file leaves it unchanged, and an IOException is only printed.
     */
    public void createRecordFile(int devId, int defnType) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "video_" + devId + "_" + defnType);
        if (!file.exists()) {
            try {
                file.createNewFile();
                this.recordFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes only while recordCount is not 1: starting from 0, the first call writes and raises
     * the count to 1, and later calls do nothing. A null file is skipped without counting. Each
     * write replaces the file's contents, and the try block closes both streams.
     */
    public void saveBytesToFile(File file, byte[] bytes) {
        int i;
        if (file != null && (i = this.recordCount) != 1) {
            this.recordCount = i + 1;
            try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                 BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                bufferedOutputStream.write(bytes);
                bufferedOutputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Saves a screenshot from the key-0 renderer when in NORMAL mode with a view and at least one
     * renderer. Otherwise failure is reported through ScreenshotUtil, but only when showToast is
     * set.
     */
    public void takeScreenshot(String devId, boolean save2Album, boolean showToast) {
        boolean hasCalled = false;
        LogUtil.s("Often watch position", "Click the screenshot screenShot ");
        if (!(this.showMode != ShowMode.NORMAL || this.textureView == null || this.renderers == null || this.renderers.size() <= 0)) {
            ScreenshotHelper.saveScreenshot(this.renderers.get(0), devId, save2Album, showToast);
            LogUtil.s("Often watch position", "Click the screenshot screenShot mRenderHelperMap != null ");
            hasCalled = true;
        }
        if (!hasCalled && showToast) {
            ScreenshotUtil.notifyScreenshotFail(6);
        }
    }

    /**
     * Returns null when not playing or not in NORMAL mode; otherwise the TextureView's content is
     * captured under the lock. The playing check is made before the lock is taken.
     */
    public Bitmap captureBitmap() {
        if (!isPlaying()) {
            return null;
        }
        synchronized (this) {
            if (this.showMode != ShowMode.NORMAL) {
                return null;
            }
            return ScreenshotHelper.captureTextureView(this.textureView);
        }
    }

    /**
     * Stores the name and always returns true; isCallId is not read.
     */
    public synchronized boolean applyDisplayName(boolean isCallId, String displayName) {
        this.displayName = displayName;
        return true;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Arms a 5000 ms timeout with frameTimeOutListener on every renderer, only in NORMAL mode. A
     * null map returns early.
     */
    public void startFrameTimeout() {
        if (this.showMode == ShowMode.NORMAL) {
            if (this.channelMode == ChannelMode.SINGLE) {
                ConcurrentHashMap<Integer, NormalRenderHelper> map = this.renderers;
                if (map == null) {
                    return;
                }
                NormalRenderHelper renderHelper = map.get(0);
                renderHelper.setOnFrameTimeOutListener(this.frameTimeOutListener);
                renderHelper.startFrameTimeout(5000L);
            } else if (this.channelMode == ChannelMode.FOUR_SPLIT) {
                ConcurrentHashMap<Integer, NormalRenderHelper> map = this.renderers;
                if (map == null) {
                    return;
                }
                for (NormalRenderHelper temp : map.values()) {
                    temp.setOnFrameTimeOutListener(this.frameTimeOutListener);
                    temp.startFrameTimeout(5000L);
                }
            }
        }
    }

    /**
     * pause and resume only flip the playing flag and leave the renderers in place, so drawing
     * restarts on resume if renderers exist.
     */
    public void pause() {
        setPlaying(false);
    }

    public void resume() {
        setPlaying(true);
    }

    public void setRenderConfig(TargetGestureHelper.OnTargetEventListener renderConfig2) {
        this.renderConfig = renderConfig2;
    }

    public void setDisplayName(String displayName2) {
        this.displayName = displayName2;
    }

    /**
     * More than one channel selects FOUR_SPLIT, which createRenderers accepts only with exactly
     * four. So setChannels(1, 2) throws IllegalArgumentException before playing is set. An empty
     * argument fails at the log line, which reads element 0. Renderers are built only in NORMAL
     * mode, but playing is turned on in every mode.
     */
    public void setChannels(int... channels2) {
        LogUtil.s(TAG, "setChannels channels " + channels2[0]);
        this.channels = channels2;
        if (this.channels.length > 1) {
            this.channelMode = ChannelMode.FOUR_SPLIT;
        } else {
            this.channelMode = ChannelMode.SINGLE;
        }
        if (this.showMode == ShowMode.NORMAL) {
            createRenderers(this.channels);
        }
        setPlaying(true);
    }

    public void setShowMode(ShowMode showMode2) {
        this.showMode = showMode2;
    }

    public void setOnFrameTimeOutListener(OnFrameTimeOutListener frameTimeOutListener2) {
        this.frameTimeOutListener = frameTimeOutListener2;
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener playerStateChangeListener) {
        this.playerStateListener = playerStateChangeListener;
    }

    /**
     * Removes any earlier holder callback before adding a new one, so only one stays registered. A
     * null view or holder is ignored.
     */
    public final void attachHolderCallback(VelravikGlSurfaceView surfaceView) {
        if (surfaceView != null && surfaceView.getHolder() != null) {
            if (this.holderCallback != null) {
                surfaceView.getHolder().removeCallback(this.holderCallback);
            }
            this.holderCallback = new VelravikSuraceHolderCallback();
            surfaceView.getHolder().addCallback(this.holderCallback);
            surfaceView.getHolder().setFormat(1);
        }
    }
}
