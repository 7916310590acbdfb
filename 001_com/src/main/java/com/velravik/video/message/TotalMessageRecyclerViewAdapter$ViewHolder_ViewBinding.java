/*
 * Binds the six child views of one message list row to the fields of its ViewHolder, and clears
 * them again on unbind. The constructor looks each view up by resource ID under the given source
 * view and casts it to the field's type; a missing view or a wrong type stops binding with an
 * exception that names the field.
 */
package com.velravik.video.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public final class TotalMessageRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TotalMessageRecyclerViewAdapter.ViewHolder target;

    /**
     * The source must be the row's own root view, since all six IDs are searched only beneath it.
     */
    public TotalMessageRecyclerViewAdapter$ViewHolder_ViewBinding(TotalMessageRecyclerViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'ivMessageIcon'", ImageView.class);
        target.ivWarnRedDot = Utils.findRequiredViewAsType(source, R.id.iv_warn_red_dot, "field 'ivWarnRedDot'", ImageView.class);
        target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
        target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
        target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
        target.rlMessageRoot = Utils.findRequiredViewAsType(source, R.id.rl_message_root, "field 'rlMessageRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TotalMessageRecyclerViewAdapter.ViewHolder target = this.target;
        // The target is nulled on the first call, so a second call on the same binding fails here
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMessageIcon = null;
        target.ivWarnRedDot = null;
        target.tvMessageTitle = null;
        target.tvMessageContent = null;
        target.tvMessageTime = null;
        target.rlMessageRoot = null;
    }
}
