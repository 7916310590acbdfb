/*
 * Drives a grid of video screens inside a view. A WindowController holds the screens, and a
 * PagedList holds the items shown on them: devices, channels, channel-matrix cells, cloud or SD
 * records, or one local record. A ContentController starts and stops media for each item. Callers
 * name an item by UniqueId; indexOf asks the ContentController for its item index, and getPlayerAt
 * turns that index into a screen's player, reusing players across pages by index modulo the screen
 * count. initWindow has to run before setSource, because channel layouts and the window listeners
 * need the WindowController. Media states come back through mediaStateHandler, which passes them
 * to the caller's listeners and then updates loading, retry and flip state.
 */
package com.velravik.appplayer;

import android.content.Context;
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

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AnalyticsBroadcaster;
import com.lanlevio.adapter.lemon.AppContextProvider;
import com.lanlevio.adapter.lemon.AudioDataListener;
import com.velravik.player.entity.Channel;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.listener.OnConnectListener;
import com.lanlevio.adapter.lemon.DeviceModelUtils;
import com.lanlevio.adapter.lemon.DoubleClickListener;
import com.velravik.player.entity.LocalRecord;
import com.lanlevio.adapter.lemon.MediaStateListener;
import com.lanlevio.adapter.lemon.MultiChannel;
import com.velravik.player.entity.MultiChannelDevice;
import com.lanlevio.adapter.lemon.MultiGroupLayout;
import com.velravik.player.listener.OnFishHandle;
import com.lanlevio.adapter.lemon.PagedList;
import com.lanlevio.adapter.lemon.OnScreenTouchListener;
import com.velravik.player.entity.SdRecordDevice;
import com.lanlevio.adapter.lemon.SingleClickListener;
import com.lanlevio.adapter.lemon.TouchGestureHandler;
import com.lanlevio.adapter.lemon.VideoPlayerController2;
import com.velravik.appplayer.content.BaseController;
import com.velravik.appplayer.content.ContentController;
import com.velravik.appplayer.content.DataType;
import com.velravik.appplayer.content.DevicePlayerController;
import com.velravik.appplayer.window.Attacher;
import com.velravik.appplayer.window.ScreenBit;
import com.velravik.appplayer.window.WindowController;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.PtzPositionResponse;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.GlSurfaceCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Front view for playback. It builds screens and players, maps item indexes to screens page by
 * page, turns gestures and clicks into selection, zoom or PTZ commands, and receives playing
 * callbacks from its ContentController through PlayingListener.
 */
@SuppressWarnings({"unused", "UnnecessaryInterfaceModifier"})
public class SPlayer extends Attacher implements ContentController.PlayingListener {

