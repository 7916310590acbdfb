/*
 * Binds NewMsgPicActivity's views and its back and buy click handlers, following the same lookup,
 * cast and debounced-listener pattern as the other generated bindings. The constructor fills the
 * target's four annotated fields. It keeps the back and buy views so unbind can remove their
 * listeners. Unbind then clears those fields and the target.
 */
package com.zendanor.video.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class NewMsgPicActivity_ViewBinding implements Unbinder {
  private NewMsgPicActivity target;

  private View backView;
  private View buyCloudView;

  public NewMsgPicActivity_ViewBinding(NewMsgPicActivity target) {
    // The lookup root is the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public NewMsgPicActivity_ViewBinding(final NewMsgPicActivity target, View source) {
    this.target = target;

    target.cloudNotOpenRl = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_layout, "field 'cloudNotOpenRl'", LinearLayout.class);
    target.tvCloudState = Utils.findRequiredViewAsType(source, R.id.tv_cloud_state, "field 'tvCloudState'", TextView.class);
    View view;
    // The back view is both a field and a click target, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBackBtn'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    // This field is declared as a plain View, so it is looked up without any type cast.
    target.mRlTitleBar = Utils.findRequiredView(source, R.id.rl_portrait_title_bar, "field 'mRlTitleBar'");
    // The buy view has no field on the activity; it is held here only so its listener can be
    // detached.
    view = Utils.findRequiredView(source, R.id.cloud_buy, "method 'onClickBuyCloud'");
    buyCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyCloud();
      }
    });
  }

  @Override
  public void unbind() {
    NewMsgPicActivity target = this.target;
    // A second unbind throws instead of clearing a released activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cloudNotOpenRl = null;
    target.tvCloudState = null;
    target.mBtnBack = null;
    target.mRlTitleBar = null;

    backView.setOnClickListener(null);
    backView = null;
    buyCloudView.setOnClickListener(null);
    buyCloudView = null;
  }
}
