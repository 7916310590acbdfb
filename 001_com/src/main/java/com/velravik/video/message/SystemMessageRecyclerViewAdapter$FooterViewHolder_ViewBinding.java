/*
 * Binds the load-more footer holder's text view and root layout by id, and unbind clears both
 * fields once. A second unbind throws.
 */
package com.velravik.video.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SystemMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private SystemMessageRecyclerViewAdapter.FooterViewHolder target;

  public SystemMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding(SystemMessageRecyclerViewAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_more, "field 'tvLoadMore'", TextView.class);
    // root is the view whose visibility the adapter toggles to show or hide the footer.
    target.root = Utils.findRequiredViewAsType(source, R.id.footer_load_more, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SystemMessageRecyclerViewAdapter.FooterViewHolder target = this.target;
    // Nulling target first makes any later unbind fail rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadMore = null;
    target.root = null;
  }
}
