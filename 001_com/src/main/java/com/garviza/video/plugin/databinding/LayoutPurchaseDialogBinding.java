/*
 * Binds the views of layout_purchase_dialog. inflate builds the tree without attaching it and
 * passes the root to bind, which looks up four required children by id in a fixed order and fails
 * on the first one absent. The returned object keeps the root, which must be a LinearLayout, and
 * final references to two buttons, an image view and a nested LinearLayout for the caller to wire
 * up.
 */
package com.garviza.video.plugin.databinding;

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

import com.garviza.video.plugin.R;

public final class LayoutPurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button assurance;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button cloudBuy;

  @NonNull
  public final LinearLayout nvrSecurityServiceLayout;

  private LayoutPurchaseDialogBinding(@NonNull LinearLayout rootView, @NonNull Button assurance,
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
    // The parent, when given, only supplies layout parameters here; passing false keeps the
    // returned view the inflated root rather than the parent, which bind depends on.
    View root = inflater.inflate(R.layout.layout_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run assurance, close, cloud_buy, then nvr_security_service_layout. If close is
    // absent, id still holds close's id when the block is left, and the later two are never
    // searched.
    missingId: {
      id = R.id.assurance;
      Button assurance = ViewBindings.findChildViewById(rootView, id);
      if (assurance == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new LayoutPurchaseDialogBinding((LinearLayout) rootView, assurance, close, cloudBuy,
          nvrSecurityServiceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
