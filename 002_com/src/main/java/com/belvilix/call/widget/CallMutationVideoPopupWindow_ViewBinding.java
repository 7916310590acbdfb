/*
 * Connects each of the four clickable views in the popup's layout to its handler on the popup
 * through debounced click listeners. It keeps the views so unbind can detach them. The constructor
 * fails through findRequiredView if an id is absent from the layout. unbind clears the target
 * first, so a second call throws IllegalStateException.
 */
package com.belvilix.call.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class CallMutationVideoPopupWindow_ViewBinding implements Unbinder {
  private CallMutationVideoPopupWindow target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View view7f090085;
  private View view7f0901ac;
  private View view7f090089;
  private View view7f090364;

  @UiThread
  public CallMutationVideoPopupWindow_ViewBinding(final CallMutationVideoPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // The description string names the handler, so a missing view gives an error that points at
    // it.
    view = Utils.findRequiredView(source, R.id.call_dashu_rl, "method 'clickSuper'");
    view7f090085 = view;
    // DebouncingOnClickListener ignores a click that arrives immediately after another, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSuper();
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_quality_rl, "method 'clickHD'");
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHD();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_yuan_rl, "method 'clickStandard'");
    view7f090089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.smooth_quality_rl, "method 'clickSmooth'");
    view7f090364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSmooth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold the popup, so the views no
    // longer reference it.
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
    view7f090364.setOnClickListener(null);
    view7f090364 = null;
  }
}
