/*
 * Shows live video for one device in a draggable system overlay window, sized as a 16:9 box
 * anchored near the bottom-right corner. show() builds the window, player, network observer and
 * broadcast receivers, and close() tears them down; create() closes any previous instance before
 * making a new one and keeps it in the static instance. Player callbacks and NetworkLiveData
 * changes run on the UI thread and decide which layer is visible: fake loading progress, video
 * with controls, a mobile-data warning, an error view or the device-sleep views. onTouchEvent
 * hit-tests the buttons by hand on ACTION_DOWN and turns moves beyond DRAG_SLOP into window drags.
 */
package com.garviza.video.plugin.c314.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import app.VelravikApplication;

import utils.AudioController;
import utils.NetTypeUtil;
import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.libcore.utils.SpUtil;

import playback.PlayerManager;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.home.SpecialHomeVideoActivity;
import com.velravik.sdk.utils.LogUtil;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayerCallback;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;
import com.fenravio.libijkplayer.widget.IjkLoadingView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import com.lanlevio.adapter.lemon.PlayerController;

import display.DensityUtil;

import device.DeviceIdUtil;

import common.AutoPlayPrefs;
import com.lanlevio.adapter.lemon.ToastUtil;

import listener.PlayerEventListener;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own LifecycleOwner so NetworkLiveData can be observed from a plain view; the
 * registry only exists from show() onward, and getLifecycle() returns null before show() has run.
 */
public class FloatIJKView extends LinearLayout implements PlayerEventListener, PlayerCallback, LifecycleOwner {
    public static final String TAG = "FloatIJKView";

    public Context context;

    public final ScaleTextureView surfaceView;
    public final IjkLoadingView  loadingView;
    public final TextView        progressText;
    public       ImageView       deleteBtn;
    public       ImageView       pipBtn;
    public RelativeLayout sleepView;
    public RelativeLayout openDeviceBtn;
    public RelativeLayout sleepLayout;
    public LinearLayout openSleepLayout;
    public RelativeLayout floatParent;
    public RelativeLayout loadingContainer;
    public RelativeLayout playerLayout;
    public RelativeLayout errorView;
    public LinearLayout   dataWarningView;
    public LinearLayout   errorRetryButton;
    public RelativeLayout mobilePlayLayout;
    public ImageView      autoPlayIcon;
    public RelativeLayout autoPlayLayout;
    public ImageView      playPauseBtn;
    public ImageView      voiceBtn;

    public LifecycleRegistry mLifecycleRegistry;

    /**
     * Pointer id recorded on ACTION_DOWN; ACTION_UP resets it to -1, and ACTION_MOVE only drags
     * when the moving pointer matches it.
     */
    public int     activePointerId = -1;   //拖动pointer ID
    /**
     * Set once a move exceeds DRAG_SLOP; after that every matching move drags, even by less than
     * the slop.
     */
    public boolean dragged         = false;  //拖动标志
    public DisplayMetrics displayMetrics = getResources().getDisplayMetrics();  //屏幕像素

    /**
     * State of the auto-play checkbox on the data warning; taps on autoPlayLayout toggle it, and
     * it is only persisted when the mobile-play button is tapped while it is true.
     */
    public boolean autoPlayChoice = false;
    /**
     * Whether sound is wanted; it picks the voice icon in startPlayback and setOpenAudio and is
     * flipped by switchVoiceStatus.
     */
    public boolean openAudio      = false;
    /**
     * Guard that lets startPlayback run once; show(), switchToMobileView, the WIFI and NOME
     * network cases and the mobile-play tap reset it to false so the next startPlayback goes
     * through.
     */
    public boolean isStartVideo   = false;

    /**
     * The current view handed out by create() and getInstance(); close() and the listener set in
     * create() act on whatever this points to at that moment.
     */
    public static FloatIJKView instance;

    /**
     * Static so the delayed Play_Disconnect handler can read it through getDeviceId(); create()
     * and startPlayback overwrite it.
     */
    public static       String deviceId;
    /**
     * Filled by updatePlayerSize with the orientation-corrected screen size, then used for window
     * sizing, corner placement and drag clamping.
     */
    public              float  screenWidth            = 0f;
    public              float  screenHeight           = 0f;
    /**
     * Fake loading percentage advanced by ProgressHandler and reset to 0 on Begin_Playing.
     */
    public              int    loadProgress           = 0;
    public              int    loadProgressLimit      = 95;
    /**
     * Raw-pixel distance a finger must move from the down point before the window starts to follow
     * it.
     */
    public static final float  DRAG_SLOP              = 5F;
    /**
     * 240 by 135 is 16:9, the same ratio as the 0.5625 height factor used when the box is scaled
     * up.
     */
    public static final int    DEFAULT_WIDTH          = 240;
    public static final int    DEFAULT_HEIGHT         = 135;
    /**
     * Right and bottom margins; the bottom one is applied as MARGIN_Y + 24, so 40, when the window
     * is placed.
     */
    public static final int    MARGIN_X               = 16;
    public static final int    MARGIN_Y               = 16;
    /**
     * Message code of the progress ticks; removeMessages with it stops the fake progress.
     */
    public static       int    MSG_PROGRESS           = 1011;
    public              long   lastTapTime;                             // 最后一次点击的时间，用于检测双击
    /**
     * Time of the last ACTION_DOWN that passed the 600 ms throttle in onTouchEvent.
     */
    public              long   lastThrottleTime;

    /**
     * Created in show(); updateLayoutParamsSize, onConfigurationChanged and drags all change it
     * and push it with updateViewLayout, so none of them may run before show().
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * True from show() until close(); it stops close() from removing the window or unregistering
     * receivers twice, and network updates are ignored while it is false.
     */
    public boolean                    isShowing;
    public PipClickListener           listener;

    public PlayerController player;
    public WindowManager windowManager;
    public NetType        netType;

    /**
     * Created with the view so loading ticks can start as soon as Begin_Playing arrives.
     */
    public ProgressHandler progressHandler = new ProgressHandler(this);

