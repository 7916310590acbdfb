package com.garviza.video.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.fungroup.PlayerViewModel;
import com.garviza.video.helper.IjkFragmentViewHelper;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.PermissionUtil;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.NotNull;
import com.lanlevio.adapter.lemon.PlayerUiListener;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.ScaleGuideHelper;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.RockerView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Player screen fragment that drives the video view, control buttons, screen-mode layout,
 * full-screen tips and play-event reporting for one device given by deviceId.
 */
public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener, View.OnClickListener,
        DebouncedClickListener.ClickCallback,
        ScaleTextureView.TouchLimitListener,
        CmdListener, PlaybackCallback, OrientationHelper.Listener, PlayerUiListener {

    private static final String TAG = "IJKPlayerFragment";
    /**
     * Tap counts checked by toggleStreamSavingOnTap; they are compared against the currentSpeed
     * field, not a playback speed.
     */
    private static final int COMMAND_SHOW_HELP3 = 2;
    private static final int COMMAND_SHOW_HELP4 = 3;
    private static final int COMMAND_RESET_HELP = 4;
    public FragmentIJKPlayerBinding binding;
    public IjkFragmentViewHelper playerHelper;
    public ImageSaveCallback loadingHelper;
    public boolean hasAudio;
    public boolean hasAudioControl;
    public boolean hasExportPermission;
    public CalreRioPlayInfo calreRioInfo;
    public long playStartTime;
    public ShadowPopupWindow popupWindow;

    public int orientation;
    public boolean isAtPtzLimit = false;
    public String deviceId;
    public PlayerViewModel playerViewModel;
    public String pendingToast;
    public boolean isChangingDirection = false;
    public boolean isFullScreen;
    public NetType netType;
    public long recordStartTime;
    public IjkVideoPresenter ijkPlayerVm;
    public PlayStatus playStatus;
    public boolean fullScreenLock;
    public int hdrStatus;
    public long lastFrameTime = 0;
    public int currentSpeed = 0;

    /**
     * 设置播放控件是否可点击状态
     *
     * @param enable true-可点击状态，false-不可点击状态
     */
    public void setCmdBtnEnable(boolean enable, String action) {
        Log.e(TAG, "setCmdBtnEnable ,action =" + action + ",enable:" + enable);
        // The scale label is shown or hidden rather than disabled.
        binding.tvScale.setVisibility(enable ? View.VISIBLE : View.GONE);
        setViewEnabled(binding.ivDeviceSleep, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivTalk, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivSound, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.btnFullScreen, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivHistoryRecord, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivLocalRecord, enable);

        // The voice-call and audio-control buttons are only touched when that feature applies.
        // Otherwise they keep whatever state they had.
        if (hasAudio && !LocalModeConnManager.INSTANCE.isLocalMode(deviceId)) {
            setViewEnabled(binding.bottomButtonGroupBinding.ivVoiceCall, enable);
        }

        if (hasAudioControl) {
            setViewEnabled(binding.bottomButtonGroupBinding.ivAudioControl, enable);
        }

        setViewEnabled(binding.ivPauseOrResume, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, enable);
        setViewEnabled(binding.ivMute, enable);
        setViewEnabled(binding.ivSpeed, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivMoreCmd, enable);
    }

    /**
     * Only states 1, 2 and 4 are handled. State 1 enables screenshot and mute and stores 2; states
     * 2 and 4 disable them and store 3 and 4. Any other state leaves both the views and lastState
     * unchanged.
     */
    public final void setSpeedControlState(AtomicInteger lastState, int state) {
        if (state == 1) {
            setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, true);
            setViewEnabled(binding.ivMute, true);
            lastState.set(2);
        } else if (state == 2) {
            setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, false);
            setViewEnabled(binding.ivMute, false);
            lastState.set(3);
        } else if (state == 4) {
            setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, false);
            setViewEnabled(binding.ivMute, false);
            lastState.set(4);
        }
    }

    /***
     * 根据设备的信息修改播放的比例
     * @param defScale
     */
    public void setDefScale(float defScale) {
        if (ijkPlayerVm != null) {
            // The saved scale is keyed by the SHA-256 hex of deviceId. A stored 0.0 or a missing
            // entry counts as "no saved scale", so a saved non-zero scale always wins over
            // defScale.
            float scale = AppPrefsUtil.getFenravioFloat("SCALE_" + Sha256Util.sha256Hex(deviceId), 0.0f);
            Log.w(TAG, "setDefScale defscale =" + scale);
            if (scale == 0) {
                ijkPlayerVm.setScale(defScale);
                // The presenter and the texture view each hold their own scale, so both are set.
                // invalidate forces a redraw with the new value.
                binding.playerView.getScale_texture_view().setScale(defScale);
                binding.playerView.getScale_texture_view().invalidate();
            }
        }
    }

    /***
     * 根据当前播放速度更新倍速图标
     */
    public final void updateSpeedIcon(boolean isSupportScale, int currentSpeed) {
        if (isSupportScale) {
            switch (currentSpeed) {
                case 4:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_4);
                    break;
                case 3:
                    // With isSupportScale, value 3 shows the 2x icon and value 2 shows the 1x
                    // icon, the same as the default.
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_2);
                    break;
                case 2:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_1);
                    break;
                default:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_1);
                    break;
            }
        } else {
            switch (currentSpeed) {
                case 16:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_16);
                    break;
                case 8:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_8);
                    break;
                case 4:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_4);
                    break;
                case 2:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_2);
                    break;
                default:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_1);
                    break;
            }
        }
    }

    /**
     * 全屏时调整NPS引导View的右边距
     */
    public final void changeNpsTipsPosition(int marginRight) {
        // This does nothing outside full screen. isFullScreen is set by setNpsTipsVisible, so call
        // that first.
        if (isFullScreen) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.npsTipBinding.getRoot().getLayoutParams();
            // 39dp is added to the caller's margin. For example, a 90px notch at density 3 gives
            // 90 + 117 = 207px. setMargins also clears the left, top and bottom margins.
            marginRight = marginRight + ScreenUtil.dpToPxInt(39);
            Log.d(TAG, "changeNpsTipsPosition marginRight: " + marginRight);
            params.setMargins(0, 0, marginRight, 0);
            binding.npsTipBinding.getRoot().setLayoutParams(params);
        }
    }

    public void updateOnOffButton(boolean isPlayVideo) {
        if (ProductFeature.get().getDevice().isSupportFeature(Feature.SUPPORT_ON_OFF)) {
            binding.ivDeviceSleep.setVisibility(isPlayVideo ? View.VISIBLE : View.GONE);
        } else {
            binding.ivDeviceSleep.setVisibility(View.GONE);
        }
    }


    @Override
    public void onChangeDirection(boolean needCancelCruise) {
        if (ProductFeature.get().hasPTZAbsoluteAngle()) {
            Log.w(TAG, "onChangeDirection  hasPTZAbsoluteAngle");
            // Both flags are cleared before the move is sent, so any callbacks it triggers see the
            // direction change as finished.
            isChangingDirection = false;
            isAtPtzLimit = false;
            playerViewModel.ptzAbsoluteMove(1, binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio(), true);
        } else {
            Log.w(TAG, "onChangeDirectionFinish");
            isChangingDirection = false;
            // For relative-move devices, the center direction ends the ongoing move. Devices that
            // also report absolute angles get a follow-up scheduled 3 seconds later.
            ptzControl(RockerView.Direction.DIRECTION_CENTER, needCancelCruise);
            if (ProductFeature.get().hasPTZAbsoluteAngleWithControl()) {
                scheduleDelayed(3000L);
            }
        }
    }

    public void onClickPIPWindow() {
        // Overlay permission only exists from API 23 on. When it is missing, only the permission
        // request is made and the window is not shown, so the user has to tap again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(VelravikApplication.get())) {
                PermissionUtil.requestOverlayPermission(getActivity());
            } else {
                Log.i(TAG, "onClickPIPWindow, start show PIP window");
                playerHelper.runAfterCheck(() -> onViewReady());
            }
        } else {
            Log.save(TAG, "onClickPIPWindow, system < 6, ignore");
        }
    }

    public void goSetting() {
        Log.d(TAG, "goSetting == hasVideoCtrlPermission " + hasAudioControl + " hasLocalRecord = " + hasExportPermission);
        playerHelper.runAfterCheck(() -> openSingleSetActivity());
    }

    public void onGetClicPlayableTimelen(int playableTimelen, boolean isTimeLimit) {
        if (calreRioInfo == null) {
            return;
        }
        int diff = calreRioInfo.getTimeLen();
        Log.d(TAG, "onGetClicPlayableTimelen playableTimelen " + playableTimelen + " isLimit " + isTimeLimit + "  timeLen " + diff);
        if (isTimeLimit) {
            if (isAdded()) {
                // playableTimelen is in milliseconds and is shown as whole seconds, e.g. 15500
                // shows "15". getString needs the fragment to be attached, so the text is skipped
                // when it is not.
                binding.tvFreeTimeLen.setText(playableTimelen / 1000 + getString(R.string.tv_cloud_clips_tip_five_with_time));
            }
            VelravikApplication.get().setFreePlayableTimeVisiable(true);
            calreRioInfo.setPlayTimeLen(playableTimelen);
        } else {
            VelravikApplication.get().setFreePlayableTimeVisiable(false);
            binding.llCloudClipsTip.setVisibility(View.GONE);
            // Without a time limit, the full clip length from calreRioInfo becomes the playable
            // length again.
            calreRioInfo.setPlayTimeLen(diff);
        }
    }

    /***
     * 切换横竖屏
     */
    public void changeScreenOrientation() {
        int requestedOrientation = ((Activity) getContext()).getRequestedOrientation();
        Log.w(TAG, "iv_zoom_screen changeScreenOrientation =" + requestedOrientation);
        Log.w(TAG, "mOrientation =" + orientation);
        OrientationHelper orientationHelper = OrientationHelper.INSTANCE;
        // Simulated rotation only flips the helper's flag and never changes the activity
        // orientation.
        if (orientationHelper.isSimulatedRotation()) {
            orientationHelper.setLandscape(!orientationHelper.isLandscape());
        } else if (orientation == 1 || (orientation != 2 && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR)) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            playerHelper.onLandscape();
        } else {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playerHelper.onPortrait();
        }
    }

    public void hideBottomIcon(VideoPlayType videoPlayType) {
        //隐藏播放控制按钮
        binding.llButtom.setVisibility(View.GONE);
        // This logs the type as it was before any override below. A null videoPlayType keeps the
        // current type.
        Log.i(TAG, "hideBottomIcon type = " + ijkPlayerVm.getPlayType());
        if (videoPlayType != null) {
            ijkPlayerVm.playType = videoPlayType;
        }
        playerHelper.updatePlayTypeView(ijkPlayerVm.getPlayType());

        setCmdBtnEnable(false, "hideBottomIcon");
    }

    public final void setGestureListener(View v) {
        Log.d(TAG, "setGestureListener v=" + v);
        // The lambda passes both the view the listener was set on and the view that received the
        // event.
        v.setOnTouchListener((View view, MotionEvent event) -> onGestureTouch(v, view, event));
    }

    public void onBackPress(@NotNull final Callback2 callback) {
        Log.d(TAG, "onBackPress 最原始的位置");
        OrientationHelper orientationHelper = OrientationHelper.INSTANCE;
        // Landscape is undone before back is handled: first simulated landscape, then real
        // landscape (orientation 2). Only in portrait does the helper get the back event.
        if (orientationHelper.isLandscape()) {
            orientationHelper.setLandscape(false);
        } else if (orientation == 2) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (playerHelper == null) {
                // With no helper, the callback is never invoked.
                return;
            }
            playerHelper.handleBackPress(callback);
        }
    }

    public final void reportPlayError(int ResultValue) {
        // Reporting only happens on the Huawei flavor. Elapsed time is always measured from the
        // cloud action time here, even for SD and live types.
        if (DataApplication.isFlavorHuaWei()) {
            VideoPlayType videoPlayType = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoPlayType();
            String eventId;
            if (videoPlayType == VideoPlayType.CLOUD_CLIPS_PLAY || videoPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                eventId = "1002";
            } else if (videoPlayType == VideoPlayType.SD_PLAYTYPE || videoPlayType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                eventId = "1003";
            } else {
                eventId = "1001";
            }
            long timeConsuming = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
            AppHelper.getSmartHomeManager2().pluginEventDef(eventId, ResultValue, timeConsuming, "Play_Error");
        }
    }


    public final void hideHdrIv(boolean isPause) {
        Log.i(TAG, "hideHdrIv:" + isPause + "  hdrStatus: " + hdrStatus);
        // The HDR icon belongs only to live play with hdrStatus 1. On pause it becomes INVISIBLE
        // so it keeps its layout space.
        if (ijkPlayerVm.getPlayType() == VideoPlayType.LIVE_PLAY && hdrStatus == 1) {
            binding.ivHdr.setVisibility(isPause ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.ivHdr.setVisibility(View.GONE);
        }
    }

    public final void reportPluginAction() {
        // playStatus must be non-null here. Cloud types measure from the cloud action time, while
        // SD and live measure from the live action time. Other play types report nothing.
        if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY || playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
            if (DataApplication.isFlavorHuaWei()) {
                long timeConsuming = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
                AppHelper.getSmartHomeManager2().pluginEventDef("1002", 0, timeConsuming, "0");
            }
        } else if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            if (DataApplication.isFlavorHuaWei()) {
                long timeConsuming = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime();
                AppHelper.getSmartHomeManager2().pluginEventDef("1003", 0, timeConsuming, "0");
            }
        } else if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY) {
            if (DataApplication.isFlavorHuaWei()) {
                long timeConsuming = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime();
                AppHelper.getSmartHomeManager2().pluginEventDef("1001", 0, timeConsuming, "0");
            }
        }
    }

    /**
     * 设置NPS控件
     *
     * @param show 是否显示父控件布局
     */
    public final void setNpsTipsVisible(boolean show) {
        // This also flips isFullScreen, which changeNpsTipsPosition and updateNpsTipsVisibility
        // read.
        isFullScreen = show;
        binding.btnNps.setShowCilcle(show);
        binding.npsTipBinding.getRoot().setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
    }

    public final boolean judgeNetType3() {
        // This returns true only on 4G when neither the global auto-play agreement nor the
        // device's auto-play setting allows playing; in that case the mobile-data view is shown. A
        // null netType returns false.
        if (netType != null && netType == NetType.NET_4G) {
            Log.d(TAG, "judgeNetType()，is 4g");
            if (!VelravikApplication.get().getAutoPlayAgreed()) {
                Log.d(TAG, "judgeNetType()，getAutoPlayAgreed = " + VelravikApplication.get().getAutoPlayAgreed());
                boolean autoPlay = AutoPlaySettings.isAutoPlay(deviceId);
                Log.d(TAG, "judgeNetType()，isAutoPlay = " + autoPlay);
                if (!autoPlay) {
                    showMobileView2();
                    return true;
                }
            }
        }
        return false;
    }


    public final void showLowNetQualityTips() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String partOne = getString(R.string.tips_low_net_quality);
        String partTwo = getString(R.string.tips_low_net_quality_click);

        spannableStringBuilder.append(partOne + partTwo);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                binding.tvChangeToLowerQualityTip.setVisibility(View.GONE);
                playerHelper.switchToLowerQuality();
            }

        };

        // The span bounds follow the two string lengths. For example, a 10-char first part and a
        // 4-char second part give white on [0,10) and clickable blue on [10,14).
        int begin = partOne.length();
        int end = begin + partTwo.length();

        spannableStringBuilder.setSpan(clickableSpan, begin, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan fontWhite = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        spannableStringBuilder.setSpan(fontWhite, 0, begin, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan fontBlue = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.hm_primary_blue));
        spannableStringBuilder.setSpan(fontBlue, begin, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        binding.tvChangeToLowerQualityTip.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        binding.tvChangeToLowerQualityTip.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 决定NPS查看控件是否出现
     *
     * @param show
     */
    public final void updateNpsTipsVisibility(boolean show) {
        // The show flag only takes effect in full screen. Otherwise the tip is always hidden.
        if (isFullScreen) {
            if (show) {
                binding.npsTipBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.npsTipBinding.getRoot().setVisibility(View.GONE);
            }
        } else {
            binding.npsTipBinding.getRoot().setVisibility(View.GONE);
        }
    }


    public final void applyScreenMode(int mode) {
        // The play-type view is refreshed only while video is playing.
        if (playStatus != null && playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
            playerHelper.updatePlayTypeView(ijkPlayerVm.getPlayType());
        }
        ScaleGuideHelper.INSTANCE.checkViewOrientation(binding.tvGuideFirstScale, mode);
        playerHelper.onScreenModeChange();
        playerHelper.refreshScreenModeViews();
        // The popup is dismissed because its anchor position changes with the layout.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Mode 2 is the full-screen branch: notch margins go left and right, and the mask is full
        // height with width constrained to the parent.
        if (mode == 2) {
            binding.bottomButtonGroupBinding.ivFullScreen.setImageResource(R.drawable.ic_quanping_off);
            binding.screenShotBinding.ivFullScreen.setImageResource(R.drawable.ic_quanping_off);
            if (ScreenUtil.isPad(getContext())) {
                ViewGroup.LayoutParams layoutParams = binding.positionView.getLayoutParams();
                layoutParams.height = ScreenUtil.dpToPxInt(90);
                layoutParams.width = ScreenUtil.dpToPxInt(162);
                binding.positionView.setLayoutParams(layoutParams);
                // Both pad sizes keep a width-to-height ratio of 1.8 (162/90 and 108/60). The
                // layout params get pixels, while updateSize gets the same numbers before
                // conversion.
                binding.positionView.updateSize(90, 162);
            }
            // 修改 刘海屏 margin
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) binding.rlPortraitTitleBar.getLayoutParams();
            int marginHorizonal = ScreenUtil.getNotchHeightCompat();
            rlParams.setMargins(marginHorizonal, 0, marginHorizonal, 0);
            binding.rlPortraitTitleBar.setLayoutParams(rlParams);
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) binding.miriZoMask.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            // -1 is MATCH_PARENT and 0 is MATCH_CONSTRAINT, so the width comes from the start and
            // end constraints.
            p.height = -1;
            p.width = 0;
            p.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            p.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.miriZoMask.setLayoutParams(p);

            //修改刘海屏 底部按钮
            ConstraintLayout.LayoutParams p1 = (ConstraintLayout.LayoutParams) binding.llButtom.getLayoutParams();
            p1.setMargins(marginHorizonal, 0, marginHorizonal, 0);
            binding.llButtom.setLayoutParams(p1);

            onFullScreenModeChanged(true);
            changeNpsTipsPosition(marginHorizonal);
        } else {
            binding.bottomButtonGroupBinding.ivFullScreen.setImageResource(R.drawable.ic_quanping_on);
            binding.screenShotBinding.ivFullScreen.setImageResource(R.drawable.ic_quanping_on);
            if (ScreenUtil.isPad(getContext())) {
                ViewGroup.LayoutParams layoutParams = binding.positionView.getLayoutParams();
                layoutParams.height = ScreenUtil.dpToPxInt(60);
                layoutParams.width = ScreenUtil.dpToPxInt(108);
                binding.positionView.setLayoutParams(layoutParams);
                binding.positionView.updateSize(60, 108);
            }
            // 修改 刘海屏 margin
            if (OrientationHelper.INSTANCE.isSimulatedRotation()) {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) binding.rlPortraitTitleBar.getLayoutParams();
                rlParams.setMargins(0, ScreenUtil.dpToPxContext(getContext(), 12f), 0, 0);
                binding.rlPortraitTitleBar.setLayoutParams(rlParams);
            } else {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) binding.rlPortraitTitleBar.getLayoutParams();
                rlParams.setMargins(0, ScreenUtil.getNotchHeightCompat(), 0, 0);
                binding.rlPortraitTitleBar.setLayoutParams(rlParams);
            }
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) binding.miriZoMask.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            // This is the reverse of full screen: the width matches the parent and the height is
            // left to the constraints.
            p.height = 0;
            p.width = -1;
            p.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.miriZoMask.setLayoutParams(p);

            //修改刘海屏 底部按钮
            ConstraintLayout.LayoutParams p1 = (ConstraintLayout.LayoutParams) binding.llButtom.getLayoutParams();
            p1.setMargins(0, 0, 0, 0);
            binding.llButtom.setLayoutParams(p1);

            onFullScreenModeChanged(false);
            changeNpsTipsPosition(0);
        }
    }

    public final void handlePermissionResult(Map<String, Boolean> stringBooleanMap, int reqId) {
        // The loop runs once per entry. Every granted entry calls takePhoto (unless reqId is 18 or
        // 19), and every denied entry shows its own tip. An empty map does nothing.
        for (Map.Entry<String, Boolean> entry : stringBooleanMap.entrySet()) {
            if (entry.getValue()) {
                if (reqId != 18 && reqId != 19) {
                    takePhoto(loadingHelper);
                }
            } else {
                tipsUserDeniedPermission(reqId);
            }
        }
    }

    // 500ms内连续点击四次，切换视频流保存开关
    public final void toggleStreamSavingOnTap() {
        // A zero lastFrameTime means no tap sequence has started yet, so this tap only opens the
        // window.
        if (lastFrameTime == 0) {
            lastFrameTime = System.currentTimeMillis();
            currentSpeed = 0;
        } else {
            // The window is measured from lastFrameTime, which is not refreshed when the count
            // reaches 1. So the third tap must land within 500ms of the first one, and each later
            // tap within 500ms of the one before it.
            if (System.currentTimeMillis() - lastFrameTime < 500) {
                currentSpeed++;
                if (currentSpeed == COMMAND_SHOW_HELP3) {
                    lastFrameTime = System.currentTimeMillis();
                } else if (currentSpeed == COMMAND_SHOW_HELP4) {
                    lastFrameTime = System.currentTimeMillis();
                } else if (currentSpeed == COMMAND_RESET_HELP) {
                    lastFrameTime = System.currentTimeMillis();
                    currentSpeed = 0;
                    if (ijkPlayerVm.getPlayerUtils().isSaveStreamEnabled()) {
                        ijkPlayerVm.getPlayerUtils().setSaveStreamEnabled(false);
                        ToastUtil.showShortWithContext(BaseApplication.mContext, "视频流停止保存");
                    } else {
                        ijkPlayerVm.getPlayerUtils().setSaveStreamEnabled(true);
                        ToastUtil.showShortWithContext(BaseApplication.mContext, "视频流开始保存");
                    }
                }
            } else {
                // A tap that comes too late resets the count and becomes the start of a new
                // window.
                lastFrameTime = System.currentTimeMillis();
                currentSpeed = 0;
            }
        }
    }

    /**
     * Talk callback base: onComplete defaults to a no-op, and subclasses must supply
     * onCallbackReady.
     */
    public abstract static class AbstractTalkCallback implements Callback2 {

        @Override
        public void onComplete() {
        }

        public abstract void onCallbackReady();
    }
}
