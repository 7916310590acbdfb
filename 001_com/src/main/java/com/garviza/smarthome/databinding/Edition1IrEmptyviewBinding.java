/*
 * Wraps the inflated edition1_ir_emptyview layout, whose root must be a LinearLayout and which
 * exposes no child views. Each inflate path ends in bind, which only checks for null and casts the
 * root.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garviza.smarthome.R;

public final class Edition1IrEmptyviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public Edition1IrEmptyviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Edition1IrEmptyviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Edition1IrEmptyviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root rather than the
    // parent, while a given parent still supplies layout params. A true attachToParent needs a
    // non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.edition1_ir_emptyview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Edition1IrEmptyviewBinding bind(@NonNull View rootView) {
    // Fails with a named NullPointerException before the cast; a root of another type would fail
    // at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new Edition1IrEmptyviewBinding((LinearLayout) rootView);
  }
}
