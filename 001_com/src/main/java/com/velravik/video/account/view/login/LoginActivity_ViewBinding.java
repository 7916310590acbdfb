/*
 * Binds the login screen's views and click handlers onto a LoginActivity, then undoes that on
 * request. The constructor looks up each required view by id in a source view tree, stores it in
 * the activity's package-visible field, and attaches debounced click listeners that call the
 * activity's handler methods. The clickable views are also kept in fields here, so unbind() can
 * detach their listeners after it has nulled the activity's fields. unbind() may run only once per
 * binding.
 */
package com.velravik.video.account.view.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Each of the seven View fields holds one view that received a listener; unbind() reads them to
 * remove the listener again.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View countryViewRef;
  private View pwdVisibleViewRef;
  private View commitViewRef;
  private View forgotPwdViewRef;
  private View createAccViewRef;
  private View deleteAccViewRef;
  private View deletePwdViewRef;

  /**
   * Uses the window's decor view as the search root, so ids are looked up in the whole window
   * hierarchy. The activity must therefore have set its content view first.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView and findRequiredViewAsType fail with an exception when an id is missing
   * or the view has the wrong type. The quoted description names the field and handler in that
   * error message. A layout without one of these ids therefore fails at bind time, not at first
   * use.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The title id comes from butterknife.R, while the ids on the following lines come from the
    // app's R class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.activity_login, "field 'loginLayout'", RelativeLayout.class);
    target.tvSlogan = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.tv_slogan, "field 'tvSlogan'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.accountInput = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.edt_enter_account, "field 'accountInput'", AutoCompleteTextView.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.edt_enter_pwd, "field 'passwordInput'", AutoCompleteTextView.class);
    target.illegalLayout = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    // Clickable views follow one pattern: find the view untyped, cast it into the field, keep the
    // reference, then attach the listener. The cast is done separately so the same View object can
    // be stored for unbind().
    view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.country_layout, "field 'countryLayout' and method 'selectCountry'");
    target.countryLayout = Utils.castView(view, com.garviza.smarthome.R.id.country_layout, "field 'countryLayout'", RelativeLayout.class);
    countryViewRef = view;
    // DebouncingOnClickListener drops extra clicks that arrive before its posted re-enable runs. A
    // quick double tap therefore calls selectCountry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view holds the activity until unbind()
        // clears the listener.
        target.selectCountry();
      }
    });
    target.tvphoneCode = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.tv_country_code, "field 'tvphoneCode'", TextView.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.img_pwd_visible, "field 'imgPwdVisible' and method 'setPasswordVisible'");
    target.imgPwdVisible = Utils.castView(view, com.garviza.smarthome.R.id.img_pwd_visible, "field 'imgPwdVisible'", ImageView.class);
    pwdVisibleViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPasswordVisible();
      }
    });
    view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, com.garviza.smarthome.R.id.commit, "field 'btnCommit'", TextView.class);
    commitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.tv_forgotpwd, "field 'tvForgotPwd' and method 'onClickForgotPwd'");
    target.tvForgotPwd = Utils.castView(view, com.garviza.smarthome.R.id.tv_forgotpwd, "field 'tvForgotPwd'", TextView.class);
    forgotPwdViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotPwd();
      }
    });
    view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.create_newacc, "field 'createAccLayout' and method 'onClickCreateAcc'");
    target.createAccLayout = Utils.castView(view, com.garviza.smarthome.R.id.create_newacc, "field 'createAccLayout'", TextView.class);
    createAccViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateAcc();
      }
    });
    target.tvIllegal = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    // The handler name onClickDeleteAvv must match the activity's method exactly, because the call
    // is made directly.
    view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.img_delete_account, "field 'imgDeleteAcc' and method 'onClickDeleteAvv'");
    target.imgDeleteAcc = Utils.castView(view, com.garviza.smarthome.R.id.img_delete_account, "field 'imgDeleteAcc'", ImageView.class);
    deleteAccViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAvv();
      }
    });
    view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.img_delete_pwd, "field 'imgDeletePwd' and method 'onClickDeletePwd'");
    target.imgDeletePwd = Utils.castView(view, com.garviza.smarthome.R.id.img_delete_pwd, "field 'imgDeletePwd'", ImageView.class);
    deletePwdViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeletePwd();
      }
    });
    target.llSavePassword = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.ll_save_password, "field 'llSavePassword'", LinearLayout.class);
    target.btnMoreLogin = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.btn_more_login, "field 'btnMoreLogin'", LinearLayout.class);
    target.cbSavePw = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.cb_save_pw, "field 'cbSavePw'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // this.target is nulled before any other clearing, so a second unbind() call hits the null
    // check and throws instead of clearing twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree. Any code that reads
    // them after unbind() sees null.
    target.tvTitle = null;
    target.loginLayout = null;
    target.tvSlogan = null;
    target.edtLayout = null;
    target.accountInput = null;
    target.passwordInput = null;
    target.illegalLayout = null;
    target.countryLayout = null;
    target.tvphoneCode = null;
    target.imgCountryFlag = null;
    target.imgPwdVisible = null;
    target.btnCommit = null;
    target.tvForgotPwd = null;
    target.createAccLayout = null;
    target.tvIllegal = null;
    target.imgDeleteAcc = null;
    target.imgDeletePwd = null;
    target.llSavePassword = null;
    target.btnMoreLogin = null;
    target.cbSavePw = null;

    // Removing each listener drops the captured target, and nulling the reference drops this
    // binding's hold on the view.
    countryViewRef.setOnClickListener(null);
    countryViewRef = null;
    pwdVisibleViewRef.setOnClickListener(null);
    pwdVisibleViewRef = null;
    commitViewRef.setOnClickListener(null);
    commitViewRef = null;
    forgotPwdViewRef.setOnClickListener(null);
    forgotPwdViewRef = null;
    createAccViewRef.setOnClickListener(null);
    createAccViewRef = null;
    deleteAccViewRef.setOnClickListener(null);
    deleteAccViewRef = null;
    deletePwdViewRef.setOnClickListener(null);
    deletePwdViewRef = null;
  }
}
