/*
 * Butter Knife binding for VideoFlipActivity. It assigns the title TextView and the four check
 * ImageViews. It then attaches a debounced click listener to each of the four orientation rows and
 * to the back button, each calling the matching handler. The clickable views are kept in fields
 * only so unbind can remove their listeners; unbind also nulls the activity's view fields. Binding
 * must happen after setContentView, because every lookup is required and throws if its id is
 * absent.
 */
package com.velravik.video.settings.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class VideoFlipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as cleared.
   */
  private VideoFlipActivity target;

  private View uprightRl;

  private View horizontalRl;

  private View verticalRl;

  private View rotate180Rl;

  private View imgTitlebarLeft;

  public VideoFlipActivity_ViewBinding(VideoFlipActivity target) {
    // Uses the decor view, so ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public VideoFlipActivity_ViewBinding(final VideoFlipActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    // These four are the check marks that setFlipChecked toggles. The typed lookup fails if the
    // view is not an ImageView.
    target.imgUpright = Utils.findRequiredViewAsType(source, R.id.img_upright, "field 'imgUpright'", ImageView.class);
    target.imgHorizontal = Utils.findRequiredViewAsType(source, R.id.img_horizontal, "field 'imgHorizontal'", ImageView.class);
    target.imgVertical = Utils.findRequiredViewAsType(source, R.id.img_vertical, "field 'imgVertical'", ImageView.class);
    target.imgRotate = Utils.findRequiredViewAsType(source, R.id.img_rotate_180, "field 'imgRotate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upright_rl, "method 'onClickUpright'");
    uprightRl = view;
    // Debouncing drops a second click that arrives while the first is still being handled, so a
    // rapid double tap sends one setFlip rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpright();
      }
    });
    view = Utils.findRequiredView(source, R.id.horizontal_rl, "method 'onClickHorizontal'");
    horizontalRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHorizontal();
      }
    });
    view = Utils.findRequiredView(source, R.id.vertical_rl, "method 'onClickVertical'");
    verticalRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVertical();
      }
    });
    // The description string is used in the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.rotate_180_rl, "method 'onClickRatate'");
    rotate180Rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRatate();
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
    VideoFlipActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.imgUpright = null;
    target.imgHorizontal = null;
    target.imgVertical = null;
    target.imgRotate = null;

    // Removing each listener before dropping the reference breaks the link from the row view back
    // to the activity.
    uprightRl.setOnClickListener(null);
    uprightRl = null;
    horizontalRl.setOnClickListener(null);
    horizontalRl = null;
    verticalRl.setOnClickListener(null);
    verticalRl = null;
    rotate180Rl.setOnClickListener(null);
    rotate180Rl = null;
    imgTitlebarLeft.setOnClickListener(null);
    imgTitlebarLeft = null;
  }
}
