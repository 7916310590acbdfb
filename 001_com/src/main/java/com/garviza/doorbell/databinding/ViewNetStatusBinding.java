/*
 * Binds the icon and text of a network-status layout that is inflated straight into a caller's
 * container, so the container itself becomes the binding's root.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;

public final class ViewNetStatusBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivNetStatus;

  @NonNull
  public final TextView tvNetStatus;

  public ViewNetStatusBinding(@NonNull View rootView, @NonNull ImageView ivNetStatus,
      @NonNull TextView tvNetStatus) {
    this.rootView = rootView;
    this.ivNetStatus = ivNetStatus;
    this.tvNetStatus = tvNetStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached to parent, so a null parent is rejected up front with
    // NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, and bind then searches
    // parent. rootView is therefore the container, not a view created here.
    inflater.inflate(R.layout.view_net_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNetStatusBinding bind(@NonNull View rootView) {
    // Stops at the first id not found and reports that id's resource name in the exception.
    int id;
    missingId: {
      id = R.id.iv_net_status;
      ImageView ivNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNetStatus == null) {
        break missingId;
      }

      id = R.id.tv_net_status;
      TextView tvNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNetStatus == null) {
        break missingId;
      }

      return new ViewNetStatusBinding(rootView, ivNetStatus, tvNetStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
