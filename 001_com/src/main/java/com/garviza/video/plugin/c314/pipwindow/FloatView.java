/*
 * Shows one device's live video in a small floating window that can be dragged over other apps,
 * using a WindowManager overlay. create() keeps one static instance and closes the previous one
 * first; show() sizes the player, adds the overlay at the bottom-right and registers three
 * broadcast receivers; closeView() stops video, removes the window and unregisters them. Playback
 * runs through a VideoPresenter, which reports back through showVideoState, while a mobile-network
 * presenter calls showNotifyView and cancelNotifyView when the connection switches between mobile
 * data and Wi-Fi. The shared flags isSilence, isVideoPlaying and isStartVideo decide which
 * controls appear and what a tap does.
 */
package com.garviza.video.plugin.c314.pipwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.VelravikApplication;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ScreenUtils;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.GaltaNoActivity;
import com.garviza.video.plugin.c314.utils.AudioUtil;
import com.belvilix.util.DensityConverter;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.utils.LogUtil;
import com.garviza.common.constant.VideoDataType;
import com.zendanor.video.device.playnotify.presenter.MobilePlayNotifyPreImpl;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.device.presenter.IVideoPresenter;
import com.zendanor.video.device.presenter.impl.VideoPresenter;
import com.velravik.video.player.view.ILivePlayView;
import com.zendanor.video.device.view.IPlayerGestureView;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;
import com.fenravio.libijkplayer.utils.NetWorkType;

/**
 * Serves as the callback target of the video presenter and the network presenter; the empty
 * callbacks are ones this window has no UI for.
 */
public class FloatView extends LinearLayout implements ILivePlayView, IPlayerGestureView, MobilePlayNotifyView {
    
    private static final String TAG = "FloatView";
    
    /**
     * onDoubleClick fires when two ACTION_DOWN events arrive less than 300 ms apart; onDelete
     * fires from the delete control and after switching to full screen, and the listener is
     * expected to take the overlay away.
     */
    public interface OnClickListener {
        void onSingleClick();
        
        void onDoubleClick();
        
        void onDelete();
    }
    
    /**
     * The one live instance; create() closes it before replacing it, and closeView() uses it to
     * stop and remove the window.
     */
    private static FloatView mFloatView;
    
    OnClickListener onClickListener;
    
    /**
     * Assigned in show(); before that it is null, and closeView() only touches it while isShowing
     * is true.
     */
    private WindowManager mWindowManager;
    
    /**
     * Built in show(); during a drag ACTION_MOVE changes x and y here and pushes them with
     * updateViewLayout.
     */
    private WindowManager.LayoutParams param;
    
    /**
     * Context given to the constructor; show() takes its application context to reach the window
     * service.
     */
    Context activity;
    
    /**
     * True from show() until closeView(); guards window removal and receiver unregistering in
     * closeView(), and the screen-off receiver checks it before closing.
     */
    private boolean isShowing;
    
    /**
     * 最后一次触摸时屏幕的X坐标
     */
    private float mTouchLastX;
    
    /**
     * 最后一次触摸时屏幕的Y坐标
     */
    private float mTouchLastY;
    
    /**
     * Threshold in raw pixels: a finger must move more than 5 px on either axis before dragging
     * starts, so small jitter during a tap does not move the window.
     */
    private final static float TOUCH_MOVE_CRITIRIA = 5.0f;
    
    SPlayer sPlayer;
    
    ImageView deleteBtn;
    ImageView mSwitchPIPIV;
    ImageView mPauseOrResumeIV;
    ImageView mVoiceIV;
    RelativeLayout playerLayout;
    RelativeLayout playerZoneLayout;
    LinearLayout loadFailedLayout;
    
    private LinearLayout ll_liuliang;
    private ImageView iv_item_auto;
    private ScreenStatusReceiver mScreenStatusReceiver;
    
    private RelativeLayout iv_item_auto_rl;
    
