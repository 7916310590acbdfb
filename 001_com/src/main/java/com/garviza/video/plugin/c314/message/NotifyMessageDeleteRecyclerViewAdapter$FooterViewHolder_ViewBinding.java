/*
 * Binds the load-more footer's text view and root layout into a FooterViewHolder by resource id,
 * then clears them on unbind. Utils.findRequiredViewAsType fails, quoting the field name, if
 * either id is missing or the view has the wrong type.
 */
package com.garviza.video.plugin.c314.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class NotifyMessageDeleteRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private NotifyMessageDeleteRecyclerViewAdapter.FooterViewHolder target;

  public NotifyMessageDeleteRecyclerViewAdapter$FooterViewHolder_ViewBinding(NotifyMessageDeleteRecyclerViewAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_more, "field 'tvLoadMore'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.footer_load_more, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotifyMessageDeleteRecyclerViewAdapter.FooterViewHolder target = this.target;
    // Unbind works only once: target is nulled first, so a second call throws instead of quietly
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadMore = null;
    target.root = null;
  }
}
