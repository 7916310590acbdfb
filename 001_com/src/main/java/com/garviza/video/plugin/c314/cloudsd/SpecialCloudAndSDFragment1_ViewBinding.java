/*
 * Binds the views of a cloud and SD-card video playback layout to fields of
 * SpecialCloudAndSDFragment1 and routes their clicks to the fragment's handler methods. The
 * constructor first lets the base binding attach its own views. It then looks up each required
 * view by resource id in the given source view and casts it to the field's type. For clickable
 * views it installs a debounced listener that calls the matching fragment method, and it keeps
 * each such view in a field here so that unbind can later detach the listener. unbind clears the
 * fragment's fields, removes the listeners installed here and then hands off to the base class; it
 * may succeed only once.
 */
package com.garviza.video.plugin.c314.cloudsd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.velravik.player.SPlayer;
import com.zendanor.video.device.videotype.BaseVideoFragment_ViewBinding;

/**
 * The binding is live while target is non-null; unbind uses that field both to reach the fragment
 * and to detect a second call.
 */
public class SpecialCloudAndSDFragment1_ViewBinding extends BaseVideoFragment_ViewBinding {
  /**
   * Set in the constructor and cleared first thing in unbind, so it is the only state marking
   * whether this binding has been released.
   */
  private SpecialCloudAndSDFragment1 target;

  /**
   * Clickable views are held apart from the fragment's fields because several of them, such as the
   * SD retry button and the four quality rows, have no fragment field at all, yet unbind must
   * still reach each one to remove its listener.
   */
  private View specialNoSdVideoFormatView;

  private View specialNoSdVideoRestartView;

  private View landMuteView;

  private View recordView;

  private View landRecordView;

  private View screenShotView;

  private View landScreenShotView;

  private View voiceView;

  private View fullScreenView;

  private View speedView;

  private View stopVideoView;

  private View mobilePlayControlView;

  private View timelineGuideView;

  private View timelineDoubleGuideView;

  private View cloudWatchView;

  private View cloudBuyView;

  private View reWatchView;

  private View autoView;

  private View landSpeedView;

  private View sdRetryView;

  private View cloudWatchHView;

  private View tvCloudClipsTipView;

  private View reWatchHView;

  private View mobilePlayRlView;

  private View landBackView;

  private View superQualityView;

  private View hdQualityView;

  private View standardQualityView;

  private View smoothQualityView;

