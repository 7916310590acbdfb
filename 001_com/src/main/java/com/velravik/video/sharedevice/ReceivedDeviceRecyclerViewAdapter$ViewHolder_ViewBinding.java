/*
 * Fills the five view fields of a ReceivedDeviceRecyclerViewAdapter.ViewHolder from its row layout
 * and clears them again afterwards. The constructor looks up each id under the given source view
 * and fails at once if a view is missing or has the wrong type. unbind nulls the same fields and
 * works only once per binding.
 */
package com.velravik.video.sharedevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class ReceivedDeviceRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceivedDeviceRecyclerViewAdapter.ViewHolder target;

  public ReceivedDeviceRecyclerViewAdapter$ViewHolder_ViewBinding(
      ReceivedDeviceRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_device_checked, "field 'ivChecked'", ImageView.class);
    target.tvDeviceAlias = Utils.findRequiredViewAsType(source, R.id.tv_device_alias, "field 'tvDeviceAlias'", TextView.class);
    target.rlDeviceItem = Utils.findRequiredViewAsType(source, R.id.rl_device_item, "field 'rlDeviceItem'", RelativeLayout.class);
    target.tvDeviceSharers = Utils.findRequiredViewAsType(source, R.id.tv_device_sharers, "field 'tvDeviceSharers'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivedDeviceRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference here makes any later unbind call hit the check above.
    this.target = null;

    target.ivDeviceIcon = null;
    target.ivChecked = null;
    target.tvDeviceAlias = null;
    target.rlDeviceItem = null;
    target.tvDeviceSharers = null;
  }
}
