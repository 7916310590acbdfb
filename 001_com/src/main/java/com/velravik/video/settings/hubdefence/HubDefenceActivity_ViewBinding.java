/*
 * Wires HubDefenceActivity's list, add button and refresh layout by view id, and routes clicks on
 * the add and back views to onClickAdd and onClickBack. The clicked views are kept so that unbind
 * can detach their listeners and clear every bound field. unbind works once per binding.
 */
package com.velravik.video.settings.hubdefence;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class HubDefenceActivity_ViewBinding implements Unbinder {
  private HubDefenceActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View view7f0a028b;

  private View view7f0a028c;

  public HubDefenceActivity_ViewBinding(HubDefenceActivity target) {
    // With no root given, the activity's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public HubDefenceActivity_ViewBinding(final HubDefenceActivity target, View source) {
    this.target = target;

    View view;
    target.taskLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_hubdefence_list_lv, "field 'taskLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.velravik_hub_task_add_iv, "field 'addView' and method 'onClickAdd'");
    target.addView = view;
    view7f0a028b = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot open two task
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.refreshSwl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_hubdefence_refresh_swl, "field 'refreshSwl'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.velravik_hub_title_back, "method 'onClickBack'");
    view7f0a028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    HubDefenceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskLv = null;
    target.addView = null;
    target.refreshSwl = null;

    view7f0a028b.setOnClickListener(null);
    view7f0a028b = null;
    view7f0a028c.setOnClickListener(null);
    view7f0a028c = null;
  }
}
