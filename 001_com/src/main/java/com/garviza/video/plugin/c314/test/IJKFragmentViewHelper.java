/*
 * Drives the player fragment's on-screen controls and prompts: it rebuilds the control layout for
 * portrait or landscape according to the current play type, shows live traffic and frame-rate
 * figures, and changes the live stream after a run of low frame rates. It also runs the quality
 * picker popup, asks for confirmation before a recording or talk is interrupted, and decides
 * whether the cloud service expiry banner appears. Most state lives in the wrapped fragment: its
 * bindings, device id, play status and orientation. This helper adds a lazily created traffic
 * monitor, a low-fps counter, the picker popup, two flags and one CommonDialog field that every
 * dialog here reuses. Traffic samples flow from the monitor listener into showNetWorkNotGood,
 * which may call setVideoQuality or the view model's 1080p switch, and release stops the monitor
 * when one exists.
 */
package com.garviza.video.plugin.c314.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;

import app.VelravikApplication;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.libcore.utils.HuaweiPadUtils;
import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.libcore.utils.ScreenUtils;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.libcore.utils.TempSpUtil;
import com.garviza.video.plugin.c314.GaltaNoActivity;
import com.garviza.video.plugin.c314.main.CloudServiceManager;
import com.garviza.video.plugin.c314.test.intenface.RecordingOrTalkingDialogCallBack;
import com.garviza.video.plugin.c314.widget.ShadowPopupWindow;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.PxUtil;
import com.quatetia.DebugViewModel;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.CmdUtils;
import com.fenravio.libijkplayer.R;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.inteface.CmdCallBackInterface;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;
import com.fenravio.libijkplayer.mvvm.viewmode.IJKPlayerVm;
import com.fenravio.libijkplayer.utils.Utils;
import com.fenravio.libijkplayer.utils.VideoPlayerUtils;

/**
 * Every method reads or writes the wrapped fragment's mBindings and playback fields directly, so
 * the fragment's bindings must be in place before any method here is called.
 */
public class IJKFragmentViewHelper {
    private String TAG = "IJKFragmentViewHelper";
    /**
     * The fragment whose views and state this helper changes; it is set once in the constructor
     * and never replaced.
     */
    IJKPlayerFragment mIjkPlayerFragment;

    public IJKFragmentViewHelper(IJKPlayerFragment ijkPlayerFragment) {
        this.mIjkPlayerFragment = ijkPlayerFragment;
    }

    /**
     * Maps a bitrate value to its icon through ProductFeature and puts that icon on the quality
     * button; setVideoQuality calls it after a successful change so the icon matches the stored
     * value.
     */
    public void setQualitly(int qualitly) {
        int iconResourceId = ProductFeature.get().getBitrateIconResId(qualitly);
        mIjkPlayerFragment.mBindings.llBottomGroup.ivVideoQuality.setImageResource(iconResourceId);
    }

    /**
     * Hides the portrait and the landscape play-type badges together, as showPalyTypeView always
     * shows both.
     */
    public void hidePalyTypeView() {
        Log.i(TAG, "hidePalyTypeView()");
        mIjkPlayerFragment.mBindings.playType.setVisibility(View.GONE);
        mIjkPlayerFragment.mBindings.playTypeLand.setVisibility(View.GONE);
    }

    /**
     * Sets the badge text and icon on both badges for the play type, then rebuilds the whole
     * control layout. Only live play shows the traffic text, cloud clips and all-day cloud share
     * one label, and SD chooses its wording from the local record space. Any other play type
     * leaves the labels unchanged but still refreshes the layout.
     */
    public void showPalyTypeView(VideoPlayType videoPlayType) {
        mIjkPlayerFragment.mBindings.playType.setVisibility(View.VISIBLE);
        mIjkPlayerFragment.mBindings.playTypeLand.setVisibility(View.VISIBLE);
        Log.w(TAG, "playType =" + videoPlayType);
        if (videoPlayType == VideoPlayType.LIVE_PLAY) {
            mIjkPlayerFragment.mBindings.tvTraffic.setVisibility(View.VISIBLE);
            mIjkPlayerFragment.mBindings.tvLive.setText(R.string.real_time);
            mIjkPlayerFragment.mBindings.ivLive.setImageResource(R.drawable.ic_luxiang14x14);

            mIjkPlayerFragment.mBindings.tvLiveLand.setText(R.string.real_time);
            mIjkPlayerFragment.mBindings.ivLiveLand.setImageResource(R.drawable.ic_luxiang14x14);

        } else if (videoPlayType == VideoPlayType.CLOUD_CLIPS_PLAY) {
            mIjkPlayerFragment.mBindings.tvTraffic.setVisibility(View.GONE);
            mIjkPlayerFragment.mBindings.tvLive.setText(R.string.record_cloud);
            mIjkPlayerFragment.mBindings.ivLive.setImageResource(R.drawable.ic_yunluxiang);

            mIjkPlayerFragment.mBindings.tvLiveLand.setText(R.string.record_cloud);
            mIjkPlayerFragment.mBindings.ivLiveLand.setImageResource(R.drawable.ic_yunluxiang);

        } else if (videoPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            mIjkPlayerFragment.mBindings.tvTraffic.setVisibility(View.GONE);
            mIjkPlayerFragment.mBindings.tvLive.setText(R.string.record_cloud);
            mIjkPlayerFragment.mBindings.ivLive.setImageResource(R.drawable.ic_yunluxiang);

            mIjkPlayerFragment.mBindings.tvLiveLand.setText(R.string.record_cloud);
            mIjkPlayerFragment.mBindings.ivLiveLand.setImageResource(R.drawable.ic_yunluxiang);
        } else if (videoPlayType == VideoPlayType.SD_PLAYTYPE) {
            mIjkPlayerFragment.mBindings.tvTraffic.setVisibility(View.GONE);
            // A local record space of 0 selects the SD card label and icon; any other value
            // selects the emmc ones.
            if (ProductFeature.get().getLocalRecordSpace() == 0) {
                mIjkPlayerFragment.mBindings.tvLive.setText(R.string.sd_record);
                mIjkPlayerFragment.mBindings.ivLive.setImageResource(R.drawable.ic_sdka_56);

                mIjkPlayerFragment.mBindings.tvLiveLand.setText(R.string.sd_record);
                mIjkPlayerFragment.mBindings.ivLiveLand.setImageResource(R.drawable.ic_sdka_56);
            } else {
                mIjkPlayerFragment.mBindings.tvLive.setText(R.string.record_emmc);
                mIjkPlayerFragment.mBindings.ivLive.setImageResource(R.drawable.ic_emmc_56);

                mIjkPlayerFragment.mBindings.tvLiveLand.setText(R.string.record_emmc);
                mIjkPlayerFragment.mBindings.ivLiveLand.setImageResource(R.drawable.ic_emmc_56);
            }
        }
        // In the mode reported by isInWithLand, the fullscreen flag decides the layout instead of
        // the fragment's orientation, so a window in that mode that is not fullscreen still gets
        // the portrait layout.
        if (HuaweiPadUtils.INSTANCE.isInWithLand()) {
            if (HuaweiPadUtils.INSTANCE.isFullScreen()) {
                showLandView();
            } else {
                showPortraitView();
            }
        } else {
            if (mIjkPlayerFragment.mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                showLandView();
            } else {
                showPortraitView();
            }
        }
    }

