/*
 * Binds a click on the title bar's left image to onClickBack and detaches it on unbind, which
 * throws if called twice.
 */
package com.garviza.video.plugin.c314;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class H5WebViewActivity_ViewBinding implements Unbinder {
  private H5WebViewActivity target;

  private View backView;

  public H5WebViewActivity_ViewBinding(H5WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public H5WebViewActivity_ViewBinding(final H5WebViewActivity target, View source) {
    this.target = target;

    View view;
    // The view is required, so a layout without img_titlebar_left makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before backView, already null, is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
