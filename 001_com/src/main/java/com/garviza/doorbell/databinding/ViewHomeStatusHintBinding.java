/*
 * Holds typed references to a status-hint layout whose LinearLayout root contains a dismiss image,
 * a hint image and a description text. The inflate methods create the layout and pass its root to
 * bind. bind looks up each child by id and throws NullPointerException naming the first one it
 * cannot find.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;

public final class ViewHomeStatusHintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final TextView tvDesc;

  public ViewHomeStatusHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDismiss,
      @NonNull ImageView ivHint, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivDismiss = ivDismiss;
    this.ivHint = ivHint;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeStatusHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeStatusHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; the view is added by hand
    // below. Passing attachToParent true with a null parent throws NullPointerException on
    // addView.
    View root = inflater.inflate(R.layout.view_home_status_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeStatusHintBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id currently being looked up, so after a break the exception names the first
    // view that was not found, in the order shown.
    missingId: {
      id = R.id.iv_dismiss;
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ViewHomeStatusHintBinding((LinearLayout) rootView, ivDismiss, ivHint, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