    /**
     * Created on the first setTrafficUi(true) and reused afterwards; setTrafficUi(false) and
     * release stop it but keep the instance.
     */
    public TrafficMonitorHelper mTrafficMonitorHelper;

    /**
     * Turns the traffic readout on or off. Turning it on again stops the running monitor first,
     * then hands the same helper to the player utilities and starts it with a new listener.
     */
    public void setTrafficUi(boolean on, IJKPlayerVm playerVm) {
        if (on) {
            if (mTrafficMonitorHelper == null) {
                mTrafficMonitorHelper = new TrafficMonitorHelper(mIjkPlayerFragment.getContext(), mIjkPlayerFragment.mDeviceId);
            } else {
                mTrafficMonitorHelper.stopMonitor(mIjkPlayerFragment.mDeviceId);
            }

            playerVm.getPlayerUtils().setTrafficMonitor(mTrafficMonitorHelper);
            Log.d(TAG, "startMonitor ======");
            // Each sample is dropped unless the device is Playing, the fragment isn't paused and
            // the mobile play control overlay is hidden. Otherwise, for example, consumed "3.2MB"
            // and fps 15 show as "3.2MB   15fps", and the fps value goes on to the low-frame-rate
            // check.
            mTrafficMonitorHelper.startMonitorIfStop(new TrafficMonitorHelper.OnTrafficMonitorListener() {
                @Override
                public void onTrafficStatistics(String rate, String consumed, int fps) {
                    // The status here is looked up per device id through PlayStatusManger, not
                    // read from the fragment's mPlayStatus field that the rest of this class uses.
                    PlayStatus playStatus = PlayStatusManger.getInstance().getPlayStatus(mIjkPlayerFragment.mDeviceId);
                    if (playStatus.getVideoStatus() != PlayStatus.VideoStatus.Playing) {
                        return;
                    }
                    if (mIjkPlayerFragment.isOnPause() || mIjkPlayerFragment.mBindings.layoutMobilePlayControl.getRoot().getVisibility() == View.VISIBLE) {
                        Log.i(TAG, "mIjkPlayerFragment.isResumed() = " + mIjkPlayerFragment.isOnPause());
                        Log.i(TAG, "showNetWorkNotGood !mIjkPlayerFragment.isResumed()");
                        return;
                    }
                    mIjkPlayerFragment.mBindings.tvTraffic.setText(consumed + "   " + fps + "fps");
                    // Re-shows the text once a playing sample arrives if something else hid it,
                    // such as showPalyTypeView for a non-live type.
                    if (mIjkPlayerFragment.mBindings.tvTraffic.getVisibility() != View.VISIBLE) {
                        mIjkPlayerFragment.mBindings.tvTraffic.setVisibility(View.VISIBLE);
                    }

                    showNetWorkNotGood(fps);
                }
            });
        } else {
            // Turning the readout off before it was ever on only hides the text.
            if (mTrafficMonitorHelper != null) {
                mTrafficMonitorHelper.stopMonitor(mIjkPlayerFragment.mDeviceId);
            }

            mIjkPlayerFragment.mBindings.tvTraffic.setVisibility(View.GONE);
        }
    }

    /**
     * Counts consecutive samples below 10 fps; a sample at 10 fps or more resets it, and it is
     * also reset when the quality notice is prepared.
     */
    public int fpsNotGoodCount = 0;

    /**
     * Reacts to a sustained run of low frame rates on live video. The counter must exceed 5, so
     * six samples in a row below 10 fps are needed: 8, 7, 9, 5, 6, 4 reach 6 and continue, while
     * 8, 7, 12 drops back to 0. Past that point nothing happens unless the device is cached,
     * online and playing and the stored quality equals the first bitrate value; then a notice is
     * built and either a 1080p switch or one quality command is sent.
     */
    public void showNetWorkNotGood(final int fps) {
        //不支持观看端根据网速自动切换清晰度的设备 不要进行提示
        if (!ProductFeature.get().isSupportSmartQuanity()) {
            return;
        }

        //当前只提示实时画面里的画质问题
        PlayStatus playStatus = mIjkPlayerFragment.mPlayStatus;
        // Playback types return before the counter is touched, so it only advances while live.
        if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
            return;
        }

        if (fps < 10) {
            fpsNotGoodCount++;
            Log.i(TAG, "网络不好:" + fpsNotGoodCount);
        } else {
            fpsNotGoodCount = 0;
        }
        // Once past 5 the counter keeps growing with each low sample until a notice is prepared,
        // so every further low sample repeats the checks below.
        if (fpsNotGoodCount <= 5) {
            return;
        }

