/*
 * Connects LockHomeTimePlanActivity to its layout: the constructor finds each annotated view by
 * id, stores it in the activity's field and attaches click listeners that call onClickEnsure,
 * onClickBack and onClickRepeat. ButterKnife.bind(this) in onCreate looks this class up by name
 * and creates it with the activity's decor view as the root. unbind nulls the fields and removes
 * the listeners, and may be called only once.
 */
package com.garviza.video.plugin.c314.setting.ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.common.view.WheelView;

public class LockHomeTimePlanActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null once unbind has run, which marks the bindings as cleared.
   */
  private LockHomeTimePlanActivity target;

  /**
   * Views that received click listeners are kept so that unbind can remove those listeners again.
   */
  private View repeatView;

  private View ensureView;

  private View closeView;

  public LockHomeTimePlanActivity_ViewBinding(LockHomeTimePlanActivity target) {
    // Views are searched from the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public LockHomeTimePlanActivity_ViewBinding(final LockHomeTimePlanActivity target, View source) {
    this.target = target;

    View view;
    // A required id missing from the layout throws at once, with the quoted field name in the
    // message.
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_cruise_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
    target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
    ensureView = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // calls onClickEnsure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnsure();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgClose' and method 'onClickBack'");
    target.imgClose = Utils.castView(view, R.id.img_titlebar_left, "field 'imgClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.wheelCruiseFrom = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_from, "field 'wheelCruiseFrom'", WheelView.class);
    target.wheelCruiseTo = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_to, "field 'wheelCruiseTo'", WheelView.class);
    target.wheelRL = Utils.findRequiredViewAsType(source, R.id.wheel_rl, "field 'wheelRL'", LinearLayout.class);
    // This view only gets a click listener and fills no field, so the activity holds no reference
    // to it.
    view = Utils.findRequiredView(source, R.id.velravik_setting_cruise_plan_repeat_rl, "method 'onClickRepeat'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRepeat();
      }
    });
  }

  @Override
  public void unbind() {
    LockHomeTimePlanActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatTv = null;
    target.imgEnsure = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.wheelCruiseFrom = null;
    target.wheelCruiseTo = null;
    target.wheelRL = null;

    // Removes the listeners so that the views no longer call into the activity.
    ensureView.setOnClickListener(null);
    ensureView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
  }
}
