/*
 * Connects InstallDevActivity's annotated fields to views in its layout and routes clicks on three
 * of them to the activity's handler methods. The single-argument constructor searches the whole
 * window's decor view. Each clickable view is also kept here so unbind can remove its listener.
 * unbind nulls the activity's fields and listeners and may run only once per binding.
 */
package com.velravik.video.adddevice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class InstallDevActivity_ViewBinding implements Unbinder {
  private InstallDevActivity target;

  /**
   * Held only so unbind can detach the click listeners set in the constructor.
   */
  private View backImgBtnView;
  private View airLinkBtnView;
  private View qrcodeBtnView;

  public InstallDevActivity_ViewBinding(InstallDevActivity target) {
    // The decor view is the window's root, so every id in the inflated layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public InstallDevActivity_ViewBinding(final InstallDevActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message thrown when the id is not found
    // in the source view.
    view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn' and method 'onClickBack'");
    target.mBackImgBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn'", ImageView.class);
    backImgBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run onClickBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // This view has no click handler, so it is only looked up and cast, not kept for unbind.
    target.mAddProgressLayout = Utils.findRequiredViewAsType(source, R.id.layout_add_progress, "field 'mAddProgressLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_airlink, "field 'mAirLinkBtn' and method 'onClickAirlink'");
    target.mAirLinkBtn = Utils.castView(view, R.id.btn_airlink, "field 'mAirLinkBtn'", Button.class);
    airLinkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAirlink();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "field 'mQrcodeBtn' and method 'onClickQrCodeScan'");
    target.mQrcodeBtn = Utils.castView(view, R.id.btn_qrcode, "field 'mQrcodeBtn'", Button.class);
    qrcodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQrCodeScan();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
    target.mInstallView = Utils.findRequiredViewAsType(source, R.id.imgbtn_install, "field 'mInstallView'", ImageView.class);
  }

  @Override
  public void unbind() {
    InstallDevActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImgBtn = null;
    target.mAddProgressLayout = null;
    target.mAirLinkBtn = null;
    target.mQrcodeBtn = null;
    target.mTitle = null;
    target.mInstallView = null;

    // Removing listeners drops the anonymous classes, each of which holds a reference to the
    // activity.
    backImgBtnView.setOnClickListener(null);
    backImgBtnView = null;
    airLinkBtnView.setOnClickListener(null);
    airLinkBtnView = null;
    qrcodeBtnView.setOnClickListener(null);
    qrcodeBtnView = null;
  }
}
