/*
 * Butter Knife binder: the constructor finds the view with id splayer in source and assigns it to
 * target.splayer. The lookup fails if the view is missing or not an SPlayer. unbind clears that
 * field and throws if called a second time.
 */
package com.zendanor.video.device.videotype;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.velravik.player.SPlayer;

public class BaseVideoFragment_ViewBinding implements Unbinder {
  private BaseVideoFragment target;

  public BaseVideoFragment_ViewBinding(BaseVideoFragment target, View source) {
    this.target = target;

    target.splayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'splayer'", SPlayer.class);
  }

  @Override
  public void unbind() {
    BaseVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference lets a second unbind call hit the exception above.
    this.target = null;

    target.splayer = null;
  }
}
