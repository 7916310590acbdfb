/*
 * Binds the view fields of IpcListAdapter.IPCViewHolder to the children of one inflated card
 * layout, and clears them again. The constructor finds each view by id in the source view, casts
 * it to the field's declared type and stores it on the holder, which it keeps as target. unbind
 * later sets every one of those fields to null and drops target, so a binding can be cleared only
 * once.
 */
package com.velravik.video.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.velravik.video.view.BatteryView;

public class IpcListAdapter$IPCViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. It is null after unbind, and that is how a second
   * unbind call is detected.
   */
  private IpcListAdapter.IPCViewHolder target;

  public IpcListAdapter$IPCViewHolder_ViewBinding(IpcListAdapter.IPCViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view found has another class. The card layout must therefore contain every id
    // below, each with a matching view type.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SPlayer.class);
    target.videoPlayerStart = Utils.findRequiredViewAsType(source, R.id.video_player_start, "field 'videoPlayerStart'", ImageView.class);
    target.videoLoading = Utils.findRequiredViewAsType(source, R.id.video_loading, "field 'videoLoading'", ContentLoadingProgressBar.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoType = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'videoType'", TextView.class);
    target.videoInfoLayout = Utils.findRequiredViewAsType(source, R.id.video_info_layout, "field 'videoInfoLayout'", LinearLayout.class);
    target.videoMessage = Utils.findRequiredViewAsType(source, R.id.video_message, "field 'videoMessage'", ImageView.class);
    target.videoHistory = Utils.findRequiredViewAsType(source, R.id.video_history, "field 'videoHistory'", ImageView.class);
    target.videoShare = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'videoShare'", ImageView.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.layout_video_card_control, "field 'videoController'", LinearLayout.class);
    target.videoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_card_player, "field 'videoPlayerLayout'", RelativeLayout.class);
    target.videoShareTipLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_card_sharetip, "field 'videoShareTipLayout'", LinearLayout.class);
    target.shareFrom = Utils.findRequiredViewAsType(source, R.id.video_share_from, "field 'shareFrom'", TextView.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    // The player window is a CardView because the adapter resizes it and gives it a transition
    // name; a different container class in the layout would fail here.
    target.videoPlayerWindow = Utils.findRequiredViewAsType(source, R.id.layout_video_card_player_layout, "field 'videoPlayerWindow'", CardView.class);
    target.videoOffline = Utils.findRequiredViewAsType(source, R.id.layout_video_card_offline, "field 'videoOffline'", LinearLayout.class);
    target.devFailure = Utils.findRequiredViewAsType(source, R.id.layout_video_card_dev_failure, "field 'devFailure'", LinearLayout.class);
    target.videoCameraOff = Utils.findRequiredViewAsType(source, R.id.layout_video_card_camera_off, "field 'videoCameraOff'", LinearLayout.class);
    target.videoDeviceOff = Utils.findRequiredViewAsType(source, R.id.layout_video_card_device_off, "field 'videoDeviceOff'", LinearLayout.class);
    target.tvCameraStartBtn = Utils.findRequiredViewAsType(source, R.id.layout_video_card_camera_off_start_btn, "field 'tvCameraStartBtn'", TextView.class);
    target.videoOfflineLink = Utils.findRequiredViewAsType(source, R.id.video_card_offline_link, "field 'videoOfflineLink'", TextView.class);
    target.tvOfflineTime = Utils.findRequiredViewAsType(source, R.id.tv_offline_time, "field 'tvOfflineTime'", TextView.class);
    target.videoCloud = Utils.findRequiredViewAsType(source, R.id.video_cloud, "field 'videoCloud'", ImageView.class);
    target.messageTip = Utils.findRequiredViewAsType(source, R.id.video_message_dot, "field 'messageTip'", ImageView.class);
    target.updatingFirmwareRl = Utils.findRequiredViewAsType(source, R.id.updating_firmware_rl, "field 'updatingFirmwareRl'", RelativeLayout.class);
    target.failFirmware = Utils.findRequiredViewAsType(source, R.id.fail_firmware_rl, "field 'failFirmware'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.bt_firmware_cancel, "field 'tvCancel'", TextView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.bt_firmware_retry, "field 'tvRetry'", TextView.class);
    target.batterLayout = Utils.findRequiredViewAsType(source, R.id.battery_layout, "field 'batterLayout'", LinearLayout.class);
    target.batteryTv = Utils.findRequiredViewAsType(source, R.id.battery_value, "field 'batteryTv'", TextView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery, "field 'batteryView'", BatteryView.class);
    target.videoMessageRl = Utils.findRequiredViewAsType(source, R.id.video_message_rl, "field 'videoMessageRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied into a local first so the field can be cleared before its views are
    // released.
    IpcListAdapter.IPCViewHolder target = this.target;
    // A null target means unbind already ran on this binding, so the call is rejected rather than
    // silently repeated.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before touching the views makes any later unbind fail at the check above,
    // even if something below throws.
    this.target = null;

    // Each field assigned in the constructor is nulled here so the holder no longer references the
    // inflated views. A field added to one of the two lists has to be added to the other, or it
    // keeps its view after unbinding.
    target.videoPlayer = null;
    target.videoPlayerStart = null;
    target.videoLoading = null;
    target.videoName = null;
    target.videoType = null;
    target.videoInfoLayout = null;
    target.videoMessage = null;
    target.videoHistory = null;
    target.videoShare = null;
    target.videoController = null;
    target.videoPlayerLayout = null;
    target.videoShareTipLayout = null;
    target.shareFrom = null;
    target.videoThumbnail = null;
    target.videoPlayerWindow = null;
    target.videoOffline = null;
    target.devFailure = null;
    target.videoCameraOff = null;
    target.videoDeviceOff = null;
    target.tvCameraStartBtn = null;
    target.videoOfflineLink = null;
    target.tvOfflineTime = null;
    target.videoCloud = null;
    target.messageTip = null;
    target.updatingFirmwareRl = null;
    target.failFirmware = null;
    target.tvCancel = null;
    target.tvRetry = null;
    target.batterLayout = null;
    target.batteryTv = null;
    target.batteryView = null;
    target.videoMessageRl = null;
  }
}
