/*
 * Connects HistoryActivity to its layout: the constructor finds each required view under the
 * source view, stores it in the activity's package-visible field and, for the five clickable
 * views, installs a click listener that calls the matching activity method. The one-argument
 * constructor uses the activity window's decor view as the root. unbind reverses this once,
 * nulling the fields and detaching the listeners; a second call throws.
 */
package com.garviza.video.plugin.c314.setting.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  /**
   * Kept only so unbind can detach listeners from the same views; backView has no matching field
   * on the activity.
   */
  private View removeCloudView;
  private View removeSdView;
  private View reloadView;
  private View formatSdView;
  private View backView;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view spans the whole window, so every id from setContentView is found under it;
    // the activity must have set its content view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names the field and method so the
    // failure points at the binding that needs the view.
    view = Utils.findRequiredView(source, R.id.remove_cloud_rl, "field 'removeCloudRl' and method 'onClickRemoveCloud'");
    target.removeCloudRl = Utils.castView(view, R.id.remove_cloud_rl, "field 'removeCloudRl'", RelativeLayout.class);
    removeCloudView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one confirmation
    // dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_sd_rl, "field 'removeSDrl' and method 'onClickRemoveSD'");
    target.removeSDrl = Utils.castView(view, R.id.remove_sd_rl, "field 'removeSDrl'", RelativeLayout.class);
    removeSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveSD();
      }
    });
    // Views with no click handler are found and cast in a single step and are not kept for unbind.
    target.stopCloudRl = Utils.findRequiredViewAsType(source, R.id.stop_cloud_rl, "field 'stopCloudRl'", RelativeLayout.class);
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    target.progressCloud = Utils.findRequiredViewAsType(source, R.id.progress_cloud, "field 'progressCloud'", HMLoadingAnimView.class);
    target.cloudSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_cloud, "field 'cloudSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.reload_cloud, "field 'tvCloudReload' and method 'reload'");
    target.tvCloudReload = Utils.castView(view, R.id.reload_cloud, "field 'tvCloudReload'", TextView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_init_sd_rl, "field 'formatSd' and method 'onClickFormatSD'");
    target.formatSd = Utils.castView(view, R.id.velravik_init_sd_rl, "field 'formatSd'", RelativeLayout.class);
    formatSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFormatSD();
      }
    });
    // The back arrow is not stored on the activity; only its click listener is bound.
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
    HistoryActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching already nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeCloudRl = null;
    target.removeSDrl = null;
    target.stopCloudRl = null;
    target.msgTitle = null;
    target.progressCloud = null;
    target.cloudSwitch = null;
    target.tvCloudReload = null;
    target.formatSd = null;

    // Detaching the listeners drops their references to the activity, so the views no longer call
    // into it.
    removeCloudView.setOnClickListener(null);
    removeCloudView = null;
    removeSdView.setOnClickListener(null);
    removeSdView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    formatSdView.setOnClickListener(null);
    formatSdView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
