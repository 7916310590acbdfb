/*
 * Fills the footer holder's load-more text and root layout from the inflated footer view, looking
 * each one up by resource id as a required view of the expected type, and sets both back to null
 * on unbind.
 */
package com.garviza.video.plugin.c314.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class NotifyMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private NotifyMessageRecyclerViewAdapter.FooterViewHolder target;

  public NotifyMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding(NotifyMessageRecyclerViewAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_more, "field 'tvLoadMore'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.footer_load_more, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotifyMessageRecyclerViewAdapter.FooterViewHolder target = this.target;
    // The stored target is cleared before the fields, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadMore = null;
    target.root = null;
  }
}
