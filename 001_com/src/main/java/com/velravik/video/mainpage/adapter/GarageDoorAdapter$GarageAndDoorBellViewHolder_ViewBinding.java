/*
 * Connects a GarageAndDoorBellViewHolder to an inflated device card. The constructor resolves each
 * required view id in the source view, checks that the view has the field's class and stores it in
 * the holder, and unbind nulls the same fields in the same order. The adapter reads these fields
 * while it fills a card, so every id listed here must be present in the card layout. A missing id
 * or a view of another class makes construction fail rather than leaving a null field. The target
 * reference is the only state, and it records whether the binding is still live.
 */
package com.velravik.video.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;

public class GarageDoorAdapter$GarageAndDoorBellViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled, or null after unbind; a repeated unbind is detected through
   * this null.
   */
  private GarageDoorAdapter.GarageAndDoorBellViewHolder target;

  public GarageDoorAdapter$GarageAndDoorBellViewHolder_ViewBinding(GarageDoorAdapter.GarageAndDoorBellViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a failed lookup reports which
    // holder field had no matching view.
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.videoPlayerStart = Utils.findRequiredViewAsType(source, R.id.video_player_start, "field 'videoPlayerStart'", ImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoType = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'videoType'", TextView.class);
    target.videoInfoLayout = Utils.findRequiredViewAsType(source, R.id.video_info_layout, "field 'videoInfoLayout'", LinearLayout.class);
    target.videoMessage = Utils.findRequiredViewAsType(source, R.id.video_message, "field 'videoMessage'", ImageView.class);
    target.videoMessageRl = Utils.findRequiredViewAsType(source, R.id.video_message_rl, "field 'videoMessageRl'", RelativeLayout.class);
    target.videoHistory = Utils.findRequiredViewAsType(source, R.id.video_history, "field 'videoHistory'", ImageView.class);
    target.videoShare = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'videoShare'", ImageView.class);
    target.videoShareFrom = Utils.findRequiredViewAsType(source, R.id.video_share_from, "field 'videoShareFrom'", TextView.class);
    // The player window is a CardView. The adapter resizes it to the screen width and adds the
    // first-use guide overlay as its last child.
    target.videoPlayerWindow = Utils.findRequiredViewAsType(source, R.id.layout_video_card_player_layout, "field 'videoPlayerWindow'", CardView.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.layout_video_card_control, "field 'videoController'", LinearLayout.class);
    target.videoShareTipLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_card_sharetip, "field 'videoShareTipLayout'", LinearLayout.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_card_cover, "field 'videoCover'", ImageView.class);
    target.videoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_card_player, "field 'videoPlayerLayout'", RelativeLayout.class);
    target.videoOffline = Utils.findRequiredViewAsType(source, R.id.layout_video_card_offline, "field 'videoOffline'", LinearLayout.class);
    target.devfailure = Utils.findRequiredViewAsType(source, R.id.layout_video_card_dev_failure, "field 'devfailure'", LinearLayout.class);
    target.videoOfflineLink = Utils.findRequiredViewAsType(source, R.id.video_card_offline_link, "field 'videoOfflineLink'", TextView.class);
    target.tvOfflineTime = Utils.findRequiredViewAsType(source, R.id.tv_offline_time, "field 'tvOfflineTime'", TextView.class);
    target.videoCloud = Utils.findRequiredViewAsType(source, R.id.video_cloud, "field 'videoCloud'", ImageView.class);
    target.messageTip = Utils.findRequiredViewAsType(source, R.id.video_message_dot, "field 'messageTip'", ImageView.class);
    target.updatingFirmwareRl = Utils.findRequiredViewAsType(source, R.id.updating_firmware_rl, "field 'updatingFirmwareRl'", RelativeLayout.class);
    target.failFirmware = Utils.findRequiredViewAsType(source, R.id.fail_firmware_rl, "field 'failFirmware'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.bt_firmware_cancel, "field 'tvCancel'", TextView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.bt_firmware_retry, "field 'tvRetry'", TextView.class);
    // The capture field is bound to the garage_talk id and the message dot to the
    // grarage_message_dot id. The field names and the ids differ, so search by these ids when
    // editing the layout.
    target.garageCapture = Utils.findRequiredViewAsType(source, R.id.garage_talk, "field 'garageCapture'", ImageView.class);
    target.garageMessageDot = Utils.findRequiredViewAsType(source, R.id.grarage_message_dot, "field 'garageMessageDot'", ImageView.class);
    target.garageSwitch = Utils.findRequiredViewAsType(source, R.id.garage_switch, "field 'garageSwitch'", ImageView.class);
    target.garageMessage = Utils.findRequiredViewAsType(source, R.id.garage_message, "field 'garageMessage'", ImageView.class);
    target.mScreenShotMask = Utils.findRequiredViewAsType(source, R.id.screen_shot_mask, "field 'mScreenShotMask'", ImageView.class);
    target.garageControlLL = Utils.findRequiredViewAsType(source, R.id.layout_garage_card_control, "field 'garageControlLL'", LinearLayout.class);
    // The player widget is the app's own SPlayer class, so the view with this id must be an
    // SPlayer or the type check throws.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
    target.mScreenShotThumb = Utils.findRequiredViewAsType(source, R.id.screen_shot_thumb, "field 'mScreenShotThumb'", ImageView.class);
    target.txtDeviceName = Utils.findRequiredViewAsType(source, R.id.txt_garage_alias, "field 'txtDeviceName'", TextView.class);
    target.bulbGarage = Utils.findRequiredViewAsType(source, R.id.new_garage_bulb, "field 'bulbGarage'", ImageView.class);
  }

  @Override
  public void unbind() {
    GarageDoorAdapter.GarageAndDoorBellViewHolder target = this.target;
    // Throws on a second call instead of clearing a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before it clears the view fields, so any later call hits
    // the guard above.
    this.target = null;

    // Nulling each view field lets the card's views be collected even while the holder itself is
    // still referenced, for example by the click listeners the adapter attaches.
    target.videoThumbnail = null;
    target.videoPlayerStart = null;
    target.videoName = null;
    target.videoType = null;
    target.videoInfoLayout = null;
    target.videoMessage = null;
    target.videoMessageRl = null;
    target.videoHistory = null;
    target.videoShare = null;
    target.videoShareFrom = null;
    target.videoPlayerWindow = null;
    target.videoController = null;
    target.videoShareTipLayout = null;
    target.videoCover = null;
    target.videoPlayerLayout = null;
    target.videoOffline = null;
    target.devfailure = null;
    target.videoOfflineLink = null;
    target.tvOfflineTime = null;
    target.videoCloud = null;
    target.messageTip = null;
    target.updatingFirmwareRl = null;
    target.failFirmware = null;
    target.tvCancel = null;
    target.tvRetry = null;
    target.garageCapture = null;
    target.garageMessageDot = null;
    target.garageSwitch = null;
    target.garageMessage = null;
    target.mScreenShotMask = null;
    target.garageControlLL = null;
    // Only the view reference is dropped here. Stopping playback is left to the adapter's
    // presenters.
    target.sPlayer = null;
    target.mScreenShotThumb = null;
    target.txtDeviceName = null;
    target.bulbGarage = null;
  }
}
