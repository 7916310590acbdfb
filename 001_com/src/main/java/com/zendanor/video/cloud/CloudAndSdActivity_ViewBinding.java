/*
 * Binds CloudAndSdActivity's annotated fields to views found by id and wires the back and cloud
 * buttons to onClickBackBtn and onClickCloud. unbind undoes this by clearing the fields and
 * detaching both click listeners, and it may be called only once.
 */
package com.zendanor.video.cloud;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class CloudAndSdActivity_ViewBinding implements Unbinder {
  private CloudAndSdActivity target;

  private View backButtonView;

  private View cloudButtonView;

  @UiThread
  public CloudAndSdActivity_ViewBinding(CloudAndSdActivity target) {
    // Searches the whole decor view, so setContentView must already have run, as it has in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudAndSdActivity_ViewBinding(final CloudAndSdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the string names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBackBtn'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view.
    backButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps triggers
    // onClickBackBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
    target.btnLeftFrag = Utils.findRequiredViewAsType(source, R.id.btn_left_frag, "field 'btnLeftFrag'", CheckBox.class);
    target.btnRightFrag = Utils.findRequiredViewAsType(source, R.id.btn_right_frag, "field 'btnRightFrag'", CheckBox.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'mViewPager'", RelativeLayout.class);
    target.mRlTitleBar = Utils.findRequiredView(source, R.id.rl_portrait_title_bar, "field 'mRlTitleBar'");
    target.mRlFragChange = Utils.findRequiredView(source, R.id.rl_frag_change, "field 'mRlFragChange'");
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnCloud' and method 'onClickCloud'");
    target.btnCloud = Utils.castView(view, R.id.btn_right, "field 'btnCloud'", ImageView.class);
    cloudButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloud();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudAndSdActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.btnLeftFrag = null;
    target.btnRightFrag = null;
    target.mViewPager = null;
    target.mRlTitleBar = null;
    target.mRlFragChange = null;
    target.btnCloud = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // classes above.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    cloudButtonView.setOnClickListener(null);
    cloudButtonView = null;
  }
}
