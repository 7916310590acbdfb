/*
 * Connects a FooterViewHolder to its inflated footer layout. The constructor looks up the
 * load-more text view and its RelativeLayout root by id and stores them in the holder's fields,
 * and unbind clears them again.
 */
package com.zendanor.video.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class WarningMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private WarningMessageRecyclerViewAdapter.FooterViewHolder target;

    public WarningMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding(WarningMessageRecyclerViewAdapter.FooterViewHolder target, View source) {
        this.target = target;

        target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_more, "field 'tvLoadMore'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.footer_load_more, "field 'root'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WarningMessageRecyclerViewAdapter.FooterViewHolder target = this.target;
        // unbind works once per binding: a second call throws because the target was already
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoadMore = null;
        target.root = null;
    }
}
