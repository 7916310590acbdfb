/*
 * Connects the activity's annotated fields and click handlers to the views under a given root.
 * Required views are looked up by id and cast to the field types. Debouncing click listeners are
 * attached that call onClickUndisturbTime and onClickLeftIcon, and both clicked views are kept so
 * that unbind can detach their listeners. unbind nulls the fields and listeners and can succeed
 * only once.
 */
package com.belvilix.settings.disturbing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.belvilix.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;

public class UndisturbedModeActivity_ViewBinding implements Unbinder {
  private UndisturbedModeActivity target;

  private View undisturbTimeItemView;

  private View titleBackView;

  public UndisturbedModeActivity_ViewBinding(UndisturbedModeActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UndisturbedModeActivity_ViewBinding(final UndisturbedModeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'title'", TextView.class);
    target.undisturbedSwitchItem = Utils.findRequiredViewAsType(source, R.id.undisturb_switch_item, "field 'undisturbedSwitchItem'", SwitchableSettingItem.class);
    // The time row's view serves both the field and a click handler, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.undisturb_time_item, "field 'undisturbTimeItem' and method 'onClickUndisturbTime'");
    target.undisturbTimeItem = Utils.castView(view, R.id.undisturb_time_item, "field 'undisturbTimeItem'", NormalSettingItem.class);
    undisturbTimeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUndisturbTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickLeftIcon'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftIcon();
      }
    });
  }

  @Override
  public void unbind() {
    UndisturbedModeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.undisturbedSwitchItem = null;
    target.undisturbTimeItem = null;

    // Listeners are removed before the held view references are dropped, so the views no longer
    // call into the activity.
    undisturbTimeItemView.setOnClickListener(null);
    undisturbTimeItemView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
