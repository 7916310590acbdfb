/*
 * Connects an Attention3ViewHolder to its item view. It finds the thumbnail, the description text,
 * the action text and the start icon and stores them in the holder, and unbind nulls the same four
 * fields.
 */
package com.velravik.video.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velravik.player.R;

public class GarageDoorAdapter$Attention3ViewHolder_ViewBinding implements Unbinder {
  private GarageDoorAdapter.Attention3ViewHolder target;

  public GarageDoorAdapter$Attention3ViewHolder_ViewBinding(GarageDoorAdapter.Attention3ViewHolder target,
      View source) {
    this.target = target;

    // The thumbnail id comes from the player module's R class, while the other three ids come from
    // com.garviza.smarthome.R. Any of these ids that is missing from the inflated view makes the
    // required lookup fail.
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.tv, "field 'textView'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.tv_action, "field 'tv_action'", TextView.class);
    target.video_player_start = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.video_player_start, "field 'video_player_start'", ImageView.class);
  }

  @Override
  public void unbind() {
    GarageDoorAdapter.Attention3ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumb = null;
    target.textView = null;
    target.tv_action = null;
    target.video_player_start = null;
  }
}
