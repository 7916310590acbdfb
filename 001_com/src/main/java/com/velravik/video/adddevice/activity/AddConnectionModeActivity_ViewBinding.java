/*
 * Connects AddConnectionModeActivity's annotated fields and click handlers to its views. The
 * constructor looks up each required view under the source root, casts it into the matching
 * activity field, and installs a debouncing click listener that calls the right handler. unbind
 * reverses this by nulling the activity fields and detaching the listeners. It may run only once,
 * because a second call finds target null and throws.
 */
package com.velravik.video.adddevice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class AddConnectionModeActivity_ViewBinding implements Unbinder {
  private AddConnectionModeActivity target;

  /**
   * Kept only so unbind can clear the Wi‑Fi image's listener; the next two view fields play the
   * same role for the wire image and the back button.
   */
  private View view2131363457;

  private View view2131363458;

  private View view2131363446;

  public AddConnectionModeActivity_ViewBinding(AddConnectionModeActivity target) {
    // With no explicit root, views are searched under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddConnectionModeActivity_ViewBinding(final AddConnectionModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.imgbtn_wifi, "field 'mWifiImgBtn' and method 'onClickWifiMode'");
    target.mWifiImgBtn = Utils.castView(view, R.id.imgbtn_wifi, "field 'mWifiImgBtn'", ImageView.class);
    view2131363457 = view;
    // The debouncing listener suppresses repeated clicks arriving in quick succession, so a fast
    // double tap does not launch the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_wire, "field 'mWireImgBtn' and method 'onClickWireMode'");
    target.mWireImgBtn = Utils.castView(view, R.id.imgbtn_wire, "field 'mWireImgBtn'", ImageView.class);
    view2131363458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWireMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn' and method 'onClickBack'");
    target.mBackImgBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn'", ImageView.class);
    view2131363446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The title has no click handler, so no view reference is kept for it in unbind.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AddConnectionModeActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail fast instead of touching
    // the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiImgBtn = null;
    target.mWireImgBtn = null;
    target.mBackImgBtn = null;
    target.mTitle = null;

    view2131363457.setOnClickListener(null);
    view2131363457 = null;
    view2131363458.setOnClickListener(null);
    view2131363458 = null;
    view2131363446.setOnClickListener(null);
    view2131363446 = null;
  }
}
