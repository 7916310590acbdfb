/*
 * Binds the widget_video layout, whose only exposed view is its FrameLayout root. There are no
 * child lookups, so bind only checks the root and casts it.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garviza.smarthome.R;

public final class WidgetVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public WidgetVideoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVideoBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, and no child lookup dereferences the root here, so this
    // check is the only thing that rejects a null rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetVideoBinding((FrameLayout) rootView);
  }
}
