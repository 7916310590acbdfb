/*
 * Fills HqFrsActivity's four bound view fields from its layout and routes clicks on the back title
 * to onClickBack; unbind undoes both. The back view is kept in titleBackView only so that unbind
 * can remove its listener.
 */
package com.zendanor.video.settings.hqfrs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HqFrsActivity_ViewBinding implements Unbinder {
  private HqFrsActivity target;

  private View titleBackView;

  public HqFrsActivity_ViewBinding(HqFrsActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public HqFrsActivity_ViewBinding(final HqFrsActivity target, View source) {
    this.target = target;

    View view;
    target.hqStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_hq_stb, "field 'hqStb'", Switch.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_faceuser, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEmpty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty_view'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_hqfrs_status, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    titleBackView = view;
    // ButterKnife's debouncing listener drops further clicks that come in quick succession, so a
    // fast double tap calls onClickBack once.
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
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hqStb = null;
    target.mRecyclerView = null;
    target.mEmpty_view = null;
    target.linearLayout = null;

    // Detaches the listener so the view no longer holds the activity through it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
