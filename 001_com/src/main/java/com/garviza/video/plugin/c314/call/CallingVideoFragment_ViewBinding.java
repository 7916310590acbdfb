/*
 * Wires CallingVideoFragment's views and click handlers for ButterKnife. The constructor lets the
 * base binding run, then looks up each required view by id and stores the typed views in the
 * fragment's fields. It attaches debouncing click listeners that forward to the fragment's handler
 * methods. The clicked views are kept so unbind can detach their listeners. unbind clears the
 * fragment's fields, the listeners and its own references, and then lets the base binding unbind.
 */
package com.garviza.video.plugin.c314.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.zendanor.video.device.videotype.BaseVideoFragment_ViewBinding;

public class CallingVideoFragment_ViewBinding extends BaseVideoFragment_ViewBinding {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private CallingVideoFragment target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View viewCallingMute;

  private View viewVoipRetry;

  private View viewCallingHangup;

  private View viewCallingToVoice;

  private View viewVoiceCallingHangup;

  private View viewCallingToVideo;

  public CallingVideoFragment_ViewBinding(final CallingVideoFragment target, View source) {
    // The base binding fills the inherited fields before this class fills its own.
    super(target, source);

    this.target = target;

    View view;
    // Throws when the id is missing from source; the quoted text describes the binding in that
    // error.
    target.callingRl = Utils.findRequiredViewAsType(source, R.id.calling_layout, "field 'callingRl'", RelativeLayout.class);
    target.voiceCallRl = Utils.findRequiredViewAsType(source, R.id.voice_calling_layout, "field 'voiceCallRl'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found once and then cast to its type.
    view = Utils.findRequiredView(source, R.id.img_calling_mute, "field 'btnVoice' and method 'onClickCallingMute'");
    target.btnVoice = Utils.castView(view, R.id.img_calling_mute, "field 'btnVoice'", ImageView.class);
    viewCallingMute = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables, so one tap
    // triggers one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCallingMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voip_retry, "field 'tvVoipRetry' and method 'onClickAudioRetry'");
    target.tvVoipRetry = Utils.castView(view, R.id.tv_voip_retry, "field 'tvVoipRetry'", TextView.class);
    viewVoipRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioRetry();
      }
    });
    // The hangup and mode-switch views have no field, only a handler.
    view = Utils.findRequiredView(source, R.id.img_calling_hangup, "method 'onClcikCallingHangup'");
    viewCallingHangup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcikCallingHangup();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_calling_to_voice, "method 'onClickVoice'");
    viewCallingToVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice_calling_hangup, "method 'onClcikVoiceHangup'");
    viewVoiceCallingHangup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcikVoiceHangup();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_calling_to_video, "method 'onClickVideo'");
    viewCallingToVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo();
      }
    });
  }

  @Override
  public void unbind() {
    CallingVideoFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callingRl = null;
    target.voiceCallRl = null;
    target.btnVoice = null;
    target.tvVoipRetry = null;

    // Removing the listeners drops the anonymous classes that hold the fragment.
    viewCallingMute.setOnClickListener(null);
    viewCallingMute = null;
    viewVoipRetry.setOnClickListener(null);
    viewVoipRetry = null;
    viewCallingHangup.setOnClickListener(null);
    viewCallingHangup = null;
    viewCallingToVoice.setOnClickListener(null);
    viewCallingToVoice = null;
    viewVoiceCallingHangup.setOnClickListener(null);
    viewVoiceCallingHangup = null;
    viewCallingToVideo.setOnClickListener(null);
    viewCallingToVideo = null;

    // The base binding is unbound last, after this class has cleared its own state.
    super.unbind();
  }
}
