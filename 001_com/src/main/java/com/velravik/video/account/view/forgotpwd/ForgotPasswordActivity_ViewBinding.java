/*
 * Connects ForgotPasswordActivity's annotated fields and click handlers to the views of its
 * layout, and undoes that link on unbind. The constructor looks up each view by id inside a source
 * view and assigns it to the matching activity field. For the four clickable views it also
 * installs a listener that calls the activity's handler. Those four views are kept in fields so
 * unbind can detach their listeners. unbind clears the target reference first, so it can run only
 * once.
 */
package com.velravik.video.account.view.forgotpwd;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and uses that null to reject a second call.
   */
  private ForgotPasswordActivity target;

  private View viewCommit;

  private View viewCountryLayout;

  private View viewReturnToLogin;

  private View viewDeleteAccount;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // With no explicit source, the activity window's decor view is searched, so binding must
    // happen after setContentView has filled it.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type, so the layout and the fields must agree.
    target.forgotPwdLayout = Utils.findRequiredViewAsType(source, R.id.activity_forgotpwd, "field 'forgotPwdLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tvTitle'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.tvForgotTips = Utils.findRequiredViewAsType(source, R.id.tv_forgottips, "field 'tvForgotTips'", TextView.class);
    target.edtForgotAcc = Utils.findRequiredViewAsType(source, R.id.edt_forgot_account, "field 'edtForgotAcc'", AutoCompleteTextView.class);
    // Each clickable view is fetched once as a plain View, kept for unbind, then cast for the
    // field. The description names both the field and the method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", TextView.class);
    viewCommit = view;
    // DebouncingOnClickListener ignores a repeat click until its reset has run, so rapid taps call
    // commit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.country_layout, "field 'countryLayout' and method 'selectCountry'");
    target.countryLayout = Utils.castView(view, R.id.country_layout, "field 'countryLayout'", RelativeLayout.class);
    viewCountryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    target.tvphoneCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvphoneCode'", TextView.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.return_tologin, "field 'returnLoginLayout' and method 'returnToLogin'");
    target.returnLoginLayout = Utils.castView(view, R.id.return_tologin, "field 'returnLoginLayout'", RelativeLayout.class);
    viewReturnToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnToLogin();
      }
    });
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_delete_account, "field 'imgDeleteAcc' and method 'onClickDeleteAcc'");
    target.imgDeleteAcc = Utils.castView(view, R.id.img_delete_account, "field 'imgDeleteAcc'", ImageView.class);
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAcc();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second call throws IllegalStateException, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding the views.
    target.forgotPwdLayout = null;
    target.tvTitle = null;
    target.edtLayout = null;
    target.tvForgotTips = null;
    target.edtForgotAcc = null;
    target.btnCommit = null;
    target.countryLayout = null;
    target.tvphoneCode = null;
    target.imgCountryFlag = null;
    target.illegalLayout = null;
    target.returnLoginLayout = null;
    target.tvIllegal = null;
    target.imgDeleteAcc = null;

    // Listeners are removed from the kept views so those views no longer reference the activity.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewCountryLayout.setOnClickListener(null);
    viewCountryLayout = null;
    viewReturnToLogin.setOnClickListener(null);
    viewReturnToLogin = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
  }
}