    /**
     * Closes the window when a call-status broadcast carries status 3.
     */
    private VoipCallBroadcastReceiver voipCallBroadcastReceiver;
    
    /**
     * Second instance of the same receiver class; registered only for the plugin close action,
     * which makes it close the window unconditionally.
     */
    private VoipCallBroadcastReceiver pluginCloseViewBroadcastReceiver;
    
    /**
     * 240 by 135 dp is a 16:9 box, the same ratio as the 1.7777778 aspect ratio set in
     * startVideo().
     */
    private final static int PLAYER_WIDTH_DP = 240;
    private final static int PLAYER_HEIGHT_DP = 135;
    /**
     * Gap kept between the window and the right and bottom screen edges when it first appears.
     */
    private final static int PLAYER_RIGHT_PADDING_DP = 16;
    private final static int PLAYER_BOTTOM_PADDING_DP = 16;
    
    /**
     * Runs under the class lock so two callers cannot each build an instance; the old one is
     * closed first so only one overlay and one set of receivers exist.
     */
    public static FloatView create(Context context) {
        synchronized (FloatView.class) {
            if (mFloatView != null) {
                mFloatView.closeView();
            }
            return mFloatView = new FloatView(context);
        }
    }
    
    /**
     * Stores the device id in the static field before locking; cancelNotifyView(), the mobile-play
     * control and the mute preference key all read it later.
     */
    public static FloatView create(Context context, String deviceId) {
        mDeviceId = deviceId;
        synchronized (FloatView.class) {
            if (mFloatView != null) {
                mFloatView.closeView();
            }
            return mFloatView = new FloatView(context);
        }
    }
    
