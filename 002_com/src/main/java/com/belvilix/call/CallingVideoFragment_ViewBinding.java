package com.belvilix.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvilix.base.context.DoorBellBaseVideoFragment_ViewBinding;
import com.belvilix.util.RoundImageView;
import com.garviza.video.plugin.db001.R;
import com.velravik.player.SPlayer;

/**
 * ButterKnife binding for CallingVideoFragment: the in-call views found in the fragment's content view, and the
 * in-call buttons (microphone, quick reply, hang up, capture thumbnail, audio, capture, records, voice retry,
 * play retry), after the base fragment's player. unbind reverses this.
 */
public class CallingVideoFragment_ViewBinding extends DoorBellBaseVideoFragment_ViewBinding {
  private CallingVideoFragment target;

  private View[] clickViews;

  public CallingVideoFragment_ViewBinding(final CallingVideoFragment target, View source) {
    super(target, source);
    this.target = target;

    target.fastReplyS = Utils.findRequiredViewAsType(source, R.id.fast_reply_s, "field 'fastReplyS'", ConstraintLayout.class);
    target.doorbell_Mutation = Utils.findRequiredViewAsType(source, R.id.doorbell_mutation, "field 'doorbell_Mutation'", ConstraintLayout.class);
    target.voiceCallRl = Utils.findRequiredViewAsType(source, R.id.voice_calling_layout, "field 'voiceCallRl'", ConstraintLayout.class);
    target.tvCallStatus = Utils.findRequiredViewAsType(source, R.id.call_time, "field 'tvCallStatus'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tv_voip_dev_name, "field 'deviceName'", TextView.class);
    target.tvVoipRetry = Utils.findRequiredViewAsType(source, R.id.tv_voip_retry, "field 'tvVoipRetry' and method 'onClickAudioRetry'", TextView.class);
    target.bianshen = Utils.findRequiredViewAsType(source, R.id.bianshen_id, "field 'bianshen'", ImageView.class);
    target.errorPlayControlLayout = Utils.findRequiredViewAsType(source, R.id.doorbell_layout_play_error, "field 'errorPlayControlLayout'", LinearLayout.class);
    target.callTraffic = Utils.findRequiredViewAsType(source, R.id.call_traffic, "field 'callTraffic'", TextView.class);
    target.videoRecord = Utils.findRequiredViewAsType(source, R.id.doorbell_record, "field 'videoRecord'", ImageView.class);
    target.recordTimerLayoutInclude = Utils.findRequiredViewAsType(source, R.id.record_time_layout, "field 'recordTimerLayoutInclude'", LinearLayout.class);
    target.record_time = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'record_time'", TextView.class);
    target.mRlCenter = Utils.findRequiredViewAsType(source, R.id.splayer_layout, "field 'mRlCenter'", RelativeLayout.class);
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    target.captureThumb = Utils.findRequiredViewAsType(source, R.id.capture_thumb, "field 'captureThumb'", RoundImageView.class);
    target.captureThumbRl = Utils.findRequiredViewAsType(source, R.id.capture_thumb_rl, "field 'captureThumbRl' and method 'onClcikCaptureThumb'", RelativeLayout.class);
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.tvCaptureThumb = Utils.findRequiredViewAsType(source, R.id.tv_capture_tip, "field 'tvCaptureThumb'", TextView.class);
    target.videoAudio = Utils.findRequiredViewAsType(source, R.id.video_audio, "field 'videoAudio' and method 'onClickVoice'", ImageView.class);

    int[] ids = {R.id.call_microphone_button_layout, R.id.fast_reply_layout, R.id.call_hangup, R.id.capture_thumb_rl,
        R.id.video_audio, R.id.capture_layout, R.id.records_layout, R.id.tv_voip_retry,
        R.id.doorbell_layout_play_error_retry_button};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      final int id = ids[i];
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          if (id == R.id.call_microphone_button_layout) target.onClcikCallingMutation();
          else if (id == R.id.fast_reply_layout) target.onClickFastReply();
          else if (id == R.id.call_hangup) target.onClcikCallingHangup();
          else if (id == R.id.capture_thumb_rl) target.onClcikCaptureThumb();
          else if (id == R.id.video_audio) target.onClickVoice();
          else if (id == R.id.capture_layout) target.onClickCapture();
          else if (id == R.id.records_layout) target.onClickRecords();
          else if (id == R.id.tv_voip_retry) target.onClickAudioRetry();
          else target.onRetryPlayVideo(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    CallingVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fastReplyS = null;
    target.doorbell_Mutation = null;
    target.voiceCallRl = null;
    target.tvCallStatus = null;
    target.deviceName = null;
    target.tvVoipRetry = null;
    target.bianshen = null;
    target.errorPlayControlLayout = null;
    target.callTraffic = null;
    target.videoRecord = null;
    target.recordTimerLayoutInclude = null;
    target.record_time = null;
    target.mRlCenter = null;
    target.sPlayer = null;
    target.captureThumb = null;
    target.captureThumbRl = null;
    target.layout = null;
    target.tvCaptureThumb = null;
    target.videoAudio = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    super.unbind();
  }
}
