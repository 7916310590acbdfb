/*
 * Binds a WarningMessageViewHolder to its row layout. The constructor looks up nine views in the
 * source view by id and stores each one in the matching holder field, and unbind sets those same
 * fields back to null. The holder reference is the binding's only state. Unbind clears it first,
 * so unbind works once, and a second call throws IllegalStateException.
 */
package com.belvilix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public final class NotifyMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding implements Unbinder {
  private NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target;

  public NotifyMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding(NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so it fails when the id is missing from source or the view has
    // another type, and the quoted field name only feeds that error message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_msg_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvTime'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_item_snapshot, "field 'ivThumb'", ImageView.class);
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_item_triangle, "field 'ivTriangle'", ImageView.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_item_body, "field 'rlBody'", RelativeLayout.class);
    target.tvStrager = Utils.findRequiredViewAsType(source, R.id.tv_face_strager, "field 'tvStrager'", TextView.class);
    target.ivVelraNor = Utils.findRequiredViewAsType(source, R.id.iv_face_edit, "field 'ivVelraNor'", ImageView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what the null check above relies on to reject a second
    // unbind.
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.ivThumb = null;
    target.ivTriangle = null;
    target.rlBody = null;
    target.tvStrager = null;
    target.ivVelraNor = null;
    target.ivFace = null;
  }
}