    /**
     * Last statuses applied on the UI thread; a repeated status is ignored so one transition does
     * not reset the views twice.
     */
    public PlayStatus.VideoStatus videoStatus;
    public PlayStatus.VoiceStatus voiceStatus;

    /**
     * Holds the view weakly so queued progress messages do not keep a closed overlay alive; a
     * message is dropped once the view has been collected.
     */
    public static class ProgressHandler extends Handler {
        public WeakReference<FloatIJKView> reference;

        public ProgressHandler(FloatIJKView views) {
            reference = new WeakReference<>(views);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each tick adds 1 and reposts itself after 160 ms, so from 0 the limit of 95 is
            // reached after about 95 × 160 ms ≈ 15.2 s unless a Playing status removes the
            // messages first.
            if (msg.what == MSG_PROGRESS && reference.get() != null) {
                if (reference.get().loadProgress < reference.get().loadProgressLimit) {
                    reference.get().loadProgress++;
                    reference.get().loadingView.setProgress(reference.get().loadProgress);
                    reference.get().progressText.setText(reference.get().loadProgress + "%");
                    reference.get().errorView.setVisibility(GONE);
                    sendEmptyMessageDelayed(MSG_PROGRESS, 160);
                } else if (reference.get().loadProgress >= 95) {
                    removeMessages(MSG_PROGRESS);
                    getLoadingContainer(reference.get()).setVisibility(GONE);
                    reference.get().surfaceView.setVisibility(View.VISIBLE);
                    reference.get().errorView.setVisibility(VISIBLE);
                    reference.get().deleteBtn.setVisibility(VISIBLE);
                    reference.get().pipBtn.setVisibility(VISIBLE);
                    reference.get().playPauseBtn.setVisibility(INVISIBLE);
                    reference.get().voiceBtn.setVisibility(INVISIBLE);
                }
            }
        }
    }

    public FloatIJKView(Context context) {
        super(context);
        this.context = context;
        // Inflated with a null parent, so the layout root's own layout attributes are not applied;
        // addView then nests it inside this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ijk_float_window, null);
        deleteBtn = view.findViewById(R.id.delete_window);
        pipBtn = view.findViewById(R.id.iv_pip);
        playPauseBtn = view.findViewById(R.id.iv_pause_or_resume);
        voiceBtn = view.findViewById(R.id.iv_voice);

        surfaceView = view.findViewById(R.id.surfaceview);
        loadingContainer = view.findViewById(R.id.loading_view_container);
        loadingView = view.findViewById(R.id.ijkloading_view);
        progressText = view.findViewById(R.id.progress_percent);
        playerLayout = view.findViewById(R.id.layout_float_player);
        errorView = view.findViewById(R.id.rl_err_view);

        dataWarningView = view.findViewById(R.id.ll_liuliang);
        mobilePlayLayout = view.findViewById(R.id.mobile_play_rl);
        autoPlayIcon = view.findViewById(R.id.iv_item_auto);
        autoPlayLayout = view.findViewById(R.id.iv_item_auto_rl);
        errorRetryButton = view.findViewById(R.id.tv_err_button);
        floatParent = view.findViewById(R.id.layout_float_parent);
        sleepView = view.findViewById(R.id.rl_sleep_view);
        openDeviceBtn = view.findViewById(R.id.btn_open_dev);
        sleepLayout = view.findViewById(R.id.rl_sleep);
        openSleepLayout = view.findViewById(R.id.rl_open_sleep);
        addView(view);
        Log.w(TAG, "isOpenAudio=" + openAudio);
    }

    /**
     * Closes any previous overlay before building the new one so only the latest is tracked; the
     * lock serializes concurrent create() calls.
     */
    public static FloatIJKView create(Context context, String id) {
        synchronized (FloatIJKView.class) {
            if (instance != null) {
                instance.close();
            }
            deviceId = id;
            instance = new FloatIJKView(context);
            // Single tap and delete both close the overlay that instance points to; double tap
            // does nothing.
            instance.setListener(new PipClickListener() {
                @Override
                public void onSingleClick() {
                    com.garviza.foundation.logger.Log.save(TAG, "onClickPIPWindow, single click, close pip");
                    instance.close();
                }

                @Override
                public void onDoubleClick() {
                }

                @Override
                public void onDelete() {
                    com.garviza.foundation.logger.Log.save(TAG, "onClickPIPWindow, close pip");
                    instance.close();
                }
            });
        }
        return instance;
    }

    public static FloatIJKView getInstance() {
        return instance;
    }

    /**
     * 3G 转换到wifi
     */
    public void switchToWifiView() {
        com.garviza.foundation.logger.Log.w(TAG, "showNotifyView mobile  -->  wifi");
        // Called from the WIFI network case after isStartVideo has been reset, so startPlayback
        // runs again; the data warning and checkbox then go away and play and voice controls
        // return.
        startPlayback(deviceId);
        dataWarningView.setVisibility(View.GONE);
        autoPlayIcon.setVisibility(View.GONE);
        autoPlayLayout.setVisibility(View.GONE);

        playPauseBtn.setVisibility(View.VISIBLE);
        voiceBtn.setVisibility(View.VISIBLE);
    }

    public void startPlayback(String id) {
        Log.w(TAG, "startVideo isStartVideo=" + isStartVideo);
        // Returns at once if playback already started; callers that need a restart clear
        // isStartVideo first.
        if (isStartVideo) return;
        deviceId = id;
        isStartVideo = true;
        // player is null until show() builds it, so a call before show() only sets the flag, id
        // and icon.
        if (player != null)
            player.u0(true);
        // The icon follows openAudio; AudioController is only called, with false, when sound is
        // wanted.
        if (!openAudio) {
            voiceBtn.setImageResource(R.drawable.icon_sound_off);
        } else {
            voiceBtn.setImageResource(R.drawable.icon_sound_on);
            AudioController.e(BaseApplication.mContext).g(false);
        }
    }

    public void stopPlayback() {
        // Does nothing until show() has created the player.
        if (player != null)
            player.F0();
    }

