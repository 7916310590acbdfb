/*
 * Wires BindAccActivity's edit fields and commit button to its fields, and both of its buttons to
 * its click handlers, in the Butter Knife binding style. unbind undoes that wiring. The
 * constructor finds each view by id under a source view, casts it, and stores it on the target. It
 * keeps the two clicked views so unbind can later detach their listeners. unbind may run only
 * once.
 */
package com.zendanor.video.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class BindAccActivity_ViewBinding implements Unbinder {
  private BindAccActivity target;

  private View btnNextView;
  private View btnBackView;

  /**
   * Uses the window's decor view as the source, so every lookup searches the whole activity
   * layout.
   */
  public BindAccActivity_ViewBinding(BindAccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindAccActivity_ViewBinding(final BindAccActivity target, View source) {
    this.target = target;

    target.edtAcc = Utils.findRequiredViewAsType(source, R.id.et_acc, "field 'edtAcc'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'edtPwd'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both uses
    // for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnCommit' and method 'onClickCommit'");
    target.btnCommit = Utils.castView(view, R.id.btn_next, "field 'btnCommit'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not call
    // onClickCommit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickTitleBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBack();
      }
    });
  }

  @Override
  public void unbind() {
    BindAccActivity target = this.target;
    // Clearing target first makes any second unbind call throw here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAcc = null;
    target.edtPwd = null;
    target.btnCommit = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
