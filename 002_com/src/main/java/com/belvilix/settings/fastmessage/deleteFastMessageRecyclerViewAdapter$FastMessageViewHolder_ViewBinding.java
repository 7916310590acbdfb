/*
 * Fills the seven view fields of a FastMessageViewHolder from one inflated row. Each view is
 * looked up by id, and every field except line is checked for its expected class. unbind nulls
 * them all a single time and throws on a repeat call.
 */
package com.belvilix.settings.fastmessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public final class deleteFastMessageRecyclerViewAdapter$FastMessageViewHolder_ViewBinding implements Unbinder {
    private deleteFastMessageRecyclerViewAdapter.FastMessageViewHolder target;

    /**
     * Created when the holder's constructor calls ButterKnife.bind, so an id missing from the row
     * layout makes building the holder fail.
     */
    public deleteFastMessageRecyclerViewAdapter$FastMessageViewHolder_ViewBinding(deleteFastMessageRecyclerViewAdapter.FastMessageViewHolder target,
                                                                                 View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fast_message_tv, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.fast_message_time_tv, "field 'tvTime'", TextView.class);
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.fast_message_select_iv, "field 'ivThumb'", ImageView.class);
        target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.fast_message_iv, "field 'ivTriangle'", ImageView.class);
        target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_item_body, "field 'rlBody'", RelativeLayout.class);
        target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", TextView.class);
        // line is looked up as a plain View, so its class is not checked.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {

        deleteFastMessageRecyclerViewAdapter.FastMessageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.ivThumb = null;
        target.ivTriangle = null;
        target.rlBody = null;
        target.reload = null;
        target.line = null;
    }
}
