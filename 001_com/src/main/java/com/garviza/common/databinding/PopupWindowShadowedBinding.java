/*
 * Wraps popup_window_shadowed, whose root LinearLayout is the only view exposed. bind does no
 * child lookups: it checks the root for null and casts it.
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

public final class PopupWindowShadowedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PopupWindowShadowedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowShadowedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowShadowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added afterwards when attachToParent is true. A null
    // parent combined with true throws at addView.
    View root = inflater.inflate(R.layout.popup_window_shadowed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowShadowedBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException whose message is "rootView". A root that is
    // not a LinearLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopupWindowShadowedBinding((LinearLayout) rootView);
  }
}
