/*
 * A composite video player widget that inflates a layout holding a zoomable texture surface and
 * several overlay panels: loading, error, sleep, empty record, no cloud and red edge tips. It
 * switches among these panels according to status callbacks. Calling setDeviceId hands the view to
 * that device's PlayStatus from PlayStatusManager, which reports video status changes back to it.
 * Those changes are posted to the UI thread and mapped to overlays. While loading, a
 * ProgressHandler advances a counter every 160 ms until stopLoading cancels it, or until the
 * counter reaches its cap, when the device's status is set to Play_Error. The texture listener
 * keeps the Surface for the current SurfaceTexture, lifecycle events toggle the stopped flag, and
 * overlay button clicks and the feedback link are forwarded to a PlayerViewListener.
 */
package com.fenravio.libijkplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.R;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.TalkStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VoiceStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class PlayerView extends RelativeLayout implements PlayStatusListener, LifecycleObserver {

    public static final String TAG = "PlayerView";
    /**
     * Message code for the loading-progress ticks; startLoading, stopLoading and ProgressHandler
     * all use it, and it is a static non-final field shared by every instance.
     */
    public static int WHAT_PROGRESS = 1000;
    public ScaleTextureView scale_texture_view; // 自定义TextureView，可以用手势缩放和移动
    public RelativeLayout loading_view_container;
    public LogoBounceView ijkloading_view;
    public TextView progress_tip;
    public TextView progress_percent;

    public RelativeLayout rl_err_view;
    public TextView tv_err_desc;
    public TextView tv_err_button;

    public ImageView img_err;

    public RelativeLayout rl_sleep_view;
    public LinearLayout rl_sleep;
    public TextView tv_open_tip;
    public TextView tv_open_dev;
    public TextView tv_open_cloud;
    public LinearLayout rl_open_sleep;

    public RelativeLayout rl_empty_record;
    public ImageView iv_empty;
    public TextView tv_empty;

    public RelativeLayout rl_not_cloud;

    public View tip_red_view_ver_start;
    public View tip_red_view_land_top;
    public View tip_red_view_ver_end;
    public View tip_red_view_land_bottom;

    public TextView tv_recognition_tips;

    /**
     * Cap for the loading counter. Starting from 0 with one step every 160 ms, the cap of 95 is
     * reached after about 95 × 160 = 15,200 ms; the error branch in ProgressHandler also requires
     * progress to be at least 95.
     */
    public int maxProgress=95;
    /**
     * Created during field initialisation, so the Handler binds to the looper of the thread that
     * constructs the view.
     */
    public ProgressHandler handler = new ProgressHandler(this);
    /**
     * Starts at 30, so a first startLoading(false) would count on from 30; startLoading(true)
     * resets it to 0.
     */
    public int progress=30;
    /**
     * Receives button and feedback clicks; the three button handlers do nothing while it is null.
     */
    public PlayerViewListener listener;
    /**
     * Key used to look up this view's PlayStatus in PlayStatusManager; it is assigned in
     * setDeviceId.
     */
    public String deviceId;
    /**
     * Together with inMulti, this decides whether Play_Offline shows an error and which message it
     * uses.
     */
    public boolean localMode =false;
    /**
     * Last type received in onVideoPlayTypeChange; showErrorView reads the type from PlayStatus
     * instead of this field.
     */
    public VideoPlayType playType = VideoPlayType.NONE;
    public boolean inMulti = false;
    /**
     * RECORD suppresses the live sleep overlays and changes how Play_Offline and Play_Device_Sleep
     * are handled.
     */
    public VideoType videoType = VideoType.BOTH;
    /**
     * True until an ON_START event arrives; Begin_Playing only shows the loading view while this
     * is false.
     */
    public boolean stopped = true;
    /**
     * Holds the Surface wrapping the current SurfaceTexture; the texture listener below creates
     * and releases it.
     */
    public Surface surface;
    public ImageView iv_player_preview;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Log.w(TAG, "PlayerView 2");
        // attachToRoot is true, so the layout's children become children of this RelativeLayout
        // and the findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.player_view, this, true);

        scale_texture_view = findViewById(R.id.scale_texture_view);

        loading_view_container = findViewById(R.id.loading_view_container);
        ijkloading_view = findViewById(R.id.ijkloading_view);
        progress_tip = findViewById(R.id.progress_tip);
        progress_percent = findViewById(R.id.progress_percent);
        rl_err_view = findViewById(R.id.rl_err_view);
        tv_err_desc = findViewById(R.id.tv_err_desc);
        img_err = findViewById(R.id.img_err);
        tv_err_button = findViewById(R.id.tv_err_button);

        rl_sleep_view = findViewById(R.id.rl_sleep_view);
        rl_sleep = findViewById(R.id.rl_sleep);
        tv_open_tip = findViewById(R.id.tv_open_tip);
        tv_open_dev = findViewById(R.id.tv_open_dev);
        tv_open_cloud = findViewById(R.id.tv_open_cloud);

        rl_open_sleep = findViewById(R.id.rl_open_sleep);

        rl_empty_record = findViewById(R.id.rl_empty_record);
        iv_empty = findViewById(R.id.iv_empty);
        tv_empty = findViewById(R.id.tv_empty);

        rl_not_cloud = findViewById(R.id.rl_not_cloud);

        tv_recognition_tips = findViewById(R.id.tv_recognition_tips);

        iv_player_preview = findViewById(R.id.iv_player_preview);

        tip_red_view_ver_start = findViewById(R.id.tip_red_view_ver_start);
        tip_red_view_land_top = findViewById(R.id.tip_red_view_land_top);
        tip_red_view_ver_end = findViewById(R.id.tip_red_view_ver_end);
        tip_red_view_land_bottom = findViewById(R.id.tip_red_view_land_bottom);

        // The button's current label is passed on, so the listener can tell which action (for
        // example retry or help) the button stands for.
        tv_err_button.setOnClickListener((v) -> onErrorButtonClick(v));
        // In landscape the error button gets a 24 dp bottom margin.
        if(OrientationHelper.Companion.isLandscape()) {
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams)tv_err_button.getLayoutParams();
            params.bottomMargin = ScreenUtil.dpToPxContext(getContext(), 24);
            tv_err_button.setLayoutParams(params);
        }

        tv_open_dev.setOnClickListener((v) -> onOpenDeviceClick(v));
        tv_open_cloud.setOnClickListener((v)-> onOpenCloudClick(v));
        scale_texture_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Log.e(TAG, "onSurfaceTextureAvailable");
                // A new Surface wraps each texture that becomes available; getmSurface returns
                // null while no texture is available.
                if (PlayerView.this.surface != null) PlayerView.this.surface.release();
                PlayerView.this.surface = new Surface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The Surface is released and cleared before returning true; returning true lets
                // TextureView release the SurfaceTexture itself.
                if (PlayerView.this.surface != null) {
                    PlayerView.this.surface.release();
                    PlayerView.this.surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        // Attributes read from XML: can_touch defaults to true and show_small_icon defaults to
        // false. The TypedArray is recycled once both values have been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerView);
        boolean canTouch = typedArray.getBoolean(R.styleable.PlayerView_can_touch, true);
        if (canTouch) scale_texture_view.enableTouch();
        setShowSmallIcon(typedArray.getBoolean(R.styleable.PlayerView_show_small_icon, false));
        typedArray.recycle();
        setupFeedbackText();
    }

    private void onErrorButtonClick(View view) {
        if (listener != null) {
            listener.onErrorButton((String) tv_err_button.getText());
        }
    }
    private void onOpenDeviceClick(View view) {
        if (listener != null) {
            listener.onOpenDevice();
        }
    }

    private void onOpenCloudClick(View view) {
        if (listener != null) {
            listener.onOpenCloud();
        }
    }

    /**
     * Runs 1000 ms after showTipRedView shows the start bar; it gives back the hand control that
     * showTipRedView took away.
     */
    private void hideVerStartTip() {
        tip_red_view_ver_start.setVisibility(View.GONE);
        getScale_texture_view().setCanCtrlByHand(true);
    }

    private void hideLandTopTip() {
        getScale_texture_view().setCanCtrlByHand(true);
        tip_red_view_land_top.setVisibility(View.GONE);
    }

    /**
     * The tips text is coloured with the light menu colour from index 0 up to the feedback word,
     * the feedback word itself becomes a clickable blue span with no underline, and any text after
     * it keeps the default colour. For example, with a 30-character tips text whose 8-character
     * feedback word starts at index 22, indices 0–22 are coloured and 22–30 are clickable. This
     * layout depends on the feedback string occurring inside the tips string.
     */
    public final void setupFeedbackText() {
        String tipsText = getContext().getString(R.string.text_export_alarm_tips);
        String feedbackString = getContext().getString(R.string.text_feedback);
        SpannableString spannableString = new SpannableString(tipsText);
        int start = tipsText.indexOf(feedbackString);
        int end = start + feedbackString.length();
        int textColor = ContextCompat.getColor(getContext(), R.color.call_menu_text_color_light);
        spannableString.setSpan(new ForegroundColorSpan(textColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.hm_primary_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                listener.onFeedback();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only gets taps when LinkMovementMethod is set. The transparent highlight
        // removes the pressed-background flash on the link.
        tv_recognition_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_recognition_tips.setHighlightColor(Color.TRANSPARENT);
        tv_recognition_tips.setText(spannableString);
    }

    /**
     * Uses the same rl_sleep_view container as showSleepLayout, but swaps the sleep panel for the
     * opening panel.
     */
    public final void showOpeningDeviceView() {
        Log.d(TAG, "live:sleep:showOpenDeviceingView");
        rl_sleep.setVisibility(View.GONE);
        rl_sleep_view.setVisibility(View.VISIBLE);
        rl_open_sleep.setVisibility(View.VISIBLE);
    }

    /**
     * Calls onSourceError on the PlayStatus for the given id with this view; unlike
     * attachToPlayStatus it does not check the lookup result for null.
     */
    @Deprecated
    public void attachSplitScreen(String id) {
        PlayStatusManager.getInstance().getPlayStatus(id).onSourceError(this, "PlayerView for 四分屏");
    }

    /**
     * Uses the current deviceId, and returns without effect when PlayStatusManager has no status
     * for it.
     */
    public void attachToPlayStatus(String reason) {
        PlayStatus playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
        if (playStatus == null) {
            Log.d(TAG, "release: ");
            return;
        }
        playStatus.onSourceError(this, reason);
    }

    /**
     * These annotated methods only run once this view has been added as an observer to a
     * Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        stopped = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.i(TAG, "onStart()");
        stopped = false;
    }

    /**
     * A null token removes every pending message and callback on the handler, which stops the
     * loading ticks.
     */
    public void releaseView2() {
        Log.i(TAG, "releaseView()");
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    public boolean isEmptyRecordViewShown() {
        return rl_empty_record.getVisibility() == VISIBLE;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public boolean isErrorViewShown() {
        return rl_err_view.getVisibility() == VISIBLE;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType type) {
        Log.i(TAG, "onVideoPlayTypeChange playType =" + type);
        if (playType != null) {
            playType = type;
            if ((playType == VideoPlayType.SD_PLAYTYPE ||
                    playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY)
                    && ProductFeature.get().getLocalRecordSpace() != 0)
            {
                progress_tip.setText(getResources().getString(R.string.progress));
            }else {
                progress_tip.setText(getResources().getString(R.string.progress));
            }
        }
    }

    @Override
    public void onVideoStatusChange(VideoStatus videoStatus) {
        Log.w(TAG, "onVideoStatusChange videoStatus="+ videoStatus + ",mdeviceId="+deviceId+"videoType = "+videoType);
        // Posted to ijkloading_view so that the view changes run on the UI thread; the switch
        // reads inMulti, localMode, playType, videoType and stopped when the Runnable runs, not
        // when it was posted.
        ijkloading_view.post(new Runnable() {
            @Override
            public void run() {
                switch (videoStatus) {
                    case Play_Offline:
                        // The offline error is skipped when any of three conditions holds: record
                        // viewing with a non-SD play type, single view in local mode, or a play
                        // type outside NONE, SD, SD all-day, live, NAS clips and NAS all-day. For
                        // example, CLOUD_CLIPS_PLAY meets the third condition, so no error is
                        // shown. LIVE_PLAY with videoType BOTH and inMulti and localMode both
                        // false meets none of them, so the offline message is shown with the help
                        // button.
                        if (!((videoType == VideoType.RECORD  && playType != VideoPlayType.SD_PLAYTYPE && playType != VideoPlayType.SD_PLAYTYPE_ALL_DAY)
                                || ( !inMulti && localMode)
                                || (playType != VideoPlayType.NONE && playType != VideoPlayType.SD_PLAYTYPE && playType != VideoPlayType.SD_PLAYTYPE_ALL_DAY
                                && playType !=VideoPlayType.LIVE_PLAY && playType != VideoPlayType.NAS_CLIPS_PLAY && playType != VideoPlayType.NAS_ALL_DAY_PLAY)
                        ))
                        {
                            // In multi view the error shows no button, and local mode gets its own
                            // message.
                            if (inMulti) {
                                if(localMode) {
                                    showErrorView(getContext().getString(R.string.text_device_in_local_mode), "");
                                }else {
                                    showErrorView(getContext().getString(R.string.dev_offline_ijk), "");
                                }
                            } else {
                                showErrorView(getContext().getString(R.string.dev_offline_ijk), getContext().getString(R.string.check_help_ijk));
                            }
                        }
                        break;
                    case Play_Device_Sleep:
                        // 不是播放录像时
                        if (videoType != VideoType.RECORD) {
                            showSleepLayout(true);
                        } else {
                            // For record playback the per-device key is a fixed prefix plus the
                            // SHA-256 hex of deviceId. The sleep panel is shown, without the
                            // open-device button, only when the stored value is 1; the default of
                            // 0 shows nothing.
                            String key = "LAST_RECORD_TYPE_"+ Sha256Util.sha256Hex(deviceId);
                            int lastType = AppPrefsUtil.getInt(key, 0);
                            if(lastType == 1) {
                                showSleepLayout(false);
                            }
                        }
                        break;
                    // Hides both sleep panels, then restarts the loading counter from 0 through
                    // showLoading.
                    case Begin_Playing:
                        if (!stopped) {
                            rl_sleep.setVisibility(View.GONE);
                            rl_sleep_view.setVisibility(View.GONE);
                            showLoading();
                        }
                        break;
                    case Play_Device_Opening_Sleep:
                        // 不是播放录像时
                        if (videoType != VideoType.RECORD) {
                            showOpeningDeviceView();
                        }
                        break;
                    // stopLoading hides the loading container and the error panels and makes the
                    // texture visible again.
                    case Playing:
                        stopLoading();
                        break;
                    case Play_Error:
                        showErrorView(getContext().getString(R.string.network_bad), getContext().getString(R.string.garviza_ijk_retry));
                        break;
                    case Play_Tranfor_ing:
                        stopLoading();
                        break;
                    // Hides the sleep panel and the texture and shows the loading container, but
                    // starts no progress ticks. Statuses without a case here are ignored.
                    case Play_Device_Opened_Sleep:
                        if (videoType != VideoType.RECORD) {
                            rl_sleep_view.setVisibility(View.GONE);
                            scale_texture_view.setVisibility(View.GONE);
                            loading_view_container.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Each WHAT_PROGRESS message raises progress by one and schedules the next tick 160 ms later
     * while progress is below maxProgress. At the cap it sets the device's video status to
     * Play_Error, drops pending ticks, hides the loading container and shows the texture. Ticks
     * that arrive after the weak reference is cleared do nothing.
     */
    public class ProgressHandler extends Handler{

        public WeakReference<PlayerView> viewRef;
        public ProgressHandler(PlayerView playerView) {
            viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == WHAT_PROGRESS && viewRef.get() != null){
                if (viewRef.get().progress < viewRef.get().maxProgress) {
                    viewRef.get().progress++;
                    sendEmptyMessageDelayed(WHAT_PROGRESS, 160);
                }else if(viewRef.get().progress >= 95){
                    Log.w(TAG, "over 95% setVideoStatus(Play_Error) mDeviceId="+viewRef.get().deviceId);
                    PlayStatusManager pm = PlayStatusManager.getInstance();
                    PlayStatus playStatus = pm.getPlayStatus(viewRef.get().deviceId);
                    playStatus.setVideoStatus(VideoStatus.Play_Error);
                    removeMessages(WHAT_PROGRESS);
                    viewRef.get().loading_view_container.setVisibility(GONE);
                    viewRef.get().scale_texture_view.setVisibility(VISIBLE);
                }
            }
        }
    }

    public interface PlayerViewListener {
        void onErrorButton(String text);
        /**
         * A default no-op, so implementers that do not need the feedback link need not override
         * it.
         */
        default void onFeedback() {
        }
        void onOpenDevice();
        void onOpenCloud();
    }

    public ScaleTextureView getScale_texture_view() {
        return scale_texture_view;
    }

    public Surface getmSurface() {
        return surface;
    }

    /**
     * Also hides the empty-record and not-cloud panels. Because both showLoading and stopLoading
     * call this method, every loading change clears these overlays, but it leaves the sleep panels
     * and the recognition tips as they are.
     */
    public void hideErrorView() {
        Log.w(TAG, "hideErrorView");
        rl_err_view.setVisibility(GONE);
        tv_err_desc.setVisibility(GONE);
        tv_err_button.setVisibility(GONE);
        rl_empty_record.setVisibility(GONE);
        rl_not_cloud.setVisibility(GONE);
    }

    public void hideSleepLayout() {
        rl_sleep.setVisibility(GONE);
        rl_sleep_view.setVisibility(GONE);
    }

    @Override
    public void onAudioStatusChange(VoiceStatus voiceStatus, final TalkStatus talkStatus, boolean isDoorBell) {

    }

    @Override
    public void onRecorderStatusChange(boolean isRecording) {

    }

    public void setInMuti(boolean inMulti) {
        this.inMulti = inMulti;
    }
    public void setLocalMode(boolean isLocalMode) {
        this.localMode = isLocalMode;
    }

    public void setPlayerViewListener(PlayerViewListener listener) {
        this.listener = listener;
    }

    public void setRecognitionTipsVisible(boolean visible) {
        tv_recognition_tips.setVisibility(visible ? View.VISIBLE : GONE);
    }

    public void setScaleTextureOnTouchLimitListener(ScaleTextureView.TouchLimitListener listener) {
        scale_texture_view.setScaleTextureOnTouchLimitListener(listener);
    }

    public void setStop(boolean stop) {
        this.stopped = stop;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public void setCanTouch(boolean canTouch) {
        if(canTouch) {
            scale_texture_view.enableTouch();
        }else {
            scale_texture_view.disableTouch();
        }
    }

    /**
     * The field is assigned before onSourceChanged, so any callback triggered by that call already
     * sees the new id.
     */
    public void setDeviceId(String deviceId) {
        Log.i(TAG, "set did = "+deviceId);
        this.deviceId = deviceId;
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceChanged(this);
    }

    /**
     * The error icon and the loading logo are both set to 24 dp or 40 dp by editing their layout
     * params in place; requestLayout then applies the new sizes.
     */
    public void setShowSmallIcon(boolean showSmallIcon) {
        int size = ScreenUtil.dpToPxInt(showSmallIcon ? 24 : 40);
        img_err.getLayoutParams().width = size;
        img_err.getLayoutParams().height = size;
        ijkloading_view.getLayoutParams().width = size;
        ijkloading_view.getLayoutParams().height = size;
        requestLayout();
    }

    /**
     * stopLoading comes first because it hides rl_empty_record and shows the texture. The panel
     * and the texture are then set the other way round.
     */
    public void showEmptyRecordView() {
        Log.d(TAG, "showEmptyRecordView");
        stopLoading();
        scale_texture_view.setVisibility(View.GONE);
        tv_empty.setText(R.string.tv_empty_record);
        iv_empty.setImageResource(R.drawable.ic_no_video);
        rl_empty_record.setVisibility(View.VISIBLE);
    }

    /**
     * A translationY of 0 undoes any vertical offset applied to the panel elsewhere.
     */
    public void showEmptyRecordViewCentered() {
        Log.d(TAG, "showEmptyRecordView");
        showEmptyRecordView();
        rl_empty_record.setTranslationY(0f);
        scale_texture_view.setVisibility(View.GONE);
    }

    /**
     * Replaces the default empty-record text that showEmptyRecordView has just set.
     */
    public void showEmptyRecordViewWithText(int resId) {
        Log.d(TAG, "showEmptyRecordView");
        showEmptyRecordView();
        rl_empty_record.setTranslationY(0f);
        scale_texture_view.setVisibility(View.GONE);
        tv_empty.setText(resId);
    }

    /**
     * The icon is chosen by comparing errorMsg with known strings. For the local-mode, connecting
     * and busy messages in single view, the button is forced to the help label and tran is set, so
     * the button logic further down leaves it alone.
     */
    public void showErrorView(String errorMsg, String buttonText) {
        Log.d(TAG, "showErrorView errMsg : " + errorMsg + " btnText =" + buttonText);
        stopLoading();
        boolean tran = false;
        if (errorMsg.equals(getContext().getString(R.string.dev_offline_ijk))) {
            img_err.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_guanbishexiangtou));
        } else if (errorMsg.equals(getContext().getString(R.string.text_device_in_local_mode)) || errorMsg.equals(getContext().getString(R.string.text_device_connecting)) || errorMsg.equals(getContext().getString(R.string.text_device_busy))) {
            img_err.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_local_mode));
            if (!inMulti) {
                buttonText = getContext().getString(R.string.check_help_ijk);
                tv_err_button.setVisibility(View.VISIBLE);
                tv_err_button.setText(buttonText);
                tran = true;
            }
        } else if (errorMsg.equals(getContext().getString(R.string.record_prepare_v2))) {
            img_err.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_record_uploading));
        } else if (errorMsg.equals(getContext().getString(R.string.garviza_ijk_video_play_end))) {
            img_err.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_play_end));
        } else {
            img_err.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_fail_160x160));
        }
        // stopLoading above has hidden rl_err_view through hideErrorView, so the panel is normally
        // GONE here and the message and button below are applied.
        if (rl_err_view == null || rl_err_view.getVisibility() != GONE) {
            return;
        }
        loading_view_container.setVisibility(GONE);
        Log.w(TAG, "showErrorView deviceId="+deviceId);
        rl_err_view.setVisibility(VISIBLE);
        tv_err_desc.setVisibility(VISIBLE);
        tv_err_desc.setText(errorMsg);
        if (!tran) {
            if (TextUtils.isEmpty(buttonText)) {
                tv_err_button.setVisibility(GONE);
            } else {
                tv_err_button.setVisibility(VISIBLE);
                tv_err_button.setText(buttonText);
            }
        }
        // The recognition tips show only for the play-end message, and only on cloud clips or on
        // SD playback when the product supports reporting local errors. For example, SD_PLAYTYPE
        // with support and the play-end message shows them, while the same setup with the network
        // message from Play_Error hides them.
        PlayStatus playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
        VideoPlayType playType = playStatus.getVideoPlayType();
        boolean tipsSupported = playType == VideoPlayType.CLOUD_CLIPS_PLAY;
        if (playType == VideoPlayType.SD_PLAYTYPE && ProductFeature.get().isSupportReportLocalErrorMsg()) {
            tipsSupported = true;
        }
        setRecognitionTipsVisible(tipsSupported &&
                errorMsg.equals(getContext().getString(R.string.garviza_ijk_video_play_end)));
    }

    /**
     * Unlike showEmptyRecordView, the texture stays visible here, because stopLoading has made it
     * visible.
     */
    public void showNoSDView() {
        Log.d(TAG, "showNoSDView");
        stopLoading();
        tv_empty.setText(R.string.sd_no_insert);
        iv_empty.setImageResource(R.drawable.ic_sd_card_off2);
        rl_empty_record.setVisibility(View.VISIBLE);
    }

    public void showNotCloudView() {
        Log.d(TAG, "showNotCloudView");
        stopLoading();
        rl_not_cloud.setVisibility(VISIBLE);
        // The open-cloud button is offered only when the product reports an owner device.
        if (ProductFeature.get().isOwnerDevice()) {
            tv_open_cloud.setVisibility(VISIBLE);
        } else {
            tv_open_cloud.setVisibility(GONE);
        }
    }

    /**
     * normal_sleep false hides the open-device button; the record-playback case in
     * onVideoStatusChange uses this.
     */
    public void showSleepLayout(boolean normal_sleep) {
        Log.d(TAG, "live:sleep:showSleepLayout");
        stopLoading();
        rl_sleep_view.setVisibility(VISIBLE);
        rl_sleep.setVisibility(View.VISIBLE);
        rl_open_sleep.setVisibility(View.GONE);
        tv_open_dev.setVisibility(normal_sleep ? VISIBLE : GONE);
    }

    public void showLoading() {
        hideErrorView();
        startLoading(true);
    }

    /**
     * Pending ticks are removed before the new one is sent, so only one chain of delayed ticks
     * runs. The first tick is handled right away, so progress becomes 1 (or the kept value plus 1)
     * at once.
     */
    public final void startLoading(boolean restartProgress) {
        Log.i(TAG, "startLoading isrestProgress" + restartProgress);
        loading_view_container.setVisibility(View.VISIBLE);
        scale_texture_view.setVisibility(View.GONE);

        handler.removeMessages(WHAT_PROGRESS);
        if(restartProgress) progress = 0;
        handler.sendEmptyMessage(WHAT_PROGRESS);
    }

    public void stopLoading() {
        hideErrorView();
        Log.w(TAG, "stopLoading mdeviceId ="+deviceId);
        handler.removeMessages(WHAT_PROGRESS);

        loading_view_container.setVisibility(View.GONE);
        scale_texture_view.setVisibility(View.VISIBLE);
    }

    /**
     * Visibility changes at once, while the image itself is set later from a posted Runnable.
     */
    public void showPreview(boolean show, String deviceId) {
        if (show) {
            loadPreviewImage(deviceId);
            iv_player_preview.setVisibility(VISIBLE);
        } else {
            iv_player_preview.setVisibility(GONE);
        }
    }

    /**
     * direct values 0 to 3 select the start, top, end and bottom edge bars, and other values match
     * no case. At scale 1 nothing happens. Otherwise hand control is turned off until the chosen
     * bar hides again after 1000 ms.
     */
    public void showTipRedView(int direct) {
        // 不需要显示
        if (getScale_texture_view().getmScale() == 1f) return;
        scale_texture_view.setCanCtrlByHand(false);
        float marginStart = 0;
        float marginTopBottom = 0;
        int width = 0;
        int height = 0;
        // Width-filling case: the video height is 9/16 of the view width, and the window height is
        // taken as 3/4 of the width. For example, with width 1600 the video is 900 high and the
        // window 1200. At scale 1.2 the bar height is 1080 and the margin is (1200 − 1080) / 2 =
        // 60; at scale 2 the margin is clamped to 0.
        if (getScale_texture_view().getDirectType()) {
            // viewWidth, 16:9
            float viewWidth = getScale_texture_view().getWidth();
            float videoHeight = 9 * viewWidth / 16;
            // 对应的缩放后的高度
            height = (int)(getScale_texture_view().getmScale() * videoHeight);
            // window上下的余量
            marginTopBottom = Math.max(0, (viewWidth * 3 / 4 - videoHeight * getScale_texture_view().getmScale()) / 2);
        } else {
            // viewHeight, 16:9
            float viewHeight = getScale_texture_view().getHeight();
            // Height-filling case: the window width is the aspect ratio times the view height. For
            // example, with height 900 and ratio 2 the window is 1800 wide and the video 1600. At
            // scale 1.1 the bar width is 1760 and the start margin is (1800 − 1760) / 2 = 20.
            float windowWidth = getScale_texture_view().getmWindowAspectRatio() * viewHeight;
            float videoWidth = viewHeight * 16 / 9;
            // window左右的余量
            marginStart = Math.max(0, (windowWidth - getScale_texture_view().getmScale() * videoWidth) / 2);
            // 对应的缩放后的宽度
            width = (int)(videoWidth * getScale_texture_view().getmScale());
        }
        switch (direct) {
            case 0:
                MarginLayoutParams mlap = (MarginLayoutParams) tip_red_view_ver_start.getLayoutParams();
                mlap.setMarginStart((int) marginStart);
                // Vertical bars take their height from the width-filling branch and their margin
                // from the height-filling branch. Whichever value was not computed stays 0, and a
                // height of 0 becomes -1, which is MATCH_PARENT.
                if (height == 0) mlap.height = -1;
                else mlap.height = height;
                tip_red_view_ver_start.setLayoutParams(mlap);
                tip_red_view_ver_start.setVisibility(View.VISIBLE);
                postDelayed(this::hideVerStartTip, 1000);
                break;
            case 1:
                mlap = (MarginLayoutParams) tip_red_view_land_top.getLayoutParams();
                mlap.topMargin = (int) marginTopBottom;
                // Horizontal bars do the same with width and marginTopBottom: a width of 0 from
                // the width-filling branch becomes MATCH_PARENT.
                if (width == 0) mlap.width = -1;
                else mlap.width = width;
                tip_red_view_land_top.setLayoutParams(mlap);
                tip_red_view_land_top.setVisibility(View.VISIBLE);
                postDelayed(this::hideLandTopTip, 1000);
                break;
            case 2:
                mlap = (MarginLayoutParams) tip_red_view_ver_end.getLayoutParams();
                if (height == 0) mlap.height = -1;
                else mlap.height = height;
                mlap.setMarginEnd((int) marginStart);
                tip_red_view_ver_end.setLayoutParams(mlap);
                tip_red_view_ver_end.setVisibility(View.VISIBLE);
                postDelayed(() -> {
                    getScale_texture_view().setCanCtrlByHand(true);
                    tip_red_view_ver_end.setVisibility(View.GONE);
                }, 1000);
                break;
            case 3:
                mlap = (MarginLayoutParams) tip_red_view_land_bottom.getLayoutParams();
                mlap.bottomMargin = (int) marginTopBottom;
                if (width == 0) mlap.width = -1;
                else mlap.width = width;
                tip_red_view_land_bottom.setLayoutParams(mlap);
                tip_red_view_land_bottom.setVisibility(View.VISIBLE);
                postDelayed(() -> {
                    getScale_texture_view().setCanCtrlByHand(true);
                    tip_red_view_land_bottom.setVisibility(View.GONE);
                }, 1000);
                break;
        }
    }

    /**
     * A non-zero local record space selects the built-in storage message and icon; otherwise the
     * SD card error is shown.
     */
    public void showStorageErrorView() {
        Log.d(TAG, "showEmmcOrSDErrorView");
        stopLoading();
        if (ProductFeature.get().getLocalRecordSpace() != 0) {
            tv_empty.setText(R.string.setting_emmc_failed2);
            iv_empty.setImageResource(R.drawable.ic_emmc_off2);
        } else {
            tv_empty.setText(R.string.sd_card_error2);
            iv_empty.setImageResource(R.drawable.ic_sd_card_off2);
        }
        rl_empty_record.setVisibility(View.VISIBLE);
    }

    /**
     * The preview file path is resolved now, but whether the file exists is checked in the posted
     * Runnable on the UI thread.
     */
    public void loadPreviewImage(String deviceId) {
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(deviceId)) {
            Log.d(TAG, "updatePreviewImage: " + context + ",deviceId = " + deviceId);
            return;
        }
        File file = FilePathUtil.getDevicePreviewFile(context, deviceId);
        post(() -> PlayerView.this.setPreviewImage(file, context));
    }

    /**
     * Loads the cached preview through GlideUtil with 0 as the placeholder argument, or falls back
     * to the no-cache drawable when the file is missing.
     */
    private void setPreviewImage(File file, Context context) {
        if (file.exists()) {
            GlideUtil.loadFileConditionalPlaceholder(context, file, 0, iv_player_preview);
            Log.d(TAG, "updatePreviewImage: has file");
        } else {
            Log.d(TAG, "updatePreviewImage: no file");
            iv_player_preview.setImageResource(R.drawable.icon_app_cam_no_cache_bg);
        }
    }

}
