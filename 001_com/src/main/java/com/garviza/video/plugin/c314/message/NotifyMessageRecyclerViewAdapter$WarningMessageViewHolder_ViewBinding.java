/*
 * Fills the twelve view fields of a warning-message row holder from its inflated item view and
 * sets them all back to null on unbind. Each field is looked up by its resource id as a required
 * view of the expected type. The constructor runs when the holder binds itself. Unbind works only
 * once: it clears the stored target before touching the fields, so a second call finds it null and
 * throws.
 */
package com.garviza.video.plugin.c314.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.common.view.RoundImageView;

public final class NotifyMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding implements Unbinder {
  private NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target;

  public NotifyMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding(NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_msg_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_title, "field 'tvTitle'", TextView.class);
    target.tvStrager = Utils.findRequiredViewAsType(source, R.id.tv_face_strager, "field 'tvStrager'", TextView.class);
    target.ivVelraNor = Utils.findRequiredViewAsType(source, R.id.iv_face_edit, "field 'ivVelraNor'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_content, "field 'tvContent'", TextView.class);
    // The thumbnail and the play triangle are both looked up as RoundImageView, so the layout has
    // to declare those ids with that type.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_item_snapshot, "field 'ivThumb'", RoundImageView.class);
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_item_triangle, "field 'ivTriangle'", RoundImageView.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_item_body, "field 'rlBody'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvTime'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.ivDelectMsg = Utils.findRequiredViewAsType(source, R.id.iv_item_del_msg, "field 'ivDelectMsg'", ImageView.class);
    // The delete container is a RelativeLayout apart from the delete icon above. The adapter sets
    // the selected state on the icon when binding and toggles it on the container when tapped.
    target.ivDelectMsgRl = Utils.findRequiredViewAsType(source, R.id.iv_item_del_msg_rl, "field 'ivDelectMsgRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder target = this.target;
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
