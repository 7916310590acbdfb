/*
 * Fills the twelve view fields of a warning-message row holder from its inflated layout, and
 * clears them again later. The constructor resolves each field by id as a required view of the
 * given type, so a layout that lacks one of these ids fails here at bind time instead of later in
 * onBindViewHolder. unbind may run only once; after it, the holder keeps no view references and
 * the binding keeps no holder.
 */
package com.velravik.video.newcloudsd.msg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public final class NotifyMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding implements Unbinder {
  private NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target;

  public NotifyMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding(NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception message that Utils raises when the id is
    // absent or the view has a different type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_msg_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_title, "field 'tvTitle'", TextView.class);
    target.tvStrager = Utils.findRequiredViewAsType(source, R.id.tv_face_strager, "field 'tvStrager'", TextView.class);
    target.ivVelraNor = Utils.findRequiredViewAsType(source, R.id.iv_face_edit, "field 'ivVelraNor'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_content, "field 'tvContent'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_item_snapshot, "field 'ivThumb'", ImageView.class);
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_item_triangle, "field 'ivTriangle'", ImageView.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_item_body, "field 'rlBody'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvTime'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.ivDelectMsg = Utils.findRequiredViewAsType(source, R.id.iv_item_del_msg, "field 'ivDelectMsg'", ImageView.class);
    target.ivDelectMsgRl = Utils.findRequiredViewAsType(source, R.id.iv_item_del_msg_rl, "field 'ivDelectMsgRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target = this.target;
    // The target is copied into a local and the field is nulled before the views are cleared, so a
    // repeated call throws at this check and never reaches the field assignments.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvStrager = null;
    target.ivVelraNor = null;
    target.tvContent = null;
    target.ivThumb = null;
    target.ivTriangle = null;
    target.rlBody = null;
    target.tvTime = null;
    target.tvChannel = null;
    target.ivDelectMsg = null;
    target.ivDelectMsgRl = null;
  }
}
