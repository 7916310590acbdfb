/*
 * Wires a video-player fragment to its layout through the ButterKnife library. The constructor
 * finds each required view in the given root by resource id, stores it in the fragment's fields,
 * and attaches click listeners that forward to the fragment's handler methods; unbind later undoes
 * all of that. The constructor must run before the fragment touches any bound field, and unbind
 * must run at most once, after which the fragment's view fields are null again. The parent binding
 * is set up first and torn down last, so its bindings wrap this class's bindings. Several views
 * share one handler, so portrait and landscape controls reach the same fragment logic.
 */
package com.velravik.video.newcloudsd.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.appplayer.SPlayer;

/**
 * Keeps its own reference to every view that received a click listener, because unbind must detach
 * those listeners even for views the fragment never stores in a field.
 */
public class SpecialCloudAndSDFragment1_ViewBinding extends BaseVideoFragment_ViewBinding {
  /**
   * Fragment being bound; it is non-null between construction and unbind, and unbind sets it to
   * null so a second call fails.
   */
  private SpecialCloudAndSDFragment1 target;

  /**
   * Each View field below holds a view whose click listener this binding installed. Some names
   * match fragment fields, such as btnRecord or captureThumb, but these are the binding's own
   * separate references.
   */
  private View iconLandMute;

  private View btnRecord;

  private View iconLandRecord;

  private View btnScreenshot;

  private View iconLandScreenshot;

  private View btnVoice;

  private View btnFullscreen;

  private View btnSpeed;

  private View captureThumb;

  private View btnStopVideo;

  private View layoutMobilePlayControl;

  private View timelineSlideGuideLayout;

  private View timelineDoubleGuideLayout;

  private View tvCloudClipsTip;

  private View cloudWatch;

  private View cloudBuy;

  private View ivItemAuto;

  private View iconLandSpeed;

  private View tvOpenDev;

  private View sdRetry;

  private View cloudWatchH;

  private View reWatch;

  private View reWatchH;

  private View ivReplay;

  private View mobilePlayRl;

  private View btnLandBack;

  private View superQualityRl;

  private View hdQualityRl;

  private View standardQualityRl;

  private View smoothQualityRl;

