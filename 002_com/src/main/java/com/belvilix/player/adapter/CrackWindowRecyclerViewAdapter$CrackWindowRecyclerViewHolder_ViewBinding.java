/*
 * Attaches the four views of one crack list row to the holder's fields and later detaches them.
 * The constructor looks up each view by id in the row view. unbind clears the same fields, and it
 * may run only once per binding.
 */
package com.belvilix.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public final class CrackWindowRecyclerViewAdapter$CrackWindowRecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, so a second unbind call is rejected.
   */
  private CrackWindowRecyclerViewAdapter.CrackWindowRecyclerViewHolder target;

  public CrackWindowRecyclerViewAdapter$CrackWindowRecyclerViewHolder_ViewBinding(CrackWindowRecyclerViewAdapter.CrackWindowRecyclerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from the row
    // layout or belongs to a view of another type.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.doorbell_crack_recycle_item_layout, "field 'linearLayout'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.doorbell_crack_recycle_item, "field 'relativeLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.doorbell_crack_recycle_item_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.doorbell_crack_recycle_item_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CrackWindowRecyclerViewAdapter.CrackWindowRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.relativeLayout = null;
    target.imageView = null;
    target.textView = null;
  }
}
