/*
 * Drives the player screen's controls and tips for one IJKPlayerFragment, working through that
 * fragment's view binding, view model, play status and device id. The layout methods pick which
 * buttons, seek bar and labels to show from the play type and the orientation. Traffic monitoring
 * feeds frame rates into a low-rate counter, which can lower the bitrate or show a lower-quality
 * tip. Picking a quality, opening quick reply, and some other actions first pass through a confirm
 * step that can stop recording or talk. Cloud service expiry is turned into a tip banner that
 * shows at most once per calendar day.
 */
package com.garviza.video.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;

import app.VelravikApplication;

import com.garviza.common.activity.setting.voice.MyDeviceVoiceActivity;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.QuickReplyDialog;
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.vm.BatteryBaseViewModel;
import com.garviza.video.R;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.lanlevio.adapter.lemon.AndroidUtils;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DeviceCapabilityCache;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.lanlevio.adapter.lemon.LocalConfig;
import com.lanlevio.adapter.lemon.CmdListener;
import com.garviza.libcore.utils.TempSpUtil;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import java.util.List;

import kotlin.Unit;

public class IjkFragmentViewHelper {
    /**
     * Tag used by every log call in this helper.
     */
    public final String logTag = "IJKFragmentViewHelper";

    /**
     * Host fragment whose binding, view model, play status and device id are read or changed by
     * almost every method here.
     */
    public IJKPlayerFragment playerFragment;

    /**
     * Last bitrate passed to updateBitrateIcon; onQualitySelected compares against it to skip a
     * switch to the same quality.
     */
    public int quality;
    /**
     * Created on the first showQuickReplyDialog call and reused after that; stays null until then,
     * so the hide and dismiss methods check for null.
     */
    public QuickReplyDialog quickReplyDialog;
    /**
     * Shared by the capture tip, the bitrate result and the confirm step; confirmBeforeAction
     * dismisses the old one before it replaces it.
     */
    public CommonDialog commonDialog;
    /**
     * Created on the first toggleTrafficMonitor(true) and kept for later calls, which stop and
     * restart it.
     */
    public TrafficMonitorHelper trafficMonitor;
    /**
     * Quality popup, built once in toggleQualityPopup and then only shown, hidden or updated.
     */
    public ShadowPopupWindow shadowPopupWindow;
    /**
     * Label shown for live play when the device is not in local mode; the constructor fills it
     * from a string resource and setRealTimeText can replace it.
     */
    public String realTimeText;
    /**
     * Not read or written by any method in this class.
     */
    public BatteryBaseViewModel batteryViewModel;

    /**
     * Count of back-to-back frame-rate readings below 10; any reading of 10 or more, or a low-rate
     * switch, sets it back to 0.
     */
    public int fpsNotGoodCount = 0;
    /**
     * Set while a lower-stream live request is in flight, so another poor-network event does not
     * start a second one.
     */
    public boolean switchingQuality = false;
    /**
     * Mirrors whether the cloud control view was last shown or hidden by setRlYunControl.
     */
    public boolean yunControlShown = false;
    /**
     * Set by suspendMonitoring; once true, hideLowerQualityTip leaves the tip and the application
     * flags alone.
     */
    public boolean monitorStopped = false;

    public IjkFragmentViewHelper(IJKPlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
        // Goes through getStringSafe, so the label is empty if the fragment has no context yet.
        realTimeText = getStringSafe(R.string.real_time);
    }

    public void setRealTimeText(String timeText) {
        realTimeText = timeText;
    }


    public void showYunTitle(String testString) {
        // Puts the given text on the cloud-service button label.
        playerFragment.binding.tvOpenYunfuwu.setText(testString);
    }

    public final void setBitrateQuality(int bitrate) {
        // Sends the bitrate command to the device; the listener below does all of its work only
        // after the command finishes.
        DeviceCommandUtils.setVideoQuality(playerFragment.deviceId, bitrate, true, 1, new CmdListener() {
            @Override
            public void onCmdFinished(CmdConstance command, Object result) {
                Log.w(logTag, "onCmdSuccess  show, not good net set qu value = " + bitrate);
                playerFragment.setQualityFailed(true);
                // Stores the bitrate under the SHA-256 hash of the device id, the same key
                // checkNetworkQuality reads back as the current quality.
                AppPrefsUtil.putValueCommit("VIDEO_CONFIG", Sha256Util.hash(playerFragment.deviceId), bitrate);
                updateBitrateIcon(bitrate);
                // Reuses whichever dialog commonDialog last held; this method does not create one.
                commonDialog.show();
                // Passes the result on as SET_QUALITY to the shared command callback, if one is
                // registered.
                if (DeviceCommandUtils.getCallback() != null)
                    DeviceCommandUtils.getCallback().onCmdFinished(CmdConstance.SET_QUALITY, bitrate);
            }

            @Override
            public void onCmdUpdate(CmdConstance command, Object progress) {

            }
        });
    }

    /**
     * Reacts once the frame rate has stayed low. With a second code stream it restarts live play
     * on that stream; otherwise it sends a bitrate taken from the product's bitrate table.
     */
    public void handleNetworkNotGood() {
        // Resets the counter so another six low readings are needed before this runs again.
        fpsNotGoodCount = 0;
        // Records on the application object that the user agreed to a lower quality; selectQuality
        // and hideLowerQualityTip clear the flag again.
        VelravikApplication.get().setChangeToLowerQualityAgreed(true);

        // Stops any recording before the stream changes.
        playerFragment.stopRecordOnStatusChange();
        if (ProductFeature.get().isDoubleCodeStream()) {
            // If a switch is already in flight, this call only logs and returns.
            if (!switchingQuality) {
                switchingQuality = true;

                playerFragment.ijkPlayerVm.startLiveWithCallback(playerFragment.deviceId,
                        new CmdListener() {
                            @Override
                            public void onCmdFinished(CmdConstance command, Object result) {
                                Log.i(logTag, "切换低码率成功");
                                switchingQuality = false;

                            }

                            @Override
                            public void onCmdUpdate(CmdConstance command, Object progress) {
                                // This listener treats an update call as the failure path: it
                                // shows a toast on the main thread and clears the in-flight flag.
                                Log.i(logTag, "切换低码率失败");

                                if (playerFragment != null) {
                                    // Posts to the root view so the toast runs on the UI thread,
                                    // whichever thread sent the update.
                                    playerFragment.binding.getRoot().post(() -> showSetQualityFailed());
                                }
                                switchingQuality = false;
                            }

                            private void showSetQualityFailed() {
                                ToastUtil.showShortRes(playerFragment.requireActivity(), R.string.set_quality_fail);
                            }
                        }
                );
            } else {
                Log.w(logTag, "切换画质中！！");
            }
        } else {
            // Bitrate table for the product, read from an integer-array resource.
            int[] bitrateValues = VelravikApplication.get().getResources().getIntArray(ProductFeature.get().getBitrateValues());
            // With exactly two entries, such as {low, high}, index 1 is the one sent; any other
            // length sends the product's default bitrate.
            if (bitrateValues.length == 2) {
                Log.w(logTag, "not good net set qu value = " + bitrateValues[1]);
                setBitrateQuality(bitrateValues[1 ]);
            } else {
                Log.w(logTag, "set qu def= " + ProductFeature.get().getDefBitrate());
                setBitrateQuality(ProductFeature.get().getDefBitrate());
            }
        }

        Log.w(logTag, "showNotGood");
    }

