/*
 * Wraps the popup_window_list_item40 layout for view binding: a LinearLayout root with a plain
 * View and a TextView found beneath it. inflate always inflates detached, then adds the root to
 * the parent only when asked. bind looks up both children by ID and throws, naming the first
 * missing ID, before building the holder.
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

public final class PopupWindowListItem40Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final View qualityLine;

  /**
   * Takes qualityLine before label, the reverse of the field order, and bind passes them in that
   * order.
   */
  public PopupWindowListItem40Binding(@NonNull LinearLayout rootView, @NonNull View qualityLine,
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
  public static PopupWindowListItem40Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowListItem40Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while root stays the
    // returned view. Passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.popup_window_list_item40, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowListItem40Binding bind(@NonNull View rootView) {
    // id holds the first child ID that could not be found
    int id;
    missingId: {
      // The lookups run in order, so when both children are missing the exception names
      // quality_line.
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

      // Throws ClassCastException unless rootView is this layout's LinearLayout root.
      return new PopupWindowListItem40Binding((LinearLayout) rootView, qualityLine, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
