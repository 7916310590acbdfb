/*
 * Connects LightActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up every view by id, stores it in the activity's fields, and attaches a click
 * listener that forwards to the matching activity method. Views that carry a listener are also
 * kept in this object so that unbind can detach the listeners and release every reference. unbind
 * may be called only once.
 */
package com.velravik.video.light;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.CircleColorView;

public class LightActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; cleared by unbind, which uses it to detect a second call.
   */
  private LightActivity target;

  /**
   * This and the other view fields keep each clickable view, so unbind can remove its listener
   * after the activity's fields are cleared.
   */
  private View view2131363759;

  private View view2131363766;

  private View view2131362454;

  private View view2131362452;

  private View view2131362453;

  private View view2131363763;

  private View view2131363754;

  private View view2131363758;

  private View view2131363753;

  private View view2131363755;

  private View view2131363756;

  public LightActivity_ViewBinding(LightActivity target) {
    // Binds against the activity window's decor view, so lookups search the whole content set by
    // setContentView; it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public LightActivity_ViewBinding(final LightActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type makes the lookup throw, and the quoted field name is
    // used in the error message.
    target.brightnessBar = Utils.findRequiredViewAsType(source, R.id.light_activity_brightness, "field 'brightnessBar'", SeekBar.class);
    target.colorIv = Utils.findRequiredViewAsType(source, R.id.light_activity_light_color_iv, "field 'colorIv'", CircleColorView.class);
    target.colorTabs = Utils.findRequiredViewAsType(source, R.id.light_activity_color_tabs_ll, "field 'colorTabs'", ViewGroup.class);
    target.seekLayout = Utils.findRequiredViewAsType(source, R.id.light_activity_seek_ll, "field 'seekLayout'", ViewGroup.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_light_title_text, "field 'titleTv'", TextView.class);
    // One lookup serves both the bulbIv field and its click handler; the view is cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.light_activity_light_bulb_iv, "field 'bulbIv' and method 'onClickBulb'");
    target.bulbIv = Utils.castView(view, R.id.light_activity_light_bulb_iv, "field 'bulbIv'", ImageView.class);
    view2131363759 = view;
    // Debounced so rapid repeated taps call onClickBulb once; the listener holds the final target,
    // which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBulb();
      }
    });
    target.brightnessTipBtn = Utils.findRequiredViewAsType(source, R.id.light_activity_brightness_tip_iv, "field 'brightnessTipBtn'", Button.class);
    target.colorSelectorIv = Utils.findRequiredViewAsType(source, R.id.light_activity_light_selector_iv, "field 'colorSelectorIv'", LightSelectView.class);
    view = Utils.findRequiredView(source, R.id.light_activity_timetask_iv, "field 'timeIv' and method 'onClickTimeTask'");
    target.timeIv = Utils.castView(view, R.id.light_activity_timetask_iv, "field 'timeIv'", ImageView.class);
    view2131363766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_light_title_share, "field 'shareView' and method 'onClickShare'");
    // Stored as a plain View, so no cast is needed.
    target.shareView = view;
    view2131362454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    // These two views are only animated by the activity and take no listener.
    target.lightBulbVg = Utils.findRequiredView(source, R.id.light_activity_light_rl, "field 'lightBulbVg'");
    target.powerVg = Utils.findRequiredView(source, R.id.light_activity_power_vg, "field 'powerVg'");
    // Views bound only for a method are not stored on the activity; only this binding keeps them.
    view = Utils.findRequiredView(source, R.id.velravik_light_title_back, "method 'onClickBack'");
    view2131362452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_light_title_setting, "method 'onClickSetting'");
    view2131362453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    // Power, the four color presets and the wheel button each get their own listener below, all
    // forwarding to the same target captured when binding.
    view = Utils.findRequiredView(source, R.id.light_activity_power_iv, "method 'onClickSetPower'");
    view2131363763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetPower();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_activity_color_light, "method 'onClickSetLightColorLight'");
    view2131363754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetLightColorLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_activity_color_warm, "method 'onClickSetLightColorWarm'");
    view2131363758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetLightColorWarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_activity_color_fresh, "method 'onClickSetLightColorFresh'");
    view2131363753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetLightColorFresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_activity_color_romatic, "method 'onClickSetLightColorRomantic'");
    view2131363755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetLightColorRomantic();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_activity_color_selector, "method 'onClickSetLightColorSelector'");
    view2131363756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetLightColorSelector();
      }
    });
  }

  @Override
  public void unbind() {
    LightActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are cleared first so the activity no longer points at its views.
    target.brightnessBar = null;
    target.colorIv = null;
    target.colorTabs = null;
    target.seekLayout = null;
    target.titleTv = null;
    target.bulbIv = null;
    target.brightnessTipBtn = null;
    target.colorSelectorIv = null;
    target.timeIv = null;
    target.shareView = null;
    target.lightBulbVg = null;
    target.powerVg = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the anonymous listeners that capture the activity.
    view2131363759.setOnClickListener(null);
    view2131363759 = null;
    view2131363766.setOnClickListener(null);
    view2131363766 = null;
    view2131362454.setOnClickListener(null);
    view2131362454 = null;
    view2131362452.setOnClickListener(null);
    view2131362452 = null;
    view2131362453.setOnClickListener(null);
    view2131362453 = null;
    view2131363763.setOnClickListener(null);
    view2131363763 = null;
    view2131363754.setOnClickListener(null);
    view2131363754 = null;
    view2131363758.setOnClickListener(null);
    view2131363758 = null;
    view2131363753.setOnClickListener(null);
    view2131363753 = null;
    view2131363755.setOnClickListener(null);
    view2131363755 = null;
    view2131363756.setOnClickListener(null);
    view2131363756 = null;
  }
}
