/*
 * Connects LightTimeTaskChooseStatusActivity to its layout. The constructor looks up seven views
 * into the activity's fields. It also attaches click listeners to eight other views, and these
 * call the activity's on/off, back and colour handlers. Each view that carries a listener is kept
 * in a field so that unbind can detach it later. unbind can be called only once: it nulls the
 * activity's view fields, removes the listeners and releases the activity reference.
 */
package com.velravik.video.light.timetask.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class LightTimeTaskChooseStatusActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect that the bindings were
   * already cleared.
   */
  private LightTimeTaskChooseStatusActivity target;

  /**
   * The view7f… fields hold the clickable views only so that unbind can remove their listeners;
   * none of them is assigned to the activity.
   */
  private View view7f080332;

  private View view7f080331;

  private View view7f0801ba;

  private View view7f0805f8;

  private View view7f0805fa;

  private View view7f0805f7;

  private View view7f0805f9;

  private View view7f0805f6;

  public LightTimeTaskChooseStatusActivity_ViewBinding(LightTimeTaskChooseStatusActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout, and the activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public LightTimeTaskChooseStatusActivity_ViewBinding(LightTimeTaskChooseStatusActivity target,
      View source) {
    this.target = target;

    // When an id is absent from the layout, each lookup fails with an error naming the quoted
    // field or method. A renamed or removed id therefore shows up at bind time instead of as a
    // later null.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.velravik_light_title_text, "field 'mTitleText'", TextView.class);
    target.mShareView = Utils.findRequiredView(source, R.id.velravik_light_title_share, "field 'mShareView'");
    target.mSettingView = Utils.findRequiredView(source, R.id.velravik_light_title_setting, "field 'mSettingView'");
    target.mOnSelectIv = Utils.findRequiredView(source, R.id.light_choose_status_on_select_iv, "field 'mOnSelectIv'");
    target.mOffSelectIv = Utils.findRequiredView(source, R.id.light_choose_status_off_select_iv, "field 'mOffSelectIv'");
    // The AsType variant also casts, here to SeekBar, so the element with this id must be a
    // SeekBar.
    target.mBrightnessBar = Utils.findRequiredViewAsType(source, R.id.light_activity_brightness, "field 'mBrightnessBar'", SeekBar.class);
    target.mOnDetailVg = Utils.findRequiredViewAsType(source, R.id.light_time_task_choose_on_ll, "field 'mOnDetailVg'", ViewGroup.class);
    view7f080332 = Utils.findRequiredView(source, R.id.light_choose_status_on_rl, "method 'onClickOn'");
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap reaches onClickOn once.
    view7f080332.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOn();
      }
    });
    view7f080331 = Utils.findRequiredView(source, R.id.light_choose_status_off_rl, "method 'onClickOff'");
    view7f080331.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOff();
      }
    });
    view7f0801ba = Utils.findRequiredView(source, R.id.velravik_light_title_back, "method 'onClickBack'");
    view7f0801ba.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The next five views are colour choices, and each one only forwards to its own handler on the
    // activity.
    view7f0805f8 = Utils.findRequiredView(source, R.id.light_activity_color_light, "method 'onClickColorLight'");
    view7f0805f8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorLight();
      }
    });
    view7f0805fa = Utils.findRequiredView(source, R.id.light_activity_color_warm, "method 'onClickColorWarm'");
    view7f0805fa.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorWarm();
      }
    });
    view7f0805f7 = Utils.findRequiredView(source, R.id.light_activity_color_fresh, "method 'onClickColorFresh'");
    view7f0805f7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorFresh();
      }
    });
    view7f0805f9 = Utils.findRequiredView(source, R.id.light_activity_color_romatic, "method 'onClickColorRomantic'");
    view7f0805f9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorRomantic();
      }
    });
    view7f0805f6 = Utils.findRequiredView(source, R.id.light_activity_color_selector, "method 'onClickColorSelector'");
    view7f0805f6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorSelector();
      }
    });
  }

  @Override
  public void unbind() {
    LightTimeTaskChooseStatusActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated call hits the check above.
    this.target = null;

    target.mTitleText = null;
    target.mShareView = null;
    target.mSettingView = null;
    target.mOnSelectIv = null;
    target.mOffSelectIv = null;
    target.mBrightnessBar = null;
    target.mOnDetailVg = null;

    // Removing each listener drops the reference to the activity that the anonymous listener holds
    // through the view.
    view7f080332.setOnClickListener(null);
    view7f080332 = null;
    view7f080331.setOnClickListener(null);
    view7f080331 = null;
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f0805f8.setOnClickListener(null);
    view7f0805f8 = null;
    view7f0805fa.setOnClickListener(null);
    view7f0805fa = null;
    view7f0805f7.setOnClickListener(null);
    view7f0805f7 = null;
    view7f0805f9.setOnClickListener(null);
    view7f0805f9 = null;
    view7f0805f6.setOnClickListener(null);
    view7f0805f6 = null;
  }
}
