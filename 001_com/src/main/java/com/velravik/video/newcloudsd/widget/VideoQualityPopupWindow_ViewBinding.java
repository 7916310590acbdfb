/*
 * Wires the four row views in a VideoQualityPopupWindow's content to its click methods and undoes
 * that wiring in unbind. The constructor looks up each view by id, failing if one is absent,
 * stores it in a field and sets a debouncing listener that calls the matching method. unbind
 * clears the target first, so a second call throws IllegalStateException, then removes every
 * listener and drops each view reference.
 */
package com.velravik.video.newcloudsd.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class VideoQualityPopupWindow_ViewBinding implements Unbinder {
  private VideoQualityPopupWindow target;

  private View view2131364761;

  private View view2131363106;

  private View view2131364723;

  private View view2131364683;

  public VideoQualityPopupWindow_ViewBinding(final VideoQualityPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.super_quality_rl, "method 'clickSuper'");
    view2131364761 = view;
    // The debouncing listener filters rapid repeat clicks before they reach the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSuper();
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_quality_rl, "method 'clickHD'");
    view2131363106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHD();
      }
    });
    view = Utils.findRequiredView(source, R.id.standard_quality_rl, "method 'clickStandard'");
    view2131364723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.smooth_quality_rl, "method 'clickSmooth'");
    view2131364683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSmooth();
      }
    });
  }

  @Override
  public void unbind() {
    VideoQualityPopupWindow target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131364761.setOnClickListener(null);
    view2131364761 = null;
    view2131363106.setOnClickListener(null);
    view2131363106 = null;
    view2131364723.setOnClickListener(null);
    view2131364723 = null;
    view2131364683.setOnClickListener(null);
    view2131364683 = null;
  }
}
