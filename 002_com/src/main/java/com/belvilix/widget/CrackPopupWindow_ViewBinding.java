/*
 * Connects the popup's two row views to its click methods. It uses debouncing listeners, which
 * ignore a second tap that arrives too soon. unbind detaches the listeners, drops every reference
 * and works only once.
 */
package com.belvilix.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class CrackPopupWindow_ViewBinding implements Unbinder {
  private CrackPopupWindow target;

  private View standardQualityRl;

  private View smoothQualityRl;

  public CrackPopupWindow_ViewBinding(final CrackPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The string names the method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.standard_quality_rl, "method 'clickStandard'");
    standardQualityRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.smooth_quality_rl, "method 'clickSmooth'");
    smoothQualityRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSmooth();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    standardQualityRl.setOnClickListener(null);
    standardQualityRl = null;
    smoothQualityRl.setOnClickListener(null);
    smoothQualityRl = null;
  }
}
