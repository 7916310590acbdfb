/*
 * Binds the two views of the load-more footer holder. The constructor looks up each view by id in
 * the inflated source view and stores it in the holder's field, and unbind clears those fields so
 * the holder no longer points at the views.
 */
package com.velravik.video.newcloudsd.msg.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class NotifyMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private NotifyMessageRecyclerViewAdapter.FooterViewHolder target;

    public NotifyMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding(NotifyMessageRecyclerViewAdapter.FooterViewHolder target, View source) {
        this.target = target;

        target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_more, "field 'tvLoadMore'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.footer_load_more, "field 'root'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NotifyMessageRecyclerViewAdapter.FooterViewHolder target = this.target;
        // Calling unbind a second time finds the target already null and throws, rather than
        // quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoadMore = null;
        target.root = null;
    }
}
