/*
 * Connects an Attention2ViewHolder to its item view. The constructor finds the iv and tv views in
 * the source view and stores them in the holder's imageView and textView fields, and unbind clears
 * those fields again.
 */
package com.velravik.video.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class GarageDoorAdapter$Attention2ViewHolder_ViewBinding implements Unbinder {
  private GarageDoorAdapter.Attention2ViewHolder target;

  public GarageDoorAdapter$Attention2ViewHolder_ViewBinding(GarageDoorAdapter.Attention2ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    GarageDoorAdapter.Attention2ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