    /**
     * 视频和回看的数据与状态
     */
    public final void switchPlayerStatus() {
        Log.d(TAG, "switchPlayerStatus");
        // The status is looked up by deviceId; Playing or Resume takes the branch logged as pause,
        // any other status the branch logged as resume, and the icon is set to match.
        if (PlayerManager.a().b(deviceId).g() == PlayStatus.VideoStatus.Playing
            || PlayerManager.a().b(deviceId).g() == PlayStatus.VideoStatus.Resume) {
            // Reached only from a tap on playPauseBtn, which needs the window shown and so a
            // player created by show().
            player.R();
            playPauseBtn.setImageResource(R.drawable.icon_start);
            Log.d(TAG, "switchPlayerStatus pause");
        } else {
            player.Z();
            playPauseBtn.setImageResource(R.drawable.icon_stop_special);
            Log.d(TAG, "switchPlayerStatus resume");
        }
    }

    /**
     * 全屏
     */
    public final void switchFullScreenStatus() {
        com.velravik.sdk.utils.LogUtil.d(TAG, "switchToFullScreen");
        android.util.Log.i(TAG, "switchToFullScreen");
        // The overlay is closed first, so player, window and receivers are torn down before the
        // new Intent is started.
        close();
        getContext().startActivity(new Intent(getContext(), SpecialHomeVideoActivity.o7()));
    }

    public final void switchVoiceStatus() {
        // Sound may only be toggled while video is up: Playing, Resume or
        // Play_Device_Opened_Sleep; in any other status the tap is ignored.
        PlayStatus.VideoStatus roundVideoStatus = PlayerManager.a().b(deviceId).g();
        Log.d(TAG, "switchVoiceStatus videoStatus=" + roundVideoStatus);
        if (roundVideoStatus == PlayStatus.VideoStatus.Playing || roundVideoStatus == PlayStatus.VideoStatus.Resume || roundVideoStatus == PlayStatus.VideoStatus.Play_Device_Opened_Sleep) {
            // Example: openAudio false becomes true, AudioController gets false, player.v gets
            // true, and the key IS_MUTING_ plus DeviceIdUtil.b(deviceId) is stored as false.
            openAudio = !openAudio;
            AudioController.e(BaseApplication.mContext).g(!openAudio);
            Log.d(TAG, "switchVoiceStatus isOpenAudio=" + openAudio);
            player.v(openAudio);
            SpUtil.u("IS_MUTING_" + DeviceIdUtil.b(deviceId), !openAudio);
        }
    }

    public final void switchPipStatus() {
        // Same three statuses as switchVoiceStatus; outside them the controls stay as they are.
        if (PlayerManager.a().b(deviceId).g() == PlayStatus.VideoStatus.Playing
            || PlayerManager.a().b(deviceId).g() == PlayStatus.VideoStatus.Resume
            || PlayerManager.a().b(deviceId).g() == PlayStatus.VideoStatus.Play_Device_Opened_Sleep) {
            // deleteBtn's visibility stands for the whole group, so the four buttons show or hide
            // together here.
            if (deleteBtn.getVisibility() == VISIBLE) {
                deleteBtn.setVisibility(GONE);
                pipBtn.setVisibility(GONE);
                playPauseBtn.setVisibility(GONE);
                voiceBtn.setVisibility(GONE);
            } else {
                deleteBtn.setVisibility(VISIBLE);
                pipBtn.setVisibility(VISIBLE);
                playPauseBtn.setVisibility(VISIBLE);
                voiceBtn.setVisibility(VISIBLE);
            }
        }
    }

    public final void updateLayoutParamsSize() {
        // Sizes the window from screenWidth as last set by updatePlayerSize, so that must run
        // first. Example: screenWidth 1920 gives tempWidth 1024 and height 576 when 1024 beats the
        // default width; otherwise the default 240 by 135 box through DensityUtil.a is used.
        int tempWidth = (int) (screenWidth * (16f / 30));
        int defWidth = DensityUtil.a(getContext(), DEFAULT_WIDTH);
        com.garviza.foundation.logger.Log.w(TAG, "updatePlayerSize tempWidth=" + tempWidth + " defWidth=" + defWidth);
        if (tempWidth > defWidth) {
            layoutParams.width = tempWidth;
            layoutParams.height = (int) (tempWidth * 0.5625f);
        } else {
            layoutParams.width = defWidth;
            layoutParams.height = DensityUtil.a(getContext(), DEFAULT_HEIGHT);
        }
    }

