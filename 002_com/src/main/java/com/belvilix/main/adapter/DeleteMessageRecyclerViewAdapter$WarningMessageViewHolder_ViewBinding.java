/*
 * Finds each view of a warning-message row by its id in the inflated row view and stores it in the
 * matching field of the holder. Every lookup is required, so the constructor throws if an id is
 * absent or the view has another type. unbind() clears the same fields and works only once per
 * binding.
 */
package com.belvilix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

/**
 * Pairs with the holder's ButterKnife.bind call, and keeps the holder only until unbind() clears
 * it.
 */
public final class DeleteMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding implements Unbinder {
    private DeleteMessageRecyclerViewAdapter.WarningMessageViewHolder target;

    public DeleteMessageRecyclerViewAdapter$WarningMessageViewHolder_ViewBinding(DeleteMessageRecyclerViewAdapter.WarningMessageViewHolder target, View source) {
        this.target = target;

        // The quoted field name appears only in the exception thrown when the id is missing or the
        // view is not an ImageView.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_msg_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvTime'", TextView.class);
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_item_snapshot, "field 'ivThumb'", ImageView.class);
        target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_item_triangle, "field 'ivTriangle'", ImageView.class);
        target.rlBody = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'rlBody'", ConstraintLayout.class);
        target.ivcheckout = Utils.findRequiredViewAsType(source, R.id.item_checkout, "field 'ivcheckout'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeleteMessageRecyclerViewAdapter.WarningMessageViewHolder target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind() hits this check
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.ivThumb = null;
        target.ivTriangle = null;
        target.rlBody = null;
        target.ivcheckout = null;
    }
}
