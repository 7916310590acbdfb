/*
 * Looks up the thumbnail, name and container views of a device row by id and stores them in a
 * DeviceHolder. unbind clears those fields again and rejects a second call.
 */
package com.belvilix.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class IpcInnerAdapter$DeviceHolder_ViewBinding implements Unbinder {
  private IpcInnerAdapter.DeviceHolder target;

  public IpcInnerAdapter$DeviceHolder_ViewBinding(IpcInnerAdapter.DeviceHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws an exception whose message names the field.
    target.videoLandThumbnail = Utils.findRequiredViewAsType(source, R.id.video_land_thumbnail, "field 'videoLandThumbnail'", ImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'videoName'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.video_item_layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IpcInnerAdapter.DeviceHolder target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLandThumbnail = null;
    target.videoName = null;
    target.layout = null;
  }
}