  /**
   * The library lookups throw IllegalStateException if a listed id is missing from source or if
   * the found view is not of the expected class. The quoted description strings go into that
   * exception message, so a layout change that drops or retypes a view fails here at bind time
   * rather than later as a null field.
   */
  public SpecialCloudAndSDFragment1_ViewBinding(SpecialCloudAndSDFragment1 target, View source) {
    // The parent binding runs first, so the fields it owns are ready before this class binds the
    // rest.
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is found once, cast
    // for the fragment field, remembered for unbind, then given its listener.
    View view;
    // Plain field bindings like this one only look up and cast the view; they get no listener and
    // need no reference kept by the binding.
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    target.cloudSDVideoRl = Utils.findRequiredViewAsType(source, R.id.cloud_sd_video_rl, "field 'cloudSDVideoRl'", RelativeLayout.class);
    target.rlPortraitCmd = Utils.findRequiredViewAsType(source, R.id.rl_portrait_cmd, "field 'rlPortraitCmd'", RelativeLayout.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvRecord'", TextView.class);
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    target.rlLandVideoCmd = Utils.findRequiredViewAsType(source, R.id.rl_land_video_cmd, "field 'rlLandVideoCmd'", LinearLayout.class);
    // The description names both the field and the handler, so a lookup error says which binding
    // needs this id.
    view = Utils.findRequiredView(source, R.id.icon_land_mute, "field 'LSAudio' and method 'onClickMute'");
    target.LSAudio = Utils.castView(view, R.id.icon_land_mute, "field 'LSAudio'", ImageView.class);
    iconLandMute = view;
    // The library's debouncing listener drops a click that arrives while an earlier click is still
    // pending on the main thread, so a double tap calls the handler once. The anonymous class
    // captures the constructor's target parameter, not the field, which is why unbind must remove
    // the listener rather than rely on clearing the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMute();
      }
    });
    target.landsName = Utils.findRequiredViewAsType(source, R.id.lands_title_name, "field 'landsName'", TextView.class);
    target.sleepLayout = Utils.findRequiredViewAsType(source, R.id.layout_sleep, "field 'sleepLayout'", RelativeLayout.class);
    target.sleepRl = Utils.findRequiredViewAsType(source, R.id.sleep_rl, "field 'sleepRl'", LinearLayout.class);
    target.openSleepRl = Utils.findRequiredViewAsType(source, R.id.open_sleep_rl, "field 'openSleepRl'", LinearLayout.class);
    target.noSdRl = Utils.findRequiredViewAsType(source, R.id.nosd_rl, "field 'noSdRl'", RelativeLayout.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvLandRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_land_record_time, "field 'tvLandRecordTime'", TextView.class);
    // Record is bound twice, here and on the landscape icon below, and both call onClickRecord, so
    // one handler serves both orientations.
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onClickRecord'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", ImageView.class);
    btnRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_record, "field 'btnLandRecord' and method 'onClickRecord'");
    target.btnLandRecord = Utils.castView(view, R.id.icon_land_record, "field 'btnLandRecord'", ImageView.class);
    iconLandRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRecord();
      }
    });
    // Unlike most handlers, onClickScreenShot receives the clicked view, so the fragment can tell
    // this button apart from the landscape screenshot icon bound next.
    view = Utils.findRequiredView(source, R.id.btn_screenshot, "field 'btnScreenShot' and method 'onClickScreenShot'");
    target.btnScreenShot = Utils.castView(view, R.id.btn_screenshot, "field 'btnScreenShot'", ImageView.class);
    btnScreenshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickScreenShot(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_land_screenshot, "field 'btnLandScreenShot' and method 'onClickScreenShot'");
    target.btnLandScreenShot = Utils.castView(view, R.id.icon_land_screenshot, "field 'btnLandScreenShot'", ImageView.class);
    iconLandScreenshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickScreenShot(clickedView);
      }
    });
    // This is the second view wired to onClickMute, alongside the landscape mute icon bound first.
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onClickMute'");
    target.btnVoice = Utils.castView(view, R.id.btn_voice, "field 'btnVoice'", ImageView.class);
    btnVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "field 'btnFullScreen' and method 'onClickFullScreen'");
    target.btnFullScreen = Utils.castView(view, R.id.btn_fullscreen, "field 'btnFullScreen'", ImageView.class);
    btnFullscreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFullScreen();
      }
    });
    target.noRecordTip = Utils.findRequiredViewAsType(source, R.id.sd_no_record, "field 'noRecordTip'", TextView.class);
    target.captureThumbRl = Utils.findRequiredViewAsType(source, R.id.capture_thumb_rl, "field 'captureThumbRl'", RelativeLayout.class);
    target.tvCaptureThumb = Utils.findRequiredViewAsType(source, R.id.tv_capture_tip, "field 'tvCaptureThumb'", TextView.class);
    // The speed control is cast to TextView, not ImageView, so castView fails here if the layout
    // changes its type.
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'SpeedTv' and method 'onClickSpeed'");
    target.SpeedTv = Utils.castView(view, R.id.btn_speed, "field 'SpeedTv'", TextView.class);
    btnSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSpeed();
      }
    });
    // The view is stored in the fragment's captureThumb field and also kept in this binding's own
    // captureThumb field for unbinding.
    view = Utils.findRequiredView(source, R.id.capture_thumb, "field 'captureThumb' and method 'onClcikCaptureThumb'");
    target.captureThumb = Utils.castView(view, R.id.capture_thumb, "field 'captureThumb'", ImageView.class);
    captureThumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClcikCaptureThumb();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop_video, "field 'btnStopVideo' and method 'onClickStopVideo'");
    target.btnStopVideo = Utils.castView(view, R.id.btn_stop_video, "field 'btnStopVideo'", ImageView.class);
    btnStopVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickStopVideo();
      }
    });
    // A whole LinearLayout is clickable here, so a tap anywhere inside it reaches
    // onClcikMobileControl unless a child view consumes it.
    view = Utils.findRequiredView(source, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout' and method 'onClcikMobileControl'");
    target.mobilePlayControlLayout = Utils.castView(view, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout'", LinearLayout.class);
    layoutMobilePlayControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClcikMobileControl();
      }
    });
    target.seekbar_layout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'seekbar_layout'", LinearLayout.class);
    target.cloudNotOpenRl = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_layout, "field 'cloudNotOpenRl'", RelativeLayout.class);
    target.watchEndPromptOpen = Utils.findRequiredViewAsType(source, R.id.watch_end_prompt_open, "field 'watchEndPromptOpen'", RelativeLayout.class);
    target.cloudReplayRl = Utils.findRequiredViewAsType(source, R.id.rl_cloud_replay, "field 'cloudReplayRl'", RelativeLayout.class);
    target.clipsReplayRl = Utils.findRequiredViewAsType(source, R.id.rl_clips_replay, "field 'clipsReplayRl'", RelativeLayout.class);
    target.cloudReplayhRl = Utils.findRequiredViewAsType(source, R.id.rl_cloud_replay_h, "field 'cloudReplayhRl'", RelativeLayout.class);
    target.clipsReplayhRl = Utils.findRequiredViewAsType(source, R.id.rl_clips_replay_h, "field 'clipsReplayhRl'", RelativeLayout.class);
    target.watchEndPromptOpenH = Utils.findRequiredViewAsType(source, R.id.watch_end_prompt_open_h, "field 'watchEndPromptOpenH'", RelativeLayout.class);
    target.speedLayout = Utils.findRequiredViewAsType(source, R.id.video_spped_layout, "field 'speedLayout'", LinearLayout.class);
    target.trafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv, "field 'trafficTv'", TextView.class);
    target.LSTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv_land, "field 'LSTrafficTv'", TextView.class);
    target.notOpenRl = Utils.findRequiredViewAsType(source, R.id.not_open_rl, "field 'notOpenRl'", LinearLayout.class);
    // Two guide overlays are clickable: the slide guide calls onClickTimelineGuide, and the double
    // guide below calls onClickDoubleTimelineGuide.
    view = Utils.findRequiredView(source, R.id.timeline_slide_guide_layout, "field 'timelineGuideRl' and method 'onClickTimelineGuide'");
    target.timelineGuideRl = Utils.castView(view, R.id.timeline_slide_guide_layout, "field 'timelineGuideRl'", RelativeLayout.class);
    timelineSlideGuideLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimelineGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeline_double_guide_layout, "field 'timelineDoubleGuideRl' and method 'onClickDoubleTimelineGuide'");
    target.timelineDoubleGuideRl = Utils.castView(view, R.id.timeline_double_guide_layout, "field 'timelineDoubleGuideRl'", RelativeLayout.class);
    timelineDoubleGuideLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDoubleTimelineGuide();
      }
    });
    // The container is bound without a listener, while the tip text inside it, bound next, is
    // clickable.
    target.tvCloudClipsTipLayout = Utils.findRequiredViewAsType(source, R.id.tv_cloud_clips_tip_layout, "field 'tvCloudClipsTipLayout'", LinearLayout.class);
    // First of four views bound to onClickBuyCloud; the others are cloud_watch, cloud_buy and
    // cloud_watch_h, so every purchase entry point runs the same handler.
    view = Utils.findRequiredView(source, R.id.tv_cloud_clips_tip, "field 'tvCloudClipTip' and method 'onClickBuyCloud'");
    target.tvCloudClipTip = Utils.castView(view, R.id.tv_cloud_clips_tip, "field 'tvCloudClipTip'", TextView.class);
    tvCloudClipsTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBuyCloud();
      }
    });
    target.imgMsgFaecControl = Utils.findRequiredViewAsType(source, R.id.btn_control_msg_face, "field 'imgMsgFaecControl'", ImageView.class);
    target.video_total_time = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'video_total_time'", TextView.class);
    target.video_now_time = Utils.findRequiredViewAsType(source, R.id.video_now_time, "field 'video_now_time'", TextView.class);
    target.sdRetryRl = Utils.findRequiredViewAsType(source, R.id.sd_retry_rl, "field 'sdRetryRl'", RelativeLayout.class);
    target.clips_seekBar = Utils.findRequiredViewAsType(source, R.id.clips_seekBar, "field 'clips_seekBar'", AppCompatSeekBar.class);
    // The field keeps the underscore name cloud_watch as declared in the fragment, while this
    // binding tracks the same view as cloudWatch.
    view = Utils.findRequiredView(source, R.id.cloud_watch, "field 'cloud_watch' and method 'onClickBuyCloud'");
    target.cloud_watch = Utils.castView(view, R.id.cloud_watch, "field 'cloud_watch'", TextView.class);
    cloudWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBuyCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_buy, "field 'cloudBuyTv' and method 'onClickBuyCloud'");
    target.cloudBuyTv = Utils.castView(view, R.id.cloud_buy, "field 'cloudBuyTv'", TextView.class);
    cloudBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBuyCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_auto, "field 'ivAuto' and method 'onClickAutoPlay'");
    target.ivAuto = Utils.castView(view, R.id.iv_item_auto, "field 'ivAuto'", ImageView.class);
    ivItemAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAutoPlay();
      }
    });
    // The landscape speed control calls onClickLandSpeed, a separate handler from onClickSpeed,
    // which is used by btn_speed.
    view = Utils.findRequiredView(source, R.id.icon_land_speed, "field 'btnLandSpeed' and method 'onClickLandSpeed'");
    target.btnLandSpeed = Utils.castView(view, R.id.icon_land_speed, "field 'btnLandSpeed'", TextView.class);
    iconLandSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLandSpeed();
      }
    });
    target.userFacePluginLayout = Utils.findRequiredViewAsType(source, R.id.user_face_plugin, "field 'userFacePluginLayout'", RelativeLayout.class);
    // From here on, views have a handler but no fragment field. The fragment never holds them, so
    // only this binding's reference lets unbind detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_open_dev, "method 'onClickOpenDev'");
    tvOpenDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickOpenDev();
      }
    });
    // sd_retry calls onClickSDRetry, whereas sdRetryRl, bound earlier, is only stored and has no
    // listener.
    view = Utils.findRequiredView(source, R.id.sd_retry, "method 'onClickSDRetry'");
    sdRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSDRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_watch_h, "method 'onClickBuyCloud'");
    cloudWatchH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBuyCloud();
      }
    });
    // onClickReWatch is bound to three views: re_watch, re_watch_h and iv_replay.
    view = Utils.findRequiredView(source, R.id.re_watch, "method 'onClickReWatch'");
    reWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReWatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.re_watch_h, "method 'onClickReWatch'");
    reWatchH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReWatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_replay, "method 'onClickReWatch'");
    ivReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReWatch();
      }
    });
    // The handler OnClickMobilePlay starts with a capital letter; the call must match the
    // fragment's method name exactly as declared.
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'OnClickMobilePlay'");
    mobilePlayRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickMobilePlay();
      }
    });
    // Landscape back button; the fragment gets no field for it, only the onClickBack callback.
    view = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
    btnLandBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
    // Each of the four quality rows calls its own handler rather than one shared method with a
    // parameter.
    view = Utils.findRequiredView(source, R.id.super_quality_rl, "method 'onClickSuperQuality'");
    superQualityRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSuperQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_quality_rl, "method 'onClickHD'");
    hdQualityRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHD();
      }
    });
    view = Utils.findRequiredView(source, R.id.standard_quality_rl, "method 'onClcikStandard'");
    standardQualityRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClcikStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.smooth_quality_rl, "method 'onClcikSmooth'");
    smoothQualityRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClcikSmooth();
      }
    });
  }

  /**
   * Clears in three steps: first the fragment fields, then the listeners held by this binding,
   * then the parent binding.
   */
  @Override
  public void unbind() {
    // The local copy shadows the field, so the field can be nulled before the fragment's fields
    // are cleared through the local.
    SpecialCloudAndSDFragment1 target = this.target;
    // Calling unbind twice ends here, because the previous call left the field null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields releases the view hierarchy from the fragment; any fragment code
    // that touches these fields after unbind sees null.
    target.videoPlayerPluginLayout = null;
    target.sPlayer = null;
    target.cloudSDVideoRl = null;
    target.rlPortraitCmd = null;
    target.tvRecord = null;
    target.rlLandTitleBar = null;
    target.rlLandVideoCmd = null;
    target.LSAudio = null;
    target.landsName = null;
    target.sleepLayout = null;
    target.sleepRl = null;
    target.openSleepRl = null;
    target.noSdRl = null;
    target.tvRecordTime = null;
    target.tvLandRecordTime = null;
    target.btnRecord = null;
    target.btnLandRecord = null;
    target.btnScreenShot = null;
    target.btnLandScreenShot = null;
    target.btnVoice = null;
    target.btnFullScreen = null;
    target.noRecordTip = null;
    target.captureThumbRl = null;
    target.tvCaptureThumb = null;
    target.SpeedTv = null;
    target.captureThumb = null;
    target.btnStopVideo = null;
    target.mobilePlayControlLayout = null;
    target.seekbar_layout = null;
    target.cloudNotOpenRl = null;
    target.watchEndPromptOpen = null;
    target.cloudReplayRl = null;
    target.clipsReplayRl = null;
    target.cloudReplayhRl = null;
    target.clipsReplayhRl = null;
    target.watchEndPromptOpenH = null;
    target.speedLayout = null;
    target.trafficTv = null;
    target.LSTrafficTv = null;
    target.notOpenRl = null;
    target.timelineGuideRl = null;
    target.timelineDoubleGuideRl = null;
    target.tvCloudClipsTipLayout = null;
    target.tvCloudClipTip = null;
    target.imgMsgFaecControl = null;
    target.video_total_time = null;
    target.video_now_time = null;
    target.sdRetryRl = null;
    target.clips_seekBar = null;
    target.cloud_watch = null;
    target.cloudBuyTv = null;
    target.ivAuto = null;
    target.btnLandSpeed = null;
    target.userFacePluginLayout = null;

    // Removing each listener drops the anonymous listener and with it the captured fragment, so a
    // view that outlives the binding no longer calls into the fragment.
    iconLandMute.setOnClickListener(null);
    iconLandMute = null;
    btnRecord.setOnClickListener(null);
    btnRecord = null;
    iconLandRecord.setOnClickListener(null);
    iconLandRecord = null;
    btnScreenshot.setOnClickListener(null);
    btnScreenshot = null;
    iconLandScreenshot.setOnClickListener(null);
    iconLandScreenshot = null;
    btnVoice.setOnClickListener(null);
    btnVoice = null;
    btnFullscreen.setOnClickListener(null);
    btnFullscreen = null;
    btnSpeed.setOnClickListener(null);
    btnSpeed = null;
    captureThumb.setOnClickListener(null);
    captureThumb = null;
    btnStopVideo.setOnClickListener(null);
    btnStopVideo = null;
    layoutMobilePlayControl.setOnClickListener(null);
    layoutMobilePlayControl = null;
    timelineSlideGuideLayout.setOnClickListener(null);
    timelineSlideGuideLayout = null;
    timelineDoubleGuideLayout.setOnClickListener(null);
    timelineDoubleGuideLayout = null;
    tvCloudClipsTip.setOnClickListener(null);
    tvCloudClipsTip = null;
    cloudWatch.setOnClickListener(null);
    cloudWatch = null;
    cloudBuy.setOnClickListener(null);
    cloudBuy = null;
    ivItemAuto.setOnClickListener(null);
    ivItemAuto = null;
    iconLandSpeed.setOnClickListener(null);
    iconLandSpeed = null;
    tvOpenDev.setOnClickListener(null);
    tvOpenDev = null;
    sdRetry.setOnClickListener(null);
    sdRetry = null;
    cloudWatchH.setOnClickListener(null);
    cloudWatchH = null;
    reWatch.setOnClickListener(null);
    reWatch = null;
    reWatchH.setOnClickListener(null);
    reWatchH = null;
    ivReplay.setOnClickListener(null);
    ivReplay = null;
    mobilePlayRl.setOnClickListener(null);
    mobilePlayRl = null;
    btnLandBack.setOnClickListener(null);
    btnLandBack = null;
    superQualityRl.setOnClickListener(null);
    superQualityRl = null;
    hdQualityRl.setOnClickListener(null);
    hdQualityRl = null;
    standardQualityRl.setOnClickListener(null);
    standardQualityRl = null;
    smoothQualityRl.setOnClickListener(null);
    smoothQualityRl = null;

    // Parent teardown runs last, mirroring the constructor, where the parent ran first.
    super.unbind();
  }
}
