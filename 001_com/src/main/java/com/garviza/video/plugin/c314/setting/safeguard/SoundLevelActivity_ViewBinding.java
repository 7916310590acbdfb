/*
 * Connects SoundLevelActivity's fields and click handlers to the views of its layout. The
 * constructor finds the four check-mark images and assigns them into the activity. It then gives
 * each of six clickable views a listener that calls the matching activity method. The six view
 * references are kept so unbind() can detach those listeners and clear every field. A second
 * unbind() on the same instance fails.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SoundLevelActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null to mark the bindings as cleared.
   */
  private SoundLevelActivity target;

  private View closeLayoutView;

  private View highLayoutView;

  private View lowLayoutView;

  private View mediumLayoutView;

  private View titleEnsureView;

  private View titleBackView;

  public SoundLevelActivity_ViewBinding(SoundLevelActivity target) {
    // Searches from the window's decor view, so the layout must already be set, as onCreate does
    // with setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SoundLevelActivity_ViewBinding(final SoundLevelActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view is not an
    // ImageView.
    target.imgCloseSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_close_cb, "field 'imgCloseSelect'", ImageView.class);
    target.imgLowSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_low_cb, "field 'imgLowSelect'", ImageView.class);
    target.imgMediumSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_medium_cb, "field 'imgMediumSelect'", ImageView.class);
    target.imgHighSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_high_cb, "field 'imgHighSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    titleBackView = view;
    // The debouncing listener collapses rapid repeat clicks into one call, so a double tap does
    // not run onClickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_close_rl, "method 'onClickClose'");
    closeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_low_rl, "method 'onClickLow'");
    lowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLow();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_medium_rl, "method 'onClickMedium'");
    mediumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMedium();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_high_rl, "method 'onClickHigh'");
    highLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHigh();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_ensure, "method 'onClickEsure'");
    titleEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEsure();
      }
    });
  }

  @Override
  public void unbind() {
    SoundLevelActivity target = this.target;
    // A repeated unbind() stops here instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCloseSelect = null;
    target.imgLowSelect = null;
    target.imgMediumSelect = null;
    target.imgHighSelect = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // holds.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    closeLayoutView.setOnClickListener(null);
    closeLayoutView = null;
    lowLayoutView.setOnClickListener(null);
    lowLayoutView = null;
    mediumLayoutView.setOnClickListener(null);
    mediumLayoutView = null;
    highLayoutView.setOnClickListener(null);
    highLayoutView = null;
    titleEnsureView.setOnClickListener(null);
    titleEnsureView = null;
  }
}
