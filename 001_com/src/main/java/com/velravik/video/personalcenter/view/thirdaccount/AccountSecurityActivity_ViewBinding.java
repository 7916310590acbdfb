/*
 * Connects AccountSecurityActivity's annotated fields and click methods to views found under a
 * root view. It keeps each clickable view so that unbind can detach its listener. unbind clears
 * the fields and listeners once; calling it a second time throws.
 */
package com.velravik.video.personalcenter.view.thirdaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  /**
   * These four fields keep the views that received click listeners; unbind needs them to remove
   * those listeners.
   */
  private View view2131363430;

  private View view2131361880;

  private View view2131364856;

  private View view2131363894;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is absent or of the wrong type, and the quoted field name
    // identifies which one.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.thirdAccL = Utils.findRequiredViewAsType(source, R.id.third_acc, "field 'thirdAccL'", LinearLayout.class);
    target.tvThird1 = Utils.findRequiredViewAsType(source, R.id.tv_third_account1_title, "field 'tvThird1'", TextView.class);
    target.tvThirdValue1 = Utils.findRequiredViewAsType(source, R.id.tv_third_account1_value, "field 'tvThirdValue1'", TextView.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_account_value, "field 'tvAcc'", TextView.class);
    target.lockImg = Utils.findRequiredViewAsType(source, R.id.lock_state, "field 'lockImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131363430 = view;
    // Butterknife's debouncing listener ignores a repeat tap that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_rl, "method 'onClickChangeBind'");
    view2131361880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.third_account1_rl, "method 'onClickBind1'");
    view2131364856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBind1();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_device_rl, "method 'onClickLoginDevice'");
    view2131363894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginDevice();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // target is cleared by the first call, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.thirdAccL = null;
    target.tvThird1 = null;
    target.tvThirdValue1 = null;
    target.tvAcc = null;
    target.lockImg = null;

    // Detaching the listeners drops the anonymous classes that still hold the final target, so the
    // activity is no longer reachable through its views.
    view2131363430.setOnClickListener(null);
    view2131363430 = null;
    view2131361880.setOnClickListener(null);
    view2131361880 = null;
    view2131364856.setOnClickListener(null);
    view2131364856 = null;
    view2131363894.setOnClickListener(null);
    view2131363894 = null;
  }
}
