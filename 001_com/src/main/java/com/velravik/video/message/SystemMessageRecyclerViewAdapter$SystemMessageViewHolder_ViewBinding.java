/*
 * Binds the nine views of a message row holder: date header, icon, title, content, state, agree
 * and reject buttons, body layout and time. Each one is looked up by id in the item view and
 * checked against the field's type. unbind nulls all of them and can run only once, because it
 * clears its own target reference first.
 */
package com.velravik.video.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SystemMessageRecyclerViewAdapter$SystemMessageViewHolder_ViewBinding implements Unbinder {
  private SystemMessageRecyclerViewAdapter.SystemMessageViewHolder target;

  public SystemMessageRecyclerViewAdapter$SystemMessageViewHolder_ViewBinding(SystemMessageRecyclerViewAdapter.SystemMessageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is the wrong type, so the
    // row layout must contain every one of these ids.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_body, "field 'rlBody'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemMessageRecyclerViewAdapter.SystemMessageViewHolder target = this.target;
    // After the first unbind, target is null and any further call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are set here; the adapter sets and clears the agree and reject listeners itself
    // during binding.
    target.tvDate = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvState = null;
    target.tvAgree = null;
    target.tvReject = null;
    target.rlBody = null;
    target.tvTime = null;
  }
}
