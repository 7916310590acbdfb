/*
 * Butter Knife binding for VideoQualityActivity. It looks up the four check ImageViews and
 * attaches debounced click listeners to the four quality rows and the back view. unbind undoes all
 * of this. Unlike the other two screens, the back view here is title_back, and no title TextView
 * is bound. Views are found under the window's decor view, so ButterKnife.bind must run after
 * setContentView.
 */
package com.velravik.video.settings.frame;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class VideoQualityActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private VideoQualityActivity target;

  private View smoothRl;

  private View standardRl;

  private View hdRl;

  private View superRl;

  private View titleBack;

  public VideoQualityActivity_ViewBinding(VideoQualityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing, so the layout must contain all nine ids used here.
   */
  public VideoQualityActivity_ViewBinding(final VideoQualityActivity target, View source) {
    this.target = target;

    View view;
    target.imgSmooth = Utils.findRequiredViewAsType(source, R.id.img_smooth, "field 'imgSmooth'", ImageView.class);
    target.imgStandard = Utils.findRequiredViewAsType(source, R.id.img_standard, "field 'imgStandard'", ImageView.class);
    target.imgHd = Utils.findRequiredViewAsType(source, R.id.img_hd, "field 'imgHd'", ImageView.class);
    target.imgSuper = Utils.findRequiredViewAsType(source, R.id.img_super, "field 'imgSuper'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.smooth_rl, "method 'onClickSmooth'");
    smoothRl = view;
    // Debouncing means a quick double tap calls setVideoQuality once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmooth();
      }
    });
    view = Utils.findRequiredView(source, R.id.standard_rl, "method 'onClickStandard'");
    standardRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_rl, "method 'onClickHD'");
    hdRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHD();
      }
    });
    view = Utils.findRequiredView(source, R.id.super_rl, "method 'onClickSuper'");
    superRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuper();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    titleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    VideoQualityActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSmooth = null;
    target.imgStandard = null;
    target.imgHd = null;
    target.imgSuper = null;

    // Clearing the listeners releases their references to the activity before the fields are
    // dropped.
    smoothRl.setOnClickListener(null);
    smoothRl = null;
    standardRl.setOnClickListener(null);
    standardRl = null;
    hdRl.setOnClickListener(null);
    hdRl = null;
    superRl.setOnClickListener(null);
    superRl = null;
    titleBack.setOnClickListener(null);
    titleBack = null;
  }
}
