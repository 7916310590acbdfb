/*
 * Fills a FaceViewHolder's four view fields from its item view and clears them again on unbind.
 */
package com.zendanor.video.settings.hqfrs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.velravik.video.view.CircleImageView;

public final class FaceUserListAdapter$FaceViewHolder_ViewBinding implements Unbinder {
  private FaceUserListAdapter.FaceViewHolder target;

  /**
   * Each lookup throws, naming the field, if the layout lacks that id or the view found has
   * another type.
   */
  public FaceUserListAdapter$FaceViewHolder_ViewBinding(FaceUserListAdapter.FaceViewHolder target,
      View source) {
    this.target = target;

    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", CircleImageView.class);
    target.tv_faceName = Utils.findRequiredViewAsType(source, R.id.tv_faceuser_name, "field 'tv_faceName'", TextView.class);
    target.rl_body = Utils.findRequiredViewAsType(source, R.id.rl_body, "field 'rl_body'", RelativeLayout.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FaceUserListAdapter.FaceViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the holder no longer keeps the views.
    target.iv_face = null;
    target.tv_faceName = null;
    target.rl_body = null;
    target.ll_delete = null;
  }
}
