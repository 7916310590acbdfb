/*
 * Binds layout_editon1_purchase_inner: a TextView, an ImageView and a LinearLayout under a
 * RelativeLayout root. inflate builds the tree and passes its root to bind. bind checks
 * cloud_buy_inner, edition1_bottom_bg and nvr_security_service_layout in that order and returns a
 * binding only when all three exist. Otherwise it throws a NullPointerException naming the first
 * id it could not find.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class LayoutEditon1PurchaseInnerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cloudBuyInner;

  /**
   * Shares id and field name with the try-use binding, although the two classes have no common
   * type.
   */
  @NonNull
  public final ImageView edition1BottomBg;

  @NonNull
  public final LinearLayout nvrSecurityServiceLayout;

  public LayoutEditon1PurchaseInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cloudBuyInner, @NonNull ImageView edition1BottomBg,
      @NonNull LinearLayout nvrSecurityServiceLayout) {
    this.rootView = rootView;
    this.cloudBuyInner = cloudBuyInner;
    this.edition1BottomBg = edition1BottomBg;
    this.nvrSecurityServiceLayout = nvrSecurityServiceLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditon1PurchaseInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the inflater only uses parent to build layout
   * params, and the attach happens through addView.
   */
  @NonNull
  public static LayoutEditon1PurchaseInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_editon1_purchase_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditon1PurchaseInnerBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, a missing cloud_buy_inner stops the block at once
    // and the message names cloud_buy_inner, not the later ids.
    missingId: {
      id = R.id.cloud_buy_inner;
      TextView cloudBuyInner = ViewBindings.findChildViewById(rootView, id);
      if (cloudBuyInner == null) {
        break missingId;
      }

      id = R.id.edition1_bottom_bg;
      ImageView edition1BottomBg = ViewBindings.findChildViewById(rootView, id);
      if (edition1BottomBg == null) {
        break missingId;
      }

      id = R.id.nvr_security_service_layout;
      LinearLayout nvrSecurityServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (nvrSecurityServiceLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new LayoutEditon1PurchaseInnerBinding((RelativeLayout) rootView, cloudBuyInner,
          edition1BottomBg, nvrSecurityServiceLayout);
    }
    // Converts the last assigned id to its resource name so the error identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
