/*
 * Wraps an inflated layout that has only a LinearLayout root and no id-bound children; both
 * inflate overloads end in bind, which needs nothing but a non-null root.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garviza.common.R;

public final class ItemBottomBlank2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemBottomBlank2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomBlank2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomBlank2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_blank2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomBlank2Binding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure checked, reported as
    // NullPointerException naming rootView; a root that is not a LinearLayout instead fails at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBottomBlank2Binding((LinearLayout) rootView);
  }
}
