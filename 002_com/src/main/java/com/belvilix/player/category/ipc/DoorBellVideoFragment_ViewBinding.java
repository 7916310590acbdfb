/*
 * Looks up views in an inflated layout, stores them in fields of a DoorBellVideoFragment and sends
 * their clicks to the fragment's handler methods, adding to whatever the base binding class sets
 * up. The constructor first runs the superclass binding. It then finds each view in the source
 * hierarchy by id and checks it against the field's declared class. For each clickable view it
 * installs a DebouncingOnClickListener that calls the matching fragment handler. Each view that
 * gets a listener is also kept in a private field here so unbind can detach it later. unbind may
 * run only once and undoes this work in order: fragment fields, then listeners, then the base
 * binding.
 */
package com.belvilix.player.category.ipc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.velravik.player.SPlayer;
import com.belvilix.base.context.DoorBellBaseVideoFragment_ViewBinding;
import com.belvilix.util.RoundImageView;

/**
 * Holds the fragment from construction until unbind; a non-null target is what marks the bindings
 * as still live, so one instance supports a single unbind.
 */
public class DoorBellVideoFragment_ViewBinding extends DoorBellBaseVideoFragment_ViewBinding
{
  /**
   * Set in the constructor once the superclass has returned, and reset to null by unbind, which
   * treats that null as the already-unbound marker.
   */
  private DoorBellVideoFragment target;
  /**
   * Each of these fields keeps one view that received a click listener, 29 in all, so unbind can
   * call setOnClickListener(null) on it; views that only fill a fragment field get no listener and
   * are not kept here, since nothing on them needs undoing.
   */
  private View view7f09045e;
  private View view7f0901d7;
  private View view7f090464;
  private View view7f090465;
  private View view7f09011e;
  private View view7f090153;
  private View view7f090448;
  private View view7f09045a;
  private View view7f09013e;
  private View view7f0900c0;
  private View view7f090185;
  private View view7f090231;
  private View view7f09044f;
  private View view7f090450;
  private View view7f09007f;
  private View view7f090080;
  private View view7f09008f;
  private View view7f090090;
  private View view7f09008d;
  private View view7f090326;
  private View view7f09031a;
  private View view7f09032a;
  private View view7f090318;
  private View view7f090173;
  private View view7f090276;
  private View view7f09011b;
  private View view7f090125;
  private View view7f09011d;
  private View view7f090126;
  
