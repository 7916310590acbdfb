/*
 * ButterKnife binding for the fast-reply row holder. The constructor finds four views in the
 * inflated row by id and stores them in the holder's fields, and unbind clears those fields again.
 * ButterKnife.bind in the holder's constructor is what creates this object, so the holder's views
 * are filled as soon as it is built.
 */
package com.belvilix.call.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public final class FastReplyWindowRecyclerViewAdapter$FastReplyWindowViewHolder_ViewBinding implements Unbinder {
    private FastReplyWindowRecyclerViewAdapter.FastReplyWindowViewHolder target;

    public FastReplyWindowRecyclerViewAdapter$FastReplyWindowViewHolder_ViewBinding(FastReplyWindowRecyclerViewAdapter.FastReplyWindowViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view has a
        // different type; the quoted field name is used only in that error message.
        target.textView = Utils.findRequiredViewAsType(source, R.id.doorbell_fast_reoly_recycle_item_text, "field 'textView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.doorbell_fast_reoly_recycle_item_image, "field 'imageView'", ImageView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.item_line, "field 'line'");
    }

    @Override
    public void unbind() {
        FastReplyWindowRecyclerViewAdapter.FastReplyWindowViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.imageView = null;
        target.duration = null;
        target.line = null;
    }
}
