/*
 * Binds layout_edition1_try_use_inner: a TextView, an ImageView and a LinearLayout under a
 * RelativeLayout root. inflate creates the tree and hands its root to bind. bind checks
 * cloud_try_inner, edition1_bottom_bg and nvr_security_service_layout in that order. It returns a
 * binding holding all three, or throws a NullPointerException naming the first id that is absent.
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

public final class LayoutEdition1TryUseInnerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cloudTryInner;

  @NonNull
  public final ImageView edition1BottomBg;

  /**
   * Bound to id nvr_security_service_layout; the purchase binding in this package uses the same id
   * and field name.
   */
  @NonNull
  public final LinearLayout nvrSecurityServiceLayout;

  public LayoutEdition1TryUseInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cloudTryInner, @NonNull ImageView edition1BottomBg,
      @NonNull LinearLayout nvrSecurityServiceLayout) {
    this.rootView = rootView;
    this.cloudTryInner = cloudTryInner;
    this.edition1BottomBg = edition1BottomBg;
    this.nvrSecurityServiceLayout = nvrSecurityServiceLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEdition1TryUseInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the root is inflated unattached and only
   * joined to parent by addView.
   */
  @NonNull
  public static LayoutEdition1TryUseInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edition1_try_use_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEdition1TryUseInnerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; if only nvr_security_service_layout is missing, the first two
    // are found, id ends as R.id.nvr_security_service_layout, and the message names it.
    missingId: {
      id = R.id.cloud_try_inner;
      TextView cloudTryInner = ViewBindings.findChildViewById(rootView, id);
      if (cloudTryInner == null) {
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

      // The cast requires a RelativeLayout root, otherwise it throws ClassCastException.
      return new LayoutEdition1TryUseInnerBinding((RelativeLayout) rootView, cloudTryInner,
          edition1BottomBg, nvrSecurityServiceLayout);
    }
    // The resource name is looked up only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