    /**
     * Called for each traffic sample. It counts low frame rates and, after enough of them during
     * live play, may show the lower-quality tip.
     */
    public void checkNetworkQuality(int curQuality) {
        // Does nothing unless the product supports smart quality and the current play type is
        // live.
        if (!ProductFeature.get().isSupportSmartQuanity()) {
            return;
        }

        if (playerFragment.playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
            return;
        }

        // A reading under 10 fps counts as poor. For example, 8, 7, 9, 6, 8, 5 raise the counter
        // to 6, while one reading of 12 sets it back to 0.
        if (curQuality < 10) {
            fpsNotGoodCount++;
            Log.i(logTag, "网络不好:" + fpsNotGoodCount + " fps = " + curQuality);
        } else {
            fpsNotGoodCount = 0;
        }

        // The tip logic only runs once the counter passes 5, so at least six poor readings in a
        // row are needed.
        if (fpsNotGoodCount <= 5) {
            return;
        }

        Device device = DeviceCache.getInstance().getDevice(playerFragment.deviceId);
        if (device == null) {
            Log.w(logTag, "device == null =" + ProductFeature.get().isDoubleCodeStream());
        }

        // The tip needs a cached device that is online and a video that is playing.
        if (device != null
                && device.getOnlineType() == OnlineType.ONLINE
                && playerFragment.playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
            // Stored quality for this device, as saved by setBitrateQuality, or the product
            // default if nothing was stored.
            int videoQuality = AppPrefsUtil.getInt("VIDEO_CONFIG", Sha256Util.hash(playerFragment.deviceId), ProductFeature.get().getDefBitrate());
            int[] bitrateValues = VelravikApplication.get().getResources().getIntArray(ProductFeature.get().getBitrateValues());
            // Index 0 of the bitrate table is taken as the lowest quality, so an empty table would
            // throw here.
            int minQuality = bitrateValues[0];

            Log.w(logTag, "showNetWorkNotGood fps=" + curQuality + ",quality=" + videoQuality
                    + ",mIjkPlayerFragment.mPlayStatus.getVideoStatus()=" + playerFragment.playStatus.getVideoStatus()
                    + ",fpsNotGoodCount=" + fpsNotGoodCount);

            // The tip shows only when it is hidden, the stream is already at the lowest quality,
            // and the user has not dismissed the tip before in this app session.
            if (playerFragment.binding.changeToLowerQualityTip.getVisibility() == View.GONE
                    && videoQuality == minQuality
                    && !VelravikApplication.get().getChangeToLowerQualityTipIgnored()
            ) {
                playerFragment.binding.changeToLowerQualityTip.setVisibility(View.VISIBLE);
                // Schedules the tip to hide after 10 seconds on the main looper;
                // hideLowerQualityTip then marks it as ignored.
                new Handler(Looper.getMainLooper()).postDelayed(() ->  hideLowerQualityTip(), 10000);
            }
        }
    }

    /**
     * Shows a one-button notice about capture and recording; commonDialog is replaced by this
     * dialog.
     */
    public void showCaptureTips() {
        commonDialog = CommonDialog.create(playerFragment.getContext())
                .setokButtonText(R.string.know)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            // OK stores 1 under "capture_record_tips" for the current account,
                            // which the caller can check so it does not show this tip again.
                            AppPrefsUtil.putUserInt(true, UserCache.getCache().getUser().getUserAccountName(), "capture_record_tips", 1);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.capture_tips);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    /**
     * Stores the quality and updates the quality button icon to the product's icon for that
     * bitrate.
     */
    public void updateBitrateIcon(int quality) {
        this.quality = quality;
        int iconId = ProductFeature.get().getBitrateIconResId(quality);
        playerFragment.binding.bottomButtonGroupBinding.ivVideoQuality.setImageResource(iconId);
    }

    /**
     * Values of 100 or more use the 4K live request with that value; lower values restart live
     * play with no callback.
     */
    private void seekTo(int value) {
        if (value >= 100) {
            playerFragment.ijkPlayerVm.startLive4K(playerFragment.deviceId, value, false, true);
        } else {
            playerFragment.ijkPlayerVm.startLiveWithCallback(playerFragment.deviceId, null);
        }
    }

    /**
     * Sets the play-type label, colour and icon, shows or hides the traffic text, and then lays
     * out the controls for the current orientation. NONE returns before anything changes.
     */
    public void updatePlayTypeView(VideoPlayType playType) {
        Log.w(logTag, "playType =" + playType);
        if (playType == VideoPlayType.NONE) {
            return;
        }

        playerFragment.binding.playType.setVisibility(View.VISIBLE);
        Drawable topDrawable = null;

        if (playType == VideoPlayType.LIVE_PLAY) {
            playerFragment.binding.tvTraffic.setVisibility(View.VISIBLE);
            // In local mode the label, colour and icon switch to the local-mode set; otherwise
            // live play shows realTimeText.
            playerFragment.binding.playType.setText(LocalModeConnManager.INSTANCE.isLocalModeDev(playerFragment.deviceId)
                    ? getStringSafe(R.string.local_mode) : realTimeText);
            playerFragment.binding.playType.setTextColor(ContextCompat.getColor(BaseApplication.mContext,
                    LocalModeConnManager.INSTANCE.isLocalModeDev(playerFragment.deviceId) ? R.color.local_mode_color_yellow : R.color.cl_f7));

            int iconID = R.drawable.ic_luxiang14x14;
            if (LocalModeConnManager.INSTANCE.isLocalModeDev(playerFragment.deviceId)) iconID = R.drawable.ic_local_mode_yellow;

            topDrawable = ContextCompat.getDrawable(BaseApplication.mContext, iconID);
        } else if (playType == VideoPlayType.CLOUD_CLIPS_PLAY
                || playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            playerFragment.binding.tvTraffic.setVisibility(View.GONE);
            playerFragment.binding.playType.setText(R.string.record_cloud);
            topDrawable = ContextCompat.getDrawable(BaseApplication.mContext, R.drawable.ic_yunluxiang);
        } else if (playType == VideoPlayType.NAS_CLIPS_PLAY || playType == VideoPlayType.NAS_ALL_DAY_PLAY) {
            topDrawable = ContextCompat.getDrawable(BaseApplication.mContext, R.drawable.ic_nas_56);
            playerFragment.binding.playType.setText(R.string.nas_record);
            playerFragment.binding.tvTraffic.setVisibility(View.GONE);
        } else if (playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            playerFragment.binding.tvTraffic.setVisibility(View.GONE);
            // A local record space of 0 is treated as SD card storage; any other value uses the
            // eMMC label and icon.
            if (ProductFeature.get().getLocalRecordSpace() == 0) {
                playerFragment.binding.playType.setText(R.string.sd_record);
                topDrawable = ContextCompat.getDrawable(BaseApplication.mContext, R.drawable.ic_sdka_56);
            } else {
                playerFragment.binding.playType.setText(R.string.record_emmc);
                topDrawable = ContextCompat.getDrawable(BaseApplication.mContext, R.drawable.ic_emmc_56);
            }
        }

        // The icon is scaled to a 16dp square before it is set as the label's left drawable.
        topDrawable.setBounds(0, 0, ScreenUtil.dpToPxInt(16), ScreenUtil.dpToPxInt(16));
        playerFragment.binding.playType.setCompoundDrawables(topDrawable, null, null, null);

        // When OrientationHelper is enabled its landscape state decides; otherwise the fragment's
        // own orientation field does.
        if (OrientationHelper.INSTANCE.isEnabled()) {
            if (OrientationHelper.INSTANCE.isLandscape()) {
                showLandView();
            } else {
                showPortraitView2();
            }
        } else if (playerFragment.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandView();
        } else {
            showPortraitView2();
        }
    }

