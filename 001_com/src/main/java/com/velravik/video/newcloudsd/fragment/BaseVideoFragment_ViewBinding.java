/*
 * Connects a video fragment's player field to its layout and releases it again. The constructor
 * looks up the view with id splayer in the given root and assigns it, as an SPlayer, to the
 * fragment's splayer field. unbind nulls that field and drops the fragment reference.
 */
package com.velravik.video.newcloudsd.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;

public class BaseVideoFragment_ViewBinding implements Unbinder {
  private BaseVideoFragment target;

  public BaseVideoFragment_ViewBinding(BaseVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when no view with this id exists in the source.
    target.splayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'splayer'", SPlayer.class);
  }

  @Override
  public void unbind() {
    BaseVideoFragment target = this.target;
    // A second unbind throws, because the first one cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splayer = null;
  }
}
