/*
 * Binds views from an inflated layout onto the fields of a GarageDoorFragment, wires click
 * handling, and undoes both on unbind. The constructor looks up each view by resource id and
 * assigns it to a fragment field, casting it to ImageView, TextView, RelativeLayout, LinearLayout
 * or SPlayer where a type is given. For each clickable view it also keeps its own reference and
 * installs a debouncing listener that forwards the click to target.onClick. unbind must be called
 * at most once. It nulls the fragment's fields, detaches the listeners from the kept views and
 * drops them, and a second call throws.
 */
package com.velravik.video.player.category.garage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;

public class GarageDoorFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the bindings. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private GarageDoorFragment target;

  /**
   * The clickable views are kept here apart from the fragment's fields, because unbind nulls those
   * fields first and still needs these references to remove the listeners.
   */
  private View garageAudioView;
  private View garageCaptureView;
  private View garageRecordView;
  private View garageScaleView;
  private View garageTalkView;
  private View garageSwitchView;
  private View garageMessageView;
  private View videoLandBackView;
  private View videoLandMoreView;
  private View newGarageTalkLandView;
  private View layoutVideoLandSwitchView;
  private View newGarageBulbLandView;
  private View videoLandAudioView;
  private View videoLandScaleView;
  private View screenFlView;
  private View newGarageBulbView;
  private View garageCloudView;
  private View btnVideoQualityView;

  /**
   * source is the root to search. findRequiredView and findRequiredViewAsType fail when an id is
   * absent from the layout, and the cast helpers fail when the view is not of the requested class.
   * The layout must therefore contain every id used here, with matching view types, or binding
   * stops with an exception naming the field.
   */
  public GarageDoorFragment_ViewBinding(final GarageDoorFragment target, View source) {
    this.target = target;

    target.videoType = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'videoType'", ImageView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.videoWeek = Utils.findRequiredViewAsType(source, R.id.video_week, "field 'videoWeek'", TextView.class);
    // Reused for each clickable view: it holds the looked-up view while the view is cast into the
    // fragment field, stored in this binding's field and given a listener.
    View view;
    // The description string only feeds the error message if the lookup fails. It names both the
    // field and the onClick method this view serves.
    view = Utils.findRequiredView(source, R.id.garage_audio, "field 'garageAudio' and method 'onClick'");
    target.garageAudio = Utils.castView(view, R.id.garage_audio, "field 'garageAudio'", ImageView.class);
    garageAudioView = view;
    // A DebouncingOnClickListener suppresses further clicks on any debouncing listener until the
    // main loop runs again, so a rapid double tap reaches onClick once. Every clickable view in
    // this class shares the same onClick method and passes itself as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_capture, "field 'garageCapture' and method 'onClick'");
    target.garageCapture = Utils.castView(view, R.id.garage_capture, "field 'garageCapture'", ImageView.class);
    garageCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_record, "field 'garageRecord' and method 'onClick'");
    target.garageRecord = Utils.castView(view, R.id.garage_record, "field 'garageRecord'", ImageView.class);
    garageRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Portrait scale button. The landscape one is bound separately from video_land_scale further
    // down, and both go to the same onClick.
    view = Utils.findRequiredView(source, R.id.garage_scale, "field 'garageScale' and method 'onClick'");
    target.garageScale = Utils.castView(view, R.id.garage_scale, "field 'garageScale'", ImageView.class);
    garageScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_talk, "field 'garageTalk' and method 'onClick'");
    target.garageTalk = Utils.castView(view, R.id.garage_talk, "field 'garageTalk'", ImageView.class);
    garageTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_switch, "field 'garageSwitch' and method 'onClick'");
    target.garageSwitch = Utils.castView(view, R.id.garage_switch, "field 'garageSwitch'", ImageView.class);
    garageSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_message, "field 'garageMessage' and method 'onClick'");
    target.garageMessage = Utils.castView(view, R.id.garage_message, "field 'garageMessage'", ImageView.class);
    garageMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The player surface is bound with the SPlayer type and no click listener, so taps on it are
    // not routed through onClick by this class.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
    view = Utils.findRequiredView(source, R.id.video_land_back, "field 'videoLandBack' and method 'onClick'");
    target.videoLandBack = Utils.castView(view, R.id.video_land_back, "field 'videoLandBack'", ImageView.class);
    videoLandBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Landscape title text fields are display-only bindings with no listener.
    target.videoLandFlag = Utils.findRequiredViewAsType(source, R.id.video_land_flag, "field 'videoLandFlag'", TextView.class);
    target.videoLandName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'videoLandName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_land_more, "field 'videoLandMore' and method 'onClick'");
    target.videoLandMore = Utils.castView(view, R.id.video_land_more, "field 'videoLandMore'", ImageView.class);
    videoLandMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Share, list and preset-point icons are bound without listeners, so any click handling for
    // them must be set up elsewhere than in this binding.
    target.videoLandShare = Utils.findRequiredViewAsType(source, R.id.video_land_share, "field 'videoLandShare'", ImageView.class);
    target.videoLandList = Utils.findRequiredViewAsType(source, R.id.video_land_list, "field 'videoLandList'", ImageView.class);
    target.videoLandPresetPoint = Utils.findRequiredViewAsType(source, R.id.video_land_preset_point, "field 'videoLandPresetPoint'", ImageView.class);
    // Here the id new_garage_talk_land fills the field layoutVideoLandTalk. Id, field and
    // stored-view names differ, so this line is the only place the mapping is visible.
    view = Utils.findRequiredView(source, R.id.new_garage_talk_land, "field 'layoutVideoLandTalk' and method 'onClick'");
    target.layoutVideoLandTalk = Utils.castView(view, R.id.new_garage_talk_land, "field 'layoutVideoLandTalk'", ImageView.class);
    newGarageTalkLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video_land_switch, "field 'layoutVideoLandSwitch' and method 'onClick'");
    target.layoutVideoLandSwitch = Utils.castView(view, R.id.layout_video_land_switch, "field 'layoutVideoLandSwitch'", ImageView.class);
    layoutVideoLandSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same kind of mismatch: id new_garage_bulb_land fills layoutVideoLandBulb, and its view is
    // kept in newGarageBulbLandView for unbind.
    view = Utils.findRequiredView(source, R.id.new_garage_bulb_land, "field 'layoutVideoLandBulb' and method 'onClick'");
    target.layoutVideoLandBulb = Utils.castView(view, R.id.new_garage_bulb_land, "field 'layoutVideoLandBulb'", ImageView.class);
    newGarageBulbLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Landscape record timer text, display only. The portrait counterpart is videoRecordTime
    // below.
    target.videoRecordTimeLand = Utils.findRequiredViewAsType(source, R.id.video_record_time_land, "field 'videoRecordTimeLand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_land_audio, "field 'videoLandAudio' and method 'onClick'");
    target.videoLandAudio = Utils.castView(view, R.id.video_land_audio, "field 'videoLandAudio'", ImageView.class);
    videoLandAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The following layouts and texts are looked up for show/hide and text updates by the
    // fragment. None gets a listener here.
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'playerLayout'", RelativeLayout.class);
    target.videoRecordTime = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'videoRecordTime'", TextView.class);
    target.recordTimerLayoutInclude = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_layout, "field 'recordTimerLayoutInclude'", LinearLayout.class);
    target.LSRecordTimerLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_land, "field 'LSRecordTimerLayout'", LinearLayout.class);
    target.controlTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_top_layout, "field 'controlTopLayout'", LinearLayout.class);
    target.videoTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_player_title_layout, "field 'videoTitleLayout'", RelativeLayout.class);
    target.controlBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_bottom_layout, "field 'controlBottomLayout'", LinearLayout.class);
    // Bound as a plain View with no cast, so the layout may use any view class for
    // video_divider_1.
    target.divideView = Utils.findRequiredView(source, R.id.video_divider_1, "field 'divideView'");
    target.LSTitle = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_title, "field 'LSTitle'", RelativeLayout.class);
    target.LSBottom = Utils.findRequiredViewAsType(source, R.id.layout_video_land_bottom, "field 'LSBottom'", RelativeLayout.class);
    // Id video_land_scale fills the field land_scale and is stored as videoLandScaleView.
    view = Utils.findRequiredView(source, R.id.video_land_scale, "field 'land_scale' and method 'onClick'");
    target.land_scale = Utils.castView(view, R.id.video_land_scale, "field 'land_scale'", ImageView.class);
    videoLandScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mScreenShotMask = Utils.findRequiredViewAsType(source, R.id.screen_shot_mask, "field 'mScreenShotMask'", ImageView.class);
    // mScreenV is assigned the raw View with no castView step, so screen_fl can be any view type
    // while still forwarding clicks.
    view = Utils.findRequiredView(source, R.id.screen_fl, "field 'mScreenV' and method 'onClick'");
    target.mScreenV = view;
    screenFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three screen views and the two fill views below are plain lookups. Only mScreenShotIv
    // is typed, as an ImageView.
    target.mScreenVideoV = Utils.findRequiredView(source, R.id.screen_video_iv, "field 'mScreenVideoV'");
    target.mScreenShotIv = Utils.findRequiredViewAsType(source, R.id.screen_shot_iv, "field 'mScreenShotIv'", ImageView.class);
    target.fillOfScreenBottom = Utils.findRequiredView(source, R.id.fill_of_screen_below, "field 'fillOfScreenBottom'");
    target.fillOfScreenRight = Utils.findRequiredView(source, R.id.fill_of_screen_right, "field 'fillOfScreenRight'");
    target.playerZoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_play_layout, "field 'playerZoneLayout'", RelativeLayout.class);
    target.videoBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'videoBottom'", RelativeLayout.class);
    // Text showing the garage switch status, display only.
    target.txtSwitchStatue = Utils.findRequiredViewAsType(source, R.id.txt_statue_garage_switch, "field 'txtSwitchStatue'", TextView.class);
    // Id new_garage_bulb fills bulbView. It is the portrait counterpart of the landscape bulb
    // bound above.
    view = Utils.findRequiredView(source, R.id.new_garage_bulb, "field 'bulbView' and method 'onClick'");
    target.bulbView = Utils.castView(view, R.id.new_garage_bulb, "field 'bulbView'", ImageView.class);
    newGarageBulbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_cloud, "field 'garageCloud' and method 'onClick'");
    target.garageCloud = Utils.castView(view, R.id.garage_cloud, "field 'garageCloud'", ImageView.class);
    garageCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // videoQuality is cast to TextView, unlike the ImageView buttons, so changing its layout
    // element to another class breaks this cast.
    view = Utils.findRequiredView(source, R.id.btn_video_quality, "field 'videoQuality' and method 'onClick'");
    target.videoQuality = Utils.castView(view, R.id.btn_video_quality, "field 'videoQuality'", TextView.class);
    btnVideoQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reads target into a local and nulls the field before clearing anything, so a second call finds
   * null and throws instead of touching fields that are already cleared.
   */
  @Override
  public void unbind() {
    GarageDoorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field on the fragment drops its references into the view hierarchy, so
    // the discarded views are not retained through these fields.
    target.videoType = null;
    target.videoTime = null;
    target.videoWeek = null;
    target.garageAudio = null;
    target.garageCapture = null;
    target.garageRecord = null;
    target.garageScale = null;
    target.garageTalk = null;
    target.garageSwitch = null;
    target.garageMessage = null;
    target.sPlayer = null;
    target.videoLandBack = null;
    target.videoLandFlag = null;
    target.videoLandName = null;
    target.videoLandMore = null;
    target.videoLandShare = null;
    target.videoLandList = null;
    target.videoLandPresetPoint = null;
    target.layoutVideoLandTalk = null;
    target.layoutVideoLandSwitch = null;
    target.layoutVideoLandBulb = null;
    target.videoRecordTimeLand = null;
    target.videoLandAudio = null;
    target.videoThumbnail = null;
    target.playerLayout = null;
    target.videoRecordTime = null;
    target.recordTimerLayoutInclude = null;
    target.LSRecordTimerLayout = null;
    target.controlTopLayout = null;
    target.videoTitleLayout = null;
    target.controlBottomLayout = null;
    target.divideView = null;
    target.LSTitle = null;
    target.LSBottom = null;
    target.land_scale = null;
    target.mScreenShotMask = null;
    target.mScreenV = null;
    target.mScreenVideoV = null;
    target.mScreenShotIv = null;
    target.fillOfScreenBottom = null;
    target.fillOfScreenRight = null;
    target.playerZoneLayout = null;
    target.videoBottom = null;
    target.txtSwitchStatue = null;
    target.bulbView = null;
    target.garageCloud = null;
    target.videoQuality = null;

    // Each listener captures target, so leaving it attached would keep the fragment reachable from
    // the view. These calls assume the stored views are non-null. The constructor either assigns
    // every one of them or throws, and unbind can only run fully once.
    garageAudioView.setOnClickListener(null);
    garageAudioView = null;
    garageCaptureView.setOnClickListener(null);
    garageCaptureView = null;
    garageRecordView.setOnClickListener(null);
    garageRecordView = null;
    garageScaleView.setOnClickListener(null);
    garageScaleView = null;
    garageTalkView.setOnClickListener(null);
    garageTalkView = null;
    garageSwitchView.setOnClickListener(null);
    garageSwitchView = null;
    garageMessageView.setOnClickListener(null);
    garageMessageView = null;
    videoLandBackView.setOnClickListener(null);
    videoLandBackView = null;
    videoLandMoreView.setOnClickListener(null);
    videoLandMoreView = null;
    newGarageTalkLandView.setOnClickListener(null);
    newGarageTalkLandView = null;
    layoutVideoLandSwitchView.setOnClickListener(null);
    layoutVideoLandSwitchView = null;
    newGarageBulbLandView.setOnClickListener(null);
    newGarageBulbLandView = null;
    videoLandAudioView.setOnClickListener(null);
    videoLandAudioView = null;
    videoLandScaleView.setOnClickListener(null);
    videoLandScaleView = null;
    screenFlView.setOnClickListener(null);
    screenFlView = null;
    newGarageBulbView.setOnClickListener(null);
    newGarageBulbView = null;
    garageCloudView.setOnClickListener(null);
    garageCloudView = null;
    // Last pair. A new clickable binding needs a field, a constructor block and a matching
    // detach-and-null pair here, or its listener keeps the fragment reachable after unbind.
    btnVideoQualityView.setOnClickListener(null);
    btnVideoQualityView = null;
  }
}
