/*
 * Shows one device's live video in a draggable floating overlay window and keeps its controls in
 * step with playback, network and screen state. create() closes any earlier window and builds a
 * new one. show() then starts a lifecycle and a network observer, creates an IjkVideoPresenter on
 * the texture view, sizes the window and places it at the lower right, adds it to the
 * WindowManager and registers three broadcast receivers. Playback status callbacks are posted to
 * the main thread and switch between the loading, playing, sleep and error layouts, while a
 * handler drives a simulated loading percentage. A touch either drags the window or, on the down
 * press, goes to whichever visible control lies under the finger. close() undoes show(), and the
 * static instance and deviceId are shared by all of these paths.
 */
package com.garviza.video.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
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

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.garviza.video.R;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.AudioFocusHelper;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.DensityUtil;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;
import com.fenravio.libijkplayer.widget.IjkLoadingView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class FloatIJKView extends LinearLayout implements PlayStatusListener, LifecycleOwner {
    /**
     * Default player size in dp, 240 by 135, a 16:9 box. updateWindowParams and updateLayoutSize
     * convert it with dp2px and use it whenever 16/30 of the screen width would come out smaller.
     */
    public static final int DEFAULT_WIDTH = 240;
    public static final int DEFAULT_HEIGHT = 135;
    /**
     * Gap in dp between the window's right edge and the screen edge when show() or
     * onConfigurationChanged places the window.
     */
    public static final int MARGIN_X = 16;
    public static final int MARGIN_Y = 16;

    /**
     * How far, in raw screen pixels, a finger must move from the down point before a move counts
     * as a drag. Once isDragging is set, every later move passes without this check.
     */
    public static final float TOUCH_SLOP = 5.0F;
    public static final String TAG = "FloatIJKView";

    /**
     * The single live window built by create(). getInstance() and the click callbacks set in
     * create() reach it through this field, and close() uses it to stop the stream and remove the
     * view.
     */
    public static FloatIJKView instance;

    public Context context;
    public boolean isAttached;
    /**
     * Both close receivers share one class: this one listens for the call-status action and
     * closeReceiver for the plugin close action. show() creates both and close() clears both.
     */
    public FloatCloseReceiver voipCallReceiver;
    public FloatCloseReceiver closeReceiver;
    public ScreenStatusReceiver screenReceiver;

    public WindowManager windowManager;

    public PipClickListener clickListener;
    public boolean isDragging = false;

    /**
     * Time of the last down press that reached the end of click handling. A new down within 300 ms
     * of it calls onDoubleClick.
     */
    public long lastTapTime;  //上次点击的时间
    /**
     * Time of the last down press that got past the 600 ms guard in onTouchEvent. A down sooner
     * than that returns without acting.
     */
    public long lastClickTime;  //上次点击的时间
    /**
     * Static, so the listener set in create(), the network observer and the disconnect retry all
     * read the same device. create() and startVideo() overwrite it.
     */
    public static String deviceId;

    /**
     * Whether sound is wanted. switchVoiceStatus flips it, setOpenAudio sets it, and startVideo
     * reads it to pick the voice icon and to decide whether to unmute.
     */
    public boolean isOpenAudio = false;
    /**
     * Last type delivered by the network observer, and null until the first delivery. The
     * error-page retry reads it to show a toast instead of retrying when there is no network.
     */
    public NetType netType;

    public PlayStatus.VoiceStatus voiceStatus;
    public PlayStatus.VideoStatus videoStatus;

    public IjkVideoPresenter playerController;
    /**
     * Read once at construction and read again on every ACTION_DOWN.
     */
    public DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    /**
     * Created in show(). Until then, updateWindowParams, onConfigurationChanged and dragging have
     * no params object to write to.
     */
    public WindowManager.LayoutParams layoutParams;


    public ImageView deleteButton;
    public ImageView pipButton;
    public ImageView playPauseButton;
    public ImageView voiceButton;
    public final ScaleTextureView textureView;
    public RelativeLayout loadingContainer;
    public RelativeLayout sleepLayout;
    public RelativeLayout parentLayout;
    public RelativeLayout autoLayout;
    public RelativeLayout sleepContainer;
    public final IjkLoadingView loadingView;
    public final TextView progressText;
    public RelativeLayout playerLayout;
    public RelativeLayout errorLayout;
    public LinearLayout trafficLayout;
    public RelativeLayout mobilePlayLayout;
    public ImageView autoIcon;
    public LinearLayout errorButton;
    public RelativeLayout openDeviceButton;
    public LinearLayout openSleepLayout;

    // 记录当前触摸的手指
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Raw screen coordinates of the current event. lastTouchX and lastTouchY hold the previous
     * point, so each move shifts the window by the change since the last move, not by the total
     * distance from the down.
     */
    public float rawX;
    public float rawY;
    public float lastTouchX;
    public float lastTouchY;

    /**
     * Simulated loading percentage that ProgressHandler advances one step per tick. It stops at
     * maxProgress, 95, so the text never reads 100% before a Playing status hides it.
     */
    public int progress = 0;
    public int maxProgress = 95;
    /**
     * Message id for ProgressHandler ticks. Begin_Playing and Playing remove pending ticks by this
     * id.
     */
    public static int PROGRESS_MESSAGE = 1011;
    public ProgressHandler progressHandler = new ProgressHandler(this);
    /**
     * State of the auto-play box on the mobile-data prompt. It is saved through AutoPlaySettings
     * only when the user then taps the mobile play button with the box ticked.
     */
    public boolean autoPlayEnabled = false;
    /**
     * Guard for startVideo: while it is true, calls do nothing. Paths that need a fresh start
     * (network changes, mobile play, show) set it to false first.
     */
    public boolean isStartVideo = false;
    public static FloatIJKView getInstance() {
        return instance;
    }

    /**
     * Drives the loading percentage. Each PROGRESS_MESSAGE adds 1 and schedules the next tick 160
     * ms later until progress reaches 95, then swaps the loading view for the error page. Starting
     * from 0, that takes 95 ticks, about 15.2 s, unless a Playing status removes the pending
     * message first. The weak reference lets the window be collected while a tick is still queued.
     */
    public static class ProgressHandler extends Handler {

        public WeakReference<FloatIJKView> viewRef;

        public ProgressHandler(FloatIJKView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_MESSAGE) {
                // 悬浮窗已被回收时不再更新进度
                if (viewRef.get() == null) {
                    return;
                }
                // Below the cap, each tick also hides the error page, so a retry that restarts
                // loading never leaves the error page on top of the percentage.
                if (viewRef.get().progress < viewRef.get().maxProgress) {
                    viewRef.get().progress++;
                    viewRef.get().loadingView.setProgress(viewRef.get().progress);
                    viewRef.get().progressText.setText(viewRef.get().progress + "%");
                    viewRef.get().errorLayout.setVisibility(GONE);
                    sendEmptyMessageDelayed(PROGRESS_MESSAGE, 160);
                } else if (viewRef.get().progress >= 95) {
                    removeMessages(PROGRESS_MESSAGE);
                    viewRef.get().loadingContainer.setVisibility(GONE);
                    viewRef.get().textureView.setVisibility(VISIBLE);
                    viewRef.get().errorLayout.setVisibility(VISIBLE);
                    viewRef.get().deleteButton.setVisibility(VISIBLE);
                    viewRef.get().pipButton.setVisibility(VISIBLE);
                    viewRef.get().playPauseButton.setVisibility(INVISIBLE);
                    viewRef.get().voiceButton.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Set only by updateLayoutSize, after it corrects for orientation. These values drive the
     * window size, the placement and the drag limits, and they stay 0 until the first call.
     */
    public float screenWidth = 0.0f;
    public float screenHeight = 0.0f;

    /**
     * Created anew in each show(). close() checks it for null because create() can call close() on
     * a window that was never shown.
     */
    public LifecycleRegistry lifecycleRegistry;

    /**
     * Closes its owner on either of two actions: the call-status action when its status extra is
     * 3, or the plugin close action. A missing status extra reads as -1 and changes nothing, and a
     * broadcast that arrives before setOwner is ignored.
     */
    public static class FloatCloseReceiver extends BroadcastReceiver {
        public FloatIJKView owner;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            Log.d(TAG, "VoipCallBroadcastReceiver, voip call broadcast receive: act = " + action);

            if ("com.huawei.homevision.videocall.callstatus".equalsIgnoreCase(action)) {
                int status = intent.getIntExtra("status", -1);
                Log.d(TAG, "VoipCallBroadcastReceiver, voip call broadcast receive: status = " + status);
                if (status == 3) {
                    if (owner != null) {
                        owner.close();
                    }
                }
            } else if ("com.fenravio.plugin.close_floatview".equalsIgnoreCase(action)) {
                if (owner != null) {
                    owner.close();
                }
            }
        }

        public void setOwner(FloatIJKView owner) {
           this.owner = owner;
        }
    }


    /**
     * 屏幕状态的接收者
     */
    public class ScreenStatusReceiver extends BroadcastReceiver {

        /**
         * An inner class, so it reads the owning view's isAttached and calls its close() directly.
         * Turning the screen off closes the window only while it is shown.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            LogUtil.d(TAG, "ScreenStatusReceiver, action: " + action);
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                if (isAttached) {
                    close();
                }
            }
        }
    }


    /**
     * Only one window exists at a time: any previous instance is closed before the new one is
     * built. deviceId is set after any previous instance is closed. Nothing appears until show() is called.
     * Both the single-click and the close callbacks close the window, and a double click does
     * nothing.
     */
    public static FloatIJKView create(Context context, String id) {
        // Locking on the class stops two callers from each building a window. The old window is
        // closed while deviceId still names its device, because close() reads the static deviceId
        // when it calls onSourceError.
        synchronized (FloatIJKView.class) {
            if (instance != null) {
                instance.close();
            }
            deviceId = id;
            instance = new FloatIJKView(context);
            // The callbacks go through getInstance() instead of holding the new view, so they
            // close whichever window is current when they fire.
            instance.setClickListener(new PipClickListener() {
                @Override
                public void onSingleClick() {
                    Log.save(TAG, "onClickPIPWindow, single click, close pip");
                    getInstance().close();
                }

                @Override
                public void onDoubleClick() {

                }

                @Override
                public void onClosePip() {
                    Log.save(TAG, "onClickPIPWindow, close pip");
                    getInstance().close();
                }
            });

            return instance;
        }
    }


    /**
     * 切换播放中的 状态
     */
    public final void switchPlayerStatus() {
        Log.d(TAG, "switchPlayerStatus");
        // Reads the status PlayStatusManager holds for the current device, not the cached
        // videoStatus field. Playing or Resume pauses and any other status resumes. The icon is
        // set here at once rather than waiting for a status callback.
        if (PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus() == PlayStatus.VideoStatus.Playing || PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus() == PlayStatus.VideoStatus.Resume) {
            playerController.pause();
            playPauseButton.setImageResource(R.drawable.icon_start);
            Log.d(TAG, "switchPlayerStatus pause");
        } else {
            playerController.resume();
            playPauseButton.setImageResource(R.drawable.icon_stop_special);
            Log.d(TAG, "switchPlayerStatus resume");
        }

    }

    /**
     * 切换静音状态
     */
    public final void switchVoiceStatus() {
        PlayStatus.VideoStatus videoStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus();
        Log.d(TAG, "switchVoiceStatus videoStatus=" + videoStatus);
        // Acts only while video runs (Playing, Resume or Play_Device_Opened_Sleep); otherwise the
        // tap is ignored. Audio focus mute is always set to the opposite of isOpenAudio. The muted
        // flag is stored under a key built from the SHA-256 hex of deviceId, so each device keeps
        // its own setting. The icon is not changed here; onAudioStatusChange sets it.
        if (videoStatus == PlayStatus.VideoStatus.Playing || videoStatus == PlayStatus.VideoStatus.Resume || videoStatus == PlayStatus.VideoStatus.Play_Device_Opened_Sleep) {
            isOpenAudio = !isOpenAudio;
            AudioFocusHelper.getInstance(BaseApplication.mContext).setMute(!isOpenAudio);
            Log.d(TAG, "switchVoiceStatus isOpenAudio=" + isOpenAudio);
            playerController.setVoice(isOpenAudio);
            AppPrefsUtil.putBoolean("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), !isOpenAudio);
        }
    }

    /**
     * 展示删除，切视频，播放暂停，静音等图标，没有显示，有显示，无显示，有显示
     */
    public final void toggleControls() {
        // The delete button's visibility stands for all four controls: if it is shown, all four
        // are hidden, otherwise all four are shown. In any status outside the three listed, the
        // tap changes nothing.
        if (PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus() == PlayStatus.VideoStatus.Playing || PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus() == PlayStatus.VideoStatus.Resume || PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus() == PlayStatus.VideoStatus.Play_Device_Opened_Sleep) {
            if (deleteButton.getVisibility() == VISIBLE) {
                deleteButton.setVisibility(GONE);
                pipButton.setVisibility(GONE);
                playPauseButton.setVisibility(GONE);
                voiceButton.setVisibility(GONE);
            } else {
                deleteButton.setVisibility(VISIBLE);
                pipButton.setVisibility(VISIBLE);
                playPauseButton.setVisibility(VISIBLE);
                voiceButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 更新显示窗
     */
    public final void updateWindowParams() {
        // 移动window 高度同上，16:9 显示
        int tempWidth = (int) (screenWidth * (16f / 30f));
        // Worked example: with screenWidth 1080, tempWidth is 1080 × 16 / 30 = 576. If dp2px(240)
        // gives 480, then 576 wins and the window becomes 576 by 576 × 9 / 16 = 324 px. When
        // tempWidth does not exceed the converted default, the 240 by 135 dp size is used.
        // screenWidth must already be set by updateLayoutSize; otherwise tempWidth is 0 and the
        // default applies.
        int defWidth = DensityUtil.dp2px(getContext(), DEFAULT_WIDTH);
        Log.w(TAG, "updatePlayerSize tempWidth=" + tempWidth + " defWidth=" + defWidth);
        if (tempWidth > defWidth) {
            layoutParams.width = tempWidth;
            layoutParams.height = (int) (tempWidth * 9f / 16f);
        } else {
            layoutParams.width = defWidth;
            layoutParams.height = DensityUtil.dp2px(getContext(), DEFAULT_HEIGHT);

        }
    }



    /**
     * 更新内部布局尺寸
     */
    public final void updateLayoutSize() {
        // Sizes the player container and texture view by the same rule as updateWindowParams. This
        // method also sets screenWidth and screenHeight, so it must run before updateWindowParams
        // and before any drag is clamped.
        ViewGroup.LayoutParams playerParam = playerLayout.getLayoutParams();
        ViewGroup.LayoutParams surfaceParam = textureView.getLayoutParams();

        float width = DensityUtil.dp2px(getContext(), DEFAULT_WIDTH);
        float height = DensityUtil.dp2px(getContext(), DEFAULT_HEIGHT);

        screenWidth = ScreenUtil.getScreenWidth(getContext());
        screenHeight = ScreenUtil.getScreenHeight(getContext());
        Log.w(TAG, "updatePlayerSize player width=" + width + ";player height=" + height);
        Log.w(TAG, "updatePlayerSize screen width=" + screenWidth + ";screen height=" + screenHeight);


        // 适配 pad，由于部分pad 在模拟器中的方向与 获取到的不一致。将获取到的比较小的值作为手机宽度，大的值作为手机高度
        // 窗口位置由 onConfigChange 配合固定位置确定
        boolean isPad = ScreenUtil.isPad(getContext());
        // Example: a pad that reports 2560 by 1600 in landscape gives width1 1600 and height1
        // 2560, so screenWidth becomes 2560 and screenHeight 1600. A phone always takes the short
        // side as its width, whatever the orientation.
        float width1 = Math.min(screenWidth, screenHeight);
        float height1 = Math.max(screenWidth, screenHeight);

        if (isPad) {
            // 判断方向
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenHeight = width1;
                screenWidth = height1;
            } else {
                screenHeight = height1;
                screenWidth = width1;
            }
        } else {
            screenHeight = height1;
            screenWidth = width1;
        }
        // Continuing the pad example: 2560 × 16 / 30 ≈ 1365.3, which becomes width 1365 and height
        // (int)(1365.3 × 9 / 16) = 768. If tempWidth is not larger than the converted default
        // width, both dp defaults stay.
        float tempWidth = screenWidth * (16f / 30f);
        Log.w(TAG, "updatePlayerSize tempWidth=" + tempWidth + " playerWidth=" + width);
        if (tempWidth > width) {
            width = tempWidth;

            height = (int) (tempWidth * (9f / 16f));
        }
        // The texture view and its container get one shared size.
        playerParam.width = surfaceParam.width = (int) width;
        playerParam.height = surfaceParam.height = (int) height;

        textureView.setLayoutParams(surfaceParam);
        playerLayout.setLayoutParams(playerParam);
    }


    /**
     * Can run more than once. The lifecycle and play-status steps run on every call, but stopping
     * the stream, removing the window and unregistering receivers happen only while isAttached is
     * true. isAttached is cleared first, so a second call skips those steps.
     */
    public void close() {
        android.util.Log.i(TAG, "closeView");
        Log.d(TAG, "closeView");
        // ON_DESTROY removes the network observer added in show(), because LiveData drops
        // observers whose owner is destroyed.
        if(lifecycleRegistry != null){
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        // Passes this listener through onSourceError for the current static deviceId, the
        // counterpart of the onSourceChanged(this) call in show().
        if (PlayStatusManager.getInstance().getPlayStatus(deviceId) != null) {
            PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceError(this, TAG);
        }
        if (isAttached) {
            isAttached = false;
            instance.stopVideo();
            windowManager.removeView(instance);
            if (voipCallReceiver != null) {
                getContext().unregisterReceiver(voipCallReceiver);
                LogUtil.d(TAG, "closeView, unregister voip call");
            }

            if (closeReceiver != null) {
                getContext().unregisterReceiver(closeReceiver);
            }

            if (screenReceiver != null) {
                getContext().unregisterReceiver(screenReceiver);
            }
        }

        voipCallReceiver  = null;
        closeReceiver  = null;
    }


    /**
     * Only inflates the layout and looks up its views. Nothing is attached to a window and no
     * player exists until show(). The inflated tree is added as this layout's only child.
     */
    public FloatIJKView(Context context) {
        super(context);
        this.context = context;

        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_ijk_float_window, null);
        deleteButton = (ImageView) inflate.findViewById(R.id.delete_window);
        pipButton = (ImageView) inflate.findViewById(R.id.iv_pip);
        playPauseButton = (ImageView) inflate.findViewById(R.id.iv_pause_or_resume);
        voiceButton = (ImageView) inflate.findViewById(R.id.iv_voice);
        textureView = (ScaleTextureView) inflate.findViewById(R.id.surfaceview);
        loadingContainer = (RelativeLayout) inflate.findViewById(R.id.loading_view_container);
        loadingView = (IjkLoadingView) inflate.findViewById(R.id.ijkloading_view);
        progressText = (TextView) inflate.findViewById(R.id.progress_percent);
        playerLayout = (RelativeLayout) inflate.findViewById(R.id.layout_float_player);
        errorLayout = (RelativeLayout) inflate.findViewById(R.id.rl_err_view);
        trafficLayout = (LinearLayout) inflate.findViewById(R.id.ll_liuliang);
        mobilePlayLayout = (RelativeLayout) inflate.findViewById(R.id.mobile_play_rl);
        autoIcon = (ImageView) inflate.findViewById(R.id.iv_item_auto);
        autoLayout = (RelativeLayout) inflate.findViewById(R.id.iv_item_auto_rl);
        errorButton = (LinearLayout) inflate.findViewById(R.id.tv_err_button);
        parentLayout = (RelativeLayout) inflate.findViewById(R.id.layout_float_parent);
        sleepLayout = (RelativeLayout) inflate.findViewById(R.id.rl_sleep_view);
        openDeviceButton = (RelativeLayout) inflate.findViewById(R.id.btn_open_dev);
        sleepContainer = (RelativeLayout) inflate.findViewById(R.id.rl_sleep);
        openSleepLayout = (LinearLayout) inflate.findViewById(R.id.rl_open_sleep);


        addView(inflate);
        Log.w(TAG, "isOpenAudio=" + isOpenAudio);


    }

    public interface PipClickListener {
        void onSingleClick();

        void onDoubleClick();

        void onClosePip();

    }

    public FloatIJKView setClickListener(PipClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public boolean isClickOnView(MotionEvent event, View view) {
        // The empty tag appears only in the log.
        return isClickOnViewWithTag(event, view, "");
    }

    /**
     * Compares the event's local X and Y with the child's left, right, top and bottom, and a point
     * on an edge counts as inside. A hit on a view that is not VISIBLE returns false, though the
     * log still records it.
     */
    public boolean isClickOnViewWithTag(MotionEvent event, View view, String tag) {
        boolean handled = false;
        // 如果触摸事件发生在子组件的范围内，则处理点击事件
        if (event.getX() >= view.getLeft() && event.getX() <= view.getRight() && event.getY() >= view.getTop() && event.getY() <= view.getBottom()) {
            Log.d(TAG, "isClickBtnWithTag tag = " + tag + ",rs =" + (view.getVisibility() == VISIBLE));
            if (view.getVisibility() == VISIBLE) {
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Recomputes the screen and player sizes, then puts the window back at the lower right, 16 dp
     * from the right edge and 40 dp from the bottom, so any position the user dragged it to is
     * lost. Requires show() to have set layoutParams and windowManager.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.w(TAG, "onConfigurationChanged, orientation: " + newConfig.orientation);
        updateLayoutSize();
        updateWindowParams();
        Log.w(TAG, "onConfigurationChanged, getWidth(): " + getWidth() + " getHeight = " + getHeight());

        layoutParams.x = (int) screenWidth - layoutParams.width - DensityUtil.dp2px(getContext(), MARGIN_X);
        layoutParams.y = (int) screenHeight - layoutParams.height - DensityUtil.dp2px(getContext(), 40);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Moves are taken away from the children so the whole window can be dragged. A down press is
     * passed to onTouchEvent to record the start point and run the click logic, but is not
     * intercepted, so children still receive it. Every other action is left to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 拦截手势事件交给 onTouchEvent 处理
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(ev);
            // 不拦截点击事件, 交给子 view 处理
            return false;
        } else {
            return false;
        }
    }

    /**
     * Click handling runs on ACTION_DOWN, the only case that leaves the switch; UP, MOVE and all
     * other actions return true at once. A down records the start point, then is matched against
     * the visible controls in a fixed order, and the first match wins. Branches that do not return
     * fall through to set lastTapTime and return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(event.getActionIndex());
                lastTouchX = rawX;
                lastTouchY = rawY;
                // A down less than 300 ms after the last completed tap reports a double click, but
                // still goes on to the single-click handling below.
                boolean doubleClickFlag = System.currentTimeMillis() - lastTapTime < 300;
                if (doubleClickFlag) {
                    if (null != clickListener) {
                        clickListener.onDoubleClick();
                    }
                }
                isDragging = false;
                displayMetrics = getResources().getDisplayMetrics();
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                return true;


            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);

                // Only the pointer that started the gesture can drag. Example: a down at raw (500,
                // 1000) followed by a move to (503, 1004) exceeds neither threshold, so nothing
                // happens. A move to (510, 1000) exceeds it, sets isDragging and shifts the window
                // 10 px to the right.
                if (activePointerId == pointerId
                        && (isDragging || Math.abs(rawX - lastTouchX) > TOUCH_SLOP || Math.abs(rawY - lastTouchY) > TOUCH_SLOP)) {
                    // 拖动事件
                    isDragging = true;
                    layoutParams.x += (int) (rawX - lastTouchX);
                    layoutParams.y += (int) (rawY - lastTouchY);
                    lastTouchX = rawX;
                    lastTouchY = rawY;

                    // 控制拖动范围
                    if (layoutParams.x > (screenWidth - getWidth())) {
                        // The clamp keeps the whole window on screen. Example: screenWidth 1080
                        // and a laid-out width of 576 give a maximum x of 504, so a drag to x 1172
                        // stops at 504, and a negative x becomes 0. The same applies to y against
                        // screenHeight.
                        layoutParams.x = (int) screenWidth - getWidth();
                    } else if (layoutParams.x < 0) {
                        layoutParams.x = 0;
                    }

                    if (layoutParams.y > (screenHeight - getHeight())) {
                        layoutParams.y = (int) screenHeight - getHeight();
                    } else if (layoutParams.y < 0) {
                        layoutParams.y = 0;
                    }

                    windowManager.updateViewLayout(this, layoutParams);
                }
                return true;

            default:
                return true;
        }

        // 处理单击事件
        if (clickListener != null) {
            // Within 600 ms of the last accepted down, the event is consumed and nothing is done.
            // So if the same down reaches this method twice, once through onInterceptTouchEvent
            // and once by normal dispatch, it acts only once.
            boolean doubleClick = System.currentTimeMillis() - lastClickTime < 600;
            if (doubleClick) {
                return true;
            }
            lastClickTime = System.currentTimeMillis();

            // 流量提示页中点击自动播放按钮
            if (trafficLayout.getVisibility() == View.VISIBLE && isClickOnView(event, autoLayout)) {
                // On the mobile-data prompt, the auto-play box only toggles its selected state.
                // Nothing is saved until the mobile play button is pressed.
                Log.d(TAG, "onTouchEvent, click iv_item_auto btn");
                if (autoLayout.getVisibility() == VISIBLE) {
                    Log.d(TAG, "onTouchEvent, click iv_item_auto btn 1111");
                    autoPlayEnabled = !autoPlayEnabled;
                    autoIcon.setSelected(autoPlayEnabled);
                    return true;
                }
                if (trafficLayout.getVisibility() == View.VISIBLE || errorLayout.getVisibility() == VISIBLE) { //未开启或开启异常页，不响应点的事件
                } else {
                    toggleControls();  //更新显示播放控制按钮等
                }

            } else if (trafficLayout.getVisibility() == View.VISIBLE && isClickOnViewWithTag(event, mobilePlayLayout, "mobile_play_rl")) {
                // Accepting mobile playback clears isStartVideo so that startVideo really starts,
                // and hides the prompt. It also sets the app-wide agreed flag, which the 4G branch
                // of the network observer and the disconnect retry read later. The per-device
                // auto-play setting is written only when the box is ticked.
                Log.d(TAG, "onTouchEvent,mobile_play_rl btn");
                isStartVideo = false;
                startVideo(FloatIJKView.deviceId);
                trafficLayout.setVisibility(GONE);
                VelravikApplication.get().setAutoPlayAgreed(true);
                if (autoPlayEnabled) {
                    AutoPlaySettings.setAutoPlay(FloatIJKView.deviceId, autoPlayEnabled);
                }

                ToastUtil.show(BaseApplication.mContext, R.string.mobile_play_tip);
                return true;
            } else if (errorLayout.getVisibility() == VISIBLE && isClickOnView(event, errorButton)) {
                // Retry on the error page: with no network a toast is shown. Otherwise
                // startLiveInternal(false) is called directly, bypassing the isStartVideo guard.
                if (netType != null && netType == NetType.NOME) {
                    ToastUtil.show(BaseApplication.mContext, R.string.net_error_msg);
                } else if (null != playerController) {
                    playerController.startLiveInternal(false);
                }
                return true;
            } else if (sleepLayout.getVisibility() == VISIBLE && isClickOnView(event, openDeviceButton)) {
                // This branch and the delete branch do not return, so they fall through to update
                // lastTapTime.
                playerController.setDeviceSleep(false);
            } else if (isClickOnView(event, deleteButton)) {
                // Mutes audio focus before calling onClosePip, which, in the listener set by
                // create(), closes the window.
                LogUtil.d(TAG, "onTouchEvent, click delete btn");
                if (deleteButton.getVisibility() == VISIBLE) {
                    AudioFocusHelper.getInstance(BaseApplication.mContext).setMute(true);
                    clickListener.onClosePip();
                }

            } else if (isClickOnView(event, pipButton)) {
                LogUtil.d(TAG, "onTouchEvent, click switch pip btn");
                if (pipButton.getVisibility() == VISIBLE) {
                    switchToFullScreen();
                    return true;
                }
            } else if (isClickOnView(event, playPauseButton)) {
                if (playPauseButton.getVisibility() == VISIBLE) {
                    LogUtil.d(TAG, "onTouchEvent, click pause or resume btn ll_liuliang.getVisibility()=" + trafficLayout.getVisibility() + ",loadFailedLayout.getVisibility()=" + errorLayout.getVisibility());
                    if (trafficLayout.getVisibility() == View.VISIBLE || errorLayout.getVisibility() == VISIBLE) { //未开启或开启异常页，不响应点的事件
                    } else {
                        switchPlayerStatus();
                    }
                }
                return true;
            } else if (isClickOnViewWithTag(event, voiceButton, "mVoiceIV")) {
                if (voiceButton.getVisibility() == VISIBLE) {
                    LogUtil.d(TAG, "onTouchEvent, click voice btn");
                    if (trafficLayout.getVisibility() == View.VISIBLE || errorLayout.getVisibility() == VISIBLE) { //未开启或开启异常页，不响应点的事件
                    } else {
                        switchVoiceStatus();
                    }
                }
                return true;
            } else {
                // A tap on no control toggles the four controls, except while the mobile prompt or
                // the error page is showing.
                Log.d(TAG, "onSingleClick");
                if (trafficLayout.getVisibility() == View.VISIBLE || errorLayout.getVisibility() == VISIBLE) { //未开启或开启异常页，不响应点的事件
                } else {
                    toggleControls();  //更新显示播放控制按钮等
                }
            }

        }

        lastTapTime = System.currentTimeMillis();

        return false;
    }


    /**
     * Must run once after create(). It relies on deviceId being set, and it creates layoutParams,
     * windowManager, the lifecycle and the presenter used by the rest of the class. The order is:
     * reset the prompt and error views, start the lifecycle and network observer, build the
     * presenter, size and place the window, add it, then register the receivers.
     */
    public void show() {
        trafficLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        autoIcon.setVisibility(GONE);
        autoLayout.setVisibility(GONE);
        textureView.setVisibility(VISIBLE);


        // The view is its own LifecycleOwner, so the network observer is tied to the window: it
        // becomes active at ON_RESUME below and is removed at ON_DESTROY in close().
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        NetworkLiveData.getInstance(context).observe(this,  new Observer() {
                @Override
                public void onChanged(Object o) {
                    NetType type = (NetType) o;
                    netType = type;
                    // Any value delivered before isAttached becomes true later in show() is
                    // ignored by the isAttached check in each case.
                    switch (type) {
                        // With no network, video no longer counts as started, and the error page
                        // is shown with only delete and PiP usable.
                        case NOME:
                            Log.e(TAG, "---FloatIJKView---没网络");
                            if (isAttached) {
                                isStartVideo = false;
                                trafficLayout.setVisibility(GONE);
                                loadingContainer.setVisibility(GONE);
                                textureView.setVisibility(INVISIBLE);
                                errorLayout.setVisibility(VISIBLE);
                                deleteButton.setVisibility(VISIBLE);
                                pipButton.setVisibility(VISIBLE);
                                playPauseButton.setVisibility(INVISIBLE);
                                voiceButton.setVisibility(INVISIBLE);
                            }
                            break;

                        // On mobile data, the stream is replayed only if this device has auto-play
                        // saved or the app-wide agreed flag is set. Otherwise showMobileView stops
                        // the stream and shows the prompt.
                        case NET_4G:
                            Log.e(TAG, "---FloatIJKView---4G");
                            if (isAttached) {

                                errorLayout.setVisibility(GONE);
                                boolean isAutoPlay = AutoPlaySettings.isAutoPlay(FloatIJKView.deviceId);
                                Log.e(TAG, "---FloatIJKView---4G isAutoPlay=" + isAutoPlay + ",getAutoPlayAgreed=" + VelravikApplication.get().getAutoPlayAgreed());
                                if (isAutoPlay || VelravikApplication.get().getAutoPlayAgreed()) { //自动播放，这直播
                                    Log.e(TAG, "---FloatIJKView---4g");
                                    if (playerController != null) {
                                        Log.w(TAG, "4g NetworkLiveData startLive FloatIJKView");
                                        playerController.replay("floatIJKView", 0l);
                                    }
                                } else {
                                    showMobileView();
                                }
                            }
                            break;

                        // On Wi-Fi, isStartVideo is cleared so that the startVideo call inside
                        // showNotifyView starts the stream again.
                        case WIFI:
                            Log.e(TAG, "---FloatIJKView---WIFI");
                            if (isAttached) {
                                errorLayout.setVisibility(GONE);
                                isStartVideo = false;
                                showNotifyView();

                            }
                            break;

                        default:
                            break;
                    }

                }
        });

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        // A Surface is built only if the texture view already has a SurfaceTexture; otherwise the
        // presenter receives null.
        Surface surface = null;
        if (textureView.getSurfaceTexture() != null) {
            surface = new Surface(textureView.getSurfaceTexture());
        }
        playerController = new IjkVideoPresenter(context, deviceId, textureView, surface, false);
        playerController.setFourSplit(true);

        isStartVideo = false;
        // Passes this listener to the device's PlayStatus; close() later hands the same listener
        // to onSourceError.
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceChanged(this);

        updateLayoutSize();
        // Set before addView, so network callbacks act from here on and close() knows there is a
        // window to remove.
        isAttached = true;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // TYPE_APPLICATION_OVERLAY is the overlay type from API 26 on, and TYPE_SYSTEM_ALERT is
        // used before that. Both need the app to hold the overlay permission.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = 1;
        layoutParams.flags = 8; // 窗口范围内分发事件，外部不获取
        layoutParams.alpha = 1.0f;
        // LEFT|TOP gravity makes x and y absolute offsets from the top-left corner, which the drag
        // code and the lower-right placement both rely on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        updateWindowParams();

        LogUtil.d(TAG, "show, param.height " + layoutParams.height);
        LogUtil.d(TAG, "show, param.y " + layoutParams.y);

        // Places the window at the lower right. Example: a 1080 by 2340 screen, a 576 by 324
        // window, and dp2px giving 32 for 16 dp and 80 for 40 dp yield x = 1080 − 576 − 32 = 472
        // and y = 2340 − 324 − 80 = 1936.
        layoutParams.x = (int) screenWidth - layoutParams.width - DensityUtil.dp2px(getContext(), MARGIN_X);
        layoutParams.y = (int) screenHeight - layoutParams.height - DensityUtil.dp2px(getContext(), 40);
        LogUtil.d(TAG, "show, param.y2 " + layoutParams.y);


        windowManager.addView(this, layoutParams);

        voipCallReceiver = new FloatCloseReceiver();
        voipCallReceiver.setOwner(this);

        IntentFilter voipFilter = new IntentFilter();
        voipFilter.addAction("com.huawei.homevision.videocall.callstatus");
        // The sender must hold the named permission. On API 33 and later the receiver is registered
        // as exported so the separate call app can reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(voipCallReceiver, voipFilter, "com.huawei.homevision.videocall.RECV_CALL_STATUS", null, Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(voipCallReceiver, voipFilter, "com.huawei.homevision.videocall.RECV_CALL_STATUS", null);
        }

        LogUtil.d(TAG, "show, registerReceiver voip call broadcast");

        // On API 33 and later the close action is registered as not exported, so there only this
        // app's own broadcasts reach it.
        closeReceiver = new FloatCloseReceiver();
        closeReceiver.setOwner(this);
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("com.fenravio.plugin.close_floatview");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(closeReceiver, closeFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(closeReceiver, closeFilter);
        }

        screenReceiver = new ScreenStatusReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Turning the screen off closes the window through ScreenStatusReceiver.
        getContext().registerReceiver(screenReceiver, screenFilter);

        setKeepScreenOn(true);
        EventBus.getDefault().post(new EventBusInfo<>(
                700007,
                TAG));
    }

    /**
     * Only records the choice and swaps the icon. Unlike switchVoiceStatus, it neither changes
     * audio focus nor calls the presenter.
     */
    public void setOpenAudio(boolean isOpenAudio) {
        this.isOpenAudio = isOpenAudio;
        Log.w(TAG, "setOpenAudio isOpenAudio=" + isOpenAudio);
        if (!isOpenAudio) {
            voiceButton.setImageResource(R.drawable.icon_sound_off);
        } else {
            voiceButton.setImageResource(R.drawable.icon_sound_on);
        }
    }


    /**
     * Stops the stream and shows the mobile-data prompt with its auto-play box. Play/pause and
     * voice go INVISIBLE because there is no playback to control, while delete and PiP stay
     * usable.
     */
    public void showMobileView() {
        Log.w(TAG, "showMobileView wifi  -->  mobile");
        isStartVideo = false;
        if (playerController != null) {
            playerController.stopLiveStream();
        }

        playPauseButton.setVisibility(INVISIBLE);
        voiceButton.setVisibility(INVISIBLE);
        deleteButton.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        pipButton.setVisibility(VISIBLE);
        trafficLayout.setVisibility(VISIBLE);
        autoIcon.setVisibility(VISIBLE);
        autoLayout.setVisibility(VISIBLE);

    }
    /**
     * Keeps the sleep page showing but replaces its first panel with openSleepLayout.
     */
    public void showOpeningSleepView() {
         sleepContainer.setVisibility(GONE);
         sleepLayout.setVisibility(VISIBLE);
         openSleepLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides the whole player area and shows the sleep page. onVideoStatusChange shows the player
     * area again when Play_Device_Opened_Sleep arrives.
     */
    public void showSleepView() {
        parentLayout.setVisibility(View.GONE);
        sleepLayout.setVisibility(View.VISIBLE);
        sleepContainer.setVisibility(View.VISIBLE);
        openSleepLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the mobile prompt: starts the stream, unless isStartVideo is already set, and shows
     * play/pause and voice again.
     */
    public void showNotifyView() {
        Log.w(TAG, "showNotifyView mobile  -->  wifi");
        startVideo(FloatIJKView.deviceId);
        trafficLayout.setVisibility(GONE);
        autoIcon.setVisibility(GONE);
        autoLayout.setVisibility(GONE);
        playPauseButton.setVisibility(VISIBLE);
        voiceButton.setVisibility(VISIBLE);

    }

    /**
     * close() runs first, so the overlay, stream and receivers are gone before the activity
     * returned by getVideoMainActivity(false) starts.
     */
    public final void switchToFullScreen() {
        LogUtil.d(TAG, "switchToFullScreen");
        Log.i(TAG, "switchToFullScreen");
        close();
        getContext().startActivity(new Intent(getContext(), AppHelper.getSmartHomeManager2().getVideoMainActivity(false)));

    }

    /**
     * Starts at most once until isStartVideo is cleared; a repeated call only logs. It also
     * overwrites the static deviceId. Sound is unmuted only when isOpenAudio is true; when it is
     * false, the icon shows muted but audio focus is left as it is.
     */
    public void startVideo(String deviceId) {
        Log.w(TAG, "startVideo isStartVideo=" + isStartVideo);
        if (!isStartVideo) {
            FloatIJKView.deviceId = deviceId;
            isStartVideo = true;
            if (playerController != null) {
                playerController.startLiveInternal(true);
            }
            if (!isOpenAudio) {
                voiceButton.setImageResource(R.drawable.icon_sound_off);
            } else {
                voiceButton.setImageResource(R.drawable.icon_sound_on);
                AudioFocusHelper.getInstance(BaseApplication.mContext).setMute(false);
            }
        }


    }

    /**
     * Does nothing if show() never built the presenter.
     */
    public void stopVideo() {
        if (playerController != null) {
            playerController.stopLiveStream();
        }
    }

    /**
     * The work is posted through a view, so all view changes happen on the main thread whatever
     * thread calls this. A status equal to the last one handled is ignored, so each UI change runs
     * once per transition.
     */
    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
        if (videoStatus == null) {
            return;
        }
        deleteButton.post(new Runnable() {
            @Override
            public void run() {
                if (FloatIJKView.this.videoStatus != videoStatus) {
                    FloatIJKView.this.videoStatus = videoStatus;
                    Log.w(TAG, "onVideoStatusChange videoStatus=" + videoStatus);
                    switch (videoStatus) {
                        // Hides everything except the loading view and restarts the simulated
                        // percentage from 0. Pending ticks are removed first so that two tick
                        // chains never run at once.
                        case Begin_Playing:
                            sleepLayout.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                            pipButton.setVisibility(View.GONE);
                            playPauseButton.setVisibility(View.GONE);
                            voiceButton.setVisibility(View.GONE);
                            textureView.setVisibility(View.GONE);
                            loadingContainer.setVisibility(View.VISIBLE);
                            progressHandler.removeMessages(PROGRESS_MESSAGE);
                            progress = 0;
                            progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
                            break;

                        // Cancels the simulated progress before it reaches 95, so the error page
                        // it would show never appears, and sets the pause icon for the playing
                        // state.
                        case Playing:
                            playerController.onVideoSuccess();
                            deleteButton.setVisibility(View.VISIBLE);
                            pipButton.setVisibility(View.VISIBLE);
                            playPauseButton.setVisibility(View.VISIBLE);
                            voiceButton.setVisibility(View.VISIBLE);
                            progressHandler.removeMessages(PROGRESS_MESSAGE);
                            loadingContainer.setVisibility(View.GONE);
                            textureView.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            trafficLayout.setVisibility(GONE);
                            autoLayout.setVisibility(GONE);
                            autoIcon.setVisibility(GONE);
                            playPauseButton.setImageResource(R.drawable.icon_stop_special);
                            playerLayout.setBackgroundResource(0);

                            break;
                        case Play_Device_Sleep:
                            showSleepView();
                            break;
                        case Play_Device_Opening_Sleep:
                            showOpeningSleepView();
                            break;
                        // Shows the player area that showSleepView hid.
                        case Play_Device_Opened_Sleep:
                            sleepLayout.setVisibility(View.GONE);
                            parentLayout.setVisibility(View.VISIBLE);
                            break;
                        case Play_Error:
                            Log.w(TAG, "onVideoStatusChange videoStatus=" + videoStatus);
                            break;
                        // Waits 2 s, then retries only if the window is still shown, there is a
                        // network, the mobile prompt is not up, and the device is not already
                        // Playing. Wi-Fi always retries; 4G retries when auto-play is saved or the
                        // agreed flag is set. A saved auto-play also sets that flag. Example: on
                        // 4G with neither set, the retry is skipped and the mobile prompt below is
                        // shown.
                        case Play_Disconnect:
                            Log.w(TAG, "onVideoStatusChange videoStatus=" + videoStatus);
                            //延迟2s
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAttached) {
                                        return;
                                    }
                                    NetType type = NetworkTypeUtils.getNetType(context);
                                    boolean isAutoPlay = AutoPlaySettings.isAutoPlay(FloatIJKView.deviceId);
                                    Log.e(TAG, "Play_Disconnect netType =" + type);
                                    Log.e(TAG, "---Play_Disconnect---4G isAutoPlay=" + isAutoPlay + ",getAutoPlayAgreed=" + VelravikApplication.get().getAutoPlayAgreed());
                                    if (isAutoPlay) { //自动播放
                                        VelravikApplication.get().setAutoPlayAgreed(true);
                                    }
                                    Log.w(TAG, "onVideoStatusChange videoStatus=" + videoStatus + ",netType=" + type);
                                    if (type != NetType.NOME
                                            && trafficLayout.getVisibility() != View.VISIBLE
                                            && PlayStatusManager.getInstance().getPlayStatus(FloatIJKView.deviceId).getVideoStatus() != PlayStatus.VideoStatus.Playing) {
                                        if (playerController != null) {
                                            if (type == NetType.WIFI) {
                                                playerController.startLiveInternal(true);
                                                return;
                                            } else if (type == NetType.NET_4G && isAutoPlay || type == NetType.NET_4G && VelravikApplication.get().getAutoPlayAgreed()) {
                                                playerController.startLiveInternal(true);
                                                return;
                                            }
                                        }

                                    }
                                    // Reached on 4G when auto-play is neither set nor agreed, so
                                    // the user is prompted instead.
                                    if (type == NetType.NET_4G && !VelravikApplication.get().getAutoPlayAgreed()) {
                                        showMobileView();
                                    }
                                }
                            }, 2000);


                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType videoPlayType) {

    }

    /**
     * Updates only the voice icon, on the main thread, and only when the status differs from the
     * last one. Start errors and stop states show sound off; start states and a failed stop show
     * sound on. Any other value throws IllegalStateException from the posted runnable.
     */
    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus status, PlayStatus.TalkStatus TalkStatus, boolean isFullScreen) {
        voiceButton.post(new Runnable() {
            @Override
            public void run() {
                if (FloatIJKView.this.voiceStatus != status) {
                    FloatIJKView.this.voiceStatus = status;
                    switch (status) {
                        case Voice_Start_Error:
                        case Voice_Stoping:
                        case Voice_Stop_Success:
                            voiceButton.setImageResource(R.drawable.icon_sound_off);
                            break;
                        case Voice_Satrt:
                        case Voice_Start_Success:
                        case Voice_Stop_Fail:
                            voiceButton.setImageResource(R.drawable.icon_sound_on);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + status);
                    }
                }

            }
        });
    }

    @Override
    public void onRecorderStatusChange(boolean isFullScreen) {

    }

    /**
     * True from the point in show() where isAttached is set until close() clears it.
     */
    public boolean isShowing() {
        return isAttached;
    }

    /**
     * The registry is created in show(), so before that this returns null.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Reports the stored flag only, not the current audio focus mute state.
     */
    public boolean isOpenAudio() {
        return isOpenAudio;
    }
}
