/*
 * Connects SocketItemChooseActivity's view fields to views in its layout and routes clicks on the
 * title back and settings views to back() and submit(). The constructor looks up each view under
 * the given root and fails on a missing one. unbind() reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.velravik.video.socket.timetask;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SocketItemChooseActivity_ViewBinding implements Unbinder {
  private SocketItemChooseActivity target;

  private View submitButtonView;

  private View backButtonView;

  public SocketItemChooseActivity_ViewBinding(SocketItemChooseActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SocketItemChooseActivity_ViewBinding(final SocketItemChooseActivity target, View source) {
    super();
    this.target = target;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_light_title_text, "field \'titleTv\'", TextView.class);
    View submitView = Utils.findRequiredView(source, R.id.velravik_light_title_setting, "field \'submitIv\' and method \'submit\'");
    target.submitIv = Utils.castView(submitView, R.id.velravik_light_title_setting, "field \'submitIv\'", ImageView.class);
    this.submitButtonView = submitView;
    // The debouncing listener drops clicks that come too close together, so a double tap does not
    // run submit twice.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.velravik_light_title_share, "field \'shareIv\'", ImageView.class);
    target.itemLv = Utils.findRequiredViewAsType(source, R.id.socket_item_choose_lv, "field \'itemLv\'", ListView.class);
    View backView = Utils.findRequiredView(source, R.id.velravik_light_title_back, "method \'back\'");
    this.backButtonView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the views, so a second call hits the exception. Removing the
    // listeners stops the views from calling back into the activity.
    SocketItemChooseActivity target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;
    target.titleTv = null;
    target.submitIv = null;
    target.shareIv = null;
    target.itemLv = null;
    this.submitButtonView.setOnClickListener(null);
    this.submitButtonView = null;
    this.backButtonView.setOnClickListener(null);
    this.backButtonView = null;
  }
}
