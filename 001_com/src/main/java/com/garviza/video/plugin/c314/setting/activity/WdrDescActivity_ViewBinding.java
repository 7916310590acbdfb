/*
 * Binds WdrDescActivity's title field and its back arrow, whose debouncing click listener calls
 * onClickBack, and clears both in unbind.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class WdrDescActivity_ViewBinding implements Unbinder {
  private WdrDescActivity target;

  private View backView;

  public WdrDescActivity_ViewBinding(WdrDescActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WdrDescActivity_ViewBinding(final WdrDescActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    // The back arrow has no activity field; it is stored here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    WdrDescActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
