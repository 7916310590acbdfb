/*
 * Connects the push settings activity's fields to views found by id in a root view and routes four
 * clicks to its handler methods through ButterKnife's DebouncingOnClickListener. The one-argument
 * constructor uses the activity window's decor view as that root. Each lookup is required, so a
 * missing or wrongly typed view fails at construction, and the text passed in names the field or
 * method in that error. unbind clears every field and listener that the constructor set.
 */
package com.garviza.video.plugin.c314.setting.pushmsg;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public class PushMsgManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null marks that the bindings were already cleared.
   */
  private PushMsgManageActivity target;

  /**
   * Views whose click listeners were set here, kept so unbind can remove those listeners.
   */
  private View viewBack;

  private View viewPushType;

  private View viewPushTimerPlan;

  private View viewPushTimer;

  public PushMsgManageActivity_ViewBinding(PushMsgManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushMsgManageActivity_ViewBinding(final PushMsgManageActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    target.pushTimerTv = Utils.findRequiredViewAsType(source, R.id.push_timer_tv, "field 'pushTimerTv'", TextView.class);
    target.pushTimePlanTv = Utils.findRequiredViewAsType(source, R.id.push_phone_timer_tv, "field 'pushTimePlanTv'", TextView.class);
    // The time-plan row both fills a field and takes a click, so it is found once and then cast to
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.push_phone_timer_rl, "field 'pushTimerPlan' and method 'onClickPushTimerPlan'");
    target.pushTimerPlan = Utils.castView(view, R.id.push_phone_timer_rl, "field 'pushTimerPlan'", RelativeLayout.class);
    viewPushTimerPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPushTimerPlan();
      }
    });
    // These three must be bound before the activity's initView runs, since it passes them to
    // StatusSwitch.
    target.MsgProgress = Utils.findRequiredViewAsType(source, R.id.phone_push_progress, "field 'MsgProgress'", HMLoadingAnimView.class);
    target.MsgRecognizeToggle = Utils.findRequiredViewAsType(source, R.id.phone_push_switch, "field 'MsgRecognizeToggle'", Switch.class);
    target.MsgReload = Utils.findRequiredViewAsType(source, R.id.phone_push_reload, "field 'MsgReload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.push_type_rl, "field 'pushTypeRl' and method 'onClickPushType'");
    target.pushTypeRl = Utils.castView(view, R.id.push_type_rl, "field 'pushTypeRl'", RelativeLayout.class);
    viewPushType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPushType();
      }
    });
    target.pushTypeText = Utils.findRequiredViewAsType(source, R.id.push_type_tv, "field 'pushTypeText'", TextView.class);
    // The back and interval rows only take clicks and fill no field, so the view is kept only in
    // this class.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_timer_rl, "method 'onClickTimer'");
    viewPushTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTimer();
      }
    });
  }

  @Override
  public void unbind() {
    PushMsgManageActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.pushTimerTv = null;
    target.pushTimePlanTv = null;
    target.pushTimerPlan = null;
    target.MsgProgress = null;
    target.MsgRecognizeToggle = null;
    target.MsgReload = null;
    target.pushTypeRl = null;
    target.pushTypeText = null;

    // Removes the listeners so they no longer point at the activity; each stored view reference is
    // then cleared.
    viewPushTimerPlan.setOnClickListener(null);
    viewPushTimerPlan = null;
    viewPushType.setOnClickListener(null);
    viewPushType = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPushTimer.setOnClickListener(null);
    viewPushTimer = null;
  }
}
