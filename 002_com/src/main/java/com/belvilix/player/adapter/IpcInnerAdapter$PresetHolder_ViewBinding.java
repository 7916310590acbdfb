/*
 * Fills a PresetHolder with the preset image, position text and delete icon, found by id in a
 * preset row view. unbind clears them again and may run only once.
 */
package com.belvilix.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class IpcInnerAdapter$PresetHolder_ViewBinding implements Unbinder {
  private IpcInnerAdapter.PresetHolder target;

  public IpcInnerAdapter$PresetHolder_ViewBinding(IpcInnerAdapter.PresetHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. Otherwise it throws, with the
    // field name in the message.
    target.videoPreset = Utils.findRequiredViewAsType(source, R.id.video_land_preset, "field 'videoPreset'", ImageView.class);
    target.videoPosition = Utils.findRequiredViewAsType(source, R.id.video_land_position, "field 'videoPosition'", TextView.class);
    target.preset_delete = Utils.findRequiredViewAsType(source, R.id.video_preset_delete, "field 'preset_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    IpcInnerAdapter.PresetHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPreset = null;
    target.videoPosition = null;
    target.preset_delete = null;
  }
}
