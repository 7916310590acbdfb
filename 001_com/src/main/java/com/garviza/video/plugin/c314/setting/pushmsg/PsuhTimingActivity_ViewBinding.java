/*
 * Binds the views and click handlers of PsuhTimingActivity by resource ID, following ButterKnife's
 * binding pattern. The constructor looks up each required view under the given root, assigns the
 * seven view fields and attaches debouncing click listeners that call the activity's handler
 * methods. Every clickable view is also kept in a private field so unbind can detach its listener.
 * unbind reverses all of this and may run only once.
 */
package com.garviza.video.plugin.c314.setting.pushmsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class PsuhTimingActivity_ViewBinding implements Unbinder {
  private PsuhTimingActivity target;

  private View viewBack;

  private View viewCustomRl;

  private View viewAll;

  private View viewDayTime;

  private View viewNight;

  private View viewCustomTimer;

  public PsuhTimingActivity_ViewBinding(PsuhTimingActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the lookups only
    // succeed once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public PsuhTimingActivity_ViewBinding(final PsuhTimingActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    // The description string is used in the error ButterKnife raises when the view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgBack' and method 'onClickBack'");
    target.imgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'imgBack'", ImageView.class);
    viewBack = view;
    // A debouncing listener ignores further clicks until the current one is handled, so rapid taps
    // do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.imgAll = Utils.findRequiredViewAsType(source, R.id.img_all, "field 'imgAll'", ImageView.class);
    target.img8_18 = Utils.findRequiredViewAsType(source, R.id.img_8_18, "field 'img8_18'", ImageView.class);
    target.img20_6 = Utils.findRequiredViewAsType(source, R.id.img_20_6, "field 'img20_6'", ImageView.class);
    target.imgCustom = Utils.findRequiredViewAsType(source, R.id.custom_timer_iv, "field 'imgCustom'", ImageView.class);
    // The custom row is both a view field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.cruise_gap_rl, "field 'customRl' and method 'onPlanTimer'");
    target.customRl = Utils.castView(view, R.id.cruise_gap_rl, "field 'customRl'", RelativeLayout.class);
    viewCustomRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlanTimer();
      }
    });
    // These rows exist only as click targets; their views are kept only so unbind can remove the
    // listeners.
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onAll'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_8_18, "method 'onDayTime'");
    viewDayTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_20_6, "method 'onNight'");
    viewNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNight();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_timer_rl, "method 'onCustomPlanTimer'");
    viewCustomTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomPlanTimer();
      }
    });
  }

  @Override
  public void unbind() {
    PsuhTimingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // View fields are nulled and every listener is removed, so neither the activity nor the bound
    // views keep references to each other after unbind.
    target.msgTitle = null;
    target.imgBack = null;
    target.imgAll = null;
    target.img8_18 = null;
    target.img20_6 = null;
    target.imgCustom = null;
    target.customRl = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCustomRl.setOnClickListener(null);
    viewCustomRl = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewDayTime.setOnClickListener(null);
    viewDayTime = null;
    viewNight.setOnClickListener(null);
    viewNight = null;
    viewCustomTimer.setOnClickListener(null);
    viewCustomTimer = null;
  }
}
