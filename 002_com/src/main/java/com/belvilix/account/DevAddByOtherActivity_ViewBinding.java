/*
 * Binds DevAddByOtherActivity to its layout by storing the tip TextView in textViewBindTip. Clicks
 * on next, back and more go to onClicCommit, onClicBack and onClickMoreBtn. unbind clears the
 * field, detaches all three listeners and throws if called a second time.
 */
package com.belvilix.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class DevAddByOtherActivity_ViewBinding implements Unbinder {
  private DevAddByOtherActivity target;

  private View view7f090076;

  private View view7f090068;

  private View view7f090074;

  public DevAddByOtherActivity_ViewBinding(DevAddByOtherActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DevAddByOtherActivity_ViewBinding(final DevAddByOtherActivity target, View source) {
    this.target = target;

    View view;
    target.textViewBindTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_tip, "field 'textViewBindTip'", TextView.class);
    // The three buttons are bound for clicks only. Each is kept in a field here just so unbind can
    // detach its listener, and the activity gets no reference to them.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClicCommit'");
    view7f090076 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClicBack'");
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_cmd, "method 'onClickMoreBtn'");
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreBtn();
      }
    });
  }

  @Override
  public void unbind() {
    DevAddByOtherActivity target = this.target;
    // The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewBindTip = null;

    // Detaching the listeners frees the activity, which the anonymous listeners capture.
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
  }
}
