/*
 * Wraps the popup_window_list_item layout for view binding: a LinearLayout root holding a plain
 * View and a TextView. Both inflate overloads inflate detached, add the root to the parent only on
 * request, and hand the root to bind. bind resolves the two children by ID and throws with the
 * first missing ID's name instead of returning a partial holder.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class PopupWindowListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final View qualityLine;

  /**
   * qualityLine comes before label here, unlike the field order. Callers must keep this order,
   * since both parameters accept a TextView.
   */
  public PopupWindowListItemBinding(@NonNull LinearLayout rootView, @NonNull View qualityLine,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
    this.qualityLine = qualityLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added afterwards, so the parent's layout params still
    // apply. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_window_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowListItemBinding bind(@NonNull View rootView) {
    // id holds the first child ID that could not be found
    int id;
    missingId: {
      // Lookups are tried in this order, and the first ID that finds no view is the one reported.
      id = R.id.quality_line;
      View qualityLine = ViewBindings.findChildViewById(rootView, id);
      if (qualityLine == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast requires the root of this layout, a LinearLayout. Any other view type throws
      // ClassCastException.
      return new PopupWindowListItemBinding((LinearLayout) rootView, qualityLine, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
