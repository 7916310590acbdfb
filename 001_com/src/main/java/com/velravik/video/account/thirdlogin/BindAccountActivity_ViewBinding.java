/*
 * Connects BindAccountActivity's annotated view fields and click methods to views found under a
 * root view, and clears them again in unbind. Each required lookup throws if the id is missing or
 * the view has the wrong type, naming the field or method in the message. The commit button,
 * country row and back button get click listeners that call onClickCommit, selectCountry and
 * onClickBack. Their views are kept so unbind can remove those listeners.
 */
package com.velravik.video.account.thirdlogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View commitView;

  private View countryLayoutView;

  private View backView;

  /**
   * Uses the activity window's decor view as the root, so the content view must already be set
   * when this runs.
   */
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.edtBindAcc = Utils.findRequiredViewAsType(source, R.id.edt_enter_account, "field 'edtBindAcc'", EditText.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_enter_verifycode, "field 'edtVerifyCode'", EditText.class);
    // One lookup serves both the btnCommit field and the onClickCommit listener.
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'onClickCommit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    commitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSendCode'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.country_layout, "field 'countryLayout' and method 'selectCountry'");
    target.countryLayout = Utils.castView(view, R.id.country_layout, "field 'countryLayout'", RelativeLayout.class);
    countryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    target.tvphoneCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvphoneCode'", TextView.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    // The back button has no field, only a click method, so it is kept only in backView.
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
    BindAccountActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBindAcc = null;
    target.edtVerifyCode = null;
    target.btnCommit = null;
    target.btnSendCode = null;
    target.tvTitle = null;
    target.countryLayout = null;
    target.tvphoneCode = null;
    target.imgCountryFlag = null;
    target.illegalLayout = null;
    target.tvIllegal = null;

    // The listeners are removed from the kept views so they no longer reach the activity.
    commitView.setOnClickListener(null);
    commitView = null;
    countryLayoutView.setOnClickListener(null);
    countryLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