  /**
   * Fills the fragment's fields from source, the root of the inflated layout. A missing id, or a
   * view of a class other than the one named, makes the ButterKnife Utils lookup throw
   * IllegalStateException quoting the description string, so the layout must contain every id used
   * here. Binding stops at the first failure, leaving earlier fields assigned and earlier
   * listeners installed.
   */
  public DoorBellVideoFragment_ViewBinding(final DoorBellVideoFragment target, View source)
  {
    // Java runs the superclass constructor before any lookup here, so its bindings precede all of
    // these; super.unbind at the end of unbind mirrors that order.
    super(target, source);
    this.target = target;
    // Scratch reference reused for every view that needs both a field and a handler, so the same
    // object can be cast, remembered and given its listener.
    View view;
    // Views that only need a field use findRequiredViewAsType, which looks up and casts in one
    // call; the quoted string is used only in the exception message when the view is missing or of
    // another class.
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'playerLayout'", RelativeLayout.class);
    // The player widget is looked up like any other view; the layout must hold an SPlayer or
    // subclass under this id, or the class check fails.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    target.back_lands = Utils.findRequiredViewAsType(source, R.id.image_left_back, "field 'back_lands'", LinearLayout.class);
    target.textBackLands = Utils.findRequiredViewAsType(source, R.id.text_left_back, "field 'textBackLands'", TextView.class);
    // Pattern for each clickable field: findRequiredView gets the untyped view, castView checks it
    // against the field's class, the view is remembered for unbind, then the listener is set. The
    // description names the handler as well, so a missing id reports both the field and the method
    // it was meant for.
    view = Utils.findRequiredView(source, R.id.video_scale, "field 'screen_Lands' and method 'onClick'");
    target.screen_Lands = Utils.castView(view, R.id.video_scale, "field 'screen_Lands'", ImageView.class);
    this.view7f09045e = view;
    // DebouncingOnClickListener passes a click to doClick only while clicks are enabled; after one
    // click it disables every such listener until a re-enable posted to the view runs, so a fast
    // double tap on this or any other debounced button reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // The clicked view is passed on, and many buttons below share this one onClick handler, so
        // the view is the only hint the fragment gets about which button was tapped.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_land_back, "field 'img_land_back' and method 'onClick'");
    target.img_land_back = Utils.castView(view, R.id.img_land_back, "field 'img_land_back'", ImageView.class);
    this.view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // Paired views such as video_voice and video_voice_lands have separate fields but call the
    // same handler; the same holds for the crack, fast reply, quality, record, talk and capture
    // thumb pairs below.
    view = Utils.findRequiredView(source, R.id.video_voice, "field 'videoVoice' and method 'onClick'");
    target.videoVoice = Utils.castView(view, R.id.video_voice, "field 'videoVoice'", ImageView.class);
    this.view7f090464 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_voice_lands, "field 'videoVoiceLands' and method 'onClick'");
    target.videoVoiceLands = Utils.castView(view, R.id.video_voice_lands, "field 'videoVoiceLands'", ImageView.class);
    this.view7f090465 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // Display-only views: they get a fragment field and no listener, so this binding keeps nothing
    // for them and unbind only nulls the fragment's field.
    target.videoSoundText = Utils.findRequiredViewAsType(source, R.id.doorbell_crack_text, "field 'videoSoundText'", TextView.class);
    target.deviceKeepLiveTipTime = Utils.findRequiredViewAsType(source, R.id.device_video_keep_live_stop_text, "field 'deviceKeepLiveTipTime'", TextView.class);
    // onEndStop is bound here and again at the end to device_video_keep_live_stop, which has no
    // field; both reach the same fragment method, each passing its own view.
    view = Utils.findRequiredView(source, R.id.device_keep_live_stop, "field 'deviceKeepLiveDialogTime' and method 'onEndStop'");
    target.deviceKeepLiveDialogTime = Utils.castView(view, R.id.device_keep_live_stop, "field 'deviceKeepLiveDialogTime'", TextView.class);
    this.view7f09011e = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onEndStop(v);
      }
    });
    target.tvLowBattery = Utils.findRequiredViewAsType(source, R.id.tv_low_battery, "field 'tvLowBattery'", TextView.class);
    target.videoCapture = Utils.findRequiredViewAsType(source, R.id.video_capture, "field 'videoCapture'", ImageView.class);
    target.videoSound = Utils.findRequiredViewAsType(source, R.id.sound_live, "field 'videoSound'", ImageView.class);
    target.videoMessage = Utils.findRequiredViewAsType(source, R.id.fast_message_iv, "field 'videoMessage'", ImageView.class);
    target.videoMessageText = Utils.findRequiredViewAsType(source, R.id.fast_message_tv, "field 'videoMessageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doorbell_message, "field 'videoMessageLayout' and method 'onFastReplay'");
    target.videoMessageLayout = Utils.castView(view, R.id.doorbell_message, "field 'videoMessageLayout'", LinearLayout.class);
    this.view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onFastReplay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_capture_layout, "field 'videoCaptureLayout' and method 'onClick'");
    target.videoCaptureLayout = Utils.castView(view, R.id.video_capture_layout, "field 'videoCaptureLayout'", LinearLayout.class);
    this.view7f090448 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_record_layout, "field 'videoRecordLayout' and method 'onClick'");
    target.videoRecordLayout = Utils.castView(view, R.id.video_record_layout, "field 'videoRecordLayout'", LinearLayout.class);
    this.view7f09045a = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.doorbell_crack, "field 'videoCrackayout' and method 'onCrack'");
    target.videoCrackayout = Utils.castView(view, R.id.doorbell_crack, "field 'videoCrackayout'", LinearLayout.class);
    this.view7f09013e = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onCrack(v);
      }
    });
    // This view is cast to ImageView while its partner doorbell_crack is a LinearLayout; each
    // field's declared type on the fragment must match the class passed to castView, or binding
    // throws.
    view = Utils.findRequiredView(source, R.id.crack_lands, "field 'videoCrackLandsLayout' and method 'onCrack'");
    target.videoCrackLandsLayout = Utils.castView(view, R.id.crack_lands, "field 'videoCrackLandsLayout'", ImageView.class);
    this.view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onCrack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_reply_lands, "field 'videoFastLandsLayout' and method 'onFastReplay'");
    target.videoFastLandsLayout = Utils.castView(view, R.id.fast_reply_lands, "field 'videoFastLandsLayout'", ImageView.class);
    this.view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onFastReplay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_talk_layout, "field 'videoTalkLayout' and method 'onClick'");
    target.videoTalkLayout = Utils.castView(view, R.id.layout_talk_layout, "field 'videoTalkLayout'", LinearLayout.class);
    this.view7f090231 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.videoTalk = Utils.findRequiredViewAsType(source, R.id.video_talk, "field 'videoTalk'", ImageView.class);
    target.videoTalkText = Utils.findRequiredViewAsType(source, R.id.video_talk_text, "field 'videoTalkText'", TextView.class);
    target.videoRecord = Utils.findRequiredViewAsType(source, R.id.video_record, "field 'videoRecord'", ImageView.class);
    target.videoRecordText = Utils.findRequiredViewAsType(source, R.id.video_record_text, "field 'videoRecordText'", TextView.class);
    target.record_time = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'record_time'", TextView.class);
    target.record_time_land = Utils.findRequiredViewAsType(source, R.id.video_record_time_land, "field 'record_time_land'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_land_record, "field 'LSRecord' and method 'onClick'");
    target.LSRecord = Utils.castView(view, R.id.video_land_record, "field 'LSRecord'", ImageView.class);
    this.view7f09044f = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_talk, "field 'LSTalk' and method 'onClick'");
    target.LSTalk = Utils.castView(view, R.id.video_land_talk, "field 'LSTalk'", ImageView.class);
    this.view7f090450 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.LSController = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_controller, "field 'LSController'", LinearLayout.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.video_controller_layout, "field 'videoController'", LinearLayout.class);
    // mainMenu is fetched with findRequiredView and no cast, so no class check applies to it and
    // any View under main_menu is accepted.
    target.mainMenu = Utils.findRequiredView(source, R.id.main_menu, "field 'mainMenu'");
    target.playerZoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_play_layout, "field 'playerZoneLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_video_quality, "field 'btnVideoQuality' and method 'onQuality'");
    target.btnVideoQuality = Utils.castView(view, R.id.btn_video_quality, "field 'btnVideoQuality'", TextView.class);
    this.view7f09007f = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onQuality(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_quality_lands, "field 'btnVideoQualityLands' and method 'onQuality'");
    target.btnVideoQualityLands = Utils.castView(view, R.id.btn_video_quality_lands, "field 'btnVideoQualityLands'", TextView.class);
    this.view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onQuality(v);
      }
    });
    target.captureThumbRl = Utils.findRequiredViewAsType(source, R.id.capture_thumb_rl, "field 'captureThumbRl'", RelativeLayout.class);
    target.captureThumbRlLand = Utils.findRequiredViewAsType(source, R.id.capture_thumb_rl_land, "field 'captureThumbRlLand'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.capture_thumb, "field 'captureThumb' and method 'onClcikCaptureThumb'");
    target.captureThumb = Utils.castView(view, R.id.capture_thumb, "field 'captureThumb'", RoundImageView.class);
    this.view7f09008f = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // Unlike the other handlers, onClcikCaptureThumb takes no argument, so the clicked view is
        // dropped and taps on captureThumb and captureThumbLand look the same to the fragment.
        target.onClcikCaptureThumb();
      }
    });
    view = Utils.findRequiredView(source, R.id.capture_thumb_land, "field 'captureThumbLand' and method 'onClcikCaptureThumb'");
    target.captureThumbLand = Utils.castView(view, R.id.capture_thumb_land, "field 'captureThumbLand'", RoundImageView.class);
    this.view7f090090 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClcikCaptureThumb();
      }
    });
    target.recordTimerLayoutInclude = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_layout, "field 'recordTimerLayoutInclude'", LinearLayout.class);
    target.recordTimerLayoutIncludeLand = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_layout_land, "field 'recordTimerLayoutIncludeLand'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.capture_lands, "field 'captureLands' and method 'onClick'");
    target.captureLands = Utils.castView(view, R.id.capture_lands, "field 'captureLands'", ImageView.class);
    this.view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offline_help, "field 'rlOfflineHelp' and method 'onOfflineHelp'");
    target.rlOfflineHelp = Utils.castView(view, R.id.rl_offline_help, "field 'rlOfflineHelp'", RelativeLayout.class);
    this.view7f090326 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onOfflineHelp(v);
      }
    });
    // The talk timer has separate layouts and texts for the plain and Land variants; all four are
    // display-only fields with no handler.
    target.talkLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_talk_time_layout, "field 'talkLayout'", LinearLayout.class);
    target.talkLayoutLand = Utils.findRequiredViewAsType(source, R.id.layout_video_talk_time_layout_land, "field 'talkLayoutLand'", LinearLayout.class);
    target.talkText = Utils.findRequiredViewAsType(source, R.id.video_talk_time, "field 'talkText'", TextView.class);
    target.talkTextLand = Utils.findRequiredViewAsType(source, R.id.video_talk_time_land, "field 'talkTextLand'", TextView.class);
    target.pawPlayControlLayout = Utils.findRequiredViewAsType(source, R.id.dev_paw_layout, "field 'pawPlayControlLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_dev_paw, "field 'rl_dev_paw' and method 'onDevPawCloseClick'");
    target.rl_dev_paw = Utils.castView(view, R.id.rl_dev_paw, "field 'rl_dev_paw'", RelativeLayout.class);
    this.view7f09031a = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onDevPawCloseClick(v);
      }
    });
    // tvDevOffline is cast to RelativeLayout, so the dev_offline_layout view must be one or
    // binding fails here.
    target.tvDevOffline = Utils.findRequiredViewAsType(source, R.id.dev_offline_layout, "field 'tvDevOffline'", RelativeLayout.class);
    target.mobilePlayControlLayout = Utils.findRequiredViewAsType(source, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout'", LinearLayout.class);
    target.deviceVideoKeepLive = Utils.findRequiredViewAsType(source, R.id.device_keep_live_stop_layout, "field 'deviceVideoKeepLive'", LinearLayout.class);
    target.deviceKeepLiveTip = Utils.findRequiredViewAsType(source, R.id.device_video_keep_live_rl, "field 'deviceKeepLiveTip'", LinearLayout.class);
    target.deviceKeepLiveDialog = Utils.findRequiredViewAsType(source, R.id.device_keep_live_rl, "field 'deviceKeepLiveDialog'", RelativeLayout.class);
    target.deviceLowBatteryLayout = Utils.findRequiredViewAsType(source, R.id.device_low_battery_stop_layout, "field 'deviceLowBatteryLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_replay_low_battery, "field 'rlLowBattery' and method 'onLowBatteryStart'");
    target.rlLowBattery = Utils.castView(view, R.id.rl_replay_low_battery, "field 'rlLowBattery'", RelativeLayout.class);
    this.view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onLowBatteryStart(v);
      }
    });
    target.errorPlayControlLayout = Utils.findRequiredViewAsType(source, R.id.doorbell_layout_play_error, "field 'errorPlayControlLayout'", LinearLayout.class);
    // In this error block, errorConnectHelp and errorPlay each lead to their own handler, while
    // playTipError below only fills a field.
    view = Utils.findRequiredView(source, R.id.rl_connect_help, "field 'errorConnectHelp' and method 'onErrorConnectHelp'");
    target.errorConnectHelp = Utils.castView(view, R.id.rl_connect_help, "field 'errorConnectHelp'", RelativeLayout.class);
    this.view7f090318 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onErrorConnectHelp(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_play_rl, "field 'errorPlay' and method 'onRetryPlayVideo'");
    target.errorPlay = Utils.castView(view, R.id.error_play_rl, "field 'errorPlay'", RelativeLayout.class);
    this.view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onRetryPlayVideo(v);
      }
    });
    target.playTipError = Utils.findRequiredViewAsType(source, R.id.play_tip_error, "field 'playTipError'", TextView.class);
    // From here on the views carry only a handler: the fragment has no field for them, so this
    // binding's private field is the only place they are kept, and unbind needs it to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'onMobilePlayClick'");
    this.view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onMobilePlayClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_keep_live_end_rl, "method 'onEndStart'");
    this.view7f09011b = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onEndStart(v);
      }
    });
    // onResumeStart is reached from two views, device_video_keep_live_start and
    // device_keep_live_start, and onEndStop likewise from two, so these handlers receive whichever
    // view was tapped rather than a single fixed source.
    view = Utils.findRequiredView(source, R.id.device_video_keep_live_start, "method 'onResumeStart'");
    this.view7f090125 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onResumeStart(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_keep_live_start, "method 'onResumeStart'");
    this.view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onResumeStart(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_video_keep_live_stop, "method 'onEndStop'");
    this.view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onEndStop(v);
      }
    });
  }
  
  /**
   * Releases what the constructor bound: it marks this binding cleared, nulls each fragment field
   * set here, detaches the 29 listeners and finally lets the base binding release its own. A
   * second call throws IllegalStateException. Each kept view is dereferenced without a null check,
   * so this relies on the constructor having completed.
   */
  @Override
  public void unbind()
  {
    // Copied to a local because target is cleared before the fields are, and the rest of the
    // method still needs the fragment.
    DoorBellVideoFragment localDoorBellVideoFragment = target;
    // A null target means unbind already ran on this instance; failing here with a clear message
    // stops the null view fields below from raising a NullPointerException instead.
    if (localDoorBellVideoFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so even if a later step throws, a repeat call reports the bindings as cleared
    // rather than running part of the work again.
    target = null;
    // Nulling each field drops the fragment's references to these views, so it can outlive its
    // view hierarchy without holding them, and any later use shows up as a null rather than a
    // stale view.
    localDoorBellVideoFragment.playerLayout = null;
    localDoorBellVideoFragment.sPlayer = null;
    localDoorBellVideoFragment.back_lands = null;
    localDoorBellVideoFragment.textBackLands = null;
    localDoorBellVideoFragment.screen_Lands = null;
    localDoorBellVideoFragment.img_land_back = null;
    localDoorBellVideoFragment.videoVoice = null;
    localDoorBellVideoFragment.videoVoiceLands = null;
    localDoorBellVideoFragment.videoSoundText = null;
    localDoorBellVideoFragment.deviceKeepLiveTipTime = null;
    localDoorBellVideoFragment.deviceKeepLiveDialogTime = null;
    localDoorBellVideoFragment.tvLowBattery = null;
    localDoorBellVideoFragment.videoCapture = null;
    localDoorBellVideoFragment.videoSound = null;
    localDoorBellVideoFragment.videoMessage = null;
    localDoorBellVideoFragment.videoMessageText = null;
    localDoorBellVideoFragment.videoMessageLayout = null;
    localDoorBellVideoFragment.videoCaptureLayout = null;
    localDoorBellVideoFragment.videoRecordLayout = null;
    localDoorBellVideoFragment.videoCrackayout = null;
    localDoorBellVideoFragment.videoCrackLandsLayout = null;
    localDoorBellVideoFragment.videoFastLandsLayout = null;
    localDoorBellVideoFragment.videoTalkLayout = null;
    localDoorBellVideoFragment.videoTalk = null;
    localDoorBellVideoFragment.videoTalkText = null;
    localDoorBellVideoFragment.videoRecord = null;
    localDoorBellVideoFragment.videoRecordText = null;
    localDoorBellVideoFragment.record_time = null;
    localDoorBellVideoFragment.record_time_land = null;
    localDoorBellVideoFragment.LSRecord = null;
    localDoorBellVideoFragment.LSTalk = null;
    localDoorBellVideoFragment.LSController = null;
    localDoorBellVideoFragment.videoController = null;
    localDoorBellVideoFragment.mainMenu = null;
    localDoorBellVideoFragment.playerZoneLayout = null;
    localDoorBellVideoFragment.btnVideoQuality = null;
    localDoorBellVideoFragment.btnVideoQualityLands = null;
    localDoorBellVideoFragment.captureThumbRl = null;
    localDoorBellVideoFragment.captureThumbRlLand = null;
    localDoorBellVideoFragment.captureThumb = null;
    localDoorBellVideoFragment.captureThumbLand = null;
    localDoorBellVideoFragment.recordTimerLayoutInclude = null;
    localDoorBellVideoFragment.recordTimerLayoutIncludeLand = null;
    localDoorBellVideoFragment.layout = null;
    localDoorBellVideoFragment.captureLands = null;
    localDoorBellVideoFragment.rlOfflineHelp = null;
    localDoorBellVideoFragment.talkLayout = null;
    localDoorBellVideoFragment.talkLayoutLand = null;
    localDoorBellVideoFragment.talkText = null;
    localDoorBellVideoFragment.talkTextLand = null;
    localDoorBellVideoFragment.pawPlayControlLayout = null;
    localDoorBellVideoFragment.rl_dev_paw = null;
    localDoorBellVideoFragment.tvDevOffline = null;
    localDoorBellVideoFragment.mobilePlayControlLayout = null;
    localDoorBellVideoFragment.deviceVideoKeepLive = null;
    localDoorBellVideoFragment.deviceKeepLiveTip = null;
    localDoorBellVideoFragment.deviceKeepLiveDialog = null;
    localDoorBellVideoFragment.deviceLowBatteryLayout = null;
    localDoorBellVideoFragment.rlLowBattery = null;
    localDoorBellVideoFragment.errorPlayControlLayout = null;
    localDoorBellVideoFragment.errorConnectHelp = null;
    localDoorBellVideoFragment.errorPlay = null;
    localDoorBellVideoFragment.playTipError = null;
    // Removing each listener drops the anonymous DebouncingOnClickListener, which holds the target
    // captured in the constructor, so the views no longer refer back to the fragment or this
    // binding; the kept field is then nulled too.
    view7f09045e.setOnClickListener(null);
    view7f09045e = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
    view7f090464.setOnClickListener(null);
    view7f090464 = null;
    view7f090465.setOnClickListener(null);
    view7f090465 = null;
    view7f09011e.setOnClickListener(null);
    view7f09011e = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f090448.setOnClickListener(null);
    view7f090448 = null;
    view7f09045a.setOnClickListener(null);
    view7f09045a = null;
    view7f09013e.setOnClickListener(null);
    view7f09013e = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f090231.setOnClickListener(null);
    view7f090231 = null;
    view7f09044f.setOnClickListener(null);
    view7f09044f = null;
    view7f090450.setOnClickListener(null);
    view7f090450 = null;
    view7f09007f.setOnClickListener(null);
    view7f09007f = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
    view7f09008f.setOnClickListener(null);
    view7f09008f = null;
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
    view7f09031a.setOnClickListener(null);
    view7f09031a = null;
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f090318.setOnClickListener(null);
    view7f090318 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f09011b.setOnClickListener(null);
    view7f09011b = null;
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    // The base binding is released last, the reverse of the constructor where it ran first; if it
    // throws, this binding is already marked cleared.
    super.unbind();
  }
}
