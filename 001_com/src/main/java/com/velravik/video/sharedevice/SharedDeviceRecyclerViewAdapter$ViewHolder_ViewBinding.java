/*
 * Fills the five view fields of a device-row holder by looking up each required view by id in the
 * inflated row. unbind hands those references back by nulling them. A binding can be cleared only
 * once: the first unbind drops the target, and any later call throws.
 */
package com.velravik.video.sharedevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SharedDeviceRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder between construction and unbind. It is null once cleared, which is how unbind
   * detects a repeated call.
   */
  private SharedDeviceRecyclerViewAdapter.ViewHolder target;

  public SharedDeviceRecyclerViewAdapter$ViewHolder_ViewBinding(SharedDeviceRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is absent from the row
    // layout or the view has another type, so layout and holder must stay in step.
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_device_checked, "field 'ivChecked'", ImageView.class);
    target.tvDeviceAlias = Utils.findRequiredViewAsType(source, R.id.tv_device_alias, "field 'tvDeviceAlias'", TextView.class);
    target.rlDeviceItem = Utils.findRequiredViewAsType(source, R.id.rl_device_item, "field 'rlDeviceItem'", RelativeLayout.class);
    target.tvDeviceSharers = Utils.findRequiredViewAsType(source, R.id.tv_device_sharers, "field 'tvDeviceSharers'", TextView.class);
  }

  @Override
  public void unbind() {
    SharedDeviceRecyclerViewAdapter.ViewHolder target = this.target;
    // Copying to a local first lets the field be cleared before the holder's views are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceIcon = null;
    target.ivChecked = null;
    target.tvDeviceAlias = null;
    target.rlDeviceItem = null;
    target.tvDeviceSharers = null;
  }
}
