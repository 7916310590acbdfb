/*
 * Wraps the media-control bridge layout, whose FrameLayout root exposes no child views. Because of
 * that, bind only checks the root and keeps it, and inflate builds the tree before delegating to
 * bind.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garviza.video.plugin.R;

public final class ActivityMediaControlBridgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityMediaControlBridgeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaControlBridgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaControlBridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null,
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_media_control_bridge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaControlBridgeBinding bind(@NonNull View rootView) {
    // The explicit check keeps the non-null promise of getRoot, failing here with a clear message
    // rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a FrameLayout.
    return new ActivityMediaControlBridgeBinding((FrameLayout) rootView);
  }
}
