package com.garviza.video.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.VelravikApplication;
import com.garviza.common.activity.nps.NpsQAActivity;
import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.util.PopupWindowUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.activity.RecordVideoActivity;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.helper.IjkFragmentViewHelper;
import com.garviza.video.views.FloatIJKView;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.CompletionCallback;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.DeviceCapabilityCache;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.lanlevio.adapter.lemon.FloatWindowListener;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.LiveCallback;
import com.lanlevio.adapter.lemon.NetworkUtils;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlayerFragmentContract;
import com.lanlevio.adapter.lemon.PlayerListener;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.device.bean.PTZPosition;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.response.PtzPositionResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Media;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Player screen that reacts to play status, device command results, clicks and orientation
 * changes. Most view updates are posted to a view so they run on the UI thread, whichever thread
 * the callback came from.
 */
public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener, View.OnClickListener, DebouncedClickListener.ClickCallback, ScaleTextureView.TouchLimitListener, LiveCallback, PlayerListener, OrientationHelper.OrientationListener, PlayerFragmentContract {
    public int orientation;
    public String deviceId;
    public FloatWindowListener floatWindowListener;
    public RecordViewModel recordViewModel;
    public IjkVideoPresenter ijkPlayerVm;
    public PlayStatus playStatus;

    public boolean isConnecting;
    public boolean enabled;
    public String deviceName;
    public float lastScale;
    public PTZPosition lastPtzPosition;

    public CommonDialog dialog;
    public FloatIJKView floatView;
    public FlipType flipType;
    public FragmentIJKPlayerBinding binding;
    public final String logTag;
    public ImageSaveCallback loadingHelper;
    public String pendingToast;
    public VideoType videoType;
    public ScopedStoragePermissionController alertHelper;
    public ScopedStoragePermissionController downloadPermissionHelper;
    public IjkFragmentViewHelper playerHelper;
    public ScreenshotCallback callback;
    public boolean isLiveVisible;
    public boolean isAutoMuted;
    public int controlsTick;
    public boolean isAIAudioDialogShowing;
    public boolean isQualityChanged;

    public interface ScreenshotCallback {
        void onSnapshotSaved(Bitmap bitmap, Uri uri, File file);
    }

    public abstract static class AbstractTalkCallback implements CompletionCallback {
        @Override
        public void onComplete() {
        }

        public abstract void onCallbackReady();
    }

    /**
     * Shows a status message over the player. If the cached device is offline during live, SD or
     * NAS playback and no local-mode path applies, the caller's text is swapped for the offline
     * message and help text. Connecting, searching, busy, local-mode and check messages are never
     * swapped, because they already explain the state. A device missing from the cache leaves the
     * text unchanged. playStatus must be set before this is called.
     */
    public void showErrorTip(String textId, String fallback) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            OnlineType onlineType = device.getOnlineType();
            Log.dTrace("IJKPlayerFragment", "tv_err_button, onlineType=" + onlineType + ", typ=" + playStatus.getVideoPlayType());
            if (onlineType == OnlineType.OFFLINE
                    && (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY
                    || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE
                    || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY
                    || playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY
                    || playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY)
                    && !TextUtils.equals(textId, requireContext().getString(R.string.text_device_in_local_mode))
                    && !TextUtils.equals(textId, requireContext().getString(R.string.text_device_connecting))
                    && !TextUtils.equals(textId, requireContext().getString(R.string.text_device_searching))
                    && !TextUtils.equals(textId, requireContext().getString(R.string.text_device_busy))
                    && !TextUtils.equals(textId, requireContext().getString(R.string.text_device_connecting_check))
                    && !LocalModeConnManager.INSTANCE.isInLocalMode(deviceId)) {
                textId = getContext().getString(R.string.dev_offline_ijk);
                fallback = getContext().getString(R.string.check_help_ijk);
            }
        }
        // Copies are needed because textId and fallback may be reassigned above, and the anonymous
        // Runnable can only capture effectively final locals.
        String finalText = textId;
        String finalFallback = fallback;
        binding.playerView.post(new Runnable() {
            @Override
            public void run() {
                updateStatusText(finalText, finalFallback);
            }
        });
    }

    /**
     * The float view is created once and reused on later calls. The live stream is stopped before
     * the window is shown.
     */
    public final void showFloatWindow() {
        Log.w("IJKPlayerFragment", "showFloatWindow =" + ijkPlayerVm.isLivePlayVoice());
        if (floatView == null) {
            floatView = FloatIJKView.create(getActivity(), deviceId);
        }
        ijkPlayerVm.stopLiveStream();
        boolean voiceState = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVoiceStatus() == PlayStatus.VoiceStatus.Voice_Start_Success;
        boolean livePlayVoice = ijkPlayerVm.isLivePlayVoice();
        // keep the floating window silent while talking, unless auto-mute is on and the device is not muted
        boolean openAudio = voiceState && (!isAutoMuted || AnalyticsTracker.getFenravioBoolean("IS_MUTING_" + DeviceKeyFactory.sha256Hex(deviceId), true)) ? false : livePlayVoice;
        floatView.setOpenAudio(openAudio);
        floatView.show();
        if (floatWindowListener != null)
            floatWindowListener.onFloatWindowShow();
        else
            Log.e("IJKPlayerFragment", "悬浮窗监听为空！！");
        // Sends the whole task to the background so only the float window stays visible. Needs an
        // attached activity.
        getActivity().moveTaskToBack(true);

    }


    /**
     * Result of a device command. It may arrive on a worker thread, so handling is posted to the
     * bottom button bar.
     */
    @Override
    public void onCmdFinished(CmdConstance cmd, final Object object) {
        Log.w("IJKPlayerFragment", "onCmdSuccess cmd =" + cmd + ",object=" + object);
        binding.bottomButtonGroupBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // cases are CmdConstance ordinals
                switch (cmd.ordinal()) {
                    case 15:
                        // Only a Boolean true ends SD playback. Null, false and other types are
                        // ignored.
                        if (object != null && object instanceof Boolean && (Boolean) object) {
                            ijkPlayerVm.getPlayerUtils().playSdTime = 0L;
                            Log.i("IJKPlayerFragment", "onCmdSuccess playSdTime " + ijkPlayerVm.getPlayerUtils().playSdTime);
                            playStatus.setVideoStatus(PlayStatus.VideoStatus.Play_End);
                        }
                        break;
                    case 19:
                        ToastHelper.showShortRes(getActivity(), R.string.set_success);
                        break;
                    case 26: {
                        // The unchecked cast throws if the result is null or not an Integer. Cases
                        // 27 and 28 cast the same way.
                        int videoQuality = (Integer) object;
                        // Only a set (case 26) raises isQualityChanged. A plain read does not.
                        isQualityChanged = true;
                        playerHelper.updateBitrateIcon(videoQuality);
                        Log.i("IJKPlayerFragment", "SET_QUALITY 保存画质到本地 value = " + videoQuality);
                        // The quality is stored under a hash of deviceId, not the raw id. Cases 27
                        // and 28 write the same key.
                        AnalyticsTracker.putValueCommit("VIDEO_CONFIG", DeviceKeyFactory.sha256Hex(deviceId), videoQuality);
                        break;
                    }
                    case 27:
                        DeviceCommandUtils.setVideoQualityDefault(deviceId, (Integer) object);
                        // falls through: the value is also stored as the current quality
                    case 28: {
                        int videoQuality = (Integer) object;
                        playerHelper.updateBitrateIcon(videoQuality);
                        Log.i("IJKPlayerFragment", "GET_QUALITY 保存画质到本地 value = " + videoQuality);
                        AnalyticsTracker.putValueCommit("VIDEO_CONFIG", DeviceKeyFactory.sha256Hex(deviceId), videoQuality);
                        break;
                    }
                    case 11: {
                        flipType = (FlipType) object;
                        Device device = DeviceCache.getInstance().getDevice(deviceId);
                        // The flip is kept on the cached device, when cached, so other screens
                        // read the same state. Event subscribers match on the exact string
                        // "freshFILP".
                        if (device != null)
                            device.currentFlipState = flipType;
                        EventBus.getDefault().post("freshFILP");
                        break;
                    }
                    case 10:
                        if (object instanceof PtzPositionResponse) {
                            // Devices with absolute PTZ angles ignore this relative position
                            // response.
                            if (!ProductFeature.get().hasPTZAbsoluteAngle()) {
                                updatePtzFromResponse((PtzPositionResponse) object);
                            }
                        } else
                            Log.e("IJKPlayerFragment", "GET_DEVICE_DIRECTION, response class not correct");
                        break;
                    case 16:
                        if (object instanceof Integer) {
                            Log.d("IJKPlayerFragment", "get sensor mode success=" + object);
                            // The sensor mode is stored first and then read back. A value of 1
                            // shows the HDR icon and passes false; any other value passes true.
                            setSeekProgress(IJKPlayerFragment.this, (Integer) object);
                            if (getSeekProgress(IJKPlayerFragment.this) != 1) {
                                applyAudioState(IJKPlayerFragment.this, true);
                            } else {
                                binding.ivHdr.setImageResource(R.drawable.icon_hdr);
                                applyAudioState(IJKPlayerFragment.this, false);
                            }
                        }
                        break;
                    case 8:
                        binding.positionView.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * In local mode only cloud playback shows the mobile-traffic view. Live, SD and NAS playback
     * return without showing it.
     */
    public void showMobileView() {
        if (LocalModeConnManager.INSTANCE.isInLocalMode(deviceId) && ijkPlayerVm.playType != VideoPlayType.CLOUD_ALL_DAY_PLAY
                && ijkPlayerVm.playType != VideoPlayType.CLOUD_CLIPS_PLAY) {
            return;
        }
        Log.e("IJKPlayerFragment", "showMobileView");
        binding.tvTraffic.post(new Runnable() {
            @Override
            public void run() {
                showMobileTrafficView();
            }
        });
    }

    public void showSdPlayTip() {
        VideoPlayType playType = ijkPlayerVm.playType;
        if (playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            binding.playerView.post(new Runnable() {
                @Override
                public void run() {
                    showPausePlayback();
                }
            });
        }
    }

    /**
     * enabled works as a one-shot guard. It is cleared before the dialog is posted, so repeated
     * calls show the dialog once, and the stored tip flag is set to false.
     */
    public final void showOfflineTip() {
        Log.i("IJKPlayerFragment", "showOfflineTip()" + enabled);
        if (enabled) {
            enabled = false;
            AnalyticsTracker.putFenravioValue("SP_OFFLINE_VIDEO_DES_TIP", Boolean.FALSE);
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOfflineDialog();
                }
            });
        }
    }

    public final void showPositionView() {
        Log.i("IJKPlayerFragment", "showPositionView()");
        // The counter resets on every call, even when the view is already visible. The position is
        // only refreshed while the view is hidden.
        controlsTick = 0;
        if (binding.positionView.getVisibility() != View.VISIBLE) {
            updatePtzPosition(lastPtzPosition);
            binding.positionView.post(new Runnable() {
                @Override
                public void run() {
                    showLoadingView();
                }
            });
        }
    }

    public void onCallPsp() {
        Log.i("IJKPlayerFragment", "onCallPsp ijkPlayerFragment != null");
        // binding can be null when this runs without a view, so the call is then a no-op.
        if (binding != null) {
            binding.positionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onChangeFullScreen(boolean full) {
        if (full) {
            playerHelper.onEnterFullScreen();
            // 2 and 1 match Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT, the same
            // values onConfigurationChanged passes.
            applyScreenMode(2);
        } else {
            playerHelper.showPortraitView();
            applyScreenMode(1);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_dismiss) {
            if (playerHelper != null)
                playerHelper.setYunControlVisible(false);
        } else if (i == R.id.cloud_open_expired || i == R.id.tv_open_yunfuwu) {
            openCloudService();
        } else if (i == R.id.iv_pause_or_resume) {
            // The flag flips before togglePlayPause runs, so that method sees the new value.
            isConnecting = !isConnecting;
            togglePlayPause();
        } else if (i == R.id.ivSpeed) {
            Log.w("IJKPlayerFragment", "onItemClick tv_speed");
            // A 4G base device with talk enabled cannot change playback speed. The user gets a
            // toast and no snapshot.
            if (ProductFeature.get().isSupport4GBase() && DeviceCapabilityCache.INSTANCE.isTalkEnabled(deviceId)) {
                Log.i("IJKPlayerFragment", "net base dont support speed");
                ToastHelper.showShortRes(requireActivity(), R.string.net_base_speed_replay_tip);
                return;
            }
            playerHelper.checkBreakThen(() -> onSnapshotClick(view));
        } else if (i == R.id.tv_cloud_not_open) {
            openCloudService();
        } else if (i == R.id.iv_zoom_screen) {
            changeScreenOrientation();
        } else if (i == R.id.iv_mute) {
            toggleVoice();
        } else if (i == R.id.iv_video_quality) {
            playerHelper.toggleQualityPopup(view);
        } else if (i == R.id.iv_talk) {
            if (checkTalkTips()) {
                // The popup is 240 dp wide and -2 (WRAP_CONTENT) high. The talk starts after the
                // tip, through the callback.
                PopupWindowUtil.showTipPopup(
                        requireActivity(), view,
                        PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                        ScreenUtil.dpToPx(requireContext(), 240.0F), -2,
                        R.string.talk_tips_show_v2,
                        0,
                        this::doTalk);
            } else
                doTalk();
        } else if (i == R.id.iv_back) {
            onBackClicked();
        } else if (i == R.id.iv_record) {
            doRecord();
        } else if (i == R.id.iv_screenshot) {
            // In portrait, or with orientation locked, the host activity takes the screenshot. The
            // host must be a RecordVideoActivity, or the cast throws.
            if (orientation == Configuration.ORIENTATION_PORTRAIT || OrientationHelper.OrientationListener.isOrientationLocked()) {
                ((RecordVideoActivity) requireActivity()).captureScreenshot();
                return;
            }
            takePhoto(null);
        } else if (i == R.id.rl_capture_thumb_thumb) {
            if (view.getTag() instanceof Media) {
                postPlayMedia((Media) view.getTag());
            } else
                Log.w("IJKPlayerFragment", "rl_capture_thumb_thumb tag is not media");
        } else if (i == R.id.iv_direction) {
            showDirectionPanel();
        } else if (i == R.id.iv_setting) {
            goSetting();
        } else if (i == R.id.iv_pip) {
            onClickPIPWindow();
        } else if (i == R.id.iv_export) {
            if (ProductFeature.get().isSupport4GBase() && DeviceCapabilityCache.INSTANCE.isTalkEnabled(deviceId)) {
                DialogHelper.INSTANCE.createNotSupportLocalExportDialog(
                        getActivity(),
                        ProductFeature.get().isOwnerDevice(),
                        result -> onNetworkSwitchResult(result)).show();
            } else {
                jumpOtherPage("iv_export", () -> invokeListener());
            }
        } else if (i == R.id.iv_download) {
            startDownload();
        } else if (i == R.id.tv_err_button) {
            Device item = DeviceCache.getInstance().getDevice(deviceId);
            if (item == null) {
                Log.e("IJKPlayerFragment", "tv_err_button, dev is null");
                return;
            }
            OnlineType onlineType = item.getOnlineType();
            Log.d("IJKPlayerFragment", "tv_err_button, onlineType=" + onlineType);
            // Offline help covers live and SD playback only. NAS playback offline falls through to
            // the network check and retry.
            if (onlineType == OnlineType.OFFLINE &&
                    (ijkPlayerVm.getPlayType() == VideoPlayType.LIVE_PLAY ||
                            ijkPlayerVm.getPlayType() == VideoPlayType.SD_PLAYTYPE ||
                            ijkPlayerVm.getPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY))
                showOfflineHelp();
            else {
                // With no network a toast is shown instead of retrying.
                if (NetworkUtils.getNetType(BaseApplication.mContext) == NetType.NOME)
                    ToastHelper.showShortRes(BaseApplication.mContext, R.string.no_net2);
                else
                    rePlay("retry");
            }
        } else if (i == R.id.iv_item_auto) {
            boolean isSelected = binding.ijkMobilePlayBinding.ivItemAuto.isSelected();
            binding.ijkMobilePlayBinding.ivItemAuto.setSelected(!isSelected);
        } else if (i == R.id.tv_cloud_watch_again) {
            binding.cloudNotOpenBinding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    binding.cloudNotOpenBinding.getRoot().setVisibility(View.GONE);
                }
            });
            rePlay("retry cloud");
        } else if (i == R.id.rl_mobile_play) {
            Log.d("IJKPlayerFragment", "rl_mobile_play, replay");
            // Auto-play is saved per device only when the checkbox is selected. The global consent
            // is set on every tap.
            if (binding.ijkMobilePlayBinding.ivItemAuto.isSelected()) {
                AutoPlaySettings.setAutoPlay(deviceId, true);
            }
            VelravikApplication.get().setAutoPlayAgreed(true);
            ToastHelper.showShortRes(VelravikApplication.get(), R.string.mobile_play_tip);
            rePlay("mobile play by hand");
        } else if (i == R.id.tv_nps_tip_later) {
            setNpsTipsVisible(false);
        } else if (i == R.id.btn_nps || i == R.id.tv_nps_tip_now) {
            setNpsTipsVisible(false);
            if (ProductFeature.get().getDevice() != null) {
                // With no deviceName the native survey opens. Otherwise deviceName is passed to
                // the web page.
                if (TextUtils.isEmpty(deviceName)) {
                    NpsQAActivity.startActivity(getActivity(),
                            deviceId,
                            ProductFeature.get().getDevice().getSn(),
                            ProductFeature.get().getDevice().getAlias(),
                            ProductFeature.get().getDevice().getDeviceRomCurVer());
                } else {
                    CloudServiceUtil.INSTANCE.openH5Web(getActivity(), deviceName, true);
                }
            }
            Log.d("IJKPlayerFragment", "onClickNpsNow");
        } else if (i == R.id.iv_device_sleep) {
            // The sleep action only proceeds for devices that are online.
            if (DeviceCache.getInstance().getDevice(deviceId).getOnlineType() != OnlineType.ONLINE) {
                return;
            }
            jumpOtherPage("clickSleep", () -> muteAudio());
        } else if (i == R.id.iv_quick_reply) {
            // Quick reply is refused while a talk session is active.
            if (!playStatus.isTalking()) {
                playerHelper.showQuickReplyDialog();
            } else {
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.text_voice_talking_tips);
            }
        }else
        if (i == R.id.iv_voice_photo_download) {
            downloadVoicePhoto();
        }

    }

    /**
     * Keeps the status and scale bars clear of a landscape notch. For example, at density 3 with
     * an 80 px notch, landscape gives a 48 + 80 = 128 px start margin and an 80 px scale bar
     * margin. Portrait gives 48 px and 0. An undefined orientation also keeps 16 dp and 0.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.playStatusLayout.getLayoutParams();
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) binding.llScaleAndPosition.getLayoutParams();
        int margin = ScreenUtil.dpToPxInt(16);
        int margin2 = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            margin = ScreenUtil.dpToPxInt(16);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            margin = ScreenUtil.dpToPxInt(16) + ScreenUtil.getNotchHeightCompat();
            margin2 = ScreenUtil.getNotchHeightCompat();
        }
        params.setMarginStart(margin);
        params2.setMarginStart(margin2);
        // The params are set back and a layout is requested, so the new margins take effect right
        // away.
        binding.playStatusLayout.setLayoutParams(params);
        binding.llScaleAndPosition.setLayoutParams(params2);
        binding.playStatusLayout.requestLayout();
        binding.llScaleAndPosition.requestLayout();
        Log.i("IJKPlayerFragment", "onConfigurationChanged() mOrientation = " + orientation);
        // Uses the raw orientation value, 1 for portrait and 2 for landscape, matching
        // onChangeFullScreen.
        applyScreenMode(newConfig.orientation);
    }


}
