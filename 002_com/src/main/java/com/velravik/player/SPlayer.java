/*
 * Hosts live, cloud, SD-card, multi-channel and local video inside one Android view. A
 * WindowController lays out the screens and turns touches into callbacks. A ContentController
 * opens streams and handles audio, talk, capture and recording on them. A DataSource holds the
 * items shown, with their selected and group indexes. Callers use setSource, which builds the
 * ContentController and DataSource and sets the data type, and bindScreen, which builds the
 * WindowController and the players; channel sources lay out through the WindowController, so
 * bindScreen must run first for them. Most public calls map a UniqueId to a data index with
 * findIndexById, then to a player with getPlayer.
 */
package com.velravik.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.DeviceLogReportCache;

import com.garviza.foundation.logger.Log;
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
import com.velravik.player.window.Attacher;
import com.velravik.player.window.ScreenBit;
import com.velravik.player.window.ScreenType;
import com.velravik.player.window.TouchEventHandler;
import com.velravik.player.window.WindowController;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.SHA256Util;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.sdk.player.FishMode;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.GlSurfaceCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SPlayer extends Attacher implements ContentController.OnPlayingNotifyCallback {

    /**
     * Static, so one value is shared by every SPlayer. When false, changeChannel only redraws the
     * layout and does not ask the ContentController to switch channels, and that redraw shows no
     * loading overlay.
     */
    public static boolean needUpdateDeviceChannel = true;
    OnFishHandle onFishHandle;
    OnScreenTouchListener onScreenTouchListener;
    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
    private String TAG = "SPlayer";
    private WindowController mWindowController;

    private ContentController mContentController;
    private DataSource mDataSource;

    private MediaPlayer mMediaPlayer;
    /**
     * GL view that setupMediaPlayer uses in place of the first TextureView; setFishView must be
     * called before bindScreen for the local player to draw here.
     */
    private VelravikGlSurfaceView mFGlSurfaceView;

    /**
     * Orientation that onPTZCtrl uses to transform gesture directions before ptzCtrl; syncFlips
     * also overwrites it when the device reports its flip state, and it starts as UPRIGHT.
     */
    public void setCameraOrientation(FlipType mCameraOrientation) {
        this.mCameraOrientation = mCameraOrientation;
    }

    private FlipType mCameraOrientation = FlipType.UPRIGHT;
    /**
     * Created at most once, by setPlayDevice when the source holds CalreRioPlayInfo items, and
     * handed to the ContentController at that moment.
     */
    private CalreRioPlayback mCloudPlayer;

    public SPlayer(Context context) {
        super(context);
    }

    public SPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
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

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.mOnConnectListener = onConnectListener;
    }

    public OnScreenSelectListener getOnScreenSelectListener() {
        return mOnScreenSelectListener;
    }

    public void setOnScreenSelectListener(OnScreenSelectListener onScreenSelectListener) {
        this.mOnScreenSelectListener = onScreenSelectListener;
    }

    public OnSingleClickListener getOnSingleClickListener() {
        return mOnSingleClickListener;
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        this.mOnSingleClickListener = onSingleClickListener;
    }

    public OnDoubleClickListener getOnDoubleClickListener() {
        return mOnDoubleClickListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.mOnDoubleClickListener = onDoubleClickListener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Listener
    ///////////////////////////////////////////////////////////////////////////
    private OnMediaStateChangedListener mOnMediaStateChangedListener;
    private OnFishModeChangedListener mOnFishModeChangedListener;
    private OnConnectListener mOnConnectListener;
    private OnScreenSelectListener mOnScreenSelectListener;
    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    /* inner listeners */
    private OnConnectListener mInnerOnConnectListener = new OnConnectListener() {
        @Override
        public void onTimeout(int screenIndex) {
            if (mOnConnectListener != null) {
                mOnConnectListener.onTimeout(screenIndex);
            }
        }

        // Rebuilds the UniqueId of the item on the retried screen from the data type and restarts
        // its video with the loading overlay. Cloud and Sd screens with no item are skipped.
        // Channel, MultiChannel and Local sources restart nothing here, but the caller's listener
        // is still told of the retry.
        @Override
        public void onRetry(int screenIndex) {
            if (mDataSource.getDataType() == DataType.Device) {
                Device device = (Device) mDataSource.get(screenIndex);
                UniqueId.DeviceId id = new UniqueId.DeviceId(device.getDeviceId());
                startVideo(id);
            } else if (mDataSource.getDataType() == DataType.Cloud) {
                CalreRioPlayInfo playInfo = (CalreRioPlayInfo) mDataSource.get(screenIndex);
                if (playInfo != null) {
                    UniqueId.CloudId id = new UniqueId.CloudId(playInfo.getId());
                    startVideo(id);
                }
            } else if (mDataSource.getDataType() == DataType.Sd) {
                SdRecord sdRecord = (SdRecord) mDataSource.get(screenIndex);
                if (sdRecord != null) {
                    UniqueId.SdId id = new UniqueId.SdId(sdRecord.getId());
                    startVideo(id);
                }
            }
            if (mOnConnectListener != null) {
                mOnConnectListener.onRetry(screenIndex);
            }
        }
    };
    /**
     * Receives every media state change from the ContentController once setSource has installed
     * it. Video changes also drive the loading and timeout UI here; audio, capture, talk and
     * record changes are only logged and forwarded to the caller's listener.
     */
    private OnMediaStateChangedListener mInnerOnMediaStateChangedListener = new OnMediaStateChangedListener() {
        @Override
        public void onVideoStateChanged(UniqueId uniqueId, final MediaState mediaState) {
            Log.d(TAG, uniqueId + "\t" + TAG + " onVideoStateChanged()-->> mediaState: " + mediaState);
            Log.d("showVideoState", "onVideoStateChanged mediaState = " + mediaState);
            // Reported before the null check below, so reportVideoState also sees states that
            // carry no id.
            AnalysisSentter.reportVideoState(getContext(), uniqueId, mediaState);

            Log.d("showVideoState", "notifyVideoStateChanged currentTime = " + System.currentTimeMillis());
            // The screen updates look the screen up by id, so a state without an id is neither
            // forwarded to the caller nor acted on.
            if (uniqueId != null) {
                SPlayer.this.notifyVideoStateChanged(uniqueId, mediaState);
                handleVideoStateChanged(uniqueId, mediaState);
            }
        }

        // Maps a video state to UI work: RUNNING marks the screen as playing, TIME_OUT, START_FAIL
        // and DIS_CONNECTED take the timeout path, and END hides the loading overlay through a
        // posted call. Any other state changes nothing on screen.
        public void handleVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
            if (mediaState == MediaState.RUNNING) {
                handleOnPlaying(uniqueId);
            } else if (mediaState == MediaState.TIME_OUT
                    || mediaState == MediaState.START_FAIL
                    || mediaState == MediaState.DIS_CONNECTED) {
                handleOnTimeout(uniqueId);
            } else if (mediaState == MediaState.END) {
                setOnLoading(uniqueId, null, false);
            }
        }

        // Only the Four and One layouts react. The stream's video and audio are stopped without
        // keeping the connection or the audio, with state notifications on, then the screen is
        // marked as timed out and SPlayer's own timeout handling runs. Channel and MultiChannel
        // layouts leave the stream untouched.
        public void handleOnTimeout(UniqueId uniqueId) {
            Log.d(TAG, TAG + " handleOnTimeout :" + uniqueId);
            if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
                stop(uniqueId, false, false, true);
                SPlayer.this.notifyScreenBitTimeout(uniqueId);
                SPlayer.this.notifySplayerTimeout(uniqueId);
            }
        }

        public void handleOnPlaying(UniqueId uniqueId) {
            SPlayer.this.notifyScreenBitOnPlaying(uniqueId);
            SPlayer.this.notifySplayerOnPlaying();
        }

        @Override
        public void onAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
            Log.d(TAG, " onAudioStateChanged() mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
            Log.d(TAG, " onCaptureStateChanged() mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
            Log.d(TAG, " onTalkStateChanged()-->> mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, mediaState);
            }

        }

        @Override
        public void onVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
            Log.d(TAG, " onVideoRecordStateChanged() -->> mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, mediaState);
            }
        }

    };
    /**
     * In the Four layout a tap marks the tapped screen selected while the grid is split and
     * unselected while it is integrated, and moves the DataSource selection to its item. The other
     * layouts do nothing here before the caller's listener runs.
     */
    private OnSingleClickListener mInnerOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (mScreenType == ScreenType.Four) {
                notifySelectedChanged((ScreenBit) view, !mWindowController.isIntegrate());
            } else if (mScreenType == ScreenType.Channel) {

            } else if (mScreenType == ScreenType.MultiChannel) {

            }
            if (mOnSingleClickListener != null) {
                mOnSingleClickListener.onSingleClick(view);
            }
        }
    };

    /**
     * Switches what a channel window shows. For Channel sources the passed isIntegrate flag
     * decides; for MultiChannel sources the WindowController's own state does. Integrated shows
     * only the channel picked in the divider cover, when there is one. Split restores
     * cachedChannels, the last multi-channel selection saved by cacheIfChannels or changeChannel.
     */
    private OnChangeSourceListener mOnChangeSourceListener = new OnChangeSourceListener() {
        @Override
        public void onChange(boolean isIntegrate) {
            if (mScreenType == ScreenType.Channel) {
                Log.d("changeChannel", "isIntegrate: " + isIntegrate);
                if (isIntegrate) {
                    if (mWindowController.getMultiDividerCover() != null) {
                        // 点选后，单独显示通道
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

    /**
     * Toggles between one enlarged screen and the split grid in the Four, Channel and MultiChannel
     * layouts. In Four, the tapped screen must first resolve to an item, else the tap is ignored.
     * The caller's listener hears of the toggle only when the selected index still lies inside the
     * data.
     */
    private OnDoubleClickListener mInnerOnDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View view) {
            if ((mScreenType == ScreenType.Four)
                    || (mScreenType == ScreenType.Channel)
                    || (mScreenType == ScreenType.MultiChannel)
                    ) {
                if (mScreenType == ScreenType.Four) {
                    if (!notifySelectedChanged((ScreenBit) view, true)) {
                        return;
                    }
                }
                if (mWindowController.isIntegrate()) {
                    split();
                    if (mOnDoubleClickListener != null && mDataSource != null
                            && mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
                        mOnDoubleClickListener.onDoubleClick(view);
                    }
                } else {
                    integrate();
                    if (mOnDoubleClickListener != null && mDataSource != null
                            && mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
                        mOnDoubleClickListener.onDoubleClick(view);
                    }
                }
            }
        }
    };
    private CalreRioStorageType mCalreRioStorageType = CalreRioStorageType.FILE_STORAGE;
    /**
     * Read when bindScreen builds the WindowController, so setAspectRatio before bindScreen shapes
     * the first layout; later calls are pushed to the existing controller instead.
     */
    private float mAspectRatio = 3f / 2f;
    /**
     * Switched by setCanScale; when false, drag and pinch gestures on the integrated screen are
     * ignored.
     */
    private boolean isCanScale = true;
    private OnScreenTouchListener mInnerOnScreenTouchListener = new OnScreenTouchListener() {


        // Pan-tilt gestures only count in the integrated view. The direction goes through
        // TouchEventHandler.transformPTZ_AB with the current camera orientation before ptzCtrl,
        // while the caller's touch listener gets the untransformed direction.
        @Override
        public void onPTZCtrl(PTZ ptz) {
            Log.d("OnTouch", "onPTZCtrl");

            if (mWindowController.isIntegrate()) {
                if ((mDataSource != null) && (mDataSource.getDataType() == DataType.Device)
                        && (mDataSource.getCurrentSelectedIndex() > -1)) {
                    Device device = (Device) mDataSource.get(mDataSource.getCurrentSelectedIndex());
                }
                ptzCtrl(TouchEventHandler.transformPTZ_AB(ptz, mCameraOrientation));

                if (onScreenTouchListener != null) {
                    onScreenTouchListener.onPTZCtrl(ptz);
                }
            }
        }

        // Digital zoom works only in the integrated view and while scaling is allowed. One pointer
        // lets the picture be moved as well as scaled; two or more pointers only scale around the
        // midpoint. The result is applied to the player of the integrated screen through
        // dragAndScale.
        @Override
        public void onDragAndScale(MotionEvent event, TouchEventHandler handler) {
            if (mWindowController.isIntegrate()) {//数字变焦仅有在集合状态时才能用
                if (isCanScale) {
                    Log.d("OnTouch", "onScale");
                    PointF midPoint = handler.getMidPoint();
                    PointF dragPoint = handler.getDragPoint();
                    boolean isMovingEnable = false;
                    if (event.getPointerCount() == 1) {
                        isMovingEnable = true;
                    }
                    dragAndScale(isMovingEnable, dragPoint, midPoint, handler.getUpdateScale());

                }
            }
        }

        // Gives the pinch centre computed from the event's pointers before scaling starts.
        @Override
        public PointF preScale(MotionEvent event, TouchEventHandler handler) {
            return handler.getMidPoint(event);
        }
    };
    /**
     * On each window update, channel sources are laid out again without the loading overlay:
     * Channel from the current item list, MultiChannel from cachedChannels. Other data types
     * ignore updates.
     */
    private WindowController.OnWindowUpdateListener mInnerOnWindowUpdateListener = new WindowController.OnWindowUpdateListener() {
        @Override
        public void onWindowUpdate() {

            if (mDataSource.getDataType() == DataType.Channel) {
                layoutChannel((List<Channel>) mDataSource.getSource(), false);

            } else if (mDataSource.getDataType() == DataType.MultiChannel) {
                notifyMultiLayout((int[][]) cachedChannels, false);
            }

        }
    };
    /**
     * Width and height proportions passed to the WindowController when bindScreen creates it and
     * again on setProportion.
     */
    private float mWidthProportion = 1;
    private float mHeightProportion = 1;
    /**
     * Pair of ids held only while exchange runs; exchange() clears both after restarting the
     * right-hand video.
     */
    private UniqueId mExchangeLeft;
    private UniqueId mExchangeRight;
    /**
     * One player per screen in the same order as the WindowController's surface views, so player i
     * draws on surface i. It is not built for the LocalRecord layout, which uses the MediaPlayer.
     */
    private List<VelravikPlayer> mVelravikPlayersContainer;
    /**
     * Last channel selection: an int[] for Channel sources and an int[][] for MultiChannel
     * sources. Split restores it, so changeChannel only overwrites it with selections of more than
     * one entry.
     */
    private Object cachedChannels;

    ///////////////////////////////////////////////////////////////////////////
    // inner listener
    ///////////////////////////////////////////////////////////////////////////

    private void setInnerMediaListener() {
        // Called from setSource after the ContentController exists, so its state changes reach the
        // inner listener.
        mContentController.setOnMediaStateChangedListener(mInnerOnMediaStateChangedListener);
    }

    private void setInnerListeners() {
        // Routes window gestures and window events through the inner listeners, so SPlayer updates
        // the data selection and screens before any caller listener runs.
        mWindowController.setOnSingleClickListener(mInnerOnSingleClickListener);
        mWindowController.setOnDoubleClickListener(mInnerOnDoubleClickListener);
        mWindowController.setOnScreenTouchListener(mInnerOnScreenTouchListener);
        mWindowController.setOnWindowUpdateListener(mInnerOnWindowUpdateListener);
        mWindowController.setOnChangeSourceListener(mOnChangeSourceListener);
        mWindowController.setOnConnectListener(mInnerOnConnectListener);
    }

    /**
     * Forwards to the caller's listener; the inner listener calls it for each video state that has
     * an id.
     */
    public void notifyVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, mediaState);
        }
    }

    /**
     * Maps the stream to its data index; WindowController.onTimeout receives -1 when the id is
     * unknown.
     */
    public void notifyScreenBitTimeout(UniqueId id) {
        int currentIndex = findIndexById(id);
        mWindowController.onTimeout(currentIndex);
    }

    public void notifyScreenBitOnPlaying(UniqueId id) {
        int currentIndex = findIndexById(id);
        mWindowController.notifyScreenBitOnPlaying(currentIndex);
    }

    /**
     * Acts only while the retry button is visible. Passing the inner connect listener routes a
     * retry tap back to onRetry, which restarts the video.
     */
    public void notifySplayerTimeout(UniqueId id) {
        if (mRetryButton != null && mRetryButton.getVisibility() == View.VISIBLE) {
            int currentIndex = findIndexById(id);
            onTimeout(currentIndex, mInnerOnConnectListener);
        }
    }

    /**
     * Calls onPlaying only while the loading view is visible, so repeated RUNNING states do not
     * repeat it.
     */
    public void notifySplayerOnPlaying() {
        Log.d("showVideoState", "notifySplayerOnPlaying = " + System.currentTimeMillis());

        if (mLoadingView != null) {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                onPlaying();
            }
        }
    }

    /* OnPlayingNotifyCallback */
    @Override
    public void onPlayingNotify(final UniqueId uniqueId) {
        // Called by the ContentController, which setupContentController registered, when a stream
        // starts playing; does the same screen updates as a RUNNING video state.
        SPlayer.this.notifyScreenBitOnPlaying(uniqueId);
        SPlayer.this.notifySplayerOnPlaying();
    }

    /* OnSingleClickListener : notify selected changed index */
    private boolean notifySelectedChanged(View view, boolean isSelected) {
        // Returns false when the tapped screen maps to no item (index -1) or to a null item,
        // leaving the selection as it was; the double-click handler relies on this to ignore empty
        // screens. Items are cast to Device, so this serves Device sources. A view that is not a
        // ScreenBit uses screen index 0 and marks no screen.
        int currentSelectIndex;
        int screenBitIndex = 0;
        if (view instanceof ScreenBit) {
            ScreenBit screenBit = (ScreenBit) view;
            screenBitIndex = screenBit.getScreenBitIndex();
            currentSelectIndex = getCurrentSelectIndex(screenBitIndex);
            if (currentSelectIndex == -1) {
                return false;
            }
            Device selectedDevice = (Device) mDataSource.get(currentSelectIndex);
            if (selectedDevice == null) {
                return false;
            }
            mWindowController.setScreenSelected(screenBit, isSelected);
        }
        currentSelectIndex = getCurrentSelectIndex(screenBitIndex);
        if (currentSelectIndex == -1) {
            return false;
        }
        mDataSource.onIndexChanged(currentSelectIndex);
        return true;
    }

    /**
     * return device index in dataSource correspond to screenBitIndex
     */
    public int getCurrentSelectIndex(int screenBitIndex) {
        // The last group is shifted back so it fills every screen, and each item keeps screen
        // index % screenNum. Example with 4 screens, 6 items and group 1: (1+1)*4 = 8 > 6, and 6 %
        // 4 - 1 = 1, so screens 2 and 3 fall back to group 0 and give items 2 and 3, while screens
        // 0 and 1 give 1*4+0 = 4 and 5. This is the same range startGroup plays.
        if (mDataSource == null) return -1;
        int screenNum = mScreenType.getScreenNum();
        int groupIndex = mDataSource.getCurrentGroupIndex();
        int totalCount = mDataSource.getCount();
        if ((groupIndex + 1) * screenNum > totalCount) {
            if (totalCount > screenNum
                    && totalCount % screenNum - 1 < screenBitIndex) {
                groupIndex -= 1;
            }
        }
        return groupIndex * screenNum + screenBitIndex;
    }

    /**
     * Makes the item of id the selected item and moves to its group. An unknown id sets the
     * selection to -1, and the group to 0 because Java division truncates toward zero.
     */
    public void initSelectIndex(UniqueId id) {
        int index = findIndexById(id);
        mDataSource.onIndexChanged(index);
        int groupIndex = calculateGroupIndex(index);
        mDataSource.onGroupIndexChanged(groupIndex);
    }

    /**
     * Stores the device behind cloud, SD and channel lists; fishHack and ptzCtrl read it back from
     * the ContentController. mDataSource must already exist, which buildDataSource ensures by
     * building the list first.
     */
    public void setPlayDevice(Device device) {
        mContentController.setPlayDevice(device);
        // 创建播放器
        Class apiClass = Utils.getContentClass(mDataSource.getSource());
        // A cloud player is created only for CalreRioPlayInfo sources, and only once per SPlayer.
        if (apiClass.isAssignableFrom(CalreRioPlayInfo.class)) {
            if (mCloudPlayer == null) {
                Log.d(TAG, "setCloudPlay new mCloudPlayer");
                mCloudPlayer = new CalreRioPlayback();
                mContentController.setCloudPlay(mCloudPlayer);
            }
        }
    }

    /**
     * 云录像类型
     */
    public void setCalreRioStorageType(CalreRioStorageType type) {
        // Stored and forwarded at once, so the ContentController must exist; call it after
        // setSource.
        this.mCalreRioStorageType = type;
        mContentController.setCalreRioStorageType(type);
    }

    /**
     * start video with loading UI
     *
     * @see UniqueId
     */
    public void startVideo(UniqueId id) {
        startVideo(id, true);
    }

    /**
     * start video
     *
     * @param showLoading
     * @see UniqueId
     */
    public void startVideo(UniqueId id, boolean showLoading) {
        // Device sources use the first thumbnail URL of the item as the loading picture; other
        // sources get none.
        deviceLogReportCache.setAppStartLogCachePut("SPlayer  startVideo ");
        int index = findIndexById(id);
        String thumbPath = getThumbPath(index);
        Log.d("thumbPath", thumbPath);
        Log.d("hyh", "startVideo 111");
        startVideo(id, index, thumbPath, showLoading);
    }

    /**
     * Same as startVideo(id) but with a caller-chosen loading picture and the loading overlay
     * always on.
     */
    public void startVideo(UniqueId id, String loadingThumbPath) {
        deviceLogReportCache.setAppStartLogCachePut("SPlayer  startVideo ");
        final int index = findIndexById(id);
        Log.d("thumbPath", loadingThumbPath);
        startVideo(id, index, loadingThumbPath, true);
    }

    /**
     * Prepares the group and loading UI of a stream without opening it; see the private overload.
     */
    public void startVideoLoading(UniqueId id, boolean showLoading) {
        deviceLogReportCache.setAppStartLogCachePut("SPlayer  startVideo ");
        final int index = findIndexById(id);
        String thumbPath = getThumbPath(index);
        Log.d("thumbPath", thumbPath);
        startVideoLoading(id, index, thumbPath, showLoading);
    }

    /**
     * Only Device sources give a path: the first of the device's thumbnail URLs, or null when it
     * has none. Every other data type returns null.
     */
    public String getThumbPath(int index) {
        String thumbPath = null;
        if (mDataSource.getDataType() == DataType.Device) {
            Device device = (Device) mDataSource.get(index);
            if (device.getThumbUrls() != null && device.getThumbUrls().size() != 0) {
                thumbPath = device.getThumbUrls().get(0);
            }
        }
        return thumbPath;
    }

    /**
     * The order matters: the channel selection is cached first, then the screen's player is picked
     * and reset for non-fisheye devices, the data source moves to the item's group, the loading
     * overlay appears, and only then is the stream requested with the screen's player.
     */
    private void startVideo(UniqueId id, int index, String thumbPath, boolean showLoading) {
        deviceLogReportCache.setAppStartLogCachePut("SPlayer  startVideo  startVideo");

        Log.d(TAG, "hyh startVideo");

        cacheIfChannels(id);
        Object player = fishHack(id, index, true);
        int groupIndex = calculateGroupIndex(index);
        changeCurrentGroupIndex(groupIndex);
        onStartVideoUI(id, thumbPath, showLoading, index, player);
        VideoController.Parameter parameter = new VideoController.Parameter();
        if (id instanceof UniqueId.DeviceId) {
            String deviceID = (String) id.getUniqueId();
            // Quality for device streams: 25 in the split four-screen grid, otherwise the value
            // saved in the VIDEO_CONFIG preferences under the SHA-256 of the device id, defaulting
            // to 45. Ids of other kinds keep the Parameter's default quality.
            if (mScreenType == ScreenType.Four && !isIntegrate()) {
                //四分屏且未合并时，画质设置为25
                parameter.setQuality(25);
            } else {
                SharedPreferences sharedPreferences = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
                int cacheQuarity = sharedPreferences.getInt(SHA256Util.getSHA256(deviceID), 45);
                parameter.setQuality(cacheQuarity);
            }
        }
        mContentController.startVideo(id, index, player, parameter);
    }

    /**
     * Does every UI step of startVideo but never calls the ContentController, so no stream is
     * opened.
     */
    private void startVideoLoading(UniqueId id, int index, String thumbPath, boolean showLoading) {
        deviceLogReportCache.setAppStartLogCachePut("SPlayer  startVideo  startVideo");

        Log.d(TAG, "startVideo");

        cacheIfChannels(id);
        Object player = fishHack(id, index, true);
        int groupIndex = calculateGroupIndex(index);
        changeCurrentGroupIndex(groupIndex);
        onStartVideoUI(id, thumbPath, showLoading, index, player);
    }

    /**
     * Returns the player for index and, when enabled, resets it to ShowMode.NORMAL unless its
     * device is a fisheye device. Device sources use the item itself; Cloud and Sd sources use the
     * play device from setPlayDevice. Channel, MultiChannel and Local sources get the player
     * unchanged, so the cast never meets the local MediaPlayer.
     */
    public Object fishHack(UniqueId id, int index, boolean isFishHackEnable) {
        Object player = getPlayer(index);
        if (isFishHackEnable) {
            if (mDataSource.getDataType() == DataType.Device) {
                Device device = (Device) mDataSource.get(index);
                handleFishPlayer(id, index, (VelravikPlayer) player, device);
            } else if (mDataSource.getDataType() == DataType.Cloud ||
                    mDataSource.getDataType() == DataType.Sd) {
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
     * Only non-fisheye devices are changed; fisheye devices keep whatever show mode they had.
     */
    public void handleFishPlayer(UniqueId id, int index, VelravikPlayer player, Device device) {
        if (!DeviceHelper.isFishDevice(device)) {
            player.setShowMode(ShowMode.NORMAL);
        }
    }

    /**
     * Saves the raw id value, an int[] or int[][], for channel sources so a later split can
     * restore it.
     */
    public void cacheIfChannels(UniqueId id) {
        if (mDataSource.getDataType() == DataType.Channel) {
            cachedChannels = id.getUniqueId();
        } else if (mDataSource.getDataType() == DataType.MultiChannel) {
            cachedChannels = id.getUniqueId();
        }
    }

    public void onStartVideoUI(UniqueId id, String thumbPath, boolean showLoading, int index, Object player) {
        // show loading
        showLoading(thumbPath, showLoading, index, player);
    }

    /**
     * Shows the loading overlay with the item's thumbnail on the screen of id, taking the
     * per-screen player directly rather than through the Local check of getPlayer.
     */
    public void onStartVideoUI(UniqueId id) {
        final int index = findIndexById(id);
        Object player = getDanaPlayer(index);
        showLoading(getThumbPath(index), true, index, player);
    }

    /**
     * show progress bar
     *
     * @param loadingThumb
     */
    public void showLoading(String loadingThumb, boolean showLoading, int index, Object player) {
        // The loading UI is only shown for VelravikPlayer screens, never for local MediaPlayer
        // playback.
        if (showLoading && player instanceof VelravikPlayer) {
            mWindowController.setOnLoading(index, loadingThumb, true);
        }
    }

    public void showThumb(String thumbPath) {
        onShowLoadThumb(thumbPath);
    }

    /**
     * show progress bar
     *
     * @param id
     */
    public void showLoading(UniqueId id) {
        // Loading overlay with no thumbnail.
        final int index = findIndexById(id);
        Object player = getDanaPlayer(index);
        showLoading(null, true, index, player);
    }

    /**
     * stop progress bar
     *
     * @param id
     */
    public void hideLoading(UniqueId id) {
        // Hides the overlay only when a player exists for the screen.
        final int index = findIndexById(id);
        VelravikPlayer player = getDanaPlayer(index);
        if (player != null) {
            mWindowController.setOnLoading(index, null, false);
        }
    }

    /**
     * show thumb ,and progress bar
     *
     * @param loadingThumb
     * @param id
     */
    public void showLoading(String loadingThumb, UniqueId id) {
        final int index = findIndexById(id);
        Object player = getDanaPlayer(index);
        showLoading(loadingThumb, true, index, player);
    }

    public void setThumbBitmap(Bitmap bitmap, boolean isStrech) {
        loadThumbBitmap(bitmap, isStrech);
    }

    public void setThumbDrawable(Drawable drawable, boolean isStrech) {
        loadThumbDrawable(drawable, isStrech);
    }

    /**
     * Local sources share the single MediaPlayer for every index; all other types use the
     * per-screen player chosen by getDanaPlayer.
     */
    public Object getPlayer(int index) {
        Object o;
        if (mDataSource.getDataType() == DataType.Local) {
            o = mMediaPlayer;
        } else {
            o = getDanaPlayer(index);
        }
        return o;
    }

    /**
     * start audio
     *
     * @param id
     */
    public void startAudio(UniqueId id) {
        // Plain audio; startCallAudio differs only by passing true as the card flag.
        int index = findIndexById(id);
        mContentController.startAudio(id, index, getPlayer(index),/*isCard*/false);
    }

    /**
     * start audio,count calling output level
     *
     * @param id
     */
    public void startCallAudio(UniqueId id) {
        int index = findIndexById(id);
        mContentController.startAudio(id, index, getPlayer(index), /*isCard*/true);
    }

    /**
     * start video of the devices in the given group
     *
     * @param groupIndex
     */
    public void startGroup(int groupIndex) {
        // Only the Four and One layouts. Plays every item in the group's range, with the same
        // last-group shift as getCurrentSelectIndex: with 4 screens and 3 items, group 0 gives
        // startIndex 0 - (4 - 3) = -1, clamped to 0, and endIndex 3. The selected item starts
        // without the loading overlay, the others with it. Only Device sources start anything.
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            changeCurrentGroupIndex(groupIndex);

            int totalCount = mDataSource.getCount();
            int screenNum = mScreenType.getScreenNum();
            int startIndex = mDataSource.getCurrentGroupIndex() * screenNum;
            int endIndex;
            if ((mDataSource.getCurrentGroupIndex() + 1) * screenNum > totalCount) {
                endIndex = totalCount;
                startIndex -= (screenNum - totalCount % screenNum);
                if (startIndex <= 0) {
                    startIndex = 0;
                }
            } else {
                endIndex = (mDataSource.getCurrentGroupIndex() + 1) * screenNum;
            }

            if (mDataSource.getDataType() == DataType.Device) {
                int currentSelectedIndex = getCurrentSelectedIndex();
                for (int index = startIndex; index < endIndex; index++) {
                    if (index == currentSelectedIndex) {
                        startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(index)).getDeviceId()), false);
                    } else {
                        startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(index)).getDeviceId()));
                    }
                }
            } else if (mDataSource.getDataType() == DataType.Channel) {

            } else if (mDataSource.getDataType() == DataType.MultiChannel) {

            }
        }
    }

    /**
     * stop video of in current group
     *
     * @param isStopConnection
     */
    public void stopGroup(boolean isStopConnection) {
        // Stops the same range startGroup plays, Device sources only; isStopConnection is passed
        // on as the keepConnect flag of stopVideo.
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            int totalCount = mDataSource.getCount();
            int screenNum = mScreenType.getScreenNum();
            int startIndex = mDataSource.getCurrentGroupIndex() * screenNum;
            int endIndex;
            if ((mDataSource.getCurrentGroupIndex() + 1) * screenNum > totalCount) {
                endIndex = totalCount;
                startIndex -= (screenNum - totalCount % screenNum);
                if (startIndex <= 0) {
                    startIndex = 0;
                }
            } else {
                endIndex = (mDataSource.getCurrentGroupIndex() + 1) * screenNum;
            }

            if (mDataSource.getDataType() == DataType.Device) {
                for (int index = startIndex; index < endIndex; index++) {
                    stopVideo(new UniqueId.DeviceId(((Device) mDataSource.get(index)).getDeviceId()), isStopConnection);
                }
            }
        }
    }

    public void changeCurrentGroupIndex(int groupIndex) {
        mDataSource.onGroupIndexChanged(groupIndex);
    }

    public int getCurrentGroupIndex() {
        return mDataSource.getCurrentGroupIndex();
    }

    public int calculateGroupIndex(UniqueId id) {
        int index = findIndexById(id);
        return calculateGroupIndex(index);
    }

    /**
     * Group of a data index in the Four and One layouts is index / screen count, so item 5 on four
     * screens is in group 1. Every other layout is a single group 0.
     */
    public int calculateGroupIndex(int index) {
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            index = index / (mScreenType.getScreenNum());
        } else {
            index = 0;
        }
        return index;
    }

    public void start(UniqueId id) {
        startVideo(id);
        startAudio(id);
    }

    public void stop(UniqueId id, boolean keepConnect, boolean keepAudio, boolean notifyState) {
        stopVideo(id, keepConnect, keepAudio);
        stopAudio(id, keepAudio, notifyState);
    }

    /**
     * Keeps the connection as asked, drops the audio and sends no audio state notification.
     */
    public void stop(UniqueId id, boolean keepConnect) {
        stopVideo(id, keepConnect, false);
        stopAudio(id, false, false);
    }

    /**
     * Stops audio, talk, recording and video of each id, dropping the connections, then releases
     * both controllers.
     */
    public void release(List<UniqueId> uniqueIds) {
        for (UniqueId id : uniqueIds) {
            stopAudio(id, false, true);
            stopTalk(id, false, true);
            stopVideoRecord(id);
            stopVideo(id, false);
        }
        mWindowController.release();
        mContentController.release();
    }

    /**
     * release resources
     * (stop video, stop audio, stop video record, stop talk)
     *
     * @param itemId
     * @param isStopTcp
     */
    public void release(UniqueId itemId, boolean isStopTcp) {
        // isStopTcp is inverted into keepConnect for stopVideo. Both controllers are released as
        // well, not only this stream.
        stopAudio(itemId, false, true);
        stopTalk(itemId, false, true);
        stopVideoRecord(itemId);
        stopVideo(itemId, !isStopTcp);
        mWindowController.release();
        mContentController.release();
    }

    /**
     * pause player
     *
     * @param uniqueId
     */
    public void pause(UniqueId uniqueId) {
        // An id with no index is ignored.
        int index = findIndexById(uniqueId);
        if (index == -1) return;
        if (mContentController != null && uniqueId != null) {
            mContentController.pause(uniqueId, getPlayer(index));
        }
    }

    /**
     * resume player
     *
     * @param uniqueId
     */
    public void resume(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        if (index == -1) return;
        if (mContentController != null) {
            mContentController.resume(uniqueId, getPlayer(index));
        }
    }

    /**
     * seek to from start.
     *
     * @param uniqueId
     * @param progress from start
     */
    public void seekTo(UniqueId uniqueId, int progress) {
        int index = findIndexById(uniqueId);
        mContentController.seekTo(uniqueId, progress, getPlayer(index));
    }

    public int getDuration(UniqueId id) {
        int index = findIndexById(id);
        return mContentController.getDuration(id, getPlayer(index));
    }

    public int getCurrentPosition(UniqueId id) {
        int index = findIndexById(id);
        return mContentController.getCurrentPosition(id, getPlayer(index));
    }

    /**
     * stop video connection and release player component
     * stop ui <item>thumb</item>and progress bar
     * (stop connection, release player, stop thumb, stop progress bar)
     *
     * @param uniqueId
     */
    public void stopVideo(UniqueId uniqueId, boolean keepConnect) {
        stopVideo(uniqueId, keepConnect, false);
    }

    /**
     * stop video connection and release player component
     * stop ui <item>thumb</item> and progress bar
     * (stop connection, release player, stop thumb, stop progress bar)
     *
     * @param uniqueId
     */
    public void stopVideo(UniqueId uniqueId, boolean keepConnect, boolean keepCard) {
        stopVideo(uniqueId, keepConnect, keepCard, true);
    }

    /**
     * stop video connection and release player component
     * stop ui <item>thumb</item> and progress bar
     * (stop connection, release player, stop thumb, stop progress bar)
     *
     * @param uniqueId
     */
    public void stopVideo(UniqueId uniqueId, boolean keepConnect, boolean keepCard, boolean notifyState) {
        // Tells the ContentController to stop the stream, then resets the screen; nothing happens
        // before setSource has built the controller.
        int index = findIndexById(uniqueId);
        if (mContentController != null) {
            mContentController.stopVideo(uniqueId, index, getPlayer(index), keepConnect, keepCard, notifyState);
            mWindowController.onStop(index);
        }
    }

    /**
     * stop video playing
     *
     * @param uniqueId
     */
    public void stopVideoPlaying(UniqueId uniqueId) {
        // Stops playback without the screen reset that stopVideo does.
        int index = findIndexById(uniqueId);
        mContentController.stopPlaying(uniqueId, index, getPlayer(index), false, false);
    }

    /**
     * stop audio
     *
     * @param uniqueId
     */
    public void stopAudio(UniqueId uniqueId, boolean keepConnect, boolean notifyState) {
        // An id with no index is reported to the caller's listener as STOP_FAIL instead of
        // reaching the ContentController.
        int index = findIndexById(uniqueId);
        Log.d(TAG, TAG + " stopAudio() -->> index = " + index);
        if (index >= 0) {
            mContentController.stopAudio(uniqueId, index, getPlayer(index), keepConnect, notifyState);
        } else {
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOP_FAIL);
            }
        }
    }

    /**
     * open voice for talking
     *
     * @param uniqueId
     */
    public void talk(UniqueId uniqueId, boolean isCard) {
        // Talk on an unknown id is reported as START_FAIL, and only when a caller listener is set.
        int index = findIndexById(uniqueId);
        Log.d(TAG, TAG + " 开启对讲talk() -->> index = " + index + ";isCallAnswer = " + isCard);
        if (index >= 0) {
            mContentController.talk(uniqueId, index, getPlayer(index), isCard);
        } else {
            if (mOnMediaStateChangedListener != null) {
                Log.e(TAG, "talk: error index=" + index);
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.START_FAIL);
            }
        }
    }

    public void soundTouch(float width, float height, boolean isHalf) {
        mContentController.soundTouch(width, height, isHalf);
    }

    /**
     * stop talking
     *
     * @param uniqueId
     */
    public void stopTalk(UniqueId uniqueId, boolean isStopConnect, boolean isCard) {
        int index = findIndexById(uniqueId);
        Log.d(TAG, TAG + " stopTalk() -->> index = " + index);
        if (index >= 0) {
            mContentController.stopTalk(uniqueId, index, isStopConnect, isCard);
        } else {
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOP_FAIL);
            }
        }
    }

    /**
     * capture a screenshot to saveFilePath.
     *
     * @param cameraId
     * @param saveFilePath
     * @param cardPlay
     * @param withoutmic
     */
    public void capture(UniqueId cameraId, String saveFilePath, boolean cardPlay, boolean withoutmic) {
        // The player is found by id; in the One, Channel and MultiChannel layouts every id maps to
        // player 0.
        mContentController.capture(cameraId, cardPlay, withoutmic, saveFilePath, findDanaPlayerById(cameraId));
    }

    /**
     * 启动视频录制
     *
     * @param uniqueId
     * @param videoSavedFilePath : 例如/mnt/sdcard/testRecord.mp4
     */
    public void videoRecord(UniqueId uniqueId, String videoSavedFilePath) {
        mContentController.videoRecord(uniqueId, videoSavedFilePath, findDanaPlayerById(uniqueId));
    }

    /**
     * 停止视频录制
     *
     * @param uniqueId
     */
    public void stopVideoRecord(UniqueId uniqueId) {
        mContentController.stopVideoRecord(uniqueId, findDanaPlayerById(uniqueId));
    }

    public Bitmap getScreenShotBitmap(UniqueId cameraId) {
        VelravikPlayer velravikPlayer = findDanaPlayerById(cameraId);
        return mContentController.getScreenShotBitmap(velravikPlayer);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Window
    ///////////////////////////////////////////////////////////////////////////
    private ScreenType mScreenType;

    public void bindScreen(ScreenType screenType) {
        // Builds a new WindowController on each call, using the aspect ratio and proportions set
        // so far, and adds it as a child view before the screen type is bound.
        mWindowController = new WindowController(getContext(), mAspectRatio, mWidthProportion, mHeightProportion);
        initWindow();
        addView(mWindowController);
        mScreenType = screenType;
        mWindowController.bindScreenType(screenType);
        // LocalRecord uses a single MediaPlayer. Every other layout uses one VelravikPlayer per
        // screen.
        if (mScreenType == ScreenType.LocalRecord) {
            setupMediaPlayer();
        } else {
            setupDanaPlayer();
        }
    }

    /**
     * Attaches the stream to the screen's player without sending a start command, after the
     * fisheye show-mode reset; MediaPlayer screens are skipped.
     */
    public void bindData(UniqueId id) {
        int index = findIndexById(id);
        Object player = fishHack(id, index, true);
        if (player instanceof VelravikPlayer) {
            mContentController.startIPCVideoNoCmd(id, index, (VelravikPlayer) player);
        }
    }

    /**
     * Detaches the stream from the screen's player without touching its show mode.
     */
    public void unbindData(UniqueId id) {
        int index = findIndexById(id);
        Object player = fishHack(id, index, false);

        if (player instanceof VelravikPlayer) {
            mContentController.stopIPCPlaying(id, index, (VelravikPlayer) player);
        }
    }

    public ScreenType getScreenType() {
        return mScreenType;
    }

    /**
     * Fills the parent and stays centred, so the aspect ratio and proportions decide the visible
     * size.
     */
    private void initWindow() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mWindowController.setLayoutParams(lp);
        mWindowController.setProportion(mWidthProportion, mHeightProportion);
    }

    public void updateWindow() {
        mWindowController.update();
    }

    ///////////////////////////////////////////////////////////////////////////
    // VelravikPlayer
    ///////////////////////////////////////////////////////////////////////////

    private void setupDanaPlayer() {
        // Creates one player for each screen, each drawing on the TextureView at the same
        // position, so the index getDanaPlayer picks also picks the surface. Every surface view
        // must be a TextureView for the cast.
        int screenNumber = mWindowController.getScreensContainer().size();
        mVelravikPlayersContainer = new ArrayList<>(screenNumber);
        for (int i = 0; i < screenNumber; i++) {
            VelravikPlayer velravikPlayer = new VelravikPlayer(getContext(), (TextureView) mWindowController.getSurfaceViewContainer().get(i), null);
            mVelravikPlayersContainer.add(velravikPlayer);
            setInnerListeners();
        }
    }

    public void setFishView(VelravikGlSurfaceView fGlSurfaceView) {
        mFGlSurfaceView = fGlSurfaceView;
    }

    ///////////////////////////////////////////////////////////////////////////
    // MediaPlayer
    ///////////////////////////////////////////////////////////////////////////
    private void setupMediaPlayer() {
        // The old MediaPlayer is released first, so rebinding leaves no second player behind.
        // Without a GL view from setFishView, video goes to the first surface view through a
        // Surface made from its SurfaceTexture; with one, it goes to the GL view's holder once
        // that surface is created.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        if (mFGlSurfaceView == null) {
            final TextureView textureView = (TextureView) mWindowController.getSurfaceViewContainer().get(0);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface mSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // A new Surface is made each time the texture becomes available and released
                    // again when it is destroyed.
                    mSurface = new Surface(surface);
                    mMediaPlayer.setSurface(mSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        } else {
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

    ///////////////////////////////////////////////////////////////////////////
    // Cover
    ///////////////////////////////////////////////////////////////////////////

    /**
     * split into multiple screens, marking screens that have no data
     */
    public void split() {
        // After splitting, a Four layout with fewer items than screens marks the empty screens:
        // with 2 items, screens 2 and 3 show no data.
        mWindowController.split();
        if (mScreenType == ScreenType.Four) {
            int totalCount = mDataSource.getCount();
            if (totalCount < mScreenType.getScreenNum()) {
                for (int index = totalCount; index < mScreenType.getScreenNum(); index++) {
                    notifyScreenNoData(index);
                }
            }
        }
    }

    /**
     * @see VelravikPlayer
     */
    public FishMode getFishMode() {
        // Fisheye mode of the selected item's player.
        return getDanaPlayer(getCurrentSelectedIndex()).getFishMode();
    }
///////////////////////////////////////////////////////////////////////////
// Action
///////////////////////////////////////////////////////////////////////////

    public void notifyScreenNoData(int index) {
        mWindowController.notifyScreenNoData(index);
    }

    /**
     * zoom in largest scale screen, and close other screen
     */
    public void integrate() {
        // Enlarges the screen of the selected item, when that index lies inside the data.
        if (mDataSource != null && mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
            int newScreenIndex = mWindowController.getScreenIndex(mDataSource.getCurrentSelectedIndex());
            int screenNumber = mVelravikPlayersContainer.size();
            for (int i = 0; i < screenNumber; i++) {
            }
            mWindowController.integrate(newScreenIndex);
        }
    }

    public void integrate(UniqueId id) {
        // Enlarges the screen of the given id's item, when its index is below the item count.
        int index = findIndexById(id);
        if (mDataSource.getCount() > index) {
            int newScreenIndex = mWindowController.getScreenIndex(index);
            int screenNumber = mVelravikPlayersContainer.size();
            for (int i = 0; i < screenNumber; i++) {
            }
            mWindowController.integrate(newScreenIndex);
        }
    }

///////////////////////////////////////////////////////////////////////////
// Source
///////////////////////////////////////////////////////////////////////////

    public void setSource(Object source) {
        // Can be called again: the ContentController is kept, while the data source and its type
        // are rebuilt.
        Log.d(TAG, "setSource");
        // 创建ContentController
        setupContentController();
        // 解析source,创建dataSource
        buildDataSource(source);
        // 判断source type
        Log.d(TAG, "discDataType");
        discDataType();
        // 绑定监听
        Log.d(TAG, "setInnerMediaListener");
        setInnerMediaListener();
    }

    /**
     * Every source becomes a list: plain lists as given, a single Device of IPC or fisheye IPC
     * type or a LocalRecord as a one-item list, and device wrappers as their inner list, with the
     * device stored by setPlayDevice. Channel and MultiChannel wrappers also start a layout pass.
     * Any other source, or a Device of another type, leaves mDataSource as it was.
     */
    private void buildDataSource(Object source) {
        if (source instanceof List) {
            setupListSource((List) source);
        } else if (source instanceof Device) {
            setupDeviceSource(source);
        } else if (source instanceof CalreRioDevice) {
            CalreRioDevice o = (CalreRioDevice) source;
            setupListSource(o.getCalreRioPlayInfos());
            setPlayDevice(o.getDevice());
        } else if (source instanceof SdRecordDevice) {
            SdRecordDevice o = (SdRecordDevice) source;
            setupListSource(o.getSdRecords());
            setPlayDevice(o.getDevice());
        } else if (source instanceof MultiChannelDevice) {
            MultiChannelDevice o = (MultiChannelDevice) source;
            // Items are first built with zero width and height; notifyMultiLayout later rebuilds
            // them from the measured window size.
            setupListSource(Utils.multiGroup(o.getMatrix(), 0, 0));
            setPlayDevice(o.getDevice());
            notifyMultiLayout(o.getMatrix(), true);
        } else if (source instanceof ChannelDevice) {
            ChannelDevice o = (ChannelDevice) source;
            List<Channel> channels = o.getChannels();
            setupListSource(channels);
            setPlayDevice(o.getDevice());
            layoutChannel(channels, true);
        } else if (source instanceof LocalRecord) {
            setupListSource(Arrays.asList(source));
        }
        mContentController.setSource(mDataSource, getContext().getApplicationContext());
    }

    /**
     * Fills a 2x2 grid row by row from the first four channels; slots past the list get i + 100.
     * Example: channels 1, 2, 3 give [[1, 2], [3, 103]]. A list of one channel or none leaves the
     * layout as it is.
     */
    private void layoutChannel(List<Channel> channels, final boolean needLoading) {
        if (channels.size() > 1) {
            int[][] newChannel = new int[2][2];
            for (int i = 0; i < 4; i++) {
                if (i >= channels.size()) {
                    newChannel[i / 2][i % 2] = i + 100;
                } else {
                    newChannel[i / 2][i % 2] = channels.get(i).getChannel();
                }

            }
            final int[][] origin = newChannel;
            notifyMultiLayout(origin, needLoading);
        }
    }

    /**
     * Window sizes are only known after layout, so the grid is drawn from a global-layout listener
     * that removes itself from the observer of getWindow_2 before drawing, and requestLayout makes
     * that layout pass happen.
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
     * Builds multi-channel items from the grid and the measured size of window_2. Only
     * MultiChannel sources replace their items with them, but both channel types redraw and set
     * the loading state of screen 0.
     */
    private void notifyMultiChannelChanged(int[][] origin, boolean needLoading) {
        int width = mWindowController.getWindow_2().getWidth();
        int height = mWindowController.getWindow_2().getHeight();
        List<MultiChannel> multiChannels = Utils.multiGroup(origin, width, height);
        if (mDataSource.getDataType() == DataType.MultiChannel) {
            mDataSource.updateSource(multiChannels);
        }
        mWindowController.multiDraw(multiChannels);
        mWindowController.setOnLoading(0, null, needLoading);
    }

    private void setupListSource(List list) {
        mDataSource = new DataSource<>(list);
    }

    /**
     * Other device types are not played, and this call then leaves mDataSource unset.
     */
    private void setupDeviceSource(Object source) {
        Device device = (Device) source;
        //只有IPC或鱼眼IPC设备才作为数据源
        if ((device.getDeviceType() == DeviceType.IPC)
                || (device.getDeviceType() == DeviceType.FISH_EYE_IPC)
                ) {
            setupAsListSource(source);
        }
    }

    private void setupAsListSource(Object source) {
        mDataSource = new DataSource<>(Arrays.asList(source));
    }

    /**
     * The type comes from the class of the source's items; the first matching check wins, and an
     * unmatched class leaves the type unchanged.
     */
    private void discDataType() {
        Class apiModelClass = Utils.getContentClass(mDataSource.getSource());
        Log.d(TAG, "discDataType : " + apiModelClass.getSimpleName());
        if (Device.class.isAssignableFrom(apiModelClass)) {
            mDataSource.setDataType(DataType.Device);
        } else if (Channel.class.isAssignableFrom(apiModelClass)) {
            mDataSource.setDataType(DataType.Channel);
        } else if (CalreRioPlayInfo.class.isAssignableFrom(apiModelClass)) {
            mDataSource.setDataType(DataType.Cloud);
        } else if (SdRecord.class.isAssignableFrom(apiModelClass)) {
            mDataSource.setDataType(DataType.Sd);
        } else if (MultiChannel.class.isAssignableFrom(apiModelClass)) {
            mDataSource.setDataType(DataType.MultiChannel);
        } else if (LocalRecord.class.isAssignableFrom(apiModelClass)) {
            mDataSource.setDataType(DataType.Local);
        }
        Log.d(TAG, "" + mDataSource.getDataType());
    }

    private void setupContentController() {
        // Created once and reused on later setSource calls; SPlayer registers itself for playing
        // notices.
        if (mContentController == null) {
            mContentController = new ContentController();
            mContentController.setOnPlayingCallback(this);
        }
    }

    public List<?> getSource() {
        if (mDataSource == null) return null;
        return mDataSource.getSource();
    }

    /**
     * Returns -1 before setSource; otherwise whatever index the ContentController reports.
     */
    public int findIndexById(UniqueId id) {
        if (mContentController == null) return -1;
        return mContentController.findIndexById(id);
    }

    public Object get(int index) {
        return mDataSource.get(index);
    }

    private VelravikPlayer findDanaPlayerById(UniqueId id) {
        VelravikPlayer velravikPlayer = null;
        int index = findIndexById(id);
        velravikPlayer = getDanaPlayer(index);
        return velravikPlayer;
    }

    /**
     * The One, Channel and MultiChannel layouts share player 0. Other layouts use index modulo the
     * screen count, so item 5 on four screens plays on player 1, matching the shifted groups of
     * startGroup.
     */
    private VelravikPlayer getDanaPlayer(int index) {
        VelravikPlayer velravikPlayer;
        if (mScreenType == ScreenType.One
                || mScreenType == ScreenType.Channel
                || mScreenType == ScreenType.MultiChannel) {
            index = 0;
        } else {
            index = index % mScreenType.getScreenNum();
        }
        velravikPlayer = mVelravikPlayersContainer.get(index);
        return velravikPlayer;
    }

    public boolean isIntegrate() {
        return mWindowController.isIntegrate();
    }

    public int getCurrentSelectedIndex() {
        return mDataSource.getCurrentSelectedIndex();
    }

    /**
     * Returns 0 when the window has no divider cover.
     */
    public int getSelectedScreenChannel() {
        if (mWindowController.getMultiDividerCover() == null) return 0;
        return mWindowController.getMultiDividerCover().getSelectedChannel();
    }

///////////////////////////////////////////////////////////////////////////
// Callback
///////////////////////////////////////////////////////////////////////////

    /**
     * @see #changeChannel(UniqueId id)
     */
    public Object getCachedChannels() {
        return cachedChannels;
    }

    /**
     * add or remove channel, need to overwrite source by self.
     *
     * @param id
     */

    public void changeChannel(UniqueId id) {
        // Switches channels on the device when needUpdateDeviceChannel is set, then redraws. Only
        // selections of more than one row (MultiChannel) or more than one channel (Channel) are
        // cached, so showing a single channel keeps the set that split restores. For Channel
        // sources the item list is cleared and passed with the ids to
        // ChannelDevice.makeChannelList before layout.
        Log.d("changeChannel", id.getUniqueId() + "");
        if (needUpdateDeviceChannel) {
            mContentController.changeChannel(id, getDanaPlayer(findIndexById(id)));
        }
        if (mDataSource.getDataType() == DataType.MultiChannel) {
            if (((int[][]) id.getUniqueId()).length > 1) {
                cachedChannels = id.getUniqueId();
            }
            notifyMultiChannelChanged((int[][]) id.getUniqueId(), needUpdateDeviceChannel);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            if (((int[]) id.getUniqueId()).length > 1) {
                cachedChannels = id.getUniqueId();
            }
            mDataSource.getSource().clear();
            List<Channel> channels = ChannelDevice.makeChannelList(mDataSource.getSource(), (int[]) id.getUniqueId());
            layoutChannel(channels, needUpdateDeviceChannel);
        }
    }

    /**
     * Called with the integrated state when a channel window should change what it shows;
     * mOnChangeSourceListener implements it.
     */
    public interface OnChangeSourceListener {
        public void onChange(boolean isIntegrate);
    }

///////////////////////////////////////////////////////////////////////////
// Group
///////////////////////////////////////////////////////////////////////////

    public List<Object> nextGroup() {
        // Group size is the number of surface views, not the screen type's count.
        return nextGroup(mDataSource.getCurrentGroupIndex());
    }

    public List<Object> nextGroup(int currentGroupIndex) {
        return mDataSource.nextGroup(currentGroupIndex, mWindowController.getSurfaceViewContainer().size());
    }

    public List<Object> getGroup(int groupIndex) {
        return mDataSource.getGroupByIndex(groupIndex, mWindowController.getSurfaceViewContainer().size());
    }

    public Object next() {
        return next(mDataSource.getCurrentSelectedIndex());
    }

    public Object next(int currentSelectedIndex) {
        return mDataSource.next(currentSelectedIndex);
    }

    /**
     * Swaps two items in the data source and restarts the right id's video. With no left id, the
     * selected item is swapped. With a left id, its screen first shows loading and its stream is
     * released with the connection kept, which also releases both controllers, before the swap.
     */
    public void exchange(UniqueId left, UniqueId right) {
        this.mExchangeLeft = left;
        this.mExchangeRight = right;
        int exchangeRightIndex = findIndexById(mExchangeRight);

        if (left == null) {
            int exchangeLeftIndex = getCurrentSelectedIndex();
            mDataSource.exchange(exchangeLeftIndex, exchangeRightIndex);
            exchange();
        } else {
            int exchangeLeftIndex = findIndexById(mExchangeLeft);
            showLoading("", true, exchangeLeftIndex, getPlayer(exchangeLeftIndex));
            release(left, false);
            mDataSource.exchange(exchangeLeftIndex, exchangeRightIndex);
            exchange();
        }
    }

    private void exchange() {
        startVideo(mExchangeRight);
        this.mExchangeLeft = null;
        this.mExchangeRight = null;
    }


    /**
     * When integrated and no exact answer is asked for, only the selected item counts as on
     * screen. Otherwise the current group's range is checked with the same last-group shift as
     * startGroup; with 4 screens, 6 items and group 1 it covers indexes 2 to 5.
     */
    public boolean isInScreen(int index, boolean isAccurate) {
        int childCount = mWindowController.getSurfaceViewContainer().size();
        boolean isIntegrate = mWindowController.isIntegrate();
        if (isIntegrate && !isAccurate) {
            return mDataSource.getCurrentSelectedIndex() == index;
        } else {
            int totalCount = mDataSource.getCount();
            int startIndex = mDataSource.getCurrentGroupIndex() * mScreenType.getScreenNum();
            int endIndex;
            if ((mDataSource.getCurrentGroupIndex() + 1) * mScreenType.getScreenNum() > totalCount) {
                endIndex = totalCount;
                startIndex -= (mScreenType.getScreenNum() - totalCount % mScreenType.getScreenNum());
                if (startIndex <= 0) {
                    startIndex = 0;
                }
            } else {
                endIndex = (mDataSource.getCurrentGroupIndex() + 1) * mScreenType.getScreenNum();
            }
            return index >= startIndex && index < endIndex;
        }
    }

    public boolean isInScreen(UniqueId id) {
        return isInScreen(findIndexById(id), false);
    }

    public boolean isInScreen(UniqueId id, boolean isAccurate) {
        return isInScreen(findIndexById(id), isAccurate);
    }

///////////////////////////////////////////////////////////////////////////
// Common attrs
///////////////////////////////////////////////////////////////////////////


    public void setAspectRatio(float aspectRatio) {
        Log.d("aspectRatio", "aspectRatio : " + aspectRatio);
        mAspectRatio = aspectRatio;
        if (mWindowController != null) {
            mWindowController.setAspectRatio(aspectRatio);
        }
    }


    public void setSelectedBorderWidth(int mSelectedWidth) {
        if (mWindowController != null) {
            mWindowController.setSelectedBorderWidth(mSelectedWidth);
        }
    }

    public void setSelectedBorderColor(int color) {
        if (mWindowController != null) {
            mWindowController.setSelectedBorderColor(color);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected Command getCommand() {
        return SdkManager.get().command();
    }

    /**
     * Builds a command target from the device id with a fixed NVR multi-channel device type and
     * the normal live type.
     */
    protected CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(device.getDeviceId());
        deviceInfo.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        deviceInfo.setLive_type(LiveType.NORMAL);
        String deviceName = "admin";
        String devicePass = "admin";
        deviceInfo.setDevice_name(deviceName);
        deviceInfo.setDevice_pass(devicePass);
        return deviceInfo;
    }

    protected PtzCtrlRequest setupPTZCtrlRequest(int channelNo, PTZ ptz) {
        PtzCtrlRequest ptzCtrlRequest = new PtzCtrlRequest();
        ptzCtrlRequest.setCh_no(channelNo);
        ptzCtrlRequest.setCode(ptz);
        return ptzCtrlRequest;
    }

    /**
     * Resolves the target: Device sources use the selected device on channel 1; Channel and
     * MultiChannel sources use the play device and the selected item's channel. Local, Cloud and
     * Sd sources, or a selected index at or past the item count, return early.
     */
    public void ptzCtrl(PTZ ptz) {
        if (mDataSource == null) {
            return;
        }
        PtzCtrlRequest ptzCtrlRequest;
        Device device;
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
            int cameraChannel = ((Channel) mDataSource.get(mDataSource.getCurrentSelectedIndex())).getChannel();
            ptzCtrlRequest = setupPTZCtrlRequest(cameraChannel, ptz);
        } else if (mDataSource.getDataType() == DataType.MultiChannel) {
            if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                return;
            }
            device = mContentController.getPlayDevice();
            int cameraChannel = ((MultiChannel) mDataSource.get(mDataSource.getCurrentSelectedIndex())).getChannel();
            ptzCtrlRequest = setupPTZCtrlRequest(cameraChannel, ptz);
        } else {
            return;
        }

        Log.d("OnTouch", "ptzCtrlRequest: " + ptzCtrlRequest + "device:" + device);

        if (!DeviceHelper.isMyDevice(device) && !DeviceHelper.isMyDevice(device)) {
            DeviceSharePermissionHelper.isGivenLiveControlPermission(device);
        }
    }

    /**
     * Applies to the player of the currently integrated screen.
     */
    public void dragAndScale(boolean isMovingEnable, PointF offsetXY, PointF center, float scale) {
        getDanaPlayer(mWindowController.getIntegrateIndex()).setDragAndScaleBound(isMovingEnable, offsetXY, center, scale);
    }

    /**
     * Reads the flip state only when exactly one camera is shown: any Device id (channel 1), a
     * one-channel Channel id, or a 1x1 MultiChannel matrix; larger selections return.
     */
    public void syncFlips(UniqueId id) {

        if (mDataSource.getDataType() == DataType.Device) {
            syncFlips((Device) mDataSource.get(findIndexById(id)), 1);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            int[] channels = (int[]) id.getUniqueId();
            if (channels.length != 1) {
                return;
            }
            syncFlips(mContentController.getPlayDevice(), channels[0]);
        } else if (mDataSource.getDataType() == DataType.MultiChannel) {
            int[][] channel4 = (int[][]) id.getUniqueId();
            int row = channel4.length;
            int column = channel4[0].length;
            if (row != 1 || column != 1) {
                return;
            }
            syncFlips(mContentController.getPlayDevice(), channel4[0][0]);
        }
    }

    public void syncFlips(Device device, int channel) {
        // The request runs on a new thread and the response is handled on the main thread, where
        // its flip type becomes the orientation used for PTZ transforms.
        SdkManager.get().command().getFlip(MediaController.setupCmdDeviceInfo(device), setupGetFlipRequest(device, channel)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new MediaController.DefaultSubscriber<GetFlipResponse>() {
            @Override
            public void onNext(GetFlipResponse getFlipResponse) {

                FlipType flip_type = getFlipResponse.getFlip_type();
                setCameraOrientation(flip_type);
            }
        });
    }

    private GetFlipRequest setupGetFlipRequest(Device device, int channel) {
        GetFlipRequest getFlipRequest = new GetFlipRequest();
        getFlipRequest.setCh_no(channel);
        return getFlipRequest;
    }

    public void setCanScale(boolean isCanScale) {
        this.isCanScale = isCanScale;
    }

    /**
     * The index is looked up on the calling thread, while the WindowController change is posted to
     * the view's thread, so stream callbacks can call this from any thread.
     */
    public void setOnLoading(UniqueId id, final String loadingThumb, final boolean show) {
        final int index = findIndexById(id);
        post(new Runnable() {
            @Override
            public void run() {
                mWindowController.setOnLoading(index, loadingThumb, show);
            }
        });

    }

    /**
     * Stored so that a later bindScreen uses them as well.
     */
    public void setProportion(float widthProportion, float heightProportion) {
        this.mWidthProportion = widthProportion;
        this.mHeightProportion = heightProportion;
        if (mWindowController != null) {
            mWindowController.setProportion(widthProportion, heightProportion);
        }
    }

    public void setSilence(boolean silence) {
        // Global mute passed to the ContentController; ignored before setSource.
        if (mContentController != null) {
            mContentController.setSilence(silence);
        }
    }

    /**
     * 可以静音本地视频
     *
     * @param id
     * @param silence
     */
    public void setSilence(UniqueId id, boolean silence) {
        // Only Local sources react: volume 0 on both channels when silenced, 0.5 otherwise.
        if (id == null) {
            return;
        }
        if (mDataSource.getDataType() == DataType.Local) {
            if (mMediaPlayer != null) {
                if (silence) {
                    mMediaPlayer.setVolume(0f, 0f);
                } else {
                    mMediaPlayer.setVolume(0.5f, 0.5f);
                }
            }
        }
    }

    public void setAudioDataCallback(RecordCallback recordCallback) {
        // Needs setSource first, since the ContentController is created there.
        mContentController.setRecordCallback(recordCallback);
    }

    public void setOnScreenTouchListener(OnScreenTouchListener onScreenTouchListener) {
        this.onScreenTouchListener = onScreenTouchListener;
    }

    public void setCardPlay(UniqueId id, boolean cardPlay) {
    }

    public void setCardPlay(boolean cardPlay) {

    }
}
