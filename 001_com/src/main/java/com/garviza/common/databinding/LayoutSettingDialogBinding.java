/*
 * Holds direct references to the views of layout_setting_dialog. inflate creates the view tree and
 * passes it to bind. bind looks up six required children by id and builds the instance, or it
 * throws with the name of the first id it could not find. There is no observable state or
 * rebinding: every field is final, and getRoot returns the LinearLayout that bind received.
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

public final class LayoutSettingDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  public LayoutSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull View separatorLine,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton,
      @NonNull TextView tipText, @NonNull TextView titleText) {
    // The root view is kept as root, and getRoot returns it.
    this.root = rootView;
    this.containerLayout = containerLayout;
    this.separatorLine = separatorLine;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout attributes have no parent to produce
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root gets LayoutParams from parent but
    // stays unattached. The view is attached separately so that bind always receives the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.layout_setting_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingDialogBinding bind(@NonNull View rootView) {
    // id always holds the most recent id looked up, so after a break it names the missing view.
    int id;
    // Each lookup leaves this block on null, and only when all six views are found does the method
    // return.
    missingId: {
      id = R.id.container;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.dialog_separate_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.dialog_tv_negative;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.dialog_tv_positive;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.dialog_tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and a root of another type throws ClassCastException
      // here.
      return new LayoutSettingDialogBinding((LinearLayout) rootView, containerLayout,
          separatorLine, negativeButton, positiveButton, tipText, titleText);
    }
    // Example: if dialog_tv_tip is absent, the first four lookups succeed, id stays
    // R.id.dialog_tv_tip, and the message ends with that id's full resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