    public void hidePlayTypeView() {
        Log.i(logTag, "hidePalyTypeView()");
        playerFragment.binding.playType.setVisibility(View.GONE);
    }

    /**
     * Returns Unit so it can serve as the quick reply dialog's callback; it opens voice settings
     * only after the confirm step.
     */
    private Unit openVoiceSettingAfterCheck() {

        checkBreakThen(() -> openVoiceSetting());
        return null;
    }

    /**
     * Landscape layout: hides the bottom bar, sets the zoom icon to its exit state, then shows or
     * hides each control for the current play type.
     */
    public void showLandView() {

        playerFragment.binding.llButtom.setVisibility(View.GONE);
        Log.w(logTag, "showLandView getPlayType =" + playerFragment.ijkPlayerVm.getPlayType());
        playerFragment.binding.bottomButtonGroupBinding.ivZoomScreen.setVisibility(View.VISIBLE);
        playerFragment.binding.bottomButtonGroupBinding.ivZoomScreen.setImageResource(R.drawable.ic_quanping_off);
        playerFragment.binding.bottomButtonGroupBinding.ivZoomScreen.setImageResource(R.drawable.ic_quanping_off);

        // Play types with no case here leave the visibility of each control as it was.
        switch (playerFragment.ijkPlayerVm.getPlayType()) {
            case SD_PLAYTYPE_ALL_DAY:
            case SD_PLAYTYPE:
                // SD playback uses the local seek bar in non-NAS mode, so the export button and
                // speed control can appear.
                setLocalSeekBar2(ProductFeature.get().isSupportLocalSpeedPlay(), false, "showLandView");
                playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(View.GONE);
                playerFragment.binding.llSeekbar.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivScreenshot.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivDownload.setVisibility(View.GONE);
                break;
            case CLOUD_CLIPS_PLAY:
                refreshSeekbar("showLandView");
                playerFragment.binding.tvNowTime.setVisibility(View.VISIBLE);
                playerFragment.binding.tvTotalTime.setVisibility(View.VISIBLE);
                playerFragment.binding.ivSpeed.setVisibility(View.GONE);
                playerFragment.binding.ivHint.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivScreenshot.setVisibility(View.GONE);

                playerFragment.binding.bottomButtonGroupBinding.ivDownload.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(View.GONE);
                playerFragment.binding.llSeekbar.setVisibility(View.VISIBLE);
                playerFragment.binding.ivExport.setVisibility(View.GONE);
                // Clears the live-only controls (sleep, quality, picture-in-picture, direction,
                // quick reply) for cloud playback.
                hideCloudClipsControls();
                break;
            case NAS_CLIPS_PLAY:
            case NAS_ALL_DAY_PLAY:
                playerFragment.binding.ivExport.setVisibility(View.GONE);
                setLocalSeekBar2(ProductFeature.get().isSupportLocalSpeedPlay(), true, "showLandView");
                playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(View.GONE);
                playerFragment.binding.llSeekbar.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivScreenshot.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivDownload.setVisibility(View.GONE);
                break;
            case CLOUD_ALL_DAY_PLAY:

                playerFragment.binding.clipsSeekBar.setVisibility(View.INVISIBLE);
                playerFragment.binding.tvNowTime.setVisibility(View.VISIBLE);
                playerFragment.binding.tvTotalTime.setVisibility(View.VISIBLE);
                playerFragment.binding.ivSpeed.setVisibility(View.VISIBLE);
                playerFragment.binding.ivHint.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivScreenshot.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivDownload.setVisibility(View.VISIBLE);
                playerFragment.binding.llSeekbar.setVisibility(View.VISIBLE);
                playerFragment.binding.ivExport.setVisibility(View.GONE);
                hideCloudClipsControls();
                break;
            case LIVE_PLAY:

                playerFragment.binding.clipsSeekBar.setVisibility(View.INVISIBLE);
                playerFragment.binding.tvNowTime.setVisibility(View.INVISIBLE);
                playerFragment.binding.tvTotalTime.setVisibility(View.GONE);
                playerFragment.binding.ivSpeed.setVisibility(View.GONE);

                // The quality button shows only when the product has a bitrate table and the talk
                // capability check for this device returns false.
                if (ProductFeature.get().getBitrateValues() > 0 && !DeviceCapabilityCache.INSTANCE.isTalkEnabled(playerFragment.deviceId)) {
                    playerFragment.binding.bottomButtonGroupBinding.ivVideoQuality.setVisibility(View.VISIBLE);
                } else {
                    playerFragment.binding.bottomButtonGroupBinding.ivVideoQuality.setVisibility(View.GONE);
                }

                playerFragment.binding.ivDeviceSleep.setVisibility(View.VISIBLE);
                playerFragment.updateOnOffButton(true);

                playerFragment.binding.ivHint.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivPip.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivScreenshot.setVisibility(View.VISIBLE);

                // The direction button is only made visible here, never hidden, when PTZ is
                // supported; showPortraitView2 hides it again.
                if (ProductFeature.get().isSupportPtz()) {
                    playerFragment.binding.bottomButtonGroupBinding.ivDirection.setVisibility(View.VISIBLE);
                }

                playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(View.VISIBLE);
                playerFragment.binding.llSeekbar.setVisibility(View.GONE);

                // Quick reply needs both custom voice support and ownership of the device.
                if (ProductFeature.get().isSupportCustomVoice()
                        && ProductFeature.get().isOwnerDevice()) {
                    playerFragment.binding.bottomButtonGroupBinding.ivQuickReply.setVisibility(View.VISIBLE);
                }
                break;
        }

        // The bottom bar, title bar and status layout come back only while playing, with the
        // landscape padding.
        if (playerFragment.playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
            playerFragment.binding.llButtom.setVisibility(View.VISIBLE);
            playerFragment.binding.rlPortraitTitleBar.setVisibility(View.VISIBLE);
            playerFragment.binding.playStatusLayout.setVisibility(View.VISIBLE);
            updateInteractionPadding(true, true);
        }
    }

