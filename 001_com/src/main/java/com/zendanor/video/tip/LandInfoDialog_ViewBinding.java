/*
 * Fills the four view fields of a LandInfoDialog from a view tree and clears them again on unbind.
 * The one-argument constructor uses the dialog window's decor view as the root, so it only works
 * after setContentView.
 */
package com.zendanor.video.tip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class LandInfoDialog_ViewBinding implements Unbinder {
  private LandInfoDialog target;

  @UiThread
  public LandInfoDialog_ViewBinding(LandInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandInfoDialog_ViewBinding(LandInfoDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the tree or is not a TextView. The quoted field
    // name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_info_dialog, "field 'tvContent'", TextView.class);
    target.tvPositiveButton = Utils.findRequiredViewAsType(source, R.id.velravik_info_dialog_ok_btn, "field 'tvPositiveButton'", TextView.class);
    target.tvNegativeButton = Utils.findRequiredViewAsType(source, R.id.velravik_info_dialog_cancel_btn, "field 'tvNegativeButton'", TextView.class);
  }

  @Override
  public void unbind() {
    LandInfoDialog target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.tvTitle = null;
    target.tvContent = null;
    target.tvPositiveButton = null;
    target.tvNegativeButton = null;
  }
}
