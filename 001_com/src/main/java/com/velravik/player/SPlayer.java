/*
 * Shows live, cloud, SD-card and local-record video in a grid of windows and passes user actions
 * on to a ContentController. setSource builds a DataSource from a list or a device wrapper and
 * classifies it by element class. Commands such as startVideo, stopVideo, talk and capture turn a
 * UniqueId into an item index, then pick the matching window player. Media states come back
 * through mInnerOnMediaStateChangedListener, which forwards them and, on failure, stops the stream
 * and shows timeout UI. Window touches become drag/scale on the integrated player or PTZ commands
 * sent through the SDK on an io thread.
 */
package com.velravik.player;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.velravik.player.content.ContentController;
import com.velravik.player.content.DataSource;
import com.velravik.player.content.DataType;
import com.velravik.player.content.MediaController;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.content.VideoController;
import com.velravik.player.entity.Channel;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnFishHandle;
import com.velravik.player.listener.OnFishModeChangedListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnScreenSelectListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.listener.OnTimeOutListener;
import com.velravik.player.window.Attacher;
import com.velravik.player.window.ScreenBit;
import com.velravik.player.window.ScreenType;
import com.velravik.player.window.TouchEventHandler;
import com.velravik.player.window.WindowController;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.PtzPositionRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.PtzPositionResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.sdk.helper.FisheyeRenderHelper;
import com.velravik.video.sdk.helper.TargetGestureHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.sdk.player.FishMode;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.GlSurfaceCallback;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A view that ties a WindowController, which lays out and draws the screens, to a
 * ContentController, which runs the streams. It receives playing notifications from the controller
 * and edge-limit callbacks from each VelravikPlayer's gesture helper. Call bindScreen before
 * setSource, because getPlayer and getDanaPlayer read the player list that bindScreen builds.
 */
public class SPlayer extends Attacher implements ContentController.OnPlayingNotifyCallback, TargetGestureHelper.LimitReachedListener {

    /**
     * Static, so every SPlayer in the process shares it. When false, changeChannel does not ask
     * the ContentController to switch channels, and the layout is redrawn without the loading
     * overlay.
     */
    public static boolean needUpdateDeviceChannel = true;

    /**
     * One slot per window of the four-screen layout, written by setPlayingNum.
     */
    private int[] playingNum = new int[]{0, 0, 0, 0};
    private int currentFourDeviceInfosCount;
    /**
     * UI组织自由组合的控件
     */
    private WindowController mWindowController;
    /**
     * 用来显示视频内容的播放器
     */
    private List<VelravikPlayer> mVelravikPlayersContainer;

    /**
     * Created only by setupMediaPlayer, which runs when the bound screen type is LocalRecord.
     * getPlayer returns it for every Local data item.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Created on first use in setPlayDevice and then reused; it is handed to the ContentController
     * once.
     */
    private CalreRioPlayback mCloudPlayer;
    /**
     * Created once by setupContentController on the first setSource and reused afterwards. Before
     * that, findIndexById returns -1 and several stop/pause paths skip their work.
     */
    private ContentController mContentController;

    /**
     * Replaced on each setSource. It holds the items, their DataType, and the current group and
     * selected indices that the grouping and selection math reads.
     */
    private DataSource mDataSource;
    /**
     * External listener. The inner media listener forwards video, audio, capture, talk and record
     * states to it, and the stop/talk paths report failures for unknown ids through it.
     */
    private OnMediaStateChangedListener mOnMediaStateChangedListener;

    private OnFishModeChangedListener mOnFishModeChangedListener;
    private OnConnectListener mOnConnectListener;
    private OnScreenSelectListener mOnScreenSelectListener;
    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnTimeOutListener mOnTimeOutListener;
    private String TAG = "SPlayer";
    /**
     * Starts UPRIGHT and is overwritten by syncFlips whenever a stream reaches RUNNING.
     * translateAndPtz passes it to TouchEventHandler.transformPTZ_AB so that gesture directions
     * match how the camera is mounted.
     */
    private FlipType mCameraOrientation = FlipType.UPRIGHT;
    /**
     * Returns the backing array itself, so a caller that writes into it changes this view's
     * per-window counts directly.
     */
    public int[] getPlayingNum() {
        return playingNum;
    }

