/*
 * Binds the sign-up screen's views and six click handlers onto a RegistActivity, and undoes that
 * once on unbind(). The constructor finds each required id in a source view tree, assigns the
 * activity's fields, and attaches debounced listeners that call the matching activity methods. The
 * clickable views are also kept here so unbind() can detach their listeners after nulling the
 * activity's fields.
 */
package com.velravik.video.account.view.register;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

/**
 * The six View fields hold the views that received listeners and are read only by unbind().
 */
public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View countryViewRef;
  private View commitViewRef;
  private View privateViewRef;
  private View returnViewRef;
  private View serviceViewRef;
  private View agreeViewRef;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view type makes Utils throw during construction. The quoted text names
   * the field and handler in that error.
   */
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.registLayout = Utils.findRequiredViewAsType(source, R.id.activity_regist, "field 'registLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    // The title id is taken from butterknife.R; every other id here uses the app's R class.
    target.tvTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tvTitle'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.edtCreateAcc = Utils.findRequiredViewAsType(source, R.id.edt_create_account, "field 'edtCreateAcc'", AutoCompleteTextView.class);
    // Clickable views are found untyped, cast into the field, kept for unbind(), then given a
    // listener that calls the handler directly.
    view = Utils.findRequiredView(source, R.id.country_layout, "field 'countryLayout' and method 'selectCountry'");
    target.countryLayout = Utils.castView(view, R.id.country_layout, "field 'countryLayout'", RelativeLayout.class);
    countryViewRef = view;
    // The debouncing listener ignores repeat clicks until its posted re-enable runs, so a fast
    // double tap on a row triggers its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    target.tvphoneCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvphoneCode'", TextView.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", TextView.class);
    commitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tvPrivate' and method 'seePrivate'");
    target.tvPrivate = Utils.castView(view, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    privateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seePrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_tologin, "field 'returnLoginLayout' and method 'returnToLogin'");
    target.returnLoginLayout = Utils.castView(view, R.id.return_tologin, "field 'returnLoginLayout'", RelativeLayout.class);
    returnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnToLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'seeService'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    serviceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeService();
      }
    });
    // The agreement image is clickable too; its handler flips the activity's agreement flag.
    view = Utils.findRequiredView(source, R.id.btn_agreement_check, "field 'btnAgreeCheck' and method 'onClickAgreementCheck'");
    target.btnAgreeCheck = Utils.castView(view, R.id.btn_agreement_check, "field 'btnAgreeCheck'", ImageView.class);
    agreeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreementCheck();
      }
    });
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // target is cleared before anything else, so a second unbind() call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registLayout = null;
    target.bottomLayout = null;
    target.tvTitle = null;
    target.edtLayout = null;
    target.edtCreateAcc = null;
    target.countryLayout = null;
    target.tvphoneCode = null;
    target.imgCountryFlag = null;
    target.illegalLayout = null;
    target.btnCommit = null;
    target.tvPrivate = null;
    target.returnLoginLayout = null;
    target.tvService = null;
    target.btnAgreeCheck = null;
    target.tvIllegal = null;

    // Detaching each listener releases the captured activity, and nulling the reference releases
    // the view.
    countryViewRef.setOnClickListener(null);
    countryViewRef = null;
    commitViewRef.setOnClickListener(null);
    commitViewRef = null;
    privateViewRef.setOnClickListener(null);
    privateViewRef = null;
    returnViewRef.setOnClickListener(null);
    returnViewRef = null;
    serviceViewRef.setOnClickListener(null);
    serviceViewRef = null;
    agreeViewRef.setOnClickListener(null);
    agreeViewRef = null;
  }
}
