/*
 * Connects RepeatPlanSelectActivity's list and title fields and its back button to views found
 * under a source view, which defaults to the window's decor view. The constructor fills
 * repeatPlanLv and tvTitle and routes the back view's clicks through a debouncing listener to
 * onClickBack. unbind clears all of these and can run only once.
 */
package com.zendanor.video.settings.repeat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class RepeatPlanSelectActivity_ViewBinding implements Unbinder {
  private RepeatPlanSelectActivity target;

  /**
   * Held so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131427414;

  public RepeatPlanSelectActivity_ViewBinding(RepeatPlanSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepeatPlanSelectActivity_ViewBinding(final RepeatPlanSelectActivity target, View source) {
    this.target = target;

    View view;
    target.repeatPlanLv = Utils.findRequiredViewAsType(source, R.id.repeat_plan_select_lv, "field 'repeatPlanLv'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131427414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    RepeatPlanSelectActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatPlanLv = null;
    target.tvTitle = null;

    view2131427414.setOnClickListener(null);
    view2131427414 = null;
  }
}
