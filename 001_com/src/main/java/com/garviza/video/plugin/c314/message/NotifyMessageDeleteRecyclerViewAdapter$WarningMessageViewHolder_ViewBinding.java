/*
 * Looks up the twelve views of a warning-message row by resource id and stores them in a
 * WarningMessageViewHolder, then releases them on unbind. The constructor runs once per holder,
 * with source being the inflated row. Each lookup throws, naming the field, if the id is absent or
 * the view has another type, so the layout and the holder fields must change together. unbind
 * nulls every field it set, so the holder no longer keeps the row's views, and it may run only
 * once.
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

public final class NotifyMessageDeleteRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding implements Unbinder {
  private NotifyMessageDeleteRecyclerViewAdapter.WarningMessageViewHolder target;

  public NotifyMessageDeleteRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding(NotifyMessageDeleteRecyclerViewAdapter.WarningMessageViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_msg_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_title, "field 'tvTitle'", TextView.class);
    target.tvStrager = Utils.findRequiredViewAsType(source, R.id.tv_face_strager, "field 'tvStrager'", TextView.class);
    target.ivVelraNor = Utils.findRequiredViewAsType(source, R.id.iv_face_edit, "field 'ivVelraNor'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_content, "field 'tvContent'", TextView.class);
    // The thumbnail and the triangle are both cast to RoundImageView, so the layout must declare
    // both with that class.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_item_snapshot, "field 'ivThumb'", RoundImageView.class);
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_item_triangle, "field 'ivTriangle'", RoundImageView.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_item_body, "field 'rlBody'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvTime'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.ivDelectMsg = Utils.findRequiredViewAsType(source, R.id.iv_item_del_msg, "field 'ivDelectMsg'", ImageView.class);
    // The delete control has two fields: the selectable icon and its surrounding layout. The
    // adapter shows or hides the layout in edit mode and uses it as the tap target.
    target.ivDelectMsgRl = Utils.findRequiredViewAsType(source, R.id.iv_item_del_msg_rl, "field 'ivDelectMsgRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotifyMessageDeleteRecyclerViewAdapter.WarningMessageViewHolder target = this.target;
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
