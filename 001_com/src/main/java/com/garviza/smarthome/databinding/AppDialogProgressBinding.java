/*
 * Binds a small layout with a TextView and a ProgressBar under a LinearLayout root. inflate
 * produces the tree and bind looks up both children by id. It returns a binding only when both
 * exist; otherwise it throws NullPointerException with the first missing resource name.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class AppDialogProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView, so only TextView methods are available through this field.
   */
  @NonNull
  public final TextView etName;

  @NonNull
  public final ProgressBar progressDeleteMsg;

  /**
   * Keeps the references as passed; no check runs here, so direct callers must pass non-null
   * views.
   */
  public AppDialogProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView etName,
      @NonNull ProgressBar progressDeleteMsg) {
    this.rootView = rootView;
    this.etName = etName;
    this.progressDeleteMsg = progressDeleteMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is supplied. attachToParent true requires a non-null
    // parent, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.app_dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDialogProgressBinding bind(@NonNull View rootView) {
    int id;
    // et_name is checked before progress_delete_msg; if both are absent, only et_name is reported.
    missingId: {
      id = R.id.et_name;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.progress_delete_msg;
      ProgressBar progressDeleteMsg = ViewBindings.findChildViewById(rootView, id);
      if (progressDeleteMsg == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point; the root must be a LinearLayout for this cast
      // to pass.
      return new AppDialogProgressBinding((LinearLayout) rootView, etName, progressDeleteMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
