/*
 * Connects BindAccActivity to its layout by finding the two text fields and the submit button and
 * storing them in the activity's fields. Clicks on the submit and back buttons go to onClickCommit
 * and onClickTitleBack. unbind reverses all of this and can run only once.
 */
package com.belvilix.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class BindAccActivity_ViewBinding implements Unbinder {
  private BindAccActivity target;

  private View view7f090068;

  private View view7f090076;

  public BindAccActivity_ViewBinding(BindAccActivity target) {
    // Uses the window's decor view as the search root, so the views are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public BindAccActivity_ViewBinding(final BindAccActivity target, View source) {
    this.target = target;

    View view;
    target.edtAcc = Utils.findRequiredViewAsType(source, R.id.et_acc, "field 'edtAcc'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'edtPwd'", EditText.class);
    // One lookup serves both the btnCommit field and its click handler. A missing view makes
    // findRequiredView throw, with this description in the message.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnCommit' and method 'onClickCommit'");
    target.btnCommit = Utils.castView(view, R.id.btn_next, "field 'btnCommit'", Button.class);
    view7f090076 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickTitleBack'");
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleBack();
      }
    });
  }

  @Override
  public void unbind() {
    BindAccActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAcc = null;
    target.edtPwd = null;
    target.btnCommit = null;

    // Removing the listeners drops their hold on the activity, since the anonymous listeners
    // capture target.
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
  }
}