    /**
     * index must be 0..3, the four slots of the array; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setPlayingNum(int index, int num) {
        playingNum[index] = num;
    }

    public FlipType getmCameraOrientation() {
        return mCameraOrientation;
    }


    public void setCameraOrientation(FlipType cameraOrientation) {
        this.mCameraOrientation = cameraOrientation;
    }

    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
    }

    /**
     * When set, handleOnTimeout calls this listener instead of showing the window timeout overlay
     * and the retry button.
     */
    public void setmOnTimeOutListener(OnTimeOutListener mOnTimeOutListener) {
        this.mOnTimeOutListener = mOnTimeOutListener;
    }


    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        this.mOnMediaStateChangedListener = onMediaStateChangedListener;
    }

    public void setOnFishModeChangedListener(OnFishModeChangedListener onFishModeChangedListener) {
        this.mOnFishModeChangedListener = onFishModeChangedListener;
    }

    public OnConnectListener getOnConnectListener() {
        return mOnConnectListener;
    }

    /**
     * 连接超时或点击重连回调
     *
     * @param onConnectListener
     */
    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.mOnConnectListener = onConnectListener;
    }

    public OnScreenSelectListener getOnScreenSelectListener() {
        return mOnScreenSelectListener;
    }

    /**
     * 窗口被选中回调
     *
     * @param onScreenSelectListener
     */
    public void setOnScreenSelectListener(OnScreenSelectListener onScreenSelectListener) {
        this.mOnScreenSelectListener = onScreenSelectListener;
    }

    public OnSingleClickListener getOnSingleClickListener() {
        return mOnSingleClickListener;
    }

    /**
     * 单击窗口回调
     * @param onSingleClickListener
     */
    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        this.mOnSingleClickListener = onSingleClickListener;
    }

    public OnDoubleClickListener getOnDoubleClickListener() {
        return mOnDoubleClickListener;
    }

    /**
     * 双击窗口回调
     * @param onDoubleClickListener
     */
    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.mOnDoubleClickListener = onDoubleClickListener;
    }

    /**
     * Routes the ContentController's media callbacks through the inner listener so that failures
     * can be handled here before and after the external listener sees them. setSource calls it
     * last, after the controller exists.
     */
    private void setInnerMediaListener() {
        mContentController.setOnMediaStateChangedListener(mInnerOnMediaStateChangedListener);
    }

    /**
     * Connects the WindowController's touch, click, window-update, source-change and connect
     * callbacks to the inner handlers. It needs mWindowController, so it only works after
     * bindScreen.
     */
    private void setInnerListeners() {
        mWindowController.setOnScreenTouchListener(mInnerOnScreenTouchListener);
        mWindowController.setOnSingleClickListener(mInnerOnSingleClickListener);
        mWindowController.setOnDoubleClickListener(mInnerOnDoubleClickListener);
        mWindowController.setOnWindowUpdateListener(mInnerOnWindowUpdateListener);
        mWindowController.setOnChangeSourceListener(mOnChangeSourceListener);
        mWindowController.setOnConnectListener(mInnerOnConnectListener);
    }

    /**
     * Set true by a timeout and false by a retry. While it is true, single clicks reach the
     * external listener only when isAdapterPlay is set.
     */
    private boolean timeOutState;
    /**
     * Receives timeout and retry events from the window overlay and from the retry button shown by
     * notifySplayerTimeout.
     */
    private OnConnectListener mInnerOnConnectListener = new OnConnectListener() {
        @Override
        public void onTimeout(int index) {
            // Recorded before forwarding, so the single-click filter already sees the timeout when
            // the external listener runs.
            timeOutState = true;
            LogUtil.d(TAG, "mInnerOnConnectListener timeOutState = "+timeOutState);
            if (mOnConnectListener != null) {
                mOnConnectListener.onTimeout(index);
            }
        }

        @Override
        public void onRetry(int index) {
            // Rebuilds the UniqueId from the item at index by data type and restarts it through
            // startVideo(UniqueId), so loading is shown again. Channel, MultiChannel and Local
            // sources get no restart here; only the flag is cleared.
            LogUtil.d(TAG, "mInnerOnConnectListener onRetry = " + timeOutState + "  mDataSource.getDataType() ：" + mDataSource.getDataType());
            timeOutState = false;
            if (mDataSource.getDataType() == DataType.Device) {
                Device device = (Device) mDataSource.get(index);
                UniqueId.DeviceId deviceId = new UniqueId.DeviceId(device.getDeviceId());
                startVideo(deviceId);
            } else if (mDataSource.getDataType() == DataType.Cloud) {
                CalreRioPlayInfo entity = (CalreRioPlayInfo) mDataSource.get(index);
                if (entity != null) {
                    UniqueId.CloudId cloudId = new UniqueId.CloudId(entity.getId());
                    startVideo(cloudId);
                }
            } else if (mDataSource.getDataType() == DataType.Sd) {
                SdRecord entity = (SdRecord) mDataSource.get(index);
                if (entity != null) {
                    UniqueId.SdId cloudId = new UniqueId.SdId(entity.getId());
                    startVideo(cloudId);
                }
            }
        }
    };
    /**
     * Receives every media state from the ContentController. Video states get reporting,
     * forwarding and failure handling; the other kinds are only forwarded.
     */
    private OnMediaStateChangedListener mInnerOnMediaStateChangedListener = new OnMediaStateChangedListener() {
        // Counts tolerated SD-card disconnects. It is reset to 0 on RUNNING, so each successful
        // start allows one new silent disconnect.
        private int reTrySdCount;

        @Override
        public void onVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.e(TAG, "onVideoStateChanged mediaState: " + mediaState);
            AnalysisSentter.reportVideoState(getContext(), uniqueId, mediaState);
            LogUtil.d(TAG, "notifyVideoStateChanged currentTime = " + System.currentTimeMillis());
            // The external listener is notified before handleVideoStateChanged runs, so it sees a
            // failure state before the stream is stopped and the timeout UI appears.
            notifyVideoStateChanged(uniqueId, mediaState);
            LogUtil.e(TAG, "handleVideoStateChanged currentTime = " + System.currentTimeMillis());
            handleVideoStateChanged(uniqueId, mediaState);

        }

        // Trace for SD playback with a network: the first DIS_CONNECTED raises reTrySdCount from 0
        // to 1 and does nothing else, and a second one before RUNNING goes to handleOnTimeout.
        // With no network, the first one already times out. For any other source, DIS_CONNECTED
        // falls to the last branch together with TIME_OUT, START_FAIL and OTHER_ERROR.
        public void handleVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
            if (mediaState == MediaState.RUNNING) {
                reTrySdCount = 0;
            } else if (mediaState == MediaState.DIS_CONNECTED && mDataSource.getDataType() == DataType.Sd) {
                if (reTrySdCount == 0 && NetStateBaseUtil.getNetDetailType() != NetDetailType.NONE) {
                    reTrySdCount = reTrySdCount + 1;
                } else {
                    handleOnTimeout(uniqueId);
                }
            } else if (mediaState == MediaState.TIME_OUT
                    || mediaState == MediaState.START_FAIL
                    || mediaState == MediaState.DIS_CONNECTED
                    || mediaState == MediaState.OTHER_ERROR
                    ) {
                handleOnTimeout(uniqueId);
            }
        }

        public void handleOnPlaying(UniqueId uniqueId) {
            notifyScreenBitOnPlaying(uniqueId);
            notifySplayerOnPlaying();
        }

        @Override
        public void onAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, mediaState);
            }
        }
    };

    /**
     * Acts only for the Four and One screen types. It stops video with force false, keeps the
     * recycle buffer and also stops audio. It then either calls the custom timeout listener or
     * shows both the window overlay and the view-level retry UI.
     */
    public void handleOnTimeout(UniqueId uniqueId) {
        LogUtil.d(TAG, "handleOnTimeout mScreenType: " + mScreenType + "   timeout:" + uniqueId);
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            stop(uniqueId, false, false, true);
            if (mOnTimeOutListener == null) {
                notifyScreenBitTimeout(uniqueId);
                notifySplayerTimeout(uniqueId);
            } else {
                mOnTimeOutListener.onTimeout();
            }
        }
    }

    /**
     * On RUNNING the camera flip is queried, so later PTZ gestures are transformed with the
     * device's current orientation.
     */
    public void notifyVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, mediaState);
        }
        if (mediaState == MediaState.RUNNING) {
            syncFlips(uniqueId);
        }
    }

    /**
     * idx is -1 when the id is not known to the controller, and it is passed on unchanged.
     */
    public void notifyScreenBitTimeout(UniqueId uniqueId) {
        int idx = findIndexById(uniqueId);
        mWindowController.onTimeout(idx);
    }

    public void notifyScreenBitOnPlaying(UniqueId uniqueId) {
        int idx = findIndexById(uniqueId);
        mWindowController.notifyScreenBitOnPlaying(idx);
    }

    /**
     * mRetryButton comes from Attacher. Requiring it to be present and not yet visible keeps
     * repeated timeouts from calling onTimeout again, and mInnerOnConnectListener is passed so a
     * retry ends up in onRetry.
     */
    public void notifySplayerTimeout(UniqueId uniqueId) {
        timeOutState = true;
        if (mRetryButton != null && mRetryButton.getVisibility() != VISIBLE) {
            LogUtil.d(TAG, "notifySplayerTimeout = " + System.currentTimeMillis());
            int idx = findIndexById(uniqueId);
            onTimeout(idx, mInnerOnConnectListener);
        }
    }


    /**
     * onPlaying runs only while the inherited loading view is visible, so repeated playing
     * notifications do nothing once loading has been dismissed.
     */
    public void notifySplayerOnPlaying() {
        LogUtil.d(TAG, "notifySplayerOnPlaying = " + System.currentTimeMillis());
        if (mLoadingView != null) {
            if (mLoadingView.getVisibility() == VISIBLE) {
                onPlaying();
            }
        }
    }

    /**
     * Set by callers that play from an adapter. When true, single clicks pass through even while
     * timeOutState is set.
     */
    private boolean isAdapterPlay = false;

    /**
     * 是不是适配器播放的
     *
     * @param isAdapterPlay
     */
    public void setAdapterPlay(boolean isAdapterPlay) {
        this.isAdapterPlay = isAdapterPlay;
    }

    /**
     * Called by the ContentController, which setupContentController registers this view with. It
     * clears the window's loading state and the view-level loading view.
     */
    @Override
    public void onPlayingNotify(UniqueId uniqueId) {
        notifyScreenBitOnPlaying(uniqueId);
        notifySplayerOnPlaying();
    }

    /**
     * Throttles edge-limit PTZ. For velocity 2, timeSpent is 250 ms: calls within 250 ms of the
     * last accepted one return early, otherwise a move is sent and STOP follows after 200 ms. A
     * velocity of 0 gives Long.MAX_VALUE, so every call returns early. A side code other than the
     * four listed sends no move but still records the time and posts STOP.
     */
    @Override
    public void onLimitReached(int side, float velocity) {
        long current = System.currentTimeMillis();
        long timeSpent = (long) (500 / velocity);
        if (current - lastLimitPtzTs < timeSpent) {
            return;
        }
        LogUtil.d(TAG, "onLimitReached handle ptz side = " + side);
        // Stored before the move is sent, so the throttle window counts from this accepted call
        // and not from when the command finishes.
        lastLimitPtzTs = current;
        switch (side) {
            case 2101: // 左
                translateAndPtz(PTZ.MOVE_LEFT);

                break;
            case 2102: // 右
                translateAndPtz(PTZ.MOVE_RIGHT);

                break;
            case 2103: // 上
                translateAndPtz(PTZ.MOVE_UP);

                break;
            case 2104: // 下
                translateAndPtz(PTZ.MOVE_DOWN);

                break;

        }
        // Runs on the main looper 50 ms before the throttle window ends, so the move lasts
        // timeSpent-50 ms. When timeSpent is 50 or less, the delay is not positive and STOP runs
        // on the next loop.
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptz(PTZ.STOP);
                    }
                }, timeSpent - 50);
    }

    /**
     * Removes every overlay the WindowController shows on its windows.
     */
    public void clearUIOverlay() {
        mWindowController.clearOnAll();
    }

    /**
     * Replays the last double click on mCurrentView, toggling between the integrated and split
     * layout the same way a real double click would.
     */
    public void go2Small() {
        if (mInnerOnDoubleClickListener != null) {
            mInnerOnDoubleClickListener.onDoubleClick(mCurrentView);
        }
    }

    OnFishHandle onFishHandle;

    public SPlayer(Context context) {
        super(context);
    }

    /**
     * Reads the isNewGravityMode styled attribute, default false. bindScreen(ScreenType, boolean)
     * passes it to the WindowController. The one-argument constructor leaves it at its inherited
     * value.
     */
    public SPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SPlayer);
        isNewGravityMode = a.getBoolean(R.styleable.SPlayer_isNewGravityMode, false);
        a.recycle();
    }

    public SPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SPlayer);
        isNewGravityMode = a.getBoolean(R.styleable.SPlayer_isNewGravityMode, false);
        a.recycle();
    }

    /**
     * Starts as One and is set by bindScreen. It decides group size, which player serves an index,
     * and which timeout, click and group operations apply.
     */
    private ScreenType mScreenType = ScreenType.One;

    /**
     * Set by bindScreen. Gesture and edge-limit PTZ are sent only while it is true.
     */
    private boolean isIpcs = true;
    /**
     * Passed to the WindowController when bindScreen creates it. setAspectRatio updates both this
     * value and an existing controller.
     */
    private float mAspectRatio = 1.5f;

    public boolean getIsLarger() {
        return mIsLarger;
    }

    /**
     * 双击事件中获取的窗口视图
     */
    private View mCurrentView;
    /**
     * true after a double click integrates, false after one splits. go2Small and callers read it
     * through getIsLarger.
     */
    public boolean mIsLarger = false;
    /**
     * Ignored for One, LocalRecord and other single layouts. In Four, the tapped window must map
     * to a data item, or the layout is left as it is. Otherwise an integrated layout splits and a
     * split one integrates on the tapped window.
     */
    private OnDoubleClickListener mInnerOnDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View view) {
            if (mScreenType == ScreenType.Four ||
                    mScreenType == ScreenType.Channel ||
                    mScreenType == ScreenType.MultiChannel) {
                mCurrentView = view;
                if (mScreenType == ScreenType.Four) {
                    boolean isChanged = notifySelectedChanged((ScreenBit) view, true);
                    if(!isChanged){
                        return;
                    }
                }
                if (mWindowController.isIntegrate()) {
                    mIsLarger = false;
                    split();
                } else {
                    mIsLarger = true;
                    integrate();
                }
            }
        }
    };

    private CalreRioStorageType mCalreRioStorageType = CalreRioStorageType.FILE_STORAGE;

    /**
     * Set to 20182 when a ptzCtrl request fails with that code and to 0 on any other outcome.
     * translateAndPtz reads it right after sending a new request, so the value it sees comes from
     * an earlier request's completion.
     */
    int ptzErrorCode = 0;

    /**
     * Maps the window's ScreenBit index to a data index and marks that window selected before the
     * second lookup. A view that is not a ScreenBit is treated as window 0. It returns false
     * without changing the selection when no data source exists.
     */
    private boolean notifySelectedChanged(View view, boolean isIntegrate) {
        int changeIndex = 0;
        if (view instanceof ScreenBit) {
            ScreenBit sb = ((ScreenBit) view);
            int currentSelectIndex = getCurrentSelectIndex(sb.getScreenBitIndex());
            if (currentSelectIndex == -1) {
                return false;
            }
            Log.i(TAG, "currentSelectIndex  :" + currentSelectIndex);
            mWindowController.setScreenSelected(sb, isIntegrate);
            changeIndex = sb.getScreenBitIndex();
        }
        int currentSelectIndex = getCurrentSelectIndex(changeIndex);
        Log.i(TAG, "changeIndex  :" + currentSelectIndex);
        if (currentSelectIndex == -1) {
            return false;
        }
        mDataSource.onIndexChanged(currentSelectIndex);
        return true;
    }

    /**
     * Trace for 6 items, group size 4, group 1: (1+1)*4 = 8 > 6 and 6 > 4, and 6 % 4 - 1 = 1.
     * Window 2 or 3 therefore falls back to group 0 and gives item 2 or 3, while window 0 or 1
     * gives item 4 or 5. This matches startGroup showing items 2..5, where item i sits in window i
     * % 4. It returns -1 only without a data source and does not check the result against count.
     */
    public int getCurrentSelectIndex(int changeIndex) {
        if (null == mDataSource) return -1;
        int count = mDataSource.getCount();
        int groupSize = mScreenType.getScreenNum();
        int currentGroupIndex = mDataSource.getCurrentGroupIndex();

        if ((currentGroupIndex + 1) * groupSize > count && count > groupSize && count % groupSize - 1 < changeIndex) {
            currentGroupIndex = currentGroupIndex - 1;
            return currentGroupIndex * groupSize + changeIndex;
        }
        return currentGroupIndex * groupSize + changeIndex;
    }

    /**
     * Selects the item and moves the current group to the one holding it, for example index 5 in
     * Four becomes group 1.
     */
    public void initSelectIndex(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        Log.i(TAG, "index : " + index);
        mDataSource.onIndexChanged(index);
        int groupIndex = calculateGroupIndex(index);
        mDataSource.onGroupIndexChanged(groupIndex);
    }

    /**
     * The cloud player is created once and reused, and only when the source holds
     * CalreRioPlayInfo. mDataSource must already be built before this is called.
     */
    public void setPlayDevice(Device device) {
        // The device goes to the controller whatever the data type. The cloud-player check reads
        // mDataSource, so buildDataSource calls this only after setupListSource.
        mContentController.setPlayDevice(device);
        if (Utils.getContentClass(mDataSource.getSource()).isAssignableFrom(CalreRioPlayInfo.class)) {
            if (mCloudPlayer == null) {
                mCloudPlayer = new CalreRioPlayback();
                mContentController.setCloudPlay(mCloudPlayer);
            }
        }
    }

    public void setCalreRioStorageType(CalreRioStorageType calreRioStorageType) {
        this.mCalreRioStorageType = calreRioStorageType;
        mContentController.setCalreRioStorageType(mCalreRioStorageType);
    }

    /**
     * Shows loading and asks the window to update, the defaults of the full overload.
     */
    public void startVideo(UniqueId id) {
        startVideo(id, true);
    }


    public void startVideo(UniqueId id, boolean needLoading) {
        startVideo(id, needLoading, true);
    }

    /**
     * Uses the given thumbnail instead of the device's first thumb URL.
     */
    public void startVideo(UniqueId id, String loadingThumbPath) {
        startVideo(id, findIndexById(id), loadingThumbPath, true, true);
    }

    /**
     * Does the same UI preparation as startVideo: caching channels, show mode, group index and the
     * loading overlay. It sends nothing to the ContentController.
     */
    public void startVideoLoading(UniqueId id, boolean showLoading) {
        int index = findIndexById(id);
        cacheIfChannels(id);
        Object player = fishHack(id, index, true);
        changeCurrentGroupIndex(calculateGroupIndex(index));
        onStartVideoUI(id, getThumbPath(index), showLoading, index, player);
    }

    public void startCallAudio(UniqueId id) {
        startAudio(id);
    }


    /**
     * needUpdate reaches WindowController.setOnLoading through onStartVideoUI and showLoading, and
     * is not used for anything else here.
     */
    public void startVideo(UniqueId id, boolean needLoading, boolean needUpdate) {

        int index = findIndexById(id);
        String thumbPath = getThumbPath(index);
        LogUtil.d(TAG, "startVideo loading index = " + index + ", thumbPath: " + thumbPath + " isReCount: " + needUpdate);
        startVideo(id, index, thumbPath, needLoading, needUpdate);
    }

    /**
     * Only Device items have thumbnails. It returns the first URL, or null for a missing or empty
     * list and for every other data type.
     */
    public String getThumbPath(int index) {
        if (mDataSource.getDataType() == DataType.Device) {
            Device dev = (Device) mDataSource.get(index);
            if (dev.getThumbUrls() == null || dev.getThumbUrls().size() == 0) {
                return null;
            }

            return dev.getThumbUrls().get(0);
        }
        return null;
    }

    /**
     * Prepares the UI before playback: it caches channel ids, fixes the show mode, moves the
     * current group and shows loading. For devices it then picks and sends a stream quality, and
     * finally asks the ContentController to start, so the player and overlay are ready first.
     */
    public void startVideo(UniqueId id, int index, String thumbPath, boolean needLoading, boolean needUpdate) {
        LogUtil.d(TAG, "startVideo");

        cacheIfChannels(id);

        Object player = fishHack(id, index, true);

        int groupIndex = calculateGroupIndex(index);
        changeCurrentGroupIndex(groupIndex);
        onStartVideoUI(id, thumbPath, needLoading, index, player, needUpdate);
        VideoController.Parameter parameter = new VideoController.Parameter();
        if (id instanceof UniqueId.DeviceId) {
            String deviceId = (String) id.getUniqueId();
            // In the split Four layout each device gets quality 5. Otherwise the value saved in
            // the VIDEO_CONFIG preferences under the SHA-256 of the device id is used, with 75
            // when nothing is stored.
            if (mScreenType == ScreenType.Four && !isIntegrate()) {
                parameter.setQuality(5);
            } else {
                int resolution = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", 0)
                        .getInt(SHA256Util.getSHA256(deviceId), 75);
                parameter.setQuality(resolution);
            }


            // Sent on channel 1 only when DeviceCache knows the device. The request runs on an io
            // thread without waiting; its result is only logged and errors are dropped, so
            // playback starts whether or not it succeeds.
            SetVideoRequest request = new SetVideoRequest();
            request.setCh_no(1);
            request.setVideo_quality(parameter.getQuality());
            if (DeviceCache.getInstance().getDevice(deviceId) != null) {
                SdkManager.get().command()
                        .setVideo(MediaController.setupCmdDeviceInfo(DeviceCache.getInstance().getDevice(deviceId)), request)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MediaController.DefaultSubscriber<SetVideoResponse>() {
                            @Override
                            public void onNext(SetVideoResponse response) {
                                LogUtil.e("zzq-setVideo_quality", "setVideo_quality code :" + response.code);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        }

        mContentController.startVideo(id, index, player, parameter);
    }

    /**
     * Returns the player for index. When isPlay is true, a non-fisheye device forces its window to
     * NORMAL show mode: Device sources use the item itself, Cloud and Sd use the play device.
     * unbindData passes false, so unbinding never changes the mode.
     */
    public Object fishHack(UniqueId id, int index, boolean isPlay) {
        Object player = getPlayer(index);
        if (isPlay) {
            if (mDataSource.getDataType() == DataType.Device) {
                Device device = (Device) mDataSource.get(index);
                handleFishPlayer(id, index, (VelravikPlayer) player,device);
            } else if (mDataSource.getDataType() == DataType.Cloud || mDataSource.getDataType() == DataType.Sd) {
                Device device = mContentController.getPlayDevice();
                handleFishPlayer(id, index, (VelravikPlayer) player, device);
            }
        }
        return player;
    }
    public void setOnFishHandle(OnFishHandle onFishHandle) {
        this.onFishHandle = onFishHandle;
    }
    /**
     * Only non-fisheye devices are reset, so a fisheye window keeps the show mode it already has.
     */
    public void handleFishPlayer(UniqueId id, int index, VelravikPlayer mVelravikPlayers, Device device) {
        if (!DeviceHelper.isFishDevice(device)) {
            mVelravikPlayers.setShowMode(ShowMode.NORMAL);
        }
    }

    /**
     * Keeps the raw channel payload, an int[] for Channel or an int[][] for MultiChannel, so a
     * later split can restore it through mOnChangeSourceListener.
     */
    public void cacheIfChannels(UniqueId id) {
        if (mDataSource.getDataType() == DataType.Channel || mDataSource.getDataType() == DataType.MultiChannel) {
            cachedChannels = id.getUniqueId();
        }
    }

    /**
     * The id is not used; only the index and player decide which window shows the overlay.
     */
    public void onStartVideoUI(UniqueId id, String thumbPath, boolean needLoading, int index, Object player) {
        showLoading(thumbPath, needLoading, index, player);
    }

    public void onStartVideoUI(UniqueId id, String thumbPath, boolean needLoading, int index, Object player, boolean needUpdate) {
        showLoading(thumbPath, needLoading, index, player, needUpdate);
    }

    /**
     * Shows loading with the device's first thumbnail for id's window.
     */
    public void onStartVideoUI(UniqueId id) {
        int index = findIndexById(id);
        showLoading(getThumbPath(index), true, index, getDanaPlayer(index));
    }

    public void showLoading(String thumbPath, boolean needLoading, int index, Object player) {
        showLoading(thumbPath, needLoading, index, player, true);
    }

    /**
     * The overlay is only shown for VelravikPlayer windows, so local MediaPlayer playback never gets
     * it.
     */
    public void showLoading(String thumbPath, boolean needLoading, int index, Object player, boolean needUpdate) {
        // With needLoading false nothing changes, so a window that is already showing loading
        // keeps it.
        if (needLoading) {
            if (player instanceof VelravikPlayer) {
                mWindowController.setOnLoading(index, thumbPath, true, needUpdate);
            }
        }
    }

    /**
     * Shows the overlay without a thumbnail. show false does nothing, so hideLoading is the way to
     * clear it.
     */
    public void showLoading2(UniqueId id, boolean show) {
        if (show) {
            int index = findIndexById(id);
            Object player = fishHack(id, index, true);
            if (player instanceof VelravikPlayer) {
                mWindowController.setOnLoading(index, show);
            }
        }
    }

    /** Shows or hides the loading cover (loadingThumb) of id's window; the change is posted to the UI thread. */
    public void setOnLoading(UniqueId id, final String loadingThumb, final boolean show) {
        // The index is resolved on the calling thread, before the post.
        final int index = findIndexById(id);
        post(new Runnable() {
            @Override
            public void run() {
                mWindowController.setOnLoading(index, loadingThumb, show);
            }
        });
    }

    /**
     * Hands the thumbnail to the inherited loading view, not to a window overlay.
     */
    public void showThumb(String thumb) {
        onShowLoadThumb(thumb);
    }

    public void showLoading(UniqueId id) {
        int index = findIndexById(id);
        showLoading(null, true, index, getDanaPlayer(index));
    }

    /**
     * Clears id's window overlay and thumbnail on the calling thread, unlike setOnLoading, which
     * posts.
     */
    public void hideLoading(UniqueId id) {
        int index = findIndexById(id);
        VelravikPlayer player = getDanaPlayer(index);
        if (player != null) {
            mWindowController.setOnLoading(index, null, false);
        }
    }

    public void showLoading(String thumbPath, UniqueId id) {
        int index = findIndexById(id);
        showLoading(thumbPath, true, index, getDanaPlayer(index));
    }

    /**
     * Both thumb setters delegate to the inherited loading view.
     */
    public void setThumbBitmap(Bitmap bm, boolean showLoading) {
        loadThumbBitmap(bm, showLoading);
    }

    public void setThumbDrawable(Drawable drawable, boolean showLoading) {
        loadThumbDrawable(drawable, showLoading);
    }

    /**
     * Local records all share the one MediaPlayer. Every other type gets the VelravikPlayer of the
     * item's window.
     */
    public Object getPlayer(int index) {
        // Local needs the MediaPlayer, whose surface setupMediaPlayer attaches to window 0.
        if (mDataSource.getDataType() == DataType.Local) {
            return mMediaPlayer;
        } else {
            return getDanaPlayer(index);

        }
    }

    /**
     * The player comes from getPlayer, so local records use the shared MediaPlayer here too.
     */
    public void startAudio(UniqueId id) {
        int index = findIndexById(id);
        mContentController.startAudio(id, index, getPlayer(index));
    }


    /**
     * Trace for 6 items, group size 4: group 1 starts at 4, and since 8 > 6 it moves back by 4 - 2
     * to item 2, so items 2..5 start. Group 0 sets count to 4 and starts 0..3. The selected item
     * starts without the loading overlay. Only Device sources start anything, and only in Four or
     * One.
     */
    public void startGroup(int index) {
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            changeCurrentGroupIndex(index);

            int count = mDataSource.getCount();
            int groupSize = mScreenType.getScreenNum();
            int groupIndex = 0;
            groupIndex = mDataSource.getCurrentGroupIndex() * groupSize;
            if ((mDataSource.getCurrentGroupIndex() + 1) * groupSize > count) {
                groupIndex = groupIndex - (groupSize - count % groupSize);
                groupIndex = groupIndex <= 0 ? 0 : groupIndex;
            } else {
                count = (mDataSource.getCurrentGroupIndex() + 1) * groupSize;
            }
            if (mDataSource.getDataType() == DataType.Device) {
                int selectIndex = getCurrentSelectedIndex();
                while (groupIndex < count) {
                    if (groupIndex == selectIndex) {
                        startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(groupIndex)).getDeviceId()), false);
                        ++groupIndex;
                    } else {
                        startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(groupIndex)).getDeviceId()));
                        ++groupIndex;
                    }
                }
            }
        }
    }

    /**
     * Replaces data items 0..n-1 in order and starts the online ones, while offline ones show the
     * offline overlay with their alias. Windows past the list get the no-data overlay. The data
     * source must already hold at least n items, because each slot is read before it is replaced.
     */
    public void startFourGroup(List<Device> mDevices) {
        if (mScreenType == ScreenType.Four && this.mDataSource.getDataType() == DataType.Device) {
            for (int i = 0; i < mDevices.size(); i++) {
                mDataSource.replace((Device) mDataSource.get(i), mDevices.get(i));
                if (mDevices.get(i).getOnlineType() == OnlineType.ONLINE) {
                    startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(i)).getDeviceId()), true);
                } else {
                    notifyScreenDeviceOffine(i, ((Device) mDataSource.get(i)).getAlias());
                }
            }
            if (mDevices.size() < ScreenType.Four.getScreenNum()) {
                for (int i = mDevices.size(); i < mScreenType.getScreenNum(); i++) {
                    notifyScreenNoData(i);
                }
            }
        }
    }

    /**
     * agressTosDevices maps device id to Boolean. A missing entry counts as false, and such a
     * window shows the not-agreed overlay without starting or checking online state.
     */
    public void startFourGroup(List<Device> mDevices, HashMap agressTosDevices) {
        if (mScreenType == ScreenType.Four && this.mDataSource.getDataType() == DataType.Device) {
            for (int i = 0; i < mDevices.size(); i++) {
                mDataSource.replace((Device) mDataSource.get(i), mDevices.get(i));
                boolean isAgressTos = (agressTosDevices.get(mDevices.get(i).getDeviceId()) != null ? (Boolean) agressTosDevices.get(mDevices.get(i).getDeviceId()) : false);
                if (isAgressTos) {
                    if (mDevices.get(i).getOnlineType() == OnlineType.ONLINE) {
                        startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(i)).getDeviceId()), true);
                    } else {
                        notifyScreenDeviceOffine(i, ((Device) mDataSource.get(i)).getAlias());
                    }
                } else {
                    notifyScreenNotAgressTos(i);
                }
            }
            if (mDevices.size() < ScreenType.Four.getScreenNum()) {
                for (int i = mDevices.size(); i < mScreenType.getScreenNum(); i++) {
                    notifyScreenNoData(i);
                }
            }
        }
    }

    /**
     * Blanks the window with loading, fully releases the old device's stream, swaps in the new
     * device at the same index, then starts it or shows it offline.
     */
    public void replaceVideo(Device mDevice, int idx) {
        if (mScreenType == ScreenType.Four && this.mDataSource.getDataType() == DataType.Device) {
            showLoading("", true, idx, getPlayer(idx));
            release(new UniqueId.DeviceId(((Device) mDataSource.get(idx)).getDeviceId()), false);
            mDataSource.replace((Device) mDataSource.get(idx), mDevice);
            if (mDevice.getOnlineType() == OnlineType.ONLINE) {
                startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(idx)).getDeviceId()), true);
            } else {
                notifyScreenDeviceOffine(idx, ((Device) mDataSource.get(idx)).getAlias());
            }
        }
    }

    /**
     * Uses the same index range as startGroup. bDeviceSleep goes through stopVideo(id, boolean),
     * where it lands in the force position.
     */
    public void stopGroup(boolean bDeviceSleep) {
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            int count = mDataSource.getCount();
            int groupSize = mScreenType.getScreenNum();
            int groupIndex = 0;
            groupIndex = mDataSource.getCurrentGroupIndex() * groupSize;
            if ((mDataSource.getCurrentGroupIndex() + 1) * groupSize > count) {
                groupIndex = groupIndex - (groupSize - count % groupSize);
                groupIndex = groupIndex <= 0 ? 0 : groupIndex;
            } else {
                count = (mDataSource.getCurrentGroupIndex() + 1) * groupSize;
            }
            if (mDataSource.getDataType() == DataType.Device) {
                while (groupIndex < count) {
                    stopVideo(new UniqueId.DeviceId(((Device) mDataSource.get(groupIndex)).getDeviceId()), bDeviceSleep);
                    ++groupIndex;
                }
            }
        }
    }

    /**
     * Only records the group in the DataSource; no streams start or stop here.
     */
    public void changeCurrentGroupIndex(int index) {
        mDataSource.onGroupIndexChanged(index);
    }

    public int getCurrentGroupIndex() {
        return mDataSource.getCurrentGroupIndex();
    }

    public int calculateGroupIndex(UniqueId another) {
        return calculateGroupIndex(findIndexById(another));
    }

    /**
     * Four: index 5 gives 5 / 4 = 1. One: the group equals the index. Every other type stays in
     * group 0.
     */
    public int calculateGroupIndex(int i) {
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            return i / mScreenType.getScreenNum();
        } else {
            return 0;
        }
    }

    /**
     * Stops video and then audio for the same id with the same recycle-buffer flag.
     */
    public void stop(UniqueId id, boolean force, boolean releaseRecycleBuffer, boolean stopAudio) {
        stopVideo(id, force, releaseRecycleBuffer);
        stopAudio(id, releaseRecycleBuffer, stopAudio);
    }

    /**
     * Stops each stream's audio, talk, recording and video, then releases both controllers once
     * after the loop.
     */
    public void release(List<UniqueId> ids) {
        for (UniqueId id : ids) {
            stopAudio(id, false, true);
            stopTalk(id, false, true);
            stopVideoRecord(id);
            stopVideo(id, false);
        }
        mWindowController.release();
        mContentController.release();
    }

    /**
     * Same teardown as release(List) for one id, plus the no-data overlay on its window.
     */
    public void release(UniqueId id, boolean isSleep) {
        stopAudio(id, false, true);
        stopTalk(id, false, true);
        stopVideoRecord(id);
        stopVideo(id, isSleep);
        notifyScreenNoData(mDataSource.findIndexById(id));
        mWindowController.release();
        mContentController.release();
        notifyScreenNoData(mDataSource.findIndexById(id));
    }

    /**
     * An unknown id, index -1, returns early instead of reaching the controller.
     */
    public void pause(UniqueId id) {
        int idx = findIndexById(id);
        if (idx == -1) {
            return;
        }
        if (mContentController != null) {
            mContentController.pause(id, getPlayer(idx));
        }
    }

    public void resume(UniqueId id) {
        Log.d(TAG, "resume()");

        int idx = findIndexById(id);
        if (idx == -1) {
            return;
        }
        if (mContentController != null) {
            mContentController.resume(id, getPlayer(idx));
        }
    }

    /**
     * The position is passed as given in the time unit the ContentController expects.
     */
    public void seekTo(UniqueId id, int time) {
        int idx = findIndexById(id);
        mContentController.seekTo(id, time, getPlayer(idx));
    }

    /**
     * Both queries pass the index through getPlayer, so local records are answered by the
     * MediaPlayer.
     */
    public int getDuration(UniqueId id) {
        int idx = findIndexById(id);
        return mContentController.getDuration(id, getPlayer(idx));
    }

    public int getCurrentPosition(UniqueId id) {
        int idx = findIndexById(id);
        return mContentController.getCurrentPosition(id, getPlayer(idx));
    }

    /**
     * The single flag becomes force in the next overload, while releaseRecycleBuffer is false.
     */
    public void stopVideo(UniqueId id, boolean releaseRecycleBuffer) {
        stopVideo(id, releaseRecycleBuffer, false);
    }

    /**
     * stopAudio defaults to true, so audio stops with the video.
     */
    public void stopVideo(UniqueId id, boolean force, boolean releaseRecycleBuffer) {
        stopVideo(id, force, releaseRecycleBuffer, true);
    }


    public void stopVideo(UniqueId id, boolean force, boolean releaseRecycleBuffer, boolean stopAudio) {
        stopVideo(id, force, releaseRecycleBuffer, stopAudio, true);
    }

    /**
     * Without a ContentController nothing happens, not even the window's stop overlay.
     */
    public void stopVideo(UniqueId id, boolean force, boolean releaseRecycleBuffer, boolean stopAudio, boolean notifyScreenNoData) {
        int idx = findIndexById(id);
        if (mContentController != null) {
            mContentController.stopVideo(id, idx, getPlayer(idx), force, releaseRecycleBuffer, stopAudio);
            mWindowController.onStop(idx, notifyScreenNoData);
        }
    }

    /**
     * Stops only the stream in the controller and leaves the window overlay as it is.
     */
    public void stopVideoPlaying(UniqueId id) {
        int idx = findIndexById(id);
        if (mContentController != null) {
            mContentController.stopPlaying(id, idx, getPlayer(idx), false, false);
        }
    }

    /**
     * An unknown id is reported to the external listener as STOP_FAIL instead of reaching the
     * controller.
     */
    public void stopAudio(UniqueId id, boolean releaseRecycleBuffer, boolean releaseReConnect) {
        int idx = findIndexById(id);

        if (idx >= 0) {
            if (mContentController != null) {
                mContentController.stopAudio(id, idx, getPlayer(idx), releaseRecycleBuffer, releaseReConnect);
            }
        } else {
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onAudioStateChanged(id, MediaState.STOP_FAIL);
            }
        }
    }

    /**
     * 对讲
     *
     * @param id
     */
    public void soundTouch(float width, float height, boolean isHalf) {
        // Passes the touch size and half-screen flag straight to the ContentController.
        mContentController.soundTouch(width, height, isHalf);
    }

    /**
     * isCard is not used; the call is the same as talk(id).
     */
    public void talk(UniqueId id, boolean isCard) {
        talk(id);
    }

    /**
     * An unknown id is reported as START_FAIL to the external listener.
     */
    public void talk(UniqueId id) {
        LogUtil.s("clickTalk", "isTalking   clickTalk   talk");
        int idx = findIndexById(id);
        if (idx >= 0) {
            mContentController.talk(id, idx, getPlayer(idx));
        } else {
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onTalkStateChanged(id, MediaState.START_FAIL);
            }
        }
    }

    /**
     * Unknown ids are reported as STOP_FAIL, matching stopAudio.
     */
    public void stopTalk(UniqueId id, boolean force, boolean releaseRecycleBuffer) {
        LogUtil.s("clickTalk", "isTalking   clickTalk STOP_FAIL  stopTalk");
        int idx = findIndexById(id);

        if (idx >= 0) {
            if (mContentController != null) {
                mContentController.stopTalk(id, idx, force, releaseRecycleBuffer);
            }
        } else {
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onTalkStateChanged(id, MediaState.STOP_FAIL);
            }
        }
    }

    /**
     * Capture, recording and screenshots always go through the window's VelravikPlayer, never the
     * MediaPlayer.
     */
    public void capture(UniqueId id, String filePath, boolean showLogo, boolean timerStart) {
        mContentController.capture(id, showLogo, timerStart, filePath, findDanaPlayerById(id));
    }

    public void videoRecord(UniqueId id, String filePath) {
        mContentController.videoRecord(id, filePath, findDanaPlayerById(id));
    }

    public void stopVideoRecord(UniqueId id) {
        if (mContentController != null) {
            mContentController.stopVideoRecord(id, findDanaPlayerById(id));
        }
    }

    public Bitmap getScreenShotBitmap(UniqueId id) {
        return mContentController.getScreenShotBitmap(findDanaPlayerById(id));
    }

    /**
     * Defaults isIpcs to true, which allows gesture PTZ.
     */
    public void bindScreen(ScreenType type) {
        bindScreen(type, true);
    }

    /**
     * The window is created, laid out and added before the screen type is bound to it. Local
     * records then get one MediaPlayer, and every other type gets one VelravikPlayer per window.
     */
    public void bindScreen(ScreenType type, boolean isIpcs) {
        // Each call builds and adds a new WindowController with the current aspect ratio and
        // proportions, then rebuilds the players for its windows.
        this.isIpcs = isIpcs;
        mWindowController = new WindowController(getContext(), mAspectRatio, mWidthProportion, mHeightProportion, type);
        mWindowController.setIsGaltaNoActivity(isNewGravityMode);
        initWindow();
        addView(mWindowController);
        this.mScreenType = type;
        mWindowController.bindScreenType(mScreenType);
        if (this.mScreenType == ScreenType.LocalRecord) {
            setupMediaPlayer();
        } else {
            setupDanaPlayer();
        }
    }

    /**
     * Same as bindScreen(ScreenType, boolean) but passes the devices to bindScreenType, and it
     * does not pass isNewGravityMode to the window.
     */
    public void bindScreen(ScreenType type, boolean isIpcs, List<Device> source) {
        this.isIpcs = isIpcs;
        mWindowController = new WindowController(getContext(), mAspectRatio, mWidthProportion, mHeightProportion, type);
        initWindow();
        addView(mWindowController);
        this.mScreenType = type;
        mWindowController.bindScreenType(mScreenType, source);
        if (this.mScreenType == ScreenType.LocalRecord) {
            setupMediaPlayer();
        } else {
            setupDanaPlayer();
        }
    }

    // 绑定数据，不发送播放命令
    public void bindData(UniqueId id) {
        // fishHack fixes the show mode before the stream is bound without a play command. Only
        // VelravikPlayer windows are bound.
        int index = findIndexById(id);
        Object player = fishHack(id, index, true);
        if (player instanceof VelravikPlayer) {
            mContentController.startIPCVideoNoCmd(id, index, (VelravikPlayer) player);
        }

    }

    // 解除绑定数据，执行销毁流操作
    public void unbindData(UniqueId id) {
        // fishHack with isPlay false returns the player without touching its show mode.
        int index = findIndexById(id);
        Object player = fishHack(id, index, false);
        if (player instanceof VelravikPlayer) {
            if (mContentController != null) {
                mContentController.stopIPCPlaying(id, index, (VelravikPlayer) player);
            }
        }
    }


    public ScreenType getScreenType() {
        return mScreenType;
    }

    /**
     * The window fills this view and stays centered, scaled by the stored proportions.
     */
    private void initWindow() {
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mWindowController.setLayoutParams(mLayoutParams);
        mWindowController.setProportion(mWidthProportion, mHeightProportion);
    }

    public void updateWindow() {
        mWindowController.update();
    }

    public void updateWindow(boolean empty) {
        mWindowController.update(empty);
    }

    /**
     * Creates one VelravikPlayer per window over that window's TextureView, so player i draws in
     * window i. This is what makes getDanaPlayer's index % screenNum choose the right window. Each
     * player reports edge limits to onLimitReached.
     */
    private void setupDanaPlayer() {
        int count = mWindowController.getScreensContainer().size();
        mVelravikPlayersContainer = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            VelravikPlayer velravikPlayer = new VelravikPlayer(getContext(), (TextureView) mWindowController.getSurfaceViewContainer().get(i), null);
            velravikPlayer.setLimitListener(this);
            mVelravikPlayersContainer.add(velravikPlayer);
            setInnerListeners();
        }
    }

    private VelravikGlSurfaceView mFGlSurfaceView;

    /**
     * Must be set before bindScreen(LocalRecord), because setupMediaPlayer only checks it there.
     */
    public void setFishView(VelravikGlSurfaceView fGlSurfaceView) {
        mFGlSurfaceView = fGlSurfaceView;
    }

    /**
     * Releases any earlier MediaPlayer before making a new one, so rebinding does not leave two.
     * Its output goes to window 0's TextureView, or to the GL view when one was set.
     */
    private void setupMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        // Without a GL view the surface is attached only when the texture becomes available, and
        // it is released when the texture is destroyed.
        if (mFGlSurfaceView == null) {
            ((TextureView) mWindowController.getSurfaceViewContainer().get(0)).setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface mSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The Surface wraps the window's texture and stays held until
                    // onSurfaceTextureDestroyed.
                    mSurface = new Surface(surface);
                    mMediaPlayer.setSurface(mSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets TextureView release the SurfaceTexture itself after this
                    // Surface is dropped.
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        } else {
            // With a GL view, the MediaPlayer gets that view's holder once its surface exists.
            mFGlSurfaceView.setSurfaceCallBack(new GlSurfaceCallback() {

                @Override
                public void surfaceCreated() {
                    mMediaPlayer.setDisplay(mFGlSurfaceView.getHolder());
                }

                @Override
                public void surfaceChanged(int width, int height) {

                }

                @Override
                public void surfaceDestroyed() {
                }
            });
        }

    }

    public float getWindowWidth() {
        return mWindowController.getWindowWidth();
    }

    public float getWindowHeight() {
        return mWindowController.getWindowHeight();
    }


    /**
     * After splitting the Four layout, windows past the data source's items get the no-data overlay.
     */
    public void split() {
        // The no-data overlays are set after the split so they land on windows that are visible
        // again.
        Log.i(TAG, " split() :1");
        mWindowController.split();
        if (mScreenType == ScreenType.Four) {
            Log.i(TAG, "this.mScreenType == ScreenType.Four :1");
            int count = mDataSource.getCount();
            if (count < mScreenType.getScreenNum()) {
                Log.i(TAG, "count < this.mScreenType.getScreenNum() :1");
                for (int itemIndex = count; itemIndex < mScreenType.getScreenNum(); itemIndex++) {
                    notifyScreenNoData(itemIndex);
                }
            }
        }

    }

    /**
     * Reads the mode from the selected item's player; with the One, Channel and MultiChannel types
     * that is always the single player.
     */
    public FishMode getFishMode() {
        return getDanaPlayer(getCurrentSelectedIndex()).getFishMode();
    }

    /**
     * The four notify helpers only set window overlays; they do not stop or start streams.
     */
    public void notifyScreenNotAgressTos(int index) {
        mWindowController.notifyScreenNotAgressTos(index);
    }

    public void notifyScreenNoData(int index) {
        mWindowController.notifyScreenNoData(index);
    }


    public void notifyScreenDeviceOffine(int index, String deviceName) {
        mWindowController.notifyScreenDeviceOffine(index, deviceName);
    }

    public void notifyScreenDeviceSleep(int index, int countdown) {
        mWindowController.notifyScreenDeviceSleep(index, countdown);
    }


    /**
     * Does nothing when the selected index is past the last item. Otherwise the item's window
     * index, from the WindowController, is enlarged.
     */
    public void integrate() {
        if (mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
            int windowIdx = mWindowController.getScreenIndex(mDataSource.getCurrentSelectedIndex());
            int players = mVelravikPlayersContainer.size();
            for (int i = 0; i < players; i++) {
            }
            mWindowController.integrate(windowIdx);
        }
    }


    /**
     * Same as integrate() for a given id; an unknown id (-1) still passes the count check and goes
     * to getScreenIndex.
     */
    public void integrate(UniqueId id) {
        int idx = findIndexById(id);
        if (mDataSource.getCount() > idx) {
            int windowIdx = mWindowController.getScreenIndex(idx);
            int players = mVelravikPlayersContainer.size();
            for (int i = 0; i < players; i++) {

            }
            mWindowController.integrate(windowIdx);
        }
    }


    /**
     * Exceptions from the player lookup or the sleep call are printed and swallowed; in Four an
     * unknown id gives index -1, which makes the lookup throw.
     */
    public void onDeviceSleep(UniqueId id) {
        int idx = findIndexById(id);
        try {
            getDanaPlayer(idx).onDeviceSleep();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Order matters: the controller must exist before buildDataSource hands it the source, and the
     * data type must be set before the inner listener can act on it.
     */
    public void setSource(Object data) {
        LogUtil.d(TAG, "setSource");
        setupContentController();
        if (data instanceof List) {
            Log.i(TAG, "setSource  data" + ((List) data).get(0));
            Log.i(TAG, "setSource  data .size" + ((List) data).size());
        }
        buildDataSource(data);
        LogUtil.d(TAG, "discDataType");
        discDataType();
        LogUtil.d(TAG, "setInnerMediaListener");
        setInnerMediaListener();
    }

    /**
     * Wrapper types supply a list and a play device, and the device is set after the list because
     * setPlayDevice reads mDataSource. A Device that is not IPC or FISH_EYE_IPC leaves mDataSource
     * unchanged before it is handed to the controller.
     */
    private void buildDataSource(Object data) {
        if (data instanceof List) {
            setupListSource((List<?>) data);
        } else if (data instanceof Device) {
            setupDeviceSource(data);
        } else if (data instanceof CalreRioDevice) {
            CalreRioDevice calreRioDevice = (CalreRioDevice) data;
            setupListSource(calreRioDevice.getCalreRioPlayInfos());
            setPlayDevice(calreRioDevice.getDevice());
        } else if (data instanceof SdRecordDevice) {
            SdRecordDevice calreRioDevice = (SdRecordDevice) data;
            setupListSource(calreRioDevice.getSdRecords());
            setPlayDevice(calreRioDevice.getDevice());
        } else if (data instanceof MultiChannelDevice) {
            MultiChannelDevice mcd = (MultiChannelDevice) data;
            // Grouped first with zero width and height; notifyMultiLayout regroups with the
            // measured window size after layout.
            final List mcList = Utils.multiGroup(mcd.getMatrix(), 0, 0);
            setupListSource(mcList);
            setPlayDevice(mcd.getDevice());
            notifyMultiLayout(mcd.getMatrix(), true);
        } else if (data instanceof ChannelDevice) {
            ChannelDevice cd = (ChannelDevice) data;
            final List<Channel> chs = cd.getChannels();
            setupListSource(chs);
            setPlayDevice(cd.getDevice());
            layoutChannel(chs, true);
        } else if (data instanceof LocalRecord) {
            setupListSource(Arrays.asList(data));

        }

        mContentController.setSource(mDataSource, getContext().getApplicationContext());
    }

    /**
     * Trace for channels 1, 2, 5: the matrix becomes [[1, 2], [5, 103]], and an empty slot i is
     * filled with i + 100. A single channel keeps the current layout and draws no multi-layout.
     */
    private void layoutChannel(List<Channel> chs, boolean needLoading) {
        if (chs.size() > 1) {
            final int[][] matrix = new int[2][2];
            for (int i = 0; i < 4; i++) {
                if (i >= chs.size()) {
                    matrix[i / 2][i % 2] = i + 100;
                } else {
                    matrix[i / 2][i % 2] = chs.get(i).getChannel();
                }
            }
            notifyMultiLayout(matrix, needLoading);
        }
    }

    /**
     * Waits for the next global layout so that getWindow_2 has a real size. The listener removes
     * itself so that it runs once per call.
     */
    private void notifyMultiLayout(final int[][] origin, final boolean needLoading) {
        mWindowController.addOnWindowLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWindowController.getWindow_2().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                notifyMultiChannelChanged(origin, needLoading);
            }
        });
        mWindowController.requestLayout();
    }

    /**
     * Regroups the channel matrix with the measured size of window 2. Only a MultiChannel source
     * is replaced with the new groups, while both kinds are drawn and get the loading overlay on
     * window 0.
     */
    private void notifyMultiChannelChanged(int[][] origin, boolean needLoading) {
        int width = mWindowController.getWindow_2().getWidth();
        int height = mWindowController.getWindow_2().getHeight();
        List mcList = Utils.multiGroup(origin, width, height);
        if (mDataSource.getDataType() == DataType.MultiChannel) {
            mDataSource.updateSource(mcList);
        }
        mWindowController.multiDraw(mcList);
        mWindowController.setOnLoading(0, null, needLoading);
    }

    /**
     * Wraps the list in a new DataSource, dropping the previous source's selection and group
     * state.
     */
    private void setupListSource(List<?> data) {
        mDataSource = new DataSource<>(data);
    }

    /**
     * Only IPC and fisheye IPC devices become a one-item source.
     */
    private void setupDeviceSource(Object data) {
        Device device = (Device) data;
        if (device.getDeviceType() == DeviceType.IPC || device.getDeviceType() == DeviceType.FISH_EYE_IPC) {
            setupAsListSource(data);
        }
    }

    private void setupAsListSource(Object data) {
        mDataSource = new DataSource<>(Arrays.asList(data));
    }

    /**
     * Classifies by element class. The checks run from Device to LocalRecord and the first match
     * wins, so a subclass of Device is always a Device source. An unmatched class leaves the type
     * as it was.
     */
    private void discDataType() {
        if (mDataSource == null) {
            return;
        }
        Class<?> contentClass = Utils.getContentClass(mDataSource.getSource());
        LogUtil.e(TAG, "discDataType : " + contentClass.getSimpleName());
        if (Device.class.isAssignableFrom(contentClass)) {
            mDataSource.setDataType(DataType.Device);
        } else if (Channel.class.isAssignableFrom(contentClass)) {
            mDataSource.setDataType(DataType.Channel);
        } else if (CalreRioPlayInfo.class.isAssignableFrom(contentClass)) {
            mDataSource.setDataType(DataType.Cloud);
        } else if (SdRecord.class.isAssignableFrom(contentClass)) {
            mDataSource.setDataType(DataType.Sd);
        } else if (MultiChannel.class.isAssignableFrom(contentClass)) {
            mDataSource.setDataType(DataType.MultiChannel);
        } else if (LocalRecord.class.isAssignableFrom(contentClass)) {
            mDataSource.setDataType(DataType.Local);
        }
        LogUtil.e(TAG, mDataSource.getDataType());
    }

    /**
     * Runs on every setSource but creates the controller only once, registering this view for
     * playing notifications.
     */
    private void setupContentController() {
        if (mContentController == null) {
            mContentController = new ContentController();
            mContentController.setOnPlayingCallback(this);
        }
    }

    public List<?> getSource() {
        if (mDataSource == null) {
            return null;
        } else {
            return mDataSource.getSource();
        }
    }

    /**
     * Returns -1 before the first setSource, since the index comes from the ContentController.
     */
    public int findIndexById(UniqueId uniqueId) {
        if (mContentController == null) {
            return -1;
        } else {
            return mContentController.findIndexById(uniqueId);
        }
    }

    public Object get(int idx) {
        return mDataSource.get(idx);
    }

    private VelravikPlayer findDanaPlayerById(UniqueId uniqueId) {
        return getDanaPlayer(findIndexById(uniqueId));
    }

    /**
     * One, Channel and MultiChannel have one player. Otherwise item i uses window i % screenNum,
     * so in Four item 6 uses player 2. An index of -1 in Four gives -1 and the list lookup throws.
     */
    private VelravikPlayer getDanaPlayer(int index) {
        if (mScreenType == ScreenType.One || mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            return mVelravikPlayersContainer.get(0);
        } else {
            return mVelravikPlayersContainer.get(index % mScreenType.getScreenNum());
        }
    }

    public boolean isIntegrate() {
        return mWindowController.isIntegrate();
    }

    public int getCurrentSelectedIndex() {
        return mDataSource.getCurrentSelectedIndex();
    }

    /**
     * 0 when no multi-divider cover exists, otherwise the channel selected on it.
     */
    public int getSelectedScreenChannel() {
        return mWindowController.getMultiDividerCover() == null ? 0 : mWindowController.getMultiDividerCover().getSelectedChannel();
    }

    /**
     * Holds the last multi-window channel set, an int[] or int[][]. A split restores it, and
     * onWindowUpdate lays out a MultiChannel source from it.
     */
    private Object cachedChannels;

    public Object getCachedChannels() {
        return cachedChannels;
    }

    /**
     * Switches the live stream first, unless needUpdateDeviceChannel is off, then redraws the
     * layout. A MultiChannel id carries an int[][] matrix and a Channel id an int[].
     */
    public void changeChannel(UniqueId id) {
        LogUtil.d("changeChannel", id.getUniqueId());
        if (needUpdateDeviceChannel) {
            final int idx = findIndexById(id);
            mContentController.changeChannel(id, getDanaPlayer(idx));
        }
        if (mDataSource.getDataType() == DataType.MultiChannel) {
            int[][] matrix = ((int[][]) id.getUniqueId());
            // Only layouts with more than one row are cached, so selecting one channel keeps the
            // split set for the way back.
            if (matrix.length > 1) {
                cachedChannels = id.getUniqueId();
            }
            notifyMultiChannelChanged((int[][]) id.getUniqueId(), needUpdateDeviceChannel);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            int[] channels = ((int[]) id.getUniqueId());
            if (channels.length > 1) {
                cachedChannels = id.getUniqueId();
            }
            // The source list is cleared in place and refilled by fillChannels, so getSource
            // callers see the new channel list.
            mDataSource.getSource().clear();
            List<Channel> chs = ChannelDevice.fillChannels(mDataSource.getSource(), ((int[]) id.getUniqueId()));
            layoutChannel(chs, needUpdateDeviceChannel);
        }

    }


    /**
     * The group size is the number of windows, not the screen type's count.
     */
    public List<Object> nextGroup() {
        return nextGroup(mDataSource.getCurrentGroupIndex());
    }


    public List<Object> nextGroup(int groupIndex) {
        return mDataSource.nextGroup(groupIndex, mWindowController.getSurfaceViewContainer().size());
    }


    public List<Object> getGroup(int index) {
        return mDataSource.getGroupByIndex(index, mWindowController.getSurfaceViewContainer().size());
    }

    public Object next() {
        return next(mDataSource.getCurrentSelectedIndex());
    }

    public Object next(int itemIndex) {
        return mDataSource.next(itemIndex);
    }

    /**
     * Hold the two ids only for the length of an exchange call and are cleared once the right
     * stream starts.
     */
    private UniqueId mExchangeLeft;
    private UniqueId mExchangeRight;

    /**
     * A null left swaps the selected item with right's item. Otherwise left's window shows
     * loading, its stream is fully released, the two items are swapped, and then right's stream
     * starts.
     */
    public void exchange(UniqueId left, UniqueId right) {
        mExchangeLeft = left;
        mExchangeRight = right;
        final int idx1 = findIndexById(mExchangeRight);
        if (left == null) {
            int leftidx = getCurrentSelectedIndex();
            mDataSource.exchange(leftidx, idx1);
            exchange();
        } else {
            final int idx0 = findIndexById(mExchangeLeft);
            showLoading("", true, idx0, getPlayer(idx0));
            release(left, false);
            mDataSource.exchange(idx0, idx1);
            exchange();
        }
    }

    private void exchange() {
        startVideo(mExchangeRight);
        mExchangeLeft = null;
        mExchangeRight = null;
    }

    /**
     * When split or forced, an index is in screen inside the current group's range, computed as in
     * startGroup; for 6 items in group 1 of Four that is 2..5. When integrated, only the selected
     * item counts.
     */
    public boolean isInScreen(int index, boolean forceMultiGroup) {
        int windows = mWindowController.getSurfaceViewContainer().size();
        boolean screenState = mWindowController.isIntegrate();
        boolean inScreen = false;
        if (!screenState || forceMultiGroup) {
            int count = mDataSource.getCount();
            int groupSize = mScreenType.getScreenNum();
            int groupIndex = 0;
            groupIndex = mDataSource.getCurrentGroupIndex() * groupSize;
            if ((mDataSource.getCurrentGroupIndex() + 1) * groupSize > count) {
                groupIndex = groupIndex - (groupSize - count % groupSize);
                groupIndex = groupIndex <= 0 ? 0 : groupIndex;
            } else {
                count = (mDataSource.getCurrentGroupIndex() + 1) * groupSize;
            }
            inScreen = index >= groupIndex && index < count;
        } else {
            inScreen = mDataSource.getCurrentSelectedIndex() == index;
        }
        return inScreen;
    }

    public boolean isInScreen(UniqueId uniqueId) {
        return isInScreen(findIndexById(uniqueId), false);
    }

    public boolean isInScreen(UniqueId uniqueId, boolean forceMultiGroup) {
        return isInScreen(findIndexById(uniqueId), forceMultiGroup);
    }

    /**
     * Kept for the next bindScreen and applied at once to an existing window.
     */
    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
        LogUtil.s("Mobile_play", " setAspectRatio : " + aspectRatio);
        if (mWindowController != null)
            mWindowController.setAspectRatio(aspectRatio);
    }

    /**
     * The border width and color are not stored, so they take effect only when a window already
     * exists.
     */
    public void setSelectedBorderWidth(int selectedBorderWidth) {
        if (mWindowController != null)
            mWindowController.setSelectedBorderWidth(selectedBorderWidth);
    }

    public void setSelectedBorderColor(int selectedBorderColor) {
        if (mWindowController != null)
            mWindowController.setSelectedBorderColor(selectedBorderColor);
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected Command getCommand() {
        return SdkManager.get().command();
    }

    /**
     * Every PTZ request uses NVR_NO_MIX_MULTI_CHANNEL, normal live type and empty name and
     * password whatever the device's own type; only the id comes from the device.
     */
    protected CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("");
        cmdDeviceInfo.setDevice_pass("");
        return cmdDeviceInfo;
    }

    /**
     * The channel and PTZ code are the only fields set on the request.
     */
    protected PtzCtrlRequest setupPTZCtrlRequest(int ch, PTZ ptz) {
        PtzCtrlRequest ptzCtrlRequest = new PtzCtrlRequest();
        ptzCtrlRequest.setCh_no(ch);
        ptzCtrlRequest.setCode(ptz);
        return ptzCtrlRequest;
    }

    /**
     * Built with the argument 1 for each call.
     */
    protected PtzPositionRequest setupPTZPositionRequest() {
        return new PtzPositionRequest(1);
    }

    /**
     * 方向控制请求
     *
     * @param ptz
     */
    public void ptz(final PTZ ptz) {
        ptz(ptz, true);
    }

    /**
     * Device sources control channel 1 of the selected device. Channel and MultiChannel sources
     * control the selected channel of the play device. Other types, or a selection past the end,
     * send nothing, and so does ongoing calibration. Results arrive on the main thread; with
     * batchPosition a position query follows the move.
     */
    public void ptz(final PTZ ptz, boolean batchPosition) {
        if (mDataSource == null) {
            return;
        }
        Device device = null;
        PtzCtrlRequest ptzCtrlRequest = null;
        if (mDataSource.getDataType() == DataType.Device) {
            if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                return;
            }
            device = (Device) mDataSource.get(mDataSource.getCurrentSelectedIndex());
            ptzCtrlRequest = setupPTZCtrlRequest(1, ptz);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                return;
            }
            device = mContentController.getPlayDevice();
            ptzCtrlRequest = setupPTZCtrlRequest(((Channel) mDataSource.get(mDataSource.getCurrentSelectedIndex())).getChannel(), ptz);
        } else if (mDataSource.getDataType() == DataType.MultiChannel) {
            if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                return;
            }
            device = mContentController.getPlayDevice();
            ptzCtrlRequest = setupPTZCtrlRequest(((MultiChannel) mDataSource.get(mDataSource.getCurrentSelectedIndex())).getChannel(), ptz);
        } else {
            return;
        }
        final PtzPositionRequest ptzPositionRequest = setupPTZPositionRequest();
        LogUtil.d(TAG, "ptz, ptzCtrlRequest: " + ptzCtrlRequest);
        if (DeviceHelper.isCalibrating()) {
            return;
        }

        CmdDeviceInfo cmdDeviceInfo = setupCmdDeviceInfo(device);
        getCommand().ptzCtrl(cmdDeviceInfo, ptzCtrlRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {
                    @Override
                    public void onComplete() {
                        ptzErrorCode = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("OnTouch", e);
                        // Only BaseCmdResponse errors carry a code. 20182 is kept for
                        // translateAndPtz, and 20181 goes to the external listener with a null
                        // PTZ.
                        if (e instanceof BaseCmdResponse) {
                            int code = ((BaseCmdResponse) e).getCode();
                            if (code == 20182){
                                ptzErrorCode = code;
                            }else {
                                ptzErrorCode = 0;
                            }
                            if (code == 20181) {
                                if (onScreenTouchListener != null) {
                                    onScreenTouchListener.onPTZCtrlError(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        ptzErrorCode = 0;
                        LogUtil.e("OnTouch", "ptzCtrl onSuccess");
                    }
                });
        // Edge-limit and gesture PTZ go through ptz(PTZ), which always adds the position query.
        if (!batchPosition) return;
        getCommand().ptzPosition(cmdDeviceInfo, ptzPositionRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<PtzPositionResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "ptzPosition onError", e);
                    }

                    @Override
                    public void onNext(PtzPositionResponse response) {
                        if (onScreenTouchListener != null && response != null) {
                            LogUtil.d(TAG, "ptzPosition onNext response: ", response.toString());
                            onScreenTouchListener.onPTZPosition(response);
                        }
                    }
                });
    }

    /**
     * Always uses the integrated window's player, so split-layout drags do not reach here
     * (onDragAndScale returns first).
     */
    public void dragAndScale(boolean isController, PointF translateDirection, PointF scalePoint, float scale) {
        getDanaPlayer(mWindowController.getIntegrateIndex()).setDragAndScaleBound(isController, translateDirection, scalePoint, scale);
    }


    /**
     * Flips are queried only for a single-channel view: channel 1 of a Device item, a one-element
     * Channel id, or a 1x1 MultiChannel matrix. Multi-channel layouts leave the orientation
     * unchanged.
     */
    public void syncFlips(UniqueId uniqueId) {
        if (mDataSource.getDataType() == DataType.Device) {
            int deviceIndex = findIndexById(uniqueId);
            Device device = (Device) mDataSource.get(deviceIndex);
            int singleChannel = 1;
            syncFlips(device, singleChannel);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            int[] channels = (int[]) uniqueId.getUniqueId();
            if (channels.length == 1) {
                int singleChannel = channels[0];
                Device playDevice = mContentController.getPlayDevice();
                syncFlips(playDevice, singleChannel);
            }
        } else if (mDataSource.getDataType() == DataType.MultiChannel) {
            int[][] matrix = (int[][]) uniqueId.getUniqueId();
            int screens = matrix.length;
            int splits = matrix[0].length;
            if (screens == 1 && splits == 1) {
                int singleChannel = matrix[0][0];
                Device playDevice = mContentController.getPlayDevice();
                syncFlips(playDevice, singleChannel);
            }
        }

    }

    /**
     * The reply is handled on the main thread and replaces mCameraOrientation for later PTZ
     * transforms.
     */
    public void syncFlips(Device device, int channel) {
        CmdDeviceInfo cmdDeviceInfo = MediaController.setupCmdDeviceInfo(device, ConnectWay.CMD);
        GetFlipRequest setFlipRequest = setupGetFlipRequest(device, channel);
        SdkManager.get().command()
                .getFlip(cmdDeviceInfo, setFlipRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<GetFlipResponse>() {
                    @Override
                    public void onNext(GetFlipResponse getFlipResponse) {
                        FlipType currentFlip = getFlipResponse.getFlip_type();
                        setCameraOrientation(currentFlip);
                    }
                });
    }

    /**
     * Only the channel is set on the request.
     */
    private GetFlipRequest setupGetFlipRequest(Device device, int channel) {
        GetFlipRequest flipRequest = new GetFlipRequest();
        flipRequest.setCh_no(channel);
        return flipRequest;
    }

    /**
     * Turns off both drag/scale and gesture PTZ when false; edge-limit PTZ from onLimitReached is
     * not affected.
     */
    private boolean isCanScale = true;

    public void setCanScale(boolean canScale) {
        this.isCanScale = canScale;
    }

    /**
     * Sends PTZ only in the integrated layout with isIpcs set. The device receives the direction
     * transformed by orientation, while the external listener receives the original gesture
     * direction.
     */
    private void translateAndPtz(PTZ ptz) {
        if (mWindowController == null) {
            return;
        }
        if (mWindowController.isIntegrate() && isIpcs) {
            ptz(TouchEventHandler.transformPTZ_AB(ptz, mCameraOrientation));
            if (onScreenTouchListener != null) {
                onScreenTouchListener.onPTZCtrl(ptz);
                if (ptzErrorCode == 20182){
                    onScreenTouchListener.onPTZCtrlError(ptz);
                }
            }
        }
    }

    /**
     * Time of the last accepted edge-limit move, compared against the velocity-based window.
     */
    long lastLimitPtzTs = 0;

    /**
     * Turns window gestures into player transforms and PTZ, then forwards the results to the
     * external touch listener.
     */
    private OnScreenTouchListener mInnerOnScreenTouchListener = new OnScreenTouchListener() {
        @Override
        public PointF preScale(MotionEvent event, TouchEventHandler touchEventHandler) {
            return touchEventHandler.getMidPoint(event);
        }

        @Override
        public void onDragAndScale(MotionEvent event, TouchEventHandler eventHandler) {
            // Drag and scale apply only to the integrated window.
            if (!mWindowController.isIntegrate() || !isCanScale) {
                return;
            }
            LogUtil.e("OnTouch", "onScale");
            PointF mid = eventHandler.getMidPoint();
            PointF drag = eventHandler.getDragPoint();
            // One pointer is treated as a drag and two as a pinch, passed as isController.
            boolean isController = event.getPointerCount() == 1;
            dragAndScale(isController, drag, mid, eventHandler.getUpdateScale());
            if (onScreenTouchListener != null) {
                onScreenTouchListener.onDragAndScale(event, eventHandler);
            }
        }

        @Override
        public void onPTZCtrl(PTZ ptz) {
            LogUtil.e("OnTouch", "onPTZCtrl");
            if (isCanScale) {
                translateAndPtz(ptz);
            }
        }

        @Override
        public void onPTZCtrlError(PTZ ptz) {

        }

        @Override
        public void onStopScale() {
            if (onScreenTouchListener != null) {
                onScreenTouchListener.onStopScale();
            }
        }

        @Override
        public void onPTZPosition(PtzPositionResponse ptzPositionResponse) {

        }
    };

    /**
     * After a window change, the channel layout is rebuilt without showing loading.
     */
    private WindowController.OnWindowUpdateListener mInnerOnWindowUpdateListener = new WindowController.OnWindowUpdateListener() {
        @Override
        public void onWindowUpdate() {
            if (mDataSource.getDataType() == DataType.Channel) {
                layoutChannel(mDataSource.getSource(), false);
            } else if (mDataSource.getDataType() == DataType.MultiChannel) {
                notifyMultiLayout((int[][]) cachedChannels, false);
            }
        }
    };

    /**
     * Integrated shows only the channel selected on the divider cover; split restores
     * cachedChannels. Channel uses the passed flag, while MultiChannel reads the controller's own
     * integrate state.
     */
    private OnChangeSourceListener mOnChangeSourceListener = new OnChangeSourceListener() {
        @Override
        public void onChange(boolean isIntegrate) {
            if (mScreenType == ScreenType.Channel) {
                LogUtil.d("changeChannel", "isIntegrate: " + isIntegrate);
                if (isIntegrate) {
                    if (mWindowController.getMultiDividerCover() != null) {
                        changeChannel(new UniqueId.ChannelNumber(new int[]{mWindowController.getMultiDividerCover().getSelectedChannel()}));
                    }
                } else {
                    changeChannel(new UniqueId.ChannelNumber((int[]) cachedChannels));
                }
            } else if (mScreenType == ScreenType.MultiChannel) {
                if (mWindowController.isIntegrate()) {
                    if (mWindowController.getMultiDividerCover() != null) {
                        changeChannel(new UniqueId.MultiChannelNumber(new int[][]{{mWindowController.getMultiDividerCover().getSelectedChannel()}}));
                    }
                } else {
                    changeChannel(new UniqueId.MultiChannelNumber((int[][]) cachedChannels));
                }
            }
        }
    };

    public interface OnChangeSourceListener {
        void onChange(boolean isCurrent);
    }

    /**
     * In Four, a click selects the tapped window. It is then forwarded unless a timeout is showing
     * and the player is not adapter-driven.
     */
    private OnSingleClickListener mInnerOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {

            if (mScreenType == ScreenType.Four) {
                notifySelectedChanged((ScreenBit) view, !mWindowController.isIntegrate());
            }

            LogUtil.d(TAG, "mInnerOnSingleClickListener timeOutState = " + timeOutState);
            if (mOnSingleClickListener != null) {
                if (isAdapterPlay) {
                    mOnSingleClickListener.onSingleClick(view);
                } else {
                    if (!timeOutState) {
                        mOnSingleClickListener.onSingleClick(view);
                    }
                }
            }
        }
    };

    private float mWidthProportion = 1.0f;
    private float mHeightProportion = 1.0f;

    /**
     * Stored for the next bindScreen and applied to an existing window.
     */
    public void setProportion(float widthProportion, float heightProportion) {
        this.mWidthProportion = widthProportion;
        this.mHeightProportion = heightProportion;
        LogUtil.s("Mobile_play", " setProportion  width: " + widthProportion + "height: " + heightProportion);
        if (mWindowController != null) {
            mWindowController.setProportion(widthProportion, heightProportion);
        }
    }

    //静音
    public void setSilence(boolean mute) {
        mContentController.setSilence(mute);
    }

    //本地录像静音
    public void setSilence(UniqueId id, boolean trumpet) {
        // Only local records are muted here. true mutes both channels; false sets them to 0.5, not
        // to full volume.
        if (id == null || mDataSource.getDataType() != DataType.Local) {
            return;
        }
        if (mMediaPlayer != null) {
            if (trumpet) {
                mMediaPlayer.setVolume(0, 0);
            } else {
                mMediaPlayer.setVolume(0.5f, 0.5f);
            }
        }
    }

    public void setAudioDataCallback(RecordCallback recordCallback) {
        mContentController.setRecordCallback(recordCallback);
    }

    OnScreenTouchListener onScreenTouchListener;

    public void setOnScreenTouchListener(OnScreenTouchListener onScreenTouchListener) {
        this.onScreenTouchListener = onScreenTouchListener;
    }


    // 画中画
    public void setProportionAndUpdateWindowController(int originHeight, int originWidth, int newHeight, int newWidth) {

        // The proportions are the old-to-new ratio, for example a 360 px width shown on 1080 gives
        // 0.333. The window is switched to picture-in-picture before being resized.
        LogUtil.d("SPlayer", "setProportionAndUpdateWindowController playerHeight = " + originHeight + " playerWidth = " + originWidth + " screenHeight = " + newHeight + " screenWidth = " + newWidth);
        this.mWidthProportion = (float) originWidth / newWidth;
        this.mHeightProportion = (float) originHeight / newHeight;

        if (mWindowController != null) {
            mWindowController.setPip(true);
            mWindowController.setProportionAndUpdate(originHeight, originWidth, newHeight, newWidth);
        }
    }

    public void setPip(boolean isPip) {
        if (mWindowController != null)
            mWindowController.setPip(isPip);
    }

    public void setTouchEventMode(int scope, int direction, float scopeRatio) {
        if (mWindowController != null)
            mWindowController.setTouchEventMode(scope, direction, scopeRatio);
    }

    /**
     * The download range and file name go straight to the ContentController.
     */
    public void startDownSD(long startTime, long endTime, String fileName) {
        mContentController.startDownSD(startTime, endTime, fileName);
        isStartDown = true;
    }

    private boolean isStartDown = false;

    /**
     * The fisheye helpers are read from the id's player, and a player without a helper gives null
     * text or DOME_VERTICAL.
     */
    public String getCurrConfigText(UniqueId id) {
        VelravikPlayer danaPlayer = getDanaPlayer(findIndexById(id));
        FisheyeRenderHelper fisheyeRenderHelper = danaPlayer.getFisheyeHelper();
        return fisheyeRenderHelper == null ? null : fisheyeRenderHelper.getCurrConfigText();
    }

    public FishEyeRender.DisplayScene getFishEyeOrientation(UniqueId id) {
        VelravikPlayer danaPlayer = getDanaPlayer(findIndexById(id));
        FisheyeRenderHelper fisheyeRenderHelper = danaPlayer.getFisheyeHelper();
        return fisheyeRenderHelper == null ? FishEyeRender.DisplayScene.DOME_VERTICAL : fisheyeRenderHelper.getFishEyeOrientation();
    }

    /**
     * Fisheye setters do nothing when the player has no helper.
     */
    public void setFishEyeOrientation(UniqueId id, FishEyeRender.DisplayScene displayScene) {
        VelravikPlayer danaPlayer = getDanaPlayer(findIndexById(id));
        FisheyeRenderHelper fisheyeRenderHelper = danaPlayer.getFisheyeHelper();
        if (fisheyeRenderHelper != null) {
            fisheyeRenderHelper.setFishEyeOrientation(displayScene);
        }
    }

    public void setFishConfigure(UniqueId id, FishEyeRender.DataSourceType type, FishEyeRender.RenderConfig configure) {
        VelravikPlayer danaPlayer = getDanaPlayer(findIndexById(id));
        FisheyeRenderHelper fisheyeRenderHelper = danaPlayer.getFisheyeHelper();
        if (fisheyeRenderHelper != null) {
            fisheyeRenderHelper.setFishConfigure(type, configure);
        }
    }

    public void setFishConfigure(UniqueId id, FishEyeRender.DataSourceType type, String configText) {
        VelravikPlayer danaPlayer = getDanaPlayer(findIndexById(id));
        FisheyeRenderHelper fisheyeRenderHelper = danaPlayer.getFisheyeHelper();
        if (fisheyeRenderHelper != null) {
            fisheyeRenderHelper.setFishConfigure(type, configText);
        }
    }

    public void setFishCameraType(UniqueId id, FishEyeRender.CameraType cameraType) {
        VelravikPlayer danaPlayer = getDanaPlayer(findIndexById(id));
        FisheyeRenderHelper fisheyeRenderHelper = danaPlayer.getFisheyeHelper();
        if (fisheyeRenderHelper != null) {
            fisheyeRenderHelper.setCameraType(cameraType);
        }
    }

    /**
     * The render goes to the ContentController rather than to a window player.
     */
    public void setFishEyeRender(FishEyeRender render) {
        mContentController.setFishEyeRender(render);
    }

    public void setCardPlay(UniqueId id, boolean isUse) {

    }

    public void setCardPlay(boolean isUse) {
    }

}
