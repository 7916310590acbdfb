/*
 * Connects SettingSecurityActivity to its layout and undoes that connection again. The constructor
 * finds the motion, sound and title text views and stores them in the activity's fields. It gives
 * the back button, the motion row and the sound row click listeners that call onClickBack,
 * onClickMotion and onClickSound. unbind clears the fields and listeners, and it throws if called
 * a second time.
 */
package com.zendanor.video.settings.security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SettingSecurityActivity_ViewBinding implements Unbinder {
  private SettingSecurityActivity target;

  private View backView;

  private View motionView;

  private View soundView;

  public SettingSecurityActivity_ViewBinding(SettingSecurityActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SettingSecurityActivity_ViewBinding(final SettingSecurityActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if any required view is missing or of the wrong type, instead of failing
    // later on first use.
    target.motionTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_motion_tv, "field 'motionTv'", TextView.class);
    target.soundTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_sound_tv, "field 'soundTv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_motion_rl, "method 'onClickMotion'");
    motionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_sound_rl, "method 'onClickSound'");
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSound();
      }
    });
  }

  @Override
  public void unbind() {
    SettingSecurityActivity target = this.target;
    // target is cleared only after this check, so a second call fails without touching the view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.motionTv = null;
    target.soundTv = null;
    target.tvTitle = null;

    // Removing the listeners stops the released views from calling into a finished activity.
    backView.setOnClickListener(null);
    backView = null;
    motionView.setOnClickListener(null);
    motionView = null;
    soundView.setOnClickListener(null);
    soundView = null;
  }
}
