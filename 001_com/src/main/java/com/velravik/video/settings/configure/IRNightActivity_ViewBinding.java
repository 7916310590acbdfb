/*
 * Wires IRNightActivity's annotated fields and click handlers to its layout views, in
 * ButterKnife's generated-binding form. The constructor looks up each required view and casts the
 * image and text views into the activity's fields. It attaches debounced listeners that forward
 * taps to onClickAuto, onClickOn, onClickOff and onClickBack. It keeps the clickable views so that
 * unbind can detach their listeners and null every reference.
 */
package com.velravik.video.settings.configure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class IRNightActivity_ViewBinding implements Unbinder {
  private IRNightActivity target;

  private View viewIrAutoLayout;

  private View viewIrOnLayout;

  private View viewIrOffLayout;

  private View viewTitleBack;

  public IRNightActivity_ViewBinding(IRNightActivity target) {
    // Uses the window's decor view as the search root, so it only finds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public IRNightActivity_ViewBinding(final IRNightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.imgOff = Utils.findRequiredViewAsType(source, R.id.img_ir_off_right, "field 'imgOff'", ImageView.class);
    target.imgOn = Utils.findRequiredViewAsType(source, R.id.img_ir_on_right, "field 'imgOn'", ImageView.class);
    target.imgAuto = Utils.findRequiredViewAsType(source, R.id.img_ir_auto_right, "field 'imgAuto'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ir_auto_Layout, "method 'onClickAuto'");
    viewIrAutoLayout = view;
    // The debouncing listener ignores a tap that follows too closely on one already being handled,
    // so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_on_Layout, "method 'onClickOn'");
    viewIrOnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_off_Layout, "method 'onClickOff'");
    viewIrOffLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    IRNightActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOff = null;
    target.imgOn = null;
    target.imgAuto = null;
    target.titleTv = null;

    viewIrAutoLayout.setOnClickListener(null);
    viewIrAutoLayout = null;
    viewIrOnLayout.setOnClickListener(null);
    viewIrOnLayout = null;
    viewIrOffLayout.setOnClickListener(null);
    viewIrOffLayout = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
