/*
 * Wraps the velravik_error_dialog layout: a RelativeLayout root holding one TextView. inflate
 * builds the tree and calls bind, which requires that TextView and throws a NullPointerException
 * naming its ID if it is absent.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * A view binding class for the layout: res/layout/velravik_error_dialog.xml.
 */
public final class VelravikErrorDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView errorText;

  public VelravikErrorDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelravikErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_* attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelravikErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent after inflation and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.velravik_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelravikErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field errorText binds the view whose ID is velravik_error_tv.
      id = R.id.velravik_error_tv;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new VelravikErrorDialogBinding((RelativeLayout) rootView, errorText);
    }
    // Only reached when velravik_error_tv was not found, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