    /**
     * Portrait layout: the same per-play-type choices as showLandView, after which
     * picture-in-picture, direction and the rocker are always hidden.
     */
    public void showPortraitView2() {
        Log.dTrace(logTag, "showPortraitView() " + playerFragment.ijkPlayerVm.getPlayType());
        playerFragment.binding.llButtom.setVisibility(View.GONE);
        playerFragment.binding.bottomButtonGroupBinding.ivZoomScreen.setVisibility(View.VISIBLE);
        playerFragment.binding.bottomButtonGroupBinding.ivZoomScreen.setImageResource(R.drawable.ic_quanping_on);
        playerFragment.binding.bottomButtonGroupBinding.ivZoomScreen.setImageResource(R.drawable.ic_quanping_on);

        switch (playerFragment.ijkPlayerVm.getPlayType()) {
            case SD_PLAYTYPE_ALL_DAY:
            case SD_PLAYTYPE:
                setLocalSeekBar2(ProductFeature.get().isSupportLocalSpeedPlay(), false, "showPortraitView");
                playerFragment.binding.ivHint.setVisibility(View.VISIBLE);
                playerFragment.binding.tvNowTime.setVisibility(View.VISIBLE);
                playerFragment.binding.tvTotalTime.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivVideoQuality.setVisibility(View.GONE);
                playerFragment.binding.ivDeviceSleep.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivScreenshot.setVisibility(View.VISIBLE);

                playerFragment.binding.bottomButtonGroupBinding.ivDownload.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(View.GONE);
                playerFragment.binding.llSeekbar.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivQuickReply.setVisibility(View.GONE);
                // Non-live portrait layouts turn the on/off button off.
                playerFragment.updateOnOffButton(false);
                break;
            case CLOUD_CLIPS_PLAY:
                refreshSeekbar("showPortraitView");
                playerFragment.binding.ivHint.setVisibility(View.VISIBLE);

                playerFragment.binding.tvNowTime.setVisibility(View.VISIBLE);
                playerFragment.binding.tvTotalTime.setVisibility(View.VISIBLE);
                playerFragment.binding.ivSpeed.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivVideoQuality.setVisibility(View.GONE);
                playerFragment.binding.ivDeviceSleep.setVisibility(View.GONE);

                playerFragment.binding.ivExport.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivScreenshot.setVisibility(View.GONE);

                playerFragment.binding.bottomButtonGroupBinding.ivDownload.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(View.GONE);
                playerFragment.binding.llSeekbar.setVisibility(View.VISIBLE);

                playerFragment.binding.bottomButtonGroupBinding.ivQuickReply.setVisibility(View.GONE);
                playerFragment.updateOnOffButton(false);
                break;
            case NAS_CLIPS_PLAY:
            case NAS_ALL_DAY_PLAY:
                playerFragment.binding.ivExport.setVisibility(View.GONE);
                setLocalSeekBar2(ProductFeature.get().isSupportLocalSpeedPlay(), true, "showPortraitView");
                playerFragment.binding.ivHint.setVisibility(View.VISIBLE);
                playerFragment.binding.tvNowTime.setVisibility(View.VISIBLE);
                playerFragment.binding.tvTotalTime.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivVideoQuality.setVisibility(View.GONE);
                playerFragment.binding.ivDeviceSleep.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivScreenshot.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivDownload.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(View.GONE);
                playerFragment.binding.llSeekbar.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivQuickReply.setVisibility(View.GONE);
                playerFragment.updateOnOffButton(false);
                break;
            case CLOUD_ALL_DAY_PLAY:
                playerFragment.binding.ivHint.setVisibility(View.VISIBLE);

                playerFragment.binding.clipsSeekBar.setVisibility(View.INVISIBLE);
                playerFragment.binding.tvNowTime.setVisibility(View.VISIBLE);
                playerFragment.binding.tvTotalTime.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivVideoQuality.setVisibility(View.GONE);
                playerFragment.binding.ivExport.setVisibility(View.GONE);
                playerFragment.binding.ivDeviceSleep.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivScreenshot.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivDownload.setVisibility(View.VISIBLE);
                playerFragment.updateOnOffButton(false);
                playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(View.GONE);
                playerFragment.binding.llSeekbar.setVisibility(View.VISIBLE);
                playerFragment.binding.ivSpeed.setVisibility(View.VISIBLE);
                playerFragment.binding.bottomButtonGroupBinding.ivQuickReply.setVisibility(View.GONE);
                break;
            case LIVE_PLAY:
                playerFragment.binding.ivHint.setVisibility(View.GONE);
                playerFragment.binding.clipsSeekBar.setVisibility(View.INVISIBLE);
                playerFragment.binding.tvNowTime.setVisibility(View.INVISIBLE);
                playerFragment.binding.tvTotalTime.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(View.VISIBLE);
                playerFragment.binding.llSeekbar.setVisibility(View.GONE);

                playerFragment.binding.ivSpeed.setVisibility(View.GONE);
                if (ProductFeature.get().getBitrateValues() > 0 && !DeviceCapabilityCache.INSTANCE.isTalkEnabled(playerFragment.deviceId)) {
                    playerFragment.binding.bottomButtonGroupBinding.ivVideoQuality.setVisibility(View.VISIBLE);
                } else {
                    playerFragment.binding.bottomButtonGroupBinding.ivVideoQuality.setVisibility(View.GONE);
                }
                playerFragment.binding.ivDeviceSleep.setVisibility(View.VISIBLE);
                playerFragment.updateOnOffButton(true);
                playerFragment.binding.ivExport.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivScreenshot.setVisibility(View.GONE);
                playerFragment.binding.bottomButtonGroupBinding.ivDownload.setVisibility(View.GONE);
                if (ProductFeature.get().isSupportCustomVoice()
                        && ProductFeature.get().isOwnerDevice()) {
                    playerFragment.binding.bottomButtonGroupBinding.ivQuickReply.setVisibility(View.VISIBLE);
                }
                break;
        }
        playerFragment.binding.bottomButtonGroupBinding.ivPip.setVisibility(View.GONE);
        playerFragment.binding.bottomButtonGroupBinding.ivDirection.setVisibility(View.GONE);
        // Tag 0 and the default remote icon set the direction button back to its closed state,
        // matching the hidden rocker view below.
        playerFragment.binding.bottomButtonGroupBinding.ivDirection.setTag(0);
        playerFragment.binding.bottomButtonGroupBinding.ivDirection.setImageResource(R.drawable.ic_yaokong2);
        playerFragment.binding.rockerview.setVisibility(View.GONE);

        // Unlike landscape, portrait also brings the bars back when the status is Resume.
        if (playerFragment.playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing
                || playerFragment.playStatus.getVideoStatus() == PlayStatus.VideoStatus.Resume) {
            playerFragment.binding.llButtom.setVisibility(View.VISIBLE);
            playerFragment.binding.rlPortraitTitleBar.setVisibility(View.VISIBLE);
            playerFragment.binding.playStatusLayout.setVisibility(View.VISIBLE);
            updateInteractionPadding(false, true);

        }

    }

