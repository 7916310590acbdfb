/*
 * ButterKnife binder that finds the SPlayer by R.id.splayer in the given root view and stores it
 * in the fragment's splayer field. unbind clears that field and the stored target, and a second
 * call throws.
 */
package com.belvilix.base.context;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.velravik.player.SPlayer;

public class DoorBellBaseVideoFragment_ViewBinding implements Unbinder {
  private DoorBellBaseVideoFragment target;

  @UiThread
  public DoorBellBaseVideoFragment_ViewBinding(DoorBellBaseVideoFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an SPlayer, so the layout must contain this id.
    target.splayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'splayer'", SPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorBellBaseVideoFragment target = this.target;
    // The target is cleared on the first unbind, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splayer = null;
  }
}
