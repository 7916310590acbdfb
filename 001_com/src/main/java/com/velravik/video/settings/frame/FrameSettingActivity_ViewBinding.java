/*
 * Butter Knife binding that fills FrameSettingActivity's annotated TextView fields and routes
 * clicks on three views to its handler methods. unbind undoes the same steps. ButterKnife.bind
 * creates it, using the window's decor view as the search root. Every lookup is required, so an id
 * missing from the layout throws when binding, not later.
 */
package com.velravik.video.settings.frame;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class FrameSettingActivity_ViewBinding implements Unbinder {
  private FrameSettingActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View videoQualityRl;

  private View flipRl;

  private View imgTitlebarLeft;

  public FrameSettingActivity_ViewBinding(FrameSettingActivity target) {
    // The one-argument form searches the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public FrameSettingActivity_ViewBinding(final FrameSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality_value, "field 'tvQuality'", TextView.class);
    target.tvFlip = Utils.findRequiredViewAsType(source, R.id.tv_flip_value, "field 'tvFlip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_quality_rl, "method 'onClickFrame'");
    videoQualityRl = view;
    // DebouncingOnClickListener drops a click that arrives while another is still being handled,
    // so a double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrame();
      }
    });
    view = Utils.findRequiredView(source, R.id.flip_rl, "method 'onClickFlip'");
    flipRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlip();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    imgTitlebarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    FrameSettingActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tvQuality = null;
    target.tvFlip = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    videoQualityRl.setOnClickListener(null);
    videoQualityRl = null;
    flipRl.setOnClickListener(null);
    flipRl = null;
    imgTitlebarLeft.setOnClickListener(null);
    imgTitlebarLeft = null;
  }
}
