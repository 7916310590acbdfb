/*
 * Wraps the LinearLayout at the root of the dialog_content_background_run_permission layout, which
 * has no child views exposed. Both inflate overloads build the view tree and then pass it to bind,
 * which only checks the root and casts it.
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

public final class DialogContentBackgroundRunPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogContentBackgroundRunPermissionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentBackgroundRunPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentBackgroundRunPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but false keeps
    // it detached. Attaching happens below, so a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_content_background_run_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentBackgroundRunPermissionBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check throws with the argument's
    // name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogContentBackgroundRunPermissionBinding((LinearLayout) rootView);
  }
}
