/*
 * Binds the preset image, position text and delete icon of a preset row into an
 * IpcInnerAdapter.PresetHolder, and clears those fields again on unbind.
 */
package com.velravik.video.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class IpcInnerAdapter$PresetHolder_ViewBinding implements Unbinder {
  private IpcInnerAdapter.PresetHolder target;

  public IpcInnerAdapter$PresetHolder_ViewBinding(IpcInnerAdapter.PresetHolder target, View source) {
    this.target = target;

    // Throws if item_ipc_preset lacks the id or holds a different view type.
    target.videoPreset = Utils.findRequiredViewAsType(source, R.id.video_land_preset, "field 'videoPreset'", ImageView.class);
    target.videoPosition = Utils.findRequiredViewAsType(source, R.id.video_land_position, "field 'videoPosition'", TextView.class);
    target.preset_delete = Utils.findRequiredViewAsType(source, R.id.video_preset_delete, "field 'preset_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    IpcInnerAdapter.PresetHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPreset = null;
    target.videoPosition = null;
    target.preset_delete = null;
  }
}
