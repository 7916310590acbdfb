/*
 * Binds the offline-device settings screen of an OfflineSettingActivity: the title text, three
 * setting rows (name, position and unbinding) and a back button. Each row and the button forward a
 * debounced click to the matching activity method. unbind later nulls the activity fields and
 * detaches all four listeners.
 */
package com.garviza.video.plugin.c314.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class OfflineSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then fails with IllegalStateException.
   */
  private OfflineSettingActivity target;

  private View deviceNameRl;

  private View devicePositionRl;

  private View cancelBindRl;

  private View titlebarLeftRl;

  /**
   * Looks up views in the activity's decor view, so setContentView must already have run.
   */
  public OfflineSettingActivity_ViewBinding(OfflineSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfflineSettingActivity_ViewBinding(final OfflineSettingActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    // Each row is found once and used both as a field, cast to NormalSettingItem, and as a click
    // target; castView throws if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.name_rl, "field 'deviceNameRl' and method 'onClickName'");
    target.deviceNameRl = Utils.castView(view, R.id.name_rl, "field 'deviceNameRl'", NormalSettingItem.class);
    deviceNameRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.position_rl, "field 'devicePositionRl' and method 'onClickPosition'");
    target.devicePositionRl = Utils.castView(view, R.id.position_rl, "field 'devicePositionRl'", NormalSettingItem.class);
    devicePositionRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_bind_rl, "field 'cancelBindRl' and method 'onClickDelete'");
    target.cancelBindRl = Utils.castView(view, R.id.cancel_bind_rl, "field 'cancelBindRl'", NormalSettingItem.class);
    cancelBindRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    // The back arrow has only a click method and no activity field, so this binding holds the only
    // reference needed to detach it.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    titlebarLeftRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    OfflineSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.deviceNameRl = null;
    target.devicePositionRl = null;
    target.cancelBindRl = null;

    // Removing the listeners breaks the link from each view back to the activity held by its
    // anonymous listener.
    deviceNameRl.setOnClickListener(null);
    deviceNameRl = null;
    devicePositionRl.setOnClickListener(null);
    devicePositionRl = null;
    cancelBindRl.setOnClickListener(null);
    cancelBindRl = null;
    titlebarLeftRl.setOnClickListener(null);
    titlebarLeftRl = null;
  }
}