        Device device = DeviceCache.getInstance().getDevice(mIjkPlayerFragment.mDeviceId);
        // A device missing from the cache only writes a log line; the method then ends without
        // acting.
        if (device == null) {
            Log.w(TAG, "device == null =" + ProductFeature.get().isDoubleCodeStream());
        }
        if (device != null) {

            // An offline device or a player that is no longer Playing is skipped, and the counter
            // stays high.
            if (device.getOnlineType() != OnlineType.ONLINE) {
                return;
            }

            PlayStatus mPlayStatus = mIjkPlayerFragment.mPlayStatus;
            if (mPlayStatus.getVideoStatus() != PlayStatus.VideoStatus.Playing) {
                return;
            }

            // Reads the stored quality from the VIDEO_CONFIG preferences under the SHA-256 of the
            // device id, the same key setVideoQuality writes, falling back to the product default
            // bitrate.
            SharedPreferences sp = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
            int quality = sp.getInt(SHA256Util.getSHA256(mIjkPlayerFragment.mDeviceId), ProductFeature.get().getDefBitrate());
            int bitRateValues[] = VelravikApplication.get().getResources().getIntArray(ProductFeature.get().getBitrateValues());

            //当前已是第一档清晰度时提示并降低码率
            if (quality == bitRateValues[0]) {
                // A notice already on screen blocks a second one; the counter is left as it is, so
                // the next low sample tries again.
                if (commonDialog != null && commonDialog.isShowing()) {
                    return;
                }
                Log.w(TAG, "2222 showNetWorkNotGood fps=" + fps + ",quality=" + quality + ",mIjkPlayerFragment.mPlayStatus.getVideoStatus()=" + mIjkPlayerFragment.mPlayStatus.getVideoStatus() + ",fpsNotGoodCount=" + fpsNotGoodCount);
                // Resetting the counter here means six more low samples are needed before the next
                // attempt.
                fpsNotGoodCount = 0;
                // The dialog is only built here; it is shown later from a command success
                // callback, so a failed switch shows nothing. In landscape its text is limited to
                // 3 lines.
                commonDialog = CommonDialog.create(mIjkPlayerFragment.getActivity(), mIjkPlayerFragment.mOrientation == Configuration.ORIENTATION_LANDSCAPE)
                        .setokButtonText(com.garviza.video.plugin.R.string.know).hasButtonCancel(false)
                        .onDialogClick((dialog, view, button) -> {
                            dialog.dismiss();
                        });
                if (mIjkPlayerFragment.mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    commonDialog.setMaxLines(3);
                }
                commonDialog.setInfoTitle(com.garviza.video.plugin.R.string.quality_change);
                commonDialog.setCanceledOnTouchOutside(false);

                // An active recording is stopped before the stream changes.
                if (mIjkPlayerFragment.mPlayStatus.isRecoring()) {
                    mIjkPlayerFragment.ijkPlayerVm.stopRecord(mIjkPlayerFragment.onRecodeStatusCallBack, mIjkPlayerFragment.mRecodeMediaStorageController);
                }
                // Dual-stream products switch through startLive1080p; changingVideoChNo blocks a
                // second request until the callback clears it on success or on failure.
                if (ProductFeature.get().isDoubleCodeStream()) {
                    if (!changingVideoChNo) {
                        changingVideoChNo = true;
                        mIjkPlayerFragment.ijkPlayerVm.startLive1080p(mIjkPlayerFragment.mDeviceId, new CmdCallBackInterface() {

                            @Override
                            public void onCmdSuccess(CmdConstance cmdConstance, Object value) {
                                Log.i(TAG, "切换低码率成功");
                                changingVideoChNo = false;
                                // The notice appears only when the fragment isn't stopped and the
                                // success reported is for START_LIVE.
                                if (mIjkPlayerFragment != null && !mIjkPlayerFragment.isStop() && cmdConstance == CmdConstance.START_LIVE) {
                                    commonDialog.show();
                                }
                            }

                            @Override
                            public void onFail(CmdConstance cmdConstance, Object value) {
                                Log.i(TAG, "切换低码率失败");
                                changingVideoChNo = false;
                            }
                        });
                    } else {
                        Log.w(TAG, "切换画质中！！");
                    }

                } else {
                    // Single-stream products send the second bitrate value when exactly two are
                    // configured and the product default otherwise. For example, values {a, b}
                    // send b, while three values send the default.
                    if (bitRateValues.length == 2) {
                        int qu = bitRateValues[1];
                        Log.w(TAG, "not good net set qu value = " + qu);
                        setVideoQuality(qu);
                    } else {
                        Log.w(TAG, "set qu def= " + ProductFeature.get().getDefBitrate());
                        setVideoQuality(ProductFeature.get().getDefBitrate());
                    }
                }
                Log.w(TAG, "showNotGood");
            }
        }
    }

    /**
     * Sends the quality command with the fixed arguments true and 1. On success it enables smart
     * quantity on the fragment, stores qu under the hashed device id key that showNetWorkNotGood
     * reads, updates the icon, shows the dialog and forwards SET_QUALITY with qu to the callback
     * registered in CmdUtils, if there is one. Failure does nothing, so the stored value, the icon
     * and the dialog stay as they were.
     */
    private void setVideoQuality(int qu) {
        CmdUtils.setVideoQuality(mIjkPlayerFragment.mDeviceId, qu, true, 1, new CmdCallBackInterface() {
            @Override
            public void onCmdSuccess(CmdConstance cmdConstance, Object value) {
                Log.w(TAG, "onCmdSuccess  show, not good net set qu value = " + qu);
                mIjkPlayerFragment.setSmartQuantityEnable(true);
                SharedPreferences sp = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(SHA256Util.getSHA256(mIjkPlayerFragment.mDeviceId), qu);
                editor.apply();
                setQualitly(qu);
                // commonDialog is read when the callback fires, so the dialog shown is whichever
                // one the shared field holds at that moment.
                commonDialog.show();
                if (CmdUtils.getmCmdCallBackInterface() != null) {
                    CmdUtils.getmCmdCallBackInterface().onCmdSuccess(CmdConstance.SET_QUALITY, qu);
                }
            }

            @Override
            public void onFail(CmdConstance cmdConstance, Object value) {

            }
        });
    }

    /**
     * One dialog slot shared by the quality notice, the capture tips and the recording or talking
     * confirmation. Each of these replaces it, and only showDialogIfRecordingOrTalking dismisses
     * the previous dialog first.
     */
    public CommonDialog commonDialog;

    /**
     * 第一次进入显示拍照录像提示
     */
    public void showCaptureAndRecordTips() {
        // Only the OK button marks the tip as seen, storing 1 under capture_record_tips for the
        // current user's account name. Every button closes the dialog, and tapping outside it does
        // nothing.
        commonDialog = CommonDialog.create(mIjkPlayerFragment.getContext())
                .setokButtonText(com.garviza.video.plugin.R.string.know).hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "capture_record_tips", 1);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(com.garviza.video.plugin.R.string.capture_tips);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    /**
     * Built on first use from the product's bitrate values and texts and kept afterwards, so its
     * items stay fixed to the product feature that was active then.
     */
    private ShadowPopupWindow mVideoQualityPopupWindow;

    /**
     * Toggles the quality picker, so a tap while it is showing closes it. Its width is recomputed
     * from the tablet-by-proportion check on every call, before the show or dismiss decision.
     */
    public void showQualityPopWindow(View view) {
        if (mVideoQualityPopupWindow == null) {
            String[] bitrateTexts = VelravikApplication.get().getResources().getStringArray(ProductFeature.get().getBitrateTexts());
            int[] bitrateValues = VelravikApplication.get().getResources().getIntArray(ProductFeature.get().getBitrateValues());
            mVideoQualityPopupWindow = new ShadowPopupWindow(mIjkPlayerFragment.getContext(), ShadowPopupWindow.createItems(bitrateValues, bitrateTexts));
            mVideoQualityPopupWindow.setListener((popupWindow, q) -> {
                Log.d(TAG, "mVideoQualityPopupWindow, onItemClick, q=" + q);
                doChangeVideoQuality(popupWindow, q);
            });
        }

        final boolean isTablet = ScreenUtil.isTableByProportion();
        mVideoQualityPopupWindow.updateViewWidth(isTablet);

        if (mVideoQualityPopupWindow.isShowing()) {
            mVideoQualityPopupWindow.dismiss();
        } else {
            showPopWindow(mVideoQualityPopupWindow, view);
        }
    }

    /**
     * Handles a picked value q, first setting isClickVideoQuality on the fragment. For a cached
     * device on a dual-stream product, the choice goes through do4kQuality. Otherwise only values
     * from 0 to 99 are sent, so q = 120 on a single-stream product sends nothing. The popup is
     * dismissed in every case.
     */
    private void doChangeVideoQuality(PopupWindow popupWindow, int q) {
        mIjkPlayerFragment.isClickVideoQuality = true;

        Device device = DeviceCache.getInstance().getDevice(mIjkPlayerFragment.mDeviceId);
        if (device != null && ProductFeature.get().isDoubleCodeStream()) {
            do4kQuality(q);
        } else {
            if (q < 100 && q >= 0) {
                CmdUtils.setVideoQuality(mIjkPlayerFragment.mDeviceId, q);
            }
        }
        popupWindow.dismiss();
    }

    /**
     * Does nothing when the popup was never built or is already closed.
     */
    public void hideQualityPopWindow() {
        if (mVideoQualityPopupWindow != null && mVideoQualityPopupWindow.isShowing()) {
            mVideoQualityPopupWindow.dismiss();
        }
    }

    /**
     * Acts only after any recording or talk has been confirmed and stopped. A value of 100 or more
     * goes to startLive4K as the bitrate with the flags false and true; anything below 100
     * switches to the 1080p stream with no callback. For example, 120 selects 4K and 60 selects
     * 1080p.
     */
    private void do4kQuality(int q) {
        Log.d(TAG, "do4kQuality, onItemClick");
        showDialogIfRecordingOrTalking(() -> {
            int currentBitrate = q;
            if (currentBitrate >= 100) {
                mIjkPlayerFragment.ijkPlayerVm.startLive4K(mIjkPlayerFragment.mDeviceId, currentBitrate, false, true);
            } else {
                mIjkPlayerFragment.ijkPlayerVm.startLive1080p(mIjkPlayerFragment.mDeviceId, null);
            }
        });
    }

    /**
     * Places a popup next to v. In portrait when not fullscreen, it drops down from v shifted 61dp
     * left (-96dp + 35dp) and 42dp up. Otherwise it is placed at absolute screen coordinates taken
     * from v's on-screen location. With v at (800, 600), a density of 2 and a popup height of
     * 300px, x = 800 - 80 = 720 and y = 600 - 300 + 84 = 384.
     */
    public void showPopWindow(PopupWindow popupWindow, View v) {
        final int[] arr = new int[2];
        v.getLocationOnScreen(arr);
        if (mIjkPlayerFragment.mOrientation != Configuration.ORIENTATION_LANDSCAPE && !HuaweiPadUtils.INSTANCE.isFullScreen()) {
            int xOff = -PxUtil.dp2px(96) + PxUtil.dp2px(35);
            int yOff = -PxUtil.dp2px(42);
            Log.d(TAG, "showPopWindow, locationX=" + xOff + ", locationY=" + yOff);
            PopupWindowCompat.showAsDropDown(popupWindow, v, xOff, yOff, Gravity.START);
        } else {
            int locX = (arr[0] - PxUtil.dp2px(40));
            int locY = (arr[1] - popupWindow.getHeight()) + PxUtil.dp2px(42);
            Log.d(TAG, "showPopWindow, land, locationX=" + locX + ", locationY=" + locY);
            popupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, locX, locY);
        }
    }

    /**
     * Sets only the top padding of the interaction container: 1dp whenever a title is shown, 8dp
     * in landscape without a title, and the notch top margin in portrait without a title.
     */
    public void changeInteractionViewPadding(boolean land, boolean hasTitle) {
        Log.d(TAG, "changeInteractionViewPadding, isLandScape=" + land + ", isTitleVisible=" + hasTitle);
        int notch = ScreenUtils.getNotchTopMargin();
        if (land) {
            if (hasTitle) {
                mIjkPlayerFragment.mBindings.rlInteractionContainer.setPadding(0, Utils.dp2px(BaseApplication.mContext,  1), 0, 0);
            } else {
                mIjkPlayerFragment.mBindings.rlInteractionContainer.setPadding(0, Utils.dp2px(BaseApplication.mContext,  8), 0, 0);
            }
        } else {
            if (hasTitle) {
                mIjkPlayerFragment.mBindings.rlInteractionContainer.setPadding(0, Utils.dp2px(BaseApplication.mContext,  1), 0, 0);
            } else {
                mIjkPlayerFragment.mBindings.rlInteractionContainer.setPadding(0, notch, 0, 0);
            }
        }
    }

    /**
     * Rebuilds the bottom controls for portrait. The whole bar is hidden first and shown again at
     * the end only while playing, so a paused or stopped player ends with the bar hidden. The
     * switch sets the per-type controls; those after it are hidden in portrait for every type.
     */
    public void showPortraitView() {
        Log.dTrace(TAG, "showPortraitView()");
        //隐藏底部rocker和按钮组
        mIjkPlayerFragment.mBindings.llButtom.setVisibility(View.GONE);
        //显示竖屏View
        mIjkPlayerFragment.mBindings.rlPortraitStatusViews.setVisibility(View.VISIBLE);
        //隐藏横屏View
        mIjkPlayerFragment.mBindings.llLandscapeStatusViews.setVisibility(View.GONE);

        //显示静音 全屏按钮
        mIjkPlayerFragment.mBindings.llBottomGroup.ivMute.setVisibility(View.VISIBLE);
        mIjkPlayerFragment.mBindings.llBottomGroup.ivZoomScreen.setVisibility(View.VISIBLE);
        mIjkPlayerFragment.mBindings.llBottomGroup.ivZoomScreen.setImageResource(R.drawable.ic_quanping_on);
        // speedPlay stays true except in the SD case, where it follows local speed play support
        // and carries into the all-day cloud branch.
        boolean speedPlay = true;
        switch (mIjkPlayerFragment.ijkPlayerVm.getPlayType()) {
            case LIVE_PLAY:
                //隐藏进度条
                mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.INVISIBLE);
                //隐藏播放暂停按钮
                mIjkPlayerFragment.mBindings.ivPauseOrResume.setVisibility(View.INVISIBLE);
                //隐藏播放声音调节，视频录新按钮
                mIjkPlayerFragment.mBindings.bottomLayer.setVisibility(View.GONE);

                //隐藏速度按钮
                mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(View.GONE);

                //显示清晰度设置
                mIjkPlayerFragment.mBindings.llBottomGroup.ivVideoQuality.setVisibility(View.VISIBLE);
                //显示画中画
                mIjkPlayerFragment.mBindings.llBottomGroup.ivPip.setVisibility(View.VISIBLE);
                break;
            // For owner devices the seek bar depends on the cloud service being open; without the
            // service a free-time tip may appear and the seek bar is hidden. Non-owner devices use
            // only the json rec list check.
            case CLOUD_CLIPS_PLAY:
                Log.w(TAG, "showPortraitView ProductFeature.get().isOwnerDevice()=" + ProductFeature.get().isOwnerDevice());
                if (ProductFeature.get().isOwnerDevice()) {
                    if (CloudServiceManager.getInstance().isOpenCloud(mIjkPlayerFragment.mDeviceId)) {
                        //无进度匹配接口的显示播放进度，使用和SD, cloudallday playback播放相同的逻辑
                        if (!ProductFeature.get().hasJsonRecListCompatible()) {
                            //显示进度条
                            mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.VISIBLE);
                            //刷新 当前进度 和 总长度
                            mIjkPlayerFragment.mBindings.tvNowTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mCurrentPosition));
                            mIjkPlayerFragment.mBindings.tvTotalTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mTotalTime));

                            // The seek bar runs on a 0 to 1000 scale; a stored progress of 0 is
                            // not written, so the bar keeps whatever progress it already has.
                            mIjkPlayerFragment.mBindings.clipsSeekBar.setMax(1000);
                            Log.w(TAG, "showPortraitView mIjkPlayerFragment.mProgressPostion=" + mIjkPlayerFragment.mProgressPosition);
                            if (mIjkPlayerFragment.mProgressPosition != 0) {
                                mIjkPlayerFragment.mBindings.clipsSeekBar.setProgress(mIjkPlayerFragment.mProgressPosition);
                            }
                        }
                    } else {
                        //显示免费未开通状态的提示
                        if (mIjkPlayerFragment.mPlayStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
                            if (VelravikApplication.get().isFreePlayableTimeVisiable()) {
                                    mIjkPlayerFragment.mBindings.llCloudClipsTip.setVisibility(View.VISIBLE);
                            }
                        }
                        //隐藏进度条
                        mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.INVISIBLE);
                    }

                } else {
                    if (!ProductFeature.get().hasJsonRecListCompatible()) {
                        //显示进度条
                        mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.VISIBLE);
                        //刷新 当前进度 和 总长度
                        mIjkPlayerFragment.mBindings.tvNowTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mCurrentPosition));
                        mIjkPlayerFragment.mBindings.tvTotalTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mTotalTime));

                        mIjkPlayerFragment.mBindings.clipsSeekBar.setMax(1000);
                        Log.w(TAG, "showPortraitView mIjkPlayerFragment.mProgressPostion=" + mIjkPlayerFragment.mProgressPosition);
                        if (mIjkPlayerFragment.mProgressPosition != 0) {
                            mIjkPlayerFragment.mBindings.clipsSeekBar.setProgress(mIjkPlayerFragment.mProgressPosition);
                        }
                    }
                }

                //显示播放或暂停按钮
                mIjkPlayerFragment.mBindings.ivPauseOrResume.setVisibility(View.VISIBLE);
                //显示播放声音调节，视频录新按钮
                mIjkPlayerFragment.mBindings.bottomLayer.setVisibility(View.VISIBLE);

                //隐藏速度按钮
                mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(View.GONE);

                //隐藏清晰度设置
                mIjkPlayerFragment.mBindings.llBottomGroup.ivVideoQuality.setVisibility(View.GONE);
                mIjkPlayerFragment.mBindings.llBottomGroup.ivPip.setVisibility(View.GONE);

                break;
            // The break sits inside the rec-sync check, so a product without rec sync falls
            // through into the all-day cloud branch below, with speedPlay already set from local
            // speed play support.
            case SD_PLAYTYPE:
                speedPlay = ProductFeature.get().isSupportLocalSpeedPlay();
                if (ProductFeature.get().isSupportRecSync()) {
                    Log.i(TAG, "showPortraitView() SD_PLAYTYPE");
                    // A total time of 0 means the length is unknown, so the speed button takes the
                    // place of the seek bar.
                    if (mIjkPlayerFragment.mTotalTime != 0) {
                        if (!ProductFeature.get().hasJsonRecListCompatible()) {
                            Log.i(TAG, "showPortraitView()11111");
                            //显示为进度条控件，不显示倍速按钮
                            //显示进度条
                            mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.VISIBLE);
                            //刷新 当前进度 和 总长度
                            mIjkPlayerFragment.mBindings.tvNowTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mCurrentPosition));
                            mIjkPlayerFragment.mBindings.tvTotalTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mTotalTime));

                            mIjkPlayerFragment.mBindings.clipsSeekBar.setMax(1000);
                            Log.w(TAG, "showPortraitView mIjkPlayerFragment.mProgressPostion=" + mIjkPlayerFragment.mProgressPosition);
                            if (mIjkPlayerFragment.mProgressPosition != 0) {
                                mIjkPlayerFragment.mBindings.clipsSeekBar.setProgress(mIjkPlayerFragment.mProgressPosition);
                            }
                            mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(View.GONE);
                        } else {
                            //隐藏进度条
                            mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.INVISIBLE);

                            //没有进度条就需要需要倍速按钮
                            mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(speedPlay ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        Log.i(TAG, "showPortraitView()22222");
                        //隐藏进度条
                        mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.INVISIBLE);
                        //没有进度条就需要需要倍速按钮
                        mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(speedPlay ? View.VISIBLE : View.GONE);
                    }
                    //显示播放或暂停按钮
                    mIjkPlayerFragment.mBindings.ivPauseOrResume.setVisibility(View.VISIBLE);
                    //显示播放声音调节，视频录新按钮
                    mIjkPlayerFragment.mBindings.bottomLayer.setVisibility(View.VISIBLE);

                    //隐藏清晰度设置
                    mIjkPlayerFragment.mBindings.llBottomGroup.ivVideoQuality.setVisibility(View.GONE);
                    mIjkPlayerFragment.mBindings.llBottomGroup.ivPip.setVisibility(View.GONE);
                    break;
                }
            // Reached directly for all-day cloud, or by fall-through from SD without rec sync.
            case CLOUD_ALL_DAY_PLAY:
                //隐藏进度条
                mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.INVISIBLE);
                //没有进度条就需要需要倍速按钮
                mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(speedPlay ? View.VISIBLE : View.GONE);
                //显示播放或暂停按钮
                mIjkPlayerFragment.mBindings.ivPauseOrResume.setVisibility(View.VISIBLE);
                //显示播放声音调节，视频录新按钮
                mIjkPlayerFragment.mBindings.bottomLayer.setVisibility(View.VISIBLE);
                //隐藏清晰度设置
                mIjkPlayerFragment.mBindings.llBottomGroup.ivVideoQuality.setVisibility(View.GONE);

                mIjkPlayerFragment.mBindings.llBottomGroup.ivPip.setVisibility(View.GONE);
                break;
        }
        //录像，截屏
        mIjkPlayerFragment.mBindings.llBottomGroup.ivScreenshot.setVisibility(View.GONE);

        //对讲
        mIjkPlayerFragment.mBindings.llBottomGroup.ivTalk.setVisibility(View.GONE);
        mIjkPlayerFragment.mBindings.llBottomGroup.ivRecord.setVisibility(View.GONE);

        mIjkPlayerFragment.mBindings.llBottomGroup.ivDirection.setVisibility(View.GONE);
        // The direction button's tag goes back to 0 with its default icon and the rocker is
        // hidden, so leaving landscape always closes the rocker.
        mIjkPlayerFragment.mBindings.llBottomGroup.ivDirection.setTag(0);
        mIjkPlayerFragment.mBindings.llBottomGroup.ivDirection.setImageResource(R.drawable.ic_yaokong2);
        mIjkPlayerFragment.mBindings.rockerview.setVisibility(View.GONE);


        PlayStatus playStatus = mIjkPlayerFragment.mPlayStatus;
        if (playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
            //显示底部rocker和按钮组
            mIjkPlayerFragment.mBindings.llButtom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Landscape counterpart of showPortraitView: it shows screenshot and record for every type,
     * and talk and direction only for live play.
     */
    public void showLandView() {
        //隐藏底部rocker和按钮组 这一显示变量需要控制
        mIjkPlayerFragment.mBindings.llButtom.setVisibility(View.GONE);
        Log.w(TAG, "showLandView getPlayType =" + mIjkPlayerFragment.ijkPlayerVm.getPlayType());
        //隐藏竖屏View
        mIjkPlayerFragment.mBindings.rlPortraitStatusViews.setVisibility(View.GONE);
        //显示横屏View
        mIjkPlayerFragment.mBindings.llLandscapeStatusViews.setVisibility(View.VISIBLE);

        //显示静音 全屏按钮
        mIjkPlayerFragment.mBindings.llBottomGroup.ivMute.setVisibility(View.VISIBLE);
        mIjkPlayerFragment.mBindings.llBottomGroup.ivZoomScreen.setVisibility(View.VISIBLE);
        mIjkPlayerFragment.mBindings.llBottomGroup.ivZoomScreen.setImageResource(R.drawable.ic_quanping_off);
        //按照播放类型重新设置
        if (mIjkPlayerFragment.ijkPlayerVm.getPlayType() == VideoPlayType.LIVE_PLAY || mIjkPlayerFragment.ijkPlayerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
            mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(View.GONE);
        } else {
            mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(View.VISIBLE);
        }
        boolean speedPlay = true;
        switch (mIjkPlayerFragment.ijkPlayerVm.getPlayType()) {
            // Live play shows every live control here, including quality, picture-in-picture,
            // screenshot, talk, record and direction, with no seek bar, pause button or speed
            // button.
            case LIVE_PLAY:
                //隐藏进度条
                mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.INVISIBLE);
                //隐藏播放暂停按钮
                mIjkPlayerFragment.mBindings.ivPauseOrResume.setVisibility(View.INVISIBLE);
                //隐藏播放声音调节，视频录新按钮
                mIjkPlayerFragment.mBindings.bottomLayer.setVisibility(View.GONE);

                //隐藏速度按钮
                mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(View.GONE);

                //显示清晰度设置
                mIjkPlayerFragment.mBindings.llBottomGroup.ivVideoQuality.setVisibility(View.VISIBLE);

                //显示画中画
                mIjkPlayerFragment.mBindings.llBottomGroup.ivPip.setVisibility(View.VISIBLE);
                //截屏
                mIjkPlayerFragment.mBindings.llBottomGroup.ivScreenshot.setVisibility(View.VISIBLE);

                //对讲
                mIjkPlayerFragment.mBindings.llBottomGroup.ivTalk.setVisibility(View.VISIBLE);

                //录像
                mIjkPlayerFragment.mBindings.llBottomGroup.ivRecord.setVisibility(View.VISIBLE);


                //显示方向键
                mIjkPlayerFragment.mBindings.llBottomGroup.ivDirection.setVisibility(View.VISIBLE);
                break;
            // Uses the same seek bar rules as portrait cloud clips, with the landscape free-time
            // tip, then shows screenshot and record and hides the live-only icons.
            case CLOUD_CLIPS_PLAY:
                Log.w(TAG, "showLandView ProductFeature.get().isOwnerDevice()=" + ProductFeature.get().isOwnerDevice());
                if (ProductFeature.get().isOwnerDevice()) {
                    if (CloudServiceManager.getInstance().isOpenCloud(mIjkPlayerFragment.mDeviceId)) {
                        //无进度匹配接口的显示播放进度，使用和SD, cloudallday playback播放相同的逻辑
                        if (!ProductFeature.get().hasJsonRecListCompatible()) {
                            //显示进度条
                            mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.VISIBLE);
                            //刷新 当前进度 和 总长度
                            mIjkPlayerFragment.mBindings.tvNowTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mCurrentPosition));
                            mIjkPlayerFragment.mBindings.tvTotalTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mTotalTime));

                            mIjkPlayerFragment.mBindings.clipsSeekBar.setMax(1000);
                            Log.w(TAG, "land mIjkPlayerFragment.mProgressPostion=" + mIjkPlayerFragment.mProgressPosition);
                            if (mIjkPlayerFragment.mProgressPosition != 0) {
                                mIjkPlayerFragment.mBindings.clipsSeekBar.setProgress(mIjkPlayerFragment.mProgressPosition);
                            }
                        }
                    } else {
                        //显示免费未开通状态的提示
                        if (mIjkPlayerFragment.mPlayStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
                            //横屏 免费无法播放提示
                            if (VelravikApplication.get().isFreePlayableTimeVisiable()) {
                                mIjkPlayerFragment.mBindings.llCloudClipsTipLand.setVisibility(View.VISIBLE);
                            }
                        }
                        //隐藏进度条
                        mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.INVISIBLE);
                    }

                } else {
                    if (!ProductFeature.get().hasJsonRecListCompatible()) {
                        //显示进度条
                        mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.VISIBLE);
                        //刷新 当前进度 和 总长度
                        mIjkPlayerFragment.mBindings.tvNowTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mCurrentPosition));
                        mIjkPlayerFragment.mBindings.tvTotalTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mTotalTime));

                        mIjkPlayerFragment.mBindings.clipsSeekBar.setMax(1000);
                        Log.w(TAG, "showLandView mIjkPlayerFragment.mProgressPostion=" + mIjkPlayerFragment.mProgressPosition);
                        if (mIjkPlayerFragment.mProgressPosition != 0) {
                            mIjkPlayerFragment.mBindings.clipsSeekBar.setProgress(mIjkPlayerFragment.mProgressPosition);
                        }
                    }
                }

                //显示播放或暂停按钮
                mIjkPlayerFragment.mBindings.ivPauseOrResume.setVisibility(View.VISIBLE);
                //显示播放声音调节，视频录新按钮
                mIjkPlayerFragment.mBindings.bottomLayer.setVisibility(View.VISIBLE);

                //隐藏速度按钮
                mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(View.GONE);

                //截屏
                mIjkPlayerFragment.mBindings.llBottomGroup.ivScreenshot.setVisibility(View.VISIBLE);
                //录像
                mIjkPlayerFragment.mBindings.llBottomGroup.ivRecord.setVisibility(View.VISIBLE);
                hideLiveIcons();
                break;
            // As in portrait, the break is inside the rec-sync check, so SD without rec sync falls
            // through to the all-day branch.
            case SD_PLAYTYPE:
                speedPlay = ProductFeature.get().isSupportLocalSpeedPlay();
                if (ProductFeature.get().isSupportRecSync()) {
                    // With a known total time and a compatible json rec list, neither the seek bar
                    // nor the speed button is touched, so the seek bar keeps its earlier
                    // visibility and the speed button keeps the preset.
                    if (mIjkPlayerFragment.mTotalTime != 0) {
                        //显示为进度条控件，不显示倍速按钮
                        if (!ProductFeature.get().hasJsonRecListCompatible()) {
                            mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(View.GONE);
                            //显示进度条
                            mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.VISIBLE);
                            //刷新 当前进度 和 总长度
                            mIjkPlayerFragment.mBindings.tvNowTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mCurrentPosition));
                            mIjkPlayerFragment.mBindings.tvTotalTime.setText(VideoPlayerUtils.stringForTime(mIjkPlayerFragment.mTotalTime));

                            mIjkPlayerFragment.mBindings.clipsSeekBar.setMax(1000);
                            Log.w(TAG, "showLandView mIjkPlayerFragment.mProgressPostion=" + mIjkPlayerFragment.mProgressPosition);
                            if (mIjkPlayerFragment.mProgressPosition != 0) {
                                mIjkPlayerFragment.mBindings.clipsSeekBar.setProgress(mIjkPlayerFragment.mProgressPosition);
                            }
                        }
                    } else {
                        //隐藏进度条
                        mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.INVISIBLE);
                        //没有进度条就需要需要倍速按钮
                        mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(speedPlay ? View.VISIBLE : View.GONE);
                    }
                    //显示播放或暂停按钮
                    mIjkPlayerFragment.mBindings.ivPauseOrResume.setVisibility(View.VISIBLE);
                    //显示播放声音调节，视频录新按钮
                    mIjkPlayerFragment.mBindings.bottomLayer.setVisibility(View.VISIBLE);
                    //截屏
                    mIjkPlayerFragment.mBindings.llBottomGroup.ivScreenshot.setVisibility(View.VISIBLE);
                    //录像
                    mIjkPlayerFragment.mBindings.llBottomGroup.ivRecord.setVisibility(View.VISIBLE);
                    hideLiveIcons();
                    break;
                }
            // Reached for all-day cloud or by fall-through from SD without rec sync.
            case CLOUD_ALL_DAY_PLAY:
                //隐藏进度条
                mIjkPlayerFragment.mBindings.llSeekbar.setVisibility(View.INVISIBLE);
                //显示播放或暂停按钮
                mIjkPlayerFragment.mBindings.ivPauseOrResume.setVisibility(View.VISIBLE);
                //显示播放声音调节，视频录新按钮
                mIjkPlayerFragment.mBindings.bottomLayer.setVisibility(View.VISIBLE);
                //显示倍速按钮
                mIjkPlayerFragment.mBindings.llBottomGroup.tvSpeed.setVisibility(speedPlay ? View.VISIBLE : View.GONE);
                //截屏
                mIjkPlayerFragment.mBindings.llBottomGroup.ivScreenshot.setVisibility(View.VISIBLE);

                mIjkPlayerFragment.mBindings.llBottomGroup.ivRecord.setVisibility(View.VISIBLE);

                hideLiveIcons();
                break;
        }

        PlayStatus playStatus = mIjkPlayerFragment.mPlayStatus;
        // As in portrait, the bottom bar comes back only while playing.
        if (playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
            //显示底部rocker和按钮组
            mIjkPlayerFragment.mBindings.llButtom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the live-only buttons: picture-in-picture, quality, talk and direction.
     */
    private void hideLiveIcons() {
        mIjkPlayerFragment.mBindings.llBottomGroup.ivPip.setVisibility(View.GONE);
        mIjkPlayerFragment.mBindings.llBottomGroup.ivVideoQuality.setVisibility(View.GONE);
        mIjkPlayerFragment.mBindings.llBottomGroup.ivTalk.setVisibility(View.GONE);
        mIjkPlayerFragment.mBindings.llBottomGroup.ivDirection.setVisibility(View.GONE);
    }

    /**
     * Runs dialogCallBack at once unless the fragment has an activity and a recording or talk is
     * active. In that case any earlier dialog in commonDialog is dismissed and a confirmation is
     * shown. OK stops whichever of the recording and the talk are active, then runs the callback;
     * any other button only closes the dialog and re-hides the system bars in landscape. Without
     * an activity the callback runs even while recording.
     */
    public void showDialogIfRecordingOrTalking(RecordingOrTalkingDialogCallBack dialogCallBack) {
        Log.w(TAG, "mPlayStatus.isRecoring()=" + mIjkPlayerFragment.mPlayStatus.isRecoring() + ",mPlayStatus.isTalking()=" + mIjkPlayerFragment.mPlayStatus.isTalking());
        if (mIjkPlayerFragment.getActivity() != null && (mIjkPlayerFragment.mPlayStatus.isRecoring() || mIjkPlayerFragment.mPlayStatus.isTalking())) {
            if (commonDialog != null) {
                commonDialog.dismiss();
            }
            commonDialog = CommonDialog.create(mIjkPlayerFragment.getActivity())
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {

                        @Override
                        public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                            if (button == CommonDialog.BUTTON.OK) {
                                if (mIjkPlayerFragment.mPlayStatus.isRecoring()) {
                                    mIjkPlayerFragment.ijkPlayerVm.stopRecord(mIjkPlayerFragment.onRecodeStatusCallBack, mIjkPlayerFragment.mRecodeMediaStorageController);
                                }
                                if (mIjkPlayerFragment.mPlayStatus.isTalking()) {
                                    mIjkPlayerFragment.ijkPlayerVm.doTalk(false);
                                }
                                // The callback runs after both stops have been requested, so the
                                // new stream request follows them.
                                dialogCallBack.onOkButtonClick();
                            } else {
                                //横屏时重新隐藏系统栏
                                if (mIjkPlayerFragment.mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    ((GaltaNoActivity) mIjkPlayerFragment.getActivity()).hideBottomUIMenu();
                                }
                            }
                            dialog.dismiss();
                        }
                    });
            // When both a recording and a talk are active, the recording message is the one shown.
            if (mIjkPlayerFragment.mPlayStatus.isRecoring()) {
                commonDialog.setInfoTitle(com.garviza.video.plugin.R.string.record_break_tip);
            } else if (mIjkPlayerFragment.mPlayStatus.isTalking()) {
                commonDialog.setInfoTitle(com.garviza.video.plugin.R.string.talk_break_tip);
            }
            commonDialog.show();
        } else {
            dialogCallBack.onOkButtonClick();
        }
    }

    /**
     * Set while a 1080p switch started by showNetWorkNotGood is pending; both of its callbacks
     * clear it.
     */
    private boolean changingVideoChNo = false;
    /**
     * Tracks whether the cloud service banner is shown; only setRlYunControl writes it.
     */
    public boolean isRlYunControl = false;

    /**
     * Returns an empty string when the fragment has no context, for example after it is detached;
     * otherwise it looks up the resource, which throws NotFoundException for an unknown id.
     */
    public String getStringSafe(int stringResId) throws Resources.NotFoundException {
        Context context = mIjkPlayerFragment.getContext();
        if (context == null) {
            Log.w(TAG, "getStringSafe, ctx == null");
            return "";
        }
        return context.getString(stringResId);
    }

    /**
     * Decides whether to show the cloud service expiry banner. A debug switch always forces the
     * closing-soon banner. Owner devices return without touching the banner, and a missing cache
     * entry only logs. An expire time of 0 hides it, and so does a banner already shown today,
     * meaning a dateDiff of 0 between the last show time and now. Otherwise dateDiff2 from now to
     * the expiry is compared as days left.
     */
    public void cloudServiceExpireTips(boolean isOwnerDevice) {
        if (DebugViewModel.INSTANCE.getShowCloudServiceExpirationAlways()) {
            //调试开关打开时总是显示云服务过期提示
            int yun_is_closeing = com.garviza.video.plugin.R.string.yuntiyan_is_closeing;
            int yunfuwuDesColor = com.garviza.video.plugin.R.color.yunfuwu_desc;
            int yun_open = com.garviza.video.plugin.R.string.yun_open;
            int iconDraw = com.garviza.video.plugin.R.drawable.ic_tips01;
            initYunDismissTipsView(yun_is_closeing, yunfuwuDesColor, yun_open, iconDraw);
            return;
        }
        if (isOwnerDevice) {
            return;
        }
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mIjkPlayerFragment.mDeviceId);
        if (cloudServiceCache == null) {
            Log.e(TAG, "cloudServiceExpireTips: cloudServiceCache = <" + cloudServiceCache + ">");
            return;
        }
        // expireTime is multiplied by 1000 below, so it is held in seconds while the other times
        // here are in milliseconds.
        long expireTime = cloudServiceCache.getExpireTime();
        Log.i(TAG, "cloudServiceExpireTips() expireTime =" + expireTime);
        if (expireTime != 0) {
            //判断上次的过期提醒时间是否是今天
            boolean free = cloudServiceCache.isFreeCloudServiceWithJudgeExpire();
            long lastShowYunExpiresTime = TempSpUtil.getLastShowYunExpiresTime(mIjkPlayerFragment.mDeviceId);
            long currentTimeMillis = System.currentTimeMillis();
            float l = DateUtil.dateDiff(lastShowYunExpiresTime, currentTimeMillis);
            if (l == 0) {
                Log.w(TAG, "cloudServiceExpireTips lastShowYunExpiresTime= " + lastShowYunExpiresTime + " 今天已经show过了");
                setRlYunControl(false);
            } else {
                //云服务过期到期提示
                float dateDiff2 = DateUtil.dateDiff2(currentTimeMillis, expireTime * 1000);
                String freeStatus;
                int yunfuwuDesColor = com.garviza.video.plugin.R.color.yunfuwu_desc;
                int iconDraw = com.garviza.video.plugin.R.drawable.ic_tips01;
                int yun_open = com.garviza.video.plugin.R.string.yun_xufei;
                int yun_is_closeing;
                //免费
                if (free) {
                    // freeStatus feeds only the log line below.
                    freeStatus = "免费模式";
                    yun_is_closeing = com.garviza.video.plugin.R.string.yuntiyan_is_closeing;
                } else {
                    freeStatus = "付费模式";
                    yun_is_closeing = com.garviza.video.plugin.R.string.yun_is_closing;
                }
                //判断过期剩余天数
                if (dateDiff2 > 8) {
                    setRlYunControl(false);
                    return;
                } else if (dateDiff2 <= 7 && dateDiff2 > 1) {
                    setRlYunControl(false);
                    return;
                } else if (dateDiff2 > 7 && dateDiff2 <= 8) {
                    if (!free) {
                        Log.i(TAG, "cloudServiceExpireTips() 付费修改为具体天数");
                        yun_is_closeing = com.garviza.video.plugin.R.string.yun_seven_days_left;
                    }
                } else if (dateDiff2 <= 0) {
                    // Compares the expiry with the last show time. A result of 0 or less means the
                    // last show was not after expiry, so the red closed banner appears with the
                    // open button and second icon; otherwise the banner stays hidden.
                    float expiresTimeD = DateUtil.dateDiff2(expireTime * 1000, lastShowYunExpiresTime);
                    Log.w(TAG, "已过期状态下，上一次展示过的时间和云端云端时间差 " + expiresTimeD + " （大于0表明在过期之后展示过，可以不展示）");
                    if (expiresTimeD <= 0) {
                        yun_is_closeing = free ? com.garviza.video.plugin.R.string.yuntiyan_is_close : com.garviza.video.plugin.R.string.yun_is_close;
                        yunfuwuDesColor = com.garviza.video.plugin.R.color.red;
                        yun_open = com.garviza.video.plugin.R.string.yun_open;
                        iconDraw = com.garviza.video.plugin.R.drawable.ic_tips02;
                    } else {
                        setRlYunControl(false);
                        return;
                    }
                }

                Log.w(TAG, freeStatus + " 今天没 show 过 还有 " + dateDiff2 + " 天过期");
                initYunDismissTipsView(yun_is_closeing, yunfuwuDesColor, yun_open, iconDraw);
            }
        } else {
            setRlYunControl(false);
        }
    }

    /**
     * Shows or hides the banner and keeps isRlYunControl and the view tag in step: tag 0 when
     * shown, 1 when hidden.
     */
    public void setRlYunControl(boolean iscontrol) {
        Log.w(TAG, "setRlYunControl iscontrol " + iscontrol);
        isRlYunControl = iscontrol;
        if (iscontrol) {
            mIjkPlayerFragment.mBindings.rlYunfuwuHit.setTag(0);
            mIjkPlayerFragment.mBindings.rlYunfuwuHit.setVisibility(View.VISIBLE);
        } else {
            mIjkPlayerFragment.mBindings.rlYunfuwuHit.setTag(1);
            mIjkPlayerFragment.mBindings.rlYunfuwuHit.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the current time under YUN_DISMISS, keyed by the hashed device id plus
     * YUN_SHOW_EXPIRES_TIME, before any view work, so the show time is recorded even without an
     * activity. The description is set only when an activity exists, and the button text becomes
     * an empty string without a context. setIv_hintBackgroud runs after setTv_yunfuwu_des, so
     * defresource is the icon that stays.
     */
    private void initYunDismissTipsView(int yquodes, int qushidescolor, int xufeistring, int defresource) {
        Log.i(TAG, "initYunDismissTipsView()");
        //过期保存 当前时间
        String key = SHA256Util.getSHA256(mIjkPlayerFragment.mDeviceId) + TempSpUtil.YUN_SHOW_EXPIRES_TIME;
        SpUtil.put("YUN_DISMISS", key, System.currentTimeMillis());
        if (mIjkPlayerFragment.getActivity() != null) {
            String yun_is_close_status = getStringSafe(yquodes);
            int red = qushidescolor;
            setTv_yunfuwu_des(yun_is_close_status, red);
        }
        setTv_open_yunfuwuDes(getStringSafe(xufeistring));
        setIv_hintBackgroud(defresource);
        setRlYunControl(true);
    }

    public void setIv_hintBackgroud(int resource) {
        mIjkPlayerFragment.mBindings.ivHint.setBackgroundResource(resource);
    }

    public void setTv_open_yunfuwuDes(String value) {
        mIjkPlayerFragment.mBindings.tvOpenYunfuwu.setText(value);
    }

    /**
     * The color is applied only when a context exists. The icon is chosen by comparing the color
     * resource id with the red color: tips02 for red, tips01 otherwise.
     */
    public void setTv_yunfuwu_des(String value, int des_resource) {
        mIjkPlayerFragment.mBindings.tvYunfuwuDes.setText(value);
        if (mIjkPlayerFragment.getContext() != null) {
            mIjkPlayerFragment.mBindings.tvYunfuwuDes.setTextColor(ContextCompat.getColor(mIjkPlayerFragment.getContext(), des_resource));
        }
        if (des_resource == com.garviza.video.plugin.R.color.red) {
            mIjkPlayerFragment.mBindings.ivHint.setBackgroundResource(com.garviza.video.plugin.R.drawable.ic_tips02);
        } else {
            mIjkPlayerFragment.mBindings.ivHint.setBackgroundResource(com.garviza.video.plugin.R.drawable.ic_tips01);
        }
    }

    /**
     * Stops the traffic monitor if setTrafficUi ever created it; the field keeps the instance, so
     * a later setTrafficUi(true) reuses it.
     */
    public void release() {
        if (mTrafficMonitorHelper != null) {
            mTrafficMonitorHelper.stopMonitor("");
        }
    }
}
