/*
 * Wires HqFrsActivity to its layout. It assigns the toggle, face user list and empty view fields
 * from the view tree and hooks the title_back view to onClickBack. unbind reverses both, clearing
 * the fields and removing the click listener.
 */
package com.velravik.video.settings.hqfrs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.galvotra.toggle.SmoothToggleButton;

public class HqFrsActivity_ViewBinding implements Unbinder {
  private HqFrsActivity target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View titleBackView;

  public HqFrsActivity_ViewBinding(HqFrsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HqFrsActivity_ViewBinding(final HqFrsActivity target, View source) {
    this.target = target;

    target.hqStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_hq_stb, "field 'hqStb'", SmoothToggleButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_faceuser, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEmpty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty_view'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    titleBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before it
    // calls onClickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    HqFrsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hqStb = null;
    target.mRecyclerView = null;
    target.mEmpty_view = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
