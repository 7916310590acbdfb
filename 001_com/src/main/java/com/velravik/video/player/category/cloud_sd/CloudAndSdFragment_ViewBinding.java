/*
 * Looks up the views that CloudAndSdFragment uses from an inflated layout, stores each in the
 * fragment's fields, and attaches click listeners to fifteen of them. Fourteen of those listeners
 * forward the clicked view to the fragment's onClick. The one on mobile_play_rl calls
 * onAllowMobilePlay instead. The constructor must run once against a layout that contains every
 * listed ID. unbind then undoes the binding: it clears the fragment's fields and removes every
 * listener, and a second call throws.
 */
package com.velravik.video.player.category.cloud_sd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;

public class CloudAndSdFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CloudAndSdFragment target;

  /**
   * Views that received listeners are also kept in this class's own fields, because unbind clears
   * the fragment's fields before it detaches the listeners and still needs a reference to each
   * view.
   */
  private View videoAudioClick;

  private View videoScaleClick;

  private View videoCaptureClick;

  private View videoRecordClick;

  private View landBackClick;

  private View landMoreClick;

  private View landListClick;

  private View landAudioClick;

  private View landRecordClick;

  private View landCaptureClick;

  private View screenFlClick;

  private View bellCaptureClick;

  private View bellRecordClick;

  private View bellAudioClick;

  /**
   * Only reference to mobile_play_rl, since the fragment has no field for that view; without this
   * field its listener could not be removed.
   */
  private View mobilePlayClick;

  /**
   * The source view must contain every ID looked up below. The first missing or wrongly typed view
   * throws, and the fields assigned before that point stay set on the fragment.
   */
  public CloudAndSdFragment_ViewBinding(CloudAndSdFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that gets both a field and a listener.
    View view;
    // findRequiredViewAsType looks up the ID and casts the result in one step; the quoted
    // description only appears in the exception message when the view is missing or has the wrong
    // type.
    target.purchaseInner = Utils.findRequiredViewAsType(source, R.id.layout_purchase_inner, "field 'purchaseInner'", RelativeLayout.class);
    target.tryUseInner = Utils.findRequiredViewAsType(source, R.id.layout_try_use_inner, "field 'tryUseInner'", RelativeLayout.class);
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'playerLayout'", RelativeLayout.class);
    target.controlTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_top_layout, "field 'controlTopLayout'", LinearLayout.class);
    target.videoTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_player_title_layout, "field 'videoTitleLayout'", RelativeLayout.class);
    target.controlBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_bottom_layout, "field 'controlBottomLayout'", LinearLayout.class);
    target.recordTimerLayoutInclude = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_layout, "field 'recordTimerLayoutInclude'", LinearLayout.class);
    target.LSRecordTimerLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_land, "field 'LSRecordTimerLayout'", LinearLayout.class);
    // The layout must hold an SPlayer at this ID; any other view class fails the cast and throws
    // here.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.videoWeek = Utils.findRequiredViewAsType(source, R.id.video_week, "field 'videoWeek'", TextView.class);
    target.videoSwitch = Utils.findRequiredViewAsType(source, R.id.video_switch, "field 'videoSwitch'", ImageView.class);
    // Views with click handlers are looked up once and then cast separately, so the same View
    // object goes to both the fragment field and the click field used later by unbind.
    view = Utils.findRequiredView(source, R.id.video_audio, "field 'videoAudio' and method 'onClick'");
    target.videoAudio = Utils.castView(view, R.id.video_audio, "field 'videoAudio'", ImageView.class);
    videoAudioClick = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once. The anonymous class captures the constructor's target
    // parameter, not this.target, so clearing this.target alone would not stop clicks from
    // reaching the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the clicked view, so the fragment must tell the buttons apart by the
        // view or its ID; every button bound this way shares this one handler.
        target.onClick(p0);
      }
    });
    target.videoMessage = Utils.findRequiredViewAsType(source, R.id.video_message, "field 'videoMessage'", ImageView.class);
    target.videoHistory = Utils.findRequiredViewAsType(source, R.id.video_history, "field 'videoHistory'", ImageView.class);
    // Same find, cast, store and listen sequence as the audio button above, for the scale button.
    view = Utils.findRequiredView(source, R.id.video_scale, "field 'videoScale' and method 'onClick'");
    target.videoScale = Utils.castView(view, R.id.video_scale, "field 'videoScale'", ImageView.class);
    videoScaleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_capture, "field 'videoCapture' and method 'onClick'");
    target.videoCapture = Utils.castView(view, R.id.video_capture, "field 'videoCapture'", ImageView.class);
    videoCaptureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The talk button is only stored; it gets no listener here, so any touch handling for it must
    // be set up elsewhere.
    target.videoTalk = Utils.findRequiredViewAsType(source, R.id.video_talk, "field 'videoTalk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_record, "field 'videoRecord' and method 'onClick'");
    target.videoRecord = Utils.castView(view, R.id.video_record, "field 'videoRecord'", ImageView.class);
    videoRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.record_time = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'record_time'", TextView.class);
    target.record_time_land = Utils.findRequiredViewAsType(source, R.id.video_record_time_land, "field 'record_time_land'", TextView.class);
    target.video_type = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'video_type'", ImageView.class);
    target.videoPreset = Utils.findRequiredViewAsType(source, R.id.video_preset_point, "field 'videoPreset'", ImageView.class);
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    // The landscape controls from here on follow the same pattern as the portrait ones. Back,
    // more, device list, audio, record and capture get listeners, while share, switch and talk are
    // only stored.
    view = Utils.findRequiredView(source, R.id.video_land_back, "field 'LSBack' and method 'onClick'");
    target.LSBack = Utils.castView(view, R.id.video_land_back, "field 'LSBack'", ImageView.class);
    landBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_more, "field 'LSMore' and method 'onClick'");
    target.LSMore = Utils.castView(view, R.id.video_land_more, "field 'LSMore'", ImageView.class);
    landMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored without a listener, like the landscape switch and talk views below.
    target.LSShare = Utils.findRequiredViewAsType(source, R.id.video_land_share, "field 'LSShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_land_list, "field 'LSDeviceList' and method 'onClick'");
    target.LSDeviceList = Utils.castView(view, R.id.video_land_list, "field 'LSDeviceList'", ImageView.class);
    landListClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.LSSwitch = Utils.findRequiredViewAsType(source, R.id.video_land_switch, "field 'LSSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_land_audio, "field 'LSAudio' and method 'onClick'");
    target.LSAudio = Utils.castView(view, R.id.video_land_audio, "field 'LSAudio'", ImageView.class);
    landAudioClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_record, "field 'LSRecord' and method 'onClick'");
    target.LSRecord = Utils.castView(view, R.id.video_land_record, "field 'LSRecord'", ImageView.class);
    landRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored without a listener, like the portrait talk button.
    target.LSTalk = Utils.findRequiredViewAsType(source, R.id.video_land_talk, "field 'LSTalk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_land_capture, "field 'LSCapture' and method 'onClick'");
    target.LSCapture = Utils.castView(view, R.id.video_land_capture, "field 'LSCapture'", ImageView.class);
    landCaptureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.LSFlag = Utils.findRequiredViewAsType(source, R.id.video_land_flag, "field 'LSFlag'", TextView.class);
    target.LSName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'LSName'", TextView.class);
    target.LSVideoPreset = Utils.findRequiredViewAsType(source, R.id.video_land_preset_point, "field 'LSVideoPreset'", ImageView.class);
    target.LSTitle = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_title, "field 'LSTitle'", RelativeLayout.class);
    target.LSBottom = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_bottom, "field 'LSBottom'", RelativeLayout.class);
    target.LSController = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_controller, "field 'LSController'", LinearLayout.class);
    // Looked up with findRequiredView and no type check, so any view class at this ID is accepted.
    target.divideView = Utils.findRequiredView(source, R.id.video_divider_1, "field 'divideView'");
    target.videoLandList = Utils.findRequiredViewAsType(source, R.id.video_land_listview, "field 'videoLandList'", ListView.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    // These two views are typed as RelativeLayout, so the layout must contain real RelativeLayouts
    // at these IDs when binding runs.
    target.noSdStub = Utils.findRequiredViewAsType(source, R.id.sd_not_exist_stub, "field 'noSdStub'", RelativeLayout.class);
    target.noCloudStub = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_stub, "field 'noCloudStub'", RelativeLayout.class);
    target.noRecordTip = Utils.findRequiredViewAsType(source, R.id.sd_no_record, "field 'noRecordTip'", TextView.class);
    target.mScreenShotMask = Utils.findRequiredViewAsType(source, R.id.screen_shot_mask, "field 'mScreenShotMask'", ImageView.class);
    // mScreenV is a plain View field, so no castView step is needed; the view still gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.screen_fl, "field 'mScreenV' and method 'onClick'");
    target.mScreenV = view;
    screenFlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View with no cast, like divideView.
    target.mScreenVideoV = Utils.findRequiredView(source, R.id.screen_video_iv, "field 'mScreenVideoV'");
    target.mScreenShotIv = Utils.findRequiredViewAsType(source, R.id.screen_shot_iv, "field 'mScreenShotIv'", ImageView.class);
    target.channelPageLand = Utils.findRequiredViewAsType(source, R.id.video_channel_page_land, "field 'channelPageLand'", ViewPager2.class);
    target.channelTip = Utils.findRequiredViewAsType(source, R.id.video_channel_tip, "field 'channelTip'", TextView.class);
    // The door-bell controls are bound like the other buttons: capture, record and audio get
    // listeners, while the talk layout is only stored.
    target.bellController = Utils.findRequiredViewAsType(source, R.id.layout_door_bell_controller, "field 'bellController'", LinearLayout.class);
    target.bellTalk = Utils.findRequiredViewAsType(source, R.id.bell_talk_layout, "field 'bellTalk'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bell_capture, "field 'bellCapture' and method 'onClick'");
    target.bellCapture = Utils.castView(view, R.id.bell_capture, "field 'bellCapture'", ImageView.class);
    bellCaptureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bell_record, "field 'bellRecord' and method 'onClick'");
    target.bellRecord = Utils.castView(view, R.id.bell_record, "field 'bellRecord'", ImageView.class);
    bellRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bell_audio, "field 'bellAudio' and method 'onClick'");
    target.bellAudio = Utils.castView(view, R.id.bell_audio, "field 'bellAudio'", ImageView.class);
    bellAudioClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored untyped, like divideView.
    target.fillOfScreenBottom = Utils.findRequiredView(source, R.id.fill_of_screen_below, "field 'fillOfScreenBottom'");
    target.fillOfScreenRight = Utils.findRequiredView(source, R.id.fill_of_screen_right, "field 'fillOfScreenRight'");
    target.playerZoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_play_layout, "field 'playerZoneLayout'", RelativeLayout.class);
    target.videoBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'videoBottom'", RelativeLayout.class);
    target.nvrSecurityService = Utils.findRequiredViewAsType(source, R.id.nvr_security_service_layout, "field 'nvrSecurityService'", LinearLayout.class);
    target.usingMobileTip = Utils.findRequiredViewAsType(source, R.id.using_mobile_tip, "field 'usingMobileTip'", LinearLayout.class);
    // No field receives this view; it exists only to carry a listener. The description names just
    // the method, which shows up in the error if the ID is missing.
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'onAllowMobilePlay'");
    mobilePlayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Takes no argument, unlike onClick, because this handler serves exactly one view.
        target.onAllowMobilePlay();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared, so the code below can still reach the
    // fragment.
    CloudAndSdFragment target = this.target;
    // The first unbind sets target to null, so calling unbind a second time fails here before
    // anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call is caught even if clearing the views
    // below throws partway.
    this.target = null;

    // Nulling each bound field drops the fragment's references to the old view tree, so those
    // views can be collected after the fragment's view is destroyed.
    target.purchaseInner = null;
    target.tryUseInner = null;
    target.playerLayout = null;
    target.controlTopLayout = null;
    target.videoTitleLayout = null;
    target.controlBottomLayout = null;
    target.recordTimerLayoutInclude = null;
    target.LSRecordTimerLayout = null;
    target.sPlayer = null;
    target.videoTime = null;
    target.videoWeek = null;
    target.videoSwitch = null;
    target.videoAudio = null;
    target.videoMessage = null;
    target.videoHistory = null;
    target.videoScale = null;
    target.videoCapture = null;
    target.videoTalk = null;
    target.videoRecord = null;
    target.record_time = null;
    target.record_time_land = null;
    target.video_type = null;
    target.videoPreset = null;
    target.videoPlayerPluginLayout = null;
    target.LSBack = null;
    target.LSMore = null;
    target.LSShare = null;
    target.LSDeviceList = null;
    target.LSSwitch = null;
    target.LSAudio = null;
    target.LSRecord = null;
    target.LSTalk = null;
    target.LSCapture = null;
    target.LSFlag = null;
    target.LSName = null;
    target.LSVideoPreset = null;
    target.LSTitle = null;
    target.LSBottom = null;
    target.LSController = null;
    target.divideView = null;
    target.videoLandList = null;
    target.videoThumbnail = null;
    target.noSdStub = null;
    target.noCloudStub = null;
    target.noRecordTip = null;
    target.mScreenShotMask = null;
    target.mScreenV = null;
    target.mScreenVideoV = null;
    target.mScreenShotIv = null;
    target.channelPageLand = null;
    target.channelTip = null;
    target.bellController = null;
    target.bellTalk = null;
    target.bellCapture = null;
    target.bellRecord = null;
    target.bellAudio = null;
    target.fillOfScreenBottom = null;
    target.fillOfScreenRight = null;
    target.playerZoneLayout = null;
    target.videoBottom = null;
    target.nvrSecurityService = null;
    // Last field cleared; mobile_play_rl has no fragment field, so its only reference is released
    // in the listener section below.
    target.usingMobileTip = null;

    // Each listener captured the fragment, so a view that outlives the binding could still call
    // into it; setting the listener to null breaks that link before the stored view reference is
    // dropped.
    videoAudioClick.setOnClickListener(null);
    videoAudioClick = null;
    videoScaleClick.setOnClickListener(null);
    videoScaleClick = null;
    videoCaptureClick.setOnClickListener(null);
    videoCaptureClick = null;
    videoRecordClick.setOnClickListener(null);
    videoRecordClick = null;
    landBackClick.setOnClickListener(null);
    landBackClick = null;
    landMoreClick.setOnClickListener(null);
    landMoreClick = null;
    landListClick.setOnClickListener(null);
    landListClick = null;
    landAudioClick.setOnClickListener(null);
    landAudioClick = null;
    landRecordClick.setOnClickListener(null);
    landRecordClick = null;
    landCaptureClick.setOnClickListener(null);
    landCaptureClick = null;
    screenFlClick.setOnClickListener(null);
    screenFlClick = null;
    bellCaptureClick.setOnClickListener(null);
    bellCaptureClick = null;
    bellRecordClick.setOnClickListener(null);
    bellRecordClick = null;
    bellAudioClick.setOnClickListener(null);
    bellAudioClick = null;
    // Cleared like the others, even though this view was never stored in the fragment.
    mobilePlayClick.setOnClickListener(null);
    mobilePlayClick = null;
  }
}
