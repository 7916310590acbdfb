/*
 * Connects PicNightVolActivity's view fields and click handlers to a view tree. The constructor
 * finds each view by id, stores it in the activity's package-visible fields, and attaches
 * debouncing click listeners that call reloadFlip, onClickDeviceVolume, onClickVolumeReload, back
 * and onClickIRnight. unbind clears those fields and listeners and works only once per binding.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.kyleduo.switchbutton.SwitchButton;

public class PicNightVolActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private PicNightVolActivity target;

  /**
   * Each clickable view is kept in one of these fields so unbind can remove its listener.
   */
  private View deviceVolumeView;

  private View volumeReloadView;

  private View flipReloadView;

  private View backView;

  private View irNightItemView;

  public PicNightVolActivity_ViewBinding(PicNightVolActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PicNightVolActivity_ViewBinding(final PicNightVolActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is missing or the view has the wrong type,
    // and the quoted text names the field or method in that error.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    target.picNightVilMain = Utils.findRequiredViewAsType(source, R.id.pic_night_vil_main, "field 'picNightVilMain'", LinearLayout.class);
    target.mainBody = Utils.findRequiredView(source, R.id.main_body, "field 'mainBody'");
    target.tvIRvalue = Utils.findRequiredViewAsType(source, R.id.tv_ir_value, "field 'tvIRvalue'", TextView.class);
    target.flipToggle = Utils.findRequiredViewAsType(source, R.id.toggle_flip, "field 'flipToggle'", SwitchButton.class);
    target.flipProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_flip, "field 'flipProgressBar'", HMLoadingAnimView.class);
    // A view that is both a field and a click target is found once as a plain View, cast to the
    // field's type, and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.dev_flip_reload, "field 'flipReload' and method 'reloadFlip'");
    target.flipReload = Utils.castView(view, R.id.dev_flip_reload, "field 'flipReload'", TextView.class);
    flipReloadView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadFlip();
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_volume_rl, "field 'rlDeviceVolume' and method 'onClickDeviceVolume'");
    target.rlDeviceVolume = Utils.castView(view, R.id.dev_volume_rl, "field 'rlDeviceVolume'", RelativeLayout.class);
    deviceVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeviceVolume();
      }
    });
    target.deviceVolumeProgress = Utils.findRequiredViewAsType(source, R.id.dev_volume_progress, "field 'deviceVolumeProgress'", HMLoadingAnimView.class);
    target.tvDeviceVolume = Utils.findRequiredViewAsType(source, R.id.dev_volume_text, "field 'tvDeviceVolume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_volume_reload, "field 'tvDeviceVolumeReload' and method 'onClickVolumeReload'");
    target.tvDeviceVolumeReload = Utils.castView(view, R.id.dev_volume_reload, "field 'tvDeviceVolumeReload'", TextView.class);
    volumeReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVolumeReload();
      }
    });
    target.autoNs = Utils.findRequiredViewAsType(source, R.id.auto_ns, "field 'autoNs'", SwitchableSettingItem.class);
    // The back arrow and night-vision row have handlers but no field, so they are looked up only
    // to attach listeners.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_night_rl, "method 'onClickIRnight'");
    irNightItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIRnight();
      }
    });
  }

  @Override
  public void unbind() {
    PicNightVolActivity target = this.target;
    // Clearing target first means a second call fails here instead of writing nulls into the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.picNightVilMain = null;
    target.mainBody = null;
    target.tvIRvalue = null;
    target.flipToggle = null;
    target.flipProgressBar = null;
    target.flipReload = null;
    target.rlDeviceVolume = null;
    target.deviceVolumeProgress = null;
    target.tvDeviceVolume = null;
    target.tvDeviceVolumeReload = null;
    target.autoNs = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    flipReloadView.setOnClickListener(null);
    flipReloadView = null;
    deviceVolumeView.setOnClickListener(null);
    deviceVolumeView = null;
    volumeReloadView.setOnClickListener(null);
    volumeReloadView = null;
    backView.setOnClickListener(null);
    backView = null;
    irNightItemView.setOnClickListener(null);
    irNightItemView = null;
  }
}
