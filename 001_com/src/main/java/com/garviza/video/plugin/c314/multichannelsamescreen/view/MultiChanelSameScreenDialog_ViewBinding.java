/*
 * Binds the cancel and OK text views and the recycler view of a MultiChanelSameScreenDialog from a
 * root view. It routes clicks on the two text views to the dialog's onClickCancel and onClickOk
 * through debouncing listeners. unbind releases all of these, and it can be called only once per
 * binding.
 */
package com.garviza.video.plugin.c314.multichannelsamescreen.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class MultiChanelSameScreenDialog_ViewBinding implements Unbinder {
  /**
   * This is nulled by unbind, which also marks the binding as cleared.
   */
  private MultiChanelSameScreenDialog target;

  /**
   * The clicked views are kept so that unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View viewCancel;

  private View viewOk;

  public MultiChanelSameScreenDialog_ViewBinding(MultiChanelSameScreenDialog target) {
    // When no root is given, the dialog window's decor view is used to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public MultiChanelSameScreenDialog_ViewBinding(final MultiChanelSameScreenDialog target, View source) {
    this.target = target;

    View view;
    // A missing id fails immediately, with a message naming the field and handler that needed it.
    view = Utils.findRequiredView(source, R.id.velravik_info_dialog_cancel_btn, "field 'mCancel' and method 'onClickCancel'");
    target.mCancel = Utils.castView(view, R.id.velravik_info_dialog_cancel_btn, "field 'mCancel'", TextView.class);
    viewCancel = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_info_dialog_ok_btn, "field 'mOk' and method 'onClickOk'");
    target.mOk = Utils.castView(view, R.id.velravik_info_dialog_ok_btn, "field 'mOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultiChanelSameScreenDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mOk = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the views from keeping a reference to the old target through
    // the anonymous click handlers.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