    /**
     * Builds the view tree and both presenters but adds no window; show() must be called for
     * anything to appear.
     */
    public FloatView(Context context) {
        super(context);
        activity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_float_window, null);
        deleteBtn = (ImageView) view.findViewById(R.id.delete_window);
        mSwitchPIPIV = (ImageView) view.findViewById(R.id.iv_pip);
        mPauseOrResumeIV = (ImageView) view.findViewById(R.id.iv_pause_or_resume);
        mVoiceIV = (ImageView) view.findViewById(R.id.iv_voice);
        sPlayer = (SPlayer) view.findViewById(R.id.float_player);
        playerLayout = (RelativeLayout) view.findViewById(R.id.layout_float_parent);
        playerZoneLayout = (RelativeLayout) view.findViewById(R.id.layout_float_player);
        loadFailedLayout = (LinearLayout) view.findViewById(R.id.huazhonghua_load_failed);
        ll_liuliang = (LinearLayout) view.findViewById(R.id.ll_liuliang);
        mobile_play_rl = (RelativeLayout) view.findViewById(R.id.mobile_play_rl);
        iv_item_auto = (ImageView) view.findViewById(R.id.iv_item_auto);
        iv_item_auto_rl = (RelativeLayout) view.findViewById(R.id.iv_item_auto_rl);
        addView(view);
        // The presenter drives sPlayer and calls back into this view, typed as an online IPC
        // stream.
        iVideoPresenter = new VideoPresenter(this, VideoDataType.ONLINE_IPC, sPlayer);
        
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        
    }
    
    public void show() {
        Log.w(TAG, "show");
        // Subscribes to network changes before the window is added, so a switch to mobile data
        // during setup still reaches showNotifyView().
        mobilePlayNotifyPre.subscribeNetChange();
        mobilePlayNotifyPre.setInPip(true);
        // The data-usage prompt is hidden on every show(); it only comes back through
        // showNotifyView().
        ll_liuliang.setVisibility(View.GONE);
        updatePlayerSize();
        isShowing = true;
        mWindowManager =
                (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        param = new WindowManager.LayoutParams();
        // From Android O only TYPE_APPLICATION_OVERLAY may be used by apps for overlays; older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            param.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        param.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE lets key input go to the window behind while the overlay still
        // receives touches.
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.alpha = 1.0f;
        // 初始化时，位置应该为屏幕右下角
        param.gravity = Gravity.LEFT | Gravity.TOP;
        // With top-left gravity x and y place the window's top-left corner; at density 2 on a
        // 1920x1080 screen the size is 480x270 and the padding 32, so x = 1920 - 480 - 32 = 1408
        // and y = 1080 - 270 - 32 = 778.
        param.width = DensityConverter.dp2px(getContext(), PLAYER_WIDTH_DP);
        param.height = DensityConverter.dp2px(getContext(), PLAYER_HEIGHT_DP);
        param.x = ScreenUtils.getScreenWidth(getContext())
                - param.width
                - DensityConverter.dp2px(getContext(), PLAYER_RIGHT_PADDING_DP);
        param.y = ScreenUtils.getScreenHeight(getContext())
                - param.height
                - DensityConverter.dp2px(getContext(), PLAYER_BOTTOM_PADDING_DP);
        // After this the window is live, and onTouchEvent relies on both mWindowManager and param
        // being set.
        mWindowManager.addView(this, param);
        
        voipCallBroadcastReceiver = new VoipCallBroadcastReceiver();
        voipCallBroadcastReceiver.setFloatView(this);
        IntentFilter filter = new IntentFilter();
        // Registered with a broadcast permission, so only senders holding that permission can
        // deliver the call status.
        filter.addAction("com.huawei.homevision.videocall.callstatus");
        VelravikApplication.get()
                .getContext()
                .registerReceiver(voipCallBroadcastReceiver, filter, "com.huawei.homevision.videocall.RECV_CALL_STATUS",
                        null);
        LogUtil.d(TAG, "show, registerReceiver voip call broadcast");
        
        pluginCloseViewBroadcastReceiver = new VoipCallBroadcastReceiver();
        pluginCloseViewBroadcastReceiver.setFloatView(this);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.fenravio.plugin.close_floatview");
        VelravikApplication.get().getContext().registerReceiver(pluginCloseViewBroadcastReceiver, filter1);
        
        // Closing on screen off keeps the stream from running while the display is dark.
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_SCREEN_OFF);
        VelravikApplication.get().getContext().registerReceiver(mScreenStatusReceiver, filter2);
    }
    
    public boolean isShowing() {
        return isShowing;
    }
    
    /**
     * Starts true, so video plays muted unless setOpenAudio(true) or the voice control changed it.
     */
    private boolean isSilence = true;
    
    /**
     * Set once a drag passes the threshold and cleared on every ACTION_DOWN; while true every move
     * event drags.
     */
    private boolean isMoveAction = false;
    
    /**
     * Time of the last ACTION_DOWN that reached the end of down handling; the control branches
     * that return early leave it unchanged.
     */
    private long startTime;
    
    /**
     * Fixes the player and its container at 240x135 dp and hands player and screen sizes to the
     * player; called from show() and again after rotation, when the screen size changes.
     */
    private void updatePlayerSize() {
        ViewGroup.LayoutParams zoneLayoutParams = playerZoneLayout.getLayoutParams();
        ViewGroup.LayoutParams playerLayoutParams = sPlayer.getLayoutParams();
        float width = DensityConverter.dp2px(getContext(), PLAYER_WIDTH_DP);
        float height = DensityConverter.dp2px(getContext(), PLAYER_HEIGHT_DP);
        
        float screenWidth = Utils.screenWidth(getContext());
        float screenHeight = Utils.screenHeight(getContext());
        
        LogUtil.d(TAG, "player width=" + width + ";player height=" + height);
        LogUtil.d(TAG, "screen width=" + screenWidth + ";screen height=" + screenHeight);
        
        // The player takes height before width here, for the player and the screen alike.
        sPlayer.setProportionAndUpdateWindowController((int) height, (int) width, (int) screenHeight,
                (int) screenWidth);
        
        zoneLayoutParams.width = (int) width;
        playerLayoutParams.width = (int) width;
        playerLayoutParams.height = (int) height;
        zoneLayoutParams.height = (int) height;
        sPlayer.setLayoutParams(playerLayoutParams);
        playerZoneLayout.setLayoutParams(zoneLayoutParams);
    }
    
    public boolean isOpenAudio() {
        return isOpenAudio;
    }
    
    /**
     * Keeps isOpenAudio and isSilence opposite; the new value takes effect at the next
     * startVideo().
     */
    public void setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
        isSilence = !openAudio;
    }
    
    /**
     * The network unsubscribe runs on every call, but the video stop, window removal and
     * unregistering happen only while showing; the receiver fields are cleared in every case.
     */
    public void closeView() {
        mobilePlayNotifyPre.unsubscribeNetChange();
        mobilePlayNotifyPre.setInPip(false);
        if (isShowing) {
            isShowing = false;
            // Video is stopped before the window is removed.
            mFloatView.stopVideo();
            mWindowManager.removeView(mFloatView);
            if (voipCallBroadcastReceiver != null) {
                VelravikApplication.get().getContext().unregisterReceiver(voipCallBroadcastReceiver);
                LogUtil.d(TAG, "closeView, unregister voip call");
            }
            if (pluginCloseViewBroadcastReceiver != null) {
                VelravikApplication.get().getContext().unregisterReceiver(pluginCloseViewBroadcastReceiver);
            }
            if (mScreenStatusReceiver != null) {
                VelravikApplication.get().getContext().unregisterReceiver(mScreenStatusReceiver);
            }
        }
        voipCallBroadcastReceiver = null;
        pluginCloseViewBroadcastReceiver = null;
        mScreenStatusReceiver = null;
    }
    
    /**
     * isVideoPlaying is true only for RUNNING; STARTING and STARTED already show the player but
     * keep the play icon. Error states swap in a fallback image and hide the pause and voice
     * controls, leaving only full screen and delete; other states change just the icon.
     */
    @Override
    public void showVideoState(String sn, MediaState state) {
        LogUtil.d(TAG, "showVideoState, state: " + state);
        isVideoPlaying = state == MediaState.RUNNING;
        mPauseOrResumeIV.setImageResource(isVideoPlaying ? R.drawable.icon_stop_special
                : R.drawable.icon_start);
        switch (state) {
            case STARTING:
            case STARTED:
            case RUNNING:
                sPlayer.setVisibility(VISIBLE);
                loadFailedLayout.setVisibility(GONE);
                playerZoneLayout.setBackgroundResource(0);
                break;
            case TIME_OUT:
            case START_FAIL:
            case DIS_CONNECTED:
            case OTHER_ERROR:
                sPlayer.setVisibility(GONE);
                loadFailedLayout.setVisibility(VISIBLE);
                mSwitchPIPIV.setVisibility(VISIBLE);
                deleteBtn.setVisibility(VISIBLE);
                mPauseOrResumeIV.setVisibility(INVISIBLE);
                mVoiceIV.setVisibility(INVISIBLE);
                playerZoneLayout.setBackgroundResource(R.drawable.video_default_diagram);
                break;
            default:
                break;
        }
    }
    
    /**
     * Only logs; the voice icon follows isSilence, not this state.
     */
    @Override
    public void showAudioState(MediaState state) {
        LogUtil.d(TAG, "showAudioState, state = " + state);
    }
    
    @Override
    public void showTalkState(MediaState state) {

    }
    
    @Override
    public void onSingleClick(String sn, int screenIndex) {

    }
    
    /**
     * Called on a switch from Wi-Fi to mobile data. Stops audio, talk and video and shows the data
     * prompt; clearing isStartVideo keeps the pause and voice controls hidden when the user
     * toggles the controls.
     */
    @Override
    public void showNotifyView() {
        Log.w(TAG, "showNotifyView wifi  -->  mobile");
        myNetType = NetWorkType.NETWORK_MOBILE;
        
        isStartVideo = false;
        if (iVideoPresenter != null) {
            // 停止播放视频
            iVideoPresenter.stopAudio();
            iVideoPresenter.stopTalk();
            iVideoPresenter.stopVideo(false);
        }
        // 流量提醒
        ll_liuliang.setVisibility(View.VISIBLE);
        mPauseOrResumeIV.setVisibility(View.INVISIBLE);
        mVoiceIV.setVisibility(View.INVISIBLE);
        mSwitchPIPIV.setVisibility(View.VISIBLE);
    }
    
    /**
     * Called on a switch back to Wi-Fi; restarts playback with the last stored device id and hides
     * the prompt.
     */
    @Override
    public void cancelNotifyView() {
        Log.w(TAG, "showNotifyView mobile  -->  wifi");
        myNetType = NetWorkType.NETWORK_WIFI;
        
        startVideo(mDeviceId);
        ll_liuliang.setVisibility(View.GONE);
        mPauseOrResumeIV.setVisibility(View.VISIBLE);
        mVoiceIV.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns this so it can be chained after create().
     */
    public FloatView setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
    
    private static String mDeviceId;
    
    /**
     * Set by startVideo() and cleared by showNotifyView(); toggleContentViewVisible() shows pause
     * and voice only while it is true.
     */
    public boolean isStartVideo = false;
    
    @Override
    public void showCaptureState(MediaState state, String path) {
    }

    @Override
    public void showRecordState(MediaState state, String hourFileName, String fileFullName) {

    }

    /**
     * The presenter gets its data, prepares, starts video, starts audio and then applies the
     * current mute flag, so the audio stream always opens and the mute setting governs it. With
     * sound on, AudioUtil gets false, the same value switchVoiceStatus() passes when unmuting.
     */
    public void startVideo(String deviceId) {
        LogUtil.d(TAG, "startVideo");
        mDeviceId = deviceId;
        isStartVideo = true;
        sPlayer.setAspectRatio(1.7777778F);
        sPlayer.bindScreen(ScreenType.One, true);
        iVideoPresenter.setData(deviceId);
        iVideoPresenter.prepare();
        iVideoPresenter.startVideo();
        iVideoPresenter.startAudio();
        iVideoPresenter.setIsSilence(isSilence);
        
        if (isSilence) {
            mVoiceIV.setImageResource(R.drawable.icon_sound_off);
        } else {
            mVoiceIV.setImageResource(R.drawable.icon_sound_on);
            AudioUtil.getInstance(VelravikApplication.mContext).setMusicStatus(false);
        }
    }
    
    @Override
    public void showTrafficView() {

    }
    
    @Override
    public void updateTrafficData(String data) {
        
    }
    
    @Override
    public void hideTrafficView() {
        
    }
    
    @Override
    public void showCaptureSuccess(String filePath) {
    }
    
    /**
     * Called by closeView() before the window is removed.
     */
    public void stopVideo() {
        iVideoPresenter.stopVideo(false);
        iVideoPresenter.setIsSilence(false);
        iVideoPresenter.stopAudio();
        LogUtil.d(TAG, "stopVideo");
    }
    
    /**
     * Read when the view is built and refreshed on each ACTION_DOWN, so drag clamping uses the
     * current screen size after rotation.
     */
    private DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    
    /**
     * -1 means no pointer is tracked; moves from any other pointer are ignored.
     */
    private int touchPointerId = -1;
    
    /**
     * State of the auto-play checkbox in the data prompt; saved only if it is checked when mobile
     * playback is accepted.
     */
    private boolean isAutoCheck = false;
    
    private RelativeLayout mobile_play_rl;
    
    private boolean isOpenAudio = false;
    
    /**
     * Raw screen coordinates drive the drag, because the window itself moves under the finger;
     * control hits use view-local coordinates in isClickBtn().
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPointerId = event.getPointerId(event.getActionIndex());
                mTouchLastX = x;
                mTouchLastY = y;
                long doubleClickInterval = 300;
                // Example: a down at 1000 ms stores startTime 1000; a down at 1250 gives 250 < 300
                // and fires onDoubleClick, one at 1400 does not. The double click fires on top of
                // the normal handling of this down.
                if (System.currentTimeMillis() - startTime < doubleClickInterval) {
                    if (onClickListener != null) {
                        onClickListener.onDoubleClick();
                    }
                }
                this.isMoveAction = false;
                displayMetrics = getResources().getDisplayMetrics();
                // Controls are hit-tested only when a listener is set; without one a down only
                // records its position and time.
                if (onClickListener != null) {
                    // Deleting informs the listener, passes true to AudioUtil and unregisters the
                    // receivers through the view's context.
                    if (isClickBtn(event, deleteBtn)) {
                        LogUtil.d(TAG, "onTouchEvent, click delete btn");
                        onClickListener.onDelete();
                        AudioUtil.getInstance(VelravikApplication.mContext).setMusicStatus(true);
                        if (voipCallBroadcastReceiver != null) {
                            getContext().unregisterReceiver(voipCallBroadcastReceiver);
                            LogUtil.d(TAG, "closeView, unregister voip call");
                        }
                        if (pluginCloseViewBroadcastReceiver != null) {
                            getContext().unregisterReceiver(pluginCloseViewBroadcastReceiver);
                        }
                        if (mScreenStatusReceiver != null) {
                            getContext().unregisterReceiver(mScreenStatusReceiver);
                        }
                    } else if (isClickBtn(event, mSwitchPIPIV)) {
                        LogUtil.d(TAG, "onTouchEvent, click switch pip btn");
                        // Control branches return early, so startTime keeps the previous down's
                        // time.
                        switchToFullScreen();
                        return true;
                    } else if (isClickBtn(event, mPauseOrResumeIV)) {
                        LogUtil.d(TAG, "onTouchEvent, click pause or resume btn");
                        switchPlayerStatus();
                        return true;
                    } else if (isClickBtn(event, mVoiceIV)) {
                        LogUtil.d(TAG, "onTouchEvent, click voice btn");
                        switchVoiceStatus();
                        return true;
                    } else if (isClickBtn(event, iv_item_auto_rl)) {
                        LogUtil.d(TAG, "onTouchEvent, click iv_item_auto btn");
                        isAutoCheck = !isAutoCheck;
                        iv_item_auto.setSelected(isAutoCheck);
                        return true;
                    } else if (isClickBtn(event, mobile_play_rl)) {
                        LogUtil.d(TAG, "onTouchEvent,mobile_play_rl btn");
                        startVideo(mDeviceId);
                        ll_liuliang.setVisibility(View.GONE);
                        mPauseOrResumeIV.setVisibility(View.VISIBLE);
                        mVoiceIV.setVisibility(View.VISIBLE);
                        VelravikApplication.get().setAutoPlayAgreed(true);
                        if (isAutoCheck) {
                            FileUtils.setAutoPlay(mDeviceId, isAutoCheck);
                        }
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.mobile_play_tip);
                        return true;
                    } else {
                        // A tap outside every control shows or hides the controls.
                        LogUtil.d(TAG, "onSingleClick");
                        toggleContentViewVisible();
                    }
                }
                startTime = System.currentTimeMillis();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only the pointer that started the gesture can drag the window.
                if (touchPointerId != event.getPointerId(event.getActionIndex())) {
                    break;
                }
                // Example: down at (100,100); a move to (103,104) stays within 5 px and does
                // nothing; a move to (107,101) passes, so x grows by 7, y by 1, and (107,101)
                // becomes the new reference.
                if (isMoveAction
                        || Math.abs(x - mTouchLastX) > TOUCH_MOVE_CRITIRIA
                        || Math.abs(y - mTouchLastY) > TOUCH_MOVE_CRITIRIA) {
                    isMoveAction = true;
                    param.x = param.x + ((int) (x - mTouchLastX));
                    param.y = param.y + ((int) (y - mTouchLastY));
                    mTouchLastX = x;
                    mTouchLastY = y;
                    // Clamped so the window stays on screen: with widthPixels 1920 and a view
                    // width of 480, x can be at most 1440 and at least 0.
                    if (param.x > displayMetrics.widthPixels - getWidth()) {
                        param.x = displayMetrics.widthPixels - getWidth();
                    } else if (param.x < 0) {
                        param.x = 0;
                    }
                    if (param.y > displayMetrics.heightPixels - getHeight()) {
                        param.y = displayMetrics.heightPixels - getHeight();
                    } else if (param.y < 0) {
                        param.y = 0;
                    }
                    mWindowManager.updateViewLayout(this, param);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends tracking, so later moves without a new down are ignored.
                touchPointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }
    
    /**
     * Raw coordinates of the most recent touch event.
     */
    float x, y;
    
    int top;
    
    /**
     * Only the player size is recomputed; the window position in param stays as it was.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged, orientation: " + newConfig.orientation);
        updatePlayerSize();
    }
    
    /**
     * Opens the full-screen activity from the view's context, then asks the listener to remove
     * this overlay.
     */
    private void switchToFullScreen() {
        Log.d(TAG, "switchToFullScreen");
        sPlayer.setPip(false);
        isFullScreen = true;
        getContext().startActivity(new Intent(getContext(), GaltaNoActivity.class));
        onClickListener.onDelete();
    }
    
    /**
     * Chooses pause or resume from isVideoPlaying, which showVideoState() updates; audio is
     * stopped or restarted only when unmuted.
     */
    private void switchPlayerStatus() {
        LogUtil.d(TAG, "switchPlayerStatus");
        if (isVideoPlaying) {
            iVideoPresenter.pause();
            if (!isSilence) {
                iVideoPresenter.stopAudio();
            }
        } else {
            iVideoPresenter.resume();
            if (!isSilence) {
                iVideoPresenter.startAudio();
            }
        }
    }
    
    /**
     * Ignored unless video is running. Flips mute, updates presenter, AudioUtil and icon, then
     * stores !isSilence (true when sound is on) under a key built from the SHA-256 of the device
     * id.
     */
    private void switchVoiceStatus() {
        LogUtil.d(TAG, "switchVoiceStatus");
        if (!isVideoPlaying) {
            return;
        }
        isSilence = !isSilence;
        isOpenAudio = !isSilence;
        iVideoPresenter.setIsSilence(isSilence);
        AudioUtil.getInstance(VelravikApplication.mContext).setMusicStatus(isSilence);
        
        if (isSilence) {
            iVideoPresenter.stopAudio();
            mVoiceIV.setImageResource(R.drawable.icon_sound_off);
        } else {
            iVideoPresenter.startAudio();
            mVoiceIV.setImageResource(R.drawable.icon_sound_on);
        }
        SpUtil.put("IS_MUTING_" + SHA256Util.getSHA256(mDeviceId), !isSilence);
    }
    
    /**
     * Null controls and those that are INVISIBLE or GONE never count as hit; the bounds are
     * inclusive, and getLeft/getTop are relative to the control's parent.
     */
    boolean isClickBtn(MotionEvent event, View view) {
        if (view == null) {
            Log.e(TAG, "isClickBtn, null view");
            return false;
        }
        if (view.getVisibility() != VISIBLE) {
            Log.i(TAG, "isClickBtn, invisible view");
            return false;
        }
        return event.getX() >= view.getLeft()
                && event.getX() <= view.getRight()
                && event.getY() >= view.getTop()
                && event.getY() <= view.getBottom();
    }
    
    /**
     * Does nothing unless video is running; the delete control's visibility decides whether the
     * set is shown or hidden. Pause and voice become INVISIBLE rather than GONE while playback is
     * not started, keeping their layout space.
     */
    private void toggleContentViewVisible() {
        if (!isVideoPlaying) {
            return;
        }
        if (deleteBtn.getVisibility() == VISIBLE) {
            deleteBtn.setVisibility(GONE);
            mSwitchPIPIV.setVisibility(GONE);
            mPauseOrResumeIV.setVisibility(GONE);
            mVoiceIV.setVisibility(GONE);
        } else {
            deleteBtn.setVisibility(VISIBLE);
            mSwitchPIPIV.setVisibility(VISIBLE);
            if (!isStartVideo) {
                mPauseOrResumeIV.setVisibility(INVISIBLE);
                mVoiceIV.setVisibility(INVISIBLE);
            } else {
                mPauseOrResumeIV.setVisibility(VISIBLE);
                mVoiceIV.setVisibility(VISIBLE);
            }
        }
    }
    
    /**
     * An IllegalArgumentException from the superclass during detach is logged instead of
     * propagated.
     */
    @Override
    protected void onDetachedFromWindow() {
        Log.w(TAG, "onDetachedFromWindow");
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException e=" + e.getLocalizedMessage());
        }
    }
    
    /**
     * ACTION_DOWN is passed straight to onTouchEvent so controls and double clicks are handled
     * even when a child takes the touch, and is not intercepted so children still see it;
     * ACTION_MOVE is intercepted so dragging works over children. Any exception is logged and
     * false returned.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchEvent(ev);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    return true;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception e=" + e.getLocalizedMessage());
        }
        return false;
    }
    
    /**
     * Closes the window when the screen turns off, but only while it is showing.
     */
    private class ScreenStatusReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            LogUtil.d(TAG, "ScreenStatusReceiver, action: " + action);
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                if (!isShowing) {
                    return;
                }
                closeView();
            }
        }
    }
    
    /**
     * 监听到电话广播 收回float view
     */
    class VoipCallBroadcastReceiver extends BroadcastReceiver {
        
        /**
         * Window to close; when it is null, broadcasts are ignored.
         */
        FloatView fv;
        
        public void setFloatView(FloatView view) {
            fv = view;
        }
        
        /**
         * Actions match case-insensitively. A call status needs the extra equal to 3, and a
         * missing extra reads as -1 and is ignored; the plugin close action closes
         * unconditionally.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String act = intent.getAction();
            
            LogUtil.d(TAG, "VoipCallBroadcastReceiver, voip call broadcast receive: act = " + act);
            
            if ("com.huawei.homevision.videocall.callstatus".equalsIgnoreCase(act)) {
                int status = intent.getIntExtra("status", -1);
                LogUtil.d(TAG, "VoipCallBroadcastReceiver, voip call broadcast receive: status = " + status);
                
                if (status == 3) {
                    if (fv != null) {
                        fv.closeView();
                    }
                }
            } else if ("com.fenravio.plugin.close_floatview".equalsIgnoreCase(act)) {
                if (fv != null) {
                    fv.closeView();
                }
            }
        }
    }
    
    /**
     * Set true when the user switches to the full-screen activity.
     */
    private boolean isFullScreen = false;
    
    /**
     * 播放的视频是否正在播放
     */
    private boolean isVideoPlaying;

    @Override
    public void showWatcherCountView(int count, String[] watcherPhones) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void onDoubleClick() {

    }
    
    /**
     * Created in the constructor and never reassigned in this class.
     */
    IVideoPresenter iVideoPresenter;
    
    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    
    /**
     * Last network direction reported: mobile after showNotifyView(), Wi-Fi after
     * cancelNotifyView().
     */
    private NetWorkType myNetType;
    
}
