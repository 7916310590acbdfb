/*
 * View binding for the progress dialog layout. The inflate methods build the view tree from
 * R.layout.dialog_progress and hand the root to bind, which looks up both required child views by
 * id and returns a holder exposing them as typed fields.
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

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView etName;

  @NonNull
  public final ProgressBar progressDeleteMsg;

  public DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView etName,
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
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and adds the view by hand afterwards, so a
    // caller asking for attachToParent must supply a non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup leaves its id in the outer variable before checking it, so breaking out of this
    // labeled block on a null child lets the error message below name exactly the view that was
    // not found.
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

      // The cast requires the root of the layout to be a LinearLayout; binding any other root view
      // type throws ClassCastException.
      return new DialogProgressBinding((LinearLayout) rootView, etName, progressDeleteMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
