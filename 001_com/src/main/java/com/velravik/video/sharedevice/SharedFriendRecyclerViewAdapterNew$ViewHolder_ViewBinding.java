/*
 * Looks up the five row widgets of SharedFriendRecyclerViewAdapterNew.ViewHolder by resource id in
 * the given row view, casts each to its widget type and stores it in the matching holder field,
 * and unbind nulls them again. Utils.findRequiredViewAsType throws when an id is missing, naming
 * the field in its message.
 */
package com.velravik.video.sharedevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SharedFriendRecyclerViewAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private SharedFriendRecyclerViewAdapterNew.ViewHolder target;

  public SharedFriendRecyclerViewAdapterNew$ViewHolder_ViewBinding(SharedFriendRecyclerViewAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserAlias = Utils.findRequiredViewAsType(source, R.id.tv_user_alias, "field 'tvUserAlias'", TextView.class);
    target.rlUserItem = Utils.findRequiredViewAsType(source, R.id.rl_user_item, "field 'rlUserItem'", RelativeLayout.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.ivFriendChecked = Utils.findRequiredViewAsType(source, R.id.iv_friend_checked, "field 'ivFriendChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    SharedFriendRecyclerViewAdapterNew.ViewHolder target = this.target;
    // target is cleared before the fields are, so only the first unbind succeeds and any later
    // call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserAlias = null;
    target.rlUserItem = null;
    target.tvPermission = null;
    target.ivFriendChecked = null;
  }
}
