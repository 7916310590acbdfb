/*
 * Binds the title_back view in KnowMoreActivity to its onClickBack handler through a debouncing
 * click listener. No activity fields are assigned, and unbind detaches that listener.
 */
package com.velravik.video.adddevice.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class KnowMoreActivity_ViewBinding implements Unbinder {
  private KnowMoreActivity target;

  private View titleBackView;

  public KnowMoreActivity_ViewBinding(KnowMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KnowMoreActivity_ViewBinding(final KnowMoreActivity target, View source) {
    this.target = target;

    View view;
    // The view is used only for its click listener and is stored just so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
