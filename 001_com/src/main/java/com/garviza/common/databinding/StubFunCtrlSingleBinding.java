/*
 * Inflates or wraps the stub_fun_ctrl_single layout and keeps direct references to its
 * LinearLayout root, the SingleFunCtrlView and the DotView. Both inflate overloads end in bind,
 * which looks up the children once, so callers reach the views through fields instead of repeated
 * lookups.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.DotView;
import com.garviza.common.view.functrl.SingleFunCtrlView;

public final class StubFunCtrlSingleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SingleFunCtrlView funCtrlView;

  @NonNull
  public final DotView dotView;

  /**
   * Stores the views as given, with no null checks; bind is the path that checks them first.
   */
  public StubFunCtrlSingleBinding(@NonNull LinearLayout rootView,
      @NonNull SingleFunCtrlView funCtrlView, @NonNull DotView dotView) {
    this.rootView = rootView;
    this.funCtrlView = funCtrlView;
    this.dotView = dotView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubFunCtrlSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubFunCtrlSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater does not attach the view, though parent still supplies its
    // layout params. Attaching is done by hand below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.stub_fun_ctrl_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubFunCtrlSingleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from this labeled block skips the return and leaves id holding the lookup that
    // failed. For example, a missing xbDotView reports that id's resource name.
    missingId: {
      id = R.id.fun_ctrl_view;
      SingleFunCtrlView funCtrlView = ViewBindings.findChildViewById(rootView, id);
      if (funCtrlView == null) {
        break missingId;
      }

      id = R.id.xbDotView;
      DotView dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new StubFunCtrlSingleBinding((LinearLayout) rootView, funCtrlView, dotView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
