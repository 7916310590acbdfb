/*
 * Connects ShareManagementActivity's annotated fields and click handlers to the views of its
 * layout, and undoes that in unbind. The constructor looks every view up under one root view and
 * writes the title, progress, switch and reload fields on the activity. It also installs
 * debouncing click listeners that call onClickAdvanceReload and onClickBack. The two clickable
 * views are kept in fields so unbind can remove their listeners.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public class ShareManagementActivity_ViewBinding implements Unbinder {
  private ShareManagementActivity target;

  private View advanceReloadView;

  private View backView;

  public ShareManagementActivity_ViewBinding(ShareManagementActivity target) {
    // The default root is the activity window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShareManagementActivity_ViewBinding(final ShareManagementActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.advanceProgress = Utils.findRequiredViewAsType(source, R.id.advance_permission_progress, "field 'advanceProgress'", HMLoadingAnimView.class);
    target.advanceSwitch = Utils.findRequiredViewAsType(source, R.id.advance_permission_switch, "field 'advanceSwitch'", Switch.class);
    // One lookup serves both the field and the click handler, and a missing view fails here with
    // an exception naming both uses.
    view = Utils.findRequiredView(source, R.id.advance_permission_reload, "field 'advanceReload' and method 'onClickAdvanceReload'");
    target.advanceReload = Utils.castView(view, R.id.advance_permission_reload, "field 'advanceReload'", TextView.class);
    advanceReloadView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // start two reload requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdvanceReload();
      }
    });
    // The back arrow gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShareManagementActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the links between these views and the activity, so
    // the activity must not use these views after unbind.
    target.tvTitle = null;
    target.advanceProgress = null;
    target.advanceSwitch = null;
    target.advanceReload = null;

    advanceReloadView.setOnClickListener(null);
    advanceReloadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
