/*
 * Connects InitDeviceActivity to its layout. Each bound id is looked up under a root view, the
 * matching fields are assigned on the activity, and clicks are forwarded to its annotated
 * handlers. A failed lookup throws, and the quoted description names the field or method involved.
 * unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.zendanor.video.settings.configure.init;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class InitDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private InitDeviceActivity target;

  /**
   * The row view is kept here so unbind can remove its click listener after the activity's
   * initSdItem field is nulled.
   */
  private View initSdView;

  private View restartDeviceView;

  private View resetView;

  private View backView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public InitDeviceActivity_ViewBinding(InitDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InitDeviceActivity_ViewBinding(final InitDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.velravik_init_sd_rl, "field 'initSdItem' and method 'onClickFormatSd'");
    // The same view serves as the initSdItem field and as the format click source; castView throws
    // if it is not a NormalSettingItem.
    target.initSdItem = Utils.castView(view, R.id.velravik_init_sd_rl, "field 'initSdItem'", NormalSettingItem.class);
    initSdView = view;
    // DebouncingOnClickListener filters clicks that arrive in rapid succession, so a quick double
    // tap does not open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFormatSd();
      }
    });
    target.tvFormatSD = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvFormatSD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_restart_device_rl, "method 'onClickRestart'");
    restartDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRestart();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_reset_rl, "method 'onClickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    InitDeviceActivity target = this.target;
    // A second unbind throws here instead of failing later on the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.initSdItem = null;
    target.tvFormatSD = null;

    initSdView.setOnClickListener(null);
    initSdView = null;
    restartDeviceView.setOnClickListener(null);
    restartDeviceView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
