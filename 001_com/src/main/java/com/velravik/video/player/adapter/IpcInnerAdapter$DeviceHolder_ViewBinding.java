/*
 * Binds the six views of a device row into the fields of an IpcInnerAdapter.DeviceHolder by
 * resource id, and clears them on unbind. The binding keeps the holder until unbind is called
 * once.
 */
package com.velravik.video.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class IpcInnerAdapter$DeviceHolder_ViewBinding implements Unbinder {
  private IpcInnerAdapter.DeviceHolder target;

  public IpcInnerAdapter$DeviceHolder_ViewBinding(IpcInnerAdapter.DeviceHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the row layout lacks the id or the view has a
    // different type, so both device layouts must keep these ids.
    target.videoLandThumbnail = Utils.findRequiredViewAsType(source, R.id.video_land_thumbnail, "field 'videoLandThumbnail'", ImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'videoName'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.video_item_layout, "field 'layout'", RelativeLayout.class);
    target.videoName2 = Utils.findRequiredViewAsType(source, R.id.tv_name_offline, "field 'videoName2'", TextView.class);
    target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
    target.layoutOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'layoutOffline'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IpcInnerAdapter.DeviceHolder target = this.target;
    // Unbinding is one-shot; the target is nulled first so that a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLandThumbnail = null;
    target.videoName = null;
    target.layout = null;
    target.videoName2 = null;
    target.ivOffline = null;
    target.layoutOffline = null;
  }
}