    /**
     * Hides the live-only controls and turns the on/off button off; both cloud branches of
     * showLandView use it.
     */
    public final void hideCloudClipsControls() {
        playerFragment.binding.ivDeviceSleep.setVisibility(View.GONE);
        playerFragment.updateOnOffButton(false);
        playerFragment.binding.bottomButtonGroupBinding.ivVideoQuality.setVisibility(View.GONE);
        playerFragment.binding.bottomButtonGroupBinding.ivPip.setVisibility(View.GONE);
        playerFragment.binding.bottomButtonGroupBinding.ivDirection.setVisibility(View.GONE);
        playerFragment.binding.bottomButtonGroupBinding.ivQuickReply.setVisibility(View.GONE);
    }

    /**
     * Sets the tip text; the red colour id picks the second tip background and any other value
     * picks the first.
     */
    public void showTips(String testString, int color) {
        playerFragment.binding.tvYunfuwuDes.setText(testString);
        if (color == R.color.red) {
            playerFragment.binding.rlYunfuwuHit.setBackgroundResource(R.drawable.ic_tips02);
        } else {
            playerFragment.binding.rlYunfuwuHit.setBackgroundResource(R.drawable.ic_tips01);
        }
    }

    /**
     * Shows or hides the rocker view, with tag 0 for shown and 1 for hidden, and records the state
     * in yunControlShown.
     */
    public void setRlYunControl(boolean isControl) {
        Log.w(logTag, "setRlYunControl iscontrol " + isControl);
        yunControlShown = isControl;
        if (isControl) {
            playerFragment.binding.rockerview.setTag(0);
            playerFragment.binding.rockerview.setVisibility(View.VISIBLE);
        } else {
            playerFragment.binding.rockerview.setTag(1);
            playerFragment.binding.rockerview.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the quality popup if it exists and is showing.
     */
    public void dismissQualityPopup() {
        if (shadowPopupWindow != null && shadowPopupWindow.isShowing()) {
            shadowPopupWindow.dismiss();
        }
    }

    /**
     * Opens the quick reply dialog in landscape or portrait form; the dialog is built once and
     * reused on later calls.
     */
    public void showQuickReplyDialog() {
        if (quickReplyDialog == null) {
            // The dialog's callback leads to voice settings only after the recording and talk
            // check in checkBreakThen.
            quickReplyDialog = new QuickReplyDialog(playerFragment.deviceId, () -> openVoiceSettingAfterCheck());
        }

        // Landscape if the orientation helper is enabled and says landscape, or if the fragment's
        // orientation is landscape.
        boolean isLandScape =
                (OrientationHelper.INSTANCE.isEnabled() && OrientationHelper.INSTANCE.isLandscape())
                        || playerFragment.orientation == Configuration.ORIENTATION_LANDSCAPE;
        quickReplyDialog.showDialog(playerFragment.getParentFragmentManager(),
                "QuickReplyDialog", isLandScape);
    }

    /**
     * Only stops voice playback in the quick reply dialog; the dialog itself stays open.
     */
    public void hideQuickReplyDialog() {
        if (quickReplyDialog != null) {
            quickReplyDialog.stopVoicePlayback();
        }
    }

    /**
     * Dismisses only when the dialog fragment exists and its dialog is showing.
     */
    public void dismissQuickReplyDialog() {
        if (quickReplyDialog != null
                && quickReplyDialog.getDialog() != null
                && quickReplyDialog.getDialog().isShowing()) {
            quickReplyDialog.dismiss();
        }
    }

    /**
     * Sets up the seek bar row for SD or NAS playback; method is used only in the log. A nonzero
     * duration shows the seek bar; zero shows the export or speed buttons instead.
     */
    public final void setLocalSeekBar2(boolean isSupportSpeed, boolean isNasPlay, String method) {
        Log.i(logTag, "setLocalSeekBar() " + method + " isNasPlay " + isNasPlay);
        if (playerFragment.duration != 0) {
            playerFragment.binding.ivSpeed.setVisibility(View.GONE);
            playerFragment.binding.ivExport.setVisibility(View.GONE);
            Log.w(logTag, method + " mIjkPlayerFragment.mProgressPostion=" + playerFragment.bufferCount);
            showSeekbarTime(playerFragment.duration);
        } else {
            if (ProductFeature.get().isLocalRecordExport()
                    && ProductFeature.get().isOwnerDevice()) {
                // Export is shown to owners on products that support local export, and never
                // during NAS playback.
                playerFragment.binding.ivExport.setVisibility(isNasPlay ? View.GONE : View.VISIBLE);
            }

            Log.i(logTag, "setLocalSeekBar ()2222");
            playerFragment.binding.clipsSeekBar.setVisibility(View.INVISIBLE);
            if (isNasPlay) {
                playerFragment.binding.ivSpeed.setVisibility(View.GONE);
            } else {
                // The speed button needs speed support and is always hidden for NAS.
                playerFragment.binding.ivSpeed.setVisibility(isSupportSpeed ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Decides whether to show the cloud expiry banner and with which text, colour and button,
     * based on days left and the last time it was shown.
     */
    public void showCloudExpireTips(boolean isStop) {
        // With crash upload turned on in the debug config, the closing tip always shows and every
        // check below is skipped.
        if (DebugConfig.instance.isCrashUploadOn()) {
            showYunDismissTips(R.string.yuntiyan_is_closeing, R.color.yunfuwu_desc, R.string.yun_open, R.drawable.ic_tips01);
            return;
        }

        // A stop request only returns; it does not hide a banner that is already showing.
        if (isStop) {
            return;
        }

        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(playerFragment.deviceId);
        if (cloudServiceCache == null) {
            Log.e(logTag, "cloudServiceExpireTips: cloudServiceCache = <" + cloudServiceCache + ">");
            return;
        }

        // Expiry time is in seconds (it is multiplied by 1000 below); a value of 0 hides the
        // banner.
        long expireTime = cloudServiceCache.getExpireTime();
        Log.i(logTag, "cloudServiceExpireTips() expireTime =" + expireTime);
        if (expireTime != 0) {
            boolean isFreeModel = cloudServiceCache.isFreeCloudServiceWithJudgeExpire();
            long lastShowYunExpiresTime = TempSpUtil.getLastShowYunExpiresTime(playerFragment.deviceId);

            long nowTime = System.currentTimeMillis();
            // A calendar-day difference of 0 means the banner was already shown today, so it is
            // hidden and nothing else is checked.
            float timeFromLast = DateDiffUtil.calendarDayDiff(lastShowYunExpiresTime, nowTime);
            if (timeFromLast == 0) {
                Log.w(logTag, "cloudServiceExpireTips lastShowYunExpiresTime= " + lastShowYunExpiresTime + " 今天已经show过了");
                setRlYunControl(false);
                return;
            }

            // Days left until expiry, from now to the expiry time in milliseconds; negative once
            // expired.
            float cloudRemainDays = DateDiffUtil.dayDiff(nowTime, expireTime * 1000);
            String title = "免费模式";
            int titleTipRid = R.string.yuntiyan_is_closeing;
            int ColorId = R.color.yunfuwu_desc;
            int yunControlButtonRid = R.string.yun_xufei;
            int backgroundRid = R.drawable.ic_tips01;

            {//设置标题和button背景图 此处代码只负责修改这些内容
                // Defaults are the free-plan closing tip; a paid plan switches to the paid closing
                // text.
                if (!isFreeModel) {
                    title = "付费模式";
                    titleTipRid = R.string.yun_is_closing;
                }

                /**
                 * 剩余8天,不需要显示
                 */
                if (cloudRemainDays > 8) {
                    setRlYunControl(false);
                    return;
                }
                /**
                 * 剩余7-8天
                 */
                else if (cloudRemainDays > 7) {
                    if (!isFreeModel) {
                        titleTipRid = R.string.yun_seven_days_left;
                        Log.i(logTag, "cloudServiceExpireTips() 付费修改为具体天数");
                    }
                }
                /**
                 * 剩余1-7天,不需要显示
                 */
                else if (cloudRemainDays > 1) {
                    setRlYunControl(false);
                    return;
                }
                /**
                 * 已过期
                 */
                else if (cloudRemainDays <= 0) {
                    /**
                     * 计算下云端过期了多久
                     */
                    float timeXPiredAt = DateDiffUtil.dayDiff(expireTime * 1000, lastShowYunExpiresTime);
                    Log.w(logTag, "已过期状态下，上一次展示过的时间和云端云端时间差 " + timeXPiredAt + " （大于0表明在过期之后展示过，可以不展示）");
                    //大于0便无需再显示了
                    if (timeXPiredAt <= 0) {
                        title = "付费模式";
                        titleTipRid = R.string.yun_is_close;
                        ColorId = R.color.red;
                        yunControlButtonRid = R.string.yun_open;
                        backgroundRid = R.drawable.ic_tips02;
                        if (isFreeModel) {
                            title = "免费模式";
                            titleTipRid = R.string.yuntiyan_is_close;
                        }
                    } else {
                        setRlYunControl(false);
                        return;
                    }
                }
            }
            Log.w(logTag, title + " 今天没 show 过 还有 " + cloudRemainDays + " 天过期");
            // Every branch that reaches this point shows the banner with the values chosen above.
            showYunDismissTips(titleTipRid, ColorId, yunControlButtonRid, backgroundRid);
        } else {
            setRlYunControl(false);
        }

    }

    /**
     * Fills and shows the cloud banner: tip text, tip colour, button text and background. It
     * stores the current time first.
     */
    public final void showYunDismissTips(int stringTitle, int tipRid, int yunOpenTextId, int iconResource) {
        Log.i(logTag, "initYunDismissTipsView()");
        // Stores the time shown under a key built from the hashed device id plus the cloud suffix.
        AppPrefsUtil.putLong("YUN_DISMISS", Sha256Util.hash(playerFragment.deviceId) + LocalConfig.CLOUD, System.currentTimeMillis());
        if (playerFragment.getActivity() != null) {
            // The tip text is set only while the fragment is attached to an activity; the title,
            // background and visibility are set either way.
            showTips(getStringSafe(stringTitle), tipRid);
        }

        showYunTitle(getStringSafe(yunOpenTextId));
        setTipsBackground(iconResource);
        setRlYunControl(true);
    }

    public void setTipsBackground(int tips) {
        playerFragment.binding.rlYunfuwuHit.setBackgroundResource(tips);
    }

    /**
     * Sets the top padding of the interaction container: 1dp when the title is visible, 8dp in
     * landscape with no title, and the notch height in portrait with no title.
     */
    public void updateInteractionPadding(boolean isLandScape, boolean isTitleVisible) {
        Log.d(logTag, "changeInteractionViewPadding, isLandScape=" + isLandScape + ", isTitleVisible=" + isTitleVisible);
        int statusBarHeight = ScreenUtil.getNotchHeightCompat();
        if (isLandScape) {
            if (isTitleVisible) {
                playerFragment.binding.rlInteractionContainer.setPadding(0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 1), 0, 0);
            } else {
                playerFragment.binding.rlInteractionContainer.setPadding(0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8), 0, 0);
            }
        } else {
            if (isTitleVisible) {
                playerFragment.binding.rlInteractionContainer.setPadding(0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 1), 0, 0);
            } else {
                playerFragment.binding.rlInteractionContainer.setPadding(0, statusBarHeight, 0, 0);
            }
        }

    }

    /**
     * 返回字符串资源，fragment 没有 context 时返回空字符串
     */
    @NonNull
    public String getStringSafe(int resId) throws Resources.NotFoundException {
        // With no context, as when the fragment is detached, an empty string comes back instead of
        // an exception.
        Context ctx = playerFragment.getContext();
        if (ctx == null) {
            Log.w(logTag, "getStringSafe, ctx == null");
            return "";
        } else {
            return ctx.getString(resId);
        }
    }

    /**
     * Same as getStringSafe but formats the resource with the given arguments; returns an empty
     * string with no context.
     */
    @NonNull
    public String getFormattedStringSafe(int resId, Object... formatArgs) throws Resources.NotFoundException {
        Context ctx = playerFragment.getContext();
        if (ctx == null) {
            Log.w(logTag, "getStringSafe, ctx == null");
            return "";
        } else {
            return ctx.getString(resId, formatArgs);
        }
    }

    /**
     * Runs the quality switch for a popup value only after the recording and talk check passes.
     */
    public final void runQualitySwitch(final int value) {
        Log.d(logTag, "do4kQuality, onItemClick");

        checkBreakThen(() -> seekTo(value));
    }

    /**
     * Confirm step that ignores fun-shot recording and downloads.
     */
    public void checkBreakThen(Callback2 callback){
        confirmBeforeAction(callback,false,false);
    }

    /**
     * Confirm step that also counts a running download in live video.
     */
    public void confirmBeforeActionWithDownload(Callback2 callback){
        confirmBeforeAction(callback,false,true);
    }

    /**
     * Runs callback at once when there is no activity, or when nothing would be interrupted.
     * Fun-shot recording counts only when checkMiriZo is set. Downloads count only for LIVE video
     * and only when interruptDownload is set. Otherwise it asks first.
     */
    public void confirmBeforeAction(Callback2 callback, boolean checkMiriZo, boolean interruptDownload) {
        boolean isRecoring = playerFragment.playStatus.isRecording();
        boolean isTalking = playerFragment.playStatus.isTalking();
        Log.w(logTag, "isRecoring=" + isRecoring + ",isTalking=" + isTalking);
        // The MiriZo flag is read only when the caller asks for it, so the other paths skip that
        // check.
        boolean isMiriZoRecording = checkMiriZo && MiriZoViewHelper.Companion.getIsMiriZoRecording().get();
        boolean isDownloading = playerFragment.videoType == VideoType.LIVE
                && DownloadPresenterImpl.getInstance() != null && DownloadPresenterImpl.getInstance().isDownloading();
        Log.w(logTag, "isMiriZoRecording=" + isMiriZoRecording + ",isDownloading=" + isDownloading);

        // With no activity the callback runs at once, since no dialog can be shown.
        if (playerFragment.getActivity() == null || (!isRecoring && !isTalking && !isMiriZoRecording && !(isDownloading && interruptDownload))) {
            callback.onComplete();
        } else {
            if (commonDialog != null) {
                commonDialog.dismiss();
            }

            commonDialog = CommonDialog
                    .create(playerFragment.getActivity())
                    .onDialogClick((dialog, v, button) -> {
                        // OK stops recording and, if talk was on, ends it before running the
                        // callback.
                        if (button == CommonDialog.BUTTON.OK) {
                            playerFragment.stopRecordOnStatusChange();

                            if (isTalking) {
                                playerFragment.ijkPlayerVm.doTalk(false);
                            }
                            callback.onComplete();
                        } else {
                            // Cancel leaves the action undone; a talk callback is told so it can
                            // reset, and in landscape the system bars are hidden again after the
                            // dialog.
                            if (callback instanceof IJKPlayerFragment.AbstractTalkCallback) {
                                ((IJKPlayerFragment.AbstractTalkCallback) callback).onCallbackReady();
                            }

                            if (playerFragment.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                ((BaseActivity) playerFragment.getActivity()).hideBottomUIMenu();
                            }
                        }
                        dialog.dismiss();
                    });

            // When several conditions hold, the title follows this order: fun-shot recording,
            // recording, talk, download.
            if (isMiriZoRecording) {
                commonDialog.setInfoTitle(R.string.fun_shot_break_tip);
            } else if (isRecoring) {
                commonDialog.setInfoTitle(R.string.record_break_tip);
            } else if (isTalking) {
                commonDialog.setInfoTitle(R.string.talk_break_tip);
            } else if (isDownloading) {
                commonDialog.setInfoTitle(R.string.download_break_tip);
            }

            commonDialog.show();
        }
    }

    /**
     * Shows the cloud clip seek bar only when the clip length is nonzero and the fragment is in
     * auto-play; otherwise nothing changes.
     */
    public void refreshSeekbar(String tag) {
        int timeLength = playerFragment.getCloudTimeLength();
        Log.w(logTag, tag + " setShowSeekbar  clipsTimeLength " + timeLength + "  mShowProgress " + playerFragment.isAutoPlay);
        if (timeLength != 0 && playerFragment.isAutoPlay) {
            Log.w(logTag, tag + " mIjkPlayerFragment.mProgressPostion=" + playerFragment.bufferCount);
            showSeekbarTime(timeLength);
        }
    }

    /**
     * Shows the seek bar with the current and total times. The bar is scaled to 0..1000, so
     * bufferCount is taken as a position in that range.
     */
    public final void showSeekbarTime(long clipsTimeLength) {
        playerFragment.binding.clipsSeekBar.setVisibility(View.VISIBLE);
        playerFragment.binding.tvNowTime.setText(AndroidUtils.formatDuration(playerFragment.currentPosition));
        playerFragment.binding.tvTotalTime.setText(AndroidUtils.formatDuration(clipsTimeLength));
        playerFragment.binding.clipsSeekBar.setMax(1000);

        // A bufferCount of 0 leaves the progress as it was.
        if (playerFragment.bufferCount != 0) {
            playerFragment.binding.clipsSeekBar.setProgress(playerFragment.bufferCount);
        }

    }

    /**
     * Stops the traffic monitor if there is one and sets monitorStopped, so a scheduled tip hide
     * later does nothing.
     */
    public void suspendMonitoring(){
        monitorStopped = true;
        if (trafficMonitor != null)
            trafficMonitor.stopMonitor("");
    }

    /**
     * Turning it on creates the monitor once, or stops it and restarts it, and hands it to the
     * player utils. Turning it off stops it and hides the traffic text.
     */
    public void toggleTrafficMonitor(boolean show, IjkVideoPresenter videoPresenter){
        if (show) {
            if (null == trafficMonitor) {
                trafficMonitor = new TrafficMonitorHelper(
                        playerFragment.getContext(), playerFragment.deviceId);
            } else {
                trafficMonitor.stopMonitor(playerFragment.deviceId);
            }
            videoPresenter.getPlayerUtils().setTrafficMonitor(trafficMonitor);
            Log.d(logTag, "startMonitor ======");
            trafficMonitor.startMonitorIfStop(new TrafficMonitorHelper.TrafficListener() {
                @Override
                public void onTraffic(String deviceId, String rate, int fps) {

                    // Samples are used only while this device is playing and the fragment is not
                    // paused.
                    if (PlayStatusManager.getInstance().getPlayStatus(playerFragment.deviceId).getVideoStatus() == PlayStatus.VideoStatus.Playing
                            && !playerFragment.isOnPause()) {
                        // While the screenshot overlay is visible the traffic text and the quality
                        // check are skipped.
                        if (playerFragment.binding.screenShotBinding.getRoot().getVisibility() != View.VISIBLE) {
                            playerFragment.binding.tvTraffic.setText(rate + "   " + fps + "fps");
                            if (playerFragment.binding.tvTraffic.getVisibility() != View.VISIBLE) {
                                playerFragment.binding.tvTraffic.setVisibility(View.VISIBLE);
                            }
                            // Each fps sample feeds the low-rate counter in checkNetworkQuality.
                            checkNetworkQuality(fps);
                        }
                    }
                }
            });
        } else {
            if (null != trafficMonitor) {
                trafficMonitor.stopMonitor(playerFragment.deviceId);
            }
            playerFragment.binding.tvTraffic.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the quality items from the product's label and value arrays, then toggles the popup
     * above or below the given button.
     */
    public void toggleQualityPopup(View view) {
        String[] items = VelravikApplication.get().getResources().getStringArray(ProductFeature.get().getBitrateTexts());
        int[] values = VelravikApplication.get().getResources().getIntArray(ProductFeature.get().getBitrateValues());
        List itemList;
        // With two values on a 4G-base product whose device does not support 4G, item 0 is shown
        // as disabled.
        if (values.length == 2 && ProductFeature.get().isSupport4GBase()
                && Boolean.FALSE.equals(playerFragment.support4GLiveData.getValue())) {
            itemList = ShadowPopupWindow.createItemsWithDisabled(
                    values, items,
                    new int[]{0});
        } else {
            itemList = ShadowPopupWindow.createItems(values, items);
        }

        // The popup and its listener are made once, so the listener keeps the items array from the
        // first call.
        if (shadowPopupWindow == null) {
            shadowPopupWindow = new ShadowPopupWindow(playerFragment.getContext(), itemList);
            shadowPopupWindow.setListener((window, value) -> onQualitySelected(items, window, value));
        }

        // On 4G-base products the popup items are refreshed each time, which shows changes in 4G
        // support.
        if (ProductFeature.get().isSupport4GBase()) {
            shadowPopupWindow.updateCompactItems(false, itemList);
        }

        shadowPopupWindow.updateWidth(ScreenUtil.isPadOrFoldScreen(view.getContext()));

        if (shadowPopupWindow.isShowing()) {
            shadowPopupWindow.dismiss();
        } else {
            showPopupWindow(shadowPopupWindow, view);
        }
    }

    /**
     * Handles a pick: values above 100 are refused on 4G-base devices without 4G support; the same
     * quality only closes the popup; anything else switches.
     */
    private void onQualitySelected(String[] items, PopupWindow window, int value) {
        Log.d(logTag, "mVideoQualityPopupWindow, onItemClick, q=" + value);
        if (ProductFeature.get().isSupport4GBase()
                && Boolean.FALSE.equals(playerFragment.support4GLiveData.getValue())
                && value > 100) {
            Log.i(logTag, "device dont support switch high bps");
            // The refusal toast names items[1] as the high bitrate, which needs at least two
            // labels.
            ToastUtil.showShortWithContext(playerFragment.getContext(),
                    playerFragment.getContext().getString(
                            R.string.dont_support_change_high_bps_tip, items[1]));
            window.dismiss();
            return;
        }

        // The speed index is set before the check for the same quality, so it is set even when no
        // switch happens.
        playerFragment.setSpeedIndex(value);
        if (value == quality) {
            window.dismiss();
            return;
        }
        selectQuality(window, value);
    }

    /**
     * Places the popup 104dp to the left of the button's centre. Landscape shows it above the
     * button with showAtLocation; portrait shows it as a dropdown pulled up by 32dp.
     */
    public void showPopupWindow(PopupWindow popup, View tipsButton) {
        int[] arrayOfInt = new int[2];
        tipsButton.getLocationInWindow(arrayOfInt);
        int locationX;
        int locationY;

        if (playerFragment.orientation == Configuration.ORIENTATION_LANDSCAPE
                || OrientationHelper.INSTANCE.isLandscape()) {
            locationX = arrayOfInt[0] - ScreenUtil.dpToPxContext(VelravikApplication.get(), 104) + tipsButton.getWidth() / 2;
            // For example, with the button at y=500 px and a 300 px popup, y is 500 - 300 + 36dp
            // in px, which sets the popup's bottom over the button.
            locationY = arrayOfInt[1] - popup.getHeight() + ScreenUtil.dpToPxContext(VelravikApplication.get(), 28 + 8);
            Log.d(logTag, "showPopWindow, land, locationX=" + locationX + ", locationY=" + locationY);
            popup.showAtLocation(tipsButton, Gravity.START | Gravity.TOP,
                    locationX, locationY);
        } else {
            locationX = -ScreenUtil.dpToPxContext(VelravikApplication.get(), 104) + tipsButton.getWidth() / 2;
            locationY = -ScreenUtil.dpToPxContext(VelravikApplication.get(), 32);
            Log.d(logTag, "showPopWindow, locationX=" + locationX + ", locationY=" + locationY);
            PopupWindowCompat.showAsDropDown(popup, tipsButton, locationX, locationY,
                    Gravity.START);
        }
    }

    private void openVoiceSetting() {
        MyDeviceVoiceActivity.startActivity(playerFragment.requireActivity(), playerFragment.deviceId, MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY);
    }

    /**
     * Applies a picked quality and closes the popup. The first-net-change flag is set and the
     * lower-quality consent is cleared before switching.
     */
    public final void selectQuality(PopupWindow window, int value) {
        playerFragment.isFirstNetChange = true;
        VelravikApplication.get().setChangeToLowerQualityAgreed(false);
        // With the device cached and a second code stream, the switch goes through the confirm
        // step; otherwise only values in 0..99 are sent as the default quality.
        if (DeviceCache.getInstance().getDevice(playerFragment.deviceId) != null
                && ProductFeature.get().isDoubleCodeStream()) {
            runQualitySwitch(value);
        } else {
            if (value < 100 && value >= 0) {
                DeviceCommandUtils.setDefaultVideoQuality(playerFragment.deviceId, value);
            }
        }
        window.dismiss();
    }

    /**
     * Runs 10 seconds after the tip shows. A tip still visible, with monitoring not suspended, is
     * hidden and marked as ignored, so checkNetworkQuality does not show it again.
     */
    private void hideLowerQualityTip() {
        Log.i(logTag, "check changeToLowerQualityTip");

        if (playerFragment.binding.changeToLowerQualityTip.getVisibility() == View.VISIBLE && !monitorStopped) {
            playerFragment.binding.changeToLowerQualityTip.setVisibility(View.GONE);

            Log.i(logTag, "check changeToLowerQualityTip setChangeToLowerQualityTipIgnored true");
            VelravikApplication.get().setChangeToLowerQualityTipIgnored(true);
            VelravikApplication.get().setChangeToLowerQualityAgreed(false);
        }
    }
}
