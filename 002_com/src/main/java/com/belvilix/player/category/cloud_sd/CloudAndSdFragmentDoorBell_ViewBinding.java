/*
 * Butterknife binding for CloudAndSdFragmentDoorBell. The constructor first lets the parent
 * binding run, then finds each view by id in the source layout, casts it and stores it in a field
 * of the fragment. For clickable views it also installs a debouncing listener that forwards to a
 * fragment handler, and keeps those views here so unbind can detach them. unbind must run exactly
 * once after construction: it nulls the fragment's view fields, removes every listener and then
 * lets the parent release its own bindings.
 */
package com.belvilix.player.category.cloud_sd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.velravik.player.SPlayer;
import com.belvilix.base.context.DoorBellBaseVideoFragment_ViewBinding;
import com.belvilix.util.RoundImageView;

public class CloudAndSdFragmentDoorBell_ViewBinding extends DoorBellBaseVideoFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private CloudAndSdFragmentDoorBell target;

  /**
   * Kept only to remove listeners in unbind; mobilePlayRlView has no matching fragment field.
   */
  private View videoAudioView;
  private View downloadView;
  private View captureView;
  private View videoScaleView;
  private View backView;
  private View previousMessageView;
  private View playMessageView;
  private View nextMessageView;
  private View landCaptureView;
  private View landPlayMessageView;
  private View landVoiceView;
  private View captureThumbView;
  private View ivAutoView;
  private View mobilePlayRlView;

  public CloudAndSdFragmentDoorBell_ViewBinding(CloudAndSdFragmentDoorBell target, View source) {
    // The parent binding is set up first; unbind mirrors this by calling super.unbind last.
    super(target, source);

    this.target = target;

    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    View view;
    // findRequiredView throws if the id is missing from source, and the quoted description names
    // the field and method in that error. The same lookup serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.video_audio, "field 'videoAudio' and method 'onClick'");
    target.videoAudio = Utils.castView(view, R.id.video_audio, "field 'videoAudio'", ImageView.class);
    videoAudioView = view;
    // The anonymous listener captures the constructor's target parameter, not this.target, so it
    // keeps calling the fragment until unbind removes it. DebouncingOnClickListener drops repeated
    // clicks that arrive before its re-enable runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_download, "field 'download' and method 'onClcikDownload'");
    target.download = Utils.castView(view, R.id.video_download, "field 'download'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcikDownload();
      }
    });
    // Portrait capture. The icon_land_record view below calls the same onClickScreenShot, which
    // receives the clicked view.
    view = Utils.findRequiredView(source, R.id.video_capture, "field 'capture' and method 'onClickScreenShot'");
    target.capture = Utils.castView(view, R.id.video_capture, "field 'capture'", ImageView.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScreenShot(v);
      }
    });
    // videoScale shares onClick with video_audio and btn_voice, so that handler is given the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.video_scale, "field 'videoScale' and method 'onClick'");
    target.videoScale = Utils.castView(view, R.id.video_scale, "field 'videoScale'", ImageView.class);
    videoScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain lookups with no listener, cast straight to the given type; a different type at that id
    // in the layout makes binding throw.
    target.mobilePlayControlLayout = Utils.findRequiredViewAsType(source, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout'", LinearLayout.class);
    target.noRecordTip = Utils.findRequiredViewAsType(source, R.id.sd_no_record, "field 'noRecordTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_left_back, "field 'back' and method 'onClickBack'");
    target.back = Utils.castView(view, R.id.image_left_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    // previous, play and next each have their own handler; onClickPlay is also used by
    // btn_stop_video below.
    view = Utils.findRequiredView(source, R.id.previous_message, "field 'previous_message' and method 'onClickPrevious'");
    target.previous_message = Utils.castView(view, R.id.previous_message, "field 'previous_message'", ImageView.class);
    previousMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrevious(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_message, "field 'play_message' and method 'onClickPlay'");
    target.play_message = Utils.castView(view, R.id.play_message, "field 'play_message'", ImageView.class);
    playMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_message, "field 'next_message' and method 'onClickNext'");
    target.next_message = Utils.castView(view, R.id.next_message, "field 'next_message'", ImageView.class);
    nextMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
    // l_download is bound to icon_land_screenshot with no click listener, so taps on it reach no
    // handler from this binding.
    target.l_download = Utils.findRequiredViewAsType(source, R.id.icon_land_screenshot, "field 'l_download'", ImageView.class);
    // The field l_capture comes from icon_land_record and, like video_capture, forwards to
    // onClickScreenShot.
    view = Utils.findRequiredView(source, R.id.icon_land_record, "field 'l_capture' and method 'onClickScreenShot'");
    target.l_capture = Utils.castView(view, R.id.icon_land_record, "field 'l_capture'", ImageView.class);
    landCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScreenShot(v);
      }
    });
    // btn_stop_video feeds l_play_message and calls onClickPlay, which is also the handler of
    // play_message.
    view = Utils.findRequiredView(source, R.id.btn_stop_video, "field 'l_play_message' and method 'onClickPlay'");
    target.l_play_message = Utils.castView(view, R.id.btn_stop_video, "field 'l_play_message'", ImageView.class);
    landPlayMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    // btn_voice becomes l_videoAudio and goes to onClick, the third view sharing that handler.
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'l_videoAudio' and method 'onClick'");
    target.l_videoAudio = Utils.castView(view, R.id.btn_voice, "field 'l_videoAudio'", ImageView.class);
    landVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Two seek bars and two pairs of time labels are bound. Ids prefixed v_ go to the unprefixed
    // fields, and the others go to the l_ fields.
    target.l_seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'l_seekbarLayout'", LinearLayout.class);
    target.l_seekbar = Utils.findRequiredViewAsType(source, R.id.clips_seekBar, "field 'l_seekbar'", AppCompatSeekBar.class);
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.v_seekbar_layout, "field 'seekbarLayout'", LinearLayout.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.v_clips_seekBar, "field 'seekbar'", AppCompatSeekBar.class);
    target.now_time = Utils.findRequiredViewAsType(source, R.id.v_video_now_time, "field 'now_time'", TextView.class);
    target.total_time = Utils.findRequiredViewAsType(source, R.id.v_video_total_time, "field 'total_time'", TextView.class);
    target.l_now_time = Utils.findRequiredViewAsType(source, R.id.video_now_time, "field 'l_now_time'", TextView.class);
    target.l_total_time = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'l_total_time'", TextView.class);
    target.videoBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'videoBottom'", RelativeLayout.class);
    target.captureThumbRl = Utils.findRequiredViewAsType(source, R.id.capture_thumb_rl, "field 'captureThumbRl'", RelativeLayout.class);
    target.tvCaptureThumb = Utils.findRequiredViewAsType(source, R.id.tv_capture_tip, "field 'tvCaptureThumb'", TextView.class);
    // captureThumb is cast to RoundImageView, so the layout must hold that type at this id; its
    // handler takes no arguments.
    view = Utils.findRequiredView(source, R.id.capture_thumb, "field 'captureThumb' and method 'onClcikCaptureThumb'");
    target.captureThumb = Utils.castView(view, R.id.capture_thumb, "field 'captureThumb'", RoundImageView.class);
    captureThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcikCaptureThumb();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_auto, "field 'ivAuto' and method 'onClickAutoPlay'");
    target.ivAuto = Utils.castView(view, R.id.iv_item_auto, "field 'ivAuto'", ImageView.class);
    ivAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAutoPlay();
      }
    });
    target.cloudSDVideoRl = Utils.findRequiredViewAsType(source, R.id.cloud_sd_video_rl, "field 'cloudSDVideoRl'", RelativeLayout.class);
    // Bound only for its click, with no fragment field; OnClickMobilePlay takes no arguments.
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'OnClickMobilePlay'");
    mobilePlayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickMobilePlay();
      }
    });
  }

  /**
   * Reverses the constructor. Calling it again throws IllegalStateException, since this.target is
   * already null.
   */
  @Override
  public void unbind() {
    CloudAndSdFragmentDoorBell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call fails the check above instead of clearing the fields again.
    this.target = null;

    // Nulls every view field the constructor set on the fragment.
    target.sPlayer = null;
    target.videoAudio = null;
    target.download = null;
    target.capture = null;
    target.videoScale = null;
    target.mobilePlayControlLayout = null;
    target.noRecordTip = null;
    target.back = null;
    target.previous_message = null;
    target.play_message = null;
    target.next_message = null;
    target.l_download = null;
    target.l_capture = null;
    target.l_play_message = null;
    target.l_videoAudio = null;
    target.l_seekbarLayout = null;
    target.l_seekbar = null;
    target.seekbarLayout = null;
    target.seekbar = null;
    target.now_time = null;
    target.total_time = null;
    target.l_now_time = null;
    target.l_total_time = null;
    target.videoBottom = null;
    target.captureThumbRl = null;
    target.tvCaptureThumb = null;
    target.captureThumb = null;
    target.ivAuto = null;
    target.cloudSDVideoRl = null;

    // Each listener holds the fragment, so without this step the views would keep calling it after
    // unbind. Each view is dereferenced directly, which needs the constructor to have set all of
    // them.
    videoAudioView.setOnClickListener(null);
    videoAudioView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    videoScaleView.setOnClickListener(null);
    videoScaleView = null;
    backView.setOnClickListener(null);
    backView = null;
    previousMessageView.setOnClickListener(null);
    previousMessageView = null;
    playMessageView.setOnClickListener(null);
    playMessageView = null;
    nextMessageView.setOnClickListener(null);
    nextMessageView = null;
    landCaptureView.setOnClickListener(null);
    landCaptureView = null;
    landPlayMessageView.setOnClickListener(null);
    landPlayMessageView = null;
    landVoiceView.setOnClickListener(null);
    landVoiceView = null;
    captureThumbView.setOnClickListener(null);
    captureThumbView = null;
    ivAutoView.setOnClickListener(null);
    ivAutoView = null;
    mobilePlayRlView.setOnClickListener(null);
    mobilePlayRlView = null;

    // Called last, so the parent binding clears its own views only after this class has released
    // its own.
    super.unbind();
  }
}
