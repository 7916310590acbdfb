/*
 * Binds SocketActivity's views and click handlers and later releases them. The constructor looks
 * up each required child view by resource id under one root view, stores it on the activity's
 * fields, and gives five of the views debounced click listeners that call the activity's handler
 * methods. The five View fields keep those clickable views so that unbind can detach their
 * listeners. unbind may run only once per binding.
 */
package com.velravik.video.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SocketActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it, and a second unbind sees null and throws.
   */
  private SocketActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other four view fields below serve
   * the same purpose.
   */
  private View view2131296947;

  private View view2131296948;

  private View view2131296951;

  private View view2131296946;

  private View view2131296952;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public SocketActivity_ViewBinding(SocketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SocketActivity_ViewBinding(final SocketActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an ImageView; the quoted text names the field
    // in that error message.
    target.mainIv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_many_switch_iv, "field 'mainIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_many_onoff_iv, "field 'onoffIv' and method 'onClickOnOff'");
    target.onoffIv = Utils.castView(view, R.id.velravik_socket_many_onoff_iv, "field 'onoffIv'", ImageView.class);
    view2131296947 = view;
    // A debouncing listener, so a quick double tap triggers onClickOnOff once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_many_time_iv, "field 'timeIv' and method 'onClickTimeTask'");
    target.timeIv = Utils.castView(view, R.id.velravik_socket_many_time_iv, "field 'timeIv'", ImageView.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeTask();
      }
    });
    target.itemLv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_many_lv, "field 'itemLv'", ListView.class);
    target.titleTextIv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTextIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_share, "field 'shareView' and method 'onClickShare'");
    // Stored as a plain View, with no cast, so any view type is accepted for the share button.
    target.shareView = view;
    view2131296951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    // Bound for the activity's use only; no click handler is attached.
    target.onoffLL = Utils.findRequiredView(source, R.id.socket_activity_onoff_ll, "field 'onoffLL'");
    // The back view gets a listener but no activity field; its only reference is view2131296946.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_setting, "method 'onClickSetting'");
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
  }

  @Override
  public void unbind() {
    SocketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released.
    this.target = null;

    target.mainIv = null;
    target.onoffIv = null;
    target.timeIv = null;
    target.itemLv = null;
    target.titleTextIv = null;
    target.shareView = null;
    target.onoffLL = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // reachable.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;
  }
}
