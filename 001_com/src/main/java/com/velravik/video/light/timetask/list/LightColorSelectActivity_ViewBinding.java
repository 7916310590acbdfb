/*
 * Connects LightColorSelectActivity's annotated fields and back-arrow click to its views, in the
 * form ButterKnife's bind uses. The constructor finds the color selector and the preview by id and
 * requires both to exist. It wires the back arrow through a debouncing listener to onClickBack.
 * unbind clears those references and the listener, and a second call throws IllegalStateException.
 */
package com.velravik.video.light.timetask.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.light.LightSelectView;
import com.velravik.video.view.CircleColorView;

public class LightColorSelectActivity_ViewBinding  implements Unbinder {
  private LightColorSelectActivity target;

  private View backView;

  public LightColorSelectActivity_ViewBinding(LightColorSelectActivity target) {
    // Binding against the window's decor view searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LightColorSelectActivity_ViewBinding(final LightColorSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mSelectColorView = Utils.findRequiredViewAsType(source, R.id.light_color_select_lsv, "field 'mSelectColorView'", LightSelectView.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.light_color_show_ccv, "field 'mColorView'", CircleColorView.class);
    view = Utils.findRequiredView(source, R.id.velravik_light_title_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    LightColorSelectActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectColorView = null;
    target.mColorView = null;

    // The listener is removed so the view no longer calls back into the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
