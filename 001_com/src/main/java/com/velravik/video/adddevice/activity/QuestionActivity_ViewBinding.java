/*
 * Wires two views of QuestionActivity, title_back and tv_readd, to its onClickBack and
 * onClickReAdd handlers with debouncing click listeners. No fields of the activity are set. Both
 * views are kept here so unbind can remove their listeners, and unbind may run only once.
 */
package com.velravik.video.adddevice.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View titleBackView;
  private View reAddView;

  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Lookup fails with an exception naming onClickReAdd if the layout lacks tv_readd.
    view = Utils.findRequiredView(source, R.id.tv_readd, "method 'onClickReAdd'");
    reAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debouncing keeps a quick double tap from running the re-add action twice.
        target.onClickReAdd();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target on the first call makes any later unbind throw, so the listeners are cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    reAddView.setOnClickListener(null);
    reAddView = null;
  }
}
