/*
 * Binds the three views of a local-user row into the fields of
 * LocalUserRecyclerViewAdapter.ViewHolder, and clears them again on unbind. The constructor looks
 * up each view in the row by id and fails at once if one is missing or has the wrong type. unbind
 * may be called only once.
 */
package com.velravik.video.smartlock.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class LocalUserRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalUserRecyclerViewAdapter.ViewHolder target;

  public LocalUserRecyclerViewAdapter$ViewHolder_ViewBinding(LocalUserRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserAlias = Utils.findRequiredViewAsType(source, R.id.tv_user_alias, "field 'tvUserAlias'", TextView.class);
    target.rlUserItem = Utils.findRequiredViewAsType(source, R.id.rl_user_item, "field 'rlUserItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LocalUserRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserAlias = null;
    target.rlUserItem = null;
  }
}
