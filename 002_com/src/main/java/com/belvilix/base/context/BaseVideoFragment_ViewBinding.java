/*
 * Butter Knife binding for BaseVideoFragment. The constructor finds the required R.id.splayer view
 * in source and assigns it to splayer, and unbind clears that field.
 */
package com.belvilix.base.context;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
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
    // Because target is nulled below, a second unbind call throws instead of acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splayer = null;
  }
}