  /**
   * Every id looked up below must exist in source: Utils.findRequiredView throws
   * IllegalStateException carrying the description string when an id is missing, and castView
   * throws when the view has a different type, so any change to the layout's ids or view classes
   * has to be mirrored here.
   */
  public SpecialCloudAndSDFragment1_ViewBinding(final SpecialCloudAndSDFragment1 target,
      View source) {
    // The base binding runs first against the same source, so its fields are set before this class
    // binds the plugin-specific views.
    super(target, source);

    this.target = target;

    // Reused for each clickable view in turn; it is copied into the matching field before the next
    // lookup overwrites it.
    View view;
    // The description names both the field and the handler so that a failed lookup or cast reports
    // which binding broke.
    view = Utils.findRequiredView(source, R.id.special_no_sd_video_format, "field 'specialNoSdVideoFormat' and method 'onClickFormatSd'");
    target.specialNoSdVideoFormat = Utils.castView(view, R.id.special_no_sd_video_format, "field 'specialNoSdVideoFormat'", TextView.class);
    specialNoSdVideoFormatView = view;
    // ButterKnife's debouncing listener runs doClick only while its shared enabled flag is set,
    // clears the flag and posts a runnable to re-enable it, so a rapid double tap, or taps on two
    // debounced buttons within the same frame, reach the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler gets no arguments, so the fragment cannot tell which view triggered it; this
        // only matters for handlers shared by several views below.
        target.onClickFormatSd();
      }
    });
    view = Utils.findRequiredView(source, R.id.special_no_sd_video_restart, "field 'specialNoSdVideoRestart' and method 'onClickRestart'");
    target.specialNoSdVideoRestart = Utils.castView(view, R.id.special_no_sd_video_restart, "field 'specialNoSdVideoRestart'", TextView.class);
    specialNoSdVideoRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRestart();
      }
    });
    // Views without a click handler use findRequiredViewAsType, which combines the lookup and the
    // cast in one step and throws in the same way.
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    // The layout element with this id must be an SPlayer or a subclass of it, or the cast fails at
    // bind time.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    target.cloudSDVideoRl = Utils.findRequiredViewAsType(source, R.id.cloud_sd_video_rl, "field 'cloudSDVideoRl'", RelativeLayout.class);
    target.rlPortraitCmd = Utils.findRequiredViewAsType(source, R.id.rl_portrait_cmd, "field 'rlPortraitCmd'", RelativeLayout.class);
    // The tvRecord field is bound to the tv_live id, not an id named after the field, so renaming
    // either side needs care.
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvRecord'", TextView.class);
    target.tvCloudFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_free_time, "field 'tvCloudFreeTime'", TextView.class);
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    target.rlLandVideoCmd = Utils.findRequiredViewAsType(source, R.id.rl_land_video_cmd, "field 'rlLandVideoCmd'", LinearLayout.class);
    // The landscape mute icon and the portrait voice button both call onClickMute, so the fragment
    // must update both icons itself when the mute state changes.
    view = Utils.findRequiredView(source, R.id.icon_land_mute, "field 'LSAudio' and method 'onClickMute'");
    target.LSAudio = Utils.castView(view, R.id.icon_land_mute, "field 'LSAudio'", ImageView.class);
    landMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMute();
      }
    });
    target.landsName = Utils.findRequiredViewAsType(source, R.id.lands_title_name, "field 'landsName'", TextView.class);
    target.sleepLayout = Utils.findRequiredViewAsType(source, R.id.layout_sleep, "field 'sleepLayout'", RelativeLayout.class);
    target.noSdReordRl = Utils.findRequiredViewAsType(source, R.id.no_record_rl, "field 'noSdReordRl'", RelativeLayout.class);
    target.noSdCardRl = Utils.findRequiredViewAsType(source, R.id.no_sd_card_rl, "field 'noSdCardRl'", RelativeLayout.class);
    target.tvSdcardHint = Utils.findRequiredViewAsType(source, R.id.tv_sdcard_hint, "field 'tvSdcardHint'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvLandRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_land_record_time, "field 'tvLandRecordTime'", TextView.class);
    // The portrait record button and the landscape record icon both call onClickRecord without
    // saying which was pressed.
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onClickRecord'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", ImageView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_record, "field 'btnLandRecord' and method 'onClickRecord'");
    target.btnLandRecord = Utils.castView(view, R.id.icon_land_record, "field 'btnLandRecord'", ImageView.class);
    landRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRecord();
      }
    });
    // Unlike most handlers here, onClickScreenShot receives the clicked view, which lets the
    // fragment tell the portrait button apart from the landscape icon bound next.
    view = Utils.findRequiredView(source, R.id.btn_screenshot, "field 'btnScreenShot' and method 'onClickScreenShot'");
    target.btnScreenShot = Utils.castView(view, R.id.btn_screenshot, "field 'btnScreenShot'", ImageView.class);
    screenShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickScreenShot(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_screenshot, "field 'btnLandScreenShot' and method 'onClickScreenShot'");
    target.btnLandScreenShot = Utils.castView(view, R.id.icon_land_screenshot, "field 'btnLandScreenShot'", ImageView.class);
    landScreenShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickScreenShot(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onClickMute'");
    target.btnVoice = Utils.castView(view, R.id.btn_voice, "field 'btnVoice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMute();
      }
    });
    // Only a portrait full-screen button is bound; the landscape side returns through the back
    // button bound near the end.
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "field 'btnFullScreen' and method 'onClickFullScreen'");
    target.btnFullScreen = Utils.castView(view, R.id.btn_fullscreen, "field 'btnFullScreen'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFullScreen();
      }
    });
    target.noRecordTip = Utils.findRequiredViewAsType(source, R.id.sd_no_record, "field 'noRecordTip'", TextView.class);
    // The portrait speed control calls onClickSpeed, while the landscape speed icon bound later
    // calls the separate onClickLandSpeed.
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'SpeedTv' and method 'onClickSpeed'");
    target.SpeedTv = Utils.castView(view, R.id.btn_speed, "field 'SpeedTv'", TextView.class);
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSpeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop_video, "field 'btnStopVideo' and method 'onClickStopVideo'");
    target.btnStopVideo = Utils.castView(view, R.id.btn_stop_video, "field 'btnStopVideo'", ImageView.class);
    stopVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickStopVideo();
      }
    });
    // A whole LinearLayout is made clickable here; the handler name is kept exactly as the
    // fragment declares it.
    view = Utils.findRequiredView(source, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout' and method 'onClcikMobileControl'");
    target.mobilePlayControlLayout = Utils.castView(view, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout'", LinearLayout.class);
    mobilePlayControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClcikMobileControl();
      }
    });
    // These layout and text fields are display-only, so no view is stored for unbind and only the
    // fragment field is nulled later.
    target.seekbar_layout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'seekbar_layout'", LinearLayout.class);
    target.cloudNotOpenRl = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_layout, "field 'cloudNotOpenRl'", RelativeLayout.class);
    target.watchEndPromptOpen = Utils.findRequiredViewAsType(source, R.id.watch_end_prompt_open, "field 'watchEndPromptOpen'", RelativeLayout.class);
    target.watchEndPromptOpenH = Utils.findRequiredViewAsType(source, R.id.watch_end_prompt_open_h, "field 'watchEndPromptOpenH'", RelativeLayout.class);
    target.speedLayout = Utils.findRequiredViewAsType(source, R.id.video_spped_layout, "field 'speedLayout'", LinearLayout.class);
    target.trafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv, "field 'trafficTv'", TextView.class);
    target.LSTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv_land, "field 'LSTrafficTv'", TextView.class);
    target.notOpenRl = Utils.findRequiredViewAsType(source, R.id.not_open_rl, "field 'notOpenRl'", LinearLayout.class);
    // The two timeline guide overlays each route to their own handler, which lets the fragment
    // dismiss them independently.
    view = Utils.findRequiredView(source, R.id.timeline_slide_guide_layout, "field 'timelineGuideRl' and method 'onClickTimelineGuide'");
    target.timelineGuideRl = Utils.castView(view, R.id.timeline_slide_guide_layout, "field 'timelineGuideRl'", RelativeLayout.class);
    timelineGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimelineGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeline_double_guide_layout, "field 'timelineDoubleGuideRl' and method 'onClickDoubleTimelineGuide'");
    target.timelineDoubleGuideRl = Utils.castView(view, R.id.timeline_double_guide_layout, "field 'timelineDoubleGuideRl'", RelativeLayout.class);
    timelineDoubleGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDoubleTimelineGuide();
      }
    });
    target.tvCloudClipsTipLayout = Utils.findRequiredViewAsType(source, R.id.tv_cloud_clips_tip_layout, "field 'tvCloudClipsTipLayout'", LinearLayout.class);
    target.imgMsgFaecControl = Utils.findRequiredViewAsType(source, R.id.btn_control_msg_face, "field 'imgMsgFaecControl'", ImageView.class);
    target.video_total_time = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'video_total_time'", TextView.class);
    target.video_now_time = Utils.findRequiredViewAsType(source, R.id.video_now_time, "field 'video_now_time'", TextView.class);
    target.sdRetryRl = Utils.findRequiredViewAsType(source, R.id.sd_retry_rl, "field 'sdRetryRl'", RelativeLayout.class);
    // The cast is to AppCompatSeekBar, so the layout must use that widget or a subclass for the
    // clips seek bar.
    target.clips_seekBar = Utils.findRequiredViewAsType(source, R.id.clips_seekBar, "field 'clips_seekBar'", AppCompatSeekBar.class);
    // Four views end up calling onClickBuyCloud: cloud_watch, cloud_buy, cloud_watch_h and
    // tv_cloud_clips_tip, so any change to that handler affects all of them.
    view = Utils.findRequiredView(source, R.id.cloud_watch, "field 'cloud_watch' and method 'onClickBuyCloud'");
    target.cloud_watch = Utils.castView(view, R.id.cloud_watch, "field 'cloud_watch'", TextView.class);
    cloudWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBuyCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_buy, "field 'cloudBuyTv' and method 'onClickBuyCloud'");
    target.cloudBuyTv = Utils.castView(view, R.id.cloud_buy, "field 'cloudBuyTv'", TextView.class);
    cloudBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBuyCloud();
      }
    });
    // re_watch and re_watch_h both call onClickReWatch, which keeps the portrait and horizontal
    // prompts on one path.
    view = Utils.findRequiredView(source, R.id.re_watch, "field 're_watch' and method 'onClickReWatch'");
    target.re_watch = Utils.castView(view, R.id.re_watch, "field 're_watch'", LinearLayout.class);
    reWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReWatch();
      }
    });
    target.mTvTipSdSize = Utils.findRequiredViewAsType(source, R.id.tv_tip_sd_size, "field 'mTvTipSdSize'", TextView.class);
    // The auto-play icon is bound both as a field and as a click target, so its listener is
    // removed in unbind as well as its field being nulled.
    view = Utils.findRequiredView(source, R.id.iv_item_auto, "field 'ivAuto' and method 'onClickAutoPlay'");
    target.ivAuto = Utils.castView(view, R.id.iv_item_auto, "field 'ivAuto'", ImageView.class);
    autoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAutoPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_speed, "field 'btnLandSpeed' and method 'onClickLandSpeed'");
    target.btnLandSpeed = Utils.castView(view, R.id.icon_land_speed, "field 'btnLandSpeed'", TextView.class);
    landSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLandSpeed();
      }
    });
    // This is the last view bound to a fragment field; every binding after it is click-only.
    target.userFacePluginLayout = Utils.findRequiredViewAsType(source, R.id.user_face_plugin, "field 'userFacePluginLayout'", RelativeLayout.class);
    // From here the descriptions name only a method: these views are held solely in this class's
    // fields so that unbind can reach them, and the fragment never gets a reference to them.
    view = Utils.findRequiredView(source, R.id.sd_retry, "method 'onClickSDRetry'");
    sdRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSDRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_watch_h, "method 'onClickBuyCloud'");
    cloudWatchHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBuyCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_clips_tip, "method 'onClickBuyCloud'");
    tvCloudClipsTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBuyCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.re_watch_h, "method 'onClickReWatch'");
    reWatchHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReWatch();
      }
    });
    // The handler name starts with an upper-case letter in the fragment and must be called exactly
    // as written.
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'OnClickMobilePlay'");
    mobilePlayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickMobilePlay();
      }
    });
    // This back button is the landscape layout's exit path, since no other binding here calls
    // onClickBack.
    view = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
    landBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
    // Each of the four quality rows calls its own handler rather than a shared one that takes a
    // quality argument.
    view = Utils.findRequiredView(source, R.id.super_quality_rl, "method 'onClickSuperQuality'");
    superQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSuperQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_quality_rl, "method 'onClickHD'");
    hdQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHD();
      }
    });
    // The standard and smooth handler names are used as the fragment declares them; renaming
    // either requires changing this call.
    view = Utils.findRequiredView(source, R.id.standard_quality_rl, "method 'onClcikStandard'");
    standardQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClcikStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.smooth_quality_rl, "method 'onClcikSmooth'");
    smoothQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClcikSmooth();
      }
    });
  }

  /**
   * unbind must run on a binding built by this constructor and may succeed only once; a second
   * call throws before touching any field.
   */
  @Override
  public void unbind() {
    // A local copy keeps access to the fragment after this.target is cleared just below.
    SpecialCloudAndSDFragment1 target = this.target;
    // A null target means unbind already ran, so the clearing below is never repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked released before any field is cleared.
    this.target = null;

    // Nulling the fragment's fields drops its references to the layout's views, so fragment code
    // that runs after unbind sees null instead of views from a dead layout.
    target.specialNoSdVideoFormat = null;
    target.specialNoSdVideoRestart = null;
    target.videoPlayerPluginLayout = null;
    target.sPlayer = null;
    target.cloudSDVideoRl = null;
    target.rlPortraitCmd = null;
    target.tvRecord = null;
    target.tvCloudFreeTime = null;
    target.rlLandTitleBar = null;
    target.rlLandVideoCmd = null;
    target.LSAudio = null;
    target.landsName = null;
    target.sleepLayout = null;
    target.noSdReordRl = null;
    target.noSdCardRl = null;
    target.tvSdcardHint = null;
    target.tvRecordTime = null;
    target.tvLandRecordTime = null;
    target.btnRecord = null;
    target.btnLandRecord = null;
    target.btnScreenShot = null;
    target.btnLandScreenShot = null;
    target.btnVoice = null;
    target.btnFullScreen = null;
    target.noRecordTip = null;
    target.SpeedTv = null;
    target.btnStopVideo = null;
    target.mobilePlayControlLayout = null;
    target.seekbar_layout = null;
    target.cloudNotOpenRl = null;
    target.watchEndPromptOpen = null;
    target.watchEndPromptOpenH = null;
    target.speedLayout = null;
    target.trafficTv = null;
    target.LSTrafficTv = null;
    target.notOpenRl = null;
    target.timelineGuideRl = null;
    target.timelineDoubleGuideRl = null;
    target.tvCloudClipsTipLayout = null;
    target.imgMsgFaecControl = null;
    target.video_total_time = null;
    target.video_now_time = null;
    target.sdRetryRl = null;
    target.clips_seekBar = null;
    target.cloud_watch = null;
    target.cloudBuyTv = null;
    target.re_watch = null;
    target.mTvTipSdSize = null;
    target.ivAuto = null;
    target.btnLandSpeed = null;
    target.userFacePluginLayout = null;

    // Each anonymous listener holds the fragment through target, so removing it breaks the
    // view-to-fragment reference; a click on a view after unbind then calls nothing.
    specialNoSdVideoFormatView.setOnClickListener(null);
    specialNoSdVideoFormatView = null;
    specialNoSdVideoRestartView.setOnClickListener(null);
    specialNoSdVideoRestartView = null;
    landMuteView.setOnClickListener(null);
    landMuteView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    landRecordView.setOnClickListener(null);
    landRecordView = null;
    screenShotView.setOnClickListener(null);
    screenShotView = null;
    landScreenShotView.setOnClickListener(null);
    landScreenShotView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    stopVideoView.setOnClickListener(null);
    stopVideoView = null;
    mobilePlayControlView.setOnClickListener(null);
    mobilePlayControlView = null;
    timelineGuideView.setOnClickListener(null);
    timelineGuideView = null;
    timelineDoubleGuideView.setOnClickListener(null);
    timelineDoubleGuideView = null;
    cloudWatchView.setOnClickListener(null);
    cloudWatchView = null;
    cloudBuyView.setOnClickListener(null);
    cloudBuyView = null;
    reWatchView.setOnClickListener(null);
    reWatchView = null;
    autoView.setOnClickListener(null);
    autoView = null;
    landSpeedView.setOnClickListener(null);
    landSpeedView = null;
    // The click-only views from the end of the constructor are released the same way, even though
    // the fragment never held them.
    sdRetryView.setOnClickListener(null);
    sdRetryView = null;
    cloudWatchHView.setOnClickListener(null);
    cloudWatchHView = null;
    tvCloudClipsTipView.setOnClickListener(null);
    tvCloudClipsTipView = null;
    reWatchHView.setOnClickListener(null);
    reWatchHView = null;
    mobilePlayRlView.setOnClickListener(null);
    mobilePlayRlView = null;
    landBackView.setOnClickListener(null);
    landBackView = null;
    superQualityView.setOnClickListener(null);
    superQualityView = null;
    hdQualityView.setOnClickListener(null);
    hdQualityView = null;
    standardQualityView.setOnClickListener(null);
    standardQualityView = null;
    smoothQualityView.setOnClickListener(null);
    smoothQualityView = null;

    // The base binding is released last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
