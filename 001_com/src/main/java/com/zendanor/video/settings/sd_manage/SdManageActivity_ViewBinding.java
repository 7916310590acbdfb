/*
 * Binds SdManageActivity's plan list, empty layout, add button, refresh layout and title from a
 * root view, and attaches debounced click listeners that call onClickAdd and onClickBack. unbind
 * nulls those fields and removes both listeners, after which the activity's view fields can no
 * longer be used.
 */
package com.zendanor.video.settings.sd_manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SdManageActivity_ViewBinding implements Unbinder {
  private SdManageActivity target;

  private View viewd66;

  private View viewd67;

  public SdManageActivity_ViewBinding(SdManageActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public SdManageActivity_ViewBinding(final SdManageActivity target, View source) {
    this.target = target;

    View view;
    target.sdPlanLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_list_lv, "field 'sdPlanLv'", ListView.class);
    // The empty layout is kept as a plain View, so no cast is needed.
    target.emptyView = Utils.findRequiredView(source, R.id.sd_manage_empty_layout, "field 'emptyView'");
    // The add image is both a field and a click target, so it is found once, cast, and kept in
    // viewd66 for unbind.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'addView' and method 'onClickAdd'");
    target.addView = Utils.castView(view, R.id.img_title_right, "field 'addView'", ImageView.class);
    viewd66 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.refreshSwl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_refresh_swl, "field 'refreshSwl'", SwipeRefreshLayout.class);
    target.tvSDmanageTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvSDmanageTitle'", TextView.class);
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
    SdManageActivity target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdPlanLv = null;
    target.emptyView = null;
    target.addView = null;
    target.refreshSwl = null;
    target.tvSDmanageTitle = null;

    // Removing the listeners stops the title-bar buttons from calling back into the activity after
    // unbind.
    viewd66.setOnClickListener(null);
    viewd66 = null;
    viewd67.setOnClickListener(null);
    viewd67 = null;
  }
}
