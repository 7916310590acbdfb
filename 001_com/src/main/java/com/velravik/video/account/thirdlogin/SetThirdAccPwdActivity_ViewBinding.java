/*
 * Connects SetThirdAccPwdActivity's annotated fields and click methods to the views under a root
 * view. The constructor looks up each required view by id and assigns it to the matching activity
 * field. It also attaches debouncing click listeners that call onClickCommit, setPasswordVisible
 * and onClickBack. The three clicked views are kept in fields so unbind can detach their
 * listeners, and unbind also nulls every bound field.
 */
package com.velravik.video.account.thirdlogin;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SetThirdAccPwdActivity_ViewBinding implements Unbinder {
  private SetThirdAccPwdActivity target;

  private View view2131362380;

  private View view2131363430;

  private View view2131363398;

  public SetThirdAccPwdActivity_ViewBinding(SetThirdAccPwdActivity target) {
    // With no explicit root, views are found under the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SetThirdAccPwdActivity_ViewBinding(final SetThirdAccPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so every listed view
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'onClickCommit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    view2131362380 = view;
    // The debouncing listener drops clicks that come too close together, so one quick double tap
    // does not send two commit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
    target.edtSetpwd = Utils.findRequiredViewAsType(source, R.id.edt_set_pwd, "field 'edtSetpwd'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.img_pwd_visible, "field 'imgPwdVisible' and method 'setPasswordVisible'");
    target.imgPwdVisible = Utils.castView(view, R.id.img_pwd_visible, "field 'imgPwdVisible'", ImageView.class);
    view2131363398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPasswordVisible();
      }
    });
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.tvSetpwdTip = Utils.findRequiredViewAsType(source, R.id.tv_setpwd_tip, "field 'tvSetpwdTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131363430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SetThirdAccPwdActivity target = this.target;
    // Clearing target first makes a second call to unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCommit = null;
    target.edtSetpwd = null;
    target.imgPwdVisible = null;
    target.illegalLayout = null;
    target.tvIllegal = null;
    target.tvTitle = null;
    target.tvSetpwdTip = null;

    view2131362380.setOnClickListener(null);
    view2131362380 = null;
    view2131363398.setOnClickListener(null);
    view2131363398 = null;
    view2131363430.setOnClickListener(null);
    view2131363430 = null;
  }
}
