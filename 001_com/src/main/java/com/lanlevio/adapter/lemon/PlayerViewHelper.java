/*
 * Drives a video player fragment's controls through its view binding, choosing layouts from play
 * type, orientation and play status. updatePlayType sets the play-type label and icon, then hands
 * off to showLandView or showPortraitView3. Both apply per-type visibilities, with cloud clips
 * passing through refreshSeekBar and SD or NAS playback through setLocalSeekBar3, each ending in
 * updateSeekBar once a duration is known. All state lives on the fragment, so every layout method
 * needs its binding set; string lookups fall back to an empty string when the fragment has no
 * context.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.PopupWindowCompat;

import app.VelravikApplication;

import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.fragment.IJKPlayerFragmentDelete;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

public class PlayerViewHelper {

    /**
     * Log tag used for every message this helper writes.
     */
    public final String tag = "IJKFragmentViewHelper";
    public IJKPlayerFragmentDelete fragment;
    public CommonDialog dialog;
    public boolean showSeekBar = false;
    public boolean monitorStopped = false;
    /**
     * Null unless assigned elsewhere; release stops it only when present.
     */
    public TrafficMonitorHelper trafficMonitor;

    /**
     * Live-play label used when the device is not in local mode; seeded with the real-time string
     * and replaceable through setPlayTypeText.
     */
    public String playTypeText;
    /**
     * Side length of the play-type icon in dp, converted to pixels for both bounds.
     */
    private static final int ICON_SIZE_DP = 16;

    /**
     * Reads the default label at once, so if the fragment has no context yet the label starts as
     * an empty string.
     */
    public PlayerViewHelper(IJKPlayerFragmentDelete f) {
        fragment = f;
        playTypeText = getStringSafe(R.string.real_time);
    }

    /**
     * Returns an empty string and logs a warning when the fragment has no context; an unknown id
     * still throws NotFoundException from Context.getString.
     */
    @NonNull
    public String getStringSafe(int id) throws Resources.NotFoundException {
        final Context ctx = fragment.getContext();
        if (ctx == null) {
            Log.w(tag, "getStringSafe, ctx == null");
            return "";
        }
        return ctx.getString(id);
    }

    /**
     * Same context fallback as getStringSafe, with format arguments substituted by
     * Context.getString; the warning reuses the getStringSafe text.
     */
    @NonNull
    public String getFormattedStringSafe(int id, Object... formatArgs) throws Resources.NotFoundException {
        final Context ctx = fragment.getContext();
        if (ctx == null) {
            Log.w(tag, "getStringSafe, ctx == null");
            return "";
        }
        return ctx.getString(id, formatArgs);
    }

    /**
     * Sets the stopped flag first, then stops the monitor if one was assigned.
     */
    public void release() {
        monitorStopped = true;
        if(trafficMonitor != null) trafficMonitor.stopMonitor("");
    }

    /**
     * Lays out controls for SD or NAS playback, branching on whether the fragment knows a total
     * duration. isHaveSeekBar only gates the speed play view, and from only labels the log lines.
     */
    public final void setLocalSeekBar3(boolean isHaveSeekBar, boolean isNasRecord, String from) {
        Log.i(tag, "setLocalSeekBar() " + from + " isNasPlay " + isNasRecord);

        // No duration yet: the seek bar is hidden and speed play appears only for non-NAS records
        // with isHaveSeekBar true. For example, an SD record with speed support shows speed play,
        // while a NAS record never does.
        if (fragment.totalTime == 0) {
            // Unless the product supports local export and this is the owner device, export
            // visibility is left as it was.
            if (ProductFeature.get().isLocalRecordExport() && ProductFeature.get().isOwnerDevice()) {
                fragment.binding.recordExportView.setVisibility(isNasRecord ? View.GONE : View.VISIBLE);
            }
            Log.i(tag, "setLocalSeekBar ()2222");
            // INVISIBLE rather than GONE keeps the seek bar's space reserved in the layout.
            fragment.binding.seekBarLayout.setVisibility(View.INVISIBLE);

            if (isNasRecord) {
                fragment.binding.speedPlayView.setVisibility(View.GONE);
            } else {
                fragment.binding.speedPlayView.setVisibility(isHaveSeekBar ? View.VISIBLE : View.GONE);
            }

        } else {
            // With a known duration, speed play and export are always hidden and updateSeekBar
            // shows the bar with that total.
            fragment.binding.speedPlayView.setVisibility(View.GONE);
            fragment.binding.recordExportView.setVisibility(View.GONE);

            Log.w(tag, from + " mIjkPlayerFragment.mProgressPostion=" + fragment.seekProgress);
            updateSeekBar(fragment.totalTime);
        }
    }


    /**
     * Shows the seek bar and writes the fragment's current position and the given total as time
     * labels. The range is fixed at 0–1000, so progress is a scaled fraction, not a time. A
     * seekProgress of 0 skips setProgress and leaves the previous progress in place.
     */
    public final void updateSeekBar(long totalTime) {
        fragment.binding.seekBarLayout.setVisibility(View.VISIBLE);

        fragment.binding.currentTimeText.setText(AndroidUtils.formatDuration(fragment.currentPosition));
        fragment.binding.totalTimeText.setText(AndroidUtils.formatDuration(totalTime));
        fragment.binding.seekBar.setMax(1000);
        if (fragment.seekProgress != 0) {
            fragment.binding.seekBar.setProgress(fragment.seekProgress);
        }
    }

    /**
     * Reached from the cloud clip layouts. The bar is shown only when the cloud clip length is
     * non-zero and the fragment's autoStartOnPush flag is set, using that length, widened to long,
     * as the total; otherwise nothing changes.
     */
    public void refreshSeekBar(String from) {
        int clipsTimeLength = fragment.getCloudTimeLen();
        Log.w(tag, from + " setShowSeekbar  clipsTimeLength " + clipsTimeLength + "  mShowProgress " + fragment.autoStartOnPush);

        if (clipsTimeLength != 0 && fragment.autoStartOnPush) {
            Log.w(tag, from + " mIjkPlayerFragment.mProgressPostion=" + fragment.seekProgress);
            updateSeekBar(clipsTimeLength);
        }
    }

    /**
     * Landscape layout: the playing controls are hidden first and re-shown at the end only for
     * Playing status, so every call resets them. The full-screen icon switches to ic_quanping_off,
     * and play types outside the listed cases get only these shared steps.
     */
    public void showLandView() {
        fragment.binding.playingControlLayout.setVisibility(View.GONE);
        Log.w(tag, "showLandView getPlayType =" + fragment.playerVm.getPlayType());
        fragment.binding.fullScreenLayout.fullScreenIcon.setImageResource(R.drawable.ic_quanping_off);
        switch (fragment.playerVm.getPlayType()) {
            case CLOUD_CLIPS_PLAY:
                refreshSeekBar("showLandView");
                fragment.binding.recordToolbar.setVisibility(View.VISIBLE);
                fragment.binding.speedPlayView.setVisibility(View.GONE);
                fragment.binding.recordOptionLayout.cloudOptionView.setVisibility(View.VISIBLE);
                fragment.binding.recordOptionLayout.localOptionView.setVisibility(View.GONE);
                fragment.binding.controlBar.setVisibility(View.VISIBLE);
                fragment.binding.recordExportView.setVisibility(View.GONE);
                hideCloudIcon();
                break;
            case CLOUD_ALL_DAY_PLAY:
                // All-day cloud playback keeps the seek bar invisible and offers speed play
                // instead.
                fragment.binding.seekBarLayout.setVisibility(View.INVISIBLE);
                fragment.binding.recordToolbar.setVisibility(View.VISIBLE);
                fragment.binding.speedPlayView.setVisibility(View.VISIBLE);
                fragment.binding.recordOptionLayout.localOptionView.setVisibility(View.GONE);
                fragment.binding.recordOptionLayout.cloudOptionView.setVisibility(View.VISIBLE);
                fragment.binding.controlBar.setVisibility(View.VISIBLE);
                fragment.binding.recordExportView.setVisibility(View.GONE);
                hideCloudIcon();
                break;
            case SD_PLAYTYPE:
            case SD_PLAYTYPE_ALL_DAY:
            case NAS_CLIPS_PLAY:
            case NAS_ALL_DAY_PLAY:
                // Only the two NAS types count as NAS records; both SD types pass false.
                boolean isNasRecord = fragment.playerVm.getPlayType() == VideoPlayType.NAS_CLIPS_PLAY
                        || fragment.playerVm.getPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY;
                // Covers the case where setLocalSeekBar3 leaves export alone: no duration, and the
                // export features not both available.
                if (isNasRecord) {
                    fragment.binding.recordExportView.setVisibility(View.GONE);
                }
                // Speed play is allowed only if the product supports local speed play.
                setLocalSeekBar3(ProductFeature.get().isSupportLocalSpeedPlay(), isNasRecord, "showLandView");
                fragment.binding.recordOptionLayout.localOptionView.setVisibility(View.GONE);
                fragment.binding.controlBar.setVisibility(View.VISIBLE);
                fragment.binding.recordOptionLayout.cloudOptionView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Only Playing restores the controls here; the portrait layout also accepts Resume.
        if (fragment.playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
            fragment.binding.playingControlLayout.setVisibility(View.VISIBLE);
            fragment.binding.playingIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the play-type label, then applies the layout for the current orientation. The label is
     * made visible even for NONE, which returns before any text, icon or layout change.
     */
    public void updatePlayType(VideoPlayType video_play_type) {
        final TextView tv = fragment.binding.playTypeLabel;
        tv.setVisibility(View.VISIBLE);
        Log.w(tag, "playType =" + video_play_type);
        if (video_play_type == VideoPlayType.NONE) {
            return;
        }
        Drawable drawable = null;
        if (video_play_type == VideoPlayType.LIVE_PLAY) {
            // In local mode, live play shows the local-mode text, colour and icon; otherwise it
            // shows playTypeText with the default colour and icon.
            tv.setText(LocalModeConnManager.INSTANCE.isLocalModeDev(fragment.deviceId) ? getStringSafe(R.string.local_mode) : playTypeText);
            tv.setTextColor(ContextCompat.getColor(BaseApplication.mContext, LocalModeConnManager.INSTANCE.isLocalModeDev(fragment.deviceId) ? R.color.local_mode_color_yellow : R.color.cl_f7));
            int resId = R.drawable.ic_luxiang14x14;
            if (LocalModeConnManager.INSTANCE.isLocalModeDev(fragment.deviceId)) {
                resId = R.drawable.ic_local_mode_yellow;
            }
            drawable = ContextCompat.getDrawable(BaseApplication.mContext, resId);
        } else if (video_play_type == VideoPlayType.CLOUD_CLIPS_PLAY || video_play_type == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            tv.setText(R.string.record_cloud);
            drawable = ContextCompat.getDrawable(BaseApplication.mContext, R.drawable.ic_yunluxiang);
        } else if (video_play_type == VideoPlayType.NAS_CLIPS_PLAY || video_play_type == VideoPlayType.NAS_ALL_DAY_PLAY) {
            drawable = ContextCompat.getDrawable(BaseApplication.mContext, R.drawable.ic_nas_56);
            tv.setText(R.string.nas_record);
        } else if (video_play_type == VideoPlayType.SD_PLAYTYPE || video_play_type == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            // A local record space of 0 selects the sd_record label and its icon; any other value
            // selects the record_emmc label and its icon.
            if (ProductFeature.get().getLocalRecordSpace() == 0) {
                tv.setText(R.string.sd_record);
                drawable = ContextCompat.getDrawable(BaseApplication.mContext, R.drawable.ic_sdka_56);
            } else {
                tv.setText(R.string.record_emmc);
                drawable = ContextCompat.getDrawable(BaseApplication.mContext, R.drawable.ic_emmc_56);
            }
        }

        // setCompoundDrawables draws with the bounds already on the drawable, so they are set
        // first, 16dp square in pixels.
        drawable.setBounds(0, 0, ScreenUtil.dpToPxInt(ICON_SIZE_DP), ScreenUtil.dpToPxInt(ICON_SIZE_DP));
        tv.setCompoundDrawables(drawable, null, null, null);

        // A locked orientation follows the helper's landscape flag; otherwise the fragment's
        // stored orientation picks the layout.
        if (OrientationHelper.INSTANCE.isOrientationLocked()) {//横屏锁
            if (OrientationHelper.INSTANCE.isLandscape()) {//横屏界面
                showLandView();
            } else {//竖屏界面
                showPortraitView3();
            }
        } else {
            if (fragment.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showLandView();
            } else {
                showPortraitView3();
            }
        }
    }

    /**
     * In landscape, taken from either the fragment's orientation or the helper's flag, the popup
     * uses window coordinates. Its left edge sits 104dp left of the anchor's centre and its bottom
     * 36dp below the anchor's top. At density 2, an anchor at x 500 and 40px wide gives x = 500 −
     * 208 + 20 = 312. Portrait instead uses drop-down offsets from the anchor, with the same
     * horizontal shift and 32dp upward.
     */
    public void showPopWindow(PopupWindow popupWindow, View view) {
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        int x = 0, y = 0;
        if (fragment.orientation == Configuration.ORIENTATION_LANDSCAPE || OrientationHelper.INSTANCE.isLandscape()) { //横屏
            x = iArr[0] - ScreenUtil.dpToPxContext(VelravikApplication.get(), 104.0F) + view.getWidth() / 2;
            y = iArr[1] - popupWindow.getHeight() + ScreenUtil.dpToPxContext(VelravikApplication.get(), 36.0F);
            Log.d(tag, "showPopWindow, land, locationX=" + x + ", locationY=" + y);
            popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, x, y);
        } else { //竖屏
            x = -ScreenUtil.dpToPxContext(VelravikApplication.get(), 104.0F) + view.getWidth() / 2;
            y = -ScreenUtil.dpToPxContext(VelravikApplication.get(), 32.0F);
            Log.d(tag, "showPopWindow, locationX=" + x + ", locationY=" + y);
            PopupWindowCompat.showAsDropDown(popupWindow, view, x, y, GravityCompat.START);
        }
    }

    /**
     * Portrait counterpart of showLandView, setting the ic_quanping_on icon. It hides the cloud
     * icon in each listed case and also shows the record toolbar for SD and NAS types. The playing
     * controls return for Playing or Resume status.
     */
    public void showPortraitView3() {
        Log.dTrace(tag, "showPortraitView() " + fragment.playerVm.getPlayType());
        fragment.binding.playingControlLayout.setVisibility(View.GONE);
        fragment.binding.fullScreenLayout.fullScreenIcon.setImageResource(R.drawable.ic_quanping_on);
        switch (fragment.playerVm.getPlayType()) {
            case CLOUD_ALL_DAY_PLAY:
                fragment.binding.seekBarLayout.setVisibility(View.INVISIBLE);
                fragment.binding.recordToolbar.setVisibility(View.VISIBLE);
                fragment.binding.recordExportView.setVisibility(View.GONE);
                fragment.binding.recordOptionLayout.cloudIconView.setVisibility(View.GONE);
                fragment.binding.recordOptionLayout.cloudOptionView.setVisibility(View.VISIBLE);
                fragment.binding.recordOptionLayout.localOptionView.setVisibility(View.GONE);
                fragment.binding.controlBar.setVisibility(View.VISIBLE);
                fragment.binding.speedPlayView.setVisibility(View.VISIBLE);
                break;

            case CLOUD_CLIPS_PLAY:
                refreshSeekBar("showPortraitView");

                fragment.binding.recordToolbar.setVisibility(View.VISIBLE);
                fragment.binding.speedPlayView.setVisibility(View.GONE);
                fragment.binding.recordOptionLayout.cloudIconView.setVisibility(View.GONE);
                fragment.binding.recordExportView.setVisibility(View.GONE);
                fragment.binding.recordOptionLayout.cloudOptionView.setVisibility(View.VISIBLE);
                fragment.binding.recordOptionLayout.localOptionView.setVisibility(View.GONE);
                fragment.binding.controlBar.setVisibility(View.VISIBLE);
                break;
            case SD_PLAYTYPE:
            case SD_PLAYTYPE_ALL_DAY:
            case NAS_CLIPS_PLAY:
            case NAS_ALL_DAY_PLAY:
                boolean isNasRecord = fragment.playerVm.getPlayType() == VideoPlayType.NAS_CLIPS_PLAY
                        || fragment.playerVm.getPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY;
                if (isNasRecord) {
                    fragment.binding.recordExportView.setVisibility(View.GONE);
                }
                setLocalSeekBar3(ProductFeature.get().isSupportLocalSpeedPlay(), isNasRecord, "showPortraitView");
                fragment.binding.recordToolbar.setVisibility(View.VISIBLE);
                fragment.binding.recordOptionLayout.cloudIconView.setVisibility(View.GONE);
                fragment.binding.recordOptionLayout.cloudOptionView.setVisibility(View.GONE);
                fragment.binding.recordOptionLayout.localOptionView.setVisibility(View.GONE);
                fragment.binding.controlBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        if (fragment.playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing
                || fragment.playStatus.getVideoStatus() == PlayStatus.VideoStatus.Resume) {
            fragment.binding.playingControlLayout.setVisibility(View.VISIBLE);
            fragment.binding.playingIndicator.setVisibility(View.VISIBLE);
        }
    }

    public final void hideCloudIcon() {
        fragment.binding.recordOptionLayout.cloudIconView.setVisibility(View.GONE);
    }

    /**
     * Only affects the next updatePlayType for live play; the label already shown keeps its old
     * text.
     */
    public void setPlayTypeText(String playTypeText) {
        this.playTypeText = playTypeText;
    }

    /**
     * Delegates with both the NAS-play and time-label flags false.
     */
    public void showDefault(Callback2 callback) {
        handleShow(callback, false, false);
    }

    public void handleShow(Callback2 callback, boolean isNasPlay, boolean showTimeLabel) {

    }

}
