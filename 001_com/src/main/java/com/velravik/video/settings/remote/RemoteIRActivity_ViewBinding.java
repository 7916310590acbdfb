/*
 * Connects RemoteIRActivity's remote list, its empty-state layout and its back button to views
 * found under a root view. The constructor assigns the two fields and gives the back view a
 * debounced listener that calls onClickBack. unbind clears these, and it may run only once.
 */
package com.velravik.video.settings.remote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class RemoteIRActivity_ViewBinding implements Unbinder {
  private RemoteIRActivity target;

  /**
   * Kept so that unbind can detach the listener.
   */
  private View view2131296389;

  public RemoteIRActivity_ViewBinding(RemoteIRActivity target) {
    // Uses the decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RemoteIRActivity_ViewBinding(final RemoteIRActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview_remote, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.edition1_ir_emptyview, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    RemoteIRActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;

    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