    // Item list currently on screen. Its position is the selected item index and its limit is the
    // current group (page) index, as setGroupIndex and getCurrentGroupIndex use it.
    // resolveDataType sets its data type. setupListSource replaces the whole object on every new
    // source.
    public PagedList source;
    // Created by initWindow. Most methods use it without a null check, so initWindow must run
    // before playback, layout or selection calls.
    public WindowController windowController;
    // Set by initWindow. Only Four and One use page grouping (getGroupOf, updateScreenGroup,
    // stopAllLive). One, Channel and MultiChannel draw through a single shared player.
    public ScreenType screenType;
    /**
     * 任何对ContentController的直接使用都应该进行初始化
     *
     * @see #ensureContentController()
     */
    public ContentController contentController;
    // Installed on the window by bindWindowListeners. On retry it rebuilds a UniqueId from the
    // item at the retried index, using the id kind that matches the data type, and plays it again.
    // Channel, MultiChannel and Local items are not replayed here, but the caller's listener is
    // still told.
    public OnConnectListener connectHandler = new OnConnectListener() {
        @Override
        public void onRetry(int index) {
            if (source.getDataType() == DataType.Device) {
                // Device items are cast and used directly. The Cloud and SD branches below skip an
                // empty slot instead.
                Device device = (Device) source.getItem(index);
                UniqueId.DeviceId deviceId = new UniqueId.DeviceId(device.getDeviceId());
                playDevice(deviceId);
            } else if (source.getDataType() == DataType.Cloud) {
                CalreRioPlayInfo info = ((CalreRioPlayInfo) source.getItem(index));
                if (info != null) {
                    playDevice(new UniqueId.CloudId(info.getId()));
                }
            } else if (source.getDataType() == DataType.Sd) {
                SdRecord sdRecord = ((SdRecord) source.getItem(index));
                if (sdRecord != null) {
                    playDevice(new UniqueId.SdId(sdRecord.getId()));
                }
            }
            // The caller's listener is told only after the replay has been requested, so it sees
            // the retry already in progress.
            if (connectListener != null) {
                connectListener.onRetry(index);
            }
        }

        @Override
        public void onTimeout(int index) {
            if (connectListener != null) {
                connectListener.onTimeout(index);
            }
        }
    };
    // Caller's connect listener, set through setOnConnectListener. It may be null, so every use is
    // guarded.
    public OnConnectListener connectListener;
    public MediaStateListener mediaStateListener;
    public SingleClickListener singleClickListener;
    // Registered on the ContentController by bindMediaStateListener. Only video state changes
    // drive this view's own UI. Audio, talk, capture and recording states are only logged and
    // forwarded.
    public MediaStateListener mediaStateHandler = new MediaStateListener() {
        @Override
        public void onVideoStateChanged(UniqueId id, MediaState mediaState) {
            Log.d(tag, id + "onVideoStateChanged mediaState: " + mediaState);
            // Order matters: the analytics broadcast goes first, then the caller's listener and
            // the flip query (dispatchVideoState). The loading and retry handling (dispatchState)
            // comes last, so the caller sees the state before the loading view is closed.
            AnalyticsBroadcaster.dispatchMediaState(getContext(), id, mediaState);
            Log.v("showVideoState", "notifyVideoStateChanged before notifyVideoStateChanged");
            dispatchVideoState(id, mediaState);
            Log.v("showVideoState", "handleVideoStateChanged after notifyVideoStateChanged");
            dispatchState(id, mediaState);
        }

        @Override
        public void onAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
            Log.d(tag, "mediaState: " + mediaState);
            if (mediaStateListener != null) {
                mediaStateListener.onAudioStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
            Log.d(tag, "mediaState: " + mediaState);
            if (mediaStateListener != null) {
                mediaStateListener.onTalkStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
            Log.d(tag, "mediaState: " + mediaState);
            if (mediaStateListener != null) {
                mediaStateListener.onCaptureStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void onVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
            Log.d(tag, "mediaState: " + mediaState);
            if (mediaStateListener != null) {
                mediaStateListener.onVideoRecordStateChanged(uniqueId, mediaState);
            }
        }

        // RUNNING counts as playing. TIME_OUT, START_FAIL and DIS_CONNECTED all count as a
        // timeout. Any other state has no effect on the screen itself.
        void dispatchState(UniqueId id, MediaState mediaState) {
            if (mediaState == MediaState.RUNNING) {
                onRunning(id);
            } else if (mediaState == MediaState.TIME_OUT
                    || mediaState == MediaState.START_FAIL
                    || mediaState == MediaState.DIS_CONNECTED) {
                onTimeout(id);
            }
        }

        void onRunning(UniqueId uniqueId) {
            notifyScreenPlaying(uniqueId);
            notifyPlaying();
        }

        void onTimeout(UniqueId uniqueId) {
            Log.d(tag, "Timeout timeout:" + uniqueId);
            // Only the paged layouts Four and One stop the stream and show an error and retry on
            // the screen; Channel, MultiChannel and the other layouts only log the timeout.
            if (screenType != ScreenType.Four && screenType != ScreenType.One) {
                return;
            }
            // Stops video without a caller callback and without stopping talk, but still asks for
            // the audio-stop callback (callbackStop true).
            stopScreen(uniqueId, false, false, true);
            notifyScreenTimeout(uniqueId);
            // Reshows the retry view only if it is already visible, so the retry index stays in
            // step with the item.
            refreshRetryView(uniqueId);
        }
    };
    // In the Four layout a tap selects the tapped screen. The select flag is true only when the
    // window is not integrated (not a single full screen), so a tap in full view does not re-mark
    // the border. Channel and MultiChannel taps do nothing here and are only forwarded.
    public SingleClickListener singleClickHandler = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (screenType == ScreenType.Four) {
                selectScreenBit((ScreenBit) v, !windowController.isIntegrated());
            } else if (screenType == ScreenType.Channel) {
            } else if (screenType == ScreenType.MultiChannel) {
            }
            if (singleClickListener != null) {
                singleClickListener.onSingleClick(v);
            }
        }
    };
    // Switches between one full channel and the grid. For Channel the caller's flag decides; for
    // MultiChannel the window's own integrated state decides. Going to one channel plays the
    // divider cover's selected channel. Going back replays cachedChannels, which must hold an
    // int[] for Channel and an int[][] for MultiChannel.
    public ChangeSourceListener changeSourceHandler = new ChangeSourceListener() {
        @Override
        public void onSourceChanged(boolean isIntegrate) {
            if (screenType == ScreenType.Channel) {
                Log.d("changeChannel", "isIntegrate: " + isIntegrate);
                if (isIntegrate) {
                    if (windowController.getMultiDividerCover() != null) {
                        changeChannel(new UniqueId.ChannelNumber(
                                new int[]{windowController.getMultiDividerCover().getSelectedChannel()}));
                    }
                } else {
                    // cachedChannels was last written by changeChannel or recordChannelSelection,
                    // so leaving full view restores the last multi-channel set, not the single
                    // channel.
                    changeChannel(new UniqueId.ChannelNumber((int[]) cachedChannels));
                }
            } else if (screenType == ScreenType.MultiChannel) {
                if (windowController.isIntegrated()) {
                    if (windowController.getMultiDividerCover() != null) {
                        changeChannel(new UniqueId.MultiChannelNumber(
                                new int[][]{{windowController.getMultiDividerCover().getSelectedChannel()}}));
                    }
                } else {
                    changeChannel(new UniqueId.MultiChannelNumber((int[][]) cachedChannels));
                }
            }
        }
    };
    public DoubleClickListener doubleClickListener;
    // Handles double taps only in the Four, Channel and MultiChannel layouts. In Four the tapped
    // screen must first resolve to a real item; an empty slot stops here. An integrated window
    // then enlarges the selected screen, and otherwise the selected group shows loading.
    public DoubleClickListener doubleClickHandler = new DoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {
            if (screenType == ScreenType.Four
                    || screenType == ScreenType.Channel
                    || screenType == ScreenType.MultiChannel) {
                if (screenType == ScreenType.Four) {
                    if (!selectScreenBit((ScreenBit) v, true)) {
                        // 如果未成功选中screen, 则不继续处理
                        return;
                    }
                }
                if (windowController.isIntegrated()) {
                    applyIntegrate();
                    // The caller's listener is told only while the selected position points inside
                    // the list, so it never gets a double tap for an empty page slot.
                    if (doubleClickListener != null && source != null && source.size() > source.getPosition()) {
                        doubleClickListener.onDoubleClick(v);
                    }
                } else {
                    showSelectedGroup();

                    if (doubleClickListener != null && source != null && source.size() > source.getPosition()) {
                        doubleClickListener.onDoubleClick(v);
                    }
                }
            }
        }
    };
    public CalreRioPlayback cloudPlayback;
    // Defaults to file storage. setCalreRioStorageType pushes a new value to the ContentController
    // as well.
    public CalreRioStorageType storageType = CalreRioStorageType.FILE_STORAGE;
    public OnFishHandle fishHandleListener;
    public List<VideoPlayerController2> players;
    public VelravikGlSurfaceView glSurfaceView;
    public MediaPlayer mediaPlayer;
    // Read when initWindow builds the WindowController. After that, setAspectRatio updates a live
    // window directly.
    public float aspectRatio = 1.5f;
    // Gates drag and pinch handling in touchHandler. It is toggled by setCanScale.
    public boolean canScale = true;
    // Gesture sink for the window. PTZ callbacks and PTZ position reports are ignored here; only
    // zoom and drag reach the player and the caller.
    public OnScreenTouchListener touchHandler = new OnScreenTouchListener() {
        @Override
        public void onPTZCtrl(PTZ ptz) {

        }

        @Override
        public void onPTZCtrlError(PTZ ptz) {

        }

        @Override
        public PointF preScale(MotionEvent event, TouchGestureHandler handler) {
            // Scaling is anchored at the midpoint of the pointers, which the gesture handler
            // computes.
            return handler.computeMidPoint(event);
        }

        @Override
        public void onDragAndScale(MotionEvent event, TouchGestureHandler handler) {
            // Zoom and drag act only when a single screen fills the window (integrated) and
            // scaling is enabled. Grid views ignore the gesture completely, and the caller is not
            // told either.
            if (windowController.isIntegrated() && canScale) {
                Log.e("OnTouch", "onScale");
                PointF mid = handler.getMidPoint();
                PointF drag = handler.getDragPoint();
                // True for a single pointer, meaning a drag. Two or more pointers mean a pinch
                // around the midpoint.
                boolean isTouch2Event = event.getPointerCount() == 1;
                applyScale(isTouch2Event, drag, mid, handler.getScale());

                if (screenTouchListener != null) {
                    screenTouchListener.onDragAndScale(event, handler);
                }
            }
        }

        @Override
        public void onStopScale() {
            if (screenTouchListener != null) {
                screenTouchListener.onStopScale();
            }
        }

        @Override
        public void onPTZPosition(PtzPositionResponse ptzPositionResponse) {

        }
    };
    public OnScreenTouchListener screenTouchListener;
    // Last flip state read from the device by fetchFlip. It starts upright.
    public FlipType cameraOrientation = FlipType.UPRIGHT;
    // When the window rebuilds, the channel grid is re-laid-out without stretching. For Channel it
    // comes from the current channel items; for MultiChannel it comes from the cached matrix,
    // because the MultiChannel item list holds layout cells rather than channel numbers.
    public WindowController.OnWindowUpdateListener windowUpdateListener = new WindowController.OnWindowUpdateListener() {
        @Override
        public void onWindowUpdate() {
            if (source.getDataType() == DataType.Channel) {
                setupChannelGrid(source.getItems(), false);
            } else if (source.getDataType() == DataType.MultiChannel) {
                setupChannelLayout((int[][]) cachedChannels, false);
            }
        }
    };
    // Zoom factors, stored so that a later initWindow or setupWindowLayout applies them to a new
    // window.
    public float zoomX = 1.0f;
    public float zoomY = 1.0f;

    // Pair used by switchSelection to swap two items. clearSelection replays targetId and then
    // resets both to null.
    public UniqueId selectedId;
    public UniqueId targetId;
    public String tag = "SPlayer";

    // Last multi-channel selection: an int[] of channel numbers for Channel or an int[][] matrix
    // for MultiChannel. changeChannel overwrites it only when more than one channel or row is
    // chosen. For example, choosing {3} after {1,2,3,4} keeps {1,2,3,4}, so leaving full view can
    // restore the grid.
    public Object cachedChannels;


    // Static, so it is shared by every SPlayer instance. When false, changeChannel only rebuilds
    // the layout without asking the ContentController to switch streams, and the grid is loaded
    // without stretching.
    public static boolean changeEnabled = true;

    public SPlayer(Context context) {
        super(context);
    }

    public SPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Maps a screen to an item through toChannelIndex and rejects slots with no item. It then
    // marks the screen in the window and stores the item index as the list position. A view that
    // is not a ScreenBit is treated as slot 0 of the current group. The return value tells
    // double-tap handling whether to go on.
    public final boolean selectScreenBit(View v, boolean select) {
        int channelIndex = 0;
        if (v instanceof ScreenBit) {
            ScreenBit screenBit = (ScreenBit) v;
            channelIndex = toChannelIndex(screenBit.getScreenBitIndex());
            if (channelIndex == -1) {
                return false;
            }
            Device target = (Device) source.getItem(channelIndex);
            if (target == null) {
                return false;
            }
            windowController.selectView(screenBit, select);
            channelIndex = screenBit.getScreenBitIndex();
        }
        channelIndex = toChannelIndex(channelIndex);
        if (channelIndex == -1) {
            return false;
        }
        source.setPosition(channelIndex);
        return true;
    }

    // Acts only while the inherited loading view is visible, so repeated RUNNING reports close
    // loading just once.
    public void notifyPlaying() {
        Log.d("showVideoState", "notifySplayerOnPlaying = " + System.currentTimeMillis());
        if (mLoadingView != null && mLoadingView.getVisibility() == VISIBLE) {
            //进入播放界面关闭loading
            onPlaying();
        }
    }

    // Reuses the inherited timeout view with connectHandler, so pressing retry comes back through
    // connectHandler.onRetry with the item index.
    public void refreshRetryView(UniqueId id) {
        //重试回调界面
        if (mRetryButton != null && mRetryButton.getVisibility() == VISIBLE) {
            onTimeout(indexOf(id), connectHandler);
        }
    }

    // The caller's listener hears the state first. Each RUNNING report then asks the device for
    // its flip state, so cameraOrientation follows the camera after every start.
    public void dispatchVideoState(UniqueId id, MediaState mediaState) {
        if (mediaStateListener != null) {
            mediaStateListener.onVideoStateChanged(id, mediaState);
        }
        if (mediaState == MediaState.RUNNING) {
            refreshFlip(id);
        }
    }


    // Loads the first stored thumbnail URL of the item into its screen. Only Device items have a
    // URL; other types load null.
    public void showThumbnailOf(UniqueId id) {
        int index = indexOf(id);
        updateScreen(getThumbUrl(index), true, index, getPlayerAt(index));
    }

    // Unknown ids (index -1) and a missing controller are ignored. Otherwise playback is paused on
    // the screen's player, or on the MediaPlayer for local files.
    public void closeVideo(UniqueId id) {
        int target = indexOf(id);
        if (target == -1) {
            return;
        }
        if (contentController != null) {
            contentController.pausePlayback(id, getScreenSource(target));
        }
    }

    // Applies the device show mode (cardIsShow true) and then starts the stream into that screen.
    // A local source resolves to the MediaPlayer, which is not a VideoPlayerController2, so no
    // device stream starts.
    public void bindSurface(UniqueId id) {
        int index = indexOf(id);
        Object player = preparePlayer(id, index, true);
        if (player instanceof VideoPlayerController2) {
            contentController.startDeviceStream(id, index, (VideoPlayerController2) player);
        }
    }

    // Picks the device and channel number by data type. A Device item uses itself and channel 1. A
    // Channel item uses the controller's device and its channel number. A MultiChannel cell uses
    // the controller's device and its channel. Any other type, or a selected position at or past
    // the end of the list, sends nothing.
    public void controlPtz(PTZ ptz) {
        if (source == null) {
            return;
        }
        Device device = null;
        PtzCtrlRequest ptzCtrlRequest = null;
        if (this.source.getDataType() == DataType.Device) {
            if (source.getPosition() >= source.size()) {
                return;
            }
            device = (Device) source.getItem(source.getPosition());
            ptzCtrlRequest = buildPtzRequest(1, ptz);
        } else if (source.getDataType() == DataType.Channel) {
            if (source.getPosition() >= source.size()) {
                return;
            }
            device = contentController.getDevice();
            ptzCtrlRequest = buildPtzRequest(((Channel) source.getItem(source.getPosition())).getChannelNo(), ptz);
        } else if (this.source.getDataType() == DataType.MultiChannel) {
            if (source.getPosition() >= source.size()) {
                return;
            }
            device = contentController.getDevice();
            ptzCtrlRequest = buildPtzRequest(((MultiChannel) source.getItem(source.getPosition())).getChannel(), ptz);

        } else {
            return;
        }
        Log.e("OnTouch", "ptzCtrlRequest: " + ptzCtrlRequest + "device:" + device);
        // The command is sent only for the user's own device or one shared with live-control
        // permission. It is subscribed on the io scheduler with no observeOn, so the result
        // callbacks run off the main thread and only log.
        if (DeviceHelper.isMyDevice(device) || (!DeviceHelper.isMyDevice(device) && DeviceSharePermissionHelper.isGivenLiveControlPermission(device))) {
            getCommand().ptzCtrl(buildCmdDeviceInfo(device), ptzCtrlRequest).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseCmdResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onNext(BaseCmdResponse value) {
                    Log.e("OnTouch", "ptzCtrl onSuccess");
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(tag, "OnTouch", e);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    // The window is built from the current aspect ratio and zoom, laid out and added before the
    // screen type is applied. Players are created after changeScreenType, from the surfaces
    // present at that point: LocalRecord uses one MediaPlayer on the first surface, and every
    // other type gets one VideoPlayerController2 per surface.
    public void initWindow(ScreenType type) {
        windowController = new WindowController(getContext(), aspectRatio, zoomX, zoomY);
        setupWindowLayout();
        addView(windowController);
        screenType = type;
        windowController.changeScreenType(type);
        if (screenType == ScreenType.LocalRecord) {
            initMediaPlayer();
        } else {
            initSurfaceViews();
        }
    }

    // Builds the item list from any supported source. Composite sources also hand their device to
    // the ContentController. A Device that is not an IPC or fish-eye IPC, or an object of an
    // unlisted type, leaves the previous list in place, and that list is what the
    // ContentController is initialised with.
    public final void setupSource(Object source) {
        if (source instanceof List) {
            setupListSource((List) source);
        } else if (source instanceof Device) {
            setupDeviceSource(source);
        } else if (source instanceof SdRecordDevice) {
            SdRecordDevice sdCard = (SdRecordDevice) source;
            setupListSource(sdCard.getSdRecords());
            // setPlayDevice reads the first element of this.source, so it has to follow
            // setupListSource.
            setPlayDevice(sdCard.getDevice());
        } else if (source instanceof CalreRioDevice) {
            CalreRioDevice cloudData = (CalreRioDevice) source;
            setupListSource(cloudData.getCalreRioPlayInfos());
            setPlayDevice(cloudData.getDevice());
        } else if (source instanceof MultiChannelDevice) {
            MultiChannelDevice multiChannelDevice = (MultiChannelDevice) source;
            // These cells are computed with zero width and height. Once the layout listener fires,
            // setupMultiChannelGrid replaces them with cells sized from the measured window.
            setupListSource(MultiGroupLayout.layoutCells(multiChannelDevice.getMatrix(), 0.0F, 0.0F));
            setPlayDevice(multiChannelDevice.getDevice());
            setupChannelLayout(multiChannelDevice.getMatrix(), true);
        } else if (source instanceof ChannelDevice) {
            ChannelDevice channelDevice = (ChannelDevice) source;
            List<Channel> channels = channelDevice.getChannels();
            setupListSource(channels);
            setPlayDevice(channelDevice.getDevice());
            // Channel and MultiChannel sources need the WindowController here, which is why
            // initWindow must come first.
            setupChannelGrid(channels, true);
        } else if (source instanceof LocalRecord) {
            // A local record is wrapped in a one-element list, so every data type is handled as a
            // list.
            setupListSource(Arrays.asList(source));
        }

        // ensureContentController must have run before this, as setSource does.
        contentController.init(this.source, getContext().getApplicationContext());
    }

    private void setupListSource(List source) {
        this.source = new PagedList(source);
    }

    private void setupDeviceSource(Object source) {
        Device device = (Device) source;
        // Only IPC and fish-eye IPC devices become a one-item list.
        if (device.getDeviceType() == DeviceType.IPC || device.getDeviceType() == DeviceType.FISH_EYE_IPC) {
            List listSource = Arrays.asList(source);
            setupListSource(listSource);
        }
    }

    // Stops audio (asking for the stop callback), talk, volume and video for one id. It then
    // releases the whole window and the whole ContentController, not only this screen.
    public void resetScreen(UniqueId id, boolean callback) {
        stopAudio(id, false, true);
        stopTalk(id, false, true);
        resetVolume(id);
        stopVideo(id, callback);
        windowController.release();
        contentController.release();
    }

    // Same per-id stop sequence as resetScreen, with no video callback. The window and controller
    // are released once, after every id is stopped.
    public void resetScreens(List<UniqueId> uniqueIds) {
        for (UniqueId uniqueId : uniqueIds) {
            stopAudio(uniqueId, false, true);
            stopTalk(uniqueId, false, true);
            resetVolume(uniqueId);
            stopVideo(uniqueId, false);
        }
        windowController.release();
        contentController.release();
    }


    // Keeps the raw channel selection (int[] or int[][]) so the grid can be restored later. Other
    // data types are ignored.
    public void recordChannelSelection(UniqueId id) {
        if (source.getDataType() == DataType.Channel || source.getDataType() == DataType.MultiChannel) {
            cachedChannels = id.getUniqueId();
        }
    }

    // Same as bindSurface but with cardIsShow false, so the show mode is not applied again before
    // the stream restarts.
    public void refreshVideoSurface(UniqueId id) {
        int index = indexOf(id);
        Object player = preparePlayer(id, index, false);
        if (player instanceof VideoPlayerController2) {
            contentController.startDeviceStream(id, index, (VideoPlayerController2) player);
        }
    }

    // Unknown ids are ignored. Talk keeps running (stopTalk false) and the stop callback is
    // requested.
    public void stopAudioOf(UniqueId id) {
        int index = indexOf(id);
        if (index == -1) {
            return;
        }
        if (contentController != null) {
            contentController.stopAudio(id, index, getScreenSource(index), false, true);
        }
    }

    // Group of an item in the paged layouts. In Four, index 6 gives 6 / 4 = 1; in One every item
    // is its own group. Integer division makes -1 give 0. All other layouts report group 0.
    public int getGroupOf(int index) {
        if (screenType != ScreenType.Four && screenType != ScreenType.One) {
            return 0;
        } else {
            int screenNum = screenType.getScreenNum();
            return index / screenNum;
        }
    }

    // The controller gets the screen index and the player resolved from the item index, which can
    // differ on the last, shifted page.
    public void notifyScreenTouch(UniqueId id, int screenbitIndex) {
        int index = indexOf(id);
        contentController.setMediaSource(id, screenbitIndex, getScreenSource(index));
    }

    // Each handler forwards to a caller listener read from a field at call time, so the caller can
    // change listeners later without binding the window again.
    public final void bindWindowListeners() {
        this.windowController.setOnSingleClickListener(singleClickHandler);
        this.windowController.setOnDoubleClickListener(doubleClickHandler);
        this.windowController.setOnScreenTouchListener(touchHandler);
        this.windowController.setOnWindowUpdateListener(windowUpdateListener);
        this.windowController.setOnChangeSourceListener(changeSourceHandler);
        this.windowController.setOnConnectListener(connectHandler);
    }

    // When changeEnabled is set, the controller switches the stream on the player of that id. The
    // layout is then rebuilt either way. MultiChannel caches the matrix only if it has more than
    // one row. Channel caches only when more than one channel is chosen.
    public void changeChannel(UniqueId id) {
        Log.d(tag, "changeChannel " + id.getUniqueId());
        if (changeEnabled) {
            contentController.changeChannel(id, getPlayerAt(indexOf(id)));
        }
        if (source.getDataType() == DataType.MultiChannel) {
            if (((int[][]) id.getUniqueId()).length > 1) {
                cachedChannels = id.getUniqueId();
            }
            setupMultiChannelGrid((int[][]) id.getUniqueId(), changeEnabled);
        } else if (source.getDataType() == DataType.Channel) {
            if (((int[]) id.getUniqueId()).length > 1) {
                cachedChannels = id.getUniqueId();
            }
            // The Channel item list is emptied in place and then refilled by fillChannels from the
            // chosen channel numbers before the grid is redrawn.
            source.getItems().clear();
            List<Channel> channelList = ChannelDevice.fillChannels(source.getItems(), (int[]) id.getUniqueId());
            // setupChannelGrid ignores a single channel, so the full view of one channel keeps its
            // current layout.
            setupChannelGrid(channelList, changeEnabled);
        }
    }

    // Only Device items can show the error state. Other data types are logged and left unchanged.
    public void notifyScreenTimeout(UniqueId id) {
        Object object = source.getItem(indexOf(id));
        if (object instanceof Device) {
            Device device = (Device) source.getItem(indexOf(id));
            windowController.showErrorState(indexOf(id), device);
        } else {
            Log.e(tag, "notifyScreenBitTimeout unexpected data type." + object);
        }
    }

    // Uses the same window load call as updateScreen, passing the name in the slot that
    // updateScreen uses for a thumbnail path.
    public void setScreenLabel(UniqueId id, String name, boolean needLoad) {
        int index = indexOf(id);
        windowController.load(index, name, needLoad);
    }

    // The data type comes from the class of the first item. Device is tested first, then Channel,
    // cloud info, SD record, MultiChannel cell and local record. If no class matches, the previous
    // data type stays in place.
    public final void resolveDataType() {
        if (source == null) {
            return;
        }
        Class clazz = DeviceModelUtils.firstElementClass(source.getItems());
        Log.d(tag, "discDataType : " + clazz.getSimpleName());
        if (Device.class.isAssignableFrom(clazz)) {
            source.setDataType(DataType.Device);
        } else if (Channel.class.isAssignableFrom(clazz)) {
            source.setDataType(DataType.Channel);
        } else if (CalreRioPlayInfo.class.isAssignableFrom(clazz)) {
            source.setDataType(DataType.Cloud);
        } else if (SdRecord.class.isAssignableFrom(clazz)) {
            source.setDataType(DataType.Sd);
        } else if (MultiChannel.class.isAssignableFrom(clazz)) {
            source.setDataType(DataType.MultiChannel);
        } else if (LocalRecord.class.isAssignableFrom(clazz)) {
            source.setDataType(DataType.Local);
        }

        Log.d(tag, "discDataType: " + source.getDataType());
    }

    // Stored for windows built later and applied at once if a window already exists.
    public void setZoom(float zoomX, float zoomY) {
        this.zoomX = zoomX;
        this.zoomY = zoomY;
        if (windowController != null) {
            windowController.setScale(zoomX, zoomY);
        }
    }

    // Zoom always goes to the player of the integrated screen. In Four, an integrate index of 5
    // picks player 5 % 4 = 1.
    public void applyScale(boolean isTouch2Event, PointF drag, PointF mid, float scaleModifier) {
        int integrateIndex = windowController.getIntegrateIndex();

        VideoPlayerController2 player = getPlayerAt(integrateIndex);
        player.handleTouch(isTouch2Event, drag, mid, scaleModifier);
    }


    // Applies only to local playback that has a MediaPlayer and a non-null id. Unmuting sets both
    // channels to 0.5, not to full volume.
    public void setLocalMute(UniqueId uniqueId, boolean isMute) {
        if (uniqueId != null && source.getDataType() == DataType.Local) {
            if (mediaPlayer != null) {
                if (isMute) {
                    mediaPlayer.setVolume(0, 0);
                } else {
                    mediaPlayer.setVolume(0.5f, 0.5f);
                }
            }
        }
    }

    // Plays the target first and only then clears both ids.
    public final void clearSelection() {
        playDevice(targetId);
        selectedId = null;
        targetId = null;
    }

    // With no selectedId, the currently selected position is swapped with the target and the
    // target is replayed. Otherwise the selected screen is first loaded with an empty path and
    // fully reset, and then the two items are swapped and the target is replayed. Both indexes are
    // looked up before the reset runs.
    public void switchSelection(UniqueId selectedId, UniqueId targetId) {
        this.selectedId = selectedId;
        this.targetId = targetId;
        int targetIndex = indexOf(targetId);
        if (selectedId == null) {
            int selectedIndex = getCurrentSelectedIndex();
            source.swapItems(selectedIndex, targetIndex);
            clearSelection();
        } else {
            int selectedIndex = indexOf(this.selectedId);
            updateScreen("", true, selectedIndex, getScreenSource(selectedIndex));
            resetScreen(selectedId, false);
            source.swapItems(selectedIndex, targetIndex);
            clearSelection();
        }
    }

    // Command descriptor for PTZ. It carries the device id and fixed type, live type and login
    // fields. The type is always NVR_NO_MIX_MULTI_CHANNEL, whatever the device is.
    @NonNull
    public CmdDeviceInfo buildCmdDeviceInfo(Device device) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        return cmdDeviceInfo;
    }

    // The ContentController owns the mapping from id to item index. Without a controller every id
    // maps to -1, which the guarded callers treat as unknown.
    public int indexOf(UniqueId id) {
        if (contentController == null) {
            return -1;
        }
        return contentController.getChannelIndex(id);
    }

    // Creates the controller only once, so later calls keep the same controller and its registered
    // playing listener.
    public final void ensureContentController() {
        if (contentController == null) {
            contentController = new ContentController();
            contentController.setPlayingListener(this);
        }
    }

    // Returns the screen source: the MediaPlayer for local files, otherwise the screen's player.
    // When cardIsShow is set, the show mode is applied first. Device items supply their own
    // device, while Cloud and SD use the controller's device.
    public Object preparePlayer(UniqueId id, int index, boolean cardIsShow) {
        Object player = getScreenSource(index);
        if (cardIsShow) {
            if (source.getDataType() == DataType.Device) {
                Device device = (Device) source.getItem(index);
                applyShowMode(id, index, (VideoPlayerController2) player, device);
            } else if (source.getDataType() == DataType.Cloud || source.getDataType() == DataType.Sd) {
                Device device = contentController.getDevice();
                applyShowMode(id, index, (VideoPlayerController2) player, device);
            }
        }
        return player;
    }

    // Player i wraps surface i. getPlayerAt relies on this order, because it picks players by
    // position.
    public final void initSurfaceViews() {
        final int screenBitCount = this.windowController.getScreensContainer().size();
        this.players = new ArrayList<>(screenBitCount);
        for (int i = 0; i < screenBitCount; i++) {
            final TextureView textureView = (TextureView) this.windowController.getSurfaceViewContainer().get(i);
            VideoPlayerController2 videoPlayer = new VideoPlayerController2(getContext(), textureView, null);
            this.players.add(videoPlayer);
            bindWindowListeners();
        }
    }

    // Only non-fish-eye devices are forced to normal display. Fish-eye devices keep whatever mode
    // the player already has.
    public void applyShowMode(UniqueId id, int index, VideoPlayerController2 player, Device device) {
        if (!DeviceHelper.isFishDevice(device)) {
            player.setShowMode(ShowMode.NORMAL);
        }
    }

    // The request carries only the channel number.
    public final GetFlipRequest buildFlipRequest(Device device, int index) {
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(index);
        return request;
    }


    // Status comes from the controller for the screen's player, or from the MediaPlayer for local
    // files.
    public int getVideoStatus(UniqueId id) {
        int index = indexOf(id);
        return contentController.getMediaStatus(id, getScreenSource(index));
    }

    // Creates one MediaPlayer for local files. Its output is connected only once a drawing surface
    // exists: the first TextureView when there is no GL view, otherwise the GL view's holder when
    // it is created.
    public final void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        if (glSurfaceView == null) {
            TextureView textureView = (TextureView) this.windowController.getSurfaceViewContainer().get(0);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface playerSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The Surface is kept in a field so the destroy callback can release the same
                    // object.
                    playerSurface = new Surface(surface);
                    mediaPlayer.setSurface(playerSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // The wrapping Surface is released here. Returning true lets the TextureView
                    // release the SurfaceTexture.
                    if (playerSurface != null) {
                        playerSurface.release();
                        playerSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        } else {
            glSurfaceView.setSurfaceCallBack(new GlSurfaceCallback() {
                @Override
                public void surfaceCreated() {
                    // The display is attached only after the GL surface exists.
                    mediaPlayer.setDisplay(glSurfaceView.getHolder());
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

    // Same handling as a RUNNING state from mediaStateHandler: stop the screen's loading, then
    // close the loading view.
    @Override
    public void onVideoPlaying2(UniqueId uniqueId) {
        notifyScreenPlaying(uniqueId);
        notifyPlaying();
    }

    // Maps a screen slot to an item index in the current group. Normally it returns group *
    // screens + slot. On a short last page the page is shifted back so it stays full. For example,
    // with 6 items in Four and group 1: slot 1 gives 1*4+1 = 5, while slot 2 satisfies 6%4-1 = 1 <
    // 2 and gives (1-1)*4+2 = 2, matching items 2 to 5 shown on players 2, 3, 0 and 1.
    public int toChannelIndex(int index) {
        if (source == null) {
            return -1;
        }
        int screenNum = screenType.getScreenNum();
        int currentGroup = source.getLimit();
        int itemSize = source.size();
        if ((currentGroup + 1) * screenNum > itemSize && itemSize > screenNum && itemSize % screenNum - 1 < index) {
            return (currentGroup - 1) * screenNum + index;
        }
        return currentGroup * screenNum + index;
    }

    public PtzCtrlRequest buildPtzRequest(int ch_no,  PTZ ptz) {
        PtzCtrlRequest request = new PtzCtrlRequest();
        request.setCh_no(ch_no);
        request.setCode(ptz);
        return request;
    }

    // Loads a null thumbnail path into the screen, with cardIsShow true so the load is not
    // skipped.
    public void clearScreen(UniqueId id) {
        int index = indexOf(id);
        VideoPlayerController2 player = getPlayerAt(index);
        updateScreen(null, true, index, player);
    }

    // Value reported by the controller's media progress for the screen's player or the
    // MediaPlayer.
    public int getStreamSpeed(UniqueId id) {
        int index = indexOf(id);
        return contentController.getMediaProgress(id, getScreenSource(index));
    }

    public void setScreenThumb(String thumbPath, UniqueId id) {
        int index = indexOf(id);
        VideoPlayerController2 player = getPlayerAt(index);
        updateScreen(thumbPath, true, index, player);
    }

    // Loads a thumbnail only when cardIsShow is true and the target is a device player. The
    // MediaPlayer used for local files is ignored.
    public void updateScreen(String thumbPath, boolean cardIsShow, int index, Object player) {
        if (cardIsShow) {
            if (player instanceof VideoPlayerController2) {
                windowController.load(index, thumbPath, true);
            }
        }
    }


    // Local playback always uses the single MediaPlayer, whatever the index. Every other data type
    // uses the screen's player.
    public Object getScreenSource(int index) {
        return source.getDataType() == DataType.Local ? mediaPlayer : getPlayerAt(index);
    }

    // In Four, enlarging a screen when there are fewer than four items closes the unused screens.
    // With 2 items, screens 2 and 3 are closed.
    public void applyIntegrate() {
        windowController.applyIntegrate();
        if (screenType == ScreenType.Four) {
            // 四画面处理
            int size = source.size();
            if (size < screenType.getScreenNum()) {
                for (int i = size; i < screenType.getScreenNum(); i++) {
                    hideScreen(i);
                }
            }
        }
    }

    // Only Device items give a URL, the first of their thumbnails, and an empty thumbnail list
    // gives null. Every other data type, and a missing source, gives null.
    public String getThumbUrl(int index) {
        if (source == null) {
            return null;
        } else {
            String thumbUrl = null;
            if (source.getDataType() == DataType.Device) {
                Device device = (Device) source.getItem(index);
                if (device.getThumbUrls() != null && device.getThumbUrls().size() != 0) {
                    thumbUrl = device.getThumbUrls().get(0);
                }
            } else if (source.getDataType() == DataType.Channel) {

            }
            return thumbUrl;
        }
    }

    // Video is requested first, then audio for the same id.
    public void playStream(UniqueId id) {
        playDevice(id);
        startAudio(id);
    }


    // 0 when the window has no divider cover.
    public int getSelectedScreenChannel() {
        if (this.windowController.getMultiDividerCover() == null) {
            return 0;
        } else {
            return this.windowController.getMultiDividerCover().getSelectedChannel();
        }
    }

    // Null until a source is set.
    public List<?> getSource() {
        if (source == null) {
            return null;
        }
        return source.getItems();
    }


    // The index is not checked here, unlike in stopAudio.
    public void startAudio(UniqueId id) {
        int index = indexOf(id);
        Log.d(tag, "startAudio " + index + ",uniqueId=" + id);

        contentController.startAudio(id, index, getScreenSource(index));
    }

    public void clearThumbnail(UniqueId id) {
        int index = indexOf(id);
        VideoPlayerController2 player = getPlayerAt(index);
        if (player != null) {
            updateScreen(null, false, index, player);
        }
    }

    // Moves to a group and starts the items visible in it. Like toChannelIndex, a short last page
    // is shifted back to stay full. With 6 items in Four: group 1 gives start 4 - (4 - 6%4) = 2
    // and end 6, so items 2 to 5; group 0 gives items 0 to 3; with 3 items the start of -1 is
    // clamped to 0. The selected item is played with cardIsShow false; the others are played with
    // it true.
    public void updateScreenGroup(int nextGroup) {
        if (screenType != ScreenType.Four && screenType != ScreenType.One) {
            return;
        }
        setGroupIndex(nextGroup);

        int totalCount = source.size();
        int screenNum = screenType.getScreenNum();
        int startIndex = source.getLimit() * screenNum;
        int endIndex;
        if ((source.getLimit() + 1) * screenNum > totalCount) { //当前实际展示为屏幕数量，startIndex重新赋值
            endIndex = source.size();
            startIndex -= screenNum - endIndex % screenNum;
            if (startIndex <= 0) {
                startIndex = 0;
            }
        } else {
            endIndex = (source.getLimit() + 1) * screenNum;
        }

        // Only Device lists are replayed on a group change. Channel and MultiChannel do nothing
        // here.
        if (source.getDataType() == DataType.Device) {
            int currentSelectedIndex = getCurrentSelectedIndex();
            for (int i = startIndex; i < endIndex; i++) {
                if (i == currentSelectedIndex) {
                    UniqueId.DeviceId deviceId = new UniqueId.DeviceId(((Device) source.getItem(i)).getDeviceId());
                    playVideo(deviceId, false);
                } else {
                    UniqueId.DeviceId deviceId = new UniqueId.DeviceId(((Device) source.getItem(i)).getDeviceId());
                    playDevice(deviceId);
                }
            }
        } else if (source.getDataType() == DataType.Channel) {

        } else if (source.getDataType() == DataType.MultiChannel) {

        }
    }

    // Selects the item and moves to the group that contains it.
    public void setCurrentIndex(UniqueId id) {
        int index = indexOf(id);
        source.setPosition(index);
        int group = getGroupOf(index);
        source.setLimit(group);
    }

    // The window fills this view and is centred, and the stored zoom is applied at once.
    public final void setupWindowLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.windowController.setLayoutParams(layoutParams);
        windowController.setScale(zoomX, zoomY);
    }


    /**
     * 设备开始播放操作的入口
     */
    public final void startVideo(UniqueId id, int index, String thumbPath, boolean cardIsShow) {
        Log.d(tag, "startVideo");
        // The channel selection is cached before playback, so changeSourceHandler can restore it
        // later.
        recordChannelSelection(id);
        Object player = preparePlayer(id, index, true);
        // Moves to the group of the item so the page shows the screen being started.
        setGroupIndex(getGroupOf(index));
        prepareScreen(id, thumbPath, cardIsShow, index, player);

        // Quality is set only for device ids. A non-integrated Four grid always asks for 25. A
        // full view reads the value stored for the device id in the VIDEO_CONFIG preferences,
        // defaulting to 45. Other id kinds pass the holder unchanged.
        DevicePlayerController.VideoQualityHolder videoQualityHolder = new DevicePlayerController.VideoQualityHolder();
        if (id instanceof UniqueId.DeviceId) {
            String deviceId = (String) id.getUniqueId();
            if (screenType == ScreenType.Four && !isWindowFull()) {
                videoQualityHolder.setQuality(25);
            } else {
                videoQualityHolder.setQuality(AppContextProvider.getInstance().getContext()
                        .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                        .getInt(deviceId, 45));
            }
        }
        contentController.startVideo(id, index, player, videoQualityHolder);
    }

    // Only for a selected position inside the list: the matching screen starts its loading
    // indicator.
    public void showSelectedGroup() {
        if (source == null) {
            return;
        }
        if (source.size() > source.getPosition()) {
            int selectIndex = windowController.toScreenIndex(source.getPosition());
            int size = this.players.size();
            for (int i = 0; i < size; i++) {
            }
            windowController.startLoading(selectIndex);
        }
    }


    // The thumbnail is looked up by item index before starting, so the screen can show it while
    // the stream connects.
    public void playVideo(UniqueId id, boolean cardIsShow) {
        int index = indexOf(id);
        String thumbPath = getThumbUrl(index);
        Log.d("thumbPath", "thumbPath " + thumbPath);
        startVideo(id, index, thumbPath, cardIsShow);
    }

    // Starts the loading indicator on the screen of the given id when its index is below the list
    // size.
    public void scrollToScreen(UniqueId id) {
        int index = indexOf(id);
        if (source.size() > index) {
            int selectIndex = windowController.toScreenIndex(index);
            int size = this.players.size();
            for (int i = 0; i < size; i++) {
            }
            windowController.startLoading(selectIndex);
        }
    }

    // Stops video (and not talk) with the caller's callback flag, then stops audio without asking
    // for the stop callback.
    public void stopAll(UniqueId id, boolean callback) {
        stopVideoStream(id, callback, false);
        stopAudio(id, false, false);
    }

    // With the window integrated and useAll false, only the selected item counts as visible.
    // Otherwise the same shifted page window as updateScreenGroup is used: with 6 items in Four at
    // group 1, items 2 to 5 are visible.
    public boolean isScreenVisible(int index, boolean useAll) {
        int childCount = this.windowController.getSurfaceViewContainer().size();
        boolean fullscreen = windowController.isIntegrated();
        if (fullscreen && !useAll) {
            return source.getPosition() == index;
        } else {
            int totalCount = source.size();
            int screenNum = screenType.getScreenNum();
            int startIndex = source.getLimit() * screenNum;
            int endIndex;
            if ((source.getLimit() + 1) * screenNum > totalCount) { //当前实际展示为屏幕数量，startIndex重新赋值
                endIndex = source.size();
                startIndex -= screenNum - endIndex % screenNum;
                if (startIndex <= 0) {
                    startIndex = 0;
                }
            } else {
                endIndex = (source.getLimit() + 1) * screenNum;
            }
            return index >= startIndex && index < endIndex;
        }
    }

    // Video first, then audio. The stopTalk flag is applied to both.
    public void stopScreen(UniqueId id, boolean callback, boolean stopTalk, boolean callbackStop) {
        stopVideoStream(id, callback, stopTalk);
        stopAudio(id, stopTalk, callbackStop);
    }

    // An unknown id is reported to the caller as an audio STOP_FAIL instead of being passed to the
    // controller.
    public void stopAudio(UniqueId id, boolean stopTalk, boolean callbackStop) {
        int index = indexOf(id);
        if (index >= 0) {
            contentController.stopAudio(id, index, getScreenSource(index), stopTalk, callbackStop);
        } else {
            if (mediaStateListener != null) {
                mediaStateListener.onAudioStateChanged(id, MediaState.STOP_FAIL);
            }
        }
    }

    // Stops every visible Device item of the current group, using the same shifted page window as
    // updateScreenGroup. Other layouts and data types are left alone.
    public void stopAllLive(boolean callback) {
        if (screenType != ScreenType.Four && screenType != ScreenType.One) {
            return;
        }

        int totalCount = source.size();
        int screenNum = screenType.getScreenNum();
        int startIndex = source.getLimit() * screenNum;
        int endIndex;
        if ((source.getLimit() + 1) * screenNum > totalCount) { //当前实际展示为屏幕数量，startIndex重新赋值
            endIndex = source.size();
            startIndex -= screenNum - endIndex % screenNum;
            if (startIndex <= 0) {
                startIndex = 0;
            }
        } else {
            endIndex = (source.getLimit() + 1) * screenNum;
        }
        if (source.getDataType() == DataType.Device) {
            for (int i = startIndex; i < endIndex; i++) {
                UniqueId.DeviceId deviceId = new UniqueId.DeviceId(((Device) source.getItem(i)).getDeviceId());
                stopVideo(deviceId, callback);
            }
        }
    }

    // An unknown id is reported to the caller as a talk STOP_FAIL.
    public void stopTalk(UniqueId id, boolean callback, boolean stopStream) {
        int index = indexOf(id);
        if (index >= 0) {
            contentController.stopTalkBack(id, index, callback, stopStream);
        } else {
            if (mediaStateListener != null) {
                mediaStateListener.onTalkStateChanged(id, MediaState.STOP_FAIL);
            }
        }
    }

    // Two or more channels are placed row by row into a fixed 2x2 matrix; a single channel or an
    // empty list does nothing. Slots past the list get 100 plus the slot index, and channels
    // beyond four are left out. Channels 1, 2 and 5 give {{1,2},{5,103}}.
    public final void setupChannelGrid(List<Channel> channelList, final boolean stretchable) {
        if (channelList.size() > 1) {
            int[][] channelMatrix = new int[2][2];
            for (int i = 0; i < 4; i++) {
                if (i >= channelList.size()) {
                    channelMatrix[i / 2][i % 2] = 100 + i;
                } else {
                    channelMatrix[i / 2][i % 2] = (channelList.get(i)).getChannelNo();
                }
            }
            setupChannelLayout(channelMatrix, stretchable);
        }
    }

    // Stored for later windows and applied at once to an existing one.
    public void setAspectRatio(float aspectRatio) {
        Log.d("aspectRatio", "aspectRatio : " + aspectRatio);
        this.aspectRatio = aspectRatio;
        if (windowController != null) {
            windowController.setAspectRatio(aspectRatio);
        }
    }

    // Needs the ContentController, so it must follow setSource.
    public void setCalreRioStorageType(CalreRioStorageType storageType) {
        this.storageType = storageType;
        contentController.setStorageType(storageType);
    }

    // Uses this.source, so it must run after the list is built. A cloud playback object is created
    // once and handed to the controller when the first item's class is CalreRioPlayInfo or a
    // supertype of it.
    public void setPlayDevice(Device device) {
        this.contentController.setDevice(device);
        if (DeviceModelUtils.firstElementClass(this.source.getItems()).isAssignableFrom(CalreRioPlayInfo.class)) {
            if (cloudPlayback == null) {
                cloudPlayback = new CalreRioPlayback();
                this.contentController.setCloudPlayback(cloudPlayback);
            }
        }
    }

    public void setSelectedBorderColor(int color) {
        if (windowController != null) {
            windowController.setSelectedBorderColor(color);
        }
    }

    /**
     * 设置选中边框宽度
     *
     * @param width 宽度
     */
    public void setSelectedBorderWidth(int width) {
        if (windowController != null) {
            windowController.setSelectedBorderWidth(width);
        }
    }

    // Ignored until the ContentController exists.
    public void setSilence(boolean silence) {
        if (contentController != null) {
            contentController.setMuted(silence);
        }
    }

    // Order matters: the controller must exist before setupSource initialises it with the list,
    // the data type is resolved from the finished list, and the media listener is hooked last.
    public void setSource(Object source) {
        Log.d(tag, "setSource");
        ensureContentController();
        setupSource(source);
        Log.d(tag, "discDataType");
        resolveDataType();

        Log.d(tag, "setInnerMediaListener");
        bindMediaStateListener();
    }

    // The controller stops the media first, then the window closes that screen slot.
    public void stopVideoPlayback(UniqueId id, boolean callback, boolean stopTalk, boolean callbackStop) {
        int index = indexOf(id);
        contentController.stopMedia(id, index, getScreenSource(index), callback, stopTalk, callbackStop);
        windowController.closeScreen(index);
    }

    // Stops video with both flags false and leaves the screen slot open.
    public void stopMedia(UniqueId id) {
        int index = indexOf(id);
        contentController.stopVideo(id, index, getScreenSource(index), false, false);
    }

    // Lays the matrix out into cells sized from the measured window. The cells replace the items
    // only for MultiChannel, so a Channel list keeps its Channel objects. The window binds the
    // cells and loads slot 0.
    public final void setupMultiChannelGrid(int[][] channelMatrix, final boolean stretchable) {
        List dataList = MultiGroupLayout.layoutCells(channelMatrix, windowController.getWindowLayout().getWidth(), windowController.getWindowLayout().getHeight());
        if (source.getDataType() == DataType.MultiChannel) {
            source.setItems(dataList);
        }
        windowController.bindChannels(dataList);
        windowController.load(0, null, stretchable);
    }

    // Device items query channel 1. Channel ids query only when a single channel is shown, and
    // MultiChannel ids only for a 1x1 matrix. Grid views are not queried.
    public void refreshFlip(UniqueId id) {
        if (source.getDataType() == DataType.Device) {
            Device device = (Device) source.getItem(indexOf(id));
            fetchFlip(device, 1);
        } else if (source.getDataType() == DataType.Channel) {
            int[] channelIds = (int[]) id.getUniqueId();
            if (channelIds.length == 1) {
                fetchFlip(contentController.getDevice(), channelIds[0]);
            }
        } else if (source.getDataType() == DataType.MultiChannel) {
            int[][] channelIds = (int[][]) id.getUniqueId();
            int channelWidth = channelIds.length;
            int channelHeight = channelIds[0].length;
            if (channelWidth == 1 && channelHeight == 1) {
                fetchFlip(contentController.getDevice(), channelIds[0][0]);
            }
        }
    }

    // Waits for the next global layout so the grid gets real sizes. The listener removes itself
    // first so it runs once, and requestLayout makes sure a layout pass follows.
    public final void setupChannelLayout(final int[][] channelIds, final boolean isStretchItems) {
        windowController.addOnWindowLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                windowController.getWindowLayout().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setupMultiChannelGrid(channelIds, isStretchItems);
            }
        });

        windowController.requestLayout();
    }

    // The query runs on the io scheduler and its result is delivered on the main thread. The flip
    // type is stored both in this view and on the device object.
    public void fetchFlip(final Device device, int index) {
        SdkManager.get().command().getFlip(BaseController.createLiveDeviceInfo(device), buildFlipRequest(device, index))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseController.ResponseObserver<GetFlipResponse>() {
                    @Override
                    public void onNext(GetFlipResponse response) {
                        FlipType type = response.getFlip_type();
                        setCameraOrientation(type);
                        device.setFlipType(type);
                    }
                });
    }

    // Uses the controller's SD connection target call. An unknown id is reported to the caller as
    // a talk START_FAIL.
    public void startTalk(UniqueId id) {
        int index = indexOf(id);
        if (index >= 0) {
            contentController.setSdConnectionTarget(id, index, getScreenSource(index));
        } else {
            if (mediaStateListener != null) {
                mediaStateListener.onTalkStateChanged(id, MediaState.START_FAIL);
            }
        }
    }

    public void notifyScreenPlaying(UniqueId id) {
        windowController.stopLoading(indexOf(id));
    }

    // Callback from the window when switching between one channel and the grid. For Channel
    // layouts the flag is true when one channel should fill the window.
    public interface ChangeSourceListener {

        void onSourceChanged(boolean isOriginScreen);
    }

    public void refreshWindow() {
        windowController.update();
    }

    // Passes the name to the controller's file playback for the player of that id.
    public void setScreenName(UniqueId id, String name) {
        contentController.playFile(id, name, getPlayerOf(id));
    }

    public void prepareScreen(UniqueId id, String thumbPath, boolean cardIsShow, int index, Object player) {
        updateScreen(thumbPath, cardIsShow, index, player);
    }

    public void hideScreen(int index) {
        windowController.closeScreen(index);
    }

    public int getGroupOfId(UniqueId id) {
        return getGroupOf(indexOf(id));
    }

    public void onScreenChanged(UniqueId cachedSelection, boolean callback) {

    }

    // The audio and video flags and the output path go to the controller for the player of the id.
    public void startLocalRecord(UniqueId uniqueId, String path, boolean audioOn, boolean videoOn) {
        contentController.configureStream(uniqueId, audioOn, videoOn, path, getPlayerOf(uniqueId));
    }

    public final void bindMediaStateListener() {
        contentController.setOnMediaStateChangedListener(mediaStateHandler);
    }

    // The group index is stored as the list's limit, which the page mapping reads.
    public void setGroupIndex(int index) {
        source.setLimit(index);
    }

    public void showBitmap(Bitmap pre, boolean cardIsShow) {

        loadThumbBitmap(pre, cardIsShow);
    }

    public void showDrawable(Drawable pre, boolean cardIsShow) {
        loadThumbDrawable(pre, cardIsShow);
    }

    public final VideoPlayerController2 getPlayerOf(UniqueId uniqueId) {
        return getPlayerAt(indexOf(uniqueId));
    }

    public Object getSourceAt(int index) {
        return source.getItem(index);
    }

    // One, Channel and MultiChannel share player 0. The paged layouts pick the player by item
    // index modulo the screen count: in Four, item 6 uses player 2.
    public final VideoPlayerController2 getPlayerAt(int index) {
        ScreenType screenType = this.screenType;
        return (VideoPlayerController2) (screenType == ScreenType.One
                || screenType == ScreenType.Channel
                || screenType == ScreenType.MultiChannel
                ? players.get(0)
                : players.get(index % screenType.getScreenNum()));
    }

    // The page size is the number of surfaces in the window.
    public List<Object> getPageSources(int index) {
        return source.getPage(index, windowController.getSurfaceViewContainer().size());
    }

    public void showMessage(String errorMsg) {
        onShowLoadThumb(errorMsg);
    }

    public Bitmap getScreenshot(UniqueId uniqueId) {
        return contentController.getSnapshot(getPlayerOf(uniqueId));
    }

    public Object getCachedChannels() {
        return cachedChannels;
    }

    // Same SDK command interface that fetchFlip uses.
    public Command getCommand() {
        return SdkManager.get().command();
    }

    public int getCurrentGroupIndex() {
        return source.getLimit();
    }

    public int getCurrentSelectedIndex() {
        return source.getPosition();
    }

    public OnConnectListener getOnConnectListener() {
        return connectListener;
    }

    public DoubleClickListener getOnDoubleClickListener() {
        return doubleClickListener;
    }

    public MediaStateListener getOnMediaStateChangedListener() {
        return mediaStateListener;
    }

    public SingleClickListener getOnSingleClickListener() {
        return singleClickListener;
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    public float getWindowHeight() {
        return windowController.getWindowHeight();
    }

    public float getWindowWidth() {
        return windowController.getWindowWidth();
    }

    // Plays with cardIsShow true, so the thumbnail and show mode are applied.
    public void playDevice(UniqueId id) {
        playVideo(id, true);
    }

    // Uses the integrated rule, so in full view only the selected item counts as visible.
    public boolean isVisibleById(UniqueId id) {
        return isScreenVisible(indexOf(id), false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public boolean isVisibleWithFlag(UniqueId id, boolean useAll) {

        int index = indexOf(id);
        return isScreenVisible(index, useAll);
    }

    public boolean isWindowFull() {
        return windowController.isIntegrated();
    }

    public void stopVideo(UniqueId id, boolean callback) {
        stopVideoStream(id, callback, false);
    }

    public Object getSelectedSource() {
        return getSourceItem(source.getPosition());
    }

    // Always asks for the stop callback (callbackStop true) and closes the screen slot through
    // stopVideoPlayback.
    public void stopVideoStream(UniqueId id, boolean callback, boolean stopTalk) {
        stopVideoPlayback(id, callback, stopTalk, true);
    }

    // Needs the ContentController, so it must follow setSource.
    public void setAudioDataCallback(AudioDataListener audioDataListener) {
        this.contentController.setAudioCallback(audioDataListener);
    }

    public void setCameraOrientation(FlipType cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setCardPlay(boolean showCard) {

    }

    public void setOnConnectListener(OnConnectListener listener) {
        this.connectListener = listener;
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    public void setOnFishHandle(OnFishHandle fishHandle) {
        this.fishHandleListener = fishHandle;
    }

    public void setOnMediaStateChangedListener(MediaStateListener mediaStateListener) {
        this.mediaStateListener = mediaStateListener;
    }

    public void setOnScreenTouchListener(OnScreenTouchListener touchHandler) {
        this.screenTouchListener = touchHandler;
    }

    public void setOnSingleClickListener(SingleClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    public Object getSourceItem(int index) {
        return source.getItem(index);
    }

    public List<Object> getCurrentPageSources() {
        return getSourcesOfPage(source.getLimit());
    }

    // The page size is the number of surfaces.
    public List<Object> getSourcesOfPage(int page) {
        return source.getNextPage(page, windowController.getSurfaceViewContainer().size());
    }

    // Does nothing before the players are created by initWindow. After that the controller closes
    // the stream on the player of the id.
    public void resetVolume(UniqueId id) {
        if (players == null) {
            return;
        }
        contentController.closeStream(id, getPlayerOf(id));
    }
}
