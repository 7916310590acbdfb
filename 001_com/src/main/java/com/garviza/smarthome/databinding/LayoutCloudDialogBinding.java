/*
 * Binds layout_cloud_dialog: two ImageViews, two TextViews and a Button under a RelativeLayout
 * root. inflate creates the view tree and passes its root to bind. bind looks up cloud_delete,
 * cloud_icon, cloud_tip, cloud_title and cloud_try in that order and stops at the first one
 * missing. It then throws with that view's resource name, so a returned binding always has all
 * five children set.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class LayoutCloudDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView cloudDelete;

  @NonNull
  public final ImageView cloudIcon;

  @NonNull
  public final TextView cloudTip;

  @NonNull
  public final TextView cloudTitle;

  /**
   * Typed Button, so the view with id cloud_try must be a Button or a subclass; the generic lookup
   * result is assigned to this type.
   */
  @NonNull
  public final Button cloudTry;

  public LayoutCloudDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cloudDelete, @NonNull ImageView cloudIcon, @NonNull TextView cloudTip,
      @NonNull TextView cloudTitle, @NonNull Button cloudTry) {
    this.rootView = rootView;
    this.cloudDelete = cloudDelete;
    this.cloudIcon = cloudIcon;
    this.cloudTip = cloudTip;
    this.cloudTitle = cloudTitle;
    this.cloudTry = cloudTry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCloudDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the inflater is never asked to attach, so
   * addView below does that alone.
   */
  @NonNull
  public static LayoutCloudDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cloud_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCloudDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so after a break id is the first absent view;
    // with cloud_tip missing, cloud_title and cloud_try are never searched and the message names
    // cloud_tip.
    missingId: {
      id = R.id.cloud_delete;
      ImageView cloudDelete = ViewBindings.findChildViewById(rootView, id);
      if (cloudDelete == null) {
        break missingId;
      }

      id = R.id.cloud_icon;
      ImageView cloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudIcon == null) {
        break missingId;
      }

      id = R.id.cloud_tip;
      TextView cloudTip = ViewBindings.findChildViewById(rootView, id);
      if (cloudTip == null) {
        break missingId;
      }

      id = R.id.cloud_title;
      TextView cloudTitle = ViewBindings.findChildViewById(rootView, id);
      if (cloudTitle == null) {
        break missingId;
      }

      id = R.id.cloud_try;
      Button cloudTry = ViewBindings.findChildViewById(rootView, id);
      if (cloudTry == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new LayoutCloudDialogBinding((RelativeLayout) rootView, cloudDelete, cloudIcon,
          cloudTip, cloudTitle, cloudTry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
