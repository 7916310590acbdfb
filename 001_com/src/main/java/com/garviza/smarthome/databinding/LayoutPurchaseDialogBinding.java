/*
 * Gives typed access to the purchase dialog layout: two Buttons, a close ImageView and a nested
 * LinearLayout under a LinearLayout root. The inflate overloads feed the inflated root into bind,
 * which fetches the four children by id and wraps them together with the root. A tree missing any
 * of them produces a NullPointerException instead of an instance.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class LayoutPurchaseDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This and the other view fields are final and set once by the constructor, so they refer to the
   * same views for the life of the binding.
   */
  @NonNull
  public final Button assurance;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button cloudBuy;

  @NonNull
  public final LinearLayout nvrSecurityServiceLayout;

  public LayoutPurchaseDialogBinding(@NonNull LinearLayout rootView, @NonNull Button assurance,
      @NonNull ImageView close, @NonNull Button cloudBuy,
      @NonNull LinearLayout nvrSecurityServiceLayout) {
    this.rootView = rootView;
    this.assurance = assurance;
    this.close = close;
    this.cloudBuy = cloudBuy;
    this.nvrSecurityServiceLayout = nvrSecurityServiceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get layout params from the parent
    // without being added to it. The add happens on the next line, and only when attachToParent
    // asks for it.
    View root = inflater.inflate(R.layout.layout_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.assurance;
      Button assurance = ViewBindings.findChildViewById(rootView, id);
      if (assurance == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both close and cloud_buy are absent, the exception
      // names close.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cloud_buy;
      Button cloudBuy = ViewBindings.findChildViewById(rootView, id);
      if (cloudBuy == null) {
        break missingId;
      }

      id = R.id.nvr_security_service_layout;
      LinearLayout nvrSecurityServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (nvrSecurityServiceLayout == null) {
        break missingId;
      }

      return new LayoutPurchaseDialogBinding((LinearLayout) rootView, assurance, close, cloudBuy,
          nvrSecurityServiceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
