/*
 * Binds SettingSecurityActivity's annotated fields and click methods to views found in its window.
 * The one-argument constructor searches the window's decor view, and each required lookup throws
 * with the quoted field or method name if the id is missing or the type is wrong. Four views get
 * debounced click listeners that call onClickChannel, onClickBack, onClickMotion and onClickSound.
 * unbind clears the activity's bound fields, detaches those listeners and may run only once.
 */
package com.velravik.video.settings.security;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.galvotra.toggle.SmoothToggleButton;

public class SettingSecurityActivity_ViewBinding implements Unbinder {
  private SettingSecurityActivity target;

  /**
   * Views kept only so that unbind can detach their click listeners.
   */
  private View channelView;
  private View backView;
  private View motionView;
  private View soundView;

  public SettingSecurityActivity_ViewBinding(final SettingSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingSecurityActivity_ViewBinding(final SettingSecurityActivity target, View source) {
    this.target = target;

    target.motionRl = Utils.findRequiredViewAsType(source, R.id.motion_rl, "field 'motionRl'", LinearLayout.class);
    target.soundRl = Utils.findRequiredViewAsType(source, R.id.sound_rl, "field 'soundRl'", LinearLayout.class);
    target.motionTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_motion_tv, "field 'motionTv'", TextView.class);
    View view;
    // The channel row is both a bound field and a click target, so it is found once and then cast,
    // and its description names both uses.
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_channel_rl, "field 'channelRl' and method 'onClickChannel'");
    target.channelRl = Utils.castView(view, R.id.velravik_setting_security_channel_rl, "field 'channelRl'", RelativeLayout.class);
    channelView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap opens one popup
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChannel();
      }
    });
    target.mChannnelSelectedTv = Utils.findRequiredViewAsType(source, R.id.security_channel_selected_channel_no_tv, "field 'mChannnelSelectedTv'", TextView.class);
    target.soundTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_sound_tv, "field 'soundTv'", TextView.class);
    target.pirRl = Utils.findRequiredViewAsType(source, R.id.pir_rl, "field 'pirRl'", LinearLayout.class);
    target.pirStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_pir_stb, "field 'pirStb'", SmoothToggleButton.class);
    target.doorBellMotionRl = Utils.findRequiredViewAsType(source, R.id.doorbell_motion_rl, "field 'doorBellMotionRl'", LinearLayout.class);
    target.doorBellMotionStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_doorbell_stb, "field 'doorBellMotionStb'", SmoothToggleButton.class);
    // The back button is bound only for its click, not to a field.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_motion_rl, "method 'onClickMotion'");
    motionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_sound_rl, "method 'onClickSound'");
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSound();
      }
    });
  }

  @Override
  public void unbind() {
    SettingSecurityActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.motionRl = null;
    target.soundRl = null;
    target.motionTv = null;
    target.channelRl = null;
    target.mChannnelSelectedTv = null;
    target.soundTv = null;
    target.pirRl = null;
    target.pirStb = null;
    target.doorBellMotionRl = null;
    target.doorBellMotionStb = null;

    // Each listener is removed so these views stop calling into the released activity.
    channelView.setOnClickListener(null);
    channelView = null;
    backView.setOnClickListener(null);
    backView = null;
    motionView.setOnClickListener(null);
    motionView = null;
    soundView.setOnClickListener(null);
    soundView = null;
  }
}
