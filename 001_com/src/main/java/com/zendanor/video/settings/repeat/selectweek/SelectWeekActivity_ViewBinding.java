/*
 * Binds SelectWeekActivity's week list, title and confirm views from a root view and attaches
 * debounced click listeners that call onClickEnsure and onClickBack; unbind clears the fields and
 * removes both listeners.
 */
package com.zendanor.video.settings.repeat.selectweek;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SelectWeekActivity_ViewBinding implements Unbinder {
  private SelectWeekActivity target;

  private View viewd66;

  private View viewd67;

  public SelectWeekActivity_ViewBinding(SelectWeekActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public SelectWeekActivity_ViewBinding(final SelectWeekActivity target, View source) {
    this.target = target;

    View view;
    target.repeatPlanLv = Utils.findRequiredViewAsType(source, R.id.repeat_plan_select_lv, "field 'repeatPlanLv'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // The confirm image is both a field and a click target, so it is found once, cast, and kept in
    // viewd66 for unbind.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
    target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
    viewd66 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnsure();
      }
    });
    // The back button only gets a listener and no field, and is kept in viewd67 so unbind can
    // remove it.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    viewd67 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SelectWeekActivity target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatPlanLv = null;
    target.tvTitle = null;
    target.imgEnsure = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    viewd66.setOnClickListener(null);
    viewd66 = null;
    viewd67.setOnClickListener(null);
    viewd67 = null;
  }
}
