/*
 * Maps the item_face_user_list_recyclerview_h72 layout to a binding with typed fields for its
 * LinearLayout root and six children, looked up by the same ids as
 * ItemFaceUserListRecyclerviewBinding. inflate builds the tree and forwards it to bind. bind
 * searches the children by id in order and returns a binding only when all six exist; otherwise it
 * throws with the missing resource name. The object keeps nothing but these final view references.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.CircleImageView;

public final class ItemFaceUserListRecyclerviewH72Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivFace;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final TextView tvFaceuserName;

  @NonNull
  public final TextView txtArrowNext;

  @NonNull
  public final View viewLine;

  public ItemFaceUserListRecyclerviewH72Binding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivFace, @NonNull LinearLayout llDelete,
      @NonNull RelativeLayout rlBody, @NonNull TextView tvFaceuserName,
      @NonNull TextView txtArrowNext, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivFace = ivFace;
    this.llDelete = llDelete;
    this.rlBody = rlBody;
    this.tvFaceuserName = tvFaceuserName;
    this.txtArrowNext = txtArrowNext;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceUserListRecyclerviewH72Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root's layout params from the XML
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceUserListRecyclerviewH72Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, so the returned view is the item root, not the
    // parent. When attachToParent is set the root is added afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_face_user_list_recyclerview_h72, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceUserListRecyclerviewH72Binding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces nested ifs: each null result breaks out with id still holding that
    // lookup's id. The exception therefore names only the first absent view, e.g. iv_face when it
    // is missing even if view_line is missing too.
    missingId: {
      id = R.id.iv_face;
      CircleImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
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

      id = R.id.txt_arrow_next;
      TextView txtArrowNext = ViewBindings.findChildViewById(rootView, id);
      if (txtArrowNext == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemFaceUserListRecyclerviewH72Binding((LinearLayout) rootView, ivFace, llDelete,
          rlBody, tvFaceuserName, txtArrowNext, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
