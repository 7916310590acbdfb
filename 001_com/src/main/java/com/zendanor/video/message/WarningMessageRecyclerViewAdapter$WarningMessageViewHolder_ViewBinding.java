/*
 * Connects a WarningMessageViewHolder to its inflated row layout. The constructor fills the
 * holder's eleven view fields from the given view by id, and unbind sets them all back to null.
 * The binding keeps a reference to the holder only between those two calls.
 */
package com.zendanor.video.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public final class WarningMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding implements Unbinder {
    private WarningMessageRecyclerViewAdapter.WarningMessageViewHolder target;

    public WarningMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding(WarningMessageRecyclerViewAdapter.WarningMessageViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type, makes
        // findRequiredViewAsType throw, with the quoted field name in the message.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tvDate'", TextView.class);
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
    }

    @Override
    public void unbind() {
        WarningMessageRecyclerViewAdapter.WarningMessageViewHolder target = this.target;
        // The target is read and cleared before its fields, so a second unbind throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the row's views from the holder once it is unbound.
        target.tvDate = null;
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
    }
}