    public final void updatePlayerSize() {
        ViewGroup.LayoutParams playerLayoutParams = playerLayout.getLayoutParams();
        ViewGroup.LayoutParams surView = surfaceView.getLayoutParams();
        // Starts from the default box and only grows it, so on a small screen the player keeps the
        // default size.
        float playerWidth = DensityUtil.a(getContext(), DEFAULT_WIDTH);
        float playerHeight = DensityUtil.a(getContext(), DEFAULT_HEIGHT);
        screenWidth = ScreenUtil.V(getContext());
        screenHeight = ScreenUtil.U(getContext());
        Log.w(TAG, "updatePlayerSize player width=" + playerWidth + ";player height=" + playerHeight);
        Log.w(TAG, "updatePlayerSize screen width=" + screenWidth + ";screen height=" + screenHeight);
        // Sorts the two readings so width and height fit the orientation however ScreenUtil
        // reports them.
        float min = Math.min(screenWidth, screenHeight);
        float max = Math.max(screenWidth, screenHeight);
        // When ScreenUtil.N() is true the current orientation decides; otherwise width is always
        // the smaller side. Example: readings 1080 and 1920 in landscape with N() true give width
        // 1920 and height 1080.
        if (ScreenUtil.N()) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenWidth = max;
                screenHeight = min;
            } else {
                screenWidth = min;
                screenHeight = max;
            }
        } else {
            screenWidth = min;
            screenHeight = max;
        }
        // Same 16/30 rule as updateLayoutParamsSize, so player and window get the same size: a
        // 1920 width gives 1024 by 576.
        float tempWidth = screenWidth * (16f / 30);
        Log.w(TAG, "updatePlayerSize tempWidth=" + tempWidth + " playerWidth=" + playerWidth);
        if (tempWidth > playerWidth) {
            playerWidth = tempWidth;
            playerHeight = (int) (tempWidth * 0.5625f);
        }
        // Player layout and texture view get the same size so the video fills the box.
        playerLayoutParams.width = (int) playerWidth;
        playerLayoutParams.height = (int) playerHeight;

        surView.width = (int) (playerWidth);
        surView.height = (int) (playerHeight);
        surfaceView.setLayoutParams(surView);
        playerLayout.setLayoutParams(playerLayoutParams);

    }

    @Override
    public void onPlayerMessage(String msgStr, int msgCode) {

    }

    @Override
    public void onMuteChanged(boolean isMute) {

    }

    @Override
    public void onPlayTypeChanged(VideoPlayType type) {

    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public void close() {
        android.util.Log.i(TAG, "closeView");
        com.garviza.foundation.logger.Log.d(TAG, "closeView");
        // ON_DESTROY makes LiveData drop the network observer added in show(); the registry is
        // null if show() never ran.
        if (mLifecycleRegistry != null) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        // Stops the fake progress so no tick touches the views after closing.
        progressHandler.removeMessages(MSG_PROGRESS);
        // Looked up again by deviceId; the null check covers an id with no entry in PlayerManager.
        if (PlayerManager.a().b(deviceId) != null)
            PlayerManager.a().b(deviceId).b(this, TAG);
        // Window removal and receiver unregistration only happen while showing, so a second
        // close() or a close() before show() skips them.
        if (isShowing) {
            isShowing = false;
            instance.stopPlayback();
            windowManager.removeView(instance);
            if (voipReceiver != null) {
                getContext().unregisterReceiver(voipReceiver);
                com.velravik.sdk.utils.LogUtil.d(TAG, "closeView, unregister voip call");
            }
            if (closeReceiver != null) {
                getContext().unregisterReceiver(closeReceiver);
            }
            if (screenReceiver != null) {
                getContext().unregisterReceiver(screenReceiver);
            }
        }
        // voipReceiver and closeReceiver are cleared after closing.
        voipReceiver = null;

        closeReceiver = null;
    }

    @Override
    public void onVoiceStatusChange(final PlayStatus.VoiceStatus status, final PlayStatus.TalkStatus talkStatus, boolean hasVoice) {
        // Posted to voiceBtn so the view change runs on the UI thread whatever thread reports the
        // status.
        voiceBtn.post(new Runnable() {
            @Override
            public void run() {
                // Only a change from the last applied status updates the icon; stop-type and
                // start-error states show sound off, start-type and stop-fail states show sound
                // on, and any other status throws IllegalStateException.
                if (voiceStatus != status) {
                    voiceStatus = status;
                    switch (status) {
                        case Voice_Stop_Success:
                        case Voice_Stoping:
                        case Voice_Start_Error:
                            voiceBtn.setImageResource(R.drawable.icon_sound_off);
                            break;
                        case Voice_Satrt:
                        case Voice_Start_Success:
                        case Voice_Stop_Fail:
                            voiceBtn.setImageResource(R.drawable.icon_sound_on);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + status);
                    }
                }

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        com.garviza.foundation.logger.Log.w(TAG, "onConfigurationChanged, orientation: " + newConfig.orientation);
        // Order matters: updatePlayerSize refreshes screenWidth and screenHeight,
        // updateLayoutParamsSize reads them, and only then is the window re-anchored.
        updatePlayerSize();

        updateLayoutParamsSize();

        com.garviza.foundation.logger.Log.w(TAG, "onConfigurationChanged, getWidth(): " + getWidth());
        com.garviza.foundation.logger.Log.w(TAG, "onConfigurationChanged, getHeight(): " + getHeight());
        // Puts the window back at the bottom-right corner, DensityUtil.a of MARGIN_X from the
        // right and of MARGIN_Y + 24 from the bottom, discarding any dragged position.
        layoutParams.x = (int) screenWidth - layoutParams.width - DensityUtil.a(getContext(), MARGIN_X);
        layoutParams.y = (int) screenHeight - layoutParams.height - DensityUtil.a(getContext(), MARGIN_Y + 24);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Used for two registrations in show(), one for the call-status action and one for the close
     * action; the owner is set right after construction and closed when the broadcast asks for it.
     */
    public static class CallReceiver extends BroadcastReceiver {
        public FloatIJKView owner;

        public void setOwner(FloatIJKView owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                String action = intent.getAction();
                com.garviza.foundation.logger.Log.d(TAG, "VoipCallBroadcastReceiver, voip call broadcast receive: act = " + action);
                if ("com.huawei.homevision.videocall.callstatus".equalsIgnoreCase(action)) {
                    // A missing status extra reads as -1; only status 3 closes the overlay, every
                    // other value is just logged.
                    int status = intent.getIntExtra("status", -1);
                    com.garviza.foundation.logger.Log.d(TAG, "VoipCallBroadcastReceiver, voip call broadcast receive: status = " + status);
                    if (status == 3) {
                        if (owner != null) {
                            owner.close();
                        }
                    }
                } else if ("com.fenravio.plugin.close_floatview".equalsIgnoreCase(action)) {
                    // The close action needs no extra and closes whenever an owner is set.
                    if (owner != null) {
                        owner.close();
                    }
                }
            }
        }
    }

    public CallReceiver closeReceiver;
    public CallReceiver voipReceiver;

    public ScreenReceiver screenReceiver;

    /**
     * 屏幕锁屏广播
     */
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            LogUtil.d(TAG, "ScreenStatusReceiver, action: " + action);
            // Only screen-off is acted on, and close() is skipped when the overlay is not showing.
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                if (isShowing(FloatIJKView.this)) {
                    close();
                }
            }
        }

    }

    @Override
    public void onDoubleClick() {
    }

    /**
     * Drag bookkeeping: downX and downY hold the raw point of the last drag step, rawX and rawY
     * the current event's raw point.
     */
    public boolean isDragging;
    public float downX;
    public float downY;
    public float rawX;
    public float rawY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the button hit-testing in onTouchEvent runs while the DOWN still goes on
        // to the children; every ACTION_MOVE is taken here so a drag works even when it starts on
        // a child.
        boolean flag = false;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                flag = true;
                break;
        }
        return flag;
    }

    /**
     * 触摸事件处理, 实现拖动浮层.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw coordinates are screen-based, so drag deltas stay right while the window moves under
        // the finger.
        rawX = ev.getRawX();
        rawY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录主动点的ID
                activePointerId = ev.getPointerId(ev.getActionIndex());
                downX = rawX;//float X
                downY = rawY;//float Y
                long currentTime = System.currentTimeMillis();  // 当前系统时钟
                long timeInterval = currentTime - lastTapTime;  // 上次点击的时间间隔

                // Two downs less than 300 ms apart call onDoubleClick; lastTapTime is only updated
                // at the end of this branch, so downs that return early do not count as a first
                // tap.
                if (timeInterval < 300) {
                    if (listener != null)
                        listener.onDoubleClick();
                }
                dragged = false;
                //获取系统的DPI, 辅助计算
                displayMetrics = getResources().getDisplayMetrics();
                // All button handling needs a listener; without one a down only records pointer
                // and position.
                if (listener != null) {
                    long currentMillis = System.currentTimeMillis();
                    long intervals = currentMillis - lastThrottleTime;
                    // Downs within 600 ms of the last handled one are swallowed; if one DOWN
                    // reaches onTouchEvent both from onInterceptTouchEvent and directly, the
                    // second call returns here instead of firing a button twice.
                    if (intervals < 600) {
                        return true;
                    } else {
                        lastThrottleTime = System.currentTimeMillis();
                    }

                    // The checks run in this order and the first match wins, so overlapping hit
                    // areas resolve to the earlier button.
                    if (dataWarningView.getVisibility() == View.VISIBLE && isTouchOnView(ev, autoPlayLayout)) {
                        LogUtil.d(TAG, "onTouchEvent, click iv_item_auto btn");
                        if (autoPlayLayout.getVisibility() == View.VISIBLE) {
                            LogUtil.d(TAG, "onTouchEvent, click iv_item_auto btn 1111");
                            autoPlayChoice = !autoPlayChoice;
                            autoPlayIcon.setSelected(autoPlayChoice);
                            return true;
                        } else {
                            if (dataWarningView.getVisibility() != View.VISIBLE && errorView.getVisibility() != View.VISIBLE) {
                                switchPipStatus();
                            }
                        }
                    } else if (dataWarningView.getVisibility() == View.VISIBLE && isTouchOnViewWithTag(ev, mobilePlayLayout, "mobile_play_rl")) {

                        LogUtil.d(TAG, "onTouchEvent,mobile_play_rl btn");
                        // Clearing isStartVideo lets startPlayback run even if it ran before; this
                        // tap also sets the app-wide agreed flag, and the per-device preference is
                        // only written when the checkbox is ticked, never cleared.
                        isStartVideo = false;
                        startPlayback(deviceId);
                        dataWarningView.setVisibility(View.GONE);
                        VelravikApplication.get().setAutoPlayAgreed(true);
                        if (autoPlayChoice) {
                            AutoPlayPrefs.b(deviceId, autoPlayChoice);
                        }
                        ToastUtil.a(BaseApplication.mContext, R.string.mobile_play_tip);
                        return true;
                    } else if (errorView.getVisibility() == VISIBLE && isTouchOnView(ev, errorRetryButton)) {
                        // With no network a retry only shows a toast; otherwise the player's u0 is
                        // called with false.
                        if (netType != null && netType == NetType.NOME) {
                            ToastUtil.a(BaseApplication.mContext, R.string.net_error_msg);
                            return true;
                        }
                        if (player != null) {
                            player.u0(false);
                        }
                        return true;

                    } else if (sleepView.getVisibility() == VISIBLE && isTouchOnView(ev, openDeviceBtn)) {
                        // Reached only while the sleep view shows and the open-device button is
                        // hit.
                        player.t(false);
                    } else if (isTouchOnView(ev, deleteBtn)) {
                        LogUtil.d(TAG, "onTouchEvent, click delete btn");
                        if (deleteBtn.getVisibility() == View.VISIBLE) {
                            // AudioController gets true before the listener closes the overlay.
                            AudioController.e(BaseApplication.mContext).g(true);
                            listener.onDelete();
                        }
                    } else if (isTouchOnView(ev, pipBtn)) {
                        LogUtil.d(TAG, "onTouchEvent, click switch pip btn");
                        if (pipBtn.getVisibility() == View.VISIBLE) {
                            // The full-screen switch closes this overlay, so the event is consumed
                            // at once.
                            switchFullScreenStatus();
                            return true;
                        }
                    } else if (isTouchOnView(ev, playPauseBtn)) {
                        // Play/pause and voice taps are ignored while the data warning or error
                        // view is up, but still consumed.
                        if (playPauseBtn.getVisibility() == View.VISIBLE) {
                            LogUtil.d(TAG, "onTouchEvent, click pause or resume btn ll_liuliang.getVisibility()=" + dataWarningView.getVisibility() +
                                ",loadFailedLayout.getVisibility()=" + errorView.getVisibility());
                            // 没网络时点击暂停按钮无效
                            if (dataWarningView.getVisibility() != View.VISIBLE && errorView.getVisibility() != View.VISIBLE) {
                                switchPlayerStatus();
                            }
                        }
                        return true;
                    } else if (isTouchOnViewWithTag(ev, voiceBtn, "mVoiceIV")) {
                        if (voiceBtn.getVisibility() == View.VISIBLE && voiceBtn.getVisibility() == View.VISIBLE) {
                            LogUtil.d(TAG, "onTouchEvent, click voice btn");
                            if (dataWarningView.getVisibility() != View.VISIBLE && errorView.getVisibility() != View.VISIBLE) {
                                switchVoiceStatus();
                            }
                        }
                        return true;
                    } else {
                        Log.d(TAG, "onSingleClick");
                        // A tap on empty space toggles the control buttons unless the warning or
                        // error view is shown.
                        if (dataWarningView.getVisibility() != View.VISIBLE && errorView.getVisibility() != View.VISIBLE) {
                            switchPipStatus();
                        }
                    }
                }
                // The down branch returns false unless a button branch returned true earlier.
                lastTapTime = System.currentTimeMillis();
                return false;
            case MotionEvent.ACTION_UP:
                //离开的时候设置为-1
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_MOVE:

                int pointerIndex = ev.getActionIndex();
                int pointerId = ev.getPointerId(pointerIndex);
                // Only the pointer that started the gesture drags; others are ignored.
                if (activePointerId == pointerId) {
                    if (dragged || Math.abs(rawX - downX) > DRAG_SLOP || Math.abs(rawY - downY) > DRAG_SLOP) {
                        dragged = true;
                        // Moves the window by the step since the last event, then makes the
                        // current point the new reference so each step is applied once.
                        int len = layoutParams.x + (int) (rawX - downX);
                        layoutParams.x = layoutParams.x + (int) (rawX - downX);
                        layoutParams.y = layoutParams.y + (int) (rawY - downY);
                        downX = rawX;
                        downY = rawY;
                        // Keeps the window on screen: x is clamped to 0..screenWidth - getWidth()
                        // and y to 0..screenHeight - getHeight(). Example: screenWidth 1920 and
                        // width 1024 cap x at 896.
                        if (len > screenWidth - getWidth()) {
                            layoutParams.x = (int) screenWidth - getWidth();
                        } else if (layoutParams.x < 0) {
                            layoutParams.x = 0;
                        }

                        if (layoutParams.y > screenHeight - getHeight()) {
                            layoutParams.y = (int) screenHeight - getHeight();
                        } else if (layoutParams.y < 0) {
                            layoutParams.y = 0;
                        }
                        windowManager.updateViewLayout(this, layoutParams);
                    }
                }
                break;
        }
        return true;
    }

    public boolean isTouchOnView(MotionEvent ev, View view) {
        // Same hit test with an empty tag, which only affects the log line.
        return isTouchOnViewWithTag(ev, view, "");
    }

    public boolean isTouchOnViewWithTag(MotionEvent ev, View view, String tag) {
        // ev coordinates are relative to this view while getLeft and the others are relative to
        // the button's parent, so the test only holds when that parent shares this view's origin;
        // edges count as hits.
        boolean rs = (ev.getX() >= view.getLeft() && ev.getX() <= view.getRight()
            && ev.getY() >= view.getTop() && ev.getY() <= view.getBottom());
        if (rs) {
            Log.d(TAG, "isClickBtnWithTag tag = " + tag + ",rs =" + (view.getVisibility() == View.VISIBLE));
        }
        // A hit on a view that is not VISIBLE counts as a miss, so hidden buttons never take taps.
        return rs && view.getVisibility() == View.VISIBLE;
    }

    public boolean isAudioOpen() {
        return openAudio;
    }

    @Override
    public void onVideoStatusChange(final PlayStatus.VideoStatus status) {
        // Null is ignored; every other status is posted to deleteBtn and compared to the last one,
        // so repeats do nothing.
        if (status == null) return;
        deleteBtn.post(new Runnable() {
            @Override
            public void run() {
                if (videoStatus != status) {
                    videoStatus = status;
                    Log.w(TAG, "onVideoStatusChange videoStatus=" + status);
                    switch (status) {
                        // Begin_Playing hides video and controls, shows the loading view and
                        // restarts the fake progress from 0; removeMessages first keeps two tick
                        // chains from running at once.
                        case Begin_Playing:
                            getSleepView(FloatIJKView.this).setVisibility(GONE);
                            deleteBtn.setVisibility(GONE);
                            pipBtn.setVisibility(GONE);
                            playPauseBtn.setVisibility(GONE);
                            voiceBtn.setVisibility(GONE);
                            surfaceView.setVisibility(GONE);
                            getLoadingContainer(FloatIJKView.this).setVisibility(VISIBLE);
                            progressHandler.removeMessages(MSG_PROGRESS);
                            loadProgress = 0;
                            progressHandler.sendEmptyMessage(MSG_PROGRESS);
                            break;
                        case Playing:
                            // Playing stops the ticks, shows the video and all four controls,
                            // hides the warning and error views and sets the play/pause icon for
                            // the playing state.
                            player.P();
                            deleteBtn.setVisibility(VISIBLE);
                            pipBtn.setVisibility(VISIBLE);
                            playPauseBtn.setVisibility(VISIBLE);
                            voiceBtn.setVisibility(VISIBLE);
                            progressHandler.removeMessages(MSG_PROGRESS);
                            getLoadingContainer(FloatIJKView.this).setVisibility(GONE);
                            surfaceView.setVisibility(View.VISIBLE);
                            errorView.setVisibility(View.GONE);
                            getDataWarningView(FloatIJKView.this).setVisibility(View.GONE);
                            getAutoPlayLayout(FloatIJKView.this).setVisibility(View.GONE);
                            getAutoPlayIcon(FloatIJKView.this).setVisibility(View.GONE);
                            playPauseBtn.setImageResource(R.drawable.icon_stop_special);
                            playerLayout.setBackgroundResource(0);
                            break;
                        // The sleep states swap between the two sleep layouts, and
                        // Play_Device_Opened_Sleep brings back the normal parent view.
                        case Play_Device_Sleep:
                            showDeviceSleepView();
                            break;
                        case Play_Device_Opening_Sleep:
                            showSleepOpeningView();
                            break;
                        case Play_Device_Opened_Sleep:
                            getSleepView(FloatIJKView.this).setVisibility(GONE);
                            getFloatParent(FloatIJKView.this).setVisibility(View.VISIBLE);
                            break;
                        // Play_Error changes nothing on screen here.
                        case Play_Error:
                            Log.w(TAG, "onVideoStatusChange videoStatus=" + status);
                            break;
                        case Play_Disconnect:
                            Log.w(TAG, "onVideoStatusChange videoStatus=" + status);
                            // Waits 2 s on the UI thread's looper, then re-reads the network
                            // through NetTypeUtil.a before deciding how to recover.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    NetType netType = NetTypeUtil.a(context);
                                    boolean isAutoPlay = AutoPlayPrefs.a(FloatIJKView.getDeviceId());
                                    Log.e(TAG, "Play_Disconnect netType =" + netType);
                                    Log.e(TAG, "---Play_Disconnect---4G isAutoPlay=" + isAutoPlay + ",getAutoPlayAgreed=" + VelravikApplication.get().getAutoPlayAgreed());
                                    // A saved auto-play preference for the device also sets the
                                    // app-wide agreed flag.
                                    if (isAutoPlay) {
                                        VelravikApplication.get().setAutoPlayAgreed(true);
                                    }
                                    com.garviza.foundation.logger.Log.w(TAG, "onVideoStatusChange videoStatus=" +
                                        status + ",netType=" + netType);
                                    // A restart through u0(true) needs a network, no data warning
                                    // on screen, a status other than Playing and a player; on WIFI
                                    // that is enough, on 4G the preference or the agreed flag is
                                    // also needed.
                                    if (netType != NetType.NOME) { // 有网
                                        if (getDataWarningView(FloatIJKView.this).getVisibility() != View.VISIBLE) {
                                            if (PlayerManager.a().b(FloatIJKView.getDeviceId()).g() != PlayStatus.VideoStatus.Playing) {
                                                if (player != null) {
                                                    if (netType == NetType.WIFI) {
                                                        player.u0(true);
                                                        return;
                                                    } else {
                                                        if (netType == NetType.NET_4G && isAutoPlay || netType == NetType.NET_4G && VelravikApplication.get().getAutoPlayAgreed()) {
                                                            player.u0(true);
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Example: 4G with no saved preference and no agreement ends
                                    // here and shows the data warning; any other case that did not
                                    // restart leaves the screen as it is.
                                    if (netType == NetType.NET_4G && !isAutoPlay && !VelravikApplication.get().getAutoPlayAgreed()) {
                                        switchToMobileView();
                                    }
                                }
                            }, 2000);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sets only the wish for sound and the icon; unlike switchVoiceStatus it does not touch the
     * player, AudioController or the saved preference.
     */
    public void setOpenAudio(boolean isOpen) {
        openAudio = isOpen;
        com.garviza.foundation.logger.Log.w(TAG, "setOpenAudio isOpenAudio=" + openAudio);
        if (!openAudio) {
            voiceBtn.setImageResource(R.drawable.icon_sound_off);
        } else {
            voiceBtn.setImageResource(R.drawable.icon_sound_on);
        }
    }

    public boolean isWindowShowing() {
        return isShowing;
    }

    /**
     * Static accessors used from the anonymous callbacks; each reads or writes a field of the view
     * passed in.
     */
    public static RelativeLayout getLoadingContainer(FloatIJKView instance) {
        return instance.loadingContainer;
    }

    public static RelativeLayout getFloatParent(FloatIJKView instance) {
        return instance.floatParent;
    }

    /**
     * Stores the value and returns it.
     */
    public static NetType setNetType(FloatIJKView instance, NetType netType) {
        instance.netType = netType;
        return instance.netType;
    }

    public static boolean isShowing(FloatIJKView instance) {
        return instance.isShowing;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static LinearLayout getDataWarningView(FloatIJKView instance) {
        return instance.dataWarningView;
    }

    public static RelativeLayout getSleepView(FloatIJKView instance) {
        return instance.sleepView;
    }

    public static RelativeLayout getAutoPlayLayout(FloatIJKView instance) {
        return instance.autoPlayLayout;
    }

    public static ImageView getAutoPlayIcon(FloatIJKView instance) {
        return instance.autoPlayIcon;
    }

    public void show() {
        dataWarningView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        autoPlayIcon.setVisibility(View.GONE);
        autoPlayLayout.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        // A fresh registry for each show(); ON_CREATE comes before observe() and ON_RESUME after
        // it, so LiveData first registers and then activates the observer.
        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // If the LiveData already holds a value it is delivered when ON_RESUME activates the
        // observer; isShowing is still false then, so that first delivery only records netType.
        NetworkLiveData.getInstance(context).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                NetType netType = (NetType) o;
                setNetType(FloatIJKView.this, netType);
                switch (netType) {
                    case WIFI:
                        Log.e(TAG, "---FloatIJKView---" + "WIFI");
                        if (isShowing(FloatIJKView.this)) {
                            errorView.setVisibility(View.GONE);
                            // WIFI clears the error view and forces a restart by resetting
                            // isStartVideo before switchToWifiView.
                            isStartVideo = false;
                            switchToWifiView();
                        }
                        break;
                    case NOME:
                        Log.e(TAG, "---FloatIJKView---" + "没网络");
                        // No network: loading and warning hide, the error view with close and
                        // full-screen buttons shows, and isStartVideo is cleared so playback can
                        // start again later.
                        if (isShowing(FloatIJKView.this)) {
                            getDataWarningView(FloatIJKView.this).setVisibility(View.GONE);
                            getLoadingContainer(FloatIJKView.this).setVisibility(GONE);
                            surfaceView.setVisibility(View.INVISIBLE);
                            errorView.setVisibility(VISIBLE);
                            deleteBtn.setVisibility(VISIBLE);
                            pipBtn.setVisibility(VISIBLE);
                            playPauseBtn.setVisibility(INVISIBLE);
                            voiceBtn.setVisibility(INVISIBLE);
                            isStartVideo = false;
                        }
                        break;
                    case NET_4G:
                        // 4g
                        Log.e(TAG, "---FloatIJKView---" + "4G");
                        if (isShowing(FloatIJKView.this)) {
                            errorView.setVisibility(View.GONE);
                            boolean isAutoPlay = AutoPlayPrefs.a(getDeviceId());
                            Log.e(TAG, "---FloatIJKView---4G isAutoPlay=" + isAutoPlay + ",getAutoPlayAgreed=" + VelravikApplication.get().getAutoPlayAgreed());
                            // On 4G playback goes on through player.T only with the saved
                            // preference or the app-wide agreement; otherwise the data warning is
                            // shown.
                            if (isAutoPlay || VelravikApplication.get().getAutoPlayAgreed()) {
                                Log.e(TAG, "---FloatIJKView---" + "4g");
                                if (player != null) {
                                    Log.w(TAG, "4g NetworkLiveData startLive FloatIJKView");
                                    player.T("floatIJKView", 0L);
                                }
                            } else {
                                switchToMobileView();
                            }
                        }
                        break;
                }
            }
        });
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // A Surface is only made if the texture view already has a SurfaceTexture; otherwise null
        // is passed to the player.
        Surface surface = null;
        if (surfaceView.getSurfaceTexture() != null) {
            surface = new Surface(surfaceView.getSurfaceTexture());
        }
        // Each show() creates a new player for the current deviceId, and isStartVideo is reset so
        // the first startPlayback is not skipped.
        player = new PlayerController(context, deviceId, surfaceView, surface, false);
        player.e0(true);
        isStartVideo = false;
        PlayerManager.a().b(deviceId).a(this);


        // Must run before updateLayoutParamsSize below, which reads the screenWidth set here.
        updatePlayerSize();

        // Set before the window is added so later network updates and the receivers' close() calls
        // act on it.
        isShowing = true;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置类别为系统级别
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows use TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before that.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        layoutParams.format = PixelFormat.RGBA_8888;
        //FLAG_NOT_FOCUSABLE不可以获取任何焦点
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        //设置透明度
        layoutParams.alpha = 1.0f;
        //设置view停靠在左上方
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        updateLayoutParamsSize();
        LogUtil.d(TAG, "show, param.height " + layoutParams.height);
        LogUtil.d(TAG, "show, param.y " + layoutParams.y);
        // Starts at the bottom-right corner; with LEFT|TOP gravity, x and y are the window's
        // top-left. Example: screen 1920 by 1080 and window 1024 by 576 give x = 896 -
        // DensityUtil.a(16) and y = 504 - DensityUtil.a(40).
        layoutParams.x = (int) screenWidth - layoutParams.width - DensityUtil.a(getContext(), MARGIN_X);
        layoutParams.y = (int) screenHeight - layoutParams.height - DensityUtil.a(getContext(), MARGIN_Y + 24);
        LogUtil.d(TAG, "show, param.y2 " + layoutParams.y);
        windowManager.addView(this, layoutParams);

        // Receivers are registered only after the window is added and unregistered in close() only
        // while isShowing is true, which keeps registration and removal paired.
        voipReceiver = new CallReceiver();
        voipReceiver.setOwner(this);
        IntentFilter intentFilter = new IntentFilter("com.huawei.homevision.videocall.callstatus");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The call-status broadcast is only accepted from senders holding this permission.
            // From API 33 it is registered as exported so the separate call app can reach it.
            getContext().registerReceiver(voipReceiver, intentFilter, "com.huawei.homevision.videocall.RECV_CALL_STATUS", null, Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(voipReceiver, intentFilter, "com.huawei.homevision.videocall.RECV_CALL_STATUS", null);
        }
        com.velravik.sdk.utils.LogUtil.d(TAG, "show, registerReceiver voip call broadcast");

        closeReceiver = new CallReceiver();
        closeReceiver.setOwner(this);
        IntentFilter closeIntentFilter = new IntentFilter("com.fenravio.plugin.close_floatview");
        // The close broadcast is registered as not exported from API 33, so there it is only taken
        // from this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(closeReceiver, closeIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(closeReceiver, closeIntentFilter);
        }

        // Screen-off closes the overlay through ScreenReceiver.
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(screenReceiver, filter);
        // keep screen on
        this.setKeepScreenOn(true);

        // Posts an EventBusInfo with code 700007 and TAG as payload on the default EventBus once
        // the overlay is up.
        EventBus.getDefault().post(new EventBusInfo<String>(700007, TAG));
    }

    public void switchToMobileView() {
        Log.w(TAG, "showMobileView wifi  -->  mobile");
        // Calls F0 on the player and clears isStartVideo so a mobile-play tap can start again; the
        // data warning and checkbox show, with only the close and full-screen controls left.
        isStartVideo = false;
        if (player != null) player.F0();
        playPauseBtn.setVisibility(View.INVISIBLE);
        voiceBtn.setVisibility(View.INVISIBLE);
        deleteBtn.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        pipBtn.setVisibility(View.VISIBLE);
        dataWarningView.setVisibility(View.VISIBLE);
        autoPlayIcon.setVisibility(View.VISIBLE);
        autoPlayLayout.setVisibility(View.VISIBLE);
    }

    public void showSleepOpeningView() {
        // Two sleep layouts share sleepView: showDeviceSleepView hides the player parent and shows
        // the sleep prompt, while this swaps the prompt for the opening layout.
        sleepLayout.setVisibility(GONE);
        sleepView.setVisibility(VISIBLE);
        openSleepLayout.setVisibility(VISIBLE);
    }

    public void showDeviceSleepView() {
        floatParent.setVisibility(GONE);
        sleepView.setVisibility(VISIBLE);
        sleepLayout.setVisibility(VISIBLE);
        openSleepLayout.setVisibility(GONE);
    }

    /**
     * Actions the overlay reports; create() supplies one whose onSingleClick and onDelete close
     * the overlay.
     */
    public interface PipClickListener {
        void onSingleClick();

        void onDoubleClick();

        void onDelete();
    }

    public FloatIJKView setListener(PipClickListener listener) {
        // Returns this so create() can chain it; with a null listener every button in onTouchEvent
        // is inactive.
        this.listener = listener;
        return this;
    }
}
