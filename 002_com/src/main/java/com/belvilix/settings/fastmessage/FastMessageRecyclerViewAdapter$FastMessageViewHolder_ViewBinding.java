/*
 * Connects the row holder's view fields to the views of one inflated row, then clears them again.
 * The constructor looks up each field by id inside the row's root view. unbind() later sets the
 * same seven fields back to null, so the holder no longer refers to the row.
 */
package com.belvilix.settings.fastmessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public final class FastMessageRecyclerViewAdapter$FastMessageViewHolder_ViewBinding implements Unbinder {
    private FastMessageRecyclerViewAdapter.FastMessageViewHolder target;

    public FastMessageRecyclerViewAdapter$FastMessageViewHolder_ViewBinding(FastMessageRecyclerViewAdapter.FastMessageViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is not in the row layout or the view is not of the
        // requested type. The quoted field name goes into that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fast_message_tv, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.fast_message_time_tv, "field 'tvTime'", TextView.class);
        target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.fast_message_iv, "field 'ivTriangle'", ImageView.class);
        target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_item_body, "field 'rlBody'", RelativeLayout.class);
        target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.itemline = Utils.findRequiredView(source, R.id.item_line, "field 'itemline'");
    }

    @Override
    public void unbind() {
        FastMessageRecyclerViewAdapter.FastMessageViewHolder target = this.target;
        // A second unbind() call fails here instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            target.tvTime = null;
            target.ivTriangle = null;
            target.rlBody = null;
            target.reload = null;
            target.line = null;
            target.itemline = null;
        }
    }
}
