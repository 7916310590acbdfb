/*
 * Binds the dialog_content_push_tip layout, whose root is a FrameLayout and whose children are not
 * exposed. inflate creates the tree, and bind wraps it, so getRoot returns that same frame.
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

public final class DialogContentPushTipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogContentPushTipBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentPushTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentPushTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding manually keeps the parent's layout params on
    // the root. With true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_content_push_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentPushTipBinding bind(@NonNull View rootView) {
    // A null root gets an explicit exception here, because the non-null annotation is only
    // advisory.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogContentPushTipBinding((FrameLayout) rootView);
  }
}
