/*
 * Binds MsgPushPlanActivity's annotated fields to the views in its layout, and wires four click
 * handlers to its methods. Each click goes through a debouncing listener. The clicked views are
 * kept in fields so that unbind can detach their listeners. Unbind also clears the activity's view
 * references, and a second unbind call throws.
 */
package com.velravik.video.settings.msgpushplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.galvotra.toggle.SmoothToggleButton;

public class MsgPushPlanActivity_ViewBinding implements Unbinder {
  private MsgPushPlanActivity target;

  private View view2131361987;

  private View view2131362420;

  private View view2131361952;

  private View view2131364253;

  /**
   * Binds against the window's decor view, so the views are found anywhere in the activity's
   * content.
   */
  public MsgPushPlanActivity_ViewBinding(MsgPushPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgPushPlanActivity_ViewBinding(final MsgPushPlanActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails immediately, naming
    // the field in the message.
    target.devStatusStb = Utils.findRequiredViewAsType(source, R.id.dev_status_stb, "field 'devStatusStb'", SmoothToggleButton.class);
    target.llPlanDetail = Utils.findRequiredViewAsType(source, R.id.ll_plan_detail, "field 'llPlanDetail'", LinearLayout.class);
    target.imgAlldaySelected = Utils.findRequiredViewAsType(source, R.id.img_allday_select, "field 'imgAlldaySelected'", ImageView.class);
    target.imgCustomSelected = Utils.findRequiredViewAsType(source, R.id.img_custom_select, "field 'imgCustomSelected'", ImageView.class);
    // The add view serves as both a field and a click target. It is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.add_safeguard_time_sustom, "field 'imgAddPlan' and method 'onClickAddPlan'");
    target.imgAddPlan = Utils.castView(view, R.id.add_safeguard_time_sustom, "field 'imgAddPlan'", TextView.class);
    view2131361952 = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after the previous one, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddPlan();
      }
    });
    target.alarmPlanLv = Utils.findRequiredViewAsType(source, R.id.list_lv, "field 'alarmPlanLv'", ListView.class);
    target.tvRateValue = Utils.findRequiredViewAsType(source, R.id.tv_rate_value, "field 'tvRateValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.allday_rl, "method 'onClickAllday'");
    view2131361987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllday();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_rl, "method 'onClickCustom'");
    view2131362420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustom();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_rl, "method 'onClickRate'");
    view2131364253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate();
      }
    });
  }

  @Override
  public void unbind() {
    MsgPushPlanActivity target = this.target;
    // Unbinding twice is an error. The first call clears target, and that is how a repeat call is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devStatusStb = null;
    target.llPlanDetail = null;
    target.imgAlldaySelected = null;
    target.imgCustomSelected = null;
    target.imgAddPlan = null;
    target.alarmPlanLv = null;
    target.tvRateValue = null;

    // Listeners are removed before the views are released, so later clicks cannot reach the
    // activity.
    view2131361952.setOnClickListener(null);
    view2131361952 = null;
    view2131361987.setOnClickListener(null);
    view2131361987 = null;
    view2131362420.setOnClickListener(null);
    view2131362420 = null;
    view2131364253.setOnClickListener(null);
    view2131364253 = null;
  }
}
