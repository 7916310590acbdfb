/*
 * Ties the five child views of the item_bell_face_manage_list layout to typed fields through the
 * view binding library. inflate creates the layout and hands its root to bind. bind finds each
 * child by id in a fixed order, then either builds the binding or throws with the name of the
 * first id it could not find. getRoot returns the LinearLayout that the search started from.
 */
package com.garviza.doorbell.databinding;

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

import com.garviza.common.view.CircleImageView;
import com.garviza.doorbell.R;

public final class ItemBellFaceManageListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The lookup assigns the found view to CircleImageView, so the XML must use that class under
   * R.id.iv_face, or a ClassCastException follows.
   */
  @NonNull
  public final CircleImageView ivFace;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final TextView tvFaceuserName;

  @NonNull
  public final View viewLine;

  public ItemBellFaceManageListBinding(@NonNull LinearLayout root, @NonNull CircleImageView ivFace,
      @NonNull ImageView ivSelect, @NonNull RelativeLayout rlBody, @NonNull TextView tvFaceuserName,
      @NonNull View viewLine) {
    this.root = root;
    this.ivFace = ivFace;
    this.ivSelect = ivSelect;
    this.rlBody = rlBody;
    this.tvFaceuserName = tvFaceuserName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBellFaceManageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBellFaceManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view by hand, so the returned value is the inflated root, not the
    // parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.item_bell_face_manage_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBellFaceManageListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Lookups run in the order iv_face, iv_select, rl_body, tv_faceuser_name, view_line. If
    // rl_body and view_line were both absent, only rl_body would be reported, because the block
    // exits at the first miss.
    missingId: {
      id = R.id.iv_face;
      // Only descendants of rootView are searched.
      CircleImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.rl_body;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.tv_faceuser_name;
      TextView tvFaceuserName = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceuserName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is never looked up by id; it is cast directly and must be a LinearLayout.
      return new ItemBellFaceManageListBinding((LinearLayout) rootView, ivFace, ivSelect, rlBody,
          tvFaceuserName, viewLine);
    }
    // Turns the numeric id left by the break into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
